/*
 * Collects a six-digit numeric password through an EditText that fills the whole view but is fully
 * transparent, with a row of six TextViews laid over it as the visible cells. On every text
 * change, afterTextChanged redraws each cell as a dot or a blank from the current length, then
 * reports the text to the listener, adding onInputFinish when the length reaches six. A click on
 * the view gives the hidden field focus and asks for the soft keyboard. The listener is a single
 * field that a later set replaces, and getPassWord reads the field's text directly.
 */
package fenvitra.net.zenvotro.wincrm.frame.view.gridpsdview;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import fenvitra.net.zenvotro.wincrm.R;

/**
 * 6 位数字支付密码输入框：一排 6 个格子，每输入一位在对应格子显示一个圆点。
 * 输入由一个看不见的 EditText 接收，点击控件即弹出数字键盘。
 */
public class GridPasswordView extends FrameLayout {

    /**
     * Sets the number of cells, the input length filter and the length at which onInputFinish
     * fires, so changing it keeps all three in step.
     */
    private static final int PASSWORD_LENGTH = 6;
    private static final String PASSWORD_DOT = "●";

    /**
     * Holds the real digits; the cells only mirror how many there are.
     */
    private EditText mInputView;
    private TextView[] mCells = new TextView[PASSWORD_LENGTH];
    private IOnPasswordChangedListener mListener;

    /**
     * 密码变化的回调
     */
    public interface IOnPasswordChangedListener {
        /**
         * 每输入或删除一位时回调当前的密码
         */
        void onTextChanged(String psw);

        /**
         * 6 位输满时回调
         */
        void onInputFinish(String psw);
    }

    public GridPasswordView(Context context) {
        super(context);
        initView(context);
    }

    public GridPasswordView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        mInputView = new EditText(context);
        // Number class with the password variation, so the keyboard offers digits.
        mInputView.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        // Characters beyond six are dropped, so the text length stays within 0 to 6 and
        // onInputFinish can fire only at exactly six.
        mInputView.setFilters(new InputFilter[]{new InputFilter.LengthFilter(PASSWORD_LENGTH)});
        mInputView.setCursorVisible(false);
        // Alpha 0 hides the field while it still covers the view and can hold focus; it is added
        // first, so the cell row is drawn over it.
        mInputView.setAlpha(0f);
        addView(mInputView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        LinearLayout cellLayout = new LinearLayout(context);
        cellLayout.setOrientation(LinearLayout.HORIZONTAL);
        cellLayout.setBackgroundColor(ContextCompat.getColor(context, R.color.gray_d7d7d7));
        // One dp in pixels, never below 1; e.g. at a density of 0.75 the cast gives 0 and max
        // raises it to 1, so the lines still show.
        int line = Math.max(1, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1,
                getResources().getDisplayMetrics()));
        // The gray background shows through this padding and through the left margins between
        // cells, forming the outer border and the dividers.
        cellLayout.setPadding(line, line, line, line);
        for (int i = 0; i < PASSWORD_LENGTH; i++) {
            TextView cell = new TextView(context);
            cell.setGravity(Gravity.CENTER);
            cell.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            cell.setTextColor(ContextCompat.getColor(context, R.color.c_222222));
            cell.setBackgroundColor(ContextCompat.getColor(context, R.color.white));
            // Width 0 with weight 1 splits the row into six equal cells.
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1);
            if (i > 0) {
                lp.leftMargin = line;
            }
            cellLayout.addView(cell, lp);
            mCells[i] = cell;
        }
        addView(cellLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        mInputView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Cells whose index is below the length show a dot and the rest are cleared; e.g.
                // "123" fills cells 0 to 2 and blanks 3 to 5, which also covers deletions.
                String psw = s.toString();
                for (int i = 0; i < PASSWORD_LENGTH; i++) {
                    mCells[i].setText(i < psw.length() ? PASSWORD_DOT : "");
                }
                // Without a listener only the cells update; onTextChanged comes before
                // onInputFinish, so at six digits a listener gets the full password twice, in that
                // order.
                if (mListener != null) {
                    mListener.onTextChanged(psw);
                    if (psw.length() == PASSWORD_LENGTH) {
                        mListener.onInputFinish(psw);
                    }
                }
            }
        });

        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                forceInputViewGetFocus();
            }
        });
    }

    private void forceInputViewGetFocus() {
        // Focusability is set before requestFocus, which cannot move focus to a view that is not
        // focusable.
        mInputView.setFocusable(true);
        mInputView.setFocusableInTouchMode(true);
        mInputView.requestFocus();
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // getSystemService may return null; the keyboard request is then skipped.
        if (imm != null) {
            imm.showSoftInput(mInputView, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    /**
     * Replaces any earlier listener; passing null stops the callbacks.
     */
    public void lsetOnPasswordChangedListener(IOnPasswordChangedListener listener) {
        mListener = listener;
    }

    /**
     * 已输入的密码（0 到 6 位数字）
     */
    public String getPassWord() {
        return mInputView.getText().toString();
    }
}
