/*
 * Web action that opens a link from a Cordova or JSBridge call in an external browsable activity,
 * after checking that its scheme is http or https.
 */
package net.zenvotro.winwebaction.webaction;

import android.content.Intent;
import android.net.Uri;

import net.zenvotro.component.libadapter.wincordova.CordovaCallback;
import net.zenvotro.component.libadapter.winjsbridge.CallBackFunction;
import net.zenvotro.component.libadapter.winwebaction.BaseWebAction;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class toDownloadSite extends BaseWebAction{

    @Override
    public boolean cordova(JSONArray args, CordovaCallback cordovacallback)throws JSONException
    {
        if (args != null && args.length() > 0) {
            String siteLink = args.get(0).toString();
            downloadBrowser(siteLink);
        }
        return true;
    }

    @Override
    public boolean jsbridge(String webActionInvoke, CallBackFunction jsbridgecallback)throws Exception
    {
        // The JSBridge payload must be a JSON object with a getInterfaceInfo array; getJSONArray
        // throws JSONException when the key is missing or is not an array, and only the first
        // entry is used.
        JSONObject jsonObject = new JSONObject(webActionInvoke);
        JSONArray getInterfaceInfo = jsonObject.getJSONArray("getInterfaceInfo");
        if (getInterfaceInfo != null && getInterfaceInfo.length() > 0) {
            String siteLink = getInterfaceInfo.getString(0);
            downloadBrowser(siteLink);
        }
        return true;
    }

    private void downloadBrowser(String siteLink) {
        Uri uri = Uri.parse(siteLink);
        if (!isWebLink(uri)) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        intent.addCategory(Intent.CATEGORY_BROWSABLE);
        mActivity.startActivity(intent);
    }

    private static boolean isWebLink(Uri uri) {
        String scheme = uri == null ? null : uri.getScheme();
        return "http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme);
    }

    
}
