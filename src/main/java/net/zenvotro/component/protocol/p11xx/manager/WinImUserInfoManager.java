/*
 * Two static calls each fetch data for an account and parse it into a model: one gets friend-list
 * changes since a given update time, the other gets a single user's info. Each call builds its
 * protocol object, attaches an anonymous result callback and then sends. The callback parses the
 * response content as JSON and reports to the caller's IMallCallback through onSucc or onFail.
 * Both outcomes pass along the raw content string.
 */
package net.zenvotro.component.protocol.p11xx.manager;

import android.content.Context;

import net.zenvotro.component.protocol.p11xx.WinProtocol1107;
import net.zenvotro.component.protocol.p11xx.WinProtocol1108;
import net.zenvotro.component.protocol.p11xx.model.M1107Response;
import net.zenvotro.component.protocol.p11xx.model.WinNimUserInfo;
import net.zenvotro.winbase.parser.Response;
import net.zenvotro.winbase.protocol.IOnResultCallback;
import net.zenvotro.winbase.winif.IMallCallback;

import org.json.JSONException;
import org.json.JSONObject;

public class WinImUserInfoManager {

    public static void getFriendList(final Context context, final String accountId, final String updateTime, final IMallCallback<M1107Response> callback) {
        final WinProtocol1107 sProtocol1107 = new WinProtocol1107(context, accountId, updateTime);

        // Runs once per result. Error code 0 leads to parsing; any other code goes straight to
        // onFail.
        IOnResultCallback protocolCallback = new IOnResultCallback() {
            @Override
            public void onProtocolResult(int tag, Response response, String ext) {
                if (response.mError == 0) {
                    try {
                        JSONObject jsonObject = new JSONObject(response.mContent);
                        M1107Response m1107Response = new M1107Response(jsonObject);
                        callback.onSucc(m1107Response, response.mContent);
                    } catch (JSONException ex) {
                        ex.printStackTrace();
                        // This branch is reached only when mError was 0, so malformed JSON reaches
                        // the caller as onFail with code 0 and the unparsed content.
                        callback.onFail(response.mError, ext, response.mContent);
                    }
                } else {
                    callback.onFail(response.mError, ext, response.mContent);
                }

                // Runs after the success path and both failure paths, once the caller has been
                // notified.
                sProtocol1107.removeCallback();
            }
        };

        // The callback is set before sending so it is in place however soon the result arrives.
        sProtocol1107.setCallback(protocolCallback);

        sProtocol1107.sendRequest(true);
    }

    public static void getImUserInfo(final Context context, final String accountId, final IMallCallback<WinNimUserInfo> callback) {
        final WinProtocol1108 sProtocol1108 = new WinProtocol1108(context, accountId);

        IOnResultCallback protocolCallback = new IOnResultCallback() {
            @Override
            public void onProtocolResult(int tag, Response response, String ext) {
                if (response.mError == 0) {
                    try {
                        WinNimUserInfo userInfo;
                        JSONObject jsonObject = new JSONObject(response.mContent);
                        // The user fields sit under the "info" key of the content, not at its top
                        // level.
                        JSONObject userInfoObj = jsonObject.optJSONObject("info");
                        userInfo = new WinNimUserInfo(userInfoObj);
                        callback.onSucc(userInfo, response.mContent);
                    } catch (JSONException ex) {
                        ex.printStackTrace();
                        callback.onFail(response.mError, ext, response.mContent);
                    }
                } else {
                    callback.onFail(response.mError, ext, response.mContent);
                }

                sProtocol1108.removeCallback();
            }
        };

        sProtocol1108.setCallback(protocolCallback);

        sProtocol1108.sendRequest(true);
    }

}
