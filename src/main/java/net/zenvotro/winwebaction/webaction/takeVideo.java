/*
 * Both entry points open WinMovieRecorderFragment with request code 1001. When it returns OK, the
 * "file" string extra is passed to the jsbridge callback. Cordova callers get no result back from
 * this class.
 */
package net.zenvotro.winwebaction.webaction;

import android.app.Activity;
import android.content.Intent;

import net.zenvotro.component.activity.WinMovieRecorderFragment;
import net.zenvotro.component.libadapter.wincordova.CordovaCallback;
import net.zenvotro.component.libadapter.winjsbridge.CallBackFunction;
import net.zenvotro.component.libadapter.winwebaction.BaseWebAction;
import net.zenvotro.component.naviengine.NaviEngine;

import org.json.JSONArray;
import org.json.JSONException;

public class takeVideo extends BaseWebAction {
    /**
     * Used as a request code despite its name, and matched in onActivityResult.
     */
    private static final int TAKEVIDEO_RESULT_CODE = 1001;
    
    @Override
    public boolean cordova(JSONArray args, CordovaCallback jsbCallback)
            throws JSONException {
        Intent intent = new Intent(mActivity, WinMovieRecorderFragment.class);
        NaviEngine.doJumpForwardWithResult(mActivity, intent,
                TAKEVIDEO_RESULT_CODE);
        return true;
    }

    @Override
    public boolean jsbridge(String jsonStr, CallBackFunction jsbCallback)
            throws Exception {
        Intent intent = new Intent(mActivity, WinMovieRecorderFragment.class);
        NaviEngine.doJumpForwardWithResult(mActivity, intent,
                TAKEVIDEO_RESULT_CODE);
        return true;
    }

    @Override
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only OK results for this request are handled; true comes back only when a jsbridge
        // callback received the file, and everything else falls through as unhandled.
        if (requestCode == TAKEVIDEO_RESULT_CODE && resultCode == Activity.RESULT_OK) {
            String file = data.getStringExtra("file");
            if (mCallBackFunction != null) {
                mCallBackFunction.onCallBack(file);
                return true;
            }
        }
        return false;
    }
}
