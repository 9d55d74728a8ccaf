/*
 * Serializable value holder for one dealer's listing data, exposed as public mutable fields with
 * no accessors; lat and lon are boxed Doubles, so either may be null.
 */
package net.zenvotro.winbase.libadapter.winkeep;

import java.io.Serializable;

public class Dealer implements Serializable {
    private static final long serialVersionUID = 9061305759485130315L;
    public String dealerId;
    public String name;
    public String number;
    public String address;
    public String headPic;
    public String distance;
    public Double lat;
    public Double lon;
    public String extraInfo;
    public String contact;
    public String afterSaleService;
    public String deliveryTime;
    public String qualitySafe;
    public String dealertips;

    /**
     * Converting a Dealer to a string yields only its name, or null when name is unset.
     */
    public String toString() {
        return name;
    }
}
