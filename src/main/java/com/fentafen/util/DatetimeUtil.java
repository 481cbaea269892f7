/*
 * Formats and parses date and time text in fixed patterns, always with Locale.CHINA. Each call
 * builds its own SimpleDateFormat, so no format state is shared between threads. Parse failures
 * are logged through D.out and turned into a fallback value rather than thrown.
 */
package com.fentafen.util;

import com.fentafen.common.D;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 日期时间工具
 */
public class DatetimeUtil {
    public static final String DATE_PATTERN = "yyyy-MM-dd";
    public static final String DATETIME_PATTERN = "yyyy-MM-dd HH:mm:ss";
    /**
     * Indexed by Calendar.DAY_OF_WEEK minus 1, which puts Sunday first.
     */
    private static final String[] WEEKS = {"星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六"};

    /**
     * 当前日期 yyyy-MM-dd
     */
    public static String getDateStr() {
        return new SimpleDateFormat(DATE_PATTERN, Locale.CHINA).format(new Date());
    }

    /**
     * 当前时间 yyyy-MM-dd HH:mm:ss
     */
    public static String getDateTimeStr() {
        return dateToString(new Date());
    }

    /**
     * 当前时间 yyyyMMddHHmmss
     */
    public static String getLakalaDateTimeStr() {
        return new SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINA).format(new Date());
    }

    public static Date getDateTime() {
        return new Date();
    }

    /**
     * Weekday name of a yyyy-MM-dd date; "" when the text does not parse.
     */
    public static String getWeekOfDate(String dateStr) {
        try {
            Calendar calendar = Calendar.getInstance();
            // SimpleDateFormat is lenient by default and parses from the start of the text, so a
            // month of 13 rolls into the next year and text after the date is ignored rather than
            // rejected.
            calendar.setTime(new SimpleDateFormat(DATE_PATTERN, Locale.CHINA).parse(dateStr));
            // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so Sunday gives index 0, 星期日.
            return WEEKS[calendar.get(Calendar.DAY_OF_WEEK) - 1];
        } catch (ParseException e) {
            D.out(e);
            return "";
        }
    }

    /**
     * Epoch seconds of a yyyy-MM-dd HH:mm:ss time; 0 when the text does not parse.
     */
    public static long stringToSecond(String dateTimeStr) {
        try {
            // getTime is in milliseconds, so dividing by 1000 gives whole seconds with the
            // remainder dropped; the text is read in the device's default time zone.
            return new SimpleDateFormat(DATETIME_PATTERN, Locale.CHINA).parse(dateTimeStr).getTime() / 1000;
        } catch (ParseException e) {
            D.out(e);
            return 0;
        }
    }

    /**
     * yyyy-MM-dd HH:mm:ss; null gives "".
     */
    public static String dateToString(Date date) {
        if (date == null) {
            return "";
        }
        return new SimpleDateFormat(DATETIME_PATTERN, Locale.CHINA).format(date);
    }
}
