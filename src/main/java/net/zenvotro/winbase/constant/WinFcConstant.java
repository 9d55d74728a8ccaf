/*
 * Defines the event codes recorded for statistics, plus one check, isPropertiesValue, that tells
 * whether a string equals the value of any constant declared here. The check walks this class's
 * fields by reflection, so the field list itself is the set of valid codes: adding a constant
 * makes its value pass at once, and removing one makes it fail. Many values differ from their
 * field names through hyphens or mixed case, and only values are compared. Nothing is cached
 * between calls; each call rescans all fields.
 */
package net.zenvotro.winbase.constant;

import android.support.annotation.Keep;
import android.text.TextUtils;

import java.lang.reflect.Field;

import net.zenvotro.winbase.winlog.WinLog;

@Keep
public class WinFcConstant {
    /**
     * Here the value equals the field name, so either spelling passes the check. That does not
     * hold for every constant below.
     */
    public static final String FC_XX004 = "FC_XX004";// 左侧导航页所有的点击的fc
    
    public static final String FC_X002_SCAN = "FC_X002_SCAN";// 码子扫描时统计
    
    public static final String FC_X002_ERROR = "FC_X002_ERROR";// 码子有误时统计
    
    public static final String FC_X002_QUERY = "FC_X002_QUERY";// 码子编号不需要二次编辑直接统计
    
    /**
     * The name uses underscores but the value uses hyphens, so isPropertiesValue accepts
     * FC-X005-PRODUCT and rejects FC_X005_PRODUCT.
     */
    public static final String FC_X005_PRODUCT = "FC-X005-PRODUCT";// 中变名键数量统计
    
    public static final String FC_X007 = "FC_X007";// 资质申请操作页面的提交统计
    
    public static final String FC_X009 = "FC_X009";// 作业档分享
    
    public static final String FC_A300 = "FC_A300";
    
    public static final String FC_SUB_FILTERLIST = "FC_SUB_FILTERLIST";// 列表分类筛选
    
    public static final String FC_FILTERLIST_MODE_OK = "FC_FILTERLIST_MODE_OK";// 列表图文列表切换
    
    /**
     * 顶部菜单栏代码
     */
    public static final String FC_3470_ADD3460= "FC_3470_ADD3460";// 顶部菜单栏-门店配置功能
    
    public static final String FC_3470_DELETE = "FC_3470_DELETE";// 顶部菜单栏-删除
    
    /**
     * 积分商城代码
     */
    public static final String FC_1110= "FC_1110";// 积分特惠页面出现：可以统计点击图标打开界面 、滑动查看更多、点击查看详情3种下的点击事件
    
    public static final String FC_1120= "FC_1120";// 图标点击时统计兑换量
    
    public static final String FC_2112= "FC_2112";// 页面出现且可以搜索到门店时
    
    //支付页面内fc- 充值
    public static final String FC_2142= "FC_2142";// 点击「获取短信验证码」 
    public static final String FC_2143= "FC_2143";// 点击「确定」
    /**
     * The hyphenated values in this group sit beside the underscore codes FC_2142 and FC_2143.
     * Each form is a separate entry, and neither one matches the other.
     */
    public static final String FC_2142_GETVERIFYCODE = "FC-2142-GetVerifyCode";//-点击获取短信验证码
    /**
     * Despite the field name, the value starts with FC-2142-. A lookup for FC-2143-GetVerifyCode
     * therefore finds nothing in this class.
     */
    public static final String FC_2143_GETVERIFYCODE= "FC-2142-FC-2143-GetVerifyCode";//-点击获取短信验证码
    public static final String FC_2142_OK= "FC-2142-Ok";// 点击「确定」
    public static final String FC_2143_OK= "FC-2143-Ok";
    
