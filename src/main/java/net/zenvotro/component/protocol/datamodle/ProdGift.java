package net.zenvotro.component.protocol.datamodle;

import java.io.Serializable;

import net.zenvotro.component.protocol.p7xx.model.M7xxBaseResponse;
import net.zenvotro.winbase.winlog.WinLog;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 商品促销: one entry of a product's "promotions". promotionNameNew may start with a bracketed
 * label that StrUtils.getStrFromTip splits off; promotionName is the plain text.
 */
public class ProdGift extends M7xxBaseResponse implements Serializable {

    private static final long serialVersionUID = 1L;

    private String mPromotionName;
    private String mPromotionNameNew;

    public String getPromotionName() {
        return mPromotionName;
    }

    public void setPromotionName(String promotionName) {
        this.mPromotionName = promotionName;
    }

    public String getPromotionNameNew() {
        return mPromotionNameNew;
    }

    /**
     * Malformed JSON is only logged and leaves the fields unchanged.
     */
    @Override
    public void instance(String json) {
        try {
            final JSONObject jo = new JSONObject(json);
            this.mPromotionName = getString(jo, "promotionName");
            this.mPromotionNameNew = getString(jo, "promotionNameNew");
        } catch (JSONException ex) {
            WinLog.e(ex);
        }
    }
}
