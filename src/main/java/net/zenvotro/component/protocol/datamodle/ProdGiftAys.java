package net.zenvotro.component.protocol.datamodle;

import java.io.Serializable;

import net.zenvotro.component.protocol.p7xx.model.M7xxBaseResponse;
import net.zenvotro.winbase.winlog.WinLog;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 促销商品: one entry of a product's "promProducts", the product given with the promotion and its
 * number.
 */
public class ProdGiftAys extends M7xxBaseResponse implements Serializable {

    private static final long serialVersionUID = 1L;

    private String mProdId;
    private String mProdName;
    private String mNum;

    /**
     * Malformed JSON is only logged and leaves the fields unchanged.
     */
    @Override
    public void instance(String json) {
        try {
            final JSONObject jo = new JSONObject(json);
            this.mProdId = getString(jo, "prodId");
            this.mProdName = getString(jo, "prodName");
            this.mNum = getString(jo, "num");
        } catch (JSONException ex) {
            WinLog.e(ex);
        }
    }
}
