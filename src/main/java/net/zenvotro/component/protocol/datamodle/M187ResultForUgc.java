package net.zenvotro.component.protocol.datamodle;

import java.util.ArrayList;
import java.util.List;

import net.zenvotro.winbase.winlog.WinLog;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The M187Result shape for UGC posts: the "articles" of the reply are read as UgcGoods.
 */
public class M187ResultForUgc {

    private List<UgcGoods> mUgcGoods = new ArrayList<UgcGoods>();

    /**
     * A parse failure is only logged; the posts read before it are kept.
     */
    public M187ResultForUgc(String content) {
        try {
            JSONObject json = new JSONObject(content);
            JSONArray array = json.optJSONArray("articles");
            if (array != null) {
                for (int i = 0; i < array.length(); i++) {
                    mUgcGoods.add(new UgcGoods(array.getJSONObject(i)));
                }
            }
        } catch (JSONException e) {
            WinLog.e(e);
        }
    }

    public List<UgcGoods> getUgcGoods() {
        return mUgcGoods;
    }
}
