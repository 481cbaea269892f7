package com.fentafen.util;

import com.fentafen.manager.AppConfig;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Random;
import java.util.regex.Pattern;

/**
 * 数字相关工具
 */
public class NumUtil {
    private static final Random random = new Random();
    private static final Pattern IP_PATTERN = Pattern.compile(
            "((25[0-5]|2[0-4]\\d|1\\d\\d|[1-9]?\\d)\\.){3}(25[0-5]|2[0-4]\\d|1\\d\\d|[1-9]?\\d)");
    private static long lastUid = 0;

    /**
     * New uid from the current time in ms followed by three random digits; never equal to or
     * below the previous one, so each call gives a different uid.
     */
    public static synchronized long createUID() {
        long uid = System.currentTimeMillis() * 1000 + random.nextInt(1000);
        if (uid <= lastUid) {
            uid = lastUid + 1;
        }
        lastUid = uid;
        return uid;
    }

    /**
     * Text of the decimal for a database column; null gives null.
     */
    public static String dcm2String(BigDecimal decimal) {
        if (decimal == null) {
            return null;
        }
        return decimal.toPlainString();
    }

    /**
     * Inverse of dcm2String; null or "" gives null.
     */
    public static BigDecimal str2Decimal(String str) {
        if (str == null || str.length() == 0) {
            return null;
        }
        return new BigDecimal(str);
    }

    /**
     * Rounds half up to AppConfig.scaleDigitType decimal places.
     */
    public static BigDecimal dcm2DefaultScale(BigDecimal decimal) {
        return decimal.setScale(AppConfig.scaleDigitType, RoundingMode.HALF_UP);
    }

    /**
     * True for a dotted IPv4 address such as 192.168.1.100.
     */
    public static boolean isIp(String str) {
        return str != null && IP_PATTERN.matcher(str).matches();
    }

    public static boolean isOdd(int num) {
        return num % 2 != 0;
    }
}
