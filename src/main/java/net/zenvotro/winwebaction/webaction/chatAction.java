/*
 * Opens an in-app chat with a store user that the web page names over the JS bridge. It shows the
 * activity's progress dialog, then reads the first object of getInterfaceInfo and takes the chat
 * id, nickname and store name from it. It packs these into an ImChatInfo and hands it to the
 * shared chat helper, which starts the chat screen. The activity is cast to
 * IActivityProgressDialog, so it must implement that interface.
 */
package net.zenvotro.winwebaction.webaction;

import android.text.TextUtils;

import net.zenvotro.component.libadapter.nimhelper.entiy.ChatProtocolEntity;
import net.zenvotro.component.libadapter.wincordova.CordovaCallback;
import net.zenvotro.component.libadapter.winim.IWinChatIF;
import net.zenvotro.component.libadapter.winim.ImChatInfo;
import net.zenvotro.component.libadapter.winim.WinChatParserHelper;
import net.zenvotro.component.libadapter.winjsbridge.CallBackFunction;
import net.zenvotro.component.libadapter.winwebaction.BaseWebAction;
import net.zenvotro.widget.WinToast;
import net.zenvotro.wingui.winactivity.IActivityProgressDialog;
import net.zenvotro.winwebaction.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class chatAction extends BaseWebAction {

    @Override
    public boolean cordova(JSONArray data, CordovaCallback callback) throws JSONException {
        return false;
    }

    @Override
    public boolean jsbridge(String data, CallBackFunction callback) throws Exception {
        ((IActivityProgressDialog) mActivity).showProgressDialog();

        // The payload must hold a getInterfaceInfo array. Its element 0 is an object with the keys
        // imuser, nickName and storename.
        JSONObject jsonBody = new JSONObject(data);
        JSONArray notify = jsonBody.getJSONArray("getInterfaceInfo");
        if (notify != null && notify.length() >= 1) {
            JSONObject jto = notify.getJSONObject(0);
            String hxID = jto.optString("imuser");
            // When imuser is missing or empty, optString yields "". In that case the user sees a
            // toast, the dialog is hidden and no chat is opened.
            if (TextUtils.isEmpty(hxID)) {
                WinToast.show(mActivity, mActivity.getString(R.string.not_open_chat_function));
                ((IActivityProgressDialog) mActivity).hideProgressDialog();
                return true;
            }
            String userNick = jto.optString("nickName");
            String userCustomId = null;
            String userName = jto.optString("storename");

            // When the helper is null no chat screen starts, but the dialog below is still hidden.
            IWinChatIF winChatLibHelper = WinChatParserHelper.getWinChatLibHelper();
            if (winChatLibHelper != null) {
                ChatProtocolEntity entity = new ChatProtocolEntity();
                // Every chat opened from here carries the same fixed project tag.
                entity.setProject("winretaildealer");

                ImChatInfo imChatInfo = new ImChatInfo();
                imChatInfo.setEntity(entity);

                imChatInfo.setUserHxId(hxID);
                imChatInfo.setUserNick(userNick);
                // No custom id is taken from the payload, so this is always null.
                imChatInfo.setUserCustomId(userCustomId);
                imChatInfo.setUserName(userName);
                imChatInfo.setActivity(mActivity);
                winChatLibHelper.jumpChatActivity(imChatInfo);
            }
            ((IActivityProgressDialog) mActivity).hideProgressDialog();
        }
        return true;
    }

}
