package net.zenvotro.component.resmgr.object;

import android.content.Context;

import net.zenvotro.winbase.winlog.WinLog;

import org.json.JSONObject;

/**
 * The action of a tree node: {"type":..,"target":..,"name":..,"normal":..,"pressed":..,
 * "downloadUrl":..}. The type says how NaviEngine opens the node; for an execute action the
 * target names what is executed.
 */
public class ResourceObjAction {

    /**
     * normal: open the activity/fragment mapped to the node's fc/fv; addon: open or download the
     * app named by target; execute: run a local function.
     */
    public enum ActionType {
        normal,
        addon,
        execute
    }

    /**
     * What an execute action does; none when the target names nothing known.
     */
    public enum ActionExecuteType {
        none,
        open,
        save,
        delete,
        deleteFile,
        dial,
        saveContact,
        sendMessage,
        saveCalendar,
        collect
    }

    private static final String TYPE = "type";
    private static final String TARGET = "target";
    private static final String NAME = "name";
    private static final String NORMAL = "normal";
    private static final String PRESSED = "pressed";
    private static final String DOWNLOADURL = "downloadUrl";

    private ActionType mType = ActionType.normal;
    private ActionExecuteType mExecuteType = ActionExecuteType.none;
    private String mTarget;
    private String mName;
    private String mNormalUrl;
    private String mPressedUrl;
    private String mDownloadUrl;

    public ResourceObjAction(JSONObject object, Context context) {
        if (object != null) {
            mTarget = object.optString(TARGET);
            mName = object.optString(NAME);
            mNormalUrl = object.optString(NORMAL);
            mPressedUrl = object.optString(PRESSED);
            mDownloadUrl = object.optString(DOWNLOADURL);
            String type = object.optString(TYPE);
            try {
                mType = ActionType.valueOf(type);
            } catch (IllegalArgumentException ex) {
                // 未知类型按普通跳转处理
                WinLog.t("unknown action type: " + type);
            }
            if (mType == ActionType.execute) {
                try {
                    mExecuteType = ActionExecuteType.valueOf(mTarget);
                } catch (IllegalArgumentException ex) {
                    WinLog.t("unknown execute type: " + mTarget);
                }
            }
        }
    }

    public ActionType getType() {
        return mType;
    }

    public ActionExecuteType getExecuteType() {
        return mExecuteType;
    }

    public String getTarget() {
        return mTarget;
    }

    public String getName() {
        return mName;
    }

    public String getNormalUrl() {
        return mNormalUrl;
    }

    public String getPressedUrl() {
        return mPressedUrl;
    }

    public String getDownloadUrl() {
        return mDownloadUrl;
    }
}
