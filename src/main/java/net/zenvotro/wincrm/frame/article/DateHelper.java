/*
 * Turns timestamps into relative "N units ago" text built from localized string resources, and
 * orders articles newest first by their time strings. Articles that share a time string are
 * grouped. filteDatasByTime sorts the distinct times by converting each key to a long, sorting,
 * and converting back to look up the groups. The groups are then flattened into one list.
 */
package net.zenvotro.wincrm.frame.article;

import android.annotation.SuppressLint;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.zenvotro.component.protocol.datamodle.Article;
import net.zenvotro.winbase.WinBase;
import net.zenvotro.winbase.utils.UtilsDate;
import net.zenvotro.winbase.winlog.WinLog;
import net.zenvotro.wincrm.R;

public class DateHelper {
    /**
     * Millisecond spans that mark the thresholds between units in format(Date).
     */
    private static final long ONE_MINUTE = (1000 * 60);
    private static final long ONE_HOUR = ONE_MINUTE * 60;
    private static final long ONE_DAY = ONE_HOUR * 24;
    private static final long ONE_WEEK = ONE_DAY * 7;

    @SuppressLint("SimpleDateFormat")
    public static String format(String dateStr) throws ParseException{
        SimpleDateFormat format  = new SimpleDateFormat("yyyy-MM-dd HH:m:s");
        Date date = format.parse(dateStr);

        return format(date);
    }

    public static String format(Date date){
        // span is now minus the date in milliseconds. Each branch truncates it to its unit and
        // shows 0 as 1, so a 50 s span gives 50 and a 0 ms span gives 1, each followed by the
        // seconds-ago text.
        Date now = new Date();

        long span = now.getTime() - date.getTime();
        String text = "";

        // A date in the future gives the time-error text instead of a count.
        if(span < 0){
            text = WinBase.getApplicationContext().getString(R.string.time_error);
        }else if(span < ONE_MINUTE){
            //				seconds
            span = toSeconds(span);
            text = new StringBuilder()
                    .append(span<=0?1:span)
                    .append(WinBase.getApplicationContext().getString(R.string.one_second_ago))
                    .toString();
        }else if(span < (ONE_MINUTE*45)){
            //				minutes
            span = toMinutes(span);
            text = new StringBuilder()
                    .append(span<=0?1:span)
                    .append(WinBase.getApplicationContext().getString(R.string.one_minute_ago))
                    .toString();
        }else if(span < ONE_DAY){
            //				hours
            span = toHours(span);
            // Spans from 45 minutes up to one day count hours; for example 90 minutes gives 1.
            // From one to two days the fixed yesterday text is used instead of a count.
            text = new StringBuilder()
                    .append(span<=0?1:span)
                    .append(WinBase.getApplicationContext().getString(R.string.one_hour_ago))
                    .toString();
        }else if(span < (ONE_DAY*2)){
            //				yesterday
            text = WinBase.getApplicationContext().getString(R.string.yesterday);
        }else if(span < (ONE_DAY*30)){
            //				days
            span = toDays(span);
            // Spans from two days up to 30 days count whole days, so 29.5 days gives 29.
            text = new StringBuilder()
                    .append(span<=0?1:span)
                    .append(WinBase.getApplicationContext().getString(R.string.one_day_ago))
                    .toString();
        }else if(span < (ONE_WEEK*48)){
            //				months
            span = toMonths(span);
            // Spans from 30 days up to 48 weeks (336 days) count 30-day months, so 40 days gives 1
            // and 335 days gives 11.
            text = new StringBuilder()
                    .append(span<=0?1:span)
                    .append(WinBase.getApplicationContext().getString(R.string.one_month_ago))
                    .toString();
        }else{
            //				years
            span = toYears(span);
            // Spans of 336 days or more count 365-day years; from 336 to 364 days this truncates
            // to 0 and is shown as 1.
            text = new StringBuilder()
                    .append(span<=0?1:span)
                    .append(WinBase.getApplicationContext().getString(R.string.one_year_ago))
                    .toString();
        }

        return text;
    }

    /**
     * Each converter divides the previous unit's result with integer division, so every step
     * truncates.
     */
    private static long toSeconds(long date){
        return date/1000L;
    }

