/*
 * Keeps its own lazily created Volley queue, separate from ManagerApp's queue, and posts
 * ApiRequestData requests on it. commonParams adds the shared account, client and time fields to a
 * caller's map. clear cancels all pending work, stops the queue and drops it, so the next post
 * builds a new one.
 */
package com.fentafen.http.volley.api;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.fentafen.manager.RamStatic;

import java.util.Map;

public class ApiRequestHelper {
    private final static String TAG = "ApiRequestHelper";
    public static RequestQueue mRequestQueue;

    public static RequestQueue getRequestQueue() {
        return mRequestQueue;
    }

    public static void init(Context context) {
        if (mRequestQueue == null) {
            mRequestQueue = Volley.newRequestQueue(context);
        }
    }

    public static void clear() {
        if (mRequestQueue != null) {
            mRequestQueue.cancelAll(request -> true);
            mRequestQueue.stop();
            mRequestQueue = null;
        }
    }

    /**
     * Calls init first, so posting still works after clear; the request is built with raw types,
     * so T is not checked against clazz.
     */
    public static <T> void post(String url, Context context, Map<String, Object> map, Class clazz, Integer requestType, ApiResponseJsonListener listener) {
        init(context);
        final ApiRequestData<T> request = new ApiRequestData(url, map, clazz, requestType, listener);
        mRequestQueue.add(request);
    }

    /**
     * Fills the given map in place and returns that same map; RamStatic.loginAccount must be
     * non-null, and ManagerApp.onCreate loads it.
     */
    public static Map<String, Object> commonParams(Map<String, Object> map, Context context) {

        long utcTime = System.currentTimeMillis();
        String sappver = getVersionName(context);

        map.put("account", RamStatic.loginAccount.getAccount());
        map.put("password", RamStatic.loginAccount.getPassword());
        map.put("platform", "android");
        map.put("os_ver", "" + Build.VERSION.SDK_INT);
        map.put("app_ver", sappver);
        // Epoch milliseconds as text, for example "1700000000000".
        map.put("timestamp", String.valueOf(utcTime));

        return map;

    }

    /**
     * Returns "" when context is null or the package lookup throws NameNotFoundException.
     */
    public static String getVersionName(Context context) {
        String name = "";
        if (context != null) {
            try {
                name = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            } catch (PackageManager.NameNotFoundException e) {
            }
        }
        return name;
    }

}
