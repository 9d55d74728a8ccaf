/*
 * Renders a month grid of day cells in six week rows under a header with previous and next buttons
 * and a row of weekday names. init builds every view once, and later redraws only relabel the
 * existing cells through updCalendarDatys. The shown year and month and mCalendar move together in
 * changeMonth, which buttons, horizontal swipes and clicks on days outside the shown month all
 * call. Each cell's flags come from getDayFlags, which checks the log and vaccine date sets,
 * today, the selection, the weekday and the month offset. Rows get their height only on the first
 * window focus, because the view's width is not known until then.
 */
package net.zenvotro.component.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import net.zenvotro.component.widget.WinCalendarDayView.DayFlag;
import net.zenvotro.winbase.utils.UtilsDate;
import net.zenvotro.winbase.utils.UtilsScreen;

/**
 *
 * 通用日历类，最多6行，按周排列日期<br/>
 *  √ 支持 左右滑动——切换月份, 点击左右按钮——切换月份<br/>
 *  √ 点击日期，设定日期<br/>
 *  √ 设定默认日期<br/>
 *  √ 改变月份回调：<br/>
 *     lsetOnCalendarChangeListener<br/>
 *  √ 点击任意日期回调：<br/>
 *     lsetOnDayClickedListener<br/>
 *  √ 每月日期显示：<br/>
 *     setLogDates/setVaccineDates可设置对应类型的日期标记<br/>
 *     setVaccineDates在窗口获得焦点前调用时, 日历在首次获得焦点时刷新。<br/>
 *     setLogDates/setVaccineDates调用一次就会替换原先的数据,而不是添加新的日期。<br/>
 *  √ 获取起止日期: getStartDate/getEndDate<br/>
 *  √ 获取选中日期: getSelectedDay<br/>
 *  √ 不需要点击： setNeedClick<br/>
 *  √ 日期单元渲染： WinCalendarDayView<br/>
 */
public class WinCalendarView extends LinearLayout implements View.OnClickListener {
    
    /**
     * The grid holds at most six weeks. A 31-day month whose 1st falls on the last column needs 1
     * + 7·4 + 2 = 31 days over six rows.
     */
    private static final int DAY_ROWS = 6;
    
    private static final int TITLE_COLOR = Color.parseColor("#333333");
    private static final int WEEK_COLOR = Color.parseColor("#333333");
    private static final int PRE_BTN_RES = R.drawable.widget_img_ic_cldr_pre_small;
    private static final int NEXT_BTN_RES = R.drawable.widget_img_ic_cldr_next_small;
    
    /**
     * Header height in dp, converted to pixels once in init and then used as a pixel size.
     */
    private int mHeaderHeight = 40;
    /**
     * Stays 0 until the first window focus, so the rows are created with zero height and sized
     * only once the width is measured.
     */
    private int mRowHeight = 0;
    private int mTitleSize = 16;
    private int mWeekSize = 14;
    private int mWeekHeight = 30;
    
    private Context mContext;
    private LinearLayout mMainView;
    private TextView mTitleView;
    private LayoutParams mTvWeekParams;
    /**
     * The shown month is 1-based (1..12), while Calendar.MONTH is 0-based. Every read from or
     * write to mCalendar shifts by one.
     */
    private int mShowedMonth;
    private int mShowedYear;
    private Calendar mCalendar;
    /**
     * A value of 0 in all three means no selection. updCalendarDatys resets them to 0 when the
     * selected day is not in the visible grid.
     */
    private int mSelYear, mSelMonth, mSelDay;
    /**
     * Today's date, captured once at construction. It is not refreshed if the view stays alive
     * past midnight.
     */
    private int mCurrYear, mCurrMonth, mCurrDay;
    /**
     * Guards the one-time row sizing in onWindowFocusChanged, and also tells setVaccineDates
     * whether a redraw can be done yet.
     */
    private boolean mInited = false;
    /**
     * The grid starts each week on Monday. getStartCalendar and getEndCalendar both depend on
     * this: the end is always pushed forward to a Sunday.
     */
    private int mFirstDayOfWeek = Calendar.MONDAY;
    
    /**
     * Dates here are matched against getDateStr output, so entries must use the zero-padded
     * year-month-day form to be flagged.
     */
    private Set<String> mLogDates;
    private Set<String> mVaccineDates;

