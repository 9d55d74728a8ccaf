/*
 * Serves a fixed array to a wheel. CharSequence elements are returned unchanged and other elements
 * as toString(). An index outside the array gives null, which WheelView's onDraw skips.
 */
package net.zenvotro.component.widget.wheel.adapters;

import android.content.Context;

/**
 * 以数组为数据的滚轮适配器，每项显示toString()。
 */
public class ArrayWheelAdapter<T> extends AbstractWheelTextAdapter {

    private T[] mItems;

    public ArrayWheelAdapter(Context context, T[] items) {
        super(context);
        mItems = items;
    }

    @Override
    public CharSequence getItemText(int index) {
        if (index >= 0 && index < mItems.length) {
            T item = mItems[index];
            if (item instanceof CharSequence) {
                return (CharSequence) item;
            }
            // A null element makes this call throw NullPointerException.
            return item.toString();
        }
        return null;
    }

    @Override
    public int getItemsCount() {
        return mItems.length;
    }
}
