/*
 * Wraps the cn.shuzilm.core Main SDK. initShuMeng starts it with the API key read from string
 * resources, and getQueryId builds a JSON payload from the optional customer id and phone number
 * plus the WinBase group string, then asks the SDK for a query id tagged with the WinBase source
 * string.
 */
package net.zenvotro.shumen;

import android.content.Context;
import android.support.annotation.Keep;
import android.text.TextUtils;

import cn.shuzilm.core.Main;

import net.zenvotro.winbase.WinBase;
import net.zenvotro.winbase.utils.UtilsSharedPreferencesCommonSetting;
import net.zenvotro.winbase.winlog.WinLog;
import net.zenvotro.wincrm.shumeng.R;

import org.json.JSONObject;

@Keep
public class CheckPhoneStatusHelper {

    public void initShuMeng(Context context){
        Main.init(context,context.getResources().getString(R.string.shumengapiKey));
    }

    public String getQueryId(Context c, String customId, String phoneNum){
        String qid = null;
        JSONObject sSmJsonData = new JSONObject();

        try {
            // Null or empty customer ids and phone numbers are left out of the JSON instead of
            // being sent as blank keys.
            if (!TextUtils.isEmpty(customId)) {
                sSmJsonData.put(SmConst.CUSTOMERID, customId);
            }
            if (!TextUtils.isEmpty(phoneNum)) {
                sSmJsonData.put(SmConst.PHONE, phoneNum);
            }
            sSmJsonData.put(SmConst.GRP, WinBase.getGroupString());

            qid = Main.getQueryID(c, WinBase.getSrcString(), sSmJsonData.toString());
        } catch (Exception e) {
            WinLog.t(e);
            // fall back to the stored device id
            String did = UtilsSharedPreferencesCommonSetting.getStringValue("smdid");
            // If the SDK call throws and no id was stored under "smdid", qid stays null and the
            // method returns null.
            if(!TextUtils.isEmpty(did)){
                qid = did;
            }
        }
       return qid;
    }

}
