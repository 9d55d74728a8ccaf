/*
 * Turns statistic events sent by the page into WinStatHelper click or view events. In the jsbridge
 * payload, getInterfaceInfo[0] holds a JSON array of event objects. Each object is copied onto the
 * mEvent field along with the user id read from WinBaseShared, then submitted. Any parsing error
 * is logged, and the call still returns true.
 */
package net.zenvotro.winwebaction.webaction;

import android.text.TextUtils;

import net.zenvotro.component.libadapter.wincordova.CordovaCallback;
import net.zenvotro.component.libadapter.winjsbridge.CallBackFunction;
import net.zenvotro.component.libadapter.winwebaction.BaseWebAction;
import net.zenvotro.winbase.libadapter.winstat.WinStatHelper;
import net.zenvotro.winbase.shared.WinBaseShared;
import net.zenvotro.winbase.winlog.WinLog;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WebEvent extends BaseWebAction {

    /**
     * A new Event is created on each jsbridge call and reused for every item in the loop. A start
     * or end time missing from a later item keeps the value set by an earlier item in the same
     * call.
     */
    private WinStatHelper.Event mEvent;

    @Override
    public boolean jsbridge(String data, CallBackFunction jsbridgecallback) {
        mEvent = new WinStatHelper.Event();
        try {
            if(!TextUtils.isEmpty(data)){
                JSONObject dataObj = new JSONObject(data);
                if(dataObj != null){
                    JSONArray array = dataObj.optJSONArray("getInterfaceInfo");

                    if (array != null && array.length()>0) {
                        // The first element is parsed again from its string form, so it works
                        // whether it arrives as a nested array or as a string holding one.
                        JSONArray jsonArray = new JSONArray(array.get(0).toString());
                        for (int i = 0; i < jsonArray.length(); i++){
                            JSONObject jsonObject = new JSONObject(jsonArray.get(i).toString());
                            String startTimeStr = jsonObject.optString("startTime");
                            String endTimeStr = jsonObject.optString("endTime");
                            String objDespStr = jsonObject.optString("objdesp");
                            String typeStr = jsonObject.optString("type");
                            String objIdStr = jsonObject.optString("objId");

                            // Times are parsed as long. A non-numeric value throws
                            // NumberFormatException, which the outer catch logs, and the remaining
                            // items are skipped.
                            if(!TextUtils.isEmpty(startTimeStr)){
                                mEvent.mEventStartTime =  Long.parseLong(startTimeStr);
                            }
                            if(!TextUtils.isEmpty(endTimeStr)){
                                mEvent.mEventEndTime = Long.parseLong(endTimeStr);
                            }
                            mEvent.mObjId = objIdStr;
                            mEvent.mDescription  = objDespStr;
                            mEvent.mUserId = WinBaseShared.getShared(mActivity, "key_xxx_xx");

                            // Type "1" records a click and any other non-empty type records a
                            // view. An empty type submits nothing, although mEvent has already
                            // taken this item's values.
                            if(!TextUtils.isEmpty(typeStr)){
                                if(typeStr.equals("1")){
                                    WinStatHelper.getInstance().addClickEvent(mActivity, mEvent);
                                }else{
                                    WinStatHelper.getInstance().addViewEvent(mActivity, mEvent);
                                }
                            }
                            WinLog.t();
                        }
                    }
                }
            }
        }catch (Exception e){
            WinLog.e(e);
        }
        return true;
    }

    @Override
    public boolean cordova(JSONArray args, CordovaCallback cordovacallback) throws JSONException {
        return true;
    }
}
