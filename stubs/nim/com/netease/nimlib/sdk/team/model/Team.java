/*
 * Stand-in for the NetEase NIM SDK (com.netease.nimlib.sdk.team.model.Team): a team as the device
 * holds it.
 */
package com.netease.nimlib.sdk.team.model;

import java.io.Serializable;

public class Team implements Serializable {
    private final String id;
    private final String name;
    private final int memberCount;
    private final boolean mute;

    public Team(String id, String name, int memberCount, boolean mute) {
        this.id = id;
        this.name = name;
        this.memberCount = memberCount;
        this.mute = mute;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getMemberCount() {
        return memberCount;
    }

    /** Whether the team's messages are not to be notified. */
    public boolean mute() {
        return mute;
    }
}
