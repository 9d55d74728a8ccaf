/*
 * Renders one calendar cell: a day number plus up to two status icons, styled from a set of
 * DayFlag values. The child views are looked up in onFinishInflate, so the cell must come from
 * inflating its layout before setDate or lsetFlag is called. setDate stores the date and shows the
 * number, while lsetFlag replaces the flags and restyles the cell at once through draw, which
 * reads both the flags and the stored date.
 */
package net.zenvotro.component.widget.calendar;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.HashSet;
import java.util.Set;

import net.zenvotro.component.widget.R;
import net.zenvotro.winbase.utils.UtilsDate;

/**
 * 日历的日期
 *
 */
@SuppressLint("ViewConstructor")
public class WinCalendarDayView extends RelativeLayout {

    /**
     * Markers a cell can hold in any combination; draw resolves their precedence, with SELECTED
     * overriding the rest.
     */
    public static enum DayFlag {
        LOG,
        VACCINE,
        TODAY,
        SELECTED,
        PREMONTH,
        NEXTMONTH,
        WEEKEND
    }

    private static final int DAY_SELECTED_COLOR = 0xFFFFFFFF;

    private static final int CURR_DAY_BG = R.drawable.widget_shape_bg_cldr_today;
    private static final int LOG_SELECTED_BG = R.drawable.widget_shape_bg_cldr_log_sct;
    private static final int VIA_SELECTED_BG = R.drawable.widget_shape_bg_cldr_vacc_sct;
    private static final int HAS_LOG_ONLY_ICO = R.drawable.widget_shape_bg_ic_cldr_only_has_log;
    private static final int HAS_VACCINE_ONLY_ICO = R.drawable.widget_shape_bg_ic_cldr_only_has_vacc;
    private static final int HAS_VACCINE_FUTURE_ICO = R.drawable.widget_img_ic_cldr_has_vacc_future;

    // 表格中的星期颜色
    private static final int WEEK_DAY_COLOR = Color.parseColor("#666666");
    // 表格中的日期颜色
    private static final int DAY_COLOR = Color.parseColor("#666666");
    // 非本月的日期颜色
    private static final int OUT_MONTH_DAY_COLOR = Color.parseColor("#BBBBBB");
    // 未来的疫苗接种日期字体颜色
    private static final int FUTURE_VACCINE_DAY_COLOR = Color.parseColor("#ff0000");

    private int mTheYear = 0;
    private int mTheMonth = 0;
    private int mTheDay = 0;
    /**
     * A set, so a flag passed twice to lsetFlag is held once.
     */
    private Set<DayFlag> mFlags = new HashSet<>();

    private TextView mTextView;
    private LinearLayout mImgContainer;
    private ImageView mImgView0;
    private ImageView mImgView1;

    public WinCalendarDayView(Context context) {
        super(context);
    }

