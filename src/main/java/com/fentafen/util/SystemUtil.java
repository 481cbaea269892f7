/*
 * Static helpers for the app: a guard against repeated clicks, device and app identity read
 * through ManagerApp's application context, screen size and power state, and byte-array and list
 * utilities. Only the click guard keeps state, a last click time shared by all callers.
 */
package com.fentafen.util;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Point;
import android.os.PowerManager;
import android.provider.Settings;

import com.fentafen.common.D;
import com.fentafen.manager.ManagerApp;

import java.util.ArrayList;
import java.util.List;

/**
 * 系统相关工具
 */
public class SystemUtil {
    private static final long FAST_CLICK_INTERVAL = 1000;
    /**
     * Starts at 0, so a first call only counts as fast if the clock reads under 1000 ms;
     * AppTestSupport.click sets it back to 0 before each click.
     */
    private static long lastClickTime = 0;

    /**
     * True when called again within FAST_CLICK_INTERVAL ms of the previous call.
     */
    public static synchronized boolean isFastDoubleClick() {
        long time = System.currentTimeMillis();
        boolean isFast = time - lastClickTime < FAST_CLICK_INTERVAL;
        // The time is stored even when the call is fast, so a steady series stays blocked: calls
        // at 5000, 5600 and 6400 ms give false, true, true, as each gap is under 1000.
        lastClickTime = time;
        return isFast;
    }

    /**
     * 设备唯一标识(ANDROID_ID)
     */
    public static String getClientDeviceUid() {
        return Settings.Secure.getString(ManagerApp.getAppContext().getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /**
     * The app's versionName; "" when the package lookup fails.
     */
    public static String getVerCode() {
        String name = "";
        try {
            Context context = ManagerApp.getAppContext();
            name = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            D.out(e);
        }
        return name;
    }

    /**
     * 窗口宽高(px): x为宽, y为高
     */
    public static Point getWindowPar(Activity activity) {
        Point point = new Point();
        activity.getWindowManager().getDefaultDisplay().getSize(point);
        return point;
    }

    public static boolean isScreenOn(Context context) {
        PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        return powerManager.isInteractive();
    }

    /**
     * Returns a new array holding first followed by second.
     */
    public static byte[] mergeArray(byte[] first, byte[] second) {
        // Neither array may be null; 3 bytes and 2 bytes give 5, with second starting at index 3.
        byte[] result = new byte[first.length + second.length];
        System.arraycopy(first, 0, result, 0, first.length);
        System.arraycopy(second, 0, result, first.length, second.length);
        return result;
    }

    /**
     * Splits the list into consecutive lists of at most size elements, in order.
     */
    public static <T> List<List<T>> split(List<T> list, int size) {
        List<List<T>> lists = new ArrayList<>();
        for (int i = 0; i < list.size(); i += size) {
            // Each chunk is copied out of the subList view, so later changes to list don't reach
            // it; 5 items with size 2 give chunks of 2, 2 and 1, and an empty list gives none.
            lists.add(new ArrayList<>(list.subList(i, Math.min(i + size, list.size()))));
        }
        return lists;
    }
}
