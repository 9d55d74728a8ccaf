/*
 * Shows one line of text. The constructor inflates gui_item_text as the only child and binds its
 * title view, and setDataSource writes its first item into that view.
 */
package net.zenvotro.wingui.winlistview.itemview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import net.zenvotro.wingui.R;

/**
 * data is the title text
 */
class WinTextItemView<T> extends RelativeLayout implements IItemView<T> {
    private TextView mTitleTv;

    public WinTextItemView(Context context) {
        super(context);
        initView(context);
    }

    private void initView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.gui_item_text, null);
        removeAllViews();
        addView(view);
        mTitleTv = (TextView) findViewById(R.id.item_title_tv);
    }

    /**
     * Needs at least one item, shown as text; items after the first are ignored.
     */
    @Override
    public void setDataSource(T... t) throws Exception {
        if (t.length <= 0) {
            throw new Exception("setDataSource missing parameters");
        } else {
            // String.valueOf accepts any type, so a null item shows as the text null and a number
            // as its digits.
            mTitleTv.setText(String.valueOf(t[0]));
        }
    }
}
