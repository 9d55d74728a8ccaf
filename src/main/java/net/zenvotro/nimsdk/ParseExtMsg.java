/*
 * Reads the nested map stored under the MSG_EXT key of an IMMessage's remote extension and copies
 * five known entries into fields exposed by getters. All parsing happens once in the constructor.
 * Anything absent keeps its default: -1 for the page type and null for the strings.
 */
package net.zenvotro.nimsdk;

import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.Map;
import java.util.Set;

import net.zenvotro.winbase.winlog.WinLog;

public class ParseExtMsg {
    private int mPageType = -1;
    private String mPage,mTitle,mTransferaudio,mAudiourl ;

    public ParseExtMsg(IMMessage message) {
        Map<String, Object> remoteExtension = message.getRemoteExtension();
        if (remoteExtension != null) {
            WinLog.t(remoteExtension.toString());
            // An absent nested map leaves every field at its default. A value that is not a Map
            // makes this unchecked cast throw ClassCastException.
            Map<String,Object> extJsonMsg = (Map<String, Object>) remoteExtension.get(WinNimConstant.MSG_EXT);
            if (extJsonMsg == null) {
                return;
            }
            Set<Map.Entry<String, Object>> entrySet = extJsonMsg.entrySet();

            // Keys that match none of the five constants are logged and otherwise ignored.
            for (Map.Entry<String, Object> object : entrySet) {
                String key = object.getKey();
                Object value = object.getValue();
                WinLog.t("key= " + key + " and value= " + value);
                if (WinNimConstant.MSG_PAGE_TYPE.equals(key)) {
                    // The page type arrives as a string, so "3" becomes 3. A non-numeric string
                    // throws NumberFormatException, and a non-String value fails the cast.
                    mPageType = Integer.parseInt((String) value);
                } else if (WinNimConstant.MSG_PAGE.equals(key)) {
                    mPage = (String) value;
                } else if (WinNimConstant.MSG_TITLE.equals(key)) {
                    mTitle = (String) value;
                } else if (WinNimConstant.MSG_TRANSFERAUDIO.equals(key)) {
                    mTransferaudio = (String) value;
                } else if (WinNimConstant.MSG_AUDIOURL.equals(key)) {
                    mAudiourl = (String) value;
                }
            }
        }
    }

    public int getPageType() {
        return mPageType;
    }

    public String getPage() {
        return mPage;
    }

    public String getTitle() {
        return mTitle;
    }

    public String getTransferaudio() {
        return mTransferaudio;
    }

    public String getAudiourl() {
        return mAudiourl;
    }
}
