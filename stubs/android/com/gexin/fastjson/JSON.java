// Stand-in for the push server SDK's repackaged fastjson JSON; hands its work on to gson.
package com.gexin.fastjson;

import com.google.gson.Gson;

import java.nio.charset.StandardCharsets;

public class JSON {

    private static final Gson gson = new Gson();

    public static byte[] toJSONBytes(Object object) {
        return gson.toJson(object).getBytes(StandardCharsets.UTF_8);
    }

    public static <T> T parseObject(byte[] bytes, Class<T> clazz) {
        return gson.fromJson(new String(bytes, StandardCharsets.UTF_8), clazz);
    }
}
