/*
 * Compound edit field that inflates one of several layouts chosen by a type code, finds the
 * IWinEditText inside by the winedittext id, and forwards most IWinEditText calls to it. initView
 * reads the XML attributes, applies them to the inner field, then registers this wrapper as the
 * field's status listener. Status reports, whether from focus changes or direct setStatus calls,
 * restyle a caller-supplied parent ViewGroup's background and show or hide a caller-supplied
 * message TextView. setWinMsgTextView must come before setWinParentView or setStatus, since
 * setStatus does nothing while the message view is null.
 */
package net.zenvotro.wingui.winedittext;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.support.annotation.ColorInt;
import android.support.annotation.StringRes;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import net.zenvotro.wingui.R;

public class WinEditText extends FrameLayout implements IStatuChangeListener, IWinEditText {
    /**
     * Status codes for setStatus and onStatusChange; any other value falls through to the normal
     * background with the message hidden.
     */
    public static final int STATUS_NORMAL = 1;
    public static final int STATUS_FOCUSED = 2;
    public static final int STATUS_WARNING = 3;
    public static final int STATUS_ERROR = 4;

    /**
     * Values of the inputType attribute, mapped to InputType flags in initView; -1 or any unlisted
     * value leaves the inner field's input type as the layout set it.
     */
    private static final int INPUTTYPE_PHONE = 0;
    private static final int INPUTTYPE_TEXT_PASSWORD = 1;
    private static final int INPUTTYPE_NUMBER_DECIMAL = 2;
    private static final int INPUTTYPE_NUMBER = 3;

    /**
     * Values of the winedittext_type attribute selecting which layout to inflate; unlisted values
     * get the default layout.
     */
    private static final int TYPE_DEFAULT = 0;
    private static final int TYPE_HAS_TITLE = 1;
    private static final int TYPE_HAS_ARROW = 2;
    private static final int TYPE_HAS_TITLE_LEFT = 3;
    private static final int TYPE_COMMON = 4;
    private static final int TYPE_CONTENT = 5;

    /**
     * Optional view whose background shows the status; while null, status changes skip the
     * background.
     */
    private ViewGroup mVpParent;
    /**
     * While null, setStatus returns at once, so neither the background nor the message changes.
     */
    private TextView mTvMsg;
    /**
     * Inner field from the inflated layout; every forwarding method relies on initView having
     * found it.
     */
    private IWinEditText mWinEditText;
    private int mType = TYPE_DEFAULT;

    /**
     * Lets code pick the layout by raw type code, since the TYPE_ constants are private; for
     * example 1 inflates the has_title layout.
     */
    public WinEditText(Context context, int type) {
        super(context);
        mType = type;
        initView(context, null);
    }

