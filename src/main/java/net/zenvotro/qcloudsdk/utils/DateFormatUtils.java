/*
 * Turns millisecond spans into display text. getStringDate splits a span into years, 30-day
 * months, days, hours, minutes and seconds using the get* helpers, and starts the text at the
 * largest nonzero unit. It takes the unit words from app string resources, so it needs the
 * application from WinBase to be available. forMartVideoLen and duration produce the shorter
 * video-length forms.
 */
package net.zenvotro.qcloudsdk.utils;

import net.zenvotro.qcloudsdk.R;
import net.zenvotro.winbase.WinBase;

public class DateFormatUtils {

    /**
     * A year is fixed at 365 days and a month at 30 days. The L suffix keeps the product in long.
     */
    private static final long YEAR = 365 * 24 * 60 * 60 * 1000L;// 年
    private static final long MONTH = 30 * 24 * 60 * 60 * 1000L; // 月
    private static final long DAY = 24 * 60 * 60 * 1000L; // 天
    private static final long HOUR = 60 * 60 * 1000L;// 时
    private static final long MINUTE = 60 * 1000L;// 分
    private static final long SECOND = 1000L; // 秒
    /**
     * Each unit is counted from the remainder left after the larger units are taken off. For
     * 3,725,000 ms this gives 1 hour, 2 minutes and 5 seconds, shown as hour, minute and second
     * words. Months and years are skipped because they are 0. Any part under one second is
     * dropped.
     */
    public static String getStringDate(long period){
        StringBuilder strBuilder = new StringBuilder();
        int year = getYear(period);
        int month = getMonth(period - year * YEAR);
        int day = getDay(period - (year * YEAR) - (month * MONTH));
        int hour = getHour(period - (year * YEAR) - (month * MONTH) - day * DAY);
        int minute = getMinute(period - (year * YEAR) - (month * MONTH) - day * DAY - hour * HOUR);
        int second = getSecond(period - (year * YEAR) - (month * MONTH) - day * DAY - hour * HOUR - minute * MINUTE);
        // Once a larger unit is present, every smaller unit is printed after it, even when it is
        // 0.
        if (year > 0){
            strBuilder.append(year + WinBase.getApplication().getString(R.string.string_year) + month + WinBase.getApplication().getString(R.string.string_month)
            + day + WinBase.getApplication().getString(R.string.string_day)
            + hour + WinBase.getApplication().getString(R.string.string_hour)
            + minute + WinBase.getApplication().getString(R.string.string_minute)
            + second + WinBase.getApplication().getString(R.string.string_second));
        } else if (month > 0){
            strBuilder.append(month + WinBase.getApplication().getString(R.string.string_month)
                    + day + WinBase.getApplication().getString(R.string.string_day)
                    + hour + WinBase.getApplication().getString(R.string.string_hour)
                    + minute + WinBase.getApplication().getString(R.string.string_minute)
                    + second + WinBase.getApplication().getString(R.string.string_second));
        } else if (day > 0){
            strBuilder.append(day + WinBase.getApplication().getString(R.string.string_day)
                    + hour + WinBase.getApplication().getString(R.string.string_hour)
                    + minute + WinBase.getApplication().getString(R.string.string_minute)
                    + second + WinBase.getApplication().getString(R.string.string_second));
        } else if (hour > 0){
            strBuilder.append(hour + WinBase.getApplication().getString(R.string.string_hour)
                    + minute + WinBase.getApplication().getString(R.string.string_minute)
                    + second + WinBase.getApplication().getString(R.string.string_second));
        } else if (minute > 0){
            strBuilder.append(minute + WinBase.getApplication().getString(R.string.string_minute)
                    + second + WinBase.getApplication().getString(R.string.string_second));
        } else {
            // A span under one second, including 0 or a negative value, prints as "0" followed by
            // the second word.
            strBuilder.append(second + WinBase.getApplication().getString(R.string.string_second));
        }
        return strBuilder.toString();
    }

    /**
     * 获取视频长度
     * @param secs
     * @return
     */
    public static String forMartVideoLen(long secs){
        StringBuilder strBuilder = new StringBuilder();
        // The input is divided by the millisecond constants, so it is read as milliseconds. 75,000
        // gives 1 minute and 15 seconds, printed as 1'15''.
        int minute = getMinute(secs );
        int second = getSecond(secs - (minute * MINUTE));
        if (minute > 0){
            strBuilder.append(minute + "'" + second + "''");
        } else {
            strBuilder.append(second + "''");
        }
        return strBuilder.toString();
    }

    /**
     * 获取年份
     * @param period
     * @return
     */
    public static int getYear(long period){
            // Every get* helper uses integer division, so it returns whole units only and rounds
            // down.
            return (int) (period / YEAR);
    }

    public static int getMonth(long period){
            return (int) (period / MONTH);
    }

    public static int getDay(long period){
        return (int) (period / DAY);
    }

    public static int getHour(long period){
            return (int) (period / HOUR);
    }

    public static int getMinute(long period){
            return (int) (period / MINUTE);
    }


    public static int getSecond(long period){
        return (int) (period / SECOND);
    }

    /**
     * 格式化时间
     * @param durationMs
     * @return
     */
    public static String duration(long durationMs) {
        // The value is cut to whole seconds. For 3,725,000 ms: 3725 s, hour 1, mm 2, ss 5, giving
        // "01:02:05".
        long duration = durationMs / 1000;
        long hour = duration / 3600;
        long mm = (duration - hour * 3600) / 60;
        long ss = duration - hour * 3600 - mm * 60 ;
        String durationValue;
        // Under one hour the hour field is left out, so 65,000 ms gives "01:05".
        if (hour == 0) {
            durationValue = asTwoDigit(mm) + ":"
                    + asTwoDigit(ss);
        } else {
            durationValue = asTwoDigit(hour) + ":"
                    + asTwoDigit(mm) + ":"
                    + asTwoDigit(ss);
        }
        return durationValue;
    }

    /**
     * Pads values under 10 with a leading zero. Values of 100 or more keep all their digits.
     */
    public static String asTwoDigit(long digit) {
        String value="";
        if (digit < 10)
            value = "0";
        return  value+ String.valueOf(digit);
    }

}
