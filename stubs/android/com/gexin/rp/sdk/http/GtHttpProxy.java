// Stand-in for the push server SDK's GtHttpProxy: no proxy, so GtHttpClient connects directly.
package com.gexin.rp.sdk.http;

import java.net.Authenticator;
import java.net.Proxy;

public class GtHttpProxy {

    public boolean isProxy() {
        return false;
    }

    public boolean isAuthProxy() {
        return false;
    }

    public String getBasicAuthString() {
        return null;
    }

    public Proxy getProxy() {
        return Proxy.NO_PROXY;
    }

    public Authenticator getAuthenticator() {
        return null;
    }
}
