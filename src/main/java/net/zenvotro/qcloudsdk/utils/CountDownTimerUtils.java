package net.zenvotro.qcloudsdk.utils;

import android.os.CountDownTimer;
import android.widget.TextView;

import net.zenvotro.component.protocol.p2xx.modle.M286Response;

/**
 * Each tick writes the remaining time into both the TextView and the item, so the item always
 * holds the last value shown.
 */
public class CountDownTimerUtils extends CountDownTimer {

    private TextView        mTextView;
    private ITimerFinishListener mListener;
    private M286Response      mItem;
    /**
     * @param millisInFuture    The number of millis in the future from the call
     *                         to {@link #start()} until the countdown is done and
     *                         {@link #onFinish()} is called.
     * @param countDownInterval The interval along the way to receive
     *                          {@link #onTick(long)} callbacks.
     */
    public CountDownTimerUtils(long millisInFuture, long countDownInterval, TextView textView, M286Response item,
            ITimerFinishListener listener) {
        super(millisInFuture, countDownInterval);
        mTextView = textView;
        mListener = listener;
        mItem = item;
    }

    @Override
    public void onFinish() {
            // The listener is called without a null check, so it must be given.
            mListener.timerFinish();
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Stored before formatting, so the item is updated even when the text is not.
        mItem.setVideoCountDownTime(millisUntilFinished);
        String date = DateFormatUtils.getStringDate(millisUntilFinished);
        mTextView.setText(date);
    }

    public interface ITimerFinishListener{
        void timerFinish();
    }

}
