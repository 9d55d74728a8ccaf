package net.zenvotro.qcloudsdk.view;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Adapter;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

/**
 * 横向选择器
 * <p>
 * Shows every item of an adapter in one scrolling row and rebuilds the row when the adapter's data
 * changes. Clicks are handled by the items the adapter builds.
 */
public class TXHorizontalPickerView extends HorizontalScrollView {

    private LinearLayout mContentLayout;
    private Adapter mAdapter;
    /**
     * -1 means no item was asked for.
     */
    private int mClickedPosition = -1;

    private DataSetObserver mObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            initViews();
        }

        @Override
        public void onInvalidated() {
            initViews();
        }
    };

    public TXHorizontalPickerView(Context context) {
        this(context, null);
    }

    public TXHorizontalPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        mContentLayout = new LinearLayout(context);
        mContentLayout.setOrientation(LinearLayout.HORIZONTAL);
        addView(mContentLayout, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * Replaces the shown adapter; the previous one is no longer observed.
     */
    public void setAdapter(Adapter adapter) {
        if (mAdapter != null) {
            mAdapter.unregisterDataSetObserver(mObserver);
        }
        mAdapter = adapter;
        if (mAdapter != null) {
            mAdapter.registerDataSetObserver(mObserver);
        }
        mContentLayout.removeAllViews();
        initViews();
    }

    /**
     * Scrolls the item at position to the middle of the row. The adapter marks its selected item
     * itself, and nothing is reported to the adapter's listener.
     */
    public void setClicked(int position) {
        mClickedPosition = position;
        post(new Runnable() {
            @Override
            public void run() {
                if (mClickedPosition >= 0 && mClickedPosition < mContentLayout.getChildCount()) {
                    View child = mContentLayout.getChildAt(mClickedPosition);
                    smoothScrollTo(child.getLeft() - (getWidth() - child.getWidth()) / 2, 0);
                }
            }
        });
    }

    /**
     * Binds every item again, reusing the views already in the row.
     */
    private void initViews() {
        int count = mAdapter == null ? 0 : mAdapter.getCount();
        for (int i = 0; i < count; i++) {
            View old = i < mContentLayout.getChildCount() ? mContentLayout.getChildAt(i) : null;
            View view = mAdapter.getView(i, old, mContentLayout);
            if (view != old) {
                if (old != null) {
                    mContentLayout.removeViewAt(i);
                }
                mContentLayout.addView(view, i);
            }
        }
        while (mContentLayout.getChildCount() > count) {
            mContentLayout.removeViewAt(count);
        }
    }
}
