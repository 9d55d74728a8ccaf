/*
 * Scrolls comment lines from the right edge of this frame to past its left edge, each on a
 * randomly chosen row. Comments arrive either as a list, which a background thread walks in order,
 * or one at a time. Each comment is packed into a Bundle and posted to a Handler, so addItemView
 * and the view building run on the Handler's looper. addItemView draws one line for the comment
 * and one for each of its replies, and starts an ObjectAnimator that stays in mAnimatorList until
 * its end listener removes both the view and the animator. setRows and a layout pass must come
 * before the first item, because the row height is fixed from them at that moment.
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
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import net.zenvotro.qcloudsdk.R;
import net.zenvotro.winbase.p.CommentPojo;
import net.zenvotro.winbase.utils.UtilsCollections;

/**
 * 描述: 弹幕视图
 */
public class BarrageNewView extends FrameLayout {
    /**
     * Number of horizontal lanes; it must be above zero before the first item, because it divides
     * the frame height.
     */
    private int mRows;
    private int mWidth;
    private int mHeight;

    // item文字height
    private int mItemTvHeight;
    private int mStatusBarHeight;

    /**
     * Row used by the previous item; it starts at 0, so a first random row of 0 is pushed to row
     * 1.
     */
    private int mLastPostion;

    // 动画期时间
    private long mItemTvDuration;

    private boolean mIsVideoEnd = false;
    private boolean mIsVideoPause = false;
    private boolean mIsDestory = false;

    /**
     * Upper bound for an item's display time in the list feed; items whose time is not below it
     * are skipped.
     */
    private long mVideoLens;

    private FrameLayout.LayoutParams mItemTvParams;

    private List<ObjectAnimator> mAnimatorList;

    /**
     * Built in a field initializer, so it binds to the looper of the thread that constructs the
     * view, and every item view is created on that thread.
     */
    private Handler mHandler = new MyHandler(this);

    ForegroundColorSpan mSpan;

    public BarrageNewView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Holds the view only weakly, so queued delayed messages do not keep it reachable; once it is
     * collected, those messages are dropped.
     */
    private static class MyHandler extends Handler {
        private WeakReference<BarrageNewView> mWeakReference;

        public MyHandler(BarrageNewView barrageNewView) {
            mWeakReference = new WeakReference<>(barrageNewView);
        }

        @Override
        public void handleMessage(Message msg) {
            BarrageNewView barrageNewView = mWeakReference.get();
            if (barrageNewView != null) {
                // Reads the "postion" and "data" keys written by both startBarrageView overloads.
                Bundle bundle = msg.getData();
                int postion = bundle.getInt("postion");
                CommentPojo data = bundle.getParcelable("data");
                barrageNewView.addItemView(data, postion);
            }
        }
    }

    /**
     * A nickname shorter than two characters gets the qcloud_commentary_item_boss string appended;
     * for example, "A" becomes "A" + suffix + " : ", while "Tom" becomes "Tom : ".
     */
    private void addItemView(CommentPojo data, int postion) {
        String replyPeople = "";
        if (data.getUserNickName().length() >= 2) {
            replyPeople = data.getUserNickName() + " : ";
        } else {
            replyPeople = data.getUserNickName() + getResources().getString(R.string.qcloud_commentary_item_boss) + " : ";
        }
        addView(replyPeople, data.getContent(), postion);
        // Each reply becomes its own scrolling line, labelled with its reply person and a bare
        // colon with no spaces.
        if (!UtilsCollections.isEmpty(data.getReplyCommentList())) {

            for(int i=0; i< data.getReplyCommentList().size();i++){
                replyPeople = data.getReplyCommentList().get(i).getReplyPeople() + "";
                replyPeople += ":";
                addView(replyPeople, data.getReplyCommentList().get(i).getReplyComment(), postion);
            }

        }
    }


