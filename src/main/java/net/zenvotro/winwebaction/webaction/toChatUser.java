/*
 * Web action that opens an IM chat from Cordova arguments: the chat id, nickname, custom id and
 * user name at indexes 0 to 3 are copied into an ImChatInfo and passed to the chat library helper.
 */
package net.zenvotro.winwebaction.webaction;

import android.text.TextUtils;

import net.zenvotro.component.libadapter.wincordova.CordovaCallback;
import net.zenvotro.component.libadapter.winim.IWinChatIF;
import net.zenvotro.component.libadapter.winim.ImChatInfo;
import net.zenvotro.component.libadapter.winim.WinChatParserHelper;
import net.zenvotro.component.libadapter.winjsbridge.CallBackFunction;
import net.zenvotro.component.libadapter.winwebaction.BaseWebAction;
import net.zenvotro.widget.WinToast;
import net.zenvotro.winwebaction.R;

import org.json.JSONArray;
import org.json.JSONException;

public class toChatUser extends BaseWebAction{

    @Override
    public boolean cordova(JSONArray args, CordovaCallback cordovacallback)throws JSONException
    {
        // A null or empty argument array does nothing, and an empty chat id at index 0 shows a
        // toast instead of opening chat; both cases still return true.
        if (args != null && args.length() >= 1) {
            String userHxId = args.optString(0);
            if (TextUtils.isEmpty(userHxId)) {
                WinToast.show(mActivity, mActivity.getString(R.string.not_open_chat_function));
                return true;
            }

            // optString yields an empty string for missing indexes, so only index 0 is required.
            String userNick = args.optString(1);
            String userCustomId = args.optString(2);
            String userName = args.optString(3);
            IWinChatIF winChatLibHelper = WinChatParserHelper.getWinChatLibHelper();
            // When no chat library helper is available, the call does nothing.
            if (winChatLibHelper != null) {
                ImChatInfo imChatInfo = new ImChatInfo();
                imChatInfo.setUserHxId(userHxId);
                imChatInfo.setUserNick(userNick);
                imChatInfo.setUserCustomId(userCustomId);
                imChatInfo.setUserName(userName);
                imChatInfo.setActivity(mActivity);

                winChatLibHelper.jumpChatActivity(imChatInfo);
            }
        }
        return true;
    }

    @Override
    public boolean jsbridge(String webActionInvoke, CallBackFunction jsbridgecallback)throws Exception
    {
        return false;
    }

    
}
