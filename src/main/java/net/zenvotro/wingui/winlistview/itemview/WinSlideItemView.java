package net.zenvotro.wingui.winlistview.itemview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;

import net.zenvotro.wingui.R;

/**
 * Row whose content slides left to show a menu on its right. Released past half of the menu's
 * width it opens fully, otherwise it closes. The data is the content view and the menu view.
 */
class WinSlideItemView<T> extends HorizontalScrollView implements IItemView<T> {
    private FrameLayout mViewContent;
    private FrameLayout mSlideMenuContent;
    private ISlideItemViewListener mListener;

    public WinSlideItemView(Context context) {
        super(context);
        initView(context);
    }

    private void initView(Context context) {
        setHorizontalScrollBarEnabled(false);
        setOverScrollMode(OVER_SCROLL_NEVER);
        View view = LayoutInflater.from(context).inflate(R.layout.gui_item_slide_view, this, false);
        addView(view);
        mViewContent = (FrameLayout) findViewById(R.id.view_content);
        mSlideMenuContent = (FrameLayout) findViewById(R.id.slide_menu_content);
        mViewContent.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap on an open row only closes it.
                if (getScrollX() > 0) {
                    shrink();
                } else if (mListener != null) {
                    mListener.onViewContentClick(v);
                }
            }
        });
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The content is as wide as the row, so the menu starts just outside it.
        ViewGroup.LayoutParams lp = mViewContent.getLayoutParams();
        int width = MeasureSpec.getSize(widthMeasureSpec);
        if (width > 0 && lp.width != width) {
            lp.width = width;
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            if (getScrollX() > mSlideMenuContent.getWidth() / 2) {
                smoothScrollTo(mSlideMenuContent.getWidth(), 0);
            } else {
                shrink();
            }
            return true;
        }
        return super.onTouchEvent(ev);
    }

    public void setViewContent(View view) {
        mViewContent.removeAllViews();
        mViewContent.addView(view);
    }

    public void setSlideMenuContent(View view) {
        mSlideMenuContent.removeAllViews();
        mSlideMenuContent.addView(view);
    }

    public void setViewContentOnClickListener(ISlideItemViewListener listener) {
        mListener = listener;
    }

    /**
     * Closes the menu.
     */
    public void shrink() {
        smoothScrollTo(0, 0);
    }

    /**
     * Item 0 is the content view and item 1, when given, the menu view; at least one is needed.
     */
    @Override
    public void setDataSource(T... t) throws Exception {
        if (t.length <= 0) {
            throw new Exception("setDataSource missing parameters");
        }
        setViewContent((View) t[0]);
        if (t.length > 1) {
            setSlideMenuContent((View) t[1]);
        }
    }
}
