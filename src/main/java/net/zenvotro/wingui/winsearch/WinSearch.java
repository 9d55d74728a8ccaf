/*
 * A search box that wraps an inner IWinSearch view. initView reads a type, the initial text and
 * the hint from the XML attributes and inflates the clearable search layout into this FrameLayout.
 * It then pushes the text and hint into the inner view found by id. Of the interface methods, only
 * the text, hint and text-change listener methods are forwarded to that view; the rest return
 * fixed values or do nothing here.
 */
package net.zenvotro.wingui.winsearch;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.ColorInt;
import android.support.annotation.StringRes;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;

import net.zenvotro.wingui.R;
import net.zenvotro.wingui.winedittext.IStatuChangeListener;
import net.zenvotro.wingui.winedittext.IWinTextChangeListener;

/**
 * @name WinSearch
 * @description 搜索框
 */
public class WinSearch extends FrameLayout implements IWinSearch {

    private static final int TYPE_DEFAULT = 0;

    /**
     * The inner view that does the work. Every constructor assigns it through initView, so the
     * forwarding methods below have a target once construction ends.
     */
    private IWinSearch mWinSearch;
    /**
     * Layout variant chosen in initView; the switch there maps every value to the clearable
     * layout.
     */
    private int mType = TYPE_DEFAULT;

    public WinSearch(Context context, int type) {
        super(context);
        mType = type;
        initView(context, null);
    }

    public WinSearch(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    public WinSearch(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);

    }

    private void initView(final Context context, AttributeSet attrs) {
        // These empty defaults are replaced whenever the TypedArray exists. TypedArray.getString
        // returns null for an attribute that is not set, so the inner view can receive a null text
        // and hint.
        String editTextContent = "";
        String editTextHintContent = "";

        TypedArray ta = context.obtainStyledAttributes(attrs,
                R.styleable.WinSearch);
        if (ta != null) {
            mType = ta.getInteger(R.styleable.WinSearch_winsearch_type, TYPE_DEFAULT);
            editTextContent = ta.getString(R.styleable.WinSearch_searchcontent);
            editTextHintContent = ta.getString(R.styleable.WinSearch_searchhintdontent);
            ta.recycle();
        }

        LayoutInflater inflater = LayoutInflater.from(context);
        switch (mType) {
            default:
                inflater.inflate(R.layout.gui_wgt_winsearch_clearable, this, true);
                break;
        }
        // The clearable layout must contain a view with id winsearch that implements IWinSearch;
        // the hint and text are applied only after it is found.
        mWinSearch = (IWinSearch) findViewById(R.id.winsearch);
        mWinSearch.setHint(editTextHintContent);
        mWinSearch.setText(editTextContent);

    }


    @Override
    public void lsetOnStatusChagerListener(IStatuChangeListener onStatusChagerListener) {
        // not now
    }

    @Override
    public void lsetOnTextChangeListener(IWinTextChangeListener onTextChangeListener) {
        // The listener goes straight to the inner view, so text changes are reported by that view,
        // not by this wrapper.
        mWinSearch.lsetOnTextChangeListener(onTextChangeListener);
    }

    @Override
    public void setOnEditorActionListener(TextView.OnEditorActionListener onEditorActionListener) {
        // not now
    }

    @Override
    public void setOnEditTextClickListener(OnClickListener listener, int drawableResid) {
        // not now
    }

    @Override
    public boolean isOnFocus() {
        return false;
    }

    @Override
    public CharSequence getText() {
        // Text, hint and their resource-id overloads all read from or write to the inner view;
        // this wrapper keeps no copy of either.
        return mWinSearch.getText();
    }

    @Override
    public void setText(CharSequence text) {
        mWinSearch.setText(text);
    }

    @Override
    public void setText(@StringRes int text) {
        mWinSearch.setText(text);
    }

    @Override
    public void setHint(CharSequence hint) {
        mWinSearch.setHint(hint);
    }

    @Override
    public void setHint(@StringRes int hint) {
        mWinSearch.setHint(hint);
    }

    @Override
    public void setMaxLength(int maxLength) {
        // not now
    }

    @Override
    public void setInputType(int type) {
        // not now
    }

    @Override
    public void setMaxLines(int maxlines) {
        // not now
    }

    @Override
    public void setShowClearBtn(boolean show) {
        // not now
    }

    @Override
    public void setSelection(int index) {
        // not now
    }

    @Override
    public int getSelectionEnd() {
        return 0;
    }

    @Override
    public int getSelectionStart() {
        return 0;
    }

    @Override
    public void setTextColor(@ColorInt int color) {
        // not now
    }

    @Override
    public void setTitleText(CharSequence title) {
        // not now
    }

    @Override
    public void setTitleText(@StringRes int title) {
        // not now
    }

    @Override
    public void setMinLines(int minLine) {
        // not now
    }
}
