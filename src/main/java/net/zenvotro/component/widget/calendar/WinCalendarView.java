/*
 * Shows a swipeable month calendar as a horizontal strip of three WinCalendarMainView pages
 * (previous, current, next month) inside mMainLayout, whose left margin of -mWidth keeps the
 * middle page visible. Drags from GestureDetector and steps from MoveTask both go through move(),
 * which shifts the margin and, once a side page is fully shown, makes it the new center, rebuilds
 * the far side and notifies IOnMonthChangeListener. The public getters and date setters always
 * work on child index 1, so the three-children order must hold after every move.
 */
package net.zenvotro.component.widget.calendar;

import android.content.Context;
import android.os.AsyncTask;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.Calendar;
import java.util.Collection;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

import net.zenvotro.component.widget.R;
import net.zenvotro.winbase.utils.UtilsDate;
import net.zenvotro.winbase.utils.UtilsWebViewLocale;
import net.zenvotro.winbase.winlog.WinLog;

public class WinCalendarView extends LinearLayout implements View.OnClickListener,
        GestureDetector.OnGestureListener, ViewTreeObserver.OnGlobalLayoutListener {
    /**
     * TAG
     */
    private static final String TAG = WinCalendarView.class.getSimpleName();

    /**
     * Pixels the strip moves per animation step; MoveTask rounds the distance up to a whole number
     * of these steps.
     */
    private static final int SCROLL_STEP = 7;

    private Context mContext;
    private LinearLayout mMainLayout;
    private TextView mTitleView;
    private View mPreMonthV;
    private View mNextMonthV;
    /**
     * Page width in pixels; it stays 0 until onGlobalLayout runs, so pages built in init are
     * resized there.
     */
    private int mWidth;
    /**
     * Shared with every page built by addLeftView, addCenterView and addRightView, so replacing
     * its contents here is visible to pages that keep the reference.
     */
    private Set<String> mLogDates;
    private Set<String> mVaccineDates;
    /**
     * Day under the current touch, or null when the touch began on the strip outside a day;
     * onSingleTapUp acts only when it is set.
     */
    private WinCalendarDayView mDayView;
    private Calendar mCalendar;
    private Ymd mToday;
    /**
     * Selection with a 1-based month; null until the first day tap, and applied to side pages when
     * they are rebuilt.
     */
    private Ymd mSelectedYmd;
    private IOnMonthChangeListener mCalendarChangeListener;
    private IOnDayClickedListener mDayClickedListener;

    /**
     * Lock held by move() and by touch() while they read and change the strip's layout params.
     */
    private final Object mObj = new Object();

    /**
     * True once onScroll has fired for the current gesture, so a release after a drag animates to
     * a page edge while a plain tap does not.
     */
    private boolean mIsScrolling;
    private ScrollView mScrollView;
    private GestureDetector mGestureDetector;
    /**
     * Accumulated fractional scroll distance for the current gesture; onDown resets it to 0.
     */
    float x;

    /**
     * Handed to each page, so touches on a day cell record that day before the same event feeds
     * the release logic and the gesture detector.
     */
    private WinCalendarMainView.IWinCalendarDayTouchListener mDayToucheListener =
            new WinCalendarMainView.IWinCalendarDayTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    mDayView = (WinCalendarDayView)v;
                    touch(event);
                    return mGestureDetector.onTouchEvent(event);
                }
            };

    public WinCalendarView(Context context) {
        super(context);
        this.mIsScrolling = false;
        this.x = 0;
        this.mContext = context;
        init();
    }

    public WinCalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mIsScrolling = false;
        this.x = 0;
        this.mContext = context;
        init();
    }

    /**
     * Optional outer ScrollView; when set, touch() stops it from intercepting events so a
     * horizontal drag is not taken over by vertical scrolling.
     */
    public void setScrollView(ScrollView scrollView) {
        this.mScrollView = scrollView;
    }

    /**
     * Runs once, on the first layout pass, because width is unknown earlier; it sizes all three
     * pages and offsets the strip by one page so the current month is centered.
     */
    @Override
    public void onGlobalLayout() {
        mWidth = getWidth();
        // Removing the listener keeps later layouts from resetting the margin in the middle of a
        // drag.
        getViewTreeObserver().removeGlobalOnLayoutListener(this);
        int cnt = mMainLayout.getChildCount();
        WinCalendarMainView calendarView;
        for(int i = 0; i < cnt; i++) {
            calendarView = (WinCalendarMainView)mMainLayout.getChildAt(i);
            calendarView.resetWidth(mWidth);
        }

        // The cast assumes the strip's parent in the inflated layout is a FrameLayout.
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams)mMainLayout.getLayoutParams();
        layoutParams.leftMargin = -mWidth;
        mMainLayout.setLayoutParams(layoutParams);
    }

    /**
     * Builds the previous-month page from a copy of mCalendar and puts it at index 0, carrying
     * over any selected day.
     */
    private void addLeftView() {
        Calendar calendar = UtilsDate.cloneCalendar(mCalendar);
        calendar.add(Calendar.MONTH, -1);
        WinCalendarMainView mainView = new WinCalendarMainView(
                mContext, calendar, mToday, mDayToucheListener);
        mainView.setLogDates(mLogDates);
        mainView.setVaccineDates(mVaccineDates);
        mainView.resetWidth(mWidth);
        if (mSelectedYmd != null) {
            mainView.lsetSelectedDay(mSelectedYmd);
        }
        mMainLayout.addView(mainView, 0);
    }

    /**
     * The center page gets no selected day; at init mSelectedYmd is still null.
     */
    private void addCenterView() {
        Calendar calendar = UtilsDate.cloneCalendar(mCalendar);
        WinCalendarMainView mainView = new WinCalendarMainView(
                mContext, calendar, mToday, mDayToucheListener);
        mainView.setLogDates(mLogDates);
        mainView.setVaccineDates(mVaccineDates);
        mainView.resetWidth(mWidth);
        mMainLayout.addView(mainView, 1);

    }

    private void addRightView() {
        Calendar calendar = UtilsDate.cloneCalendar(mCalendar);
        calendar.add(Calendar.MONTH, 1);
        WinCalendarMainView mainView = new WinCalendarMainView(
                mContext, calendar, mToday, mDayToucheListener);
        mainView.setLogDates(mLogDates);
        mainView.setVaccineDates(mVaccineDates);
        mainView.resetWidth(mWidth);
        if (mSelectedYmd != null) {
            mainView.lsetSelectedDay(mSelectedYmd);
        }
        mMainLayout.addView(mainView, 2);
    }

    /**
     * Order matters: views must be found before listeners are set, and mCalendar and mToday must
     * exist before updTitle and the three pages that read them.
     */
    private void init() {
        LayoutInflater
                .from(getContext())
                .inflate(R.layout.component_wgt_cldr_layout, this);
        mGestureDetector = new GestureDetector(getContext(), this);
        mGestureDetector.setIsLongpressEnabled(false);

        mLogDates = new HashSet<>(30);
        mVaccineDates = new HashSet<>(5);
        mMainLayout = (LinearLayout)findViewById(R.id.win_calendar_main);
        mMainLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                mDayView = null;
                touch(event);
                return mGestureDetector.onTouchEvent(event);
            }
        });
        mTitleView = (TextView) findViewById(R.id.win_calendar_title);

        mPreMonthV = findViewById(R.id.win_calendar_pre_month);
        mPreMonthV.setOnClickListener(this);
        mNextMonthV = findViewById(R.id.win_calendar_next_month);
        mNextMonthV.setOnClickListener(this);

        getViewTreeObserver().addOnGlobalLayoutListener(this);

        mCalendar = Calendar.getInstance(Locale.getDefault());
        mToday = new Ymd();
        mToday.year = mCalendar.get(Calendar.YEAR);
        // Calendar.MONTH is 0-based, so one is added; for example January is stored as 1.
        mToday.month = mCalendar.get(Calendar.MONTH) + 1;
        mToday.day = mCalendar.get(Calendar.DATE);

        updTitle();

        addLeftView();
        addCenterView();
        addRightView();
    }

    /**
     * Takes a 1-based month and only updates mCalendar; the title and pages read it when updTitle
     * runs or a page is next built from it.
     */
    public void setDefaultDay(int year, int month, int day) {
        mCalendar.set(Calendar.YEAR, year);
        mCalendar.set(Calendar.MONTH, month - 1);
        mCalendar.set(Calendar.DATE, day);
    }

    /**
     * Replaces the shared set and pushes it to the center page (index 1) only.
     */
    public void setLogDates(Collection<String> dates) {
        mLogDates.clear();
        mLogDates.addAll(dates);
        ((WinCalendarMainView)mMainLayout.getChildAt(1)).setLogDates(mLogDates);
    }

    /**
     * Forwards the date to the center page only when it is not already in mLogDates; mLogDates
     * itself is left unchanged here.
     */
    public void addLogDate(String date) {
        if (!mLogDates.contains(date) ) {
            ((WinCalendarMainView)mMainLayout.getChildAt(1)).addLogDate(date);
        }
    }

    public void setVaccineDates(Collection<String> dates) {
        mVaccineDates.clear();
        mVaccineDates.addAll(dates);
        ((WinCalendarMainView)mMainLayout.getChildAt(1)).setVaccineDates(mVaccineDates);
    }

    /**
     * English locales get "year/month", for example 2023/7; others get the year and month with the
     * 年 and 月 characters.
     */
    private void updTitle() {
        String titleStr;
        if (UtilsWebViewLocale.isLocale_en()) {
            titleStr = mCalendar.get(Calendar.YEAR) + "/" + (mCalendar.get(Calendar.MONTH) + 1);
        }
        else {
            titleStr = mCalendar.get(Calendar.YEAR) + "年" + (mCalendar.get(Calendar.MONTH) + 1) + "月";
        }

        this.mTitleView.setText(titleStr);
    }

    /**
     * The arrows animate a full page width, mWidth pixels, leftward for the previous month or
     * rightward for the next.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.win_calendar_pre_month) {
            MoveTask moveTask = new MoveTask();
            moveTask.execute(mWidth, -WinCalendarView.SCROLL_STEP);
        } else if (id == R.id.win_calendar_next_month) {
            MoveTask moveTask = new MoveTask();
            moveTask.execute(mWidth, WinCalendarView.SCROLL_STEP);
        }

    }

    /**
     * Returning true keeps the detector receiving the rest of the gesture; resetting the flag and
     * x starts each gesture clean.
     */
    @Override
    public boolean onDown(MotionEvent e) {
        mIsScrolling = false;
        x = 0;
        return true;
    }

    @Override
    public void onShowPress(MotionEvent e) {
    }

    /**
     * Applies the tapped day to all three pages, animates to the adjacent month if the day belongs
     * to it, then reports the day's date string; returns false.
     */
    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        final int childCount = 3;
        if (mDayView != null) {
            // Set selected date for left,center,right
            WinCalendarMainView view;
            // The selection values are the same on every pass; only the page index changes.
            for (int i = 0; i < childCount; i++) {
                if (mSelectedYmd == null) {
                    mSelectedYmd = new Ymd();
                }

                mSelectedYmd.year = mDayView.getYear();
                mSelectedYmd.month = mDayView.getMonth();
                mSelectedYmd.day = mDayView.getDay();

                view = (WinCalendarMainView)mMainLayout.getChildAt(i);
                view.lsetSelectedDay(mSelectedYmd);
            }

            if (mDayView.isPreMonthDay()) {
                MoveTask moveTask = new MoveTask();
                moveTask.execute(mWidth, -WinCalendarView.SCROLL_STEP);
            }
            else if(mDayView.isNextMonthDay()) {
                MoveTask moveTask = new MoveTask();
                moveTask.execute(mWidth, WinCalendarView.SCROLL_STEP);
            }

            this.mDayClickedListener.onDayClicked(mDayView.getDateStr());

            mDayView = null;
        }
        return false;
    }

    /**
     * distanceX is positive when the finger moves left, which move() turns into revealing the next
     * month.
     */
    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        mIsScrolling = true;
        // Only the change in the integer part of x is passed on, so fractions add up over events;
        // for example x 0.6 plus 0.7 gives 1.3 and a move of 1.
        int moved = (int)x;
        x += distanceX;
        move((int)x - moved);
        return false;
    }

    @Override
    public void onLongPress(MotionEvent e) {
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        return false;
    }

    /**
     * Positive distance reduces the margin toward -2×mWidth (next month), negative increases it
     * toward 0 (previous month); each end is clamped so the page switch fires exactly there.
     */
    private void move(int distance) {
        FrameLayout.LayoutParams lp;
        synchronized (mObj) {
            if (distance > 0) {
                lp = (FrameLayout.LayoutParams)mMainLayout.getLayoutParams();
                int leftMargin = lp.leftMargin - distance;
                // Clamping here makes the equality test below true when a step overshoots the
                // edge.
                if (Math.abs(leftMargin) >= this.mWidth * 2) {
                    leftMargin = -this.mWidth * 2;
                }
                lp.leftMargin = leftMargin;
                mMainLayout.setLayoutParams(lp);

                // The right page now fills the view: its month becomes mCalendar, the left page is
                // dropped and a new right page is appended, and the margin returns to -mWidth so
                // the old right page sits at index 1.
                if (leftMargin == -this.mWidth * 2) {
                    WinCalendarMainView mainView = (WinCalendarMainView)this.mMainLayout.getChildAt(2);
                    Calendar calendar = mainView.getCalendar();
                    this.mCalendar.set(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
                            calendar.get(Calendar.DATE));
                    updTitle();

                    this.mMainLayout.removeViewAt(0);
                    addRightView();
                    lp.leftMargin = -this.mWidth;
                    this.mMainLayout.setLayoutParams(lp);

                    mCalendarChangeListener.onMonthChanged(mainView.getStartDate(), mainView.getEndDate());
                }
            }
            else if (distance < 0) {
                lp = (FrameLayout.LayoutParams)mMainLayout.getLayoutParams();
                int leftMargin = lp.leftMargin - distance;
                // Mirror of the other branch: a margin of 0 means the previous month is fully
                // shown.
                if (leftMargin > 0) {
                    leftMargin = 0;
                }
                lp.leftMargin = leftMargin;
                mMainLayout.setLayoutParams(lp);

                // Dropping index 2 and inserting a new left page at index 0 leaves the old left
                // page at index 1 as the new center.
                if (leftMargin == 0) {
                    WinCalendarMainView mainView = (WinCalendarMainView)this.mMainLayout.getChildAt(0);
                    Calendar calendar = mainView.getCalendar();
                    this.mCalendar.set(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
                            calendar.get(Calendar.DATE));
                    updTitle();

                    this.mMainLayout.removeViewAt(2);
                    addLeftView();
                    lp.leftMargin = -this.mWidth;
                    this.mMainLayout.setLayoutParams(lp);

                    mCalendarChangeListener.onMonthChanged(mainView.getStartDate(), mainView.getEndDate());
                }
            }
        }
    }

    /**
     * Called for every touch on the strip or a day before the gesture detector sees it; only a
     * release after a drag starts an animation.
     */
    private void touch(MotionEvent e) {
        if (this.mScrollView != null) {
            this.mScrollView.requestDisallowInterceptTouchEvent(true);
        }

        if (e.getAction() == MotionEvent.ACTION_UP) {
            if (mIsScrolling) {
                synchronized (mObj) {
                    FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams)mMainLayout.getLayoutParams();
                    // Distance from the centered position; for example with mWidth 900 and margin
                    // -1200 it is 300.
                    int remain = Math.abs(Math.abs(lp.leftMargin) - mWidth);
                    int step;
                    // With that example 300 is at least 900/3, so remain becomes 600 and, the
                    // margin being below -900, a positive step carries it on to -1800 and the next
                    // month.
                    if (remain >= mWidth / 3) {
                        // Far enough: finish the page change
                        remain = mWidth - remain;
                        if (lp.leftMargin > -mWidth) {
                            step = -WinCalendarView.SCROLL_STEP;
                        }
                        else {
                            step = WinCalendarView.SCROLL_STEP;
                        }
                    }
                    else {
                        // Not far enough: snap back to the center page
                        if (lp.leftMargin < -mWidth) {
                            step = -WinCalendarView.SCROLL_STEP;
                        }
                        else {
                            step = WinCalendarView.SCROLL_STEP;
                        }
                    }
                    // A snap-back such as margin -1000 with width 900 uses remain 100 and step -7,
                    // which MoveTask rounds up to 15 steps.
                    MoveTask moveTask = new MoveTask();
                    moveTask.execute(remain, step);
                }
            }
        }
    }

    /**
     * Splits a distance into SCROLL_STEP-pixel moves: params[0] is the pixel count and params[1]
     * the signed step, applied on the UI thread through publishProgress.
     */
    private class MoveTask extends AsyncTask<Integer, Integer, Void> {

        @Override
        protected Void doInBackground(Integer... params) {
            try {
                int need = params[0];
                int step = Math.abs(params[1]);
                int cnt = 0;
                // Rounds up so the full distance is covered; for example 600 pixels at step 7
                // gives 85 remainder 5, so 86 steps.
                if (need % step == 0) {
                    cnt = need / step;
                }
                else{
                    cnt = need / step + 1;
                }
                for (int i = 0; i < cnt; i++) {
                    publishProgress(params[1]);
                    // The short pause spaces the progress updates so the strip moves visibly
                    // instead of jumping.
                    Thread.sleep(1);
                }

            } catch (InterruptedException e) {
                WinLog.e(e);
            }

            return null;
        }

        /**
         * Runs on the UI thread, where changing layout params is allowed.
         */
        @Override
        protected void onProgressUpdate(Integer... values) {
            move(values[0]);
            super.onProgressUpdate(values);
        }

    }

    /**
     * Plain date holder with a 1-based month.
     */
    public static class Ymd {
        public int year;
        public int month;
        public int day;
    }

    public String getStartDate() {
        return ((WinCalendarMainView)mMainLayout.getChildAt(1)).getStartDate();
    }

    public String getEndDate() {
        return ((WinCalendarMainView)mMainLayout.getChildAt(1)).getEndDate();
    }

    /**
     * Sets the day on the value from UtilsDate.cloneCalendar rather than on the center page's own
     * calendar, then formats the first of that month.
     */
    public String getMonthStartDate() {
        Calendar calendar = ((WinCalendarMainView)mMainLayout.getChildAt(1)).getCalendar();
        calendar = UtilsDate.cloneCalendar(calendar);
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        return UtilsDate.getyyyyMMdd(calendar.getTimeInMillis());
    }

    public String getMonthEndDate() {
        Calendar calendar = ((WinCalendarMainView)mMainLayout.getChildAt(1)).getCalendar();
        calendar = UtilsDate.cloneCalendar(calendar);
        // getActualMaximum gives the real length of the month, for example 29 for a leap-year
        // February.
        int maxDay = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        calendar.set(Calendar.DAY_OF_MONTH, maxDay);
        return UtilsDate.getyyyyMMdd(calendar.getTimeInMillis());
    }

    public String getSelectedDay() {
        return ((WinCalendarMainView)mMainLayout.getChildAt(1)).getSelectedDay();
    }

    public void lsetOnCalendarChangeListener(IOnMonthChangeListener calendarMonthChangeListener) {
        mCalendarChangeListener = calendarMonthChangeListener;
    }

    public void lsetOnDayClickedListener(IOnDayClickedListener dayClickedListener) {
        mDayClickedListener = dayClickedListener;
    }

    /**
     * Receives the start and end dates reported by the page that has just become the center.
     */
    public interface IOnMonthChangeListener {
        void onMonthChanged(String monthStartDate, String monthEndDate);
    }

    /**
     * Receives the date string of the tapped day after the selection has been applied to all
     * pages.
     */
    public interface IOnDayClickedListener {
        void onDayClicked(String dateStr);
    }
}
