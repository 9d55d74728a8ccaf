/*
 * Adapts the platform RadioButton to IWinRadioButton. setWinChecked and isWinChecked map to
 * setChecked and isChecked. The constructor registers this object as its own
 * OnCheckedChangeListener, so each checked change, from a tap or from setWinChecked, reaches the
 * listener set through lsetWinOnCheckedChangeListener.
 */
package net.zenvotro.wingui.winradiobutton;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CompoundButton;
import android.widget.RadioButton;

import net.zenvotro.wingui.wincompoundbutton.WinCompoundBotton;

/**
 * The system radio button of gui_wgt_winradiobutton_system; it relays its own checked changes to
 * the Win listener.
 */
public class SystemRadioButtonImpl
        extends RadioButton
        implements IWinRadioButton, CompoundButton.OnCheckedChangeListener {

    private WinCompoundBotton.IOnWinCheckedChangeListener mOnWinCheckedChangeListener;

    public SystemRadioButtonImpl(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Calling setOnCheckedChangeListener from outside would replace this relay and silence the
        // Win listener.
        setOnCheckedChangeListener(this);
    }

    @Override
    public void setWinChecked(boolean status) {
        setChecked(status);
    }

    @Override
    public boolean isWinChecked() {
        return isChecked();
    }

    @Override
    public void lsetWinOnCheckedChangeListener(WinCompoundBotton.IOnWinCheckedChangeListener listener) {
        mOnWinCheckedChangeListener = listener;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (mOnWinCheckedChangeListener != null) {
            mOnWinCheckedChangeListener.onStatusChange(this, isChecked);
        }
    }
}
