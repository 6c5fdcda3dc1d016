package com.mivefen.student.utils;

import com.mivefen.student.personal.params.HomeLiveBean;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 日期工具
 */
public class DateUtil {

    /**
     * The long literal keeps these products in long arithmetic.
     */
    private static final long MINUTE = 60 * 1000L;
    private static final long HOUR = 60 * MINUTE;
    private static final long DAY = 24 * HOUR;

    /**
     * Formats a millisecond time with the given pattern.
     */
    public static String formatDateToString(long time, String pattern) {
        // A new formatter on each call, since a SimpleDateFormat must not be shared across
        // threads.
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(time));
    }

    /**
     * Formats a millisecond time as "yyyy-MM-dd HH:mm".
     */
    public static String formatDateToString(long time) {
        return formatDateToString(time, "yyyy-MM-dd HH:mm");
    }

    /**
     * Parses "yyyy-MM-dd" (or "yyyy-MM-dd HH:mm:ss") into a Date; null when it cannot be read.
     */
    public static Date formatStringDateToLong(String date) {
        if (date == null) {
            return null;
        }
        // More than ten characters after trimming means a time part is present; a bare date is
        // exactly ten.
        String pattern = date.trim().length() > 10 ? "yyyy-MM-dd HH:mm:ss" : "yyyy-MM-dd";
        try {
            return new SimpleDateFormat(pattern, Locale.CHINA).parse(date.trim());
        } catch (ParseException e) {
            // Text in any other form gives null.
            e.printStackTrace();
            return null;
        }
    }

    /**
     * A past time relative to now: 刚刚, n分钟前, n小时前, 昨天 HH:mm, or the date.
     */
    public static String format(long time) {
        long now = System.currentTimeMillis();
        long diff = now - time;
        // A future time gives a negative diff and so also shows 刚刚.
        if (diff < MINUTE) {
            return "刚刚";
        } else if (diff < HOUR) {
            return diff / MINUTE + "分钟前";
        } else if (diff < DAY && isSameDay(now, time)) {
            // Reached only within the same calendar day: at 01:00, a time from 23:00 the evening
            // before shows 昨天 23:00 instead.
            return diff / HOUR + "小时前";
        } else if (isSameDay(now - DAY, time)) {
            // Yesterday by calendar day, not by 24 hours.
            return "昨天 " + formatDateToString(time, "HH:mm");
        } else if (isSameYear(now, time)) {
            return formatDateToString(time, "MM-dd HH:mm");
        }
        return formatDateToString(time, "yyyy-MM-dd");
    }

    /**
     * Seconds as "mm:ss", or "HH:mm:ss" from one hour on.
     */
    public static String secondTransform(long seconds) {
        // 3725 seconds gives 1 h 2 min 5 s, "01:02:05"; 125 gives "02:05".
        long h = seconds / 3600;
        long m = seconds % 3600 / 60;
        long s = seconds % 60;
        if (h > 0) {
            return String.format(Locale.CHINA, "%02d:%02d:%02d", h, m, s);
        }
        return String.format(Locale.CHINA, "%02d:%02d", m, s);
    }

    /**
     * A duration in milliseconds as "mm:ss", or "HH:mm:ss" from one hour on.
     */
    public static String format2(int millis) {
        // Integer division drops the leftover milliseconds: 61999 shows "01:01".
        return secondTransform(millis / 1000);
    }

    /**
     * The tab label of a live: 直播中 while on air (status 2), 已结束 when over (status 3),
     * otherwise its start time, as "今天 HH:mm", "明天 HH:mm" or "MM-dd HH:mm".
     */
    public static String getLiveTime(HomeLiveBean bean) {
        if (bean == null) {
            return "";
        }
        if (bean.getStatus() == 2) {
            return "直播中";
        }
        if (bean.getStatus() == 3) {
            return "已结束";
        }
        long start = bean.getStartTime();
        // A missing start time (zero or less) shows nothing.
        if (start <= 0) {
            return "";
        }
        long now = System.currentTimeMillis();
        if (isSameDay(now, start)) {
            return "今天 " + formatDateToString(start, "HH:mm");
        } else if (isSameDay(now + DAY, start)) {
            // Tomorrow by calendar day.
            return "明天 " + formatDateToString(start, "HH:mm");
        }
        return formatDateToString(start, "MM-dd HH:mm");
    }

    /**
     * Compares calendar days in the device's default time zone.
     */
    private static boolean isSameDay(long a, long b) {
        Calendar ca = Calendar.getInstance();
        ca.setTimeInMillis(a);
        Calendar cb = Calendar.getInstance();
        cb.setTimeInMillis(b);
        return ca.get(Calendar.YEAR) == cb.get(Calendar.YEAR)
                && ca.get(Calendar.DAY_OF_YEAR) == cb.get(Calendar.DAY_OF_YEAR);
    }

    private static boolean isSameYear(long a, long b) {
        Calendar ca = Calendar.getInstance();
        ca.setTimeInMillis(a);
        Calendar cb = Calendar.getInstance();
        cb.setTimeInMillis(b);
        return ca.get(Calendar.YEAR) == cb.get(Calendar.YEAR);
    }
}
