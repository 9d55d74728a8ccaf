/*
 * Stand-in for the NetEase NIM SDK (com.netease.nimlib.sdk.team.TeamService): teams are created and
 * looked up on the device (NimStore); an unknown team gets 803, as the cloud answers.
 */
package com.netease.nimlib.sdk.team;

import com.netease.nimlib.NimStore;
import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.team.constant.TeamFieldEnum;
import com.netease.nimlib.sdk.team.constant.TeamTypeEnum;
import com.netease.nimlib.sdk.team.model.CreateTeamResult;
import com.netease.nimlib.sdk.team.model.Team;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

public class TeamService {

    /**
     * The type and postscript arguments are ignored here, unlike the NIM SDK, which creates a team
     * of the given type and sends the postscript with its invitations.
     */
    public InvocationFuture<CreateTeamResult> createTeam(Map<TeamFieldEnum, Serializable> fields, TeamTypeEnum type,
            String postscript, List<String> members) {
        NimStore store = NimStore.get();
        if (store.account() == null) {
            return new InvocationFuture<CreateTeamResult>().answer(1000, null);
        }
        Team team = store.createTeam((String) fields.get(TeamFieldEnum.Name), members);
        return new InvocationFuture<CreateTeamResult>().answer(200, new CreateTeamResult(team));
    }

    public InvocationFuture<Team> queryTeam(String teamId) {
        Team team = NimStore.get().team(teamId);
        return new InvocationFuture<Team>().answer(team != null ? 200 : 803, team);
    }

    public Team queryTeamBlock(String teamId) {
        return NimStore.get().team(teamId);
    }
}
