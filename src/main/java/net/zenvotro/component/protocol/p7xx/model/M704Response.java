package net.zenvotro.component.protocol.p7xx.model;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import net.zenvotro.component.protocol.datamodle.ProdInfo;
import net.zenvotro.winbase.winlog.WinLog;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Cart reply of protocol 704 read as one flat list: the products the operation touched
 * ("prodInfos") and the number of product kinds now in the cart ("prodcatnum").
 */
public class M704Response extends M7xxBaseResponse {

    private List<ProdInfo> mProdInfos;

    /**
     * 产品种类, null when the reply has no "prodcatnum"
     */
    private String mTotalProdCate;

    public List<ProdInfo> getProdInfos() {
        return mProdInfos;
    }

    public String getTotalProdCate() {
        return mTotalProdCate;
    }

    /**
     * A malformed reply is only logged. mProdInfos stays null when "prodInfos" is missing or
     * empty.
     */
    @Override
    public void instance(String json) {
        try {
            final JSONObject jobj = new JSONObject(json);
            String prodInfoString = getString(jobj, "prodInfos");
            if (!TextUtils.isEmpty(prodInfoString)) {
                JSONArray array = new JSONArray(prodInfoString);
                if (array.length() > 0) {
                    mProdInfos = new ArrayList<ProdInfo>();
                    for (int i = 0; i < array.length(); i++) {
                        ProdInfo prodInfo = new ProdInfo();
                        prodInfo.instance(array.getJSONObject(i).toString());
                        mProdInfos.add(prodInfo);
                    }
                }
            }
            mTotalProdCate = getString(jobj, "prodcatnum");
        } catch (JSONException ex) {
            WinLog.e(ex);
        }
    }
}
