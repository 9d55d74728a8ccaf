/*
 * Holds an Activity, a resource node and an optional callback; execute tries the local
 * function-code handler first, logs whether it succeeded, and only then falls back to the
 * callback.
 */
package net.zenvotro.component.naviengine;

import android.app.Activity;

import net.zenvotro.component.libadapter.winlocalfc.WinLocalFCHelper;
import net.zenvotro.component.resmgr.object.ResourceObject;
import net.zenvotro.winbase.winlog.WinLog;

/**
 * 执行execute类型的动作：先找本地功能号的实现，找不到时交给页面的回调处理。
 */
public class NaviExecutor {

    private Activity mActivity;
    private ResourceObject mResObj;
    private NaviExecuteCallback mCallback;

    public NaviExecutor(Activity activity, ResourceObject resobj, NaviExecuteCallback callback) {
        mActivity = activity;
        mResObj = resobj;
        mCallback = callback;
    }

    public void execute() {
        boolean done = WinLocalFCHelper.execute(mActivity, mResObj);
        // mResObj must not be null, because getFCCode is called on it here.
        WinLog.t(mResObj.getFCCode() + " executed locally: " + done);
        // With no callback, an action that was not handled locally is only logged.
        if (!done && mCallback != null) {
            mCallback.execute(mResObj);
        }
    }
}
