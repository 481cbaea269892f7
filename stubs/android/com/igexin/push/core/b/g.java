// Stand-in for the push client SDK's settings store that the tasks in this package call:
// a(...) and b(...) put a numbered value into the given store, f(String) gives a value's bytes.
package com.igexin.push.core.b;

import java.util.Map;

public class g {

    private static final g instance = new g();

    public static g a() {
        return instance;
    }

    static void a(g owner, Map<Integer, Object> store, int key, byte[] value) {
        store.put(key, value);
    }

    static void b(g owner, Map<Integer, Object> store, int key, String value) {
        store.put(key, value);
    }

    byte[] f(String value) {
        return value == null ? null : value.getBytes();
    }

    void f() {
    }
}
