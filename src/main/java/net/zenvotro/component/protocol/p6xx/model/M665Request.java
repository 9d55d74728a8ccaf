/*
 * Mutable holder for a customer id and a pay-methods string, exposed through plain getters and
 * setters. Both stay null until set and are not checked.
 */
package net.zenvotro.component.protocol.p6xx.model;

public class M665Request {

    private String mCustomerId;

    private String mPayMethods;

    public String getCustomerId() {
        return mCustomerId;
    }

    public void setCustomerId(String mCustomerId) {
        this.mCustomerId = mCustomerId;
    }

    public String getPayMethods() {
        return mPayMethods;
    }

    public void setPayMethods(String mPayMethods) {
        this.mPayMethods = mPayMethods;
    }
}
