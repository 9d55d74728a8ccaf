package net.zenvotro.winbase.utils;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import net.zenvotro.winbase.winlog.WinLog;

/**
 * 日期工具：yyyyMMdd 形式为 "yyyy-MM-dd"，yyyyMMddHHmmss 形式为 "yyyy-MM-dd HH:mm:ss"，
 * _f1 形式为不带分隔符的 "yyyyMMddHHmmss"（用于文件名）
 */
public class UtilsDate {

    private static final String YYYYMMDD = "yyyy-MM-dd";
    private static final String YYYYMMDDHHMM = "yyyy-MM-dd HH:mm";
    private static final String YYYYMMDDHHMMSS = "yyyy-MM-dd HH:mm:ss";
    private static final String YYYYMMDDHHMMSS_F1 = "yyyyMMddHHmmss";
    private static final String TIMESTAMPS = "yyyy-MM-dd HH:mm:ss.SSS";

    private static final long DAY = 24 * 60 * 60 * 1000L;

    public static String formatDate(long time, String format) {
        return new SimpleDateFormat(format, Locale.getDefault()).format(new Date(time));
    }

    public static String formatDate(Date date, String format) {
        return new SimpleDateFormat(format, Locale.getDefault()).format(date);
    }

    /**
     * 按格式解析，空串或格式不符返回 null
     */
    private static Date parse(String str, String format) {
        if (TextUtils.isEmpty(str)) {
            return null;
        }
        try {
            return new SimpleDateFormat(format, Locale.getDefault()).parse(str.trim());
        } catch (ParseException e) {
            WinLog.e(e);
            return null;
        }
    }

    public static String getNow() {
        return getyyyyMMddHHmmss(System.currentTimeMillis());
    }

    public static Date getNowDate() {
        return new Date();
    }

    public static String getCurrDate(String format) {
        return formatDate(System.currentTimeMillis(), format);
    }

    /**
     * 日志行用的时间，精确到毫秒
     */
    public static String getTimeStamps() {
        return formatDate(System.currentTimeMillis(), TIMESTAMPS);
    }

    public static String getyyyyMMdd(long time) {
        return formatDate(time, YYYYMMDD);
    }

    public static String getyyyyMMddHHmm(long time) {
        return formatDate(time, YYYYMMDDHHMM);
    }

    public static String getyyyyMMddHHmmss(long time) {
        return formatDate(time, YYYYMMDDHHMMSS);
    }

    public static Date getyyyyMMddHHmmss(String str) {
        return parse(str, YYYYMMDDHHMMSS);
    }

    public static String getyyyyMMddHHmmss_f1(long time) {
        return formatDate(time, YYYYMMDDHHMMSS_F1);
    }

    /**
     * "yyyy-MM-dd" 转毫秒，解析失败返回 0
     */
    public static long getLongFromyyyyMMdd(String str) {
        Date date = parse(str, YYYYMMDD);
        return date == null ? 0 : date.getTime();
    }

    /**
     * "yyyy-MM-dd HH:mm:ss" 转毫秒，解析失败返回 0
     */
    public static long getLongFromyyyyMMddHHmmss(String str) {
        Date date = parse(str, YYYYMMDDHHMMSS);
        return date == null ? 0 : date.getTime();
    }

    /**
     * 时长（毫秒）显示为 HH:mm:ss
     */
    public static String getHHmmssBetween(long millis) {
        long seconds = Math.abs(millis) / 1000;
        return String.format(Locale.US, "%s%02d:%02d:%02d", millis < 0 ? "-" : "",
                seconds / 3600, seconds / 60 % 60, seconds % 60);
    }

    /**
     * 两个时间相隔的秒数
     */
    public static long timeInterval(long start, long end) {
        return (end - start) / 1000;
    }

    public static Calendar cloneCalendar(Calendar calendar) {
        return (Calendar) calendar.clone();
    }

    /**
     * 从 from 所在日到 to 所在日相差的天数（to 在后为正）
     */
    public static int dayDiff(Date from, Date to) {
        return (int) Math.round((startOfDay(to) - startOfDay(from)) / (double) DAY);
    }

    private static long startOfDay(Date date) {
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTimeInMillis();
    }

    /**
     * days 天之后的同一时刻
     */
    public static Date nextDay(Date date, int days) {
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        c.add(Calendar.DAY_OF_MONTH, days);
        return c.getTime();
    }

    /**
     * 该日（月份从 1 起）是否在今天之后
     */
    public static boolean isAfterToday(int year, int month, int day) {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(year, month - 1, day);
        return c.getTimeInMillis() > startOfDay(new Date());
    }

    /**
     * "yyyy-MM-dd" 形式的日期是否在 start 与 end 之间（含两端）
     */
    public static boolean isDateIn(String date, String start, String end) {
        if (date == null || start == null || end == null) {
            return false;
        }
        return date.compareTo(start) >= 0 && date.compareTo(end) <= 0;
    }
}
