/*
 * Carries the single product id for the dealer information query (7-15) as a Serializable bean.
 */
package net.zenvotro.component.protocol.p7xx.model;

import java.io.Serializable;

/**********分销商信息查询请求(7-15)***************/
public class M715Request implements Serializable {
    private String mProId;

    public String getProId() {
        return mProId;
    }

    public void setProId(String proId) {
        this.mProId = proId;
    }
}
