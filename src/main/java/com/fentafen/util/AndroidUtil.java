package com.fentafen.util;

import android.support.annotation.DimenRes;

import com.fentafen.manager.ManagerApp;

/**
 * Android资源相关工具
 */
public class AndroidUtil {

    /**
     * Returns the dimension in pixels, read through the application's resources.
     */
    public static int getDimen(@DimenRes int id) {
        return ManagerApp.getInstance().getResources().getDimensionPixelSize(id);
    }
}
