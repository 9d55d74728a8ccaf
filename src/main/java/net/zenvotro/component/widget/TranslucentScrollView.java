/*
 * Sets the alpha of a given drawable from the vertical scroll, on every scroll change and once
 * when the drawable is set.
 */
package net.zenvotro.component.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * 滚动时让标题栏背景渐显的ScrollView：在顶部时背景全透明，向下滚过一屏的三分之一时完全不透明。
 */
public class TranslucentScrollView extends ScrollView {

    private Drawable mTransView;

    public TranslucentScrollView(Context context) {
        super(context);
    }

    public TranslucentScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTransView(Drawable drawable) {
        mTransView = drawable;
        updateAlpha(getScrollY());
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        updateAlpha(t);
    }

    private void updateAlpha(int scrollY) {
        if (mTransView != null) {
            // The range is a third of the screen height and at least 1, so there is no division by
            // zero; with a 1920 px screen, a 320 px scroll gives 320 * 255 / 640 = 127.
            int range = Math.max(1, getResources().getDisplayMetrics().heightPixels / 3);
            mTransView.setAlpha(Math.max(0, Math.min(255, scrollY * 255 / range)));
        }
    }
}
