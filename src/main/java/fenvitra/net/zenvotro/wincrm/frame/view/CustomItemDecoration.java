/*
 * Adds separator lines to a RecyclerView. getItemOffsets reserves room after each item and onDraw
 * paints the drawable into that room, both picking the direction from the orientation given to the
 * constructor. Only LinearLayoutManager.VERTICAL gives horizontal lines below items; any other
 * value gives vertical lines to the right of items.
 */
package fenvitra.net.zenvotro.wincrm.frame.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 列表分割线。VERTICAL 在每个条目下方画一条横线，HORIZONTAL 在每个条目右侧画一条竖线；
 * 线的样子由 setDrawable 给出（取其固有高度或宽度），没有设置时不画。
 */
public class CustomItemDecoration extends RecyclerView.ItemDecoration {

    private int mOrientation;
    private Drawable mDivider;

    public CustomItemDecoration(Context context, int orientation) {
        mOrientation = orientation;
    }

    public void setDrawable(Drawable drawable) {
        mDivider = drawable;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // With no drawable no space is reserved, matching onDraw, which then draws nothing.
        if (mDivider == null) {
            outRect.set(0, 0, 0, 0);
            return;
        }
        if (mOrientation == LinearLayoutManager.VERTICAL) {
            outRect.set(0, 0, 0, mDivider.getIntrinsicHeight());
        } else {
            outRect.set(0, 0, mDivider.getIntrinsicWidth(), 0);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        if (mDivider == null) {
            return;
        }
        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            if (mOrientation == LinearLayoutManager.VERTICAL) {
                // The line starts past the child's bottom margin, where the reserved offset
                // begins, and spans the child's width; e.g. a child ending at 300 with margin 8
                // and a 2-pixel drawable gets a line from 308 to 310.
                int top = child.getBottom() + params.bottomMargin;
                int bottom = top + mDivider.getIntrinsicHeight();
                mDivider.setBounds(child.getLeft(), top, child.getRight(), bottom);
            } else {
                int left = child.getRight() + params.rightMargin;
                int right = left + mDivider.getIntrinsicWidth();
                mDivider.setBounds(left, child.getTop(), right, child.getBottom());
            }
            mDivider.draw(c);
        }
    }
}