    /** 当前展示的起止日期 */
    private String mStartDate;
    private String mEndDate;    
    
    private IOnDayClickedListener mDayClickedListener;
    private IOnMonthChangeListener mCalendarChangeListener;    

    public WinCalendarView(Context context) {
        super(context, null);
        init(context);
    }
    
    public WinCalendarView(Context context, AttributeSet atts) {
        super(context, atts);
        init(context);
    }
    
    private void init(Context context) {
        mContext = context;
        // A single LayoutParams instance with zero width and weight 1 is shared by the title and
        // every weekday label. Each of them therefore takes an equal share of its row.
        mTvWeekParams = new LayoutParams(0, LayoutParams.MATCH_PARENT, 1.0f);
        setOrientation(LinearLayout.VERTICAL);
        mCalendar = Calendar.getInstance(Locale.getDefault());
        // The week start must be set before the grid is computed, because the weekend and offset
        // logic assumes Monday comes first.
        mCalendar.setFirstDayOfWeek(mFirstDayOfWeek);
        mCurrYear = mShowedYear = mCalendar.get(Calendar.YEAR);
        // Calendar.MONTH is 0-based, so one is added to get the 1..12 month used throughout the
        // view.
        mCurrMonth = mShowedMonth = mCalendar.get(Calendar.MONTH)+1;
        mCurrDay = mCalendar.get(Calendar.DAY_OF_MONTH);
        
        mLogDates = new HashSet<String>(30);
        mVaccineDates = new HashSet<String>(5);

        // The dp sizes must be converted before initAllView, because the header and button sizes
        // are read from these fields while the views are built.
        mHeaderHeight = UtilsScreen.dip2px(mContext, mHeaderHeight);
        mWeekHeight = UtilsScreen.dip2px(mContext, mWeekHeight);
        // The views must exist before updTitle and updCalendarDatys run, because both write into
        // mTitleView and the rows of mMainView.
        initAllView();
        updTitle();
        updCalendarDatys();
    }
    
    /**
     * 设定默认日期
     * @param year
     * @param month
     * @param day
     */
    public void setDefaultDay(int year, int month,int day) {
        // Nothing is redrawn here. The new month and selection show up at the next
        // updCalendarDatys, for example on the first window focus.
        mShowedYear = year;
        mSelYear = year;
        mShowedMonth = month;
        mSelMonth = month;
        mSelDay = day;
        // mCalendar must point at the shown month, because getEndCalendar and changeMonth work
        // from it rather than from mShowedYear or mShowedMonth.
        mCalendar.set(Calendar.YEAR, year);
        mCalendar.set(Calendar.MONTH, month - 1);
        mCalendar.set(Calendar.DAY_OF_MONTH, day);
    }
    
    /**
     * 监听器
     * @param listener
     */
    public void lsetOnCalendarChangeListener(IOnMonthChangeListener listener) {
        mCalendarChangeListener = listener;
    }

    /**
     * 监听器
     * @param listener
     */
    public void lsetOnDayClickedListener(IOnDayClickedListener listener) {
        mDayClickedListener = listener;
    }
    
    /**
     * 设置日历是否需要点击
     * @param needClick
     */
    public void setNeedClick(boolean needClick) {
        mNeedClick = needClick;
    }
    
    /**
     * 设置有记录的日期
     * 不设置此项, 默认显示无记录;
     * @param logDates
     */
    public void setLogDates(Set<String> logDates) {
        // The old set is replaced, not merged. The given set is copied in, so later changes to the
        // caller's set are not seen.
        mLogDates.clear();
        mLogDates.addAll(logDates);
        updCalendarDatys();
    }
    
