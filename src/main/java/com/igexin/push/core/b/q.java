/*
 * A task holding an owner and a string. a() passes c_3, 30 and the owner's f of that string to
 * g.a.
 */
package com.igexin.push.core.b;

class q extends com.igexin.push.b.d {
    final g b;
    final String a;

    q(g owner, String value) {
        b = owner;
        a = value;
    }

    @Override
    public void a() {
        g.a(g.a(), c_3, 30, b.f(a));
    }
}
