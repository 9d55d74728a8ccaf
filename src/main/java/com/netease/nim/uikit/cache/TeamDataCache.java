/*
 * Caches teams by ID in a concurrent map. getTeamById reads the map and falls back to the SDK's
 * blocking query. fetchTeamById uses the SDK's asynchronous query and fills the map on success.
 * getTeamName builds on getTeamById, and clear empties the map.
 */
package com.netease.nim.uikit.cache;

import android.text.TextUtils;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.team.TeamService;
import com.netease.nimlib.sdk.team.model.Team;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import net.zenvotro.winbase.winlog.WinLog;

/**
 * 群信息缓存。先查内存，再查云信SDK的本地数据。
 */
public class TeamDataCache {

    public static TeamDataCache getInstance() {
        return InstanceHolder.INSTANCE;
    }

    private static class InstanceHolder {
        final static TeamDataCache INSTANCE = new TeamDataCache();
    }

    private Map<String, Team> mId2TeamMap = new ConcurrentHashMap<String, Team>();

    /**
     * teamId must be non-null, since ConcurrentHashMap.get rejects null keys. A team the SDK does
     * not return is not cached, so it is queried again the next time.
     */
    public Team getTeamById(String teamId) {
        Team team = mId2TeamMap.get(teamId);
        if (team == null) {
            team = NIMClient.getService(TeamService.class).queryTeamBlock(teamId);
            if (team != null) {
                mId2TeamMap.put(teamId, team);
            }
        }
        return team;
    }

    /**
     * 从SDK取群信息，结果放入缓存后回调
     */
    public void fetchTeamById(final String teamId, final ISimpleCallback<Team> callback) {
        NIMClient.getService(TeamService.class).queryTeam(teamId).setCallback(new RequestCallbackWrapper<Team>() {
            @Override
            public void onResult(int code, Team team, Throwable exception) {
                // Only code 200 with a team counts as success. Otherwise the failure is logged and
                // the callback still runs, with success false and whatever team came back,
                // possibly null.
                boolean success = code == 200 && team != null;
                if (success) {
                    mId2TeamMap.put(teamId, team);
                } else {
                    WinLog.e("TEAM_CACHE", "fetchTeamById failed, teamId=" + teamId + ", code=" + code);
                }
                if (callback != null) {
                    callback.onResult(success, team);
                }
            }
        });
    }

    /**
     * 群名称，没有群名称时用群ID
     */
    public String getTeamName(String teamId) {
        // For team "t1" named "Sales" this returns "Sales". With an empty name it returns the
        // team's own ID, and for an unknown team it returns "t1" as given.
        Team team = getTeamById(teamId);
        if (team == null) {
            return teamId;
        }
        return TextUtils.isEmpty(team.getName()) ? team.getId() : team.getName();
    }

    public void clear() {
        mId2TeamMap.clear();
    }
}
