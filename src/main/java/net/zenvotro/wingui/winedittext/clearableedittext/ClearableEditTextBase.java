/*
 * A composite input row built on LinearLayout, wrapping an EditText with an optional title
 * TextView, a CheckBox and a clear-button ImageView. Text, hint, selection, filters, input type,
 * line count and IME options are forwarded straight to the EditText. The four view fields are
 * never assigned in this class, so they must be set before any forwarding method runs. Otherwise
 * those calls throw NullPointerException; only the title setters check for null. The focus,
 * text-change, editor-action and click methods are empty hooks that a subclass can override.
 */
package net.zenvotro.wingui.winedittext.clearableedittext;

import android.content.Context;
import android.support.annotation.ColorInt;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.text.Editable;
import android.text.InputFilter;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Only the EditText is passed to the superclass, so the row's own layout behaviour is plain
 * LinearLayout.
 */
public class ClearableEditTextBase extends LinearLayout
{
    protected TextView mTitleTV;
    protected EditText mEditText;
    protected CheckBox mCheckBox;
    protected ImageView mClearButton;

    public ClearableEditTextBase(Context context)
    {
        super(context);
    }

    public ClearableEditTextBase(Context context, @Nullable AttributeSet attrs)
    {
        super(context, attrs);
    }

    public ClearableEditTextBase(Context context, @Nullable AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Changes focusability on the inner EditText only and does not call super, so the layout's own
     * focusability stays as it was.
     */
    @Override
    public void setFocusable(boolean isFocusable)
    {
        mEditText.setFocusable(isFocusable);
    }

    public int getSelectionEnd()
    {
        return mEditText.getSelectionEnd();
    }

    public int getSelectionStart()
    {
        return mEditText.getSelectionStart();
    }

    /**
     * When no title view was assigned, the text is silently dropped instead of throwing.
     */
    public void setTitleText(CharSequence text)
    {
        if (mTitleTV != null)
        {
            mTitleTV.setText(text);
        }
    }

    public void setTitleText(@StringRes int text)
    {
        if (mTitleTV != null)
        {
            mTitleTV.setText(text);
        }
    }

    public CharSequence getText()
    {
        return mEditText.getText();
    }

    public void setText(CharSequence text)
    {
        mEditText.setText(text);
    }

    public void setText(@StringRes int text)
    {
        mEditText.setText(text);
    }

    public CharSequence getHint()
    {
        return mEditText.getHint();
    }

    public void setHint(CharSequence hint)
    {
        mEditText.setHint(hint);
    }

    public void setHint(@StringRes int hint)
    {
        mEditText.setHint(hint);
    }

    public void setFilters(@NonNull InputFilter[] filters)
    {
        mEditText.setFilters(filters);
    }

    public void setTextColor(@ColorInt int color)
    {
        mEditText.setTextColor(color);
    }

    public void setSelection(int position)
    {
        mEditText.setSelection(position);
    }

    /**
     * Replaces the whole filter array, so it undoes setFilters and vice versa. For example,
     * setFilters with one filter followed by setMaxLength(10) leaves only the length limit.
     */
    public void setMaxLength(int length)
    {
        mEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(length)});
    }

    public void setInputType(int type)
    {
        mEditText.setInputType(type);
    }

    public void setMaxLines(int line)
    {
        mEditText.setMaxLines(line);
    }

    protected void onWinFocusChanged(boolean gainFocus)
    {

    }

    protected void onWinTextChanged(CharSequence charSequence, int start, int before, int count)
    {

    }

    protected void afterWinTextChanged(Editable editable)
    {

    }

    protected void beforeWinTextChanged(CharSequence charSequence, int start, int count, int after)
    {

    }

    /**
     * Returning true reports every editor action as handled when this is used as an editor-action
     * callback.
     */
    public boolean onWinEditorAction(TextView textView, int actionId, KeyEvent event)
    {
        return true;
    }

    public void onEditClick(View view)
    {

    }

    /**
     * Can only hide the button; passing true leaves the current visibility unchanged.
     */
    public void setShowClearBtn(boolean isShow)
    {
        if (!isShow)
            mClearButton.setVisibility(GONE);
    }

    public void setImeOptions(int option)
    {
        mEditText.setImeOptions(option);
    }

    public void requestFocusOnEditText()
    {
        mEditText.requestFocus();
    }

    public void showKeyboard()
    {
        // The soft keyboard is shown for a focused view, so focus is requested before the input
        // method is asked.
        mEditText.requestFocus();
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(mEditText, InputMethodManager.SHOW_FORCED);
    }

    public void hideKeyboard()
    {
        // Focus is cleared first so the field stops taking key input, then the keyboard is hidden
        // for this field's window.
        mEditText.clearFocus();
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(mEditText.getWindowToken(), 0);
    }
}
