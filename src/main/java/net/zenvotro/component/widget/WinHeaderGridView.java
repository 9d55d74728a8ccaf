/*
 * Wraps the given adapter so header views come first, each filling one whole row, followed by the
 * adapter's items with an optional fixed size and padding. A header row is made of as many cells
 * as there are columns. The first cell returns the header inside a container measured at the
 * grid's full inner width, and the others are invisible fillers of the header's height. While the
 * grid observes the wrapper, it forwards data changes from the inner adapter. Whether to wrap at
 * all is decided in setAdapter.
 */
package net.zenvotro.component.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ListAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 可加头部的GridView：每个头部占一整行，随表格一起滚动。
 * 头部所在的格子的id为-1，表格项的位置从头部之后开始、id为原适配器的id。
 */
public class WinHeaderGridView extends GridView {

    private final List<View> mHeaderViews = new ArrayList<View>();
    private int mItemWidth;
    private int mItemHeight;
    private int mChildMarginH;
    private int mChildMarginV;

    public WinHeaderGridView(Context context) {
        super(context);
    }

    public WinHeaderGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WinHeaderGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Must come before setAdapter.
     */
    public void addHeaderView(View view) {
        mHeaderViews.add(view);
    }

    /**
     * Every item view gets this size in pixels.
     */
    public void setItemSize(int width, int height) {
        mItemWidth = width;
        mItemHeight = height;
    }

    /**
     * Space in pixels around every item view.
     */
    public void setChildMargin(int horizontal, int vertical) {
        mChildMarginH = horizontal;
        mChildMarginV = vertical;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // The adapter is passed straight through when there is no header, no item width and no
        // margin; any one of these makes it wrapped.
        super.setAdapter(mHeaderViews.isEmpty() && mItemWidth == 0 && mChildMarginH == 0 && mChildMarginV == 0
                ? adapter : new HeaderAdapter(adapter));
    }

    /**
     * A header cell as wide as the whole grid.
     */
    private class FullWidthLayout extends FrameLayout {
        FullWidthLayout(Context context) {
            super(context);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            // Uses the grid's measured width less its padding, so the header spans all columns
            // instead of one column's width; the parent's measure mode is kept.
            int width = WinHeaderGridView.this.getMeasuredWidth() - WinHeaderGridView.this.getPaddingLeft()
                    - WinHeaderGridView.this.getPaddingRight();
            super.onMeasure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.getMode(widthMeasureSpec)), heightMeasureSpec);
        }
    }

    private class HeaderAdapter extends BaseAdapter {

        private final ListAdapter mAdapter;
        private int mObserverCount;
        private final DataSetObserver mInnerObserver = new DataSetObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }

            @Override
            public void onInvalidated() {
                notifyDataSetInvalidated();
            }
        };

        HeaderAdapter(ListAdapter adapter) {
            mAdapter = adapter;
        }

        @Override
        public void registerDataSetObserver(DataSetObserver observer) {
            super.registerDataSetObserver(observer);
            // The inner adapter is observed only while this wrapper has at least one observer: the
            // first registration hooks it, and the last removal unhooks it.
            if (mAdapter != null && mObserverCount++ == 0) {
                mAdapter.registerDataSetObserver(mInnerObserver);
            }
        }

        @Override
        public void unregisterDataSetObserver(DataSetObserver observer) {
            super.unregisterDataSetObserver(observer);
            if (mAdapter != null && --mObserverCount == 0) {
                mAdapter.unregisterDataSetObserver(mInnerObserver);
            }
        }

        private int getColumns() {
            // At least 1, so the header cell count and the division and remainder in getView never
            // use zero columns.
            return Math.max(1, getNumColumns());
        }

        private int getHeaderCells() {
            // Each header takes a full row; 2 headers in 3 columns use positions 0 to 5, and
            // position 6 is the adapter's item 0.
            return mHeaderViews.size() * getColumns();
        }

        @Override
        public int getCount() {
            return getHeaderCells() + (mAdapter == null ? 0 : mAdapter.getCount());
        }

        @Override
        public Object getItem(int position) {
            int p = position - getHeaderCells();
            return (p < 0) ? null : mAdapter.getItem(p);
        }

        @Override
        public long getItemId(int position) {
            int p = position - getHeaderCells();
            return (p < 0) ? -1 : mAdapter.getItemId(p);
        }

        @Override
        public boolean isEnabled(int position) {
            int p = position - getHeaderCells();
            return p >= 0 && mAdapter.isEnabled(p);
        }

        @Override
        public boolean areAllItemsEnabled() {
            // False so the grid asks isEnabled per position, which keeps header cells from being
            // clicked.
            return false;
        }

        @Override
        public int getViewTypeCount() {
            // Types 0 and 1 are kept for this wrapper, and the adapter's types follow from 2.
            return 2 + (mAdapter == null ? 0 : mAdapter.getViewTypeCount());
        }

        @Override
        public int getItemViewType(int position) {
            int p = position - getHeaderCells();
            if (p < 0) {
                // The header cell gets the list's header-or-footer type, which the grid does not
                // recycle; the filler cells share type 0.
                return (position % getColumns() == 0) ? ITEM_VIEW_TYPE_HEADER_OR_FOOTER : 0;
            }
            return 2 + mAdapter.getItemViewType(p);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            int p = position - getHeaderCells();
            if (p < 0) {
                // Integer division picks the header of this row; with 3 columns, positions 3, 4
                // and 5 all belong to header 1.
                View header = mHeaderViews.get(position / getColumns());
                if (position % getColumns() == 0) {
                    // the header itself, drawn over the whole row, in the one container it keeps
                    if (!(header.getParent() instanceof FullWidthLayout)) {
                        // Runs only the first time; later calls return the same container rather
                        // than adding the header to a second parent.
                        new FullWidthLayout(getContext()).addView(header);
                    }
                    return (View) header.getParent();
                }
                // the other cells of a header row keep the header's height
                View filler = (convertView != null) ? convertView : new View(getContext());
                // Before the header has been laid out its height is 0, so the filler then has no
                // minimum height.
                filler.setMinimumHeight(header.getHeight());
                filler.setVisibility(View.INVISIBLE);
                return filler;
            }
            View view = mAdapter.getView(p, convertView, parent);
            if (mItemWidth > 0 && mItemHeight > 0) {
                view.setLayoutParams(new AbsListView.LayoutParams(mItemWidth, mItemHeight));
            }
            if (mChildMarginH != 0 || mChildMarginV != 0) {
                // The margin is applied as padding on all four sides of the item view, replacing
                // any padding it had.
                view.setPadding(mChildMarginH, mChildMarginV, mChildMarginH, mChildMarginV);
            }
            return view;
        }
    }
}
