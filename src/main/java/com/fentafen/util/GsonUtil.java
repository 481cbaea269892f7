/*
 * Builds one Gson at class load and returns that same instance on every call; Gson instances are
 * thread-safe, so all callers can share it.
 */
package com.fentafen.util;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

/**
 * 全局共用的Gson, 日期按 yyyy-MM-dd HH:mm:ss 读写
 */
public class GsonUtil {
    private static final Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();

    public static Gson getInstance() {
        return gson;
    }
}
