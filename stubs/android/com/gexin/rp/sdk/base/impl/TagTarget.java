// Stand-in for the push server SDK's TagTarget (only the app id that ParamUtils reads).
package com.gexin.rp.sdk.base.impl;

public class TagTarget {

    private String appId;

    public String getAppId() {
        return appId;
    }
}