    // 积分商城的fc- 注册,登录
	public static final String FC_2113_REGISTE = "FC-2113-Registe";
	/**
	 * Mixed-case values are compared case-sensitively, so fc-2121-getverifycode is rejected.
	 */
	public static final String FC_2121_GETVERIFYCODE = "FC-2121-GetVerifyCode";
	public static final String FC_2121_ACTIVE = "FC-2121-Active";
	public static final String FC_2139_FORGETPWD = "FC-2139-ForgetPwd";// 添加忘记密码的fc 
	public static final String FC_2132_FORGETPWD = "FC-2132-ForgetPwd";
	public static final String FC_2139_REGISTE = "FC-2139-Registe";
	public static final String FC_2139_LOGIN = "FC-2139-Login";
	public static final String FC_2132_REGISTE = "FC-2132-Registe";
	public static final String FC_2132_LOGIN = "FC-2132-Login";
	public static final String FC_2132_ACTIVEUSER = "FC-2132-ActiveUser";
    
    /**
     * Matching is on the whole string. FC_2132 here does not make FC-2132-Login or any longer code
     * valid; each needs its own field.
     */
    public static final String FC_2132= "FC_2132";
    
    public static final String FC_2200= "FC_2200";// 密码管理页面
    
    public static final String FC_2200_OK= "FC-2200-Ok";
    
    /**
     * The word after the last hyphen is lowercase here but capitalised in FC-2200-Ok. Because case
     * matters to the check, each value must be sent exactly as written.
     */
    public static final String FC_2200_LOGOUT = "FC-2200-logout";
    
    // 积分商城的fc-登录之后点击退出
    public static final String FC_2230_LOGOUT= "FC-2230-logout";
    
    public static final String FC_2200_RESETPWD = "FC-2200-ResetPwd";
    
    public static final String FC_2160_RESETPWD = "FC-2160-ResetPwd";
    
    public static final String FC_2201= "FC_2201";// 密码管理页面
    
    public static final String FC_2206= "FC_2206";// 点击「最后编辑时间」统计
    
    public static final String FC_2160= "FC_2160";// 密码管理页面
    
    public static final String FC_2170= "FC_2170";// 门店选择页面
    
    public static final String FC_2180= "FC_2180";// 行政地址选择页面
    
    public static final String FC_2206_PERFECTINFO= "FC-2206-PerfectInfo";
    
    public static final String FC_2206_UPDATEUSERINFO = "FC-2206-UpdateUserInfo";// 积分商城的fc
    
    public static final String FC_2240= "FC_2240";
    
    public static final String FC_2241= "FC_2241";
    
    public static final String FC_2242= "FC_2242";
    
    public static final String FC_2510= "FC_2510";
    
    public static final String FC_6000= "FC_6000";// 门店首页
    
    /**
     * 积分商城界面开始
     */
    
    //我的优惠券列表统计代码
    public static final String FC_ORDER_COUPONLIST = "FC_ORDER_COUPONLIST";
    public static final String FC_4210= "FC_4210";// 商品详情界面统计
    
	/**
	 * There is no underscore code FC_2300 in this class, so only this hyphen form passes for 2300.
	 */
	public static final String FC_2300_EXCHANGE = "FC-2300-Exchange";// 马上兑换按钮统计
	
	public static final String FC_4210_CLICKSAVE = "FC-4210-ClickSave";// 品种收藏统计
	
	public static final String FC_4210_CLICKSHARE = "FC-4210-ClickShare";// 品种分享统计
	
	public static final String FC_4210_VIEWFILE = "FC-4210-ViewFile";// 点击动物档
	
	public static final String FC_4210_CLICKFILE = "FC-4210-ClickFile";// 品种档案点击统计
	
	public static final String FC_4210_CLICKDELETE= "FC-4210-ClickDelete";// 品种取消收藏统计
	
	public static final String FC_4210_CLICKOPEN= "FC-4210-ClickOpen";// 品种下载动物档统计
	
	public static final String FC_4500_COLLECT= "FC-4500-COLLECT";// 文章分享收藏统计
    
