/*
 * Toggles the screen between landscape and portrait from a JSBridge call. After landscape is first
 * requested, an OrientationEventListener keeps the requested orientation following the physical
 * device. The call and the listener share flags: mIsLand tracks the orientation last set, and
 * mClick marks a fresh tap. While mClick is set, the listener's next reading in a matching range
 * only resyncs the flags instead of requesting an orientation. The listener is disabled when the
 * activity is destroyed.
 */
package net.zenvotro.winwebaction.webaction;

import android.content.pm.ActivityInfo;
import android.hardware.SensorManager;
import android.view.OrientationEventListener;

import net.zenvotro.component.libadapter.wincordova.CordovaCallback;
import net.zenvotro.component.libadapter.winjsbridge.CallBackFunction;
import net.zenvotro.component.libadapter.winwebaction.BaseWebAction;

import org.json.JSONException;

public class lockRotation extends BaseWebAction {

    private OrientationEventListener mOrientationListener;
    private boolean mClick = false;
    private boolean mClickLand = true;
    private boolean mClickPort = true;
    private boolean mIsLand = false;
    @Override
    public boolean jsbridge(String json, CallBackFunction jsbridgecallback) throws Exception {
        mClick = true;

        if(!mIsLand) {
            mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            mClickLand = true;
            mIsLand = true;
            // Any listener from an earlier tap is disabled before it is replaced, so at most one
            // listener is enabled at a time.
            if (mOrientationListener != null) {
                mOrientationListener.disable();
            }
            mOrientationListener = new OrientationEventListener(mActivity, SensorManager.SENSOR_DELAY_NORMAL) {
                @Override
                public void onOrientationChanged(int orientation) {
                    // Readings are in degrees. 0 to 30 and 330 and up count as portrait, and 230
                    // to 310 count as landscape. Other values change nothing, including the -1 the
                    // platform reports when the orientation can't be determined.
                    if ((orientation >= 0 && orientation <= 30) || (orientation >= 330)) { // 设置竖屏
                        if (mClick) {
                            if (mIsLand) {
                                if (!mClickLand) {
                                    return;
                                }
                            }
                            mClickPort = true;
                            mClick = false;
                            mIsLand = false;
                        } else if (mIsLand) {
                            mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                            mIsLand = false;
                            mClick = false;
                        }
                    } else if ((orientation >= 230 && orientation <= 310)) { // 设置横屏
                        if (mClick) {
                            if (!mIsLand) {
                                if (!mClickPort) {
                                    return;
                                }
                            }
                            mClickLand = true;
                            mClick = false;
                            mIsLand = true;
                        } else if (!mIsLand) {
                            mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                            mIsLand = true;
                            mClick = false;
                        }
                    }
                }
            };

            // On devices without a usable sensor the listener stays off, and only the fixed
            // landscape request applies.
            if (mOrientationListener.canDetectOrientation()) {
                mOrientationListener.enable();
            } else {
                mOrientationListener.disable();
            }
        }else{
            // The listener from the earlier tap stays enabled here. Because mClick was set above,
            // its next reading in either range only resyncs mIsLand.
            mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            mIsLand = false;
            mClickPort = true;
        }
        return true;
    }

    @Override
    public boolean onActivityDestory() {
        if (mOrientationListener != null) {
            mOrientationListener.disable();
        }
        return super.onActivityDestory();
    }

    @Override
    public boolean cordova(org.json.JSONArray jsonObject, CordovaCallback cordovacallback) throws JSONException {
        return false;
    }
}
