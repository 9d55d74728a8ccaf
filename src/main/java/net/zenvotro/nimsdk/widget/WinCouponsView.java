/*
 * Renders one coupon card from an M1101Response: face value, pay-method label, month label,
 * sponsor, usage condition, validity dates and an expandable detail text. lsetCouponsData is the
 * entry point. It stores the response in mData, then fills the value texts, applies the colors,
 * sets the detail panel and writes the remaining texts, in that order. Clicking the look-info row
 * flips the response's show-info flag and redraws only the detail panel, so the expanded state
 * lives in the data object, not in the view. showCouponNum and onClick read mData, so
 * lsetCouponsData must run before either is used.
 */
package net.zenvotro.nimsdk.widget;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import net.zenvotro.component.protocol.p11xx.model.M1101Response;
import net.zenvotro.nimsdk.R;
import net.zenvotro.winbase.libadapter.winimageloader.ImageManager;
import net.zenvotro.winbase.utils.UtilsNumber;
import net.zenvotro.wingui.wintextview.WinTextView;

/**
 * The view is its own click listener. onClick acts only on the look-info row's id; clicks from any
 * other view it is registered on do nothing.
 */
public class WinCouponsView extends RelativeLayout implements View.OnClickListener {

    private Context mContext;
    private LayoutInflater mInflater;
    private View mView;
    private ImageManager mImageManager;
    /**
     * 优惠券时间
     */
    private TextView mTvCouponDate;

    /**
     * 优惠券选择按钮
     */
    private WinTextView mCouponSelect;

    /**
     * 查看详情布局
     */
    private LinearLayout mCouponLookInfo;

    /**
     * 查看详情文字
     */
    private TextView mTvLookInfo;
    /**
     * 查看详情图标
     */
    private ImageView mIvLookInfo;

    /**
     * 优惠券详情列表
     */
    private LinearLayout mLlCouponItemInfo;

    /**
     * 优惠券规则信息
     */
    private TextView mTvCouponItemInfo;

    /**
     * 优惠券使用限制信息
     */
    private TextView mTvCouponTitle;

    /**
     * 优惠券左下角标题内容
     */
    private WinTextView mTvBrandName;

    /**
     * 优惠券值
     */
    private TextView mCouponValue;

    private TextView mPayMinus;

    /**
     * 最低，最高，上面的内容
     */
    private TextView mCouponValueRightTop;

    private TextView mCouponValueRight;
    private View mCouponValueRightLayout;
    /**
     * 支付方式
     */
    private WinTextView mYdPayCoupon;

    /**
     * 活动类型标签月份
     */
    private TextView mTvMonthLabel;

    private TextView mDesailName;

    /**
     * 该优惠券几张
     */
    private TextView mCouponsNum;
    private ImageView mIvCuuponLogo;
    /**
     * This is the response last passed to lsetCouponsData. It stays null until that call, and
     * onClick and showCouponNum read it and change it.
     */
    private M1101Response mData;

    public WinCouponsView(Context context) {
        super(context);
        mContext = context;
        mInflater = LayoutInflater.from(context);
        mImageManager = ImageManager.getInstance();
        initView();
    }


