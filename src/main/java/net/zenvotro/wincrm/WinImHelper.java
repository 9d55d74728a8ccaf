/*
 * Implements IWinChatIF over the NetEase NIM SDK: login, logout, chat navigation and init go to
 * WinNimHelper, and unread counts come from NIM's MsgService. @Keep stops code shrinking from
 * removing or renaming the class.
 */
package net.zenvotro.wincrm;

import android.content.Context;
import android.support.annotation.Keep;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

import net.zenvotro.component.libadapter.nimhelper.WinNimHelper;
import net.zenvotro.component.libadapter.winim.IMequestCallback;
import net.zenvotro.component.libadapter.winim.IWinChatIF;
import net.zenvotro.component.libadapter.winim.ImChatInfo;

@Keep
public class WinImHelper  implements IWinChatIF{

    public WinImHelper() {

    }
    /**
     * Always 0, whatever the user name.
     */
    @Override
    public int getHXSdkUnreadMsgCount(String toChatUsername) {
        return 0;
    }

    @Override
    public boolean isLogined() {
        // Always false, regardless of any NIM login made through login.
        return false;
    }

    @Override
    public void login(String username, String pwd, IMequestCallback callback) {
        WinNimHelper.login(username, pwd, callback);
    }

    @Override
    public void logout(boolean isAutoLogin) {
        // isAutoLogin is ignored; both logout overloads do the same thing.
        WinNimHelper.logout();
    }

    @Override
    public void logout() {
        WinNimHelper.logout();
    }

    @Override
    public void activityResumed() {

    }

    @Override
    public int getUnreadCount() {
        // Clears the unread count of the P2P session with account "admin" before reading the
        // total, so that session never adds to the result and every call has this side effect.
        NIMClient.getService(MsgService.class).clearUnreadCount("admin", SessionTypeEnum.P2P);
        return NIMClient.getService(MsgService.class).getTotalUnreadCount();
    }

    @Override
    public void jumpChatActivity(ImChatInfo chatInfo) {
        WinNimHelper.jumpChatActivity(chatInfo);
    }

    @Override
    public void startP2PChatting(Context context, String seckey) {
        WinNimHelper.startP2PChatting(context, seckey);
    }

    @Override
    public void startTeamChatting(ImChatInfo teamId) {
        WinNimHelper.startTeamChatting(teamId);
    }

    @Override
    public void init(Context context) {
        WinNimHelper.init(context);
    }
}
