/*
 * a() calls g.b with 2 and core.g.y, then g.a with 1 and 20 on f of core.g.q_2's string form and
 * of core.g.r, and finally the owner's f.
 */
package com.igexin.push.core.b;

class y extends com.igexin.push.b.d {
    final g a;

    y(g owner) {
        this.a = owner;
    }

    @Override
    public void a() {
        g instance = g.a();
        g.b(instance, c_3, 2, com.igexin.push.core.g.y);
        g.a(instance, this.c_3, 1, this.a.f(String.valueOf(com.igexin.push.core.g.q_2)));
        g.a(instance, this.c_3, 20, this.a.f(com.igexin.push.core.g.r));
        this.a.f();
    }
}
