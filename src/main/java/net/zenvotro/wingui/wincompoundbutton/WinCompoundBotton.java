package net.zenvotro.wingui.wincompoundbutton;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Frame that lets a subclass inflate one inner compound button and passes the checked state and
 * the listener on to it.
 */
public abstract class WinCompoundBotton extends FrameLayout implements IWinCompoundButton {

    /**
     * Told the new state with the inner view that changed as the source.
     */
    public interface IOnWinCheckedChangeListener {
        void onStatusChange(IWinCompoundButton swicthView, boolean isChecked);
    }

    private IWinCompoundButton mWinCompoundButton;

    public WinCompoundBotton(Context context) {
        super(context);
        mWinCompoundButton = initView(context, null);
    }

    public WinCompoundBotton(Context context, AttributeSet attrs) {
        super(context, attrs);
        mWinCompoundButton = initView(context, attrs);
    }

    public WinCompoundBotton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mWinCompoundButton = initView(context, attrs);
    }

    /**
     * Runs inside the constructor, before the subclass's own field initializers.
     */
    protected abstract IWinCompoundButton initView(Context context, AttributeSet attrs);

    @Override
    public void setWinChecked(boolean status) {
        mWinCompoundButton.setWinChecked(status);
    }

    @Override
    public boolean isWinChecked() {
        return mWinCompoundButton.isWinChecked();
    }

    @Override
    public void lsetWinOnCheckedChangeListener(IOnWinCheckedChangeListener listener) {
        mWinCompoundButton.lsetWinOnCheckedChangeListener(listener);
    }
}
