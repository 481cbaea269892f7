/*
 * Checks push API arguments: that a host's scheme matches the SSL flag, and that a message's app
 * id matches its target's. A failed check throws IllegalArgumentException instead of returning
 * false.
 */
package com.gexin.rp.sdk.http.utils;

import com.gexin.rp.sdk.base.impl.Message;
import com.gexin.rp.sdk.base.impl.TagTarget;
import com.gexin.rp.sdk.base.impl.Target;

import java.util.List;

public class ParamUtils {

    /**
     * A null host passes. Otherwise the method returns true or throws.
     */
    public static Boolean isValidParam(String host, Boolean useSSL) {
        if (host == null) {
            return true;
        }

        if (!isValid(host, useSSL)) {
            throw new IllegalArgumentException(String.format(
                    "the arg (%s, %s) is not unified, "
                            + "you can use(https,true) or (http,false), "
                            + "we recommand to use IGtPush(appKey, masterSecret, useSSL)",
                    host, useSSL));
        }

        return true;
    }

    public static Boolean isValid(String host, Boolean useSSL) {
        if (host.toLowerCase().startsWith("http://") && useSSL) {
            return false;
        }
        if (host.toLowerCase().startsWith("https://") && !useSSL) {
            return false;
        }

        return true;
    }

    public static Boolean checkAppid(Message message, Target target) {
        return checkAppid(message, target.getAppId());
    }

    public static Boolean checkAppid(Message message, TagTarget tagTarget) {
        return checkAppid(message, tagTarget.getAppId());
    }

    /**
     * Only the first app id in the list is compared; the other entries are not checked.
     */
    public static Boolean checkAppid(Message message, List<String> appList) {
        if (appList == null || appList.size() == 0) {
            throw new IllegalArgumentException("appidList can't be empty");
        }

        return checkAppid(message, appList.get(0));
    }

    /**
     * Compares the app id in the message's transparent template with the given id using equals. A
     * null on either side throws before any comparison.
     */
    private static Boolean checkAppid(Message message, String appid) {
        if (message.getData().getTransparent().getAppId() == null
                || appid == null) {
            throw new IllegalArgumentException("appid can't be null");
        }

        if (!message.getData().getTransparent().getAppId().equals(appid)) {
            throw new IllegalArgumentException("appid must be uniformity");
        }

        return true;
    }

}