    private void addView(String replyPeople, String replyComment, int postion) {

        // Zero means onLayout has not run yet; a failed lookup leaves -1, which is not retried
        // here.
        if (mStatusBarHeight == 0) {
            mStatusBarHeight = getStatusBarHeight();
        }

        // The row height is computed only once, from the size known at the first item; for
        // example, height 800, status bar 60 and 4 rows give (800 - 240) / 4 = 140 px, and later
        // resizes keep that value. A zero mRows throws ArithmeticException here.
        if (mItemTvParams == null) {

            mItemTvHeight = (mHeight - (mStatusBarHeight * mRows)) / mRows;

            mItemTvParams = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        }

        LinearLayout layout = (LinearLayout) LayoutInflater.from(getContext())
                .inflate(R.layout.qlcoud_barrageview_item_layout, null);

        layout.setLayoutParams(mItemTvParams);
        // The item's top is its row offset plus one status bar height, e.g. row 2 gives 2 * 140 +
        // 60 = 340. Its left edge starts one pixel inside the right border.
        layout.setY(getViewY(postion) + mStatusBarHeight);
        layout.setX(mWidth - 1);
        layout.setFitsSystemWindows(true);

        StrokeTextView textView = (StrokeTextView) layout.findViewById(R.id.barrageview_item_tv);


        //设置文字边框颜色
        textView.setOuterColor(getResources().getColor(R.color.doc_txt_color));


        //设置文字内部颜色
        textView.setInnerColor(getResources().getColor(R.color.C16));

        mSpan = new ForegroundColorSpan(getResources().getColor(R.color.barrage_text_color));
        SpannableString spanString = new SpannableString(replyPeople + replyComment);
        // The span covers only the name prefix; for example, "Tom : " colours indices 0 to 6, and
        // the comment text keeps the stroke colours set above.
        spanString.setSpan(mSpan, 0, replyPeople.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(spanString);

        addView(layout);

        // Given a single value, the animator runs from the current translationX, which setX made
        // mWidth - 1, to -mWidth; a 1080 px frame moves the item from 1079 to -1080 over
        // mItemTvDuration.
        final ObjectAnimator animOut = ObjectAnimator.ofFloat(layout, "translationX", -mWidth);
        animOut.setDuration(mItemTvDuration);
        TvAnimatorListener tvAnimatorListener = new TvAnimatorListener(animOut, layout);
        animOut.addListener(tvAnimatorListener);

        if (mAnimatorList == null) {
            mAnimatorList = new ArrayList<>();
        }

        mAnimatorList.add(animOut);

        // When paused, the animator is started and then paused at once, so it is listed in
        // mAnimatorList and moves again on resumeBarrageView.
        if (!mIsVideoPause) {
            animOut.start();
        } else {
            animOut.start();
            animOut.pause();
        }

    }

    /**
     * Returns the top of a random row in pixels (row * mItemTvHeight), without the status bar
     * offset that the caller adds.
     */
    private float getViewY(int positoin) {
        // The row is drawn from 0 to mRows - 1 and then moved off the previous row.
        int result = (int) (Math.random() * mRows);

        result = avoidTheSameY(result, mLastPostion);
        mLastPostion = result;
        return result * mItemTvHeight;
    }

    /**
     * With 4 rows, current 1 and last 1 give 2, and current 3 and last 3 give 4, which wraps to 0.
     * With one row, every item lands on row 0.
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

        // The status bar height is re-read on every layout pass; mWidth and mHeight follow the new
        // size, but mItemTvHeight does not.
        mStatusBarHeight = getStatusBarHeight();
    }

    /**
     * Looks up the status_bar_height resource id by reflection on the platform's internal dimen
     * class and resolves it to pixels; any exception leaves the result at -1.
     */
    private int getStatusBarHeight() {

        int statusBarHeight = -1;
        try {
            Class<?> clazz = Class.forName("com.android.internal.R$dimen");
            Object object = clazz.newInstance();

            String statusHeight = clazz.getField("status_bar_height").get(object).toString();
            int height = Integer.parseInt(statusHeight);

            statusBarHeight = getResources().getDimensionPixelSize(height);

        } catch (Exception e) {
            e.printStackTrace();
        }

        return statusBarHeight;
    }

    /**
     * Ties one animator to its own view, so the end callback removes exactly that item.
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
            // Takes the finished item off the frame and out of mAnimatorList, so pause and resume
            // no longer reach it.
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
     * Posts each item whose display time is below mVideoLens 50 ms ahead, then sleeps 100 ms, so
     * lines appear about 100 ms apart; skipped items cost no wait. The loop stops as soon as the
     * destroy or video-end flag is seen.
     */
    private void startBarrageView(final List<CommentPojo> data) {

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
                        CommentPojo response = data.get(i);
                        bundle.putParcelable("data", response);
                        bundle.putInt("postion", i);
                        message.setData(bundle);

                        // The display time is parsed as a long and compared with mVideoLens
                        // unscaled. A non-numeric value throws NumberFormatException, which is not
                        // caught here and ends the thread.
                        if (response != null && (Long.parseLong(response.getDisplayTime())) < mVideoLens) {
                            mHandler.sendMessageDelayed(message, 50);
                            Thread.sleep(100);
                        }
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        }.start();
    }

    /**
     * Sends one comment 150 ms later with a random position; nothing is sent once the destroy or
     * video-end flag is set.
     */
    private void startBarrageView(CommentPojo data) {

        if (!mIsDestory && !mIsVideoEnd) {
            Message sMessage = new Message();
            Bundle bundle = new Bundle();
            bundle.putParcelable("data", data);
            bundle.putInt("postion", (int) (Math.random() * mRows));
            sMessage.setData(bundle);
            mHandler.sendMessageDelayed(sMessage, 150);
        }
    }


    /**
     * Reaches only animators already created; items added later check mIsVideoPause instead, which
     * is set separately through setIsVideoPause.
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

    public void lsetBarrageDataList(final List<CommentPojo> data) {
        // The feeder thread gets its own copy: the caller refills its list on the next second.
        startBarrageView(new ArrayList<CommentPojo>(data));
    }

    public void lsetBarrageData(CommentPojo data) {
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
     * Affects only items created after the call; running animators follow pauseBarrageView and
     * resumeBarrageView.
     */
    public void setIsVideoPause(boolean isVideoPause) {
        this.mIsVideoPause = isVideoPause;
    }
}
