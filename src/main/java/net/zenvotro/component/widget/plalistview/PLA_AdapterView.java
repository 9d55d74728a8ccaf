/*
 * Base for the column list: it keeps one item click listener and hands clicks to it, while
 * subclasses hold and set the adapter.
 */
package net.zenvotro.component.widget.plalistview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Adapter;
import android.widget.FrameLayout;

/**
 * 瀑布流列表的基类：持有适配器，通知点击的项。
 */
public abstract class PLA_AdapterView<T extends Adapter> extends FrameLayout {

    public interface IOnItemClickListener {
        void onItemClick(PLA_AdapterView<?> parent, View view, int position, long id);
    }

    private IOnItemClickListener mOnItemClickListener;

    public PLA_AdapterView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public abstract T getAdapter();

    public abstract void setAdapter(T adapter);

    /**
     * Replaces any earlier listener; with null, clicks are not passed on.
     */
    public void lsetOnItemClickListener(IOnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    /**
     * Tells the click listener that the item at position was clicked; false without one.
     */
    public boolean performItemClick(View view, int position, long id) {
        if (mOnItemClickListener != null) {
            mOnItemClickListener.onItemClick(this, view, position, id);
            return true;
        }
        return false;
    }
}
