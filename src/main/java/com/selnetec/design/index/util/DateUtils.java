/*
 * Formats timestamp strings using SimpleDateFormat with Locale.CHINA and the device's default time
 * zone. timesOne, timesTwo and changeweek all go through formatSeconds, which multiplies by 1000
 * before building a Date. timesThree takes milliseconds directly, and secondTFormat works on a
 * duration rather than a date.
 */
package com.selnetec.design.index.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 时间格式化。服务器的时间戳是秒；timesThree 的参数是毫秒
 */
public class DateUtils {

    /** 秒级时间戳 → 2020-01-02 03:04:05 */
    public static String timesOne(String seconds) {
        return formatSeconds(seconds, "yyyy-MM-dd HH:mm:ss");
    }

    /** 秒级时间戳 → 2020-01-02 */
    public static String timesTwo(String seconds) {
        return formatSeconds(seconds, "yyyy-MM-dd");
    }

    /** 毫秒时间戳 → 20200102/（上传文件的日期目录） */
    public static String timesThree(String millis) {
        // Unlike the seconds-based helpers, a non-numeric string throws NumberFormatException here
        // instead of coming back unchanged. The trailing slash in the pattern lets the result be
        // used directly as a directory segment.
        return new SimpleDateFormat("yyyyMMdd/", Locale.CHINA).format(new Date(Long.parseLong(millis.trim())));
    }

    /** 秒级时间戳 → 2020年01月02日 星期四 */
    public static String changeweek(String seconds) {
        return formatSeconds(seconds, "yyyy年MM月dd日 EEEE");
    }

    /** 秒数 → 分:秒，如 75 → 01:15 */
    public static String secondTFormat(int seconds) {
        // Minutes are not capped at 59: 3725 seconds gives 62:05.
        return String.format(Locale.CHINA, "%02d:%02d", seconds / 60, seconds % 60);
    }

    /** 不是数字时原样返回 */
    private static String formatSeconds(String seconds, String pattern) {
        try {
            // Surrounding spaces are trimmed away, but a null argument throws NullPointerException
            // from trim, which the catch below does not cover. Example: "1577934245" becomes
            // 1577934245000 ms before formatting.
            long time = Long.parseLong(seconds.trim()) * 1000;
            // A new formatter is made on every call rather than shared, since SimpleDateFormat is
            // not thread-safe.
            return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(time));
        } catch (NumberFormatException e) {
            return seconds;
        }
    }
}
