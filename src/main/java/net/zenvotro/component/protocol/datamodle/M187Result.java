package net.zenvotro.component.protocol.datamodle;

import java.util.ArrayList;
import java.util.List;

import net.zenvotro.winbase.winlog.WinLog;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reply of protocol 187 (and of the article collection list): the total count as a decimal string
 * and one page of articles.
 */
public class M187Result {

    private String mCount;

    private List<Article> mArticles = new ArrayList<Article>();

    /**
     * A parse failure is only logged; the articles read before it are kept.
     */
    public M187Result(String content) {
        try {
            JSONObject json = new JSONObject(content);
            mCount = json.optString("count", "0");
            JSONArray array = json.optJSONArray("articles");
            if (array != null) {
                for (int i = 0; i < array.length(); i++) {
                    mArticles.add(new Article(array.getJSONObject(i)));
                }
            }
        } catch (JSONException e) {
            WinLog.e(e);
        }
    }

    public String getCount() {
        return mCount;
    }

    public List<Article> getArticles() {
        return mArticles;
    }
}