	public static final String FC_4500_READ= "FC-4500-READ";// 文章分享阅读统计
    
	public static final String FC_2400_EXCHANGERULE = "FC-2400-ExchangeRule";// 2400规则统计
    
	public static final String FC_2420_EXCHANGENOW = "FC-2420-ExchangeNow";// 马上兑换统计
    
	public static final String FC_2520_TRYRULE = "FC-2520-TryRule";// 2520规则统计
    
	public static final String FC_2520_APPLY= "FC-2520-Apply";// 领取资格,发布试用统计
    
	public static final String FC_2540_SHARE= "FC-2540-Share";// 发布试用中分享按钮统计
    
	public static final String FC_2540_COMMIT = "FC-2540-Commit";// 发布试用领取资格按钮统计
	
	public static final String FC_3100_CLICKSHARE = "FC-3100-ClickShare";// 营养配方分享统计
    
	public static final String FC_2440_SHARE= "FC-2440-Share";// 分享给好友统计
    
	public static final String FC_2440_COMMIT= "FC-2440-Commit";// 确定兑换按钮
    
    public static final String FC_3101= "FC_3101";// 加入购物车
    
    public static final String FC_3110_BUYNOW= "FC-3110-BuyNow";// 立即购买
    
    public static final String FC_3100= "FC_3100";// 营养配方
    
    public static final String FC_EXCHANGE_DETAIL = "FC_EXCHANGE_DETAIL";
    
    public static final String FC_RESERVATION_DETAIL = "FC_RESERVATION_DETAIL";
    
    /**
     * 积分商城统计结束点
     */
    
    public static final String FC_3130= "FC_3130";// 回购期管理名的查询
    
    public static final String FC_REFER_CON= "FC_REFER_CON";
    
    /**
     * 直销版统计代码
     */
    //微信信息统计
    public static final String FC_SHOW_BIGPHOTO = "FC_SHOW_BIGPHOTO";
    public static final String FC_7000= "FC_7000";// 产品中心
    
    public static final String FC_7000_CLICKUA= "FC-7000-ClickUA";// 应用安装点击统计
    
    public static final String FC_7000_CLICKWIN = "FC-7000-ClickWin";// 产品进入按钮统计
    
    public static final String FC_7000_CLICKVER = "FC-7000-ClickVer";// 查看产品版本按钮统计
    
    public static final String FC_7500= "FC_7500";// 200产品中心
    
    public static final String FC_7600 = "FC_7600";
    
    public static final String FC_7601 = "FC_7601";// 通知
    
    public static final String FC_7602 = "FC_7602";//备忘录
    
    public static final String FC_9001 = "FC_9001";// 列表切换
    
    public static final String FC_9002 = "FC_9002";// 分类筛选
    
    public static final String FC_9003 = "FC_9003";// 产品搜索
    
    public static final String FC_9005 = "FC_9005";// 列表下拉刷新
    
    public static final String FC_9006 = "FC_9006";// 列表上拉加载
    
    /**
     * FC_9003 and FC_9007 carry the same description but have distinct values, and each is matched
     * on its own.
     */
    public static final String FC_9007 = "FC_9007";// 产品搜索
    
    public static final String FC_9100= "FC_9100";// 应用矩阵
    
    public static final String FC_9101= "FC_9101";// 应用矩阵
    
    public static final String FC_9000= "FC_9000";// 客户关联还是终端关联还是维度
    
    public static final String FC_C110 = "FC_C110";//钱包(扫一扫)
    
    public static final String FC_B110 = "FC_B110";//营销计划
    
    public static final String FC_B102 = "FC_B102";//费用统计报表
    
    public static final String FC_B101 = "FC_B101";//我的核销码---我的进账
    
    public static final String FC_B000= "FC_B000";// 我的钱包
    
    public static final String FC_ML_101= "FC_ML_101";// 客户维护
    
    public static final String FC_ML_102= "FC_ML_102";// 签到
    
