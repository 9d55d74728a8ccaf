/*
 * Previews a file from a JSBridge call according to its type. The argument array holds the path
 * and a type string, and "pdf", "video" and "pictrue" each open a different viewer. Any other type
 * opens nothing. The Cordova entry does nothing and returns false.
 */
package net.zenvotro.winwebaction.webaction;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import net.zenvotro.component.activity.ShowPictrueActivity;
import net.zenvotro.component.libadapter.wincordova.CordovaCallback;
import net.zenvotro.component.libadapter.winjsbridge.CallBackFunction;
import net.zenvotro.component.libadapter.winjsbridge.WinJSBridgeHelper;
import net.zenvotro.component.libadapter.winpdf.WinpdfHelper;
import net.zenvotro.component.libadapter.winwebaction.BaseWebAction;
import net.zenvotro.component.naviengine.NaviEngine;
import net.zenvotro.winbase.libadapter.winstat.WinStatHelper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class preview extends BaseWebAction {

    @Override
    public boolean jsbridge(String json, CallBackFunction jsbridgecallback) throws Exception {
        JSONObject joData = new JSONObject(json);
        JSONArray jaValue = joData.getJSONArray("getInterfaceInfo");
        String filePath = jaValue.getString(0);
        // Both elements are required, and a missing type throws JSONException. Type matching is
        // exact and case-sensitive, so "PDF" opens nothing.
        String fileType = jaValue.getString(1);
        if (fileType.equals("pdf")) {
            if (!filePath.startsWith("http://") && !filePath.startsWith("https://")) {
                WinpdfHelper.openPdfPath(mActivity, filePath);
            } else {
                Class<?> cls = WinJSBridgeHelper.getWebPdfFragment();
                if (cls != null) {
                    Intent intent = new Intent(mActivity, cls);
                    Bundle bundle = new Bundle();
                    bundle.putString("filePath", filePath);
                    intent.putExtras(bundle);
                    NaviEngine.doJumpForward(mActivity, intent);
                }
            }
        } else if (fileType.equals("video")) {
            WinStatHelper.getInstance().addClickEvent(mActivity, "FC_PLAY_VIDEO", filePath);
            // Videos go to an external viewer as MP4 after the click event is recorded, the same
            // way playVideo does it.
            Intent intent = new Intent(Intent.ACTION_VIEW);
            String type = "video/mp4";
            Uri uri = Uri.parse(filePath);
            intent.setDataAndType(uri, type);
            mActivity.startActivity(intent);
        } else if (fileType.equals("pictrue")) {
            Intent intent = new Intent(mActivity, ShowPictrueActivity.class);
            intent.putExtra("filePath", filePath);
            NaviEngine.doJumpForward(mActivity, intent);
        }
        return true;
    }

    @Override
    public boolean cordova(JSONArray jsonObject, CordovaCallback cordovacallback) throws JSONException {
        return false;
    }


}
