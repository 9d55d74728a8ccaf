/*
 * A check box widget whose look comes from XML attributes. The base constructor calls initView,
 * which reads the initial checked state and the size type. It then inflates the small or the
 * regular system check box layout into this frame and wraps the CheckBox it finds in CheckBoxImpl.
 * The base class then routes setWinChecked, isWinChecked and the listener setter to that wrapper.
 * The wrapper relays the inner box's changes with this WinCheckBox as the source.
 */
package net.zenvotro.wingui.wincheckbox;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import net.zenvotro.wingui.R;
import net.zenvotro.wingui.wincompoundbutton.IWinCompoundButton;
import net.zenvotro.wingui.wincompoundbutton.WinCompoundBotton;

/**
 * @name WinCheckBox
 * @description 复选框封装
 */
public class WinCheckBox extends WinCompoundBotton {

    /**
     * Values of the wincheckbox_type attribute; any other number falls to the default branch and
     * gets the regular layout.
     */
    private static final int TYPE_DEFAULT = 0;
    private static final int TYPE_SMALL = 1;

    public WinCheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Reads the status and type attributes and inflates the system check box of that size.
     */
    @Override
    protected IWinCompoundButton initView(Context context, AttributeSet attrs) {
        boolean status = false;
        int type = TYPE_DEFAULT;
        // Both values are read before recycle, and the defaults (unchecked, regular size) stand if
        // the array is null.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.wincheckbox);
        if (ta != null) {
            status = ta.getBoolean(R.styleable.wincheckbox_wincheckbox_status, false);
            type = ta.getInteger(R.styleable.wincheckbox_wincheckbox_type, TYPE_DEFAULT);
            ta.recycle();
        }

        LayoutInflater inflater = LayoutInflater.from(context);
        switch (type) {
            case TYPE_SMALL:
                inflater.inflate(R.layout.gui_checkbox_small_system, this, true);
                break;
            default:
                inflater.inflate(R.layout.gui_checkbox_system, this, true);
                break;
        }

        // Both layouts must contain a CheckBox with id checkbox, or findViewById yields null and
        // the wrapper fails when it registers its listener.
        IWinCompoundButton winCheckBox = new CheckBoxImpl(this, (CheckBox) findViewById(R.id.checkbox));
        // No listener is set yet, so this initial state is never reported as a change.
        winCheckBox.setWinChecked(status);
        return winCheckBox;
    }

    /**
     * Drives the inflated system check box and relays its changes with the WinCheckBox as the
     * source.
     */
    private static class CheckBoxImpl implements IWinCompoundButton, CompoundButton.OnCheckedChangeListener {
        private final WinCheckBox mSource;
        private final CheckBox mCheckBox;
        private IOnWinCheckedChangeListener mListener;

        CheckBoxImpl(WinCheckBox source, CheckBox checkBox) {
            mSource = source;
            mCheckBox = checkBox;
            // The wrapper is the inner box's checked-change listener from construction on, so
            // every change, whether from the user or from setWinChecked, passes through
            // onCheckedChanged.
            mCheckBox.setOnCheckedChangeListener(this);
        }

        @Override
        public void setWinChecked(boolean status) {
            mCheckBox.setChecked(status);
        }

        @Override
        public boolean isWinChecked() {
            return mCheckBox.isChecked();
        }

        @Override
        public void lsetWinOnCheckedChangeListener(IOnWinCheckedChangeListener listener) {
            mListener = listener;
        }

        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            if (mListener != null) {
                // The source passed is the outer WinCheckBox, not the inner CheckBox, so a
                // listener can compare it with the widget it holds.
                mListener.onStatusChange(mSource, isChecked);
            }
        }
    }
}
