/*
 * Operations shared by the WinEditText wrapper and the field implementations it inflates, so that
 * the wrapper can forward each call to whichever inner field its layout holds. The interface
 * registers listeners for status, text changes, editor actions and clicks. The rest mirror
 * ordinary EditText setters and getters.
 */
package net.zenvotro.wingui.winedittext;

import android.support.annotation.ColorInt;
import android.support.annotation.StringRes;
import android.view.View;
import android.widget.TextView;

public interface IWinEditText {
    void lsetOnStatusChagerListener(IStatuChangeListener listener);

    void lsetOnTextChangeListener(IWinTextChangeListener listener);

    void setOnEditorActionListener(TextView.OnEditorActionListener listener);

    /**
     * In WinClearableEditTextImpl the clicked view is given viewId just before the listener runs.
     */
    void setOnEditTextClickListener(View.OnClickListener listener, int viewId);

    boolean isOnFocus();

    CharSequence getText();

    void setText(CharSequence text);

    void setText(@StringRes int text);

    void setHint(CharSequence hint);

    void setHint(@StringRes int hint);

    void setInputType(int inputType);

    void setMaxLines(int line);

    void setMaxLength(int length);

    void setShowClearBtn(boolean isShow);

    void setSelection(int length);

    void setFocusable(boolean focusable);

    int getSelectionEnd();

    int getSelectionStart();

    void setTextColor(@ColorInt int color);

    void setTitleText(CharSequence text);

    void setTitleText(@StringRes int text);

    void setMinLines(int lines);
}
