package net.zenvotro.component.protocol.p7xx.model;

import java.util.List;

/**
 * Request of protocol 759 (sale state of a list of products).
 */
public class M759Request {

    private String mUserId;
    private String mIsSale;
    private List<String> mProdList;

    public String getUserId() {
        return mUserId;
    }

    public String getIsSale() {
        return mIsSale;
    }

    public List<String> getProdList() {
        return mProdList;
    }
}
