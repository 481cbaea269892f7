// Stand-in for the push client SDK's util e; a() does nothing here.
package com.igexin.push.util;

public class e {

    public static void a() {
    }
}