    public static final String FC_B100= "FC_B100";// 点击钱包进入首页
    
    public static final String FC_2410= "FC_2410";// 兑换政策
    
    public static final String FC_3460= "FC_3460";// 门店陈列表点击次数统计
    
    // 营销活动
    public static final String FC_3400= "FC_3400";// 电影票
    
    public static final String FC_3401= "FC_3401";// 品项发货
    
    public static final String FC_3410= "FC_3410";// 营销活动统计
    
 // 营销活动
    public static final String FC_4300= "FC_4300";// 营销活动统计;
    
    /**
     * From here the constants are packed without blank lines. Declaration order has no effect on
     * the check, which scans all fields and stops at the first match.
     */
    public static final String FC_CHECKIN= "FC_CHECKIN";//签到统计
    public static final String FC_2207_GETVERIFYCODE = "FC-2207-GetVerifyCode";//手机号修改
    public static final String FC_2207_CHANGE_PHONE= "FC-2207-Change_Phone";//门店信息编辑(修改号码)页面FC
    public static final String FC_B103= "FC_B103";//消费统计
    public static final String FC_B104 = "FC_B104";//补登记消费流水
    public static final String FC_B105 = "FC_B105";//补登记消费流水 选择商品
    public static final String FC_B111 = "FC_B111";//补登记消费确认
    public static final String FC_B112 = "FC_B112";//补登记消费已上传,显示5个按钮（打印）
    public static final String FC_B201 = "FC_B201";//提现详情
    public static final String FC_B202 = "FC_B202";//提现申请（已审核）
    public static final String FC_B203 = "FC_B203";//提现申请（未审核）    
	// 搜索页界面统计
    public static final String FC_PRODUCT_SEARCH = "FC_PRODUCT_SEARCH";
    
    // 下载更新界面统计
    public static final String FC_DOWNLOAD_REFRESH= "DOWNLOAD_REFRESH";
    
    // 营销计划详情界面统计
    public static final String FC_APPOINTMENT= "FC_APPOINTMENT";
    
    // 列表界面统计
    public static final String FC_PRODUCTLIST = "FC_PRODUCTLIST";

    // 列表界面统计（商品详情页去下单）
    public static final String FC_PRODUCTLIST_ORDER = "FC_PRODUCTLIST_ORDER";

    // 分类列表统计代码
    public static final String FC_CATEGORYLIST = "FC_CATEGORYLIST";
    
    // 二级列表页统计代码
    public static final String FC_SUB_CATEGORYLIST = "FC_SUB_CATEGORYLIST";
    
    // 零售商版的详情页点击加入购物车
    public static final String FC_WRS_HOT_PRODS = "FC_WRS_HOT_PRODS";
    
    // 零售商的推荐品牌
    public static final String FC_WRS_REC_BARND = "FC_WRS_REC_BARND";
    
    //跳转手机通讯录进行录入
    public static final String FC_CONTACT = "FC_CONTACT";
    
    // 商品收藏统计代码
    public static final String FC_PRODUCT_FAVORITE = "FC_PRODUCT_FAVORITE";

    // 商品分享统计代码
    public static final String FC_PRODUCT_SHARE = "FC_PRODUCT_SHARE";

    //“去确认”过程统计代码
    public static final String FC_PRODUCT_GOCONFIRMING = "FC_PRODUCT_GOCONFIRMING";
    
    // 商品评论统计代码
    public static final String FC_PRODUCT_COMMENTS_LIST = "FC_PRODUCT_COMMENTS_LIST";
    
    // SR拜访FC
    public static final String FC_SR_VISIT = "FC_SR_VISIT";
    
    // 维客调研问卷FC
    public static final String FC_SR_INSTALL = "FC_SR_INSTALL";
    
    /**
     * Constants without a note are still valid codes, because the check sees only declared field
     * values, never comments.
     */
    public static final String FC_PROMOTION_ARTICLE = "FC_PROMOTION_ARTICLE";
    
