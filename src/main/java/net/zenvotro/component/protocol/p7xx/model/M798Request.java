/*
 * Carries the two ids of an M798 request, a product id and a related dealer id, as a Serializable
 * bean; both stay null until their setters are called.
 */
package net.zenvotro.component.protocol.p7xx.model;

import java.io.Serializable;

public class M798Request implements Serializable {

    private String mProId;

    private String mRelDealerId;

    public String getProId() {
        return mProId;
    }

    public void setProId(String proId) {
    	this.mProId = proId;
    }

    public String getRelDealerId() {
        return mRelDealerId;
    }

    public void setRelDealerId(String relDealerId) {
        this.mRelDealerId = relDealerId;
    }
}
