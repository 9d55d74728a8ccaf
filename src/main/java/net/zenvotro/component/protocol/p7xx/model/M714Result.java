/*
 * Holds the coupon query result as a list of M714ResultItem entries, declared through the
 * JsonColumn annotation.
 */
package net.zenvotro.component.protocol.p7xx.model;

import java.util.ArrayList;

import net.zenvotro.winbase.json.JsonColumn;
import net.zenvotro.winbase.json.JsonModel;

public class M714Result extends JsonModel {

    private static final long serialVersionUID = 1L;

    @JsonColumn(opt = true)
    public ArrayList<M714ResultItem> coupons;

}
