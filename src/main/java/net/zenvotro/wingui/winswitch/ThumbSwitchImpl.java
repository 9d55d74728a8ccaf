/*
 * Adapts SwitchButton to IWinSwitch. The Win-named methods map onto its checked state, and it
 * listens to its own checked changes to relay them to a single IOnWinCheckedChangeListener.
 */
package net.zenvotro.wingui.winswitch;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CompoundButton;

import net.zenvotro.wingui.wincompoundbutton.WinCompoundBotton;
import net.zenvotro.wingui.winswitch.thumbswitch.SwitchButton;

public class ThumbSwitchImpl
        extends SwitchButton
        implements IWinSwitch, CompoundButton.OnCheckedChangeListener {

    private WinCompoundBotton.IOnWinCheckedChangeListener mOnWinCheckedChangeListener;

    public ThumbSwitchImpl(Context context) {
        this(context, null);
    }

    public ThumbSwitchImpl(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ThumbSwitchImpl(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs);
        // Registers itself as the checked-change listener; this is the only route by which changes
        // reach mOnWinCheckedChangeListener.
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
    public void lsetWinOnCheckedChangeListener(WinCompoundBotton.IOnWinCheckedChangeListener onWinSwitchStatusChangeListener) {
        // Replaces any earlier listener; passing null stops the notifications.
        mOnWinCheckedChangeListener = onWinSwitchStatusChangeListener;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (mOnWinCheckedChangeListener != null) {
            // Reports this adapter rather than buttonView, so the receiver gets the IWinSwitch
            // side of the view.
            mOnWinCheckedChangeListener.onStatusChange(this, isChecked);
        }
    }
}
