/*
 * Pull-to-refresh header with an arrow, a hint text and a progress bar, driven by the swipe
 * container through SwipeTrigger and SwipeRefreshTrigger. While the pull is not complete, onMove
 * compares the offset with the header's height and switches the arrow and text between normal and
 * ready. onRefresh replaces the arrow with the progress bar, and onComplete changes only the text.
 * onReset restores the arrow and text and hides the progress bar again.
 */
package net.zenvotro.wingui.winlistview.winrecycleview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import net.zenvotro.winbase.winlog.WinLog;
import net.zenvotro.wingui.R;

/**
 * 头布局。
 * Xlist刷新头。
 */
public class SwipeRefreshHeaderLayout extends FrameLayout implements SwipeRefreshTrigger, SwipeTrigger {

    private ProgressBar mProgressBar;

    private TextView mTipTv;

    private ImageView mArrowImageView;

    public SwipeRefreshHeaderLayout(Context context) {
        super(context);
        init(context);
    }

    public SwipeRefreshHeaderLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public SwipeRefreshHeaderLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.gui_lv_header_layout, this);
        mTipTv = (TextView) findViewById(R.id.xlistview_header_hint_textview);
        mArrowImageView = (ImageView) findViewById(R.id.xlistview_header_arrow);
        mProgressBar = (ProgressBar) findViewById(R.id.xlistview_header_progressbar);
    }

    @Override
    public void onRefresh() {
        mTipTv.setText(R.string.xlistview_header_hint_loading);
        // INVISIBLE rather than GONE keeps the arrow's space, so the header layout does not shift
        // when the progress bar appears.
        mArrowImageView.setVisibility(View.INVISIBLE);
        mProgressBar.setVisibility(View.VISIBLE);
        WinLog.t("info", "onRefresh");
    }

    @Override
    public void onMove(int eventY, boolean isComplete, boolean automatic) {
        if (!isComplete) {
            // Unlike the footer, the raw offset is used: with a height of 150, an offset of 160
            // rotates the arrow 180 degrees about the X axis and shows the ready text, while 100
            // restores both.
            if (eventY >= getHeight()) {
                mArrowImageView.setRotationX(180);
                mTipTv.setText(R.string.xlistview_header_hint_ready);
                mTipTv.postInvalidate();
            } else {
                mTipTv.setText(R.string.xlistview_header_hint_normal);
                mArrowImageView.setRotationX(0);
            }
        }
    }

    @Override
    public void onRelease() {
        WinLog.s("info", "onRelease");
    }

    public void onPrepare() {
        mTipTv.setText(R.string.xlistview_header_hint_normal);
        WinLog.t("info", "onPrepare");
    }

    @Override
    public void onComplete() {
        // Arrow and progress bar are left as they are; only onReset switches them back.
        mTipTv.setText(getContext().getString(R.string.refresh_to_complete));
        WinLog.s("info", "onComplete");
    }

    @Override
    public void onReset() {
        mTipTv.setText(R.string.xlistview_header_hint_normal);
        mArrowImageView.setVisibility(View.VISIBLE);
        mProgressBar.setVisibility(View.INVISIBLE);
        WinLog.s("info", "onReset");
    }
}
