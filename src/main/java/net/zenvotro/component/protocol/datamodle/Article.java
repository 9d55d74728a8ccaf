/*
 * Builds one article from JSON, either from a string, where errors are logged, or within the
 * package from a parsed object, where errors are thrown. instance fills the article's own fields,
 * then the vote, collection, share link and count state kept in CommModel, then the voter list.
 * equals and hashCode both rest on the id alone, and the count setters let callers replace counts
 * in place.
 */
package net.zenvotro.component.protocol.datamodle;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import net.zenvotro.winbase.winlog.WinLog;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 文章: one article of the 187 list or the 188 detail. Counts are kept as the decimal strings the
 * server sends. Two articles are equal when their ids are, so a page that overlaps the previous one
 * adds no duplicates.
 */
public class Article extends CommModel {

    private static final long serialVersionUID = 1L;

    private String mId;
    private String mTitle;
    private String mSummury;
    private String mTime;
    private String mHeader;//作者头像
    private String mUsername;//作者
    private String mSmallIcon;
    private String mLargeIcon;
    private String mBrowseCount;
    private String mVoteCount;
    private String mCommentCount;

    /**
     * The current user's own cell first (see Vote), then the voters the server lists.
     */
    private List<Vote> mVoterHeaderList;

    /**
     * Malformed JSON is only logged and leaves the fields null.
     */
    public Article(String json) {
        try {
            instance(new JSONObject(json));
        } catch (JSONException e) {
            WinLog.e(e);
        }
    }

    /**
     * Package-private, and unlike the String constructor it lets JSONException reach the caller.
     */
    Article(JSONObject json) throws JSONException {
        instance(json);
    }

    private void instance(JSONObject json) throws JSONException {
        // optString returns "" for a missing key; only the three counts get "0" as their default.
        mId = json.optString("id");
        mTitle = json.optString("title");
        mSummury = json.optString("summury");
        mTime = json.optString("time");
        mHeader = json.optString("header");
        mUsername = json.optString("username");
        mSmallIcon = json.optString("small_icon");
        mLargeIcon = json.optString("large_icon");
        mBrowseCount = json.optString("browse_count", "0");
        mVoteCount = json.optString("vote_count", "0");
        mCommentCount = json.optString("comment_count", "0");
        // A missing key falls back to IS_VOTED_FALSE and so gives false, while any other value,
        // not just a true marker, gives true; the collection flag on the next line works the same
        // way.
        setIs_voted(!IS_VOTED_FALSE.equals(json.optString(IS_VOTED, IS_VOTED_FALSE)));
        setIs_collection(!IS_COLLECTION_FALSE.equals(json.optString(IS_COLLECTION, IS_COLLECTION_FALSE)));
        setShare_link(json.optString(SHARE_LINK));
        setSc_count(json.optString(SC_COUNT));
        mVoterHeaderList = new ArrayList<Vote>();
        // This first entry is built from isVoted with no user data, so it has to come after
        // setIs_voted; the list always holds at least this one entry.
        mVoterHeaderList.add(new Vote(null, null, null, isVoted()));
        JSONArray votes = json.optJSONArray("voter_header_list");
        if (votes != null) {
            for (int i = 0; i < votes.length(); i++) {
                // getJSONObject throws when an element is not an object, which stops the parse,
                // and the fields already set keep their values.
                mVoterHeaderList.add(new Vote(votes.getJSONObject(i)));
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

    /**
     * Stores the string as given; nothing checks that it is numeric.
     */
    public void setBrowse_count(String browse_count) {
        mBrowseCount = browse_count;
    }

    public String getVote_count() {
        return mVoteCount;
    }

    public void setVote_count(String vote_count) {
        mVoteCount = vote_count;
    }

    public String getComment_count() {
        return mCommentCount;
    }

    public List<Vote> getVoter_header_list() {
        return mVoterHeaderList;
    }

    /**
     * Replaces the list reference, including the leading own-user entry built in instance.
     */
    public void setVoter_header_list(List<Vote> voter_header_list) {
        mVoterHeaderList = voter_header_list;
    }

    @Override
    public boolean equals(Object o) {
        // TextUtils.equals treats two null ids as equal, so articles whose parse failed all
        // compare equal.
        return o instanceof Article && TextUtils.equals(mId, ((Article) o).mId);
    }

    @Override
    public int hashCode() {
        // Matches equals: a null id hashes to 0, and equal ids give equal hashes.
        return mId == null ? 0 : mId.hashCode();
    }
}
