/*
 * Describes one coupon entry of the coupon query result as public fields marked with JsonColumn.
 * Most values, including the discount and the points, are strings. gradeDiscountedAmt and
 * moreGrade are boxed Double and Integer, so they can be null and need a null check before
 * unboxing.
 */
package net.zenvotro.component.protocol.p7xx.model;

import net.zenvotro.winbase.json.JsonColumn;
import net.zenvotro.winbase.json.JsonModel;

public class M714ResultItem extends JsonModel {

    private static final long serialVersionUID = 1L;

    /**
     * 优惠券信息
     */
    @JsonColumn(opt = true)
    public String ruleCode;
    @JsonColumn(opt = true)
    public String title;
    /**
     * 类型
     */
    @JsonColumn(opt = true)
    public String couponType;
    @JsonColumn(opt = true)
    public String memo;
    /**
     * 优惠券文字介绍内容
     */
    @JsonColumn(opt = true)
    public String giftDesc;

    /**
     * 回传抵扣金额或百分比
     */
    @JsonColumn(opt = true)
    public String discount;

    /**
     * 抵扣后的商品总价 结果保留小数点后2位
     */
    @JsonColumn(opt = true)
    public Double gradeDiscountedAmt;

    /**
     * 赠送多少积分
     */
    @JsonColumn(opt = true)
    public String scoreStr;

    /**
     * 对应矩阵 Id
     */
    @JsonColumn(opt = true)
    public String bonusTypeStr;

    /**
     * 是否是更多等级产品
     * 1: 非越级
     * 2：越级
     */
    @JsonColumn(opt = true)
    public Integer moreGrade;

}
