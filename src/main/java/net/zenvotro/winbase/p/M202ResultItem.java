/*
 * Describes one offer entry in a JsonModel-based response, with each field marked optional. The
 * six string constants name the values of bonusTypeStr, which is a String, so checks must compare
 * with equals, not ==.
 */
package net.zenvotro.winbase.p;

import net.zenvotro.winbase.json.JsonColumn;
import net.zenvotro.winbase.json.JsonModel;

public class M202ResultItem extends JsonModel {
    
    private static final long serialVersionUID = 1L;
    
    /**
     * 满减
     */
    public static final String FULL_CUT = "1";
    
    /**
     * 满赠
     */
    public static final String FULL_GIFT = "2";
    
    /**
     * 减赠阶梯
     */
    public static final String SUBTRACT_STAIRCASE = "3";
    
    /**
     * 减赠叠加
     */
    public static final String SUBTRACT_DOUABLE = "4";
    
    /**
     * 件数阶梯
     */
    public static final String PIECE_STAIRCASE = "5";
    
    /**
     * 件数叠加
     */
    public static final String PIECE_DOUABLE = "6";
    
    /**
     * 标题
     */
    @JsonColumn(opt = true)
    public String title;
    
    /**
     * memo
     */
    @JsonColumn(opt = true)
    public String memo;
    
    /**
     * 优惠券类型
     */
    @JsonColumn(opt = true)
    public String couponType;
    
    /**
     * 折扣
     */
    @JsonColumn(opt = true)
    public String discount;
    
    /**
     * 赠品文案
     */
    @JsonColumn(opt = true)
    public String giftDesc;
    
    /**
     * 优惠券内积分文案
     */
    @JsonColumn(opt = true)
    public String scoreStr;
    
    /**
     * 特殊优惠类型
     * 
     * @see #FULL_CUT
     * @see #FULL_GIFT
     * @see #SUBTRACT_STAIRCASE
     * @see #SUBTRACT_DOUABLE
     * @see #PIECE_STAIRCASE
     * @see #PIECE_DOUABLE
     */
    @JsonColumn(opt = true)
    public String bonusTypeStr;

}
