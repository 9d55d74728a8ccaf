/*
 * Binds M714ResultItem coupons recommended for a new shop's payment into rows showing a coupon
 * name, an amount or discount with its unit, a description and a limit label. getView reuses rows
 * through a ConuponHolder kept in the row tag, branches on couponType using the TYPE_ constants,
 * and then sets the limit text from ruleCode. Each branch writes all four value texts, unknown
 * types clear them, and the limit text is always written, so recycled rows never keep these from
 * an earlier coupon.
 */
package fenvitra.net.zenvotro.wincrm.frame.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

import net.zenvotro.component.protocol.p7xx.model.M714ResultItem;
import net.zenvotro.component.resmgr.CommAdapter;
import net.zenvotro.winbase.utils.UtilsNumber;

import fenvitra.net.zenvotro.wincrm.R;

/**
 * 落地新店付款推荐优惠券
 */
public class NewShopCouponListAdapter extends CommAdapter<M714ResultItem> {

    /**
     * Among the couponType codes, 1, 3 and 4 show an amount or discount, while 2, 5 and 6 show a
     * send label with the gift description.
     */
    private static final String TYPE_DISCOUNT= "1";
    private static final String TYPE_DISCOUNT_LADDER = "3";
    private static final String TYPE_DISCOUNT_DOUBLE = "4";

    private static final String TYPE_SEND = "2";
    private static final String TYPE_SEND_LADDER = "5";
    private static final String TYPE_SEND_DOUBLE = "6";

    /**
     * Within type 1, this bonus type shows gradeDiscountedAmt in yuan; any other bonus type shows
     * the discount field.
     */
    private static final String BONUSTYPE_SCORE = "1"; //积分类型

    private static final String RULE_HUI = "2";//汇规则



    private LayoutInflater mInflate;
    /**
     * getCount and getItem read this field, and a null list yields zero rows.
     */
    public List<M714ResultItem> mCoupons;

    private Context mContext;

    public NewShopCouponListAdapter(Context context, LayoutInflater inflate, List<M714ResultItem> coupons) {
        super(coupons);
        mContext = context;
        mInflate = inflate;
        mCoupons = coupons;
    }


    @Override
    public int getCount() {
        return mCoupons == null ? 0 : mCoupons.size();
    }

    @Override
    public M714ResultItem getItem(int position) {
        return mCoupons == null ? null : mCoupons.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ConuponHolder holder;
        if (convertView == null) {
            // Views are looked up once per inflated row and cached in the holder so rebinding
            // skips findViewById.
            convertView = mInflate.inflate(R.layout.saler_item_coupon_new_shop_layout, null);
            holder = new ConuponHolder();
            holder.mTvCouponName = (TextView) convertView.findViewById(R.id.tv_coupon_name);
            holder.mTvCouponLimit = (TextView) convertView.findViewById(R.id.tv_coupon_limit);
            holder.mTvDiscount = (TextView) convertView.findViewById(R.id.tv_discount);
            holder.mTvDiscountName = (TextView) convertView.findViewById(R.id.tv_discount_name);
            holder.mTvCouponUse = (TextView) convertView.findViewById(R.id.tv_coupon_use);
            holder.mTvCouponDesc = (TextView) convertView.findViewById(R.id.tv_coupon_desc);
            holder.mViewLine = convertView.findViewById(R.id.view_line);
            convertView.setTag(holder);
        } else {
            holder = (ConuponHolder) convertView.getTag();
        }

        M714ResultItem couponItem = getItem(position);
        String couponType = couponItem.couponType;
        if (TextUtils.equals(TYPE_DISCOUNT, couponType)) {
            String bonusType = couponItem.bonusTypeStr;
            if (TextUtils.equals(BONUSTYPE_SCORE, bonusType)) { //积分
                // The amount goes through formatMoneyTwo, and if that yields an empty string,
                // "0.00" is shown instead.
                holder.mTvDiscountName.setText(mContext.getString(R.string.scan_yuan));//yuan
                holder.mTvCouponName.setText(mContext.getString(R.string.saler_payment_discount));
                String discountAmt = UtilsNumber.formatMoneyTwo(couponItem.gradeDiscountedAmt);
                if (!TextUtils.isEmpty(discountAmt)) {
                    holder.mTvDiscount.setText(discountAmt);
                } else {
                    holder.mTvDiscount.setText("0.00");
                }
            } else { //折扣
                holder.mTvDiscountName.setText(mContext.getString(R.string.scan_discount));//折
                if (!TextUtils.isEmpty(couponItem.discount))
                {
                    // Unlike the amount, the discount string is shown as received, and an empty
                    // one shows "0".
                    holder.mTvDiscount.setText(couponItem.discount);
                } else {
                    holder.mTvDiscount.setText("0");
                }
                holder.mTvCouponName.setText(mContext.getString(R.string.dialog_new_shop_cash_coupon));
            }
            holder.mTvCouponDesc.setText(couponItem.memo);

        } else if ( TextUtils.equals(TYPE_DISCOUNT_LADDER, couponType)||  TextUtils.equals(TYPE_DISCOUNT_DOUBLE, couponType)) {
            // Ladder and double types always show gradeDiscountedAmt in yuan, as a type 1 score
            // coupon does.
            holder.mTvDiscountName.setText(mContext.getString(R.string.scan_yuan));//yuan
            holder.mTvCouponName.setText(mContext.getString(R.string.saler_payment_discount));
            String discountAmt = UtilsNumber.formatMoneyTwo(couponItem.gradeDiscountedAmt);
            if (!TextUtils.isEmpty(discountAmt)) {
                holder.mTvDiscount.setText(discountAmt);
            } else {
                holder.mTvDiscount.setText("0.00");
            }
            holder.mTvCouponDesc.setText(couponItem.memo);
        } else if (TextUtils.equals(TYPE_SEND, couponType) || TextUtils.equals(TYPE_SEND_LADDER, couponType) || TextUtils.equals(TYPE_SEND_DOUBLE, couponType)) {

            // Send types put the send label in the value slot and clear the unit, since no number
            // is shown.
            holder.mTvDiscount.setText(mContext.getString(R.string.scan_send));
            holder.mTvCouponName.setText(mContext.getString(R.string.dialog_new_shop_cash_coupon));
            holder.mTvDiscountName.setText("");
            holder.mTvCouponDesc.setText(couponItem.giftDesc);
        } else {
            // Unknown types clear all four texts so that a recycled row does not keep the previous
            // coupon's values.
            holder.mTvDiscount.setText("");
            holder.mTvCouponName.setText("");
            holder.mTvDiscountName.setText("");
            holder.mTvCouponDesc.setText("");
        }

        // Only ruleCode "2" shows the limit text; other codes clear it.
        if(!TextUtils.isEmpty(couponItem.ruleCode)&&TextUtils.equals(RULE_HUI,couponItem.ruleCode)){
            holder.mTvCouponLimit.setText(mContext.getString(R.string.dialog_new_shop_hui_pay));
        } else {
            holder.mTvCouponLimit.setText("");
        }
        return convertView;
    }

    /**
     * Caches a row's views so that getView can rebind them without new lookups.
     */
    public class ConuponHolder {
        TextView mTvDiscountName;      //   折、元
        TextView mTvCouponName;        //现金支付优惠  购物券 、 积分名称
        TextView mTvCouponLimit;        //ruleCode=2汇
        TextView mTvDiscount; //   金额或折扣
        TextView mTvCouponUse;
        TextView mTvCouponDesc;


        View mViewLine;
    }

}
