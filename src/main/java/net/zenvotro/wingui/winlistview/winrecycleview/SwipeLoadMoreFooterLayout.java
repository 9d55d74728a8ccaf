/*
 * Load-more footer that shows a hint text while the list is pulled up and swaps it for a progress
 * indicator while loading. The swipe container drives it through SwipeTrigger and
 * SwipeLoadMoreTrigger callbacks: onMove picks between the normal and ready texts, onLoadMore
 * shows progress, and onReset restores the hint.
 */
package net.zenvotro.wingui.winlistview.winrecycleview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import net.zenvotro.wingui.R;

/**
 * lv底部加载view
 */
public class SwipeLoadMoreFooterLayout extends FrameLayout implements SwipeLoadMoreTrigger, SwipeTrigger {

    private View mProgressBar;

    private TextView mHintView;

    /**
     * Loaded from resources in init and replaced by setFootViewNormalText; shown at the next
     * onMove, onPrepare or onReset.
     */
    private String mFootNormalText;

    private String mFootReadyText;

    private Context mContext;

    /**
     * Each constructor inflates the footer once through init.
     */
    public SwipeLoadMoreFooterLayout(Context context) {
        super(context);
        init(context);
    }

    public SwipeLoadMoreFooterLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public SwipeLoadMoreFooterLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        mContext = context;
        mFootNormalText = mContext.getString(R.string.xlistview_footer_hint_normal);
        mFootReadyText = mContext.getString(R.string.xlistview_footer_hint_ready);
        LayoutInflater.from(mContext).inflate(R.layout.gui_lv_footer_layout, this);
        mProgressBar = findViewById(R.id.xlistview_footer_progressbar);
        mHintView = (TextView) findViewById(R.id.xlistview_footer_hint_textview);
    }


    public void setFootViewNormalText(int resTextId) {
        mFootNormalText = mContext.getResources().getString(resTextId);
    }

    public void setFootViewReadyText(int resTextId) {
        mFootReadyText = mContext.getResources().getString(resTextId);
    }

    @Override
    public void onLoadMore() {
        // While loading the hint is GONE, so the progress bar has the footer to itself until
        // onReset.
        mProgressBar.setVisibility(VISIBLE);
        mHintView.setVisibility(GONE);
    }

    @Override
    public void onMove(int eventY, boolean isComplete, boolean automatic) {
        if (!isComplete) {
            // The offset's absolute value is compared with the footer's height, so the sign of the
            // pull does not matter: with a height of 120, an offset of -130 shows the ready text
            // and -80 the normal text.
            if (Math.abs(eventY) >= getHeight()) {
                mHintView.setText(mFootReadyText);
                mHintView.postInvalidate();
            } else {
                mHintView.setText(mFootNormalText);
            }
        }
    }

    @Override
    public void onRelease() {
    }

    public void onPrepare() {
        mHintView.setText(mFootNormalText);
    }

    @Override
    public void onComplete() {

    }

    @Override
    public void onReset() {
        mProgressBar.setVisibility(GONE);
        mHintView.setVisibility(VISIBLE);
        mHintView.setText(mFootNormalText);
    }
}
