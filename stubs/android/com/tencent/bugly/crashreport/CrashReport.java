// Stand-in for Tencent Bugly's CrashReport: crash reporting is an outside service, so nothing is sent.
package com.tencent.bugly.crashreport;

public class CrashReport {

    public static void setUserId(String userId) {
    }
}
