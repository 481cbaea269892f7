// Stand-in for the push server SDK's Message: only the app id path that ParamUtils.checkAppid reads.
package com.gexin.rp.sdk.base.impl;

public class Message {

    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private Transparent transparent;

        public Transparent getTransparent() {
            return transparent;
        }
    }

    public static class Transparent {
        private String appId;

        public String getAppId() {
            return appId;
        }
    }
}
