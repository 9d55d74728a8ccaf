/*
 * Holds one order as returned by the server and carries it between Android components as a
 * Parcelable. The JSONObject constructor sets every field except mOrderInfoNo from server keys,
 * several of which are spelled differently from the field names, and builds the nested Member731,
 * Product731, Coupon and PromotionProduct objects only when their keys are present. writeToParcel
 * and the Parcel constructor copy the same fields in one fixed sequence, and CREATOR hands
 * incoming parcels to that constructor. The public constants are fixed codes for order source, pay
 * mode and review flags; this class itself only uses PAY_MODE_OFFLINE, as the initial value of
 * payInfo.
 */
package net.zenvotro.component.protocol.p7xx.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import net.zenvotro.component.protocol.datamodle.Coupon;
import net.zenvotro.component.protocol.datamodle.PromotionProduct;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class M731Response implements Parcelable
{
    // 订单来源推荐业绩
    public static final String ORDER_SOUCE_PROMOTION = "001";

    public static final String ORDER_SOURCE_HDH = "hdh001";

    public static final String ORDER_SOURCE_HPH_REPLENISHMENT = "hph001";

    public static final String ORDER_SOURCE_HPH = "hph002";

    public static final String ORDER_SOURCE_THD = "HDHTHD";

    public static final String REMARK_YES = "1";

    // 是否可以编辑的标识
    public static final String IS_DIS_EDIT = "1";

    /**
     * 未审核的返回审核状态
     */
    public static final int REVIEW_STATUS = 0;

    public static final int PAY_FREE = 2;          // 返点金额后付
    public static final int PAY_DISCOUNT = 1;      // 返点金额预付

    /*支付开关*/
    public static final String PAY_MODE_OFFLINE = "1";    //线下支付
    public static final String PAY_MODE_ONLINE = "2";     //第三方在线支付
    public static final String PAY_MODE_MPOS = "3";       //手机POS支付
    public static final String PAY_MODE_WM = "4";         //微贸
    public static final String PAY_MODE_UNKNOWN = "5";    //未知
    public static final String PAY_MODE_LAKALA_SDK = "10";
    public static final String PAY_MODE_LAKALA_WM = "11";
    public static final String PAY_MODE_LAKALA_MPOS = "12";
    public static final String PAY_MODE_SCODE_ALIPAY = "13";
    public static final String PAY_NOW = "10";    //可以执行立即支付
    public static final String PAY_MODE_ALIPAY = "14"; // 阿里口碑
    public static final String PAY_MODE_AUTONOMY = "15";//网贸
    public static final String PAY_MODE_TRANSFER = "16";//积分转让

	/**
	 * Kept only in memory: neither constructor nor writeToParcel touches it, so an instance
	 * rebuilt from a parcel or from JSON has it null until setOrderInfoNo is called.
	 */
	private String mOrderInfoNo;
	
	/*优惠券列表*/
    public List<Coupon> coupons;
	
	/*产品列表*/
    public List<Product731> products;

	/*create time*/
    public long createTime;

	/* 发票 */
    public String invoiceContent;
    public String invoiceTitle;

	/*订单号 */
    public String orderNo;
	
	/*总额 */
    public double totalPrice;
    
    /**实付金额*/
    public double realTotalPrice;

	/*支付方式 1. 现金 2.互联宝*/
    public String payInfo =  PAY_MODE_OFFLINE;
    
	/*收货人地点*/
    public String receiverAdrs;
	
	/*收货人id*/
    public String receiverId;
	
	/*收货人电话*/
    public String receiverPhone;

	/*托付信息*/
    public String shipInfo;

	/*SOID*/
    public String soid;

	/*订单状态*/
    public int status;
    
    /*是否可以编辑配送时间*/
    public int isDeliverEditable;
    
    /*经销商*/
    public Member731 dealer;
    
    /*业务主任*/
    public Member731 saler;
    
    /*预计配送时间*/
    public String deliverDate;
    
    /*送货站点*/
    public String deliverMan;
    
    /*送货人电话*/
    public String deliverMobile;
    
    /*结束日期*/
    public long endDate;
    
    /*到货时间*/
    public String arrivalDate;
    
    /*分享人邀请码*/
    public String inviter;
    
    /*备注*/
    public String remark;
    
    /*是否审查过*/
    public String reviewed;
    
    /*默认送货人*/
    public String defaultDeliverMan;
    
    /*收货单审核时间*/
    public String updated;
    
    /*支付返点*/
    public double payOccurrenceDiscount;
    /*在线支付状态*/
    public int onlinePayStatus;
    
    public String orderVersion;

    /*支付返点金额类型*/
    public int payDiscountType;
    
    /*订单来源*/
    public String orderSource;
    
    /*订单图片*/
    public String orderImage;

    /** 口碑折扣率*/
    public double discount18;

    /** 捆绑礼品id, 为空则无礼品*/
    public String giftId;

    /**
     * 新增支付方式,为了支持多家支付共存，0：不支持 1：线下支付2：第三方在线支付3、手机pos支付(SCS) 4：微贸 7：拉卡拉
     */
    public int payMethods;

    /** 口碑预付款*/
    public double payDiscount;

    /** 判断审核是否通过*/
    public int reviewStatus;

    /** 订单是否为口碑订单*/
    public String orderForStoreStatus;

    /** dealer, 主任余额支付,存返点使用*/
    public String isDisEdit;

    /** 推荐达成,活动商品总数量*/
    public String promotionProdTotal;

    /** 推荐达成,奖励积分*/
    public String rebateMoney;

    /** 推荐达成,活动商品列表*/
    public List<PromotionProduct> promotionProdList;

    /** 图片*/
    public String photoUrl;

    /** 图片状态 1通过 2拒绝 3未审核*/
    public String photoStatus;

    public String auditOpinion;

    /**
     * Writes the fields in a fixed sequence that the Parcel constructor reads back position by
     * position. A field added, removed or moved here must change there at the same position, or
     * every later value is read from the wrong slot.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {

        // writeList stores each element through Parcel.writeValue and writes a null list as a
        // marker that readArrayList turns back into null, so a null coupons or products survives
        // the round trip as null.
        dest.writeList(coupons);
        dest.writeList(products);

        dest.writeLong(createTime);

        dest.writeString(invoiceContent);
        dest.writeString(invoiceTitle);

        dest.writeString(orderNo);

        dest.writeDouble(totalPrice);
        dest.writeDouble(realTotalPrice);
        dest.writeString(payInfo);

        dest.writeString(receiverAdrs);
        dest.writeString(receiverId);
        dest.writeString(receiverPhone);


        dest.writeString(shipInfo);
        dest.writeString(soid);

        dest.writeInt(status);
        dest.writeInt(isDeliverEditable);
        // Flag 0 asks for no special write behaviour; the reader loads Member731 with its own
        // class loader, and a null member comes back as null.
        dest.writeParcelable(dealer, 0);
        dest.writeParcelable(saler, 0);
        dest.writeString(deliverDate);
        dest.writeString(deliverMan);
        dest.writeString(deliverMobile);
        dest.writeLong(endDate);
        dest.writeString(arrivalDate);

        dest.writeString(inviter);
        dest.writeString(remark);
        dest.writeString(reviewed);

        dest.writeString(defaultDeliverMan);
        dest.writeString(updated);
        dest.writeDouble(payOccurrenceDiscount);
        dest.writeInt(onlinePayStatus);
        dest.writeString(orderVersion);
        dest.writeInt(payDiscountType);
        dest.writeString(orderSource);
        dest.writeString(orderImage);
        dest.writeDouble(discount18);
        dest.writeString(giftId);
        dest.writeInt(payMethods);
        dest.writeDouble(payDiscount);
        dest.writeInt(reviewStatus);
        dest.writeString(orderForStoreStatus);
        dest.writeString(isDisEdit);
        dest.writeString(promotionProdTotal);
        dest.writeString(rebateMoney);
        // The promotion list sits between rebateMoney and photoUrl in both methods and is read
        // back with the PromotionProduct class loader.
        dest.writeList(promotionProdList);
        dest.writeString(photoUrl);
        dest.writeString(photoStatus);
        dest.writeString(auditOpinion);
    }
    
    @Override
    public int describeContents() {
        // 0 reports that the flattened data holds no file descriptors.
        return 0;
    }

    /**
     * Required by Parcelable; Android calls createFromParcel to rebuild an instance, which
     * delegates to the Parcel constructor, and newArray when it needs a typed array.
     */
    public static final Creator<M731Response> CREATOR = new Creator<M731Response>()
    {
        @Override
        public M731Response createFromParcel(Parcel source)
        {
            return new M731Response(source);
        }

        @Override
        public M731Response[] newArray(int size)
        {
            return new M731Response[size];
        }
    };

    /**
     * Leaves every field at its Java default except payInfo, which keeps PAY_MODE_OFFLINE from its
     * initializer; the other two constructors overwrite that value.
     */
    public M731Response()
    {

    }

    /**
     * Reads in exactly the order writeToParcel wrote; reading one type from a slot that holds
     * another gives wrong values for that field and all later ones.
     */
    public M731Response(Parcel parcel) {

        // readArrayList returns null where a null list was written, so coupons and products may be
        // null here just as after JSON parsing.
        coupons = parcel.readArrayList(Coupon.class.getClassLoader());
        products = parcel.readArrayList(Product731.class.getClassLoader());

        createTime = parcel.readLong();

        invoiceContent = parcel.readString();
        invoiceTitle = parcel.readString();
        orderNo = parcel.readString();

        totalPrice = parcel.readDouble();
        realTotalPrice = parcel.readDouble();
        payInfo = parcel.readString();
        receiverAdrs = parcel.readString();
        receiverId = parcel.readString();
        receiverPhone = parcel.readString();
        shipInfo = parcel.readString();
        soid = parcel.readString();
        status = parcel.readInt();
        isDeliverEditable = parcel.readInt();
        dealer = parcel.readParcelable(Member731.class.getClassLoader());
        saler = parcel.readParcelable(Member731.class.getClassLoader());
        deliverDate = parcel.readString();
        deliverMan = parcel.readString();
        deliverMobile = parcel.readString();
        endDate = parcel.readLong();
        arrivalDate = parcel.readString();
        inviter = parcel.readString();
        remark = parcel.readString();
        reviewed = parcel.readString();
        defaultDeliverMan = parcel.readString();
        updated = parcel.readString();
        payOccurrenceDiscount = parcel.readDouble();
        onlinePayStatus = parcel.readInt();
        orderVersion = parcel.readString();
        payDiscountType = parcel.readInt();
        orderSource = parcel.readString();
        orderImage = parcel.readString();
        discount18 = parcel.readDouble();
        giftId = parcel.readString();
        payMethods = parcel.readInt();
        payDiscount = parcel.readDouble();
        reviewStatus = parcel.readInt();
        orderForStoreStatus = parcel.readString();
        isDisEdit = parcel.readString();
        promotionProdTotal = parcel.readString();
        rebateMoney = parcel.readString();
        promotionProdList = parcel.readArrayList(PromotionProduct.class.getClassLoader());
        photoUrl = parcel.readString();
        photoStatus = parcel.readString();
        auditOpinion = parcel.readString();
    }

    /**
     * Maps server keys onto fields. Missing strings become the empty string through optString,
     * missing numbers take the fallback given or 0, and nested objects and lists are built only
     * when present. getJSONObject in the coupon loop throws JSONException when an element is not
     * an object, which aborts the whole constructor.
     */
    public M731Response(JSONObject json) throws JSONException {
        // The key is all lowercase "createtime", unlike "endDate" below; a missing key gives 0.
        this.createTime = json.optLong("createtime");
        this.endDate = json.optLong("endDate");
        this.defaultDeliverMan = json.optString("defaultDeliverMan");
        this.deliverDate = json.optString("deliverDate");
        this.deliverMan = json.optString("deliverMan");
        this.deliverMobile = json.optString("deliverMobile");
        this.arrivalDate = json.optString("arrivalDate");

        this.invoiceContent = json.optString("invoicecontent");
        this.invoiceTitle = json.optString("invoicetitle");

        this.orderNo = json.optString("orderNo");

        // realTotalPrice is read from "othertotalprice" and is 0 when the key is absent or not
        // numeric.
        this.realTotalPrice = json.optDouble("othertotalprice", 0);

        // Replaces the PAY_MODE_OFFLINE initializer: a response without "payinfo" leaves payInfo
        // as the empty string, not "1".
        this.payInfo = json.optString("payinfo");

        this.receiverAdrs = json.optString("receiveaddress");
        this.receiverId = json.optString("receiveid");
        this.receiverPhone = json.optString("receivephone");
        this.shipInfo = json.optString("shipinfo");

        this.soid = json.optString("soid");
        // A missing status becomes -1 rather than 0. The same holds for onlinePayStatus,
        // payDiscountType, payMethods and reviewStatus below, so a missing reviewStatus never
        // equals REVIEW_STATUS.
        this.status = json.optInt("status", -1);
        // Defaults to 1 when absent, unlike the other int fields, which default to -1.
        this.isDeliverEditable = json.optInt("isDeliverEditable", 1);
        this.totalPrice = json.optDouble("totalprice", 0);
        this.inviter = json.optString("inviter");
        this.remark = json.optString("remark");
        this.reviewed = json.optString("reviewed");
        this.payOccurrenceDiscount = json.optDouble("payOccurrenceDiscount", 0);
        this.onlinePayStatus = json.optInt("onlinePayStatus", -1);
        this.orderVersion = json.optString("orderVersion");
        this.payDiscountType = json.optInt("payDiscountType", -1);
        this.orderSource = json.optString("orderSource");
        this.orderImage = json.optString("orderImage");
        this.discount18 = json.optDouble("discount18", 0);
        this.giftId = json.optString("giftId");
        this.payMethods = json.optInt("payMethods", -1);
        this.payDiscount = json.optDouble("payDiscount", 0);
        this.reviewStatus = json.optInt("reviewStatus", -1);
        // Defaults to "0" instead of the empty string used for the other string fields.
        this.orderForStoreStatus = json.optString("orderForStoreStatus", "0");
        this.isDisEdit = json.optString("isDisEdit");
        this.photoUrl = json.optString("photoUrl");
        this.photoStatus = json.optString("photoStatus");
        this.auditOpinion = json.optString("auditOpinion");

        // optJSONObject returns null for a missing or non-object value, so dealer and saler stay
        // null in that case and callers must check them.
        JSONObject jsd = json.optJSONObject("dealer");
        if (jsd != null)
        {
            this.dealer = new Member731(jsd);
        }

        JSONObject salerObj = json.optJSONObject("saler");
        if (salerObj != null)
        {
            this.saler = new Member731(salerObj);
        }

        // products is created only for a non-empty array, so {"products": []} or a missing key
        // leaves it null, never an empty list. coupons and promotionProdList below follow the same
        // rule.
        JSONArray pa = json.optJSONArray("products");
        if (pa != null)
        {
            if (pa.length() > 0)
            {
                products = new ArrayList<Product731>();

                for (int i = 0; i < pa.length(); i++)
                {
                    // optJSONObject yields null for a non-object element, and that null is passed
                    // on to Product731 as is.
                    products.add(new Product731(pa.optJSONObject(i)));
                }
            }
        }

        JSONArray cp = json.optJSONArray("coupons");
        if (cp != null)
        {
            if (cp.length() > 0)
            {
                coupons = new ArrayList<Coupon>();

                for (int i=0; i< cp.length(); i++)
                {
                    // The Coupon is built from the element's JSON text, not from the JSONObject
                    // itself.
                    coupons.add(new Coupon(cp.getJSONObject(i).toString()));
                }
            }
        }

        this.updated = json.optString("updated");

        JSONArray promotionProducts = json.optJSONArray("promotionProductList");
        if (promotionProducts != null)
        {
            if (promotionProducts.length() > 0)
            {
                promotionProdList = new ArrayList<PromotionProduct>();
                for (int i=0; i< promotionProducts.length(); i++)
                {
                    // Each element is handed to PromotionProduct as a string obtained through
                    // getString.
                    PromotionProduct prod = new PromotionProduct(promotionProducts.getString(i));
                    promotionProdList.add(prod);
                }
            }
        }

        this.promotionProdTotal = json.optString("promotionProductTotal");
        this.rebateMoney = json.optString("rebateMoney");
    }
    
    public double getTotalPrice(){
    	return this.totalPrice;
    }
    
    public double getRealTotalPrice(){
        return this.realTotalPrice;
    }

    public double getPayOccurrenceDiscount(){
        return this.payOccurrenceDiscount;
    }

    public String getOrderInfoNo() {
        return mOrderInfoNo;
    }

    public void setOrderInfoNo(String orderInfoNo) {
        mOrderInfoNo = orderInfoNo;
    }
}
