/*
 * Builds a horizontal edit row in code from XML attributes and wires the inner views to the hooks
 * of the base class. Each constructor lets the base class run first; then initView reads the
 * attributes, adds title, edit text, clear button and check box in that order, and registers the
 * listeners. Text and focus changes both recompute the clear button before their hook runs. The
 * clear button empties the text, which comes back through the same text watcher. The check box
 * switches the input type between hidden and visible password while keeping the cursor.
 */
package net.zenvotro.wingui.winedittext.clearableedittext;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import net.zenvotro.wingui.R;

/**
 * Edit line built in code: an optional title, the edit text, a clear button shown while the field
 * has focus and text, and an optional check box that shows or hides a password. Focus, text,
 * editor-action and click events go to the hooks of ClearableEditTextBase.
 */
public class ClearableEditText extends ClearableEditTextBase {
    /**
     * Starts true and can only be set to false, in setShowClearBtn.
     */
    private boolean mShowClearBtn = true;

    public ClearableEditText(Context context) {
        super(context);
        initView(context, null);
    }

    public ClearableEditText(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    public ClearableEditText(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }

    private void initView(Context context, AttributeSet attrs) {
        // Defaults when an attribute is absent: title shown, no password switch, the platform
        // clear icon, and no hint or text.
        boolean hasTitle = true;
        boolean hasVisibilitySwitch = false;
        int clearIconRes = android.R.drawable.ic_menu_close_clear_cancel;
        String hint = null;
        String text = null;
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.ClearableEditText);
        if (ta != null) {
            hasTitle = ta.getBoolean(R.styleable.ClearableEditText_hasTitle, true);
            hasVisibilitySwitch = ta.getBoolean(R.styleable.ClearableEditText_hasVisibilitySwitch, false);
            clearIconRes = ta.getResourceId(R.styleable.ClearableEditText_clearIconRes, clearIconRes);
            hint = ta.getString(R.styleable.ClearableEditText_hintContent);
            text = ta.getString(R.styleable.ClearableEditText_textContent);
            ta.recycle();
        }

        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);

        // An empty title takes no room, so the title view can always be there.
        mTitleTV = new TextView(context);
        mTitleTV.setVisibility(hasTitle ? VISIBLE : GONE);
        addView(mTitleTV, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        mEditText = new EditText(context);
        // Removing the background drops the EditText's own underline and padding frame inside the
        // row.
        mEditText.setBackgroundDrawable(null);
        mEditText.setHint(hint);
        mEditText.setText(text);
        // Width 0 with weight 1 gives the edit text all the room the title, clear button and check
        // box leave.
        addView(mEditText, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));

        mClearButton = new ImageView(context);
        mClearButton.setImageResource(clearIconRes);
        // Hidden at first; only refreshClearButton shows it, once the field has focus and text.
        mClearButton.setVisibility(GONE);
        addView(mClearButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        mCheckBox = new CheckBox(context);
        mCheckBox.setVisibility(hasVisibilitySwitch ? VISIBLE : GONE);
        if (hasVisibilitySwitch) {
            // The field starts hidden as a password only when the switch exists; otherwise it
            // keeps the EditText's default input type.
            mEditText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        }
        addView(mCheckBox, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        initListener();
    }

    private void initListener() {
        mEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                beforeWinTextChanged(s, start, count, after);
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The button is refreshed before the hook runs, so a hook that reads its
                // visibility sees the state for the new text.
                refreshClearButton();
                onWinTextChanged(s, start, before, count);
            }

            @Override
            public void afterTextChanged(Editable s) {
                afterWinTextChanged(s);
            }
        });
        mEditText.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                refreshClearButton();
                onWinFocusChanged(hasFocus);
            }
        });
        mEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                return onWinEditorAction(v, actionId, event);
            }
        });
        mEditText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onEditClick(v);
            }
        });
        mClearButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Emptying the text fires onTextChanged, which runs refreshClearButton and hides
                // the button again.
                mEditText.setText("");
            }
        });
        // Checked shows the password in clear text.
        mCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Changing the input type can move the cursor, so the selection end is saved first
                // and put back after the switch.
                int selection = mEditText.getSelectionEnd();
                mEditText.setInputType(InputType.TYPE_CLASS_TEXT | (isChecked
                        ? InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
                        : InputType.TYPE_TEXT_VARIATION_PASSWORD));
                mEditText.setSelection(selection);
            }
        });
    }

    /**
     * The clear button shows only while the field has focus and holds text, and never once it was
     * turned off.
     */
    private void refreshClearButton() {
        // Example: focused with text "ab" gives VISIBLE; the same text after focus is lost, or
        // focus with empty text, gives GONE.
        boolean show = mShowClearBtn && mEditText.isFocused() && !TextUtils.isEmpty(mEditText.getText());
        mClearButton.setVisibility(show ? VISIBLE : GONE);
    }

    @Override
    public void setShowClearBtn(boolean isShow) {
        // Only a false is stored here; a later true still reaches the base class but does not
        // bring the clear button back.
        if (!isShow) {
            mShowClearBtn = false;
        }
        super.setShowClearBtn(isShow);
    }
}
