/*
 * Reports the contents of a "www" directory on external storage to the page through the jsbridge
 * callback; the cordova entry returns false. jsbridge requires mounted storage, creates the
 * directory and replies "" if it is absent, and otherwise replies with the names of its entries
 * joined by "_" through getAllFiles. Without mounted storage it shows a toast and finishes the
 * hosting activity, and no callback is made.
 */
package net.zenvotro.winwebaction.webaction;

import android.os.Environment;
import android.widget.Toast;

import java.io.File;

import net.zenvotro.component.libadapter.wincordova.CordovaCallback;
import net.zenvotro.component.libadapter.winjsbridge.CallBackFunction;
import net.zenvotro.component.libadapter.winwebaction.BaseWebAction;
import net.zenvotro.winwebaction.R;

import org.json.JSONArray;
import org.json.JSONException;

public class getResourceRootPath extends BaseWebAction {
    @Override
    public boolean cordova(JSONArray args, CordovaCallback cordovacallback) throws JSONException {
        return false;
    }

    @Override
    public boolean jsbridge(String data, CallBackFunction jsbridgecallback) throws Exception {
        File file = null;

        // Only the exact MEDIA_MOUNTED state counts; other states, including
        // MEDIA_MOUNTED_READ_ONLY, take the toast branch.
        boolean sdCardExist = Environment.getExternalStorageState().equals(android.os.Environment.MEDIA_MOUNTED);
        if (sdCardExist) {
            file = Environment.getExternalStorageDirectory();
        } else {
            String msg = mActivity.getString(R.string.no_sd_card);
            Toast.makeText(mActivity, msg, Toast.LENGTH_LONG).show();
            mActivity.finish();
            return true;
        }
        // File.toString gives the path, so this builds "<storage root>/www".
        file = new File(file + "/www");

        String result = "";
        // A directory created here has no entries yet, so the page receives "".
        if (!file.exists()) {
            file.mkdir();
        } else {
            File f = new File(file + "");
            result = getAllFiles(f);
            result = result.trim();
            // drop the trailing separator
            if (result.length() > 0) {
                // Each name ends with "_", so the last character is a separator; for entries a.js
                // and css the text "a.js_css_" becomes "a.js_css", with names in listFiles order,
                // which is not specified.
                result = result.substring(0, result.length() - 1);
            }
        }
        jsbridgecallback.onCallBack(result);
        return true;
    }

    /**
     * Returns the names of the direct children of parents, files and directories alike, each
     * followed by "_"; if listFiles returns null, for example because parents is not a directory,
     * the result is "".
     */
    private String getAllFiles(File parents) {
        File[] files = parents.listFiles();
        StringBuilder names = new StringBuilder();
        if (files != null) {
            for (File file : files) {
                if (file.isDirectory()) {
                    getAllFiles(file);
                    names.append(file.getName());
                    if (names.length() != -1) {
                        names.append("_");
                    }
                } else {
                    names.append(file.getName());
                    if (names.length() != -1) {
                        names.append("_");
                    }
                }
            }
        }
        return names.toString();
    }

}
