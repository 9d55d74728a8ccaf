/*
 * Lays out a month as a Monday-first grid of six rows of seven WinCalendarDayView cells, padded
 * with days of the neighbouring months, and keeps each cell's flags in step with log dates,
 * vaccine dates, today and the selected day. The constructor builds every cell once and fills
 * them, and each later change to those inputs calls updDayItems, which recomputes the first and
 * last shown day from mCalendar, walks the cells one day at a time and hides rows past the last
 * day. getStartCalendar and getEndCalendar also store mStartDate and mEndDate, which addLogDate
 * and the getters read. Touches on any cell go to the listener given to the constructor.
 */
package net.zenvotro.component.widget.calendar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.List;

import net.zenvotro.component.widget.R;
import net.zenvotro.winbase.utils.UtilsDate;

/**
 * 日历主体部分
 *
 */
public class WinCalendarMainView extends LinearLayout {

    /**
     * Receives every touch on a day cell; its return value is returned from the cell's own touch
     * listener, so true consumes the event.
     */
    public interface IWinCalendarDayTouchListener {
        boolean onTouch(View v, MotionEvent event);
    }

    /**
     * getStartCalendar subtracts this value and getEndCalendar's switch assumes the week ends on
     * Sunday, so both must change together if the week start changes.
     */
    private static final int FIRST_DAY_OF_WEEK = Calendar.MONDAY; //一周第一天为周一
    /**
     * Six rows cover any month: a 31-day month starting on a Sunday needs 6 leading days plus 31,
     * so 37 cells.
     */
    private static final int DAY_ROWS = 6;

    private Context mContext;
    private LayoutInflater mInflater;
    private List<String> mLogDates;
    private List<String> mVaccineDates;
    /**
     * Day that gets TODAY; null marks no cell.
     */
    private WinCalendarView.Ymd mToday;
    /**
     * Its year and month decide which month is shown and which cells count as previous or next
     * month.
     */
    private Calendar mCalendar;
    /**
     * Selected day or null; lsetSelectedDay clears it when it falls outside the shown grid.
     */
    private WinCalendarView.Ymd mSelDay;
    private IWinCalendarDayTouchListener mTouch;

    /**
     * Text forms of the first and last shown day, refreshed on each updDayItems call.
     */
    private String mStartDate;
    private String mEndDate;

    public WinCalendarMainView(Context context, Calendar calendar, WinCalendarView.Ymd today, IWinCalendarDayTouchListener dayTouchListener){
        super(context);
        mContext = context;
        mCalendar = calendar;
        mToday = today;
        mTouch = dayTouchListener;
        mLogDates = new ArrayList<>();
        mVaccineDates = new ArrayList<>();
        init();
    }

    private WinCalendarMainView(Context context, AttributeSet attrs){
        super(context, attrs);
    }

    private void init(){
        mInflater = LayoutInflater.from(mContext);
        setOrientation(VERTICAL);
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
        setLayoutParams(lp);
        // Zero width with weight 1 splits each row into seven equal cells, with 7 px margins on
        // each side; this one params object is passed for every cell.
        LayoutParams daylp = new LayoutParams(0,LayoutParams.MATCH_PARENT,1f);
        daylp.setMargins(7,7,7,7);
        for(int i=1; i <= DAY_ROWS; i++){
            // Rows start 35 px tall until resetWidth makes them square.
            LinearLayout rl = createLayout(LinearLayout.HORIZONTAL, LayoutParams.MATCH_PARENT, 35);
            addView(rl,getChildCount());
            for(int j=1; j <= 7; j++){
                rl.addView(getDayItem(),daylp);
            }
        }
        // Filling here also sets mStartDate and mEndDate before any addLogDate call reads them.
        updDayItems();
    }

    /**
     * The collection's elements are added to the owned list, so null just clears it; the grid is
     * redrawn either way.
     */
    public void setLogDates(final Collection<String> logDates) {
        mLogDates.clear();
        if(logDates != null) {
            mLogDates.addAll(logDates);
        }
        updDayItems();
    }

    public void addLogDate(String logDate) {
        // Skips duplicates and dates outside the shown range, and redraws only when a date was
        // added.
        if(!mLogDates.contains(logDate) && UtilsDate.isDateIn(logDate, mStartDate, mEndDate)) {
            mLogDates.add(logDate);
            updDayItems();
        }
    }

    public void setVaccineDates(final Collection<String> vaccDates) {
        mVaccineDates.clear();
        if(vaccDates != null) {
            mVaccineDates.addAll(vaccDates);
        }
        updDayItems();
    }

