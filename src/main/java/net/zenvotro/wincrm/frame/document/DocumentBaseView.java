/*
 * Abstract base for the row view of one form item. The constructor stores the item and runs the
 * subclass's initView() to inflate the layout. For a DocumentFormItem it then wires a click jump
 * to the item's action code and applies the item's background color and padding. Subclasses read
 * and write the item's answer as JSON through getValue and setValue, which DocumentContainer calls
 * when it restores and collects a form.
 */
package net.zenvotro.wincrm.frame.document;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import net.zenvotro.component.naviengine.NaviTreecodeJump;
import net.zenvotro.winbase.utils.UtilsScreen;

import org.json.JSONObject;

public abstract class DocumentBaseView<T> extends LinearLayout {

    protected LayoutInflater mInflater;
    protected View mLayoutView;

    protected int mVerPadding = 10;
    private int mHorPadding = 20;

    protected T mObj;

    public DocumentBaseView(Activity context, T obj) {
        super(context);
        mObj = obj;

        // initView runs inside this super constructor, before any subclass field initializer or
        // constructor body and before mOwnerActivity is assigned. It must set mLayoutView for the
        // background and padding below to take effect.
        initView();
        mOwnerActivity = context;

        if (mObj instanceof DocumentFormItem) {
            final DocumentFormItem sTmpDocument = (DocumentFormItem) mObj;
            final String sActionCode = sTmpDocument.getActionCode();
            if (!TextUtils.isEmpty(sActionCode)) {
                setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        NaviTreecodeJump.jumpByTreecode(mOwnerActivity,
                                sActionCode);
                    }
                });
            }

            int bg = sTmpDocument.getBgColor();
            if (mLayoutView != null) {
                mLayoutView.setBackgroundColor(bg);
                int horpadding = UtilsScreen.dip2pix(getContext(), mHorPadding);
                int verpadding = UtilsScreen.dip2pix(getContext(), mVerPadding);
                // Labels (type 1) get top padding, images (type 4) get none, and every other type
                // gets bottom padding. Because this runs after initView, a subclass may change
                // mVerPadding there.
                switch (sTmpDocument.getType()) {
                // label
                case 1:
                    setPadding(horpadding, verpadding, horpadding, 0);
                    break;
                // image
                case 4:
                    break;
                default:
                    setPadding(horpadding, 0, horpadding, verpadding);
                    break;
                }
            }
        }
    }

    protected abstract JSONObject getValue();

    protected abstract void setValue(JSONObject js);

    protected abstract void clearValue();

    protected abstract boolean isRequired();

    protected abstract void initView();

    protected abstract String getQuestionLable();

    /**
     * DocumentContainer compares this with 6 and 7 to pick out photo and video items; it is -1 for
     * a non-DocumentFormItem.
     */
    public int getDocumentType() {
        if (mObj instanceof DocumentFormItem) {
            DocumentFormItem item = (DocumentFormItem) mObj;
            return item.getType();
        }

        return -1;
    }

    protected Activity mOwnerActivity;
}