    public WinEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    public WinEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }

    private void initView(Context context, AttributeSet attrs) {
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.WinEditText);
        String text = null, hint = null;
        // -1 marks an attribute as unset; below, only positive lengths and line counts are
        // applied.
        int maxLength = -1, maxLines = -1;
        int inputType = -1;
        boolean isShowClearBtn = true;
        boolean isFocusable = true;
        String titleText = null;
        if (ta != null) {
            // keep a type passed to the constructor when no attribute is set
            mType = ta.getInteger(R.styleable.WinEditText_winedittext_type, mType);
            text = ta.getString(R.styleable.WinEditText_text);
            hint = ta.getString(R.styleable.WinEditText_hint);
            maxLength = ta.getInt(R.styleable.WinEditText_maxLength, -1);
            inputType = ta.getInt(R.styleable.WinEditText_inputType, -1);
            maxLines = ta.getInt(R.styleable.WinEditText_maxLines, -1);
            isShowClearBtn = ta.getBoolean(R.styleable.WinEditText_showClearBtn, true);
            isFocusable = ta.getBoolean(R.styleable.WinEditText_focusable, true);
            titleText = ta.getString(R.styleable.WinEditText_titleText);
            ta.recycle();
        }

        LayoutInflater inflater = LayoutInflater.from(context);

        //替换布局
        View view = null;
        // Each layout is inflated straight into this FrameLayout with attachToRoot true, so view
        // is this wrapper and the lookup below searches its new children.
        switch (mType) {
            case TYPE_HAS_TITLE:
                view = inflater.inflate(R.layout.gui_et_has_title, this, true);
                break;
            case TYPE_HAS_ARROW:
                view = inflater.inflate(R.layout.gui_et_has_arrow,this,true);
                break;
            case TYPE_HAS_TITLE_LEFT:
                view = inflater.inflate(R.layout.gui_et_has_title_left, this, true);
                break;
            case TYPE_COMMON:
                view = inflater.inflate(R.layout.gui_et_common, this, true);
                break;
            case TYPE_CONTENT:
                view = inflater.inflate(R.layout.gui_et_content, this, true);
                break;
            default:
                view = inflater.inflate(R.layout.gui_et_default, this, true);
                break;
        }
        // A missing view or one not implementing IWinEditText fails here, with a
        // NullPointerException or ClassCastException, before any attribute is applied.
        mWinEditText = (IWinEditText) view.findViewById(R.id.winedittext);
        //设置属性
        mWinEditText.setText(text);
        // A maxLength of 0 or the -1 default leaves the inner field's own limit untouched.
        if (maxLength > 0){
            mWinEditText.setMaxLength(maxLength);
        }

        if (maxLines > 0){
            mWinEditText.setMaxLines(maxLines);
        }

        // The clear button and focusability default to true when the attributes are absent.
        mWinEditText.setShowClearBtn(isShowClearBtn);
        mWinEditText.setFocusable(isFocusable);
        mWinEditText.setTitleText(titleText);
        mWinEditText.setText(text);
        mWinEditText.setHint(hint);

        // For example, attribute value 2 becomes TYPE_CLASS_NUMBER | TYPE_NUMBER_FLAG_DECIMAL,
        // while -1 matches no case.
        switch (inputType) {
            case INPUTTYPE_NUMBER:
                mWinEditText.setInputType(InputType.TYPE_CLASS_NUMBER);
                break;
            case INPUTTYPE_NUMBER_DECIMAL:
                mWinEditText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
                break;
            case INPUTTYPE_PHONE:
                mWinEditText.setInputType(InputType.TYPE_CLASS_PHONE);
                break;
            case INPUTTYPE_TEXT_PASSWORD:
                mWinEditText.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
                break;
        }

        //status发生变化时需要修改背景的所在的父布局viewgroup和msg的文本
        mWinEditText.lsetOnStatusChagerListener(this);
    }

    /**
     * Stores the background view and applies focused or normal at once to match the inner field.
     * That only takes effect if setWinMsgTextView was called earlier.
     */
    public void setWinParentView(ViewGroup parentView) {
        mVpParent = parentView;
        setStatus(mWinEditText.isOnFocus() ? STATUS_FOCUSED : STATUS_NORMAL, null);
    }

    public void setWinMsgTextView(TextView textView) {
        mTvMsg = textView;
    }

    /**
     * Error and warning show the message view in colour C4 or C3 over a matching background.
     * Focused only swaps the background, and normal or unknown codes restore the normal one. Past
     * the guard, the message text is always replaced with msg, null included, and hidden unless
     * the code is error or warning. Example: setStatus(STATUS_WARNING, "Too short") shows that
     * text in C3 over the warning background.
     */
    public void setStatus(final int status, final String msg) {
        if (mTvMsg == null) {
            return;
        }
        int backgroundRes = R.drawable.gui_shape_bg_tablerow_normal;
        Resources resource = getContext().getResources();
        boolean isVisibility = false;
        int txtColor = 0;

        switch (status) {
            case STATUS_ERROR:
                isVisibility = true;
                backgroundRes = R.drawable.gui_shape_bg_tablerow_error;
                txtColor = resource.getColor(R.color.C4);
                break;
            case STATUS_WARNING:
                isVisibility = true;
                backgroundRes = R.drawable.gui_shape_bg_tablerow_warning;
                txtColor = resource.getColor(R.color.C3);
                break;
            case STATUS_FOCUSED:
                backgroundRes = R.drawable.gui_shape_bg_tablerow_focused;
                break;
            case STATUS_NORMAL:
                break;
        }

        // The parent is optional; without it only the message view changes.
        if (mVpParent != null) {
            mVpParent.setBackgroundResource(backgroundRes);
        }

        if (mTvMsg != null) {
            if (isVisibility) {
                mTvMsg.setVisibility(View.VISIBLE);
                mTvMsg.setTextColor(txtColor);
            } else {
                mTvMsg.setVisibility(View.GONE);
            }
            mTvMsg.setText(msg);
        }
    }

    @Override
    public void onStatusChange(int status, String msg) {
        setStatus(status, msg);
    }

    /**
     * A listener passed here is ignored; the inner field keeps reporting to this wrapper, as
     * registered in initView.
     */
    @Override
    public void lsetOnStatusChagerListener(IStatuChangeListener listener) {
    }

    @Override
    public void lsetOnTextChangeListener(IWinTextChangeListener listener) {
        // Like the forwarders below, passes the call straight to the inner field, so the effect
        // depends on its implementation; WinContentEditTextImpl ignores this one.
        mWinEditText.lsetOnTextChangeListener(listener);
    }

    @Override
    public void setOnEditorActionListener(TextView.OnEditorActionListener listener) {
        mWinEditText.setOnEditorActionListener(listener);
    }

    @Override
    public void setOnEditTextClickListener(View.OnClickListener listener, int viewId) {
        mWinEditText.setOnEditTextClickListener(listener,viewId);
    }

    @Override
    public boolean isOnFocus() {
        return mWinEditText.isOnFocus();
    }

    @Override
    public CharSequence getText() {
        return mWinEditText.getText();
    }


    @Override
    public void setText(CharSequence text) {
        mWinEditText.setText(text);
    }

    @Override
    public void setText(@StringRes int text) {
        mWinEditText.setText(text);
    }

    @Override
    public void setHint(CharSequence hint) {
        mWinEditText.setHint(hint);
    }

    @Override
    public void setHint(@StringRes int hint) {
        mWinEditText.setHint(hint);
    }

    @Override
    public void setMaxLength(int length) {
        // Does nothing when the inner field is a WinContentEditTextImpl.
        mWinEditText.setMaxLength(length);
    }

    @Override
    public void setInputType(int inputType) {
        mWinEditText.setInputType(inputType);
    }

    @Override
    public void setMaxLines(int line) {
        mWinEditText.setMaxLines(line);
    }

    @Override
    public void setShowClearBtn(boolean isShow) {
        // Does nothing when the inner field is a WinContentEditTextImpl.
        mWinEditText.setShowClearBtn(isShow);
    }

    @Override
    public void setSelection(int length) {
        mWinEditText.setSelection(length);
    }

    @Override
    public void setFocusable(boolean focusable) {
        mWinEditText.setFocusable(focusable);
    }

    @Override
    public int getSelectionEnd() {
        return mWinEditText.getSelectionEnd();
    }

    @Override
    public int getSelectionStart() {
        return mWinEditText.getSelectionStart();
    }

    @Override
    public void setTextColor(@ColorInt int color) {
        mWinEditText.setTextColor(color);
    }

    @Override
    public void setTitleText(CharSequence text) {
        mWinEditText.setTitleText(text);
    }

    @Override
    public void setTitleText(@StringRes int text) {
        mWinEditText.setTitleText(text);
    }

    @Override
    public void setMinLines(int lines) {
        // Has no effect when the inner field is a WinClearableEditTextImpl, whose setMinLines is
        // empty.
        mWinEditText.setMinLines(lines);
    }
}