    /**
     * Keeps the selection only if it lands in a shown cell: in the current month, among the first
     * row's leading days on or after the start day, or among the last row's trailing days on or
     * before the end day; otherwise it is cleared. Every path redraws.
     */
    public void lsetSelectedDay(final WinCalendarView.Ymd selectedDay){
        mSelDay = selectedDay;
        if(mSelDay != null) {
            // 在当前月内
            if(mCalendar.get(Calendar.YEAR) == mSelDay.year
                    && mCalendar.get(Calendar.MONTH) + 1 == mSelDay.month) {
                updDayItems();
            } else {
                // 在第一周内
                Calendar sc = getStartCalendar();
                if(sc.get(Calendar.YEAR) == mSelDay.year && sc.get(Calendar.MONTH) + 1 == mSelDay.month
                        && mSelDay.day >= sc.get(Calendar.DAY_OF_MONTH)) {
                    updDayItems();
                } else {
                    // 在最后一周
                    Calendar ec = getEndCalendar();
                    if(ec.get(Calendar.YEAR) == mSelDay.year && ec.get(Calendar.MONTH) + 1 == mSelDay.month
                            && mSelDay.day <= ec.get(Calendar.DAY_OF_MONTH)) {
                        updDayItems();
                    } else {
                        mSelDay = null;
                        updDayItems();
                    }
                }
            }
        } else {
            updDayItems();
        }
    }

    /**
     * Row height is width / 7 so cells come out square, as their weights already split the width;
     * a width of 700 gives 100 px rows, and any remainder of the division is dropped.
     */
    public void resetWidth(int width){
        int rowWid = width / 7;
        int rowHei = rowWid;
        LayoutParams mlp = (LayoutParams) getLayoutParams();
        mlp.width = width;
        setLayoutParams(mlp);

        for(int k=0; k<DAY_ROWS; k++){
            LinearLayout l2 = (LinearLayout)getChildAt(k);
            LinearLayout.LayoutParams l2lp = (LayoutParams) l2.getLayoutParams();
            l2lp.height = rowHei;
            l2.setLayoutParams(l2lp);
        }
    }

    private LinearLayout createLayout(int layoutLyt,int lp0,int lp1){
        LinearLayout lay = new LinearLayout(mContext);
        LayoutParams lp = new LayoutParams(lp0,lp1);
        lay.setLayoutParams(lp);
        lay.setOrientation(layoutLyt);
        return lay;
    }

