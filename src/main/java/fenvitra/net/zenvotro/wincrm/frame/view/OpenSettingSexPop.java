/*
 * Shows a full-screen popup with three sex choices (male, female, secrecy) and a cancel control,
 * and reports the choice through IClickCallBack. The constructor builds it in a fixed order:
 * setProperty inflates the layout into mView, findViewById looks up the controls inside mView,
 * setClickListener wires them, and show attaches mView and displays it over parent. Each choice
 * calls its callback method and then closes the popup.
 */
package fenvitra.net.zenvotro.wincrm.frame.view;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import fenvitra.net.zenvotro.wincrm.R;

public class OpenSettingSexPop extends PopupWindow {

    /**
     * May be null; in that case the three choice views ignore taps and the popup stays open until
     * cancel is pressed.
     */
    private IClickCallBack mClickListener;

    private View mView;      //整个布局
    private Activity mContext;

    private TextView mSettingMale;  //设置男
    private TextView mSettingFmale;     //设置女
    private TextView mSettingSecrecy;   //设置保密
    private TextView mChannelButton;

    /**
     * The order matters. findViewById and show both read mView, which only setProperty assigns, so
     * calling them earlier would throw a NullPointerException.
     */
    public OpenSettingSexPop(Activity context, View parent, IClickCallBack clickCallBack) {
        this.mContext = context;
        this.mClickListener = clickCallBack;
        setProperty();
        findViewById();
        setClickListener();
        show(parent);
    }

    private void setClickListener() {

        mSettingMale.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissal sits inside the null check, so without a callback a tap neither
                // reports the choice nor closes the popup.
                if (null != mClickListener) {
                    mClickListener.settingMale();
                    dismissPop();
                }
            }
        });
        mSettingFmale.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != mClickListener) {
                    mClickListener.settingFMale();
                    dismissPop();
                }
            }
        });
        mSettingSecrecy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != mClickListener) {
                    mClickListener.settingSecrecy();
                    dismissPop();
                }
            }
        });

        // Cancel closes the popup without calling back, whatever mClickListener holds.
        mChannelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismissPop();
            }
        });
    }

    private void findViewById() {
        mSettingMale = (TextView) mView.findViewById(R.id.setting_male);
        mSettingFmale = (TextView) mView.findViewById(R.id.setting_fmale);
        mSettingSecrecy = (TextView) mView.findViewById(R.id.setting_secrecy);
        mChannelButton = (TextView) mView.findViewById(R.id.mchannel);
    }

    private void setProperty() {
        mView = View.inflate(mContext, R.layout.saler_wgt_open_sex_setting, null);
        mView.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.component_popup_fade_ins));
        LinearLayout popWindow = (LinearLayout) mView
                .findViewById(R.id.mpos_dlg_selector);
        popWindow.startAnimation(AnimationUtils.loadAnimation(mContext,
                R.anim.component_push_bottom_in_photo));
        // Full-screen size lets the inflated layout cover the whole window behind the choices.
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
    }


    private void show(View parent) {
        // If the activity is finishing, no content view is set and nothing is displayed.
        if (!mContext.isFinishing()){
            this.setFocusable(true);
            this.setOutsideTouchable(true);
            this.setContentView(this.mView);
            this.setSoftInputMode(INPUT_METHOD_NEEDED);
            this.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            this.showAtLocation(parent, Gravity.NO_GRAVITY, 0, 0);
            this.update();
        }
    }


    /**
     * 关闭弹出框
     */
    public void dismissPop() {
        this.dismiss();
    }

    /**
     * Implemented by the caller. Each choice calls one of these methods, and the popup is
     * dismissed right after.
     */
    public interface IClickCallBack {
        void settingMale();

        void settingFMale();

        void settingSecrecy();
    }
}
