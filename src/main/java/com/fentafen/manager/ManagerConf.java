package com.fentafen.manager;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 本地键值配置, 保存在SharedPreferences
 */
public class ManagerConf {
    private static final String CONF_NAME = "fentafen_conf";
    private static SharedPreferences sharedPreferences;

    /**
     * Must run before any read or save; ManagerApp.onCreate calls it first.
     */
    public static void initManager_Conf(Context context) {
        sharedPreferences = context.getSharedPreferences(CONF_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Returns null when the key is unset.
     */
    public static String readFromLocal(String key) {
        return readFromLocal(key, null);
    }

    public static String readFromLocal(String key, String defaultValue) {
        return sharedPreferences.getString(key, defaultValue);
    }

    /**
     * A null value removes the key.
     */
    public static void saveToLocal(String key, String value) {
        sharedPreferences.edit().putString(key, value).commit();
    }
}
