/*
 * Process-wide settings: network-type codes and a platform tag, plus mutable statics for scale
 * digits, network type, label size and polling interval that any class can change.
 */
package com.fentafen.manager;

/**
 * APP的配置
 *
 */
public class AppConfig {
    public static final String PLATFORM = "android-bake";
    /**
     * 0表示wifi,1表示3G
     */
    public static final int NET_TYPE_WIFI = 0;
    public static final int NET_TYPE_3G_MOBILE = 1;
    public static final int NET_TYPE_3G_UNION_TEL = 2;
    public static final int NET_TYPE_4G = 3;
    public static int scaleDigitType = 2;
    public static int netType=NET_TYPE_WIFI;

    public static int labelWidth=40;
    public static int labelHeight=30;
    public static int POLLING_SECOND = 20000;
}
