/*
 * Adapts the ClearableEditText base to IWinEditText by keeping one listener of each kind and
 * relaying the base class's hook callbacks to them. Focus changes become STATUS_FOCUSED or
 * STATUS_NORMAL reports to the status listener. WinEditText registers itself as that listener so
 * it can restyle its parent and message views. Text-change, editor-action and click hooks reach
 * their listeners only once one has been set.
 */
package net.zenvotro.wingui.winedittext;

import android.content.Context;
import android.text.Editable;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import net.zenvotro.wingui.winedittext.clearableedittext.ClearableEditText;

public class WinClearableEditTextImpl extends ClearableEditText implements IWinEditText {
    private IStatuChangeListener mOnStatusChagerListener;
    private IWinTextChangeListener mOnTextChangeListener;
    private TextView.OnEditorActionListener mOnEditorActionListener;
    private View.OnClickListener mOnClickListener;
    /**
     * Id stamped onto the clicked view before mOnClickListener runs, so a listener reading getId()
     * sees this value rather than the view's own id.
     */
    private int mViewId;

    public WinClearableEditTextImpl(Context context) {
        super(context);
    }

    public WinClearableEditTextImpl(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WinClearableEditTextImpl(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void lsetOnStatusChagerListener(IStatuChangeListener listener) {
        mOnStatusChagerListener = listener;
    }

    @Override
    public void lsetOnTextChangeListener(IWinTextChangeListener listener) {
        mOnTextChangeListener = listener;
    }

    @Override
    public void setOnEditorActionListener(TextView.OnEditorActionListener listener) {
        mOnEditorActionListener = listener;
    }

    @Override
    public void setOnEditTextClickListener(View.OnClickListener listener, int viewId) {
        mOnClickListener = listener;
        mViewId = viewId;
    }


    @Override
    protected void onWinFocusChanged(boolean gainFocus) {
        // The base handling runs first, then the status listener is told. No message is passed, so
        // WinEditText's message view ends up with null text and hidden.
        super.onWinFocusChanged(gainFocus);
        if (mOnStatusChagerListener != null) {
            if (gainFocus) {
                mOnStatusChagerListener.onStatusChange(WinEditText.STATUS_FOCUSED, null);
            }else {
                mOnStatusChagerListener.onStatusChange(WinEditText.STATUS_NORMAL, null);
            }
        }
    }

    @Override
    public boolean isOnFocus() {
        // Reports false instead of throwing while the base class's inner field is null.
        return mEditText == null ? false : mEditText.isFocused();
    }

    @Override
    protected void onWinTextChanged(CharSequence cs, int start, int before, int count) {
        if (mOnTextChangeListener != null) {
            mOnTextChangeListener.onTextChanged(cs, start, before, count);
        }
    }

    @Override
    protected void afterWinTextChanged(Editable s) {
        if (mOnTextChangeListener != null) {
            mOnTextChangeListener.afterTextChanged(s);
        }
    }

    @Override
    protected void beforeWinTextChanged(CharSequence s, int start, int count, int after) {
        if (mOnTextChangeListener != null) {
            mOnTextChangeListener.beforeTextChanged(s, start, count, after);
        }
    }

    @Override
    public boolean onWinEditorAction(TextView v, int actionId, KeyEvent event) {
        // With no listener the action is reported as not handled.
        if (mOnEditorActionListener == null) {
            return false;
        }
        return mOnEditorActionListener.onEditorAction(v, actionId, event);
    }


    @Override
    public void onEditClick(View view) {
        super.onEditClick(view);
        if (mOnClickListener != null) {
            // The id is changed only when a listener exists, and the view keeps this id after the
            // listener returns.
            view.setId(mViewId);
            mOnClickListener.onClick(view);
        }
    }

    @Override
    public void setMinLines(int lines) {
    }
}
