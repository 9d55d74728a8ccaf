/*
 * A switch widget that picks one of two inner switch layouts by type. initView resolves the type
 * and the initial state, inflates the chosen layout into this view, sets the state on the inner
 * IWinSwitch found by id and returns it. A switch created in code passes its type through the
 * static sPendingType, which is set before the superclass constructor runs.
 */
package net.zenvotro.wingui.winswitch;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import net.zenvotro.wingui.R;
import net.zenvotro.wingui.wincompoundbutton.IWinCompoundButton;
import net.zenvotro.wingui.wincompoundbutton.WinCompoundBotton;

public class WinSwitch extends WinCompoundBotton implements IWinSwitch {

    private static final int TYPE_DEFAULT = 0;
    private static final int TYPE_SAMPLE = 1;

    /**
     * Carries the type from the code-only constructor over to initView; initView resets it to
     * TYPE_DEFAULT right after reading it, so the next switch does not inherit it.
     */
    private static int sPendingType = TYPE_DEFAULT;

    private IWinSwitch mWinSwitchImpl;
    private int mType = TYPE_DEFAULT;

    public WinSwitch(Context context, int type) {
        // withPendingType runs as the argument to super, so the type is stored before the
        // superclass constructor starts.
        super(withPendingType(context, type));
        mType = type;
    }

    private static Context withPendingType(Context context, int type) {
        sPendingType = type;
        return context;
    }

    public WinSwitch(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WinSwitch(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    @Override
    protected IWinCompoundButton initView(Context context, AttributeSet attrs) {

        boolean status = false;
        // Only a null attrs, as in the code-only path, uses the pending type. For example, new
        // WinSwitch(ctx, 1) gives defType 1, the attribute default below keeps it, and the system
        // layout is inflated.
        int defType = attrs == null ? sPendingType : TYPE_DEFAULT;
        sPendingType = TYPE_DEFAULT;
        mType = defType;
        // 获取自定义属性
        TypedArray ta = context.obtainStyledAttributes(attrs,
                R.styleable.winswitch);
        if (ta != null) {
            status = ta.getBoolean(R.styleable.winswitch_winswitch_status, false);
            mType = ta.getInteger(R.styleable.winswitch_winswitch_type, defType);
            ta.recycle();
        }

        LayoutInflater inflater = LayoutInflater.from(context);
        // 根据类型选择布局
        switch (mType) {
            // TYPE_SAMPLE selects the system switch; 0 and any other value fall through to the
            // thumb switch.
            case TYPE_SAMPLE:
                inflater.inflate(R.layout.gui_wgt_winswitch_system, this, true);
                break;

            default:
                inflater.inflate(R.layout.gui_wgt_winswitch_thumb, this, true);
                break;

        }

        mWinSwitchImpl = (IWinSwitch) findViewById(R.id.win_switch);
        //设置状态
        mWinSwitchImpl.setWinChecked(status);
        return mWinSwitchImpl;
    }

}
