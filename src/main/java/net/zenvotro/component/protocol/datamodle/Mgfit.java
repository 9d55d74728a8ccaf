/*
 * Parses the "promotion" JSON array into a list of Extension entries, each carrying an image URL,
 * gift id and gift type; the list stays null when the array is missing or empty.
 */
package net.zenvotro.component.protocol.datamodle;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Mgfit {

    private List<Extension> mChilds;

    public List<Extension> getChilds() {
        return mChilds;
    }

    public Mgfit(JSONObject json) throws JSONException {
        JSONArray prom = json.optJSONArray("promotion");
        // Callers must null-check getChilds, since no list is created for an absent or empty
        // array.
        if (prom != null && prom.length() > 0) {
            mChilds = new ArrayList<Extension>();

            for (int i = 0; i < prom.length(); i++) {
                // getJSONObject throws JSONException if an element is not an object, which aborts
                // the constructor.
                mChilds.add(new Extension(prom.getJSONObject(i)));
            }

        }

    }

    public static class Extension {
        public String imgURL;
        public String giftId;
        public String giftType;

        public Extension(JSONObject json) throws JSONException {
            this.imgURL = json.optString("imgURL");
            // giftId is read from the "commonId" key; optString yields an empty string for a
            // missing key.
            this.giftId = json.optString("commonId");
            this.giftType = json.optString("giftType");
        }
    }

}
