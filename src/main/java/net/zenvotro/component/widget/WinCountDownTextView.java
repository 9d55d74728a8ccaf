/*
 * Shows a remaining time as zero-padded hours, minutes and seconds, updated once a second by this
 * view running itself through postDelayed. Each tick reads the current remaining seconds from a
 * shared SparseArray at this view's position, so the caller must update the array values. The view
 * does not count down by itself. When time runs out, the clock row is hidden and a different tip
 * text, built from the view's tag, is shown.
 */
package net.zenvotro.component.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import net.zenvotro.winbase.utils.UtilsScreen;

/**
 * 通用倒计时控件，
 * 支持多个倒计时任务。
 * 复用通过position和Map Value 去区分。
 * <br/>使用方法：<br/>
 * 1. mTime.setPosition(pos);<br/>
 * 2. mTime.setCountDownTime(countTimeMap);//按position取剩余秒数倒计时<br/>
 * 3. mTime.setTimeView(10L);//设置静态时间
 */
public class WinCountDownTextView extends LinearLayout implements Runnable {

    private TextView mHourTv, mMinuteTv, mSecond, mTip;
    private LinearLayout mTimeLayout;
    private SparseArray<Long> mCountTimeMap;
    /**
     * Key into mCountTimeMap. -1 finds no entry, so the lookup falls back to 0.
     */
    private int mPosition = -1;
    /**
     * True while a tick is scheduled, so setCountTime does not post a second overlapping runnable.
     */
    private boolean mIsCountDown = false;//是否倒计时
    private Context mContext;

    public WinCountDownTextView(Context context) {
        super(context);
        initView(context);
    }

    public WinCountDownTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public WinCountDownTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    private void initView(Context context) {
        mContext = context;
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.component_count_time_view, this);
        mHourTv = (TextView) view.findViewById(R.id.tv_count_time_hour);
        mMinuteTv = (TextView) view.findViewById(R.id.tv_count_time_minute);
        mSecond = (TextView) view.findViewById(R.id.tv_count_time_second);
        mTip = (TextView) view.findViewById(R.id.tv_count_time_tip);
        mTimeLayout = (LinearLayout) view.findViewById(R.id.ll_time);
        // The left padding is a fixed fraction of the screen width, 164/750. For example, a
        // 1080-pixel screen gives 236 pixels.
        mTip.setPadding((UtilsScreen.getScreenWidth(context) * 164 / 750) , 0, 0, 0);
        // Schedules the first tick even before any data is set. That tick finds no map and shows
        // the zero state.
        postDelayed(this, 1000);
    }

    public void setTipMsg(String text) {
        mTip.setText(text);
    }

    public void setPosition(int position) {
        mPosition = position;
    }

    /**
     * Displays the given seconds right away, and starts ticking only if no tick is already
     * pending.
     */
    public void setCountTime(long time) {
        if (time > 0) {
            setTimeView(time);
            // Later ticks read mCountTimeMap, not this argument. The value passed here is only
            // shown until the first tick.
            if (!mIsCountDown) {
                postDelayed(this, 1000);
            }
        } else {
            setTimeView(0);
        }
    }

    public void setTimeView(long time) {
        // Splits seconds into parts. For example, 3725 gives 1 hour, 125 % 60... that is, (3725 %
        // 3600) / 60 = 2 minutes and 5 seconds.
        long hour = time / 3600;
        long minute = (time % 3600) / 60;
        long second = (time % 3600) % 60;
        if (time > 0) {
            mTimeLayout.setVisibility(View.VISIBLE);
            setTimeToView(mHourTv, hour);
            setTimeToView(mMinuteTv, minute);
            setTimeToView(mSecond, second);
            // The tag text is inserted into the format string. Without a tag, the tip keeps its
            // earlier text.
            if (getTag() != null) {
                setTipMsg(String.format(mContext.getString(R.string.retail_activity_time), getTag().toString()));
            }
        } else {
            if (getTag() != null && !TextUtils.isEmpty(getTag().toString()))
                setTipMsg(String.format(mContext.getString(R.string.retail_activity_running), getTag().toString()));
            mTimeLayout.setVisibility(View.GONE);
        }
    }

    private void setTimeToView(TextView textView, long time) {
        // Pads single digits to two characters. Values of 100 or more, possible for hours, are
        // shown in full.
        if (("" + time).length() == 1) {
            textView.setText("0" + time);
        } else {
            textView.setText("" + time);
        }
    }

    /**
     * The array is kept by reference, so updates made to it by the caller are seen on the next
     * tick.
     */
    public void setCountDownTime(SparseArray<Long> countTimeMap) {
        mCountTimeMap = countTimeMap;
    }

    @Override
    public void run() {
        // Cleared first, so a tick that finds no time left ends the cycle, and a later
        // setCountTime may start a new one.
        mIsCountDown = false;
        if (mCountTimeMap == null || mCountTimeMap.size() < 1) {
            setTimeView(0);
        } else {
            // A missing position gives 0, which shows the zero state and stops ticking.
            long time = mCountTimeMap.get(mPosition, 0L);
            if (time > 0) {
                // The next tick is posted before the view is updated, keeping the once-a-second
                // cycle going while time remains.
                postDelayed(this, 1000);
                mIsCountDown = true;
            }
            setTimeView(time);
        }
    }
}
