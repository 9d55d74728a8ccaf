/*
 * Scrolls M289Response comments from the right edge of this frame to past its left edge, one line
 * per comment on a random row. The list feed walks a copy on a background thread, while a single
 * comment is posted directly. Both feeds pass a Bundle through a weakly bound Handler to
 * addItemView, which builds and animates the view on the Handler's looper. The Bundle flag
 * isSelfTextColor is set only by the single-comment path and selects that path's colouring. Each
 * list entry is styled by its reply fields and content type. Running animators are tracked in
 * mAnimatorList for pause and resume until each one's end listener removes it together with its
 * view.
 */
package net.zenvotro.qcloudsdk.view;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import net.zenvotro.component.protocol.p2xx.modle.M289Response;
import net.zenvotro.qcloudsdk.R;
import net.zenvotro.winbase.winlog.WinLog;

/**
 * 描述: 弹幕视图
 */
public class BarrageView extends FrameLayout {
    /**
     * Lane count; it must be above zero before the first item, since it divides the frame height.
     */
    private int mRows;
    private int mWidth;
    private int mHeight;

    // item文字height
    private int mItemTvHeight;
    private int mStatusBarHeight;

    /**
     * Previous row; starting at 0, a first random row of 0 is moved to row 1.
     */
    private int mLastPostion;

    // 动画期时间
    private long mItemTvDuration;

    private boolean mIsVideoEnd = false;
    private boolean mIsVideoPause = false;
    private boolean mIsDestory = false;

    /**
     * The list feed compares show times with this value divided by 1000.
     */
    private long mVideoLens;

    private FrameLayout.LayoutParams mItemTvParams;

    private List<ObjectAnimator> mAnimatorList;

    /**
     * Bound to the constructing thread's looper, so every item view is built on that thread.
     */
    private Handler mHandler = new MyHandler(this);

    ForegroundColorSpan mSpan;

    public BarrageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Keeps the view only weakly, so pending delayed messages are dropped once the view has been
     * collected.
     */
    private static class MyHandler extends Handler {
        private WeakReference<BarrageView> mWeakReference;

        public MyHandler(BarrageView barrageView) {
            mWeakReference = new WeakReference<>(barrageView);
        }

        @Override
        public void handleMessage(Message msg) {
            BarrageView barrageView = mWeakReference.get();
            if (barrageView != null) {
                Bundle bundle = msg.getData();
                int postion = bundle.getInt("postion");
                // List-feed messages never put this key, so getBoolean returns false for them;
                // only the single-comment path sends true.
                boolean isSelfTextColor = bundle.getBoolean("isSelfTextColor");
                M289Response data = bundle.getParcelable("data");
                barrageView.addItemView(data, postion, isSelfTextColor);
            }
        }
    }