    private static long toMinutes(long date){
        return toSeconds(date)/60L;
    }

    private static long toHours(long date){
        return toMinutes(date)/60L;
    }

    private static long toDays(long date){
        return toHours(date)/24L;
    }

    private static long toMonths(long date){
        return toDays(date)/30L;
    }

    private static long toYears(long date){
        return toDays(date)/365L;
    }

    /**
     * An empty list returns the input list itself. Any exception while grouping or sorting is
     * logged, and the input list is returned unchanged.
     */
    public static List<Article> filteArticlesByTime(List<Article> lists) {
        Map<String, List<Article>> list_date_map = new HashMap<String, List<Article>>();
        List<Article> dealed_array = lists;
        try {
            int size = lists.size();
            if (size != 0) {
                for (Article item : lists) {
                    // Articles are grouped by their time string, so articles with the same
                    // time are all kept, in their list order.
                    List<Article> same_time = list_date_map.get(item.getTime());
                    if (same_time == null) {
                        same_time = new ArrayList<Article>();
                        list_date_map.put(item.getTime(), same_time);
                    }
                    same_time.add(item);
                }
                // false asks for descending order, newest first; true selects the UtilsDate
                // date-time conversion instead of the date-only one.
                List<List<Article>> groups = DateHelper.filteDatasByTime(list_date_map, false, true);
                List<Article> sorted = new ArrayList<Article>();
                for (List<Article> group : groups) {
                    // A group is null when a sorted time, turned back into text, matches no key;
                    // it is kept as one null element.
                    if (group == null) {
                        sorted.add(null);
                    } else {
                        sorted.addAll(group);
                    }
                }
                dealed_array = sorted;
            }
        } catch (Exception e) {
            WinLog.e(e);
        }

        return dealed_array;
    }


    /**
     * Sorts map values by their keys read as times. isYmdhm picks the date-time or the date-only
     * conversion for both directions, and isAsc picks the output order. Each value is found again
     * by turning its sorted long back into a key, so the lookup succeeds only where that round
     * trip gives back the original key text.
     */
    public static <T> List<T> filteDatasByTime(Map<String, T> maps, boolean isAsc, boolean isYmdhm) throws Exception {
        int size = maps.size();
        List<T> dealedLists = new ArrayList<T>();
        long[] sortlist = new long[size];

        int it_i = 0;
        if (isYmdhm) {
            for (Map.Entry<String, T> entry : maps.entrySet()) {
                sortlist[it_i] = UtilsDate.getLongFromyyyyMMddHHmmss(entry.getKey());
                it_i++;
            }
        } else {
            for (Map.Entry<String, T> entry : maps.entrySet()) {
                sortlist[it_i] = UtilsDate.getLongFromyyyyMMdd(entry.getKey());
                it_i++;
            }
        }

        int i = 0;
        int j = 0;
        // Pairwise exchange sort into ascending order, taking O(n²) comparisons; for example [10,
        // 5, 7] becomes [5, 7, 10].
        for (i = 0; i < size - 1; i++) {
            for (j = i + 1; j < size; j++) {
                if (sortlist[i] > sortlist[j]) {
                    long temp;
                    temp = sortlist[i];
                    sortlist[i] = sortlist[j];
                    sortlist[j] = temp;
                }
            }
        }
        if (isAsc) { //asc
            if (isYmdhm) {
                for (i = 0; i < size; i++) {
                    dealedLists.add(maps.get(UtilsDate.getyyyyMMddHHmmss(sortlist[i])));
                }
            } else {
                for (i = 0; i < size; i++) {
                    dealedLists.add(maps.get(UtilsDate.getyyyyMMdd(sortlist[i])));
                }
            }
        } else {//desc
            // Descending output reads the sorted array from its end, so for [5, 7, 10] the value
            // for 10 comes first.
            if (isYmdhm) {
                for (i = size - 1; i >= 0; i--) {
                    dealedLists.add(maps.get(UtilsDate.getyyyyMMddHHmmss(sortlist[i])));
                }
            } else {
                for (i = size - 1; i >= 0; i--) {
                    dealedLists.add(maps.get(UtilsDate.getyyyyMMdd(sortlist[i])));
                }
            }
        }

        return dealedLists;
    }
}
