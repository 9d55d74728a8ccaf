package net.zenvotro.component.protocol.datamodle;

import org.json.JSONObject;

/**
 * One score entry of the customer's "items". It is kept as the server sends it.
 */
public class ScoreData {

    private JSONObject mJson;

    public static ScoreData parseScoreData(JSONObject json) {
        ScoreData data = new ScoreData();
        data.mJson = json;
        return data;
    }
}
