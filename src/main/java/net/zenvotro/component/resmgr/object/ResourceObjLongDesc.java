package net.zenvotro.component.resmgr.object;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The node's long description: a JSON object holding the texts shown when the device language
 * is not Chinese ({"title":..,"action":..,"right":..}). An empty description holds no texts.
 */
public class ResourceObjLongDesc {

    private static final String TITLE = "title";
    private static final String ACTION = "action";
    private static final String RIGHT = "right";

    private String mTitleName;
    private String mActionName;
    private String mRightName;

    public ResourceObjLongDesc(String longDesc) throws JSONException {
        if (!TextUtils.isEmpty(longDesc)) {
            JSONObject obj = new JSONObject(longDesc);
            mTitleName = obj.optString(TITLE);
            mActionName = obj.optString(ACTION);
            mRightName = obj.optString(RIGHT);
        }
    }

    public String getTitleName() {
        return mTitleName;
    }

    public String getActionName() {
        return mActionName;
    }

    public String getRightName() {
        return mRightName;
    }
}
