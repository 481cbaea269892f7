package com.igexin.push.core.b;

class r extends com.igexin.push.b.d {
    final g b;
    final String a;

    r(g owner, String value) {
        this.b = owner;
        this.a = value;
    }

    @Override
    public void a() {
        g.a(g.a(), this.c_3, 23, this.b.f(this.a));
    }
}
