/*
 * A task holding an owner and a string. a() passes c_3, 31 and the owner's f of that string to
 * g.a.
 */
package com.igexin.push.core.b;

class p extends com.igexin.push.b.d {
    final g b;
    final String a;

    p(g owner, String value) {
        b = owner;
        a = value;
    }

    @Override
    public void a() {
        g.a(g.a(), c_3, 31, b.f(a));
    }
}