    /**
     * X position of the touch-down, read when the gesture ends to measure how far it moved.
     */
    private float mXpos = 0;
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // Only the down event is recorded here, so child cells still receive their own touches
        // unless the gesture turns out to be a swipe.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            mXpos = event.getX(0);
        }
        if (event.getAction() == MotionEvent.ACTION_UP ||
            event.getAction() == MotionEvent.ACTION_CANCEL) {
            // Positive values mean the finger moved right. For example, down at 300 and up at 200
            // gives -100, which moves to the next month.
            float movePos = event.getX(0) - mXpos;
            // Horizontal moves shorter than 40 pixels fall through, so an ordinary tap still
            // reaches the day cell's click listener.
            if (Math.abs(movePos) >= 40) {
                if (movePos > 0) {
                    changeMonth(-1);
                } else {
                    changeMonth(1);
                }
                // Returning true intercepts the gesture, so the child cell gets no click for a
                // swipe that changed the month.
                return true;
            }
        }
        return super.onInterceptTouchEvent(event);
    }
    
    /**
     * 设置计划免疫日期
     * 不设置此项,默认显示无免疫
     * @param vaccineDates
     */
    public void setVaccineDates(Set<String> vaccineDates) {
        mVaccineDates.clear();
        mVaccineDates.addAll(vaccineDates);
        // Before the first window focus, the data is stored and the grid is redrawn on that focus.
        if (mInited){
            updCalendarDatys();
        }
    }
    
    /**
     * When false, taps on day cells are ignored in onClick, but the header buttons and swipes
     * still change the month.
     */
    private boolean mNeedClick = true;
    
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
        
        // Runs only once. Later focus changes do not resize rows or redraw.
        if (hasWindowFocus && !mInited) {
            mInited = true;
            // Each row is one seventh of the inner width tall, which keeps the cells roughly
            // square. For example, 700 pixels of width minus 20 padding on each side gives rows 94
            // pixels high.
            mRowHeight = (getMeasuredWidth() - getPaddingLeft() - getPaddingRight()) / 7;
            for (int i = 0; i < DAY_ROWS; i++) {
                LinearLayout rowLL = (LinearLayout) mMainView.getChildAt(i);
                LayoutParams lp = (LayoutParams) rowLL.getLayoutParams();
                lp.height = mRowHeight;
                rowLL.setLayoutParams(lp);
            }
            // Redraws here so that data set through setVaccineDates before focus, and any
            // setDefaultDay month, appear now.
            updCalendarDatys();
        }
    }

    /**
     * 创建所有view
     */
    private void initAllView() {
        initHeaderView();
        initWeekView();

        // mMainView holds only the six week rows. updCalendarDatys reads row i with getChildAt(i),
        // so nothing else may be added to it.
        mMainView = createLayout(LinearLayout.VERTICAL, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        addView(mMainView, getChildCount());
        
        LayoutParams dayLp = new LayoutParams(0, LayoutParams.MATCH_PARENT, 1.0f);
        // Margins of 4 pixels are raw pixels, not dp. One LayoutParams instance is shared by all
        // 42 cells.
        dayLp.setMargins(4, 4, 4, 4);
         
        // All six rows are always created. Rows not needed by a month are hidden later with GONE
        // rather than removed.
        for(int i=1; i<=DAY_ROWS; i++) {
            LinearLayout rowLL = createLayout(LinearLayout.HORIZONTAL, LayoutParams.MATCH_PARENT, mRowHeight);
            mMainView.addView(rowLL, mMainView.getChildCount());

            for(int j=1; j<=7; j++) {
                rowLL.addView(getDayItem(), dayLp);
            }
        }

    }

    /**
     * 创建头部
     */
    private void initHeaderView() {        
        LinearLayout headerLayout = createLayout(LinearLayout.HORIZONTAL, LayoutParams.MATCH_PARENT, mHeaderHeight);
        headerLayout.addView(createLandRBtn(PRE_BTN_RES, R.id.calendar_pre_btn), 0);
        
        mTitleView = new TextView(mContext);
        mTitleView.setLayoutParams(mTvWeekParams);
        mTitleView.setGravity(Gravity.CENTER);
        mTitleView.setTextColor(TITLE_COLOR);
        mTitleView.setTextSize(mTitleSize);
        headerLayout.addView(mTitleView, 1);
        headerLayout.addView(createLandRBtn(NEXT_BTN_RES, R.id.calendar_next_btn), 2);

        addView(headerLayout, getChildCount());
    }

    /**
     * 创建左右侧按钮
     * @param resID
     * @param id
     * @return
     */
    private ImageView createLandRBtn(int resID, int id) {
        // Buttons are two-thirds of the header height. Integer division comes first, so a
        // 121-pixel header gives 121/3 = 40, then 40·2 = 80.
        LayoutParams params = new LayoutParams(mHeaderHeight / 3 * 2, mHeaderHeight / 3 * 2);
        ImageView imgBtn = new ImageView(mContext);
        imgBtn.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        imgBtn.setImageResource(resID);
        imgBtn.setLayoutParams(params);
        imgBtn.setId(id);
        imgBtn.setOnClickListener(this);
        return imgBtn;
    }

    private void updTitle() {
        // The format string receives the year and the 1-based month as arguments.
        mTitleView.setText(mContext.getString(R.string.calendar_title ,
                mShowedYear, mShowedMonth));
    }

    /**
     * 生成周几布局
     */ 
    private void initWeekView() {

        // The array is expected to list seven names in Monday-first order to line up with the cell
        // columns.
        String[] weeks = mContext.getResources().getStringArray(R.array.week_name);
        LinearLayout weekLl = createLayout(LinearLayout.HORIZONTAL, LayoutParams.MATCH_PARENT, mWeekHeight);
        for (String week : weeks) {
            // Every weekday label shares mTvWeekParams, so the labels split the row evenly.
            weekLl.addView(getWeekItem(week), mTvWeekParams);
        }

        addView(weekLl, getChildCount());
    }

    private TextView getWeekItem(String week) {
        TextView tv = new TextView(mContext);
        tv.setGravity(Gravity.CENTER);
        tv.setText(week);
        tv.setTextColor(WEEK_COLOR);
        tv.setTextSize(mWeekSize);
        return tv;
    }

    /**
     * 获取单个日历单元
     * @return
     */
    private WinCalendarDayView getDayItem() {
        WinCalendarDayView tv = new WinCalendarDayView(mContext);
        tv.setOnClickListener(this);
        return tv;
    }

    /**
     * 更新日历日期
     */
    public void updCalendarDatys() {

        // getStartCalendar and getEndCalendar also store mStartDate and mEndDate as side effects.
        // These must be set before changeMonth passes them to the listener.
        Calendar scalendar = getStartCalendar();
        Calendar ecalendar = getEndCalendar();
        
        int eyear = ecalendar.get(Calendar.YEAR);
        int emonth = ecalendar.get(Calendar.MONTH) + 1;
        int eday = ecalendar.get(Calendar.DAY_OF_MONTH);
        
        // isBreak stops filling once the end date has been placed. selectedIn records whether the
        // current selection lies anywhere in the drawn range.
        boolean isBreak = false;
        boolean selectedIn = false;
        
        for (int i = 0; i < DAY_ROWS; i++) {
            LinearLayout rowLayout = (LinearLayout) mMainView.getChildAt(i);
            rowLayout.setVisibility(LinearLayout.VISIBLE);
            for (int j = 0; j < 7; j++) {
                WinCalendarDayView tv = (WinCalendarDayView) rowLayout.getChildAt(j);
                int year = scalendar.get(Calendar.YEAR);
                int month = scalendar.get(Calendar.MONTH)+1;
                int day = scalendar.get(Calendar.DAY_OF_MONTH);
                tv.setDate(year, month, day);
                // Flags are computed before the selection check below. A cell therefore shows
                // SELECTED only if the selection fields already match when it is drawn.
                tv.lsetFlag(getDayFlags(tv, year, month, day, scalendar.get(Calendar.DAY_OF_WEEK)));
                // Days from the adjoining months count too, so a selection on a leading or
                // trailing day stays selected.
                if (year == mSelYear && month == mSelMonth && day == mSelDay) {
                    selectedIn = true;
                }
                
                // The end date is always a Sunday, the last column, so the break happens at the
                // end of a row and no cell in that row is left unfilled.
                if (year == eyear && month == emonth && day == eday) {
                    isBreak = true;
                    break;
                }
                
                // Calendar.add rolls over month and year boundaries. For example, adding one day
                // to the last day of December gives 1 January of the next year.
                scalendar.add(Calendar.DATE, 1);
            }
            // All rows after the current one are hidden. A month that fits in five weeks hides one
            // row, and a four-week month hides two.
            if (isBreak) {
                // 隐藏最后一天之后的剩余行
                for (int k=i; k<DAY_ROWS-1; k++) {
                    mMainView.getChildAt(k+1).setVisibility(LinearLayout.GONE);
                }
                break;
            }
        }
        
        // The selection is cleared when it falls outside the visible range, so getSelectedDay
        // returns null after moving away from the selected day's weeks.
        if (!selectedIn) {
            mSelDay = 0;
            mSelMonth = 0;
            mSelYear = 0;
        }
    }

    /**
     * 获取某一天在日历中的显示标记
     * @param tv
     * @param year
     * @param month
     * @param day
     * @param week
     * @return
     */
    public DayFlag[] getDayFlags(WinCalendarDayView tv, 
                int year, int month, int day, int week)
    {
        // Builds the same padded form that mLogDates and mVaccineDates are looked up with.
        String date = getDateStr(year, month, day);
        List<DayFlag> flags = new ArrayList<WinCalendarDayView.DayFlag>();
        if (mLogDates.contains(date)) {
            flags.add(DayFlag.LOG);
        }
        if (mVaccineDates.contains(date)) {
            flags.add(DayFlag.VACCINE);
        }
        if (year == mCurrYear && month == mCurrMonth && day == mCurrDay) {
            flags.add(DayFlag.TODAY);
        }
        if (year == mSelYear && month == mSelMonth && day == mSelDay) {
            flags.add(DayFlag.SELECTED);
        }
        // Calendar.DAY_OF_WEEK uses 1 for Sunday and 7 for Saturday, regardless of the first day
        // of the week.
        if (week == 1 || week == 7) {
            flags.add(DayFlag.WEEKEND);
        }
        // A day gets NEXTMONTH or PREMONTH only when it lies outside the shown month, and never
        // both. Days in the shown month get neither flag.
        if (year > mShowedYear || (year == mShowedYear && month > mShowedMonth)) {
            flags.add(DayFlag.NEXTMONTH);
        } else if (year < mShowedYear || (year == mShowedYear && month < mShowedMonth)) {
            flags.add(DayFlag.PREMONTH);
        }
        // The flags are returned in a fixed order: log, vaccine, today, selected, weekend, then
        // the month offset.
        DayFlag[] newFlags = flags.toArray(new DayFlag[flags.size()]);
        return newFlags;
    }

    /**
     * 获取日历显示的起始日期（当月1号所在周的第一天）
     * @return
     */
    private Calendar getStartCalendar() {
        // The clone is cleared so that time-of-day and other fields from mCalendar do not carry
        // into the computed start.
        Calendar scalendar = (Calendar) mCalendar.clone();
        // Cleared fields also reset the first day of the week, which is why setFirstDayOfWeek is
        // applied again below.
        scalendar.clear();
        scalendar.set(Calendar.YEAR, mShowedYear);
        scalendar.set(Calendar.MONTH, mShowedMonth - 1);
        scalendar.set(Calendar.DATE, 1);
        scalendar.setFirstDayOfWeek(mFirstDayOfWeek);
        // Gives the number of days to step back to Monday. For example, if the 1st is a Wednesday,
        // 4 - 2 = 2, so the grid starts two days earlier.
        int iday = scalendar.get(Calendar.DAY_OF_WEEK) - mFirstDayOfWeek;
        // Only Sunday (1 - 2 = -1) goes negative, and it is six days after Monday, so the grid
        // steps back six days.
        if (iday<0) {
            iday = 6;
        }
        scalendar.add(Calendar.DATE, -iday);
        // The formatted start is kept for getStartDate and for the month-change callback.
        mStartDate = UtilsDate.getyyyyMMdd(scalendar.getTimeInMillis());
        return scalendar;
    }
    
    /**
     * 获取日历显示的结束日期（当月最后一天所在周的周日）
     * @return
     */
    private Calendar getEndCalendar() {
        Calendar ecalendar = (Calendar) mCalendar.clone();
        // The last day is taken from mCalendar's own month, so mCalendar must already point at the
        // shown month.
        int days = ecalendar.getActualMaximum(Calendar.DATE);
        ecalendar.set(Calendar.DATE, days);
        ecalendar.setFirstDayOfWeek(mFirstDayOfWeek);

        int needAdd = 0;
        int iday = ecalendar.get(Calendar.DAY_OF_WEEK);
        // Pads forward to the following Sunday. A month ending on a Sunday has no case here, so it
        // adds 0.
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
        }
        // The formatted end is kept for getEndDate and for the month-change callback.
        ecalendar.add(Calendar.DATE, needAdd);
        mEndDate = UtilsDate.getyyyyMMdd(ecalendar.getTimeInMillis());
        return ecalendar;
    }
    
    /**
     * 生成布局管理器
     * @param orientation
     * @return
     */
    private LinearLayout createLayout(int orientation, int width, int height) {
        LinearLayout lay = new LinearLayout(mContext);
        lay.setLayoutParams(new LayoutParams(width, height));
        lay.setOrientation(orientation);
        lay.setGravity(Gravity.CENTER_VERTICAL);
        return lay;
    }

    public String getStartDate() {
        return mStartDate;    
    }
    
    public String getEndDate() {
        return mEndDate;    
    }
    
    /**
     * 改变月份
     */
    private void changeMonth(int plus) {
        // Calendar.add carries across years, so going back from January moves to December of the
        // previous year.
        mCalendar.add(Calendar.MONTH, plus);
        mShowedMonth = mCalendar.get(Calendar.MONTH)+1;
        mShowedYear = mCalendar.get(Calendar.YEAR);
        updTitle();
        updCalendarDatys();
        
        if (mCalendarChangeListener != null) {
            // mStartDate and mEndDate were just refreshed by updCalendarDatys above, so they
            // describe the new month.
            mCalendarChangeListener.onMonthChanged(mStartDate, mEndDate);
            // The month is not zero-padded here, unlike getDateStr. Month 3 gives a string ending
            // in "-3".
            mCalendarChangeListener.onMonthChanged(mShowedYear+"-"+mShowedMonth);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.calendar_pre_btn) {
            changeMonth(-1);
        } else if (id == R.id.calendar_next_btn) {
            changeMonth(1);
        } else {
            // Only day taps are blocked when clicking is disabled. The two header buttons are
            // handled above.
            if (!mNeedClick) {
                return;
            }
        	if (v instanceof WinCalendarDayView) {
                WinCalendarDayView dayView = (WinCalendarDayView) v;
	            // The date string is read before changeMonth runs, because changeMonth relabels
	            // cells and this cell may then show another date.
	            String day = dayView.getDateStr();
	            mSelYear = dayView.getYear();
	            mSelMonth = dayView.getMonth();
	            mSelDay = dayView.getDay();
	            
	            // A tap on a trailing or leading day moves the grid to that day's month.
	            // changeMonth redraws and keeps the selection, because the day stays in the new
	            // grid.
	            if (mSelYear == mShowedYear) {
	                if (mSelMonth < mShowedMonth) {
	                    changeMonth(-1);
	                } else if (mSelMonth > mShowedMonth) {
	                    changeMonth(1);
	                } else {
	                    updCalendarDatys();
	                }
	            } else if (mSelYear < mShowedYear) {
	                changeMonth(-1);
	            } else {
	                changeMonth(1);
	            }
	            
	            // The listener is called after the grid has been redrawn, so getSelectedDay
	            // already returns the new date inside the callback.
	            if (mDayClickedListener != null) {
	                mDayClickedListener.onDayClicked(day);
	            }                
	        }
        }
    }

    /**
     * 获取目标日期
     * @param year
     * @param month
     * @param day
     * @return
     */
    private String getDateStr(int year, int month, int day)
    {
        StringBuilder sb = new StringBuilder();
        sb.append(year).append("-");
        // Single-digit months and days get a leading zero. For example, month 3 and day 7 give
        // "-03-07" after the year.
        sb.append(month >= 10 ? month : ("0" + month)).append("-");
        sb.append(day >= 10 ? day : ("0" + day));

        return sb.toString();
    }

    /**
     * 返回已选择的日期
     * @return
     */
    public String getSelectedDay() {
        // Zeros mean no selection, set either initially or by updCalendarDatys when the selection
        // is out of view.
        if (mSelYear > 0 && mSelMonth > 0 && mSelDay > 0) {
           return getDateStr(mSelYear, mSelMonth, mSelDay);
        }
        return null;
    }
    
    /**
     * 日期点击回调接口
     */
    public interface IOnDayClickedListener {
        void onDayClicked(String date);
    }

    /**
     * 月份变化回调接口
     */
    public interface IOnMonthChangeListener {
        void onMonthChanged(String strStartDate, String strEndDate);
        void onMonthChanged(String yearAndMonth);
    }

}
