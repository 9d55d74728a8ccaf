/*
 * Base for a WheelView's items: subclasses give the item count and each index's text, and keep the
 * context.
 */
package net.zenvotro.component.widget.wheel.adapters;

import android.content.Context;

/**
 * 滚轮的文字数据：项数和每项的文字。
 */
public abstract class AbstractWheelTextAdapter {

    protected Context mContext;

    protected AbstractWheelTextAdapter(Context context) {
        mContext = context;
    }

    public abstract int getItemsCount();

    public abstract CharSequence getItemText(int index);
}
