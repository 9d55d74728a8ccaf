/*
 * Lazily created singleton that starts a tree-code navigation and decides how to run the loaded
 * resource. When the loaded resource has FC code "FC_9003", it passes the caller's key and key
 * type to the navigation engine in a Bundle. Otherwise it drops the callback and runs the action
 * plainly. While a callback is set, onMenuPressed forwards menu events to it. The activity and
 * callback live in singleton fields until release clears them, and a later jump replaces the
 * activity that pending loads will use.
 */
package net.zenvotro.component.common;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;

import net.zenvotro.component.naviengine.LoadCallback;
import net.zenvotro.component.naviengine.NaviEngine;
import net.zenvotro.component.naviengine.NaviTreecodeJump;
import net.zenvotro.component.resmgr.object.ResourceObjAction;
import net.zenvotro.component.resmgr.object.ResourceObject;

public class FC_9003MenuHelper {

    public static final String INTENT_KEY_ACTION = "intent_key_action";
    public static final String INTENT_KEY_KEY_TYPE = "intent_key_key_type";
    public static final String INTENT_KEY_KEY = "intent_key_key";
    public static final int KEY_TYPE_393 = 393;
    public static final int KEY_TYPE_398 = 398;

    private static FC_9003MenuHelper sInstance;

    private Activity mActivity;

    private IFC9003Callback mCallback;

    public static FC_9003MenuHelper getInstance() {

        if (sInstance == null) {
            sInstance = new FC_9003MenuHelper();
        }

        return sInstance;
    }

    private FC_9003MenuHelper() {

    }

    public void setCallback(IFC9003Callback callback) {
        mCallback = callback;
    }

    public void jump(Activity activity, String key, int keyType, String treecode, IFC9003Callback callback) {
        // The activity is stored even for an empty tree code, but in that case the callback is
        // left unchanged and no navigation starts.
        mActivity = activity;
        if (!TextUtils.isEmpty(treecode)) {
            mCallback = callback;
            // Each jump captures its own key and key type, while the activity is read from the
            // shared field when the load finishes.
            NaviTreecodeJump jump = new NaviTreecodeJump(mActivity, new NaviLoadedCallback(key, keyType));
            jump.doJump(treecode);
        }
    }

    public void onMenuPressed(String action, ResourceObjAction.ActionExecuteType executeType) {
        // Menu events are silently dropped while no callback is registered.
        if (mCallback != null) {
            mCallback.onMenuPressed(action, executeType);
        }
    }

    public interface IFC9003Callback {
        void onMenuPressed(String action, ResourceObjAction.ActionExecuteType executeType);
    }

    public void release() {
        mCallback = null;
        mActivity = null;
    }

    class NaviLoadedCallback implements LoadCallback {

        private String mKey;
        private int mKeyType;

        public NaviLoadedCallback(String key, int keytype) {
            mKey = key;
            mKeyType = keytype;
        }

        @Override
        public void onLoadDone(ResourceObject resObj, int requestCode) {
            if ("FC_9003".equals(resObj.getFCCode())) {
                // The receiving FC_9003 screen reads the key and key type from these two bundle
                // entries.
                Bundle bundle = new Bundle();
                bundle.putString(INTENT_KEY_KEY, mKey);
                bundle.putInt(INTENT_KEY_KEY_TYPE, mKeyType);

                NaviEngine engine = new NaviEngine(null, resObj, mActivity);
                engine.doAction(bundle);
            } else {
                // For any other target, the callback is cleared so that later onMenuPressed calls
                // go nowhere.
                mCallback = null;
                NaviEngine engine = new NaviEngine(null, resObj, mActivity);
                engine.doAction();
            }

        }

        /**
         * A failed load does nothing, so the callback set by jump stays registered.
         */
        @Override
        public void onLoadFailed() {

        }

    }

}
