/*
 * Builds the bank list (7-29) from a JSON object that has already been parsed. Each bankList
 * element becomes a Bank holding a code, a name and an icon URL.
 */
package net.zenvotro.component.protocol.p7xx.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import net.zenvotro.winbase.winlog.WinLog;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**(7-29)查询银行列表*/

public class M729Response extends M7xxBaseResponse{

    /**
     * Public and initialised at its declaration, so it is never null. It can be read directly or
     * through getBankList, which returns the same list.
     */
    public List<M729Response.Bank> mBankList = new ArrayList<>();


    public M729Response(JSONObject json) {
        // Without a bankList key, the list stays empty.
        if (json.has("bankList")) {
            try {
                JSONArray jsonArray = json.getJSONArray("bankList");
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    M729Response.Bank bank = new M729Response.Bank();

                    // optString with a default of "" means a missing key gives an empty string,
                    // never null, for each Bank field.
                    bank.setBankCode(jsonObject.optString("bankCode", ""));
                    bank.setBankName(jsonObject.optString("bankName", ""));
                    bank.setIconUrl(jsonObject.optString("iconUrl", ""));

                    mBankList.add(bank);
                }
            } catch (JSONException exception) {
                // A bankList that is not an array, or an element that is not an object, ends the
                // loop here; banks added before that point remain in the list.
                WinLog.e(exception);
            }
        }
    }

    public List<M729Response.Bank> getBankList() {
        return mBankList;
    }


    /**
     * Serializable, so a single bank can go through Java serialization on its own.
     */
    public static class Bank implements Serializable{

        /** bankCode、bankName、iconUrl */
        private String mBankCode;
        private String mBankName;
        private String mIconUrl;


        public String getIconUrl() {
            return mIconUrl;
        }

        public void setIconUrl(String mIconUrl) {
            this.mIconUrl = mIconUrl;
        }

        public String getBankCode() {
            return mBankCode;
        }

        public void setBankCode(String bankCod) {
            this.mBankCode = bankCod;
        }

        public String getBankName() {
            return mBankName;
        }

        public void setBankName(String mBankName) {
            this.mBankName = mBankName;
        }
    }
}
