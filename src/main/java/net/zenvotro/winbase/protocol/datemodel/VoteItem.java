/*
 * Holds one vote entry with a type, a name and a count, and converts it to and from JSON under the
 * keys type, name and num. The JSON constructor reads only the keys that are present, and getJson
 * wraps the single object in a one-element array.
 */
package net.zenvotro.winbase.protocol.datemodel;

import net.zenvotro.winbase.winlog.WinLog;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VoteItem {

    final static private String SVOTE_TYPE  = "type";
    final static private String SVOTE_NAME  = "name";
    final static private String SVOTE_NUM   = "num";

    private String mType;
    private String mName;
    private int    mNum;

	public VoteItem() {
		
	}
	
	/**
	 * A null object leaves every field at its default: null strings and a count of zero. Each key
	 * is checked on its own, so a missing key only leaves its field unset. A JSONException, for
	 * example num holding non-numeric text, is logged and stops further reading, and fields
	 * already read keep their values.
	 */
	public VoteItem(JSONObject json) {
		if (null == json)
			return;
		
		try {
			if (json.has(SVOTE_TYPE))
				this.mType = json.getString(SVOTE_TYPE);
			
			if (json.has(SVOTE_NAME))
				this.mName = json.getString(SVOTE_NAME);
			
			if (json.has(SVOTE_NUM))
				this.mNum = json.getInt(SVOTE_NUM);
			
		}catch(JSONException ex) {
			WinLog.e(ex);
		}
	}
	
    public VoteItem(String type, String name, int num) {
        this.mType = type;
        this.mName = name;
        this.mNum = num;
    }

    /**
     * A null type or name is left out, while num is always written, so a default item serializes
     * as [{"num":0}].
     */
    public JSONArray getJson() {
        JSONArray jsonVote = new JSONArray();
        JSONObject json = new JSONObject();
        try {
            if (null != mType) {
                json.put(SVOTE_TYPE, mType);
            }
            if (null != mName) {
                json.put(SVOTE_NAME, mName);
            }

            json.put(SVOTE_NUM, mNum);
            
        } catch (JSONException ex) {
            WinLog.e(ex);
        }

        jsonVote.put(json);

        return jsonVote;
    }
    
    public String getType() {
        return this.mType;
    }
	
	public void setType(String type) {
		this.mType = type;
	}
	
    public String getName() {
        return this.mName;
    }
	
	public void setName(String name) {
		this.mName = name;
	}
	
	public int getNum() {
		return this.mNum;
	}
	
	public void setNum(int num) {
		this.mNum = num;
	}

}
