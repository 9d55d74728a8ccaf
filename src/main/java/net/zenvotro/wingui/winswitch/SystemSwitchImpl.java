/*
 * Adapts the platform Switch to IWinSwitch by mapping setWinChecked and isWinChecked to setChecked
 * and isChecked. It also listens to its own checked changes and forwards them, with itself as the
 * source, to the listener set through lsetWinOnCheckedChangeListener.
 */
package net.zenvotro.wingui.winswitch;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CompoundButton;
import android.widget.Switch;

import net.zenvotro.wingui.wincompoundbutton.WinCompoundBotton;

/**
 * The system switch of gui_wgt_winswitch_system; like ThumbSwitchImpl it relays its own checked
 * changes to the Win listener.
 */
public class SystemSwitchImpl
        extends Switch
        implements IWinSwitch, CompoundButton.OnCheckedChangeListener {

    private WinCompoundBotton.IOnWinCheckedChangeListener mOnWinCheckedChangeListener;

    public SystemSwitchImpl(Context context, AttributeSet attrs) {
        super(context, attrs);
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
        // Changes made before a listener is set, including any checked state applied while
        // inflating, are not forwarded.
        if (mOnWinCheckedChangeListener != null) {
            mOnWinCheckedChangeListener.onStatusChange(this, isChecked);
        }
    }
}
