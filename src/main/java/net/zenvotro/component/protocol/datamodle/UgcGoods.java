/*
 * Builds a UGC post from server JSON, either from raw text or from an already parsed object, and
 * then serves the values through getters. Both constructors pass the JSON to instance. It reads
 * each text field, hands the vote flag, collection flag, share link and count to the inherited
 * setters, and turns vote_list into Vote objects.
 */
package net.zenvotro.component.protocol.datamodle;

import java.util.ArrayList;
import java.util.List;

import net.zenvotro.winbase.winlog.WinLog;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用户晒单 (UGC post): read like an Article, with its own content text and vote list.
 */
public class UgcGoods extends CommModel {

    private static final long serialVersionUID = 1L;

    private String mId;
    private String mTitle;
    private String mSummury;
    private String mContent;
    private String mTime;
    private String mHeader;//作者头像
    private String mUsername;//作者
    private String mSmallIcon;
    private String mLargeIcon;
    private String mBrowseCount;
    private String mVoteCount;
    private String mCommentCount;
    private List<Vote> mVoteList;

    /**
     * Malformed JSON is only logged and leaves the fields null.
     */
    public UgcGoods(String json) {
        // If the text or any vote entry is not a JSON object, the error is only logged here.
        // Fields read before the failure keep their values, and nothing reaches the caller.
        try {
            instance(new JSONObject(json));
        } catch (JSONException e) {
            WinLog.e(e);
        }
    }

    /**
     * Unlike the String constructor, this one lets a JSONException from a vote_list entry that is
     * not an object reach the caller.
     */
    UgcGoods(JSONObject json) throws JSONException {
        instance(json);
    }

    private void instance(JSONObject json) throws JSONException {
        // A missing key gives an empty string here, and the three counts below default to "0", so
        // a completed read leaves no null text field.
        mId = json.optString("id");
        mTitle = json.optString("title");
        mSummury = json.optString("summury");
        mContent = json.optString("content");
        mTime = json.optString("time");
        mHeader = json.optString("header");
        mUsername = json.optString("username");
        mSmallIcon = json.optString("small_icon");
        mLargeIcon = json.optString("large_icon");
        mBrowseCount = json.optString("browse_count", "0");
        mVoteCount = json.optString("vote_count", "0");
        mCommentCount = json.optString("comment_count", "0");
        // A missing flag takes the false value, so the post counts as voted only when the server
        // sends some other value; the collection flag follows the same rule.
        setIs_voted(!IS_VOTED_FALSE.equals(json.optString(IS_VOTED, IS_VOTED_FALSE)));
        setIs_collection(!IS_COLLECTION_FALSE.equals(json.optString(IS_COLLECTION, IS_COLLECTION_FALSE)));
        setShare_link(json.optString(SHARE_LINK));
        setSc_count(json.optString(SC_COUNT));
        // A fresh list is made on each read, so it is empty, not null, when vote_list is missing;
        // each Vote made here has isOwnVote false.
        mVoteList = new ArrayList<Vote>();
        JSONArray votes = json.optJSONArray("vote_list");
        if (votes != null) {
            for (int i = 0; i < votes.length(); i++) {
                mVoteList.add(new Vote(votes.getJSONObject(i)));
            }
        }
    }

    public String getId() {
        return mId;
    }

    public String getTitle() {
        return mTitle;
    }

    public String getSummury() {
        return mSummury;
    }

    public String getContent() {
        return mContent;
    }

    public String getTime() {
        return mTime;
    }

    public String getHeader() {
        return mHeader;
    }

    public String getUsername() {
        return mUsername;
    }

    public String getSmall_icon() {
        return mSmallIcon;
    }

    public String getLarge_icon() {
        return mLargeIcon;
    }

    public String getBrowse_count() {
        return mBrowseCount;
    }

    public String getVote_count() {
        return mVoteCount;
    }

    public String getComment_count() {
        return mCommentCount;
    }

    /**
     * Returns the list itself, not a copy.
     */
    public List<Vote> getVote_list() {
        return mVoteList;
    }
}
