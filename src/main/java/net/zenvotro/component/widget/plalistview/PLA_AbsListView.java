/*
 * Builds a ScrollView holding a row of equal-width vertical columns and fills them from the
 * adapter. Each data change or new adapter removes all item views and rebuilds them, putting each
 * item in the column whose measured items are shortest so far. Clicks on items go to the base
 * class's item click. Each scroll of the inner ScrollView, and each rebuild with an adapter,
 * reports which items overlap the visible area.
 */
package net.zenvotro.component.widget.plalistview;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ScrollView;

import java.util.ArrayList;
import java.util.List;

/**
 * 多列瀑布流列表：各项依次放到当前最短的一列，整体竖直滚动。
 * 滚动时按可见的项通知滚动监听。
 */
public class PLA_AbsListView extends PLA_AdapterView<ListAdapter> {

    public interface IOnScrollListener {
        void onScrollStateChanged(PLA_AbsListView view, int scrollState);

        void onScroll(PLA_AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount);
    }

    private final ScrollView mScrollView;
    private final LinearLayout mColumnsLayout;
    private final List<LinearLayout> mColumns = new ArrayList<LinearLayout>();
    private final List<View> mItemViews = new ArrayList<View>();
    private ListAdapter mAdapter;
    private IOnScrollListener mOnScrollListener;

    private final DataSetObserver mObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            layoutItems();
        }

        @Override
        public void onInvalidated() {
            layoutItems();
        }
    };

    /**
     * columnCount must be at least 1, since an item goes to column 0 when no other column is
     * shorter.
     */
    public PLA_AbsListView(Context context, AttributeSet attrs, int columnCount) {
        super(context, attrs);
        mScrollView = new ScrollView(context);
        mColumnsLayout = new LinearLayout(context);
        mColumnsLayout.setOrientation(LinearLayout.HORIZONTAL);
        for (int i = 0; i < columnCount; i++) {
            LinearLayout column = new LinearLayout(context);
            column.setOrientation(LinearLayout.VERTICAL);
            // Width 0 with weight 1 gives each column an equal share of the row.
            mColumnsLayout.addView(column, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
            mColumns.add(column);
        }
        mScrollView.addView(mColumnsLayout, new ScrollView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        addView(mScrollView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mScrollView.getViewTreeObserver().addOnScrollChangedListener(new ViewTreeObserver.OnScrollChangedListener() {
            @Override
            public void onScrollChanged() {
                notifyScroll();
            }
        });
    }

    @Override
    public ListAdapter getAdapter() {
        return mAdapter;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        if (mAdapter != null) {
            mAdapter.unregisterDataSetObserver(mObserver);
        }
        mAdapter = adapter;
        if (mAdapter != null) {
            mAdapter.registerDataSetObserver(mObserver);
        }
        layoutItems();
    }

    public void lsetOnScrollListener(IOnScrollListener listener) {
        mOnScrollListener = listener;
    }

    /**
     * Puts every item into the column that is shortest so far.
     */
    private void layoutItems() {
        for (LinearLayout column : mColumns) {
            column.removeAllViews();
        }
        mItemViews.clear();
        if (mAdapter == null) {
            return;
        }
        int[] heights = new int[mColumns.size()];
        // Each column's width is the view width divided by the column count. Before the first
        // layout the width is 0, and items are then measured with an unspecified width instead.
        int widthSpec = MeasureSpec.makeMeasureSpec(Math.max(0, getWidth() / Math.max(1, mColumns.size())),
                getWidth() > 0 ? MeasureSpec.EXACTLY : MeasureSpec.UNSPECIFIED);
        for (int i = 0; i < mAdapter.getCount(); i++) {
            int shortest = 0;
            // Ties go to the lowest column index; heights 300, 200 and 200 put the next item in
            // column 1.
            for (int c = 1; c < heights.length; c++) {
                if (heights[c] < heights[shortest]) {
                    shortest = c;
                }
            }
            // convertView is always null, so the adapter gets no old view to reuse.
            final View view = mAdapter.getView(i, null, mColumns.get(shortest));
            final int position = i;
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The click reports the item's adapter position and id, whatever column it
                    // sits in.
                    performItemClick(view, position, mAdapter.getItemId(position));
                }
            });
            mColumns.get(shortest).addView(view);
            // Measured right away, so the column heights used to choose a column are known before
            // the next item.
            view.measure(widthSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            heights[shortest] += view.getMeasuredHeight();
            mItemViews.add(view);
        }
        notifyScroll();
    }

    private void notifyScroll() {
        if (mOnScrollListener == null) {
            return;
        }
        int top = mScrollView.getScrollY();
        int bottom = top + mScrollView.getHeight();
        int first = -1;
        int visible = 0;
        for (int i = 0; i < mItemViews.size(); i++) {
            View v = mItemViews.get(i);
            // Item positions are relative to their column, which starts at the top of the scrolled
            // content, so they compare directly with the scroll offset. An item counts if it
            // overlaps the window at all.
            if (v.getBottom() >= top && v.getTop() <= bottom) {
                if (first < 0) {
                    first = i;
                }
                visible++;
            }
        }
        // first is the lowest visible adapter position, or 0 when nothing is visible; the count
        // spans all columns.
        mOnScrollListener.onScroll(this, Math.max(first, 0), visible, mItemViews.size());
    }
}
