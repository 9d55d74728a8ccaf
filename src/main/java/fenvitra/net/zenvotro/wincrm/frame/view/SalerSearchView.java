/*
 * Builds a single-line search field in code inside a horizontal layout and reports searches
 * through IDoneSearchListener. When the keyboard's search action fires, the keyboard is hidden
 * first, then the trimmed text goes to the listener if one is set; other editor actions keep the
 * default handling. setSearchText fills the field from outside with the cursor at the end.
 */
package fenvitra.net.zenvotro.wincrm.frame.view;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.InputType;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import fenvitra.net.zenvotro.wincrm.R;

/**
 * 标题栏里的搜索框。输入法点“搜索”时把去掉首尾空格的关键字交给 IDoneSearchListener，并收起输入法。
 */
public class SalerSearchView extends LinearLayout {

    private EditText mSearchEdt;

    /**
     * Set through lsetDoneSearchListener; while null, a search only hides the keyboard.
     */
    private IDoneSearchListener mDoneSearchListener;

    public interface IDoneSearchListener {
        /**
         * Receives the trimmed text, which is empty when the field is blank or only spaces.
         */
        void imeDoneSearch(String searchKey);
    }

    public SalerSearchView(Context context) {
        super(context);
        initView(context);
    }

    public SalerSearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);

        mSearchEdt = new EditText(context);
        mSearchEdt.setSingleLine(true);
        mSearchEdt.setInputType(InputType.TYPE_CLASS_TEXT);
        mSearchEdt.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        mSearchEdt.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        mSearchEdt.setTextColor(ContextCompat.getColor(context, R.color.c_222222));
        mSearchEdt.setBackgroundColor(ContextCompat.getColor(context, R.color.white));
        mSearchEdt.setHint(R.string.search_hint);
        // 标题栏的容器按内容定宽，空输入框需要自己的宽度
        mSearchEdt.setEms(12);
        // Zero width with weight 1 makes the field take all the width the layout is given.
        addView(mSearchEdt, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));

        mSearchEdt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    hideInput();
                    if (mDoneSearchListener != null) {
                        mDoneSearchListener.imeDoneSearch(mSearchEdt.getText().toString().trim());
                    }
                    // Returning true marks the search action as handled, so the editor adds no
                    // default action for it.
                    return true;
                }
                return false;
            }
        });
    }

    public void lsetDoneSearchListener(IDoneSearchListener listener) {
        mDoneSearchListener = listener;
    }

    /**
     * 填入关键字，光标放到末尾；null 时清空
     */
    public void setSearchText(String text) {
        mSearchEdt.setText(text == null ? "" : text);
        // The selection is set after the text so the index equals the new length, placing the
        // cursor at the end.
        mSearchEdt.setSelection(mSearchEdt.getText().length());
    }

    private void hideInput() {
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(mSearchEdt.getWindowToken(), 0);
        }
    }
}
