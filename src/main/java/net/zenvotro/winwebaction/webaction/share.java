/*
 * Shares content through MallManager from either bridge: Cordova passes its argument array
 * directly, the JS bridge unwraps getInterfaceInfo first, and both echo the array back after
 * sharing.
 */
package net.zenvotro.winwebaction.webaction;

import net.zenvotro.component.libadapter.wincordova.CordovaCallback;
import net.zenvotro.component.libadapter.winjsbridge.CallBackFunction;
import net.zenvotro.component.libadapter.winshare.WinShareSDKHelper;
import net.zenvotro.component.libadapter.winwebaction.BaseWebAction;
import net.zenvotro.wincrm.frame.mall.manager.MallManager;
import net.zenvotro.winwebaction.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 描述 ：分享接口
 */
public class share extends BaseWebAction{

    @Override
    public boolean cordova(JSONArray data,
            CordovaCallback cordovacallback) throws JSONException {
        share(data);
        cordovacallback.success(data);
        return true;
    }

    @Override
    public boolean jsbridge(String data,
            CallBackFunction jsbridgecallback) throws Exception {
        JSONObject routeMapInfo = new JSONObject(data);
        JSONArray shareCenterInfo = routeMapInfo.getJSONArray("getInterfaceInfo");
        share(shareCenterInfo);
        jsbridgecallback.onCallBack(shareCenterInfo.toString());
        return true;
    }

    /**
     * A null or empty array returns without sharing, yet the caller still echoes it back.
     */
    private void share(JSONArray data) throws JSONException {
        if(data == null || data.length() < 1){
            return;
        }
        // Arguments are positional: text, image URL, share URL, title, platform. E.g. a
        // two-element array sets text and image URL, leaves share URL and platform null and titles
        // the share with the app name.
        String shareText = data.getString(0);
        String imgUrl = null;
        String shareUrl = null;
        String title = null;
        String plt = null;
        if(data.length() > 1){
            imgUrl = data.getString(1);
        }
        if(data.length() > 2){
            shareUrl = data.getString(2);
        }
        if(data.length() > 3){
            title = data.getString(3);
        }
        if(title == null){
            title = mActivity.getString(R.string.app_name);
        }
        if(data.length() > 4){
            plt = data.getString(4);
        }
        // When fewer than five arguments arrive, plt stays null and is passed to getPlatform as
        // is.
        String pf = WinShareSDKHelper.getPlatform(mActivity, plt);
        MallManager.share(mActivity, title, shareText, imgUrl, shareUrl, pf, null);
    }
}
