package net.zenvotro.component.protocol.p6xx.model;

import net.zenvotro.winbase.json.JsonColumn;
import net.zenvotro.winbase.json.JsonModel;

/**
 * Reply of protocol 670, read with Json.from: the discount of the chosen pay type and the other
 * reductions of the order, both as decimal strings.
 */
public class M670Response extends JsonModel {

    private static final long serialVersionUID = 1L;

    /**
     * 支付方式优惠金额, may come with a leading "-"
     */
    @JsonColumn(opt = true)
    public String payOccurrenceDiscount;

    /**
     * 其他优惠金额
     */
    @JsonColumn(opt = true)
    public String otherTotal;
}
