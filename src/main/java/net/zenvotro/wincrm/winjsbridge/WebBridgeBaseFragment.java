/*
 * Lazily creates web actions by name through WinWebActionHelper, caches one per name for the
 * fragment's lifetime, and forwards activity results and destroy events to every cached action
 * until one handles them.
 */
package net.zenvotro.wincrm.winjsbridge;

import android.content.Intent;

import java.util.HashMap;

import net.zenvotro.component.common.WinResBaseFragment;
import net.zenvotro.component.libadapter.winjsbridge.CallBackFunction;
import net.zenvotro.component.libadapter.winwebaction.BaseWebAction;
import net.zenvotro.component.libadapter.winwebaction.WinWebActionHelper;

public class WebBridgeBaseFragment extends WinResBaseFragment {

    /**
     * Filled only by executeAction and emptied in onDestroy.
     */
    private HashMap<String, BaseWebAction> mWebActionMap = new HashMap<>();

    @Override
    public void onDestroy() {
        mWebActionMap.clear();
        super.onDestroy();
    }

    /**
     * Stops at the first action that returns true; HashMap iteration order is unspecified, so
     * which action gets the first chance is not fixed.
     */
    protected boolean executeOnActivityResult(int requestCode, int resultCode, Intent intent) {
        for (BaseWebAction ba : mWebActionMap.values()) {
            if (ba.onActivityResult(requestCode, resultCode, intent)) {
                return true;
            }
        }
        return false;
    }

    protected boolean executeOnActivityDestory() {
        for (BaseWebAction ba : mWebActionMap.values()) {
            if (ba.onActivityDestory()) {
                return true;
            }
        }
        return false;
    }

    protected boolean executeAction(String action,
                                    String data,
                                    CallBackFunction jsbridgecallback) {
        // A name the helper cannot create returns false and is not cached, so it is looked up
        // again on each call.
        BaseWebAction ba = mWebActionMap.get(action);
        if (ba == null) {
            ba = WinWebActionHelper.newInstanceWebAction(mActivity, action);
            if (ba != null) {
                mWebActionMap.put(action, ba);
            }
        }
        return ba != null ? ba.execute(mActivity, action, data, jsbridgecallback) : false;
    }
}
