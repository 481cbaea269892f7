/*
 * Exposes the app's custom permission name as a compile-time string constant.
 */
package com.fentafen;

public final class Manifest {

    public static final class permission {
        public static final String fentafen = "getui.permission.GetuiService.com.fentafen";
    }
}
