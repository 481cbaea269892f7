package com.fentafen.common;

import android.util.Log;

/**
 * 调试日志输出
 */
public class D {
    private static final String TAG = "fentafen";

    public static void out(String msg) {
        Log.d(TAG, "" + msg);
    }

    /**
     * Logs the throwable with its stack trace; Errors such as OutOfMemoryError are accepted too.
     */
    public static void out(Throwable t) {
        Log.e(TAG, "" + t, t);
    }
}
