package com.fentafen.geTui;

import com.fentafen.common.D;

/**
 * Sends a push message to the device bound to an alias.
 */
public class PushHelper {

    public static void pushToAlias(String alias, String content) {
        D.out("pushToAlias alias = " + alias + ", content = " + content);
    }
}
