/*
 * Creates an advanced team with a fixed name from the chosen accounts and reports the outcome with
 * toasts. On success it opens the new team's chat through SessionHelper, using the activity that
 * started the request.
 */
package net.zenvotro.nimsdk.team;

import android.app.Activity;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.team.TeamService;
import com.netease.nimlib.sdk.team.constant.TeamFieldEnum;
import com.netease.nimlib.sdk.team.constant.TeamTypeEnum;
import com.netease.nimlib.sdk.team.model.CreateTeamResult;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;

import net.zenvotro.component.libadapter.winim.ImChatInfo;
import net.zenvotro.nimsdk.session.SessionHelper;
import net.zenvotro.widget.WinToast;
import net.zenvotro.winbase.winlog.WinLog;

/**
 * 创建群
 */
public class TeamCreateHelper {

    /**
     * 创建高级群，成员为选中的账号和自己；成功后进入群聊
     */
    public static void createAdvancedTeam(final Activity activity, List<String> memberAccounts) {
        HashMap<TeamFieldEnum, Serializable> fields = new HashMap<TeamFieldEnum, Serializable>();
        fields.put(TeamFieldEnum.Name, "高级群");
        NIMClient.getService(TeamService.class).createTeam(fields, TeamTypeEnum.Advanced, "", memberAccounts)
                .setCallback(new RequestCallback<CreateTeamResult>() {
                    @Override
                    public void onSuccess(CreateTeamResult result) {
                        WinToast.show(activity, "创建群成功");
                        ImChatInfo imChatInfo = new ImChatInfo();
                        // The team id goes in the user id field, which startTeamSession reads as
                        // the team to open; setting the activity makes SessionHelper open the chat
                        // from it.
                        imChatInfo.setUserHxId(result.getTeam().getId());
                        imChatInfo.setActivity(activity);
                        SessionHelper.startTeamSession(activity, imChatInfo);
                    }

                    @Override
                    public void onFailed(int code) {
                        WinLog.t("create team failed, code = " + code);
                        // The failure code is appended to the toast so that it can be seen without
                        // the log.
                        WinToast.show(activity, "创建群失败" + code);
                    }

                    @Override
                    public void onException(Throwable exception) {
                        WinLog.e(exception);
                        // Exceptions show no code, only the generic failure text.
                        WinToast.show(activity, "创建群失败");
                    }
                });
    }
}
