/*
 * Parses a pay-type JSON string with org.json and can turn the result into an M662Response. The
 * constructor reads each element of the data array into an HdhPayType holding payCode and payName.
 * getPageType returns that list, and toM662response copies it into M662Response.PayType objects.
 */
package net.zenvotro.component.protocol.retailhdh.modle;

import java.util.ArrayList;
import java.util.List;

import net.zenvotro.component.protocol.p6xx.model.M662Response;
import net.zenvotro.winbase.winlog.WinLog;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HdhPayTypeEntity {
   private static final String PAYTYPES = "data";
   private static final String PAYTYPE = "payCode";
   private static final String DES = "payName";
    private List<HdhPayType> mHdhPayType = new ArrayList<>();
    public HdhPayTypeEntity(String js){
        // A JSONException is logged and swallowed, so malformed input yields an empty or partial
        // list rather than an exception.
        try {
            JSONObject obj = new JSONObject(js);
            // With no data key, the list stays empty. A data value that is not an array makes
            // getJSONArray throw into the catch below.
            if (obj.has(PAYTYPES)){
                JSONArray array= obj.getJSONArray(PAYTYPES);
                for(int j=0;j<array.length();j++) {
                    JSONObject payTypeObj = array.getJSONObject(j);
                    HdhPayType  hdhPayType = new HdhPayType();
                    // optString gives an empty string for a missing key, so the setters never
                    // receive null.
                    String paytype = payTypeObj.optString(PAYTYPE);
                    String des = payTypeObj.optString(DES);
                    hdhPayType.setPayType(paytype);
                    hdhPayType.setDes(des);
                    mHdhPayType.add(hdhPayType);
                }
            }
        } catch (JSONException e) {
            WinLog.e(e);
        }
    }
    public List<HdhPayType> getPageType(){
        return mHdhPayType;
    }
    public M662Response toM662response(){
        // Built from the text {} and then given the copied list through setPageType, in the same
        // order as the data array.
        M662Response m662Response = new M662Response("{}");
        List<M662Response.PayType> payTypes = new ArrayList<>();
        for(HdhPayType hdhPayType1:mHdhPayType){
            M662Response.PayType payType= new M662Response.PayType();
            payType.setDes(hdhPayType1.getDes());
            payType.setPayType(hdhPayType1.getPayType());
            payTypes.add(payType);
        }
        m662Response.setPageType(payTypes);
        return m662Response;
    }
    public static class HdhPayType{
        private String mPayType;
        private String mDes;
        public String getPayType() {
            return mPayType;
        }

        public void setPayType(String mPayType) {
            this.mPayType = mPayType;
        }

        public String getDes() {
            return mDes;
        }

        public void setDes(String des) {
            this.mDes = des;
        }

    }

}
