/*
 * A plain EditText standing in as an IWinEditText. The inherited EditText methods cover text,
 * hint, input type, lines, selection, colour and editor actions. The listener, title, length and
 * clear-button methods here do nothing.
 */
package net.zenvotro.wingui.winedittext;

import android.content.Context;
import android.support.annotation.StringRes;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;

public class WinContentEditTextImpl extends EditText implements IWinEditText {

    public WinContentEditTextImpl(Context context) {
        super(context);
    }

    public WinContentEditTextImpl(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WinContentEditTextImpl(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void lsetOnStatusChagerListener(IStatuChangeListener listener) {

    }

    @Override
    public void lsetOnTextChangeListener(IWinTextChangeListener listener) {

    }

    @Override
    public void setOnEditTextClickListener(View.OnClickListener listener, int viewId) {

    }

    @Override
    public boolean isOnFocus() {
        // Always false, so WinEditText.setWinParentView starts this field in STATUS_NORMAL.
        return false;
    }

    @Override
    public void setTitleText(CharSequence text) {

    }

    @Override
    public void setTitleText(@StringRes int text) {

    }

    @Override
    public void setMaxLength(int length) {

    }

    @Override
    public void setShowClearBtn(boolean isShow) {

    }
}