    private void addItemView(M289Response data, int postion, boolean isSelfTextColor) {

        // Zero means no layout pass has happened yet; -1 from a failed lookup is kept.
        if (mStatusBarHeight == 0) {
            mStatusBarHeight = getStatusBarHeight();
        }

        // The row height is fixed at the first item; for example, height 720, status bar 48 and 3
        // rows give (720 - 144) / 3 = 192 px. A zero mRows throws ArithmeticException.
        if (mItemTvParams == null) {

            mItemTvHeight = (mHeight - (mStatusBarHeight * mRows)) / mRows;

            mItemTvParams = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        }

        LinearLayout layout = (LinearLayout) LayoutInflater.from(getContext())
                .inflate(R.layout.qlcoud_barrageview_item_layout, null);

        layout.setLayoutParams(mItemTvParams);
        // The top is row * row height plus the status bar height. The left edge starts one pixel
        // inside the right border.
        layout.setY(getViewY(postion) + mStatusBarHeight);
        layout.setX(mWidth - 1);
        layout.setFitsSystemWindows(true);

        StrokeTextView textView = (StrokeTextView) layout.findViewById(R.id.barrageview_item_tv);


        //设置文字边框颜色
        textView.setOuterColor(getResources().getColor(R.color.doc_txt_color));

        // Single comments show the name and content in barrage_text_color; a name shorter than two
        // characters gets the qcloud_commentary_item_boss suffix.
        if (isSelfTextColor) {
            if (data.getFristName().length() >= 2) {
                textView.setText(data.getFristName() + " : " + data.getShowContent());
            } else {
                textView.setText(data.getFristName() + getResources().getString(R.string.qcloud_commentary_item_boss) + " : " + data.getShowContent());
            }

            //设置文字内部颜色
            textView.setInnerColor(getResources().getColor(R.color.barrage_text_color));
        } else {
            // A list entry with a non-empty reply and a content type other than "1" shows the
            // content, two tabs, then reply person, colon and reply. For example, "Nice", "Agent"
            // and "Thanks" give "Nice\t\tAgent:Thanks", with indices 0 to 4 white and the rest in
            // a reply colour.
            if (!TextUtils.isEmpty(data.getReplyContent()) && !"1".equals(data.getContentType())) {


                SpannableString spanString = new SpannableString(data.getShowContent() + "\t\t" + data.getReplyPerson() + ":" + data.getReplyContent());
                mSpan = new ForegroundColorSpan(getResources().getColor(R.color.white));
                spanString.setSpan(mSpan, 0, data.getShowContent().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                // The customer service colour is used when the reply person contains the
                // qcloud_customer_service string; otherwise service_reply_color is used. In both
                // cases the span covers the tabs too.
                if(data.getReplyPerson().contains(getResources().getString(R.string.qcloud_customer_service))) {
                    mSpan = new ForegroundColorSpan(getResources().getColor(R.color.customer_service_reply_color));
                    spanString.setSpan(mSpan, data.getShowContent().length(), spanString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                } else {
                    mSpan = new ForegroundColorSpan(getResources().getColor(R.color.service_reply_color));
                    spanString.setSpan(mSpan, data.getShowContent().length(), spanString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }

                textView.setText(spanString);
            } else if ("1".equals(data.getContentType())) {
                // The view is still added and animated; it simply scrolls across blank.
                textView.setVisibility(View.INVISIBLE);
            } else {
                // length > 1 is the same two-character rule as the single-comment branch.
                if(data.getFristName().length() > 1) {
                    textView.setText(data.getFristName() + " : " + data.getShowContent());
                }else {
                    textView.setText(data.getFristName() + getResources().getString(R.string.qcloud_commentary_item_boss) + " : " + data.getShowContent());
                }

                //设置文字内部颜色
                textView.setInnerColor(getResources().getColor(R.color.white));
            }
        }

        addView(layout);

        // The animator runs from translationX mWidth - 1 (set by setX) to -mWidth; for example, a
        // 1080 px frame moves the item from 1079 to -1080.
        final ObjectAnimator animOut = ObjectAnimator.ofFloat(layout, "translationX", -mWidth);
        animOut.setDuration(mItemTvDuration);
        TvAnimatorListener tvAnimatorListener = new TvAnimatorListener(animOut, layout);
        animOut.addListener(tvAnimatorListener);

        if (mAnimatorList == null) {
            mAnimatorList = new ArrayList<>();
        }

        mAnimatorList.add(animOut);

        // A paused item is started then paused at once, so resumeBarrageView can continue it with
        // the others.
        if (!mIsVideoPause) {
            animOut.start();
        } else {
            animOut.start();
            animOut.pause();
        }

    }

    /**
     * Picks a random row and returns its top in pixels; the status bar offset is added by the
     * caller.
     */
    private float getViewY(int positoin) {
        // The row is drawn from 0 to mRows - 1 and then moved off the previous row.
        int result = (int) (Math.random() * mRows);

        result = avoidTheSameY(result, mLastPostion);
        mLastPostion = result;
        return result * mItemTvHeight;
    }

    /**
     * With 3 rows, last 2 and current 2 become 3, which wraps to 0; any other clash moves one row
     * down.
     */
    private int avoidTheSameY(int currentPostion, int lastPostion) {

        if (currentPostion == lastPostion) {
            currentPostion = currentPostion + 1;
        }

        if (currentPostion == mRows) {
            currentPostion = 0;
        }

        return currentPostion;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        mWidth = getWidth();
        mHeight = getHeight();

        // Re-read on each layout; mWidth and mHeight follow, but the row height set at the first
        // item does not.
        mStatusBarHeight = getStatusBarHeight();
    }

    /**
     * Resolves status_bar_height from the platform's internal dimen class by reflection; any
     * exception is logged and -1 is returned.
     */
    private int getStatusBarHeight() {

        int statusBarHeight = -1;
        try {
            Class<?> clazz = Class.forName("com.android.internal.R$dimen");
            Object object = clazz.newInstance();

            String statusHeight = clazz.getField("status_bar_height").get(object).toString();
            int height = Integer.parseInt(statusHeight);

            statusBarHeight = getResources().getDimensionPixelSize(height);

        } catch (Exception ex) {
            WinLog.e(ex);
        }

        return statusBarHeight;
    }

    /**
     * Links one animator to its own item view so that the end callback removes exactly that pair.
     */
    class TvAnimatorListener implements Animator.AnimatorListener {

        private ObjectAnimator mAnimout;
        private LinearLayout mLayout;

        TvAnimatorListener(ObjectAnimator animout, LinearLayout layout) {

            this.mAnimout = animout;
            this.mLayout = layout;
        }

        @Override
        public void onAnimationStart(Animator animation) {
        }

        @Override
        public void onAnimationEnd(Animator animation) {
            // Removes the finished view from the frame and its animator from mAnimatorList.
            mAnimout.cancel();
            mLayout.clearAnimation();
            removeView(mLayout);
            mAnimatorList.remove(mAnimout);
        }

        @Override
        public void onAnimationCancel(Animator animation) {
        }

        @Override
        public void onAnimationRepeat(Animator animation) {
        }
    }

    /**
     * Posts each qualifying item 50 ms ahead and then sleeps 100 ms, spacing lines about 100 ms
     * apart; skipped entries cause no sleep. The walk stops once the destroy or video-end flag is
     * set.
     */
    private void startBarrageView(final ArrayList<M289Response> data) {

        new Thread() {
            @Override
            public void run() {
                for (int i = 0, size = data.size(); i < size; i++) {
                    if (mIsDestory || mIsVideoEnd) {
                        break;
                    }

                    try {
                        Message message = new Message();
                        Bundle bundle = new Bundle();
                        M289Response response = data.get(i);
                        bundle.putParcelable("data", response);
                        bundle.putInt("postion", i);
                        message.setData(bundle);

                        // Integer division: a mVideoLens of 125400 gives 125, so a show time of
                        // 125 is skipped and 124 is shown.
                        if (response != null && (response.getShowtTime()) < mVideoLens / 1000) {
                            mHandler.sendMessageDelayed(message, 50);
                            Thread.sleep(100);
                        }
                    } catch (InterruptedException ex) {
                        WinLog.e(ex);
                    }
                }
            }
        }.start();
    }

    /**
     * Posts one comment 150 ms later with a random position and isSelfTextColor set to true,
     * unless the view has been destroyed or the video has ended.
     */
    private void startBarrageView(M289Response data) {

        if (!mIsDestory && !mIsVideoEnd) {
            Message sMessage = new Message();
            Bundle bundle = new Bundle();
            bundle.putParcelable("data", data);
            bundle.putInt("postion", (int) (Math.random() * mRows));
            bundle.putBoolean("isSelfTextColor", true);
            sMessage.setData(bundle);
            mHandler.sendMessageDelayed(sMessage, 150);
        }
    }


    /**
     * Pauses only existing animators; new items depend on mIsVideoPause, which is set through
     * setIsVideoPause.
     */
    public void pauseBarrageView() {
        if (mAnimatorList != null) {
            for (ObjectAnimator animator : mAnimatorList) {
                animator.pause();
            }
        }
    }

    public void resumeBarrageView() {
        if (mAnimatorList != null) {
            for (ObjectAnimator animator : mAnimatorList) {
                animator.resume();
            }
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

    }

    public void lsetBarrageDataList(final ArrayList<M289Response> data) {
        // The feeder thread gets its own copy: the caller refills its list on the next second.
        startBarrageView(new ArrayList<M289Response>(data));
    }

    public void lsetBarrageData(M289Response data) {
        startBarrageView(data);
    }

    public void setRows(int rows) {
        this.mRows = rows;
    }

    public void setItemTvDuration(long duration) {
        this.mItemTvDuration = duration;
    }

    public void setIsVideoEnd(boolean isVideoEnd) {
        this.mIsVideoEnd = isVideoEnd;
    }

    public void setIsDestory(boolean isDestory) {
        this.mIsDestory = isDestory;
    }

    public void setVideoLens(long videoLens) {
        this.mVideoLens = videoLens;
    }

    /**
     * Applies only to items created afterwards.
     */
    public void setIsVideoPause(boolean isVideoPause) {
        this.mIsVideoPause = isVideoPause;
    }
}