    public WinCalendarDayView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        mTextView = (TextView) findViewById(R.id.win_calendar_day_tv);
        mImgContainer = (LinearLayout) findViewById(R.id.win_calendar_day_img_ll);
        mImgView0 = (ImageView) findViewById(R.id.win_calendar_day_img_1);
        mImgView1 = (ImageView) findViewById(R.id.win_calendar_day_img_2);
    }

    public void setDate(int theYear, int theMonth, int theDay) {
        mTheYear = theYear;
        mTheMonth = theMonth;
        mTheDay = theDay;
        mTextView.setText(Integer.toString(mTheDay));
    }

    /**
     * Replaces rather than merges: no arguments or null clears every flag, and the cell is redrawn
     * in every case.
     */
    public void lsetFlag(final DayFlag... flags) {
        mFlags.clear();
        if(flags != null) {
            for(DayFlag flag : flags) {
                mFlags.add(flag);
            }
        }
        draw();
    }

    public int getYear() {
        return mTheYear;
    }

    public int getMonth() {
        return mTheMonth;
    }

    public int getDay() {
        return mTheDay;
    }

    public boolean containsFlag(final DayFlag flag) {
        return mFlags.contains(flag);
    }

    private void draw() {
        if(mFlags.contains(DayFlag.SELECTED)) {
            if(mFlags.contains(DayFlag.LOG)) {
                setBackgroundResource(LOG_SELECTED_BG);
            } else if(mFlags.contains(DayFlag.VACCINE)) {
                setBackgroundResource(VIA_SELECTED_BG);
            } else {
                // SELECTED with neither LOG nor VACCINE reuses the log-style selected background.
                setBackgroundResource(LOG_SELECTED_BG);
            }
            mTextView.setTextColor(DAY_SELECTED_COLOR);

            // A selected cell never shows icons.
            mImgContainer.setVisibility(GONE);
        } else {
            // Reset first, because a reused cell may still carry a selected or today background
            // from earlier flags.
            setBackgroundColor(Color.TRANSPARENT);
            // Out-of-month colour is checked before weekend, so an out-of-month Saturday gets the
            // out-of-month colour.
            if(mFlags.contains(DayFlag.PREMONTH) || mFlags.contains(DayFlag.NEXTMONTH)) {
                mTextView.setTextColor(OUT_MONTH_DAY_COLOR);
            } else if(mFlags.contains(DayFlag.WEEKEND)) {
                mTextView.setTextColor(WEEK_DAY_COLOR);
            } else {
                mTextView.setTextColor(DAY_COLOR);
            }

            // Both markers show side by side; a single marker uses only the first image slot.
            if(mFlags.contains(DayFlag.LOG) && mFlags.contains(DayFlag.VACCINE)) {
                setIco(HAS_LOG_ONLY_ICO, HAS_VACCINE_ONLY_ICO);
            } else if(mFlags.contains(DayFlag.LOG)) {
                setIco(HAS_LOG_ONLY_ICO, -1);
            } else if(mFlags.contains(DayFlag.VACCINE)) {
                if(UtilsDate.isAfterToday(mTheYear, mTheMonth, mTheDay)) {
                    setIco(HAS_VACCINE_FUTURE_ICO, -1);
                    // Set after the month colour, so a future vaccine day is red even outside the
                    // shown month.
                    mTextView.setTextColor(FUTURE_VACCINE_DAY_COLOR);
                } else {
                    setIco(HAS_VACCINE_ONLY_ICO, -1);
                }
            } else {
                mImgContainer.setVisibility(GONE);
            }

            // Applied last so it replaces the transparent background; a selected day never reaches
            // here.
            if(mFlags.contains(DayFlag.TODAY)) {
                setBackgroundResource(CURR_DAY_BG);
            }
        }
    }

    public boolean isPreMonthDay() {
        return mFlags.contains(DayFlag.PREMONTH);
    }

    public boolean isNextMonthDay() {
        return mFlags.contains(DayFlag.NEXTMONTH);
    }

    /**
     * Shows icoRes0 in the first slot and icoRes1 in the second; -1 for icoRes1 hides the second
     * slot instead of loading a resource. The container is made visible here because draw hides it
     * in the no-icon and selected cases.
     */
    private void setIco(int icoRes0, int icoRes1) {
        if(icoRes1 == -1) {
            mImgView1.setVisibility(GONE);
        } else {
            mImgView1.setImageResource(icoRes1);
            mImgView1.setVisibility(VISIBLE);
        }

        mImgView0.setImageResource(icoRes0);
        mImgContainer.setVisibility(VISIBLE);
    }

    public String getDateStr() {
        // Month and day are padded to two digits, so month 3 becomes 03 and 12 stays 12; the year
        // is not padded.
        return mTheYear + "-" + ( mTheMonth >= 10 ? mTheMonth : ( "0"+ mTheMonth )) + "-" + ( mTheDay >= 10 ? mTheDay : ( "0" + mTheDay ));
    }
}