    public WinCouponsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        mInflater = LayoutInflater.from(context);
        mImageManager = ImageManager.getInstance();
        initView();
    }

    /**
     * 初始化所有的view
     */
    private void initView() {
        // Because this view is passed as the root, the layout is attached as its child and inflate
        // returns this view, so mView and this are the same object.
        mView = mInflater.inflate(R.layout.nim_coupon_content, this);
        mCouponLookInfo = (LinearLayout) mView.findViewById(R.id.mcoupon_lookinfo);
        mLlCouponItemInfo = (LinearLayout) mView.findViewById(R.id.ll_coupon_item_info);
        mTvCouponItemInfo = (TextView) mView.findViewById(R.id.tv_coupon_item_info);
        mTvBrandName = (WinTextView) mView.findViewById(R.id.mcupon_brand_info);
        mCouponValue = (TextView) mView.findViewById(R.id.coupon_value);
        mTvCouponTitle = (TextView) mView.findViewById(R.id.tv_coupon_title);
        mTvCouponDate = (TextView) mView.findViewById(R.id.retail_coupon_date);
        mTvLookInfo = (TextView) mView.findViewById(R.id.mtv_lookinfo);
        mIvLookInfo = (ImageView) mView.findViewById(R.id.miv_lookinfo);
        mCouponsNum = (TextView) mView.findViewById(R.id.coupons_num);
        mIvCuuponLogo = (ImageView) mView.findViewById(R.id.miv_cuupon_logo);
        mPayMinus = (TextView) mView.findViewById(R.id.mpay_minus);
        mCouponSelect = (WinTextView) mView.findViewById(R.id.coupon_select);
        mCouponValueRight = (TextView) mView.findViewById(R.id.coupon_value_right);
        mCouponValueRightTop = (TextView) mView.findViewById(R.id.coupon_value_right_top);
        mCouponValueRightLayout = mView.findViewById(R.id.coupon_value_right_layout);
        mDesailName = (TextView) mView.findViewById(R.id.desail_name);
        mYdPayCoupon = (WinTextView) mView.findViewById(R.id.yd_pay_coupon);
        mTvMonthLabel = (TextView) mView.findViewById(R.id.mtv_month_label);
    }

    /**
     * 对优惠券填充数据
     */
    public void lsetCouponsData(M1101Response response) {
        // mData is stored first because the click handler and showCouponNum later read the field,
        // not this argument.
        mData = response;
        lsetCouponType(response);
        lsetCouponStyle(response);
        couponDetail(response);
        fillData(response);
    }


    /**
     * HTML template for the count text; {0} is replaced with the count, so a count of 3 puts 3
     * inside the grey font tag.
     */
    private static final String TEXT_NUM = "共<font color='#999999'>{0}</font>张";


    /**
     * 设置优惠券使用标签样式
     */
    private void lsetCouponStyle(M1101Response coupon) {
        //背景颜色
        int solidColor;
        int payTextColor;
        String payMethod;
        //月份背景
        int availableDrawable;

        // Only rule code "2" takes the second branch. Any other value, including null, gets the
        // first styling, because the literal is on the left of equals.
        if (!"2".equals(coupon.getRuleCode())) {
            //现金支付
            if (coupon.getStatus() == STATUS_UNAVAILABLE) {
                solidColor = R.color.C12;
                payTextColor = R.color.C12;
            } else {
                solidColor = R.color.C1;
                payTextColor = R.color.C1;
            }
            payMethod = getString(R.string.nim_coupon_pay_currency);
            availableDrawable = R.drawable.nim_act_currency;
        } else {
            //动力币支付
            if (coupon.getStatus() == STATUS_UNAVAILABLE) {
                solidColor = R.color.C12;
                payTextColor = R.color.C12;
            } else {
                solidColor = R.color.C0;
                payTextColor = R.color.C0;
            }
            payMethod = getString(R.string.nim_coupon_pay_move);
            availableDrawable = R.drawable.nim_bg_blue;
        }
        //月份标签背景如果后台返回了LabelColor=1，则月份标签为红色
        if (TextUtils.equals("1", coupon.getLabelColor())) {
            availableDrawable = R.drawable.nim_act_red;
        }

        //如果月份标签后台没有返回数据,则不显示月份标签
        if (!TextUtils.isEmpty(coupon.getCouponLabel())) {
            mTvMonthLabel.setText(coupon.getCouponLabel());
            mTvMonthLabel.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE keeps the label's space, so the card layout does not shift when there is
            // no label.
            mTvMonthLabel.setVisibility(View.INVISIBLE);
        }

        mCouponValue.setTextColor(getColor(solidColor));
        mCouponValueRight.setTextColor(getColor(solidColor));
        mCouponValueRightTop.setTextColor(getColor(solidColor));
        mYdPayCoupon.setSolid(getColor(solidColor));
        // The pay label reads light on the dark fill and dark on the blue and orange ones.
        mYdPayCoupon.setTextColor(getColor(solidColor == R.color.C1 ? R.color.white : R.color.C1));
        mPayMinus.setTextColor(getColor(solidColor));

        mCouponSelect.setSolid(getColor(solidColor));
        mCouponSelect.setStrokeColor(getColor(payTextColor));
        // The title and dealer name use C12 in every state, available or not.
        int availableTitleColor = R.color.C12;
        mDesailName.setTextColor(getColor(availableTitleColor));
        mTvCouponTitle.setTextColor(getColor(availableTitleColor));
        mTvMonthLabel.setBackgroundResource(availableDrawable);
        mYdPayCoupon.setText(payMethod);
    }


    /**
     * 重置右下角按钮状态
     */
    private void rightBottomState(M1101Response response, int position) {
        int solidColor;
        int strokeColor;
        //如果不是动力币支付
        if (!"2".equals(response.getRuleCode())) {
            solidColor = R.color.C1;
            strokeColor = R.color.C1;
        } else {
            solidColor = R.color.C0;
            strokeColor = R.color.C0;
        }
        if (!response.isSelected()) {
            mCouponSelect.setText("");
            mCouponSelect.setShowState(true);
            mCouponSelect.setStateDrawableMode(17);
            mCouponSelect.setStrokeColor(getColor(R.color.C16));
            mCouponSelect.setSolid(getColor(solidColor));
        } else {
            mCouponSelect.setShowState(false);
            mCouponSelect.setText(R.string.nim_coupon_sure_select);
            mCouponSelect.setStrokeColor(getColor(strokeColor));
            mCouponSelect.setSolid(getColor(R.color.C16));
            mCouponSelect.setTextColor(getColor(strokeColor));
        }
        mCouponSelect.setOnClickListener(this);
        mCouponSelect.setTag(position);
    }

    /**
     * 优惠券失效状态
     */
    private final static int STATUS_UNAVAILABLE = 0;


    /**
     * 设置优惠数量
     */
    private void lsetCouponType(M1101Response response) {
        // Stat types 1 and 4 show the score through formatNumTwo with the yuan unit and the
        // "highest" hint. Types 2 and 5 show only the send text and hide the right column. Type 3
        // shows the rate with the discount unit and the "lowest" hint. Any other type leaves these
        // texts and the right column's visibility unchanged.
        if (response.getStatType() == 1 || response.getStatType() == 4) {
            //现金券、动力币券
            Double score = response.getScore();
            mCouponValue.setText(UtilsNumber.formatNumTwo(score));
            mCouponValueRight.setText(getString(R.string.nim_coupon_yuan));
            mCouponValueRightTop.setText(getString(R.string.nim_coupon_the_highest));
            mCouponValueRightLayout.setVisibility(View.VISIBLE);
        } else if (response.getStatType() == 2
                || response.getStatType() == 5) {
            //赠送券、赠送动力币券
            mCouponValue.setText(getString(R.string.scan_send));
            mCouponValueRightLayout.setVisibility(View.GONE);
            mCouponValueRight.setText("");
            mCouponValueRightTop.setText("");
        } else if (response.getStatType() == 3) {
            //折扣券
            mCouponValue.setText(response.getRate());
            mCouponValueRight.setText(getString(R.string.scan_discount));
            mCouponValueRightTop.setText(getString(R.string.nim_coupon_the_lowest));
            mCouponValueRightLayout.setVisibility(View.VISIBLE);
        }
        // The top-right hint shows only when hasFormula is 1. Any other value hides it with
        // INVISIBLE, which keeps its space.
        mCouponValueRightTop.setVisibility(response.getHasFormula() == 1 ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * 填充优惠券显示页面
     */
    public void fillData(M1101Response coupon) {
        //设置使用规则信息
        mTvCouponTitle.setText(coupon.getCouponTitle());
        //设置优惠券详情
        String detailStr = ("▪" + coupon.getDetail().trim()).replace("\n", "\n▪");
        mTvCouponItemInfo.setText(detailStr);

        int couponType = coupon.getCouponConditionType();
        String couponTypeText = null;
        // Condition types 1 and 3 use fixed strings, 2 uses the brand name, and 4 or 5 use the
        // sub-type. Any other value leaves the text null, which shows an empty bottom-left label.
        if (couponType == 1) {
            //满单使用
            couponTypeText = getString(R.string.winretail_complete_order);
        } else if (couponType == 3) {
            //单件使用
            couponTypeText = getString(R.string.winretail_single_item);
        } else if (couponType == 2) {
            //品牌类型使用
            couponTypeText = coupon.getBrandName();
        } else if (couponType == 4 || couponType == 5) {
            //补充类型使用
            couponTypeText = coupon.getCouponSubType();
        }

        String couponSponsor = null;

        // Source "1" hides the dealer name and may show the brand logo. Source "2" shows the POI
        // name and hides the logo. Source "3" shows an empty name line and hides the logo. An
        // unknown source changes none of these views and leaves the sponsor null, which hides the
        // brand label below.
        if ("1".equals(coupon.getSrc())) {
            couponSponsor = getString(R.string.nim_coupon_brand);
            mDesailName.setVisibility(View.GONE);
            // If the logo URL is empty, the logo view keeps whatever visibility it had before.
            if (!TextUtils.isEmpty(coupon.getBrandLogo())) {
                mIvCuuponLogo.setVisibility(View.VISIBLE);
                mImageManager.displayImage(coupon.getBrandLogo(), mIvCuuponLogo);
            }
        } else if ("2".equals(coupon.getSrc())) {
            couponSponsor = getString(R.string.dealer);
            mDesailName.setVisibility(View.VISIBLE);
            mDesailName.setText(coupon.getPoiName());
            mIvCuuponLogo.setVisibility(View.GONE);
        } else if ("3".equals(coupon.getSrc())) {
            couponSponsor = getString(R.string.zenvotro);
            mDesailName.setVisibility(View.VISIBLE);
            mDesailName.setText("");
            mIvCuuponLogo.setVisibility(View.GONE);
        }
        //品牌标题
        if (!TextUtils.isEmpty(couponSponsor)) {
            mTvBrandName.setVisibility(View.VISIBLE);
            mTvBrandName.setText(couponSponsor);
        } else {
            mTvBrandName.setVisibility(View.INVISIBLE);
        }
        //左下角的标题
        mPayMinus.setText(couponTypeText);
        setCouponDate(coupon.getCouponStartTime(), coupon.getCouponEndTime());
    }

    /**
     * 重置优惠券起止时间
     *
     * @param couponStarTime 券开始时间
     * @param couponEndTime  券结束时间
     */
    public void setCouponDate(String couponStarTime, String couponEndTime) {
        // The start and end times each go on their own line inside the format argument, so start S
        // and end E pass "\nS\nE" to the validity string.
        String validity = mContext.getString(R.string.nim_coupon_validity, "\n" + couponStarTime + "\n" + couponEndTime);
        mTvCouponDate.setText(validity);
    }

    /**
     * 获得字符串
     */
    private String getString(int idRes) {
        return mContext.getResources().getString(idRes);
    }

    /**
     * 设置优惠券详细信息
     */
    private void couponDetail(M1101Response response) {
        // The response's show-info flag decides whether the panel is visible and also sets the
        // look-info text color and arrow icon. The listener is set again on every call, each time
        // to this same view.
        if (response.isShowInfo()) {
            mLlCouponItemInfo.setVisibility(View.VISIBLE);
            mTvLookInfo.setTextColor(mContext.getResources().getColor(R.color.C0));
            mIvLookInfo.setImageResource(R.drawable.nim_xl_icon);
        } else {
            mLlCouponItemInfo.setVisibility(View.GONE);
            mTvLookInfo.setTextColor(mContext.getResources().getColor(R.color.C12));
            mIvLookInfo.setImageResource(R.drawable.nim_th_icon);
        }
        mCouponLookInfo.setOnClickListener(this);
    }

    private int getColor(int id) {
        return mContext.getResources().getColor(id);
    }

    /**
     * 展示券的有效期
     */
    public void showDateValidity(boolean isVisibility){
        if (isVisibility) {
            mTvCouponDate.setText("有效时间");
        } else {
            mTvCouponDate.setText("有效期:");
        }
    }

    /**
     * 是否显示优惠券选择按钮
     * @param visibility true显示，false不显示
     */
    public void showCouponSelectBtn(boolean visibility){
        // INVISIBLE keeps the button's space in the layout.
        mCouponSelect.setVisibility(visibility ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * 是否显示张数
     * @param visibility
     *          是否显示
     */
    public void showCouponNum(boolean visibility){
        // Reads mData, so the view must already have data. Html.fromHtml turns the font tag into a
        // colored span around the count.
        if (visibility) {
            mCouponsNum.setVisibility(View.VISIBLE);
            // Unavailable coupons use the grey template. All others build the same text with a
            // different color for the number.
            if (mData.getStatus() == STATUS_UNAVAILABLE) {
                //不可使用时为灰色
                mCouponsNum.setText(Html.fromHtml(TEXT_NUM.replace("{0}", String.valueOf(mData.getCount()))));
            } else {
                mCouponsNum.setText(Html.fromHtml("共<font color='#25adfb'>" + mData.getCount() + "</font>" + "张"));
            }
        } else {
            mCouponsNum.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.mcoupon_lookinfo) {
            // The flag is changed on the shared response object and the panel is redrawn from it,
            // so a view that is bound to the same response again keeps the expanded state.
            mData.setIsInfo(!mData.isShowInfo());
            couponDetail(mData);
        }
    }
}
