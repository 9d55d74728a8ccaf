package net.zenvotro.component.protocol.datamodle;

import java.util.ArrayList;
import java.util.List;

import net.zenvotro.winbase.winlog.WinLog;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reply of protocol 191: the total count as a decimal string and one page of comments, newest
 * first.
 */
public class M191Result {

    private String mCount;

    private List<Comment> mComments = new ArrayList<Comment>();

    /**
     * A parse failure is only logged; the comments read before it are kept.
     */
    public M191Result(String content) {
        try {
            JSONObject json = new JSONObject(content);
            mCount = json.optString("count", "0");
            JSONArray array = json.optJSONArray("comments");
            if (array != null) {
                for (int i = 0; i < array.length(); i++) {
                    mComments.add(new Comment(array.getJSONObject(i)));
                }
            }
        } catch (JSONException e) {
            WinLog.e(e);
        }
    }

    public String getCount() {
        return mCount;
    }

    public List<Comment> getComments() {
        return mComments;
    }
}
