/*
 * A task whose a() passes the encrypted bytes of the string form of core.g.q_2 with 1, then f of
 * core.g.r with 20, to g.a, and then calls util.e.a.
 */
package com.igexin.push.core.b;

import com.igexin.push.util.EncryptUtils;

class aa extends com.igexin.push.b.d {
    final g a;

    aa(g owner) {
        this.a = owner;
    }

    @Override
    public void a() {
        g.a(g.a(), this.c_3, 1, EncryptUtils.getBytesEncrypted(String.valueOf(com.igexin.push.core.g.q_2).getBytes()));
        g.a(g.a(), this.c_3, 20, this.a.f(com.igexin.push.core.g.r));
        com.igexin.push.util.e.a();
    }
}
