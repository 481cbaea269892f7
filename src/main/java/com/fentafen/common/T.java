/*
 * Static helpers that show a short Toast from either a message string or a string resource id.
 */
package com.fentafen.common;

import android.content.Context;
import android.support.annotation.StringRes;
import android.widget.Toast;

/**
 * Toast提示
 */
public class T {

    public static void showToast(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * The resource id is resolved by Toast.makeText against the given context.
     */
    public static void showToast(Context context, @StringRes int stringId) {
        Toast.makeText(context, stringId, Toast.LENGTH_SHORT).show();
    }
}
