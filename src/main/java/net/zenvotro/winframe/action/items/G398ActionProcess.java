/*
 * Requests fresh data for each category named in the action's JSON extras. For example,
 * {"category":"a|b"} leads to two requests. Each request is built with version "0", sent to the
 * navigation query URL, and its result goes to the shared SyncHandler. The method returns true
 * even when the extras cannot be parsed and nothing is requested.
 */
package net.zenvotro.winframe.action.items;

import android.support.annotation.Keep;
import android.text.TextUtils;

import net.zenvotro.winbase.WinBase;
import net.zenvotro.winbase.parser.NaviHelper;
import net.zenvotro.winbase.parser.ParserManager;
import net.zenvotro.winbase.parser.ParserUtils;
import net.zenvotro.winbase.parser.model.ActionItemModel;
import net.zenvotro.winbase.shared.WinBaseShared;
import net.zenvotro.winbase.winlog.WinLog;
import net.zenvotro.winframe.action.IActionProcess;
import net.zenvotro.winframe.sync.SyncHandler;

import org.json.JSONObject;

@Keep
public class G398ActionProcess implements IActionProcess {
    private static final String SCATEGORY = "category";

    @Override
    public boolean processAction(int type, ActionItemModel model, Object ext) {
        SyncHandler handler = SyncHandler.getHandler();
        ParserManager pm = new ParserManager();
        NaviHelper naviHelper = NaviHelper.getInstance(WinBase.getApplicationContext());
        String[] categories = null;
        String extras = model.mStringExtras;
        try {
            // split takes a regex, so the pipe is escaped. If the key is missing or the JSON is
            // malformed, categories stays null and the loop below is skipped.
            categories = new JSONObject(extras).getString(SCATEGORY).split("\\|");
        } catch (Exception e) {
            WinLog.e(e);
        }

        if (null != categories) {
            // A new ParserManager is created on each call, and its listener is added once before
            // the loop, so every request in this batch reports to SyncHandler.
            pm.addListener(handler);
            for (String category : categories) {
                // The "menu" category is requested only when a location code is stored. The
                // current code is tried first, then the default code. If neither exists, only that
                // category is skipped.
                if ("menu".equals(category)) {
                    String pos = WinBaseShared.getShared(WinBase.getApplicationContext(), "key_location_code");
                    if (TextUtils.isEmpty(pos))
                        pos = WinBaseShared.getShared(WinBase.getApplicationContext(), "key_default_location_code");
                    if (TextUtils.isEmpty(pos))
                        continue;
                }
                String version = "0";
                String info = ParserUtils.getDownloadInfo(category, version, null, null);
                pm.getInfo(type, naviHelper.getQueryUrl(), info, true);
            }
        }

        return true;
    }
}
