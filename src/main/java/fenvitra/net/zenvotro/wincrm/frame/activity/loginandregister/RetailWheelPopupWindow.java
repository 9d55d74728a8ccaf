/*
 * A full-screen popup that shows a list of WeelIml items on a wheel and reports the chosen item
 * through an IOnGetData callback. The constructor inflates and animates the layout, wires the
 * confirm and cancel buttons, preselects the first item and loads the list into the wheel. Each
 * wheel selection replaces the held choice through endSelect. Confirm passes that choice to the
 * callback and dismisses; cancel notifies the callback and dismisses. setOnData must be called
 * before either button is pressed, since onClick calls the callback directly.
 */
package fenvitra.net.zenvotro.wincrm.frame.activity.loginandregister;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import net.zenvotro.component.widget.wheelview.WheelView;
import net.zenvotro.widget.WeelIml;
import net.zenvotro.wingui.winactivity.WinStatBaseActivity;

import fenvitra.net.zenvotro.wincrm.R;

public class RetailWheelPopupWindow extends PopupWindow implements View.OnClickListener, WheelView.IOnSelectListener {

    private Activity mActivity;

    private WheelView mViewWheel;

    private List<WeelIml> mChannelName = new ArrayList<WeelIml>();

    private TextView mTvConfirm;
    private TextView mTvCancle;
    private View mContextView;
    private IOnGetData mOnGetData;

    /**
     * The current choice is the first item at construction, then whatever the wheel last reported;
     * it stays null for an empty list.
     */
    private WeelIml mSlectChannel;

    @SuppressLint("WrongConstant")
    public RetailWheelPopupWindow(WinStatBaseActivity context, List<WeelIml> channelName) {
        super(context);
        mActivity = context;
        // setProperty has to run first because it creates mContextView, which setContentView and
        // the findViewById calls below all use.
        setProperty();
        setContentView(mContextView);
        setSoftInputMode(PopupWindow.INPUT_METHOD_NEEDED);
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        mViewWheel = (WheelView) mContextView.findViewById(R.id.select_content);
        mTvConfirm = (TextView) mContextView.findViewById(R.id.btn_confirm);
        mTvCancle = (TextView) mContextView.findViewById(R.id.btn_cancle);
        mTvConfirm.setOnClickListener(this);
        mTvCancle.setOnClickListener(this);
        mChannelName = channelName;
        // Preselecting the first entry lets confirm work even if the user never turns the wheel;
        // an empty list leaves no choice, so confirm does nothing.
        if (mChannelName.size() > 0){
            mSlectChannel = mChannelName.get(0);
        }
        setUpData(channelName);

    }

    /**
     * Inflates the layout, fades in the whole view, slides the selector panel up from the bottom,
     * and sizes the popup to match the parent in both directions.
     */
    private void setProperty() {
        mContextView = View.inflate(mActivity, R.layout.saler_acvt_channel_wheel,
                null);
        mContextView.startAnimation(AnimationUtils.loadAnimation(mActivity,
                R.anim.component_popup_fade_ins));
        LinearLayout popWindow = (LinearLayout)mContextView.findViewById(R.id.mpos_dlg_selector);
        popWindow.startAnimation(AnimationUtils.loadAnimation(mActivity, R.anim.component_push_bottom_in_photo));
        setWidth(LayoutParams.MATCH_PARENT);
        setHeight(LayoutParams.MATCH_PARENT);
        setBackgroundDrawable(new BitmapDrawable());
        setFocusable(true);
        setFocusable(true);
        setOutsideTouchable(true);
    }

    @SuppressWarnings("unchecked")
    private void setUpData(List<WeelIml> channelNames) {
        mViewWheel.setData(channelNames);
        // The wheel starts on index 0, which matches the item preselected in the constructor.
        mViewWheel.setDefault(0);
        mViewWheel.lsetOnSelectListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_confirm:
                // With no choice (empty list) confirm keeps the popup open and fires no callback.
                if (mSlectChannel != null){
                    mOnGetData.onDataCallBack(mSlectChannel);
                    this.dismiss();
                }
                break;
            // Cancel always notifies the callback and dismisses, whether or not anything was
            // chosen.
            case R.id.btn_cancle:
                mOnGetData.onCannel();
                this.dismiss();
                break;

            default:
                break;
        }
    }

    @Override
    public void endSelect(int id, WeelIml item) {
        mSlectChannel = item;
    }

    public void setOnData(IOnGetData onData) {
        mOnGetData = onData;
    }

    public interface IOnGetData {

        public void onDataCallBack(WeelIml weelIml);

        public void onCannel();
    }
}
