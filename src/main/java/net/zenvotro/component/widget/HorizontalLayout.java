/*
 * Lays out every item of an adapter side by side in one horizontal row.
 */
package net.zenvotro.component.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

/**
 * 横向排列适配器各项的布局（如点赞头像）。
 */
public class HorizontalLayout extends LinearLayout {

    public HorizontalLayout(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
    }

    public HorizontalLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    /**
     * Lays out one view per adapter item; an item that is an image without a picture shows
     * defaultResId.
     */
    public void setAdapterForArticle(BaseAdapter adapter, int defaultResId) {
        // Clears earlier views so a repeated call replaces the row.
        removeAllViews();
        for (int i = 0; i < adapter.getCount(); i++) {
            // No view is passed for reuse, so the adapter builds a fresh view for each item on
            // each call.
            View view = adapter.getView(i, null, this);
            // Only an ImageView left without a drawable gets the default picture.
            if (view instanceof ImageView && ((ImageView) view).getDrawable() == null) {
                ((ImageView) view).setImageResource(defaultResId);
            }
            addView(view);
        }
    }
}
