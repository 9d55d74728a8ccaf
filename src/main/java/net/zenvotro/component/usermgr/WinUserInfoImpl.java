/*
 * Holds a customer record as a JSON array. Its first object is mJsonCustomer, which every setter
 * and getter uses, and toJSON returns the whole array. Setters write straight into that object and
 * log and swallow JSON errors. Getters fall back to an empty string, 0, false or an empty list
 * when a key is absent. In the express build, getString answers only a fixed set of names from the
 * stored express profile. In the same build, getId starts from the express id and lets customerId
 * or baid in the JSON override it.
 */
package net.zenvotro.component.usermgr;

import android.content.Context;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import net.zenvotro.component.protocol.datamodle.ScoreData;
import net.zenvotro.winbase.libadapter.winsharesdk.ShareParam;
import net.zenvotro.winbase.utils.UtilsCollections;
import net.zenvotro.winbase.winlog.WinLog;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WinUserInfoImpl implements IWinUserInfo {

    /**
     * Element 0 must be the same instance as mJsonCustomer, so that puts show up in what toJSON
     * returns.
     */
    private JSONArray mJsonCustomers = new JSONArray();
    private JSONObject mJsonCustomer = new JSONObject();

    public WinUserInfoImpl() {

        this.mJsonCustomers = new JSONArray();
        this.mJsonCustomer = new JSONObject();
        // Links the empty object into the array, so toJSON gives [{}] until properties are put.
        this.mJsonCustomers.put(mJsonCustomer);
    }

    public WinUserInfoImpl(Context mContext, String jsonStr) {
        // A null string keeps the empty array and object from the field initializers.
        if (null != jsonStr) {
            try {
                this.mJsonCustomers = new JSONArray(jsonStr);
                if (mJsonCustomers.length() >= 1) {
                    // Only the first element is read or written. Any further elements stay in the
                    // array and come back from toJSON unchanged.
                    this.mJsonCustomer = mJsonCustomers.getJSONObject(0);
                }
            } catch (JSONException ex) {
                // For malformed text the array keeps its empty initial value, and the step below
                // adds the empty object.
                WinLog.e(ex);
            }

        }
        // Covers null, malformed and "[]" input by linking the empty object into the array, so
        // later puts reach toJSON; for "[]" the result is [{}].
        if (this.mJsonCustomers.length() == 0) {
            this.mJsonCustomers.put(this.mJsonCustomer);
        }
    }

    @Override
    public void put(String property, String value) {
        // Null or empty values are dropped, so put cannot clear a property and an earlier value
        // stays in place.
        if (TextUtils.isEmpty(value)) {
            return;
        }

        try {
            this.mJsonCustomer.put(property, value);
        } catch (JSONException ex) {
            WinLog.e(ex);
        }
    }

    @Override
    public void putInt(String property, int value) {
        try {
            this.mJsonCustomer.put(property, value);
        } catch (JSONException ex) {
            WinLog.e(ex);
        }
    }

    @Override
    public void putBoolean(String property, boolean value) {
        try {
            this.mJsonCustomer.put(property, value);
        } catch (JSONException ex) {
            WinLog.e(ex);
        }
    }

    @Override
    public void putAddresses(String property, List<UserAddress> addresses) {
        // A null list still stores an empty array, which replaces any earlier addresses.
        JSONArray jsonAddresses = new JSONArray();
        if (addresses != null) {
            for (UserAddress uaddr :addresses) {
                jsonAddresses.put(UserAddress.toJSON(uaddr));
            }
        }

        try {
            this.mJsonCustomer.put(property, jsonAddresses);
        } catch (JSONException ex) {
            WinLog.e(ex);
        }
    }

    @Override
    public void putShareParam(String property, List<ShareParam> shareParam) {
        JSONArray params = new JSONArray();
        // A null or empty list also stores an empty array under property.
        if (!UtilsCollections.isEmpty(shareParam)) {
            for (ShareParam p : shareParam) {
                params.put(p.toJson());
            }
        }
        try {
            this.mJsonCustomer.put(property, params);
        } catch (JSONException ex) {
            WinLog.e(ex);
        }
    }
    @Override
    public JSONArray toJSON() {
        // Returns the field itself, so later puts change the array the caller already holds.
        return this.mJsonCustomers;
    }

    @Override
    public boolean getBoolean(String property) {

        // Only the three names checked below are recognized; any other name returns false without
        // reading the JSON.
        boolean value = false;
        try {
            if (TextUtils.equals(property, "isProfileComplete") && mJsonCustomer.has("isProfileComplete")) {
                // getString gives the value as text, so a JSON true and the string "true" behave
                // alike. Boolean.valueOf is true only for "true" in any letter case, so "1" gives
                // false.
                String temp = mJsonCustomer.getString("isProfileComplete");
                if (!temp.equals("")) {
                    value = Boolean.valueOf(temp);
                }
            } else if (TextUtils.equals(property, "loginmethodID") && mJsonCustomer.has("loginmethodID")) {
                String temp = mJsonCustomer.getString("loginmethodID");
                if (!temp.equals(""))
                    value = Boolean.valueOf(temp);
            } else if(TextUtils.equals(property, "isBind") && mJsonCustomer.has("isBind")) {
                String temp = mJsonCustomer.getString("isBind");
                if (!temp.equals(""))
                    value = Boolean.valueOf(temp);
            }
        } catch (JSONException ex) {
            WinLog.e(ex);
        }
        return value;
    }

    @Override
    public String getId()
    {
    	// Precedence for the id is customerId, then baid, then the express id. For example,
    	// express id "E1" with {"baid":"7"} returns "7", and with neither key it returns "E1".
    	// Outside the express build the fallback is "".
    	IWinExpressUserInfo retailUserInfo = WinUserManagerHelper.getExpressUserInfo();
    	String id = "";

		if(retailUserInfo != null) {
			id = retailUserInfo.getId();
		}

    	try
        {
            if(mJsonCustomer.has("customerId"))
                id=mJsonCustomer.getString("customerId");
            else
            if (mJsonCustomer.has("baid"))
                id = mJsonCustomer.getString("baid");
        }
        catch (JSONException ex)
        {
            WinLog.e(ex);
        }

        return id;
    }
    @Override
    public String getHeadPic() {
        try {
            // headPic wins over avator; when neither key exists the result is an empty string.
            if (mJsonCustomer.has("headPic")){
                return mJsonCustomer.getString("headPic");
            } else if (mJsonCustomer.has("avator")) {
                return mJsonCustomer.getString("avator");
            }
        } catch (JSONException ex) {
            WinLog.e(ex);
        }

        return "";
    }


    @Override
    public String getCategoryCode() {
        try{
            if (mJsonCustomer.has("categoryCode")) {
                return mJsonCustomer.getString("categoryCode");
            }
        } catch (JSONException ex) {
            WinLog.e(ex);

        }
        return "";
    }

    @Override
    public String getString(String property)
    {
    	String value;
		// Non-null only in the express build, which switches this method to the stored express
		// profile.
		IWinExpressUserInfo retailUserInfo = WinUserManagerHelper.getExpressUserInfo();
		if (retailUserInfo == null) {
			try {
				// For storeName the lowercase key storename is tried first, then storeName itself.
				if (TextUtils.equals(property, "storeName")) {
					if (mJsonCustomer.has("storename"))
						return mJsonCustomer.getString("storename");
					else if (mJsonCustomer.has("storeName"))
						return mJsonCustomer.getString("storeName");
				}
				// Any other property is read directly; getString turns numbers and booleans into
				// text.
				if (mJsonCustomer.has(property))
					return mJsonCustomer.getString(property);
			} catch (JSONException ex) {
				WinLog.e(ex);
			}
			// Reached when the key is absent or a JSONException was logged.
			value = "";
		} else {
			// Only these six names resolve in express mode; every other property gives an empty
			// string, even when it is present in the JSON.
			if (TextUtils.equals(property, "mobile")) {
				value = retailUserInfo.getPhone();
			} else if (TextUtils.equals(property, "password")) {
				value = retailUserInfo.getPassword();
			} else if (TextUtils.equals(property, "nickName")) {
				value = retailUserInfo.getName();
			} else if (TextUtils.equals(property, "storeid")) {
				value = retailUserInfo.getId();
			} else if (TextUtils.equals(property, "storeName")) {
				value = retailUserInfo.getDistributorName();
			} else if (TextUtils.equals(property, "tag")) {
				value = retailUserInfo.getRoleId();
			} else {
				value = "";
			}
		}
        return value;
    }

    @Override
    public int getInt(String property) {
    	// optInt gives 0 for a missing key or a value that cannot be read as a number; numeric
    	// strings such as "12" become 12.
    	return this.mJsonCustomer.optInt(property);
    }

    @Override
    public ArrayList<UserAddress> getAddresses(Context mContext) {
        ArrayList<UserAddress> addresses = new ArrayList<UserAddress>();
        if (this.mJsonCustomer.has("addresses")) {
            try {

                JSONArray jsonAddresses = this.mJsonCustomer.getJSONArray("addresses");
                for (int i=0; i<jsonAddresses.length(); ++i) {
                    // Each element is turned back into JSON text for UserAddress.getInstance. A
                    // JSONException ends the loop, and the addresses read so far are returned.
                    addresses.add(UserAddress.getInstance(mContext, jsonAddresses.get(i).toString()));
                }
            } catch (JSONException ex) {
                WinLog.e(ex);
            }
        }

        return addresses;
    }

    @Override
    public ArrayList<ShareParam> getShareParams(Context mContext) {
        ArrayList<ShareParam> shareParams = new ArrayList<ShareParam>();
        if (this.mJsonCustomer.has("shareParams")) {
            try {
                JSONArray params = this.mJsonCustomer
                        .getJSONArray("shareParams");
                for (int i = 0; i < params.length(); i++) {
                    ShareParam param = new ShareParam();
                    // The element's string form is passed to ShareParam.instance to fill the new
                    // object.
                    param.instance(params.getString(i));
                    shareParams.add(param);
                }
            } catch (JSONException ex) {
                WinLog.e(ex);
            }
        }
        return shareParams;
    }
    
    @Override
    public List<ScoreData> getmScoreDataList() {
    	
    	List<ScoreData> scoreDataList = new ArrayList<ScoreData>();
    	if(this.mJsonCustomer.has("items")){
    		try {
				JSONArray jsonArray = this.mJsonCustomer.getJSONArray("items");
				for (int i = 0; i < jsonArray.length(); i++) {
					// Every element of items must be an object; any other element throws
					// JSONException, which ends the loop with a partial list.
					scoreDataList.add(ScoreData.parseScoreData(jsonArray.getJSONObject(i)));
				}
			} catch (JSONException ex) {
				WinLog.e(ex);
			}
    	}
    	return scoreDataList;
	}

    /**
     * 取 actStatus 中以分号分隔的第一个值作为默认激活状态, 没有则返回 0
     * */
    @Override
    public int getDefaultAcvt() {
        int defType = 0;
        // The value is read through getString, which maps no express name to actStatus, so in the
        // express build the result is always 0.
        String actStatus = getString("actStatus");
        if (!TextUtils.isEmpty(actStatus)) {
            String[] temp = actStatus.split(";");
            if (temp.length > 0 && !TextUtils.isEmpty(temp[0])) {
                // For example, "2;5" gives 2 and ";3" gives 0 because the first segment is empty.
                // Any other non-integer first segment makes Integer.parseInt throw
                // NumberFormatException, which is not caught here.
                defType = Integer.parseInt(temp[0]);
            }
        }
        return defType;
    }
}
