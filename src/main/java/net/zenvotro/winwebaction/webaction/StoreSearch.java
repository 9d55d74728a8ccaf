/*
 * Takes an activity id and a team id from a jsbridge call and writes them to the store_search
 * shared preferences. Both keys are deleted again when the activity is destroyed. Cordova calls
 * are not handled and return false.
 */
package net.zenvotro.winwebaction.webaction;

import net.zenvotro.component.libadapter.wincordova.CordovaCallback;
import net.zenvotro.component.libadapter.winjsbridge.CallBackFunction;
import net.zenvotro.component.libadapter.winwebaction.BaseWebAction;
import net.zenvotro.winbase.utils.UtilsSharedPreferences;
import net.zenvotro.winbase.winlog.WinLog;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StoreSearch extends BaseWebAction {
    @Override
    public boolean cordova(JSONArray args, CordovaCallback cordovacallback) throws JSONException {
        return false;
    }

    @Override
    public boolean jsbridge(String data, CallBackFunction jsbridgecallback) throws Exception {

        // Returns true when the array has fewer than two entries and false once both ids are
        // stored. A missing getInterfaceInfo key makes getJSONArray throw, and the exception
        // propagates out of jsbridge.
        boolean ret = true;

        JSONObject extendsObj = new JSONObject(data);
        JSONArray jsonArray = extendsObj.getJSONArray("getInterfaceInfo");
        if (jsonArray == null || jsonArray.length() < 2) {
            ret = true;
        } else {
            ret = false;
            String activityId = jsonArray.getString(0);
            String teamId = jsonArray.getString(1);

            WinLog.e("StoreSearch data:" + data + "\n activityId:" + activityId + "\n teamId:" + teamId);

            UtilsSharedPreferences sp = new UtilsSharedPreferences(mActivity, "store_search") ;

            sp.writeStringValue("activityId", activityId);
            sp.writeStringValue("teamId", teamId);
        }

        return ret;
    }

    @Override
    public boolean onActivityDestory() {
        // Both keys are removed before the base class handles destruction, so the stored ids last
        // only as long as this activity.
        UtilsSharedPreferences sp = new UtilsSharedPreferences(mActivity, "store_search") ;
        sp.delete("activityId");
        sp.delete("teamId");
        return super.onActivityDestory();
    }
}
