/*
 * A radio-button widget built on WinCompoundBotton. initView reads the checked state and a type
 * from the XML attributes and inflates the system radio layout into this view. It then applies the
 * state to the inner IWinRadioButton found by id and returns that inner view.
 */
package net.zenvotro.wingui.winradiobutton;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import net.zenvotro.wingui.R;
import net.zenvotro.wingui.wincompoundbutton.IWinCompoundButton;
import net.zenvotro.wingui.wincompoundbutton.WinCompoundBotton;

/**
 * @name WinRadioButton
 * @description 按钮分装
 */
public class WinRadioButton extends WinCompoundBotton {

    /**
     * @field @description 默认
     */
    private static final int TYPE_DEFAULT = 0;

    /**
     * @field @description 系统类型的 按钮
     */
    private IWinRadioButton mWinRadioButton;
    /**
     * Layout variant, read only by the switch in initView, where every value currently picks the
     * same layout.
     */
    private int mType = TYPE_DEFAULT;

    public WinRadioButton(Context context, int type) {
        super(context);
        mType = type;
    }

    public WinRadioButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WinRadioButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected IWinCompoundButton initView(Context context, AttributeSet attrs) {
        boolean status = false;
        // With no XML values set, the array yields the defaults, so the button starts unchecked
        // and mType becomes TYPE_DEFAULT.
        TypedArray ta = context.obtainStyledAttributes(attrs,
                R.styleable.winradiobtn);
        if (ta != null) {
            status = ta.getBoolean(R.styleable.winradiobtn_winradiobtn_status, false);
            mType = ta.getInteger(R.styleable.winradiobtn_winradiobtn_type, TYPE_DEFAULT);
            ta.recycle();
        }
        LayoutInflater inflater = LayoutInflater.from(context);
        // 目前所有类型都使用系统样式
        switch (mType) {
            default:
                inflater.inflate(R.layout.gui_wgt_winradiobutton_system, this, true);
                break;

        }

        // The inflated layout must hold a view with this id that implements IWinRadioButton, or
        // the cast or the next call fails.
        mWinRadioButton = (IWinRadioButton) findViewById(R.id.rediobutton);
        mWinRadioButton.setWinChecked(status);
        return mWinRadioButton;
    }
}
