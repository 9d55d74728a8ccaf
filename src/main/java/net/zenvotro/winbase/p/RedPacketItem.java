/*
 * Describes one red packet with its amount, coupon details, sponsor, recipient contact and status,
 * every field an optional String bound through JsonColumn. Numeric values such as amounts and
 * counts arrive unparsed and must be converted by callers.
 */
package net.zenvotro.winbase.p;

import net.zenvotro.winbase.json.JsonColumn;

public class RedPacketItem {
    
    /**
     * id
     */
    @JsonColumn(opt = true)
    public String id;
    
    /**
     * 抽奖量
     */
    @JsonColumn(opt = true)
    public String amount;
    
    /**
     * 二维码
     */
    @JsonColumn(opt = true)
    public String qrCode;
    
    /**
     * 赠劵已抽中数量
     */
    @JsonColumn(opt = true)
    public String couponNumber;
    
    /**
     * 红包名称
     */
    @JsonColumn(opt = true)
    public String redPacketName;
    
    /**
     * 红包来源
     */
    @JsonColumn(opt = true)
    public String source;
    
    /**
     * 创建时间
     */
    @JsonColumn(opt = true)
    public String creatDate;
    
    /**
     * 活动编码
     */
    @JsonColumn(opt = true)
    public String acCode;
    
    /**
     * 赠劵ID
     */
    @JsonColumn(opt = true)
    public String couponConfigId;
    
    /**
     * 红包赠劵名称
     */
    @JsonColumn(opt = true)
    public String couponConfigName;
    
    /**
     * 赠劵金额
     */
    @JsonColumn(opt = true)
    public String couponSumAmount;
    
    /**
     * 赠送微信号id
     */
    @JsonColumn(opt = true)
    public String openId;
    
    /**
     * 手机号码
     */
    @JsonColumn(opt = true)
    public String mobile;
    
    /**
     * 红包类型
     */
    @JsonColumn(opt = true)
    public String type;
    
    /**
     * 赠送人图片
     */
    @JsonColumn(opt = true)
    public String sponsorImg;
    
    /**
     * 赠送人昵称
     */
    @JsonColumn(opt = true)
    public String sponsorName;
    
    /**
     * 赠送人ID
     */
    @JsonColumn(opt = true)
    public String sponsorCode;
    
    /**
     * 状态
     */
    @JsonColumn(opt = true)
    public String status;
    
    /**
     * 赠送劵当前扫码数量
     */
    @JsonColumn(opt = true)
    public String scanNumber;
    
    /**
     * 领取时间
     */
    @JsonColumn(opt = true)
    public String giveDate;

}