    public static final String FC_APP_INSTALLED = "FC_APP_INSTALLED";
    
    public static final String FC_REFER = "FC_REFER";
    
    // 扫一扫推荐好友之后跳转的统计
    public static final String FC_ADD_GO3460 = "FC_ADD_GO3460";
    
    //门店后台http分享统计代码
    public static final String FC_FILTERLIST = "FC_FILTERLIST";
    public static final String FC_RETAIL_HUILIAO = "FC_RETAIL_HUILIAO";
    public static final String FC_SNAPSHOT = "FC_SNAPSHOT";
    
    //*家备案表
    public static final String FC_ADDRESSLIST = "FC_ADDRESSLIST";  
    
    //*电子围栏
    public static final String FC_LOCATION = "FC_LOCATION";
    
    //*地址列表
    public static final String FC_CREAT_ADDRESS = "FC_CREAT_ADDRESS";
    
    /**
     * This pairs by name with FV_SALER_INFO in WinFvConstant, but that class is not scanned, so FV
     * values fail this check.
     */
    public static final String FC_SALER_INFO = "FC_SALER_INFO";
    // 营销计划分享
    public static final String FC_3800_SHARE = "FC_3800_SHARE";
    //营销计划分享详情
    public static final String FC_3800_DETAIL_SHARE = "FC_3800_DETAIL_SHARE";
    //营销计划点击去看看
    public static final String FC_3800_DETAIL_GOOTHERSHOP = "FC_3800_DETAIL_GOOTHERSHOP";
    // 补登记消费选钱包内核销码打印
    public static final String FC_EDIT_ADDRESS = "FC_EDIT_ADDRESS";
    // 补登记成功回访按钮打印
    public static final String FC_EDIT_INVOICE = "FC_EDIT_INVOICE";
    // 消费统计点击事件
    public static final String FC_INVOICELIST = "FC_INVOICELIST";
    
    // xxdl统计代码
    public static final String FC_4200 = "FC_4200";
    
    /**
     * 监测FC的合法性
     * @param name FC对应的字符串 
     * @return name是否等于本类中某个常量的值
     */
    public static boolean isPropertiesValue(String name) {
        
        boolean res = false;
        
        // Null and empty names return false before any reflection work is done.
        if (TextUtils.isEmpty(name)) {
            return res;
        }
        
        // getDeclaredFields returns every field declared in this class, including FC_2113 to
        // FC_2139 declared after this method, but no inherited ones. Its order is unspecified,
        // which is fine because only presence matters.
        Field[] fields = WinFcConstant.class.getDeclaredFields();
        
        for (Field f : fields) {
            
            // get(null) reads a static field without a receiver object. The catch is needed
            // because get declares IllegalAccessException; a field that fails is logged and
            // skipped, and the scan goes on.
            try {
                // All fields must stay static, since get(null) on an instance field throws
                // NullPointerException, which this loop does not catch. A null value is skipped,
                // and any other value is compared through toString, so a non-String static field
                // would match by its text form.
                if (f.get(null) != null) {
                    String value = f.get(null).toString();
                    // TextUtils.equals uses String equality, which is case-sensitive. The first
                    // hit returns at once, so later fields are not read.
                    if (TextUtils.equals(name, value)) {
                        return true;
                    }
                }
            } catch (IllegalAccessException ex) {
                WinLog.e(ex);
            }
            
        }
        
        // Reached only when no field value matched or every read failed.
        return res;
        
    }
    
    /**
     * These four sit after the method but are still part of the reflective scan. Their underscore
     * values are distinct from the hyphenated FC-2113-Registe and FC-2121-* codes above, and both
     * forms pass.
     */
    public static final String FC_2113 = "FC_2113";
    public static final String FC_2115 = "FC_2115";
    public static final String FC_2121 = "FC_2121";
    public static final String FC_2139 = "FC_2139";
}
