/*
 * Parses date strings with SimpleDateFormat patterns and computes the difference between two times
 * in a chosen unit. Each thread caches one formatter, which is replaced whenever a different
 * pattern is requested, so alternating patterns rebuilds it each time. diffInDays, diffInUnits and
 * diffInUnitsByFormat each pass their arguments down to parseTimeMillis for both strings, then
 * divide the millisecond difference.
 */
package com.ixvoro.android.sfawin.util;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * @ClassName DateUtil
 * @Description 时间工具
 */
public class DateUtil {

    /**
     * ThreadLocal because SimpleDateFormat is not thread-safe; each thread holds at most one
     * formatter.
     */
    private static final ThreadLocal<SimpleDateFormat> formatCache = new ThreadLocal<SimpleDateFormat>();

    private static SimpleDateFormat getFormat(String format) {
        SimpleDateFormat formatter = formatCache.get();
        // The pattern is compared through toPattern; a mismatch builds a new formatter with the
        // default locale and replaces the cached one.
        if (formatter == null || !formatter.toPattern().equals(format)) {
            formatter = new SimpleDateFormat(format, Locale.getDefault());
            formatCache.set(formatter);
        }
        return formatter;
    }

    /**
     * 解析时间字符串为时间戳
     */
    public static long parseTime(String time, String format) {
        return parseTimeMillis(time, getFormat(format));
    }

    /**
     * 解析时间字符串
     */
    public static long parseTimeMillis(String time, DateFormat formatter) {
        // A string that does not match the pattern throws instead of giving a timestamp.
        long ts = -1;
        try {
            ts = formatter.parse(time).getTime();
        } catch (ParseException e) {
            throw new IllegalArgumentException(e);
        }
        return ts;
    }

    /**
     * 计算两个时间的天数差
     */
    public static long diffInDays(String time1, String time2, String format) {
        // 86,400,000 ms per day; two times 36 hours apart give 1, because integer division
        // truncates.
        return diffInUnits(time1, time2, format, 24 * 60 * 60 * 1000);
    }

    /**
     * 计算两个时间的相差时间
     */
    public static long diffInUnits(String time1, String time2, String format, int timeType) {
        return diffInUnitsByFormat(time1, time2, getFormat(format), timeType);
    }

    /**
     * 计算两个时间的相差时间
     */
    public static long diffInUnitsByFormat(String time1, String time2, DateFormat formatter, int timeType) {
        long t1 = parseTimeMillis(time1, formatter);
        long t2 = parseTimeMillis(time2, formatter);
        // time1 minus time2, so an earlier time1 gives a negative result, truncated toward zero:
        // -36 hours in days gives -1.
        return divide(t1 - t2, timeType);
    }

    private static long divide(long t1, int timeType) {
        // A timeType of zero throws ArithmeticException.
        return t1 / timeType;
    }
}