    private WinCalendarDayView getDayItem(){
        // Inflated with no parent, so the root's XML layout params are dropped and the params
        // passed to addView in init apply.
        WinCalendarDayView tv = (WinCalendarDayView) mInflater.inflate(R.layout.component_wgt_cldr_day_layout, null);
        tv.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return mTouch.onTouch(v, event);
            }
        });
        return tv;
    }

    // 更新当前月的各日期
    private void updDayItems() {
        // sc moves forward one day per cell until it matches ec's date.
        Calendar sc = getStartCalendar();
        Calendar ec = getEndCalendar();
        int eyear = ec.get(Calendar.YEAR);
        int emonth = ec.get(Calendar.MONTH) + 1;
        int eday = ec.get(Calendar.DAY_OF_MONTH);
        boolean isBreak = false;
        for(int i=0; i < DAY_ROWS; i++) {
            LinearLayout row = (LinearLayout) getChildAt(i);
            // Rows hidden for a shorter earlier month are shown again before being filled.
            row.setVisibility(VISIBLE);
            for(int j = 0; j < 7; j++) {
                WinCalendarDayView tv = (WinCalendarDayView) row.getChildAt(j);
                int year = sc.get(Calendar.YEAR);
                int month = sc.get(Calendar.MONTH) + 1;
                int day = sc.get(Calendar.DAY_OF_MONTH);
                tv.setDate(year, month, day);
                tv.lsetFlag(getDayFlags(tv, year, month, day, sc.get(Calendar.DAY_OF_WEEK)));
                // The end day is always a Sunday, so this matches in the last column; a 28-day
                // month starting on a Monday stops after four rows.
                if(year == eyear && month == emonth && day == eday) {
                    isBreak = true;
                    break;
                }
                sc.add(Calendar.DATE, 1);
            }
            if(isBreak) {
                // Hides every row after row i.
                for(int k = i; k < getChildCount() - 1; k++) {
                    (getChildAt(k + 1)).setVisibility(GONE);
                }
                break;
            }
        }
    }

    /**
     * Returns the selection in getDateStr form, or null when nothing is selected.
     */
    public String getSelectedDay() {
        return mSelDay != null ? getDateStr(mSelDay.year, mSelDay.month, mSelDay.day) : null;
    }

    /**
     * Log and vaccine dates are matched by string equality with getDateStr's padded form. Month
     * placement compares the year first: while January is shown, a December cell of the previous
     * year fails the same-year test and gets PREMONTH because mCalendar's year is larger.
     */
    public WinCalendarDayView.DayFlag[] getDayFlags(WinCalendarDayView tv, int year, int month, int day, int dayOfWeek) {
        String date = getDateStr(year, month, day);
        List<WinCalendarDayView.DayFlag> flags = new ArrayList<>();
        if(mLogDates.contains(date)) {
            flags.add(WinCalendarDayView.DayFlag.LOG);
        }
        if(mVaccineDates.contains(date)) {
            flags.add(WinCalendarDayView.DayFlag.VACCINE);
        }
        if(mToday != null && year == mToday.year && month == mToday.month && day == mToday.day) {
            flags.add(WinCalendarDayView.DayFlag.TODAY);
        }
        if(mSelDay != null && year == mSelDay.year && month == mSelDay.month && day == mSelDay.day) {
            flags.add(WinCalendarDayView.DayFlag.SELECTED);
        }
        if(dayOfWeek == Calendar.SATURDAY || dayOfWeek == Calendar.SUNDAY) {
            flags.add(WinCalendarDayView.DayFlag.WEEKEND);
        }
        if(mCalendar.get(Calendar.YEAR) == year) {
            if(month > mCalendar.get(Calendar.MONTH) + 1) {
                flags.add(WinCalendarDayView.DayFlag.NEXTMONTH);
            } else if(month < mCalendar.get(Calendar.MONTH) + 1) {
                flags.add(WinCalendarDayView.DayFlag.PREMONTH);
            }
        } else {
            if(mCalendar.get(Calendar.YEAR) > year) {
                flags.add(WinCalendarDayView.DayFlag.PREMONTH);
            } else {
                flags.add(WinCalendarDayView.DayFlag.NEXTMONTH);
            }
        }
        WinCalendarDayView.DayFlag[] newFlags = new WinCalendarDayView.DayFlag[flags.size()];
        newFlags = flags.toArray(newFlags);
        return newFlags;
    }

    private String getDateStr(int year, int month, int day) {
        return year + "-" + ( month >= 10 ? month : ( "0"+ month )) + "-" + ( day >= 10 ? day : ( "0" + day ));
    }

    // 获取日历开始日期的Calendar实例
    private Calendar getStartCalendar() {
        Calendar calendar = UtilsDate.cloneCalendar(mCalendar);
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        calendar.setFirstDayOfWeek(FIRST_DAY_OF_WEEK);

        // Days back from the 1st to the Monday before it: DAY_OF_WEEK counts Sunday as 1 and
        // Monday as 2, so a Wednesday 1st gives 4 - 2 = 2, and a Sunday 1st gives -1, replaced by
        // 6.
        int iday = calendar.get(Calendar.DAY_OF_WEEK) - FIRST_DAY_OF_WEEK;
        if(iday < 0) {
            iday = 6;
        }
        // 一周的开始日期在前一月
        calendar.add(Calendar.DATE, -iday);
        mStartDate = UtilsDate.getyyyyMMdd(calendar.getTimeInMillis());
        return calendar;
    }

    // 获取日历结束日期的Calendar实例
    private Calendar getEndCalendar() {
        Calendar ecalendar = UtilsDate.cloneCalendar(mCalendar);
        // Moves to the month's last day, then ahead to the Sunday ending its week; a Monday adds
        // 6, and a Sunday falls to default and adds none.
        int days = ecalendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        ecalendar.set(Calendar.DAY_OF_MONTH, days);
        ecalendar.setFirstDayOfWeek(FIRST_DAY_OF_WEEK);
        int iday = ecalendar.get(Calendar.DAY_OF_WEEK);
        int needAdd = 0;
        switch(iday) {
            case Calendar.MONDAY:
                needAdd = 6;
                break;
            case Calendar.TUESDAY:
                needAdd = 5;
                break;
            case Calendar.WEDNESDAY:
                needAdd = 4;
                break;
            case Calendar.THURSDAY:
                needAdd = 3;
                break;
            case Calendar.FRIDAY:
                needAdd = 2;
                break;
            case Calendar.SATURDAY:
                needAdd = 1;
                break;
            default:
                break;
        }
        // 最后一周结束日期在下月内
        ecalendar.add(Calendar.DATE, needAdd);
        // Stored so addLogDate can bound its range check.
        mEndDate = UtilsDate.getyyyyMMdd(ecalendar.getTimeInMillis());
        return ecalendar;
    }

    public String getStartDate() {
        return mStartDate;
    }

    public String getEndDate() {
        return mEndDate;
    }

    public Calendar getCalendar() {
        return mCalendar;
    }
}
