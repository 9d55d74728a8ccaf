/*
 * Staggered list with two columns: both constructors end in one PLA_AbsListView constructor call
 * that takes the fixed column count of 2.
 */
package net.zenvotro.component.widget;

import android.content.Context;
import android.util.AttributeSet;

import net.zenvotro.component.widget.plalistview.PLA_AbsListView;

/**
 * 两列的瀑布流列表
 */
public class MultiColumnListView extends PLA_AbsListView {

    private static final int COLUMN_COUNT = 2;

    public MultiColumnListView(Context context) {
        this(context, null);
    }

    public MultiColumnListView(Context context, AttributeSet attrs) {
        super(context, attrs, COLUMN_COUNT);
    }
}
