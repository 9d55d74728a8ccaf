/*
 * Serializable bean for four Alipay strings returned during payment: parter, seller, private key
 * and public key. Each value is stored and returned unchanged through its own getter and setter,
 * with no parsing or checks.
 */
package net.zenvotro.component.protocol.p7xx.model;

import java.io.Serializable;

/**
* @brief 支付宝支付中返回的参数model
*/
public class AlipayModel implements Serializable{

    /**
     * All four fields stay null until their setters are called; nothing in this class fills them.
     */
    private String mAlipayparter;
    private String mAlipayseller;
    private String mAlipayprivatekey;
    private String mAlipaypublickey;

    public String getAlipayparter() {
        return mAlipayparter;
    }

    public void setAlipayparter(String alipayparter) {
        mAlipayparter = alipayparter;
    }

    public String getAlipayseller() {
        return mAlipayseller;
    }

    public void setAlipayseller(String alipayseller) {
        mAlipayseller = alipayseller;
    }

    public String getAlipayprivatekey() {
        return mAlipayprivatekey;
    }

    public void setAlipayprivatekey(String alipayprivatekey) {
        mAlipayprivatekey = alipayprivatekey;
    }

    public String getAlipaypublickey() {
        return mAlipaypublickey;
    }

    public void setAlipaypublickey(String alipaypublickey) {
        mAlipaypublickey = alipaypublickey;
    }
}
