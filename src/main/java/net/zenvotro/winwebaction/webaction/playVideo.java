/*
 * Plays an MP4 video in an external viewer through an ACTION_VIEW intent, recording an
 * FC_PLAY_VIDEO click event first. The JSBridge entry plays the URL it is given. The Cordova entry
 * plays a file relative to the local content directory kept in TempData, and only when the isLocal
 * flag is set and that directory is not null.
 */
package net.zenvotro.winwebaction.webaction;

import android.content.Intent;
import android.net.Uri;

import net.zenvotro.component.libadapter.wincordova.CordovaCallback;
import net.zenvotro.component.libadapter.winjsbridge.CallBackFunction;
import net.zenvotro.component.libadapter.winwebaction.BaseWebAction;
import net.zenvotro.winbase.TempData;
import net.zenvotro.winbase.libadapter.winstat.WinStatHelper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 播放视频
 */

public class playVideo extends BaseWebAction {

    @Override
    public boolean jsbridge(String json, CallBackFunction jsbridgecallback) throws Exception {
        JSONObject joData = new JSONObject(json);
        JSONArray jaValue = joData.getJSONArray("getInterfaceInfo");
        String videoUrl = jaValue.getString(0);
        WinStatHelper.getInstance().addClickEvent(mActivity, "FC_PLAY_VIDEO", videoUrl);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        String type = "video/mp4";
        Uri uri = Uri.parse(videoUrl);
        intent.setDataAndType(uri, type);
        mActivity.startActivity(intent);
        return true;
    }

    @Override
    public boolean cordova(JSONArray jsonObject, CordovaCallback cordovacallback) throws JSONException {
        boolean islocal = TempData.getBool("isLocal");
        if (islocal) {
            String dir = TempData.getString("contentdir");
            if (dir != null) {
                String videoPlayName = jsonObject.getString(0);
                String topLevel = dir;
                // The stat name prefixes the file name with the last folder of dir. For dir
                // "a/course/" and "v.mp4", dropping the last character gives "a/course", the part
                // after its last slash is "course", and the event records "coursev.mp4". With an
                // empty dir, the bare name is recorded.
                if (topLevel.length() > 0) {
                    topLevel = topLevel.substring(0, topLevel.length() - 1);
                    int beginIndex = topLevel.lastIndexOf("/");
                    topLevel = (beginIndex == -1 ? topLevel : topLevel.substring(beginIndex + 1));
                    videoPlayName = topLevel + jsonObject.getString(0);
                }
                WinStatHelper.getInstance().addClickEvent(mActivity, "FC_PLAY_VIDEO", videoPlayName);
                Intent intent = new Intent(Intent.ACTION_VIEW);
                String type = "video/mp4";
                // The file URI joins dir and the name directly, so dir must already end with a
                // slash.
                Uri uri = Uri.parse("file://" + dir + jsonObject.getString(0));
                intent.setDataAndType(uri, type);
                mActivity.startActivity(intent);
            }
        }
        return true;
    }
}
