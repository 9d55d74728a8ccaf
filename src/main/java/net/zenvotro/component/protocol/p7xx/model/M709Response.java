/*
 * Holds the server's reply to the discounted-order request (7-09) and fills itself from the raw
 * JSON body in instance. instance first reads the top-level order fields. It then builds the
 * Alipay, WeChat-pay and other-reduction models and the error list, but only for the sections the
 * body contains. Last, it reads the top-level WeChat signing fields, the exception flag and the
 * pay-discount type. Parsing failures are logged and swallowed, so the caller gets an object whose
 * fields are set only up to the point where parsing failed.
 */
package net.zenvotro.component.protocol.p7xx.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import net.zenvotro.winbase.winlog.WinLog;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class M709Response extends M7xxBaseResponse implements Serializable {


    /** 1为部分订单异常，0为无异常 */
    public final static int EXCEPTION_ORDER = 1;
    public final static String PAY_DISCOUNT = "1";
    public final static String PAY_FREE = "2";
    private final static String TAG = M709Response.class.getSimpleName();
    /** 1为部分订单异常，0为无异常 */
    private int mExceptionOrder;
    /**
     * This is read from payDiscountType as a string, so compare it with PAY_DISCOUNT or PAY_FREE
     * using equals, not ==.
     */
    private String mPayDiscountType;

    /**
     * The three payment models stay null unless instance finds their section in the body, so check
     * them for null before use.
     */
    private OtherReduceModel mOtherReduceModel;
    private WeiXinPayModel mWeiXinPayModel;
    private AlipayModel mAlipayModel;

    /**
     * Null when the body has no errorInfo array. Otherwise it holds one ErrorInfo per array
     * element in array order, and it is empty for an empty array.
     */
    private List<ErrorInfo> mErrorInfos;
    /** 订单号 */
    private String mOrderNo;
    /** 返回订单名称 */
    private String mOrderName;
    /** 返回订单内容 */
    private String mOrderContent;
    /** 返回支付费用 未节假日优惠前商品总花费费用 （货到付款不传） */
    private String mOrderCost;
    /** 返回支付成功结果给js的url */
    private String mBackUrl;
    /** 微信支付增加字段 */
    private String mPrepayId;
    /** 微信支付增加字段 */
    private String mNonceStr;
    /** 微信支付增加字段 */
    private String mTimeStamp;
    /** 微信支付增加字段 */
    private String mPackagevalue;
    /** 微信支付增加字段 */
    private String mSign;
    /**
     * 订单错误码
     * 1000：成功
     * 1001：产品已失效
     * 1002：产品信息不完整
     * 1003：产品不存在
     * 1004：有产品购买数量过大或过小
     * 1005：产品没有库存
     * 1006：有产品库存不足
     * 1007：发票类型不存在
     * 1008：配送地区错误
     * 1009：配送方式不存在
     * 1010：支付方式不存在
     * 1011：有产品搭配信息不完整
     * 1012：搭配产品不存在
     * 1013：有搭配产品购买数量过大或过小
     * 1014：搭配产品没有库存
     * 1015：有搭配产品库存不足，已为您调整购买数量
     * 1016：有产品已下架
     * 1017：有产品不在会员价格表中，不能提交订单
     * 1018：有产品价格有变动，已为您调整价格
     * 1019：没有可以成单的有效商品，请重新购买
     * 1020：商品库存不足，已为您调整购买数量
     * 1021：合单信息错误或请求合单错误
     * 1022：订单总价不能大于10万
     * 1023：子订单销售商与主订单销售商不同
     * 1024：销售商不存在或销售商未启用
     * 1025：订单为异业合作订单,不能合单，[子订单的销售商]与[主订单的销售商]不同
     * 1026：订单为异业合作订单[购买商品金额不满足满减商品要求]
     * 1027：订单为异业合作订单[购买商品金额不满足满减商品要求不能合单，请去掉该商品后重新购买]
     * -1：系统错误
     * -2：非wincore请求
     * -3：没有匹配到您所在的城市
     * -4：不满足供货地条件，不能下单
     * -5：没有匹配到刚刚输入的地址
     * -6：请输入合法手机号
     * -7：没有匹配到您刚刚输入的地址
     * -8：请输入有效收货人姓名
     * -9：Sn码取值失败
     * -10：用户不存在
     * -11：支付方式不存在
     * -12：配送方式id不能为空
     * -13：未选择收货地址
     * -14：合单订单状态不正确
     * -15：合单满减金额错误
     * -16：合单订单状态不一致
     * -17：合单订单地址不一致（联系方式，区id）
     * -18：未计算合单运费
     * -19：合单满减金额只合单一次 （主订单记录了前订单没有计算合单的满减金额）
     * -20：合单运费只合单一次 （主订单记录了前订单没有合单的合单运费）
     * -21：主订单合单运费未计算成功
     * -22：主订单金额发生变化，请联系客服处理合单重算运费
     * -23：合单事务错误
     * -24：空购物车
     * -25：不支持配送到该地区
     * -26：客户不存在
     * -27：当sp为三方平台时，授权用户为空
     * -28：参数错误，请返回重新尝试！
     * -29：联系地址获取失败
     * -30：优惠券错误，请稍候再试
     * -31：客户存储卡信息获取失败
     * -32：休假日期未设置，请到微营销平台进行设置！
     * -33：该地址暂不支持配送，请更换地址后下单！
     * -34：订单有异常，请联系商家！
     * -35：客户秒速配休假期已过，请到微信公众平台重新进行操作设置！
     * -50：先付款后配货,下单完成后，将以短信形式发送支付链接
     * -51：订单为异业合作订单，[不能同时选择价格变动和库存不足的商品]，最多还需要<b>{0}</b>元才能下单
     * -52：异业订单选择的商品中一部分价格有变动，一部分库存不足，请重新选择商品
     * -53：订单为异业合作订单，[价格有变动或库存不足]的商品都不能购买，请重新选择
     * -54：购买的积分兑换商品不能用于保税直邮订单，请去掉该商品
     * -55：购买的商品为海外直邮商品，不能用于积分兑换订单，请去掉该商品
     * -56：客户等级积分低于指定积分，不能购买该商品
     * -57：海外直邮订单不能使用分销商优惠券
     * -58：非当前营养包不能购买该商品[codeString]
     * -59：省份转换异常
     **/
    private String mResult;
    /**
     * The result codes listed above arrive as strings, not ints, so compare them with equals, for
     * example "1000".equals(getResult()).
     */
    private String mResultMsg;

    private String mOtherTotal;

    public String getDiscount() {
        return mDiscount;
    }

    public void setDiscount(String Discount) {
        this.mDiscount = Discount;
    }

    /** 优惠价格 */
    private String mDiscount;


    /**
     * 1000：成功
     * 1001：产品已失效
     * 1002：产品信息不完整
     * 1003：产品不存在
     * 1004：有产品购买数量过大或过小
     * 1005：产品没有库存
     * 1006：有产品库存不足
     * 1007：发票类型不存在
     * 1008：配送地区错误
     * 1009：配送方式不存在
     * 1010： 支付方式不存在
     * 1011：有产品搭配信息不完整
     * 1012：搭配产品不存在
     * 1013：有搭配产品购买数量过大或过小
     * 1014：搭配产品没有库存
     * 1015：有搭配产品库存不足，已为您调整购买数量
     * 1016：有产品已下架
     * 1017：有产品不在会员价格表中，不能提交订单
     * 1018：有产品价格有变动，已为您调整价格
     * 1019：没有可以成单的有效商品，请重新购买
     * 1020：商品库存不足，已为您调整购买数量
     * 1021：合单信息错误或请求合单错误
     * 1022：订单总价不能大于10万
     * 1023：子订单销售商与主订单销售商不同
     * 1024：销售商不存在或销售商未启用
     * 1025：订单为异业合作订单,不能合单，[子订单的销售商]与[主订单的销售商]不同
     * 1026：订单为异业合作订单[购买商品金额不满足满减商品要求]
     * 1027：订单为异业合作订单[购买商品金额不满足满减商品要求不能合单，请去掉该商品后重新购买]
     * -1：系统错误
     * -2：非wincore请求
     * -3：没有匹配到您所在的城市
     * -4：不满足供货地条件，不能下单
     * -5：没有匹配到刚刚输入的地址
     * -6：请输入合法手机号
     * -7：没有匹配到您刚刚输入的地址
     * -8：请输入有效收货人姓名
     * -9：Sn码取值失败
     * -10：用户不存在
     * -11：支付方式不存在
     * -12：配送方式id不能为空
     * -13：未选择收货地址
     * -14：合单订单状态不正确
     * -15：合单满减金额错误
     * -16：合单订单状态不一致
     * -17：合单订单地址不一致（联系方式，区id）
     * -18：未计算合单运费
     * -19：合单满减金额只合单一次 （主订单记录了前订单没有计算合单的满减金额）
     * -20：合单运费只合单一次 （主订单记录了前订单没有合单的合单运费）
     * -21：主订单合单运费未计算成功
     * -22：主订单金额发生变化，请联系客服处理合单重算运费
     * -23：合单事务错误
     * -24：空购物车
     * -25：不支持配送到该地区
     * -26：客户不存在
     * -27：当sp为三方平台时，授权用户为空
     * -28：参数错误，请返回重新尝试！
     * -29：联系地址获取失败
     * -30：优惠券错误，请稍候再试
     * -31：客户存储卡信息获取失败
     * -32：休假日期未设置，请到微营销平台进行设置！
     * -33：该地址暂不支持配送，请更换地址后下单！
     * -34：订单有异常，请联系商家！
     * -35：客户秒速配休假期已过，请到微信公众平台重新进行操作设置！
     * -50：先付款后配货,下单完成后，将以短信形式发送支付链接
     * -51：订单为异业合作订单，[不能同时选择价格变动和库存不足的商品]，最多还需要<b>{0}</b>元才能下单
     * -52：异业订单选择的商品中一部分价格有变动，一部分库存不足，请重新选择商品
     * -53：订单为异业合作订单，[价格有变动或库存不足]的商品都不能购买，请重新选择
     * -54：购买的积分兑换商品不能用于保税直邮订单，请去掉该商品
     * -55：购买的商品为海外直邮商品，不能用于积分兑换订单，请去掉该商品
     * -56：客户等级积分低于指定积分，不能购买该商品
     * -57：海外直邮订单不能使用分销商优惠券
     * -58：非当前营养包不能购买该商品[codeString]
     * -59：省份转换异常
     */
    public String getResult() {
        return mResult;
    }

    public void setResult(String result) {
        this.mResult = result;
    }

    public String getResultMsg() {
        return mResultMsg;
    }

    public void setResultMsg(String resultMsg) {
        this.mResultMsg = resultMsg;
    }

    /**
     * Compare this with EXCEPTION_ORDER (1). If parsing stopped with a JSONException before the
     * exceptionOrder step, the field keeps Java's default 0, which reads the same as "no
     * exception".
     */
    public int getExceptionOrder() {
        return mExceptionOrder;
    }

    public void setExceptionOrder(int exceptionOrder) {
        this.mExceptionOrder = exceptionOrder;
    }

    /**
     * Static, so it can be called without an instance; it returns the simple class name
     * "M709Response".
     */
    public static String getTAG() {
        return TAG;
    }

    public String getOrderNo() {
        return mOrderNo;
    }

    public void setOrderNo(String orderNo) {
        this.mOrderNo = orderNo;
    }

    public String getOrderName() {
        return mOrderName;
    }

    public void setOrderName(String orderName) {
        this.mOrderName = orderName;
    }

    public String getOrderContent() {
        return mOrderContent;
    }

    public void setOrderContent(String orderContent) {
        this.mOrderContent = orderContent;
    }

    public String getOrderCost() {
        return mOrderCost;
    }

    public void setOrderCost(String orderCost) {
        this.mOrderCost = orderCost;
    }

    public String getBackUrl() {
        return mBackUrl;
    }

    public void setBackUrl(String backUrl) {
        this.mBackUrl = backUrl;
    }

    public AlipayModel getAlipayModel() {
        return mAlipayModel;
    }

    public void setAlipayModel(AlipayModel alipayModel) {
        this.mAlipayModel = alipayModel;
    }

    public WeiXinPayModel getWeiXinPayModel() {
        return mWeiXinPayModel;
    }

    public void setWeiXinPayModel(WeiXinPayModel weiXinPayModel) {
        this.mWeiXinPayModel = weiXinPayModel;
    }

    public OtherReduceModel getOtherReduceModel() {
        return mOtherReduceModel;
    }

    public void setOtherReduceModel(OtherReduceModel otherReduceModel) {
        this.mOtherReduceModel = otherReduceModel;
    }

    /**
     * Returns the list itself, not a copy, so adding to or removing from it changes this response.
     */
    public List<ErrorInfo> getErrorInfos() {
        return mErrorInfos;
    }

    public void setErrorInfos(List<ErrorInfo> errorInfos) {
        this.mErrorInfos = errorInfos;
    }

    /**
     * The five WeChat fields from here on are read from the top level of the body. They are
     * separate from the weixinpay object that is handed to WeiXinPayModel, and a single response
     * can carry both.
     */
    public String getPrepayId() {
        return mPrepayId;
    }

    public void setPrepayId(String prepayId) {
        this.mPrepayId = prepayId;
    }

    public String getNonceStr() {
        return mNonceStr;
    }

    public void setNonceStr(String NonceStr) {
        this.mNonceStr = NonceStr;
    }

    public String getTimeStamp() {
        return mTimeStamp;
    }

    public void setTimeStamp(String TimeStamp) {
        this.mTimeStamp = TimeStamp;
    }

    /**
     * Filled from the JSON key "package". That word is a Java keyword, so it cannot be used as a
     * field name.
     */
    public String getPackagevalue() {
        return mPackagevalue;
    }

    public void setPackagevalue(String Packagevalue) {
        this.mPackagevalue = Packagevalue;
    }

    public String getOtherTotal() {
        return mOtherTotal;
    }

    public void setOtherTotal(String ot) {
        this.mOtherTotal = ot;
    }

    public String getSign() {
        return mSign;
    }

    public void setSign(String s) {
        this.mSign = s;
    }

    public String getPayDiscountType() {
        return mPayDiscountType;
    }

    public void setPayDiscountType(String mPayDiscountType) {
        this.mPayDiscountType = mPayDiscountType;
    }

    /**
     * Parses body and overwrites each field it reads. A sub-model is assigned only when its
     * section is found, so on a repeated call an absent section leaves the earlier model in place.
     * Any JSONException, including one caused by invalid JSON text, is logged through WinLog and
     * not rethrown. Every field after the failing step then keeps its previous value.
     */
    public void instance(String body) {
        try {
            // Throws JSONException when the text is not a JSON object, which skips every
            // assignment below.
            JSONObject jobj = new JSONObject(body);
            this.mOrderNo = getString(jobj, "orderNo");
            this.mOrderName = this.getString(jobj, "orderName");
            this.mOrderContent = getString(jobj, "orderContent");
            this.mBackUrl = getString(jobj, "backUrl");
            this.mResult = getString(jobj, "result");
            this.mResultMsg = getString(jobj, "resultMsg");
            this.mOrderCost = this.getString(jobj, "orderCost");
            this.mOtherTotal = this.getString(jobj, "otherTotal");
            this.mDiscount = this.getString(jobj, "discount");

            // The Alipay settings are copied key by key into a new AlipayModel, whereas the
            // weixinpay section is parsed by its own model.
            JSONObject js = getJSONObject(jobj, "alipay");
            if (js != null) {
                this.mAlipayModel = new AlipayModel();
                this.mAlipayModel.setAlipayparter(getString(js, "alipayparter"));
                this.mAlipayModel.setAlipayseller(getString(js, "alipayseller"));
                this.mAlipayModel.setAlipayprivatekey(getString(js, "alipayprivatekey"));
                this.mAlipayModel.setAlipaypublickey(getString(js, "alipaypublickey"));
            }

            JSONObject xinjo = getJSONObject(jobj, "weixinpay");
            if (xinjo != null) {
                this.mWeiXinPayModel = new WeiXinPayModel();
                // The nested object is serialized back to text because WeiXinPayModel.instance
                // takes a string.
                this.mWeiXinPayModel.instance(xinjo.toString());
            }

            JSONArray otherReducejarr = getJSONArray(jobj, "otherReduceList");
            if (otherReducejarr != null) {
                this.mOtherReduceModel = new OtherReduceModel();
                // The whole otherReduceList array goes into a single OtherReduceModel, not one
                // model per element.
                this.mOtherReduceModel.instance(otherReducejarr);
            }
            JSONArray jarr = getJSONArray(jobj, "errorInfo");
            if (jarr != null) {
                this.mErrorInfos = new ArrayList<>();
                for (int i = 0; i < jarr.length(); i++) {
                    ErrorInfo ei = new ErrorInfo();
                    // Each element is read as a string and parsed by ErrorInfo.instance. A
                    // JSONException here ends both the loop and the rest of instance, leaving
                    // mErrorInfos partly filled.
                    ei.instance(jarr.getString(i));
                    this.mErrorInfos.add(ei);
                }
            }

            this.mPrepayId = this.getString(jobj, "prepayId");
            this.mNonceStr = this.getString(jobj, "nonceStr");
            this.mTimeStamp = this.getString(jobj, "timeStamp");
            this.mPackagevalue = this.getString(jobj, "package");
            this.mSign = this.getString(jobj, "sign");


            // Read after the payment fields, so a failure in any earlier step leaves this value at
            // its default 0 instead. The -1 passed here is neither of the documented values 0 and
            // 1.
            this.mExceptionOrder = getInt(jobj, "exceptionOrder", -1);
            this.mPayDiscountType = getString(jobj, "payDiscountType");
        } catch (JSONException ex) {
            WinLog.e(ex);
        }
    }
}
