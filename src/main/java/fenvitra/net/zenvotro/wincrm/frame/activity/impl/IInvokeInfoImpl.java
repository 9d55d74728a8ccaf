package fenvitra.net.zenvotro.wincrm.frame.activity.impl;

import org.json.JSONObject;

/**
 * View that gets the raw JSON from an invite-code lookup. Errors arrive through the inherited
 * showError.
 */
public interface IInvokeInfoImpl extends IBaseImpl{
   /**
     * 邀请码获取展示厂商和品牌
     * @param jsonObject entity 实体
     */
    void showGetInvokeSuccess(JSONObject jsonObject);
}
