/*
 * Reads settings from JVM system properties on every call, with no caching, so a property changed
 * at runtime takes effect at the next read. Each setting has a current key, an optional legacy key
 * checked only when the current key is absent, and a built-in default. Typed overloads of
 * getProperty parse the resulting string into the type the caller needs.
 */
package com.gexin.rp.sdk.http.utils;

import java.util.ArrayList;
import java.util.List;

public class GTConfig {
    /**
     * 是否走单服务批量发送，默认不走
     */
    public static boolean isPushSingleBatchAsync() {
        return getProperty("gexin_pushSingleBatch_needAsync", null, false);
    }

    /**
     * pushList接口是否异步
     */
    public static boolean isPushListAsync() {
        return getProperty("gexin_pushList_needAsync", null, false);
    }

    /**
     * pushList接口是否返回详情
     */
    public static boolean isPushListNeedDetails() {
        return getProperty(
                "gexin_pushList_needDetails",
                "gexin.rp.sdk.pushlist.needDetails", false);
    }

    /**
     * There is no default here, so this returns null when neither key is set.
     */
    public static String getHttpProxyIp() {
        return getProperty("gexin_http_proxy_ip", "gexin.rp.sdk.http.proxyHost");
    }

    public static int getHttpProxyPort() {
        return getProperty("gexin_http_proxy_port",
                "gexin.rp.sdk.http.proxyPort", 80);
    }

    public static String getHttpProxyUserName() {
        return getProperty("gexin_http_proxy_username",
                "gexin.rp.sdk.http.proxyUserName");
    }

    public static String getHttpProxyPasswd() {
        return getProperty("gexin_http_proxy_passwd",
                "gexin.rp.sdk.http.proxyPasswd");
    }

    /**
     * pushList同步时单次允许最大接口数（默认1000）
     */
    public static int getSyncListLimit() {
        return getProperty("gexin_pushList_syncLimit", null, 1000);
    }

    /**
     * pushList异步时单次允许最大接口数（默认10000）
     */
    public static int getAsyncListLimit() {
        return getProperty("gexin_pushList_asyncLimit", null, 10000);
    }

    /**
     * pushList接口是否返回别名详情
     */
    public static boolean isPushListNeedAliasDetails() {
        return getProperty("gexin_pushList_needAliasDetails", null, false);
    }

    /**
     * The values of this and the next two settings are in milliseconds: the connect timeout, the
     * background re-check interval and the read timeout, defaulting to 60000, 300000 and 30000.
     */
    public static int getHttpConnectionTimeOut() {
        return getProperty("gexin_http_connecton_timeout",
                "gexin.rp.sdk.http.connection.timeout", 60000);
    }

    public static int getHttpInspectInterval() {
        return getProperty("gexin_inspect_interval",
                "gexin.rp.sdk.http.inspect.timeout", 300000);
    }

    public static int getHttpSoTimeOut() {
        return getProperty("gexin_http_so_timeout",
                "gexin.rp.sdk.http.so.timeout", 30000);
    }

    public static int getHttpTryCount() {
        return getProperty("gexin_http_tryCount",
                "gexin.rp.sdk.http.gexinTryCount", 3);
    }

    public static int getMaxLenOfBlackCidList() {
        return getProperty("gexin_max_blkCid_length", null, 1000);
    }

    /**
     * 是否打印推送辅助信息日志
     */
    public static boolean isLogFromGetFastestHost() {
        return getProperty("gexin_log_from_getFastestHost", null, false);
    }

    /**
     * 是否打印手动信息日志
     */
    public static boolean isNeedLog() {
        return getProperty("gexin_need_log", null, false);
    }

    /**
     * 默认配置的域名
     */
    public static List<String> getDefaultDomainUrl(Boolean useSSL) {
        String urlStr = getProperty("gexin_default_domainurl", null);
        List<String> hosts = new ArrayList<String>();
        if (urlStr == null || "".equals(urlStr.trim())) {
            hosts.addAll(useSSL ? Constant.GEXIN_SDK_HTTPS_URL_LIST : Constant.GEXIN_SDK_HTTP_URL_LIST);
        } else {
            for (String url : urlStr.trim().split("\\s*,\\s*")) {
                if (url != null && ParamUtils.isValid(url, useSSL)) {
                    hosts.add(url);
                }
            }
        }
        return hosts;
    }

    /**
     * Integer.parseInt throws NumberFormatException when the property is not a decimal integer,
     * for example "60s".
     */
    private static int getProperty(String key, String oldKey, int defaultValue) {
        return Integer.parseInt(getProperty(key, oldKey,
                String.valueOf(defaultValue)));
    }

    /**
     * Boolean.parseBoolean yields true only for "true", ignoring case. Any other value, such as
     * "yes", gives false.
     */
    private static boolean getProperty(String key, String oldKey,
                                       boolean defaultValue) {
        return Boolean.parseBoolean(getProperty(key, oldKey,
                String.valueOf(defaultValue)));
    }

    private static String getProperty(String key, String oldKey,
                                      String defaultValue) {
        String value = getProperty(key, oldKey);
        return value != null ? value : defaultValue;
    }

    /**
     * The current key wins even when the legacy key is also set. For example, if both
     * connection-timeout keys are set, the legacy value is ignored.
     */
    private static String getProperty(String key, String oldKey) {
        String newValue = System.getProperty(key);
        if (newValue == null) {
            newValue = oldKey != null ? System.getProperty(oldKey) : null;
        }
        return newValue;
    }

    public static String getSDKVersion() {
        return "4.0.1.9";
    }

}
