package net.zenvotro.component.protocol.datamodle;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * One voter of an article or UGC post. The first entry of a voter list is the current user's own
 * cell: it has no voter data, and isOwnVote says whether the user has voted.
 */
public class Vote implements Serializable {

    private static final long serialVersionUID = 1L;

    private String mNickName;

    private String mTime;

    /**
     * 头像地址
     */
    private String mHeader;

    public boolean isOwnVote;

    public Vote(String nickName, String time, String header, boolean isOwnVote) {
        mNickName = nickName;
        mTime = time;
        mHeader = header;
        this.isOwnVote = isOwnVote;
    }

    /**
     * A voter read from the server, never the current user's own cell.
     */
    Vote(JSONObject json) {
        this(json.optString("nickName"), json.optString("time"), json.optString("header"), false);
    }

    public String getHeader() {
        return mHeader;
    }
}
