/*
 * A form item that only shows text. It displays its name and, when there is one, its description.
 * getValue gives null, setValue and clearValue do nothing, and it is never required, so the form
 * collects no answer from it.
 */
package net.zenvotro.wincrm.frame.document;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.widget.TextView;

import org.json.JSONObject;

/**
 * Display-only form item: the item's name as a heading, with its description below when there
 * is one. It contributes no answer.
 */
public class DocumentLabelView extends DocumentBaseView<DocumentFormItem> {

    /**
     * Heading with the item's name.
     */
    private TextView mLabelView;

    public DocumentLabelView(Activity context, DocumentFormItem item) {
        super(context, item);
    }

    @Override
    protected void initView() {
        mInflater = LayoutInflater.from(getContext());
        setOrientation(VERTICAL);
        mLabelView = new TextView(getContext());
        mLabelView.setText(mObj.getName());
        addView(mLabelView);
        // An empty or null description adds no second line.
        if (!TextUtils.isEmpty(mObj.getDesc())) {
            TextView descView = new TextView(getContext());
            descView.setText(mObj.getDesc());
            addView(descView);
        }
        // The item's view is this layout itself.
        mLayoutView = this;
    }

    @Override
    protected JSONObject getValue() {
        // Null means no answer.
        return null;
    }

    @Override
    protected void setValue(JSONObject js) {
    }

    @Override
    protected void clearValue() {
    }

    @Override
    protected boolean isRequired() {
        // Never required, so a form check never stops on this item.
        return false;
    }

    @Override
    protected String getQuestionLable() {
        return mObj.getName();
    }
}
