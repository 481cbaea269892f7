// Stand-in for the push server SDK's Target (only the app id that ParamUtils reads).
package com.gexin.rp.sdk.base.impl;

public class Target {

    private String appId;

    public String getAppId() {
        return appId;
    }
}
