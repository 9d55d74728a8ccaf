/*
 * Binds a list of M202ResultItem coupons to list rows that show either a value with a unit or a
 * send label, together with a description. getView reuses recycled rows through a CouponListHolder
 * kept in each row's tag. It then picks what to show from couponType: "1" shows a score or a
 * discount depending on bonusTypeStr, "3" and "4" show a score in yuan, and "2", "5" and "6" show
 * a send label with the gift description. getCount and getItem work from the mCoupons field.
 */
package fenvitra.net.zenvotro.wincrm.frame.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

import net.zenvotro.component.resmgr.CommAdapter;
import net.zenvotro.winbase.p.M202ResultItem;
import net.zenvotro.winbase.utils.UtilsNumber;

import fenvitra.net.zenvotro.wincrm.R;

public class CouponListAdapter extends CommAdapter<M202ResultItem> {
	private LayoutInflater mInflate;
	/**
	 * getCount and getItem read this field rather than any list held by CommAdapter, so a null
	 * list yields zero rows.
	 */
	public List<M202ResultItem> mCoupons;

	private Context mContext;

	public CouponListAdapter(Context context, LayoutInflater inflate, List<M202ResultItem> coupons) {
		super(coupons);
		mCoupons = coupons;	
		mInflate = inflate;
		mContext = context;
	}


	@Override
	public int getCount() {
		return mCoupons == null ? 0 : mCoupons.size();
	}

	@Override
	public M202ResultItem getItem(int position) {
		return mCoupons == null ? null : mCoupons.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		CouponListHolder mCouponCodeHolder;
		if (convertView == null) {
			// Inflating with a null root means the layout's own root layout parameters are not
			// applied. The holder caches the three text views so that recycled rows skip
			// findViewById.
			convertView = mInflate.inflate(R.layout.saler_wgt_home_copuse, null);
			mCouponCodeHolder = new CouponListHolder();
			mCouponCodeHolder.mTvCouponDesc = (TextView) convertView.findViewById(R.id.coupon_memo);
			mCouponCodeHolder.mCouponValue = (TextView) convertView.findViewById(R.id.coupon_value);
			mCouponCodeHolder.mCouponValueRight = (TextView) convertView.findViewById(R.id.coupon_value_right);
			convertView.setTag(mCouponCodeHolder);
		} else {
			mCouponCodeHolder = (CouponListHolder) convertView.getTag();
		}

		M202ResultItem couponItem = getItem(position);
		String couponType = couponItem.couponType;
		// For type "1", a bonusTypeStr of "1" shows scoreStr with the yuan unit, and any other
		// bonus type shows discount with the discount unit. A non-empty value must parse as a
		// double before formatNumTwo formats it, while an empty or null string shows "0".
		if ("1".equals(couponType)) {
			String bonusType = couponItem.bonusTypeStr;
			if ("1".equals(bonusType)) { //积分
				mCouponCodeHolder.mCouponValueRight.setText(mContext.getString(R.string.scan_yuan));
				if (!TextUtils.isEmpty(couponItem.scoreStr)) {
					mCouponCodeHolder.mCouponValue.setText(UtilsNumber.formatNumTwo(Double.valueOf(
										Double.parseDouble(couponItem.scoreStr))));
				} else {
					mCouponCodeHolder.mCouponValue.setText("0");
				}
			} else { //折扣
				mCouponCodeHolder.mCouponValueRight.setText(mContext.getString(R.string.scan_discount));
				if (!TextUtils.isEmpty(couponItem.discount))
				{
					mCouponCodeHolder.mCouponValue.setText(UtilsNumber.formatNumTwo(
							Double.valueOf(Double.parseDouble(couponItem.discount))));
				} else {
					mCouponCodeHolder.mCouponValue.setText("0");
				}	
			}
			// Size and visibility are set on every bind because a recycled row may last have shown
			// a gift coupon at size 28 with the unit view hidden.
			mCouponCodeHolder.mCouponValue.setTextSize(25);
			mCouponCodeHolder.mCouponValueRight.setVisibility(View.VISIBLE);
			mCouponCodeHolder.mTvCouponDesc.setText(couponItem.memo);
		} else if ("3".equals(couponType) || "4".equals(couponType)) {
			mCouponCodeHolder.mCouponValueRight.setText(mContext.getString(R.string.scan_yuan));
			if (!TextUtils.isEmpty(couponItem.scoreStr)) {
				mCouponCodeHolder.mCouponValue.setText(UtilsNumber.formatNumTwo(Double.valueOf(
									Double.parseDouble(couponItem.scoreStr))));
			} else {
				mCouponCodeHolder.mCouponValue.setText("0");
			}
			mCouponCodeHolder.mCouponValue.setTextSize(25);
			mCouponCodeHolder.mCouponValueRight.setVisibility(View.VISIBLE);
			mCouponCodeHolder.mTvCouponDesc.setText(couponItem.memo);
		} else if ("2".equals(couponType) || "5".equals(couponType) || "6".equals(couponType)) {
			// Gift types put a fixed send label in the value slot at a larger size and hide the
			// unit view; the description comes from giftDesc instead of memo.
			mCouponCodeHolder.mCouponValue.setText(mContext.getString(R.string.scan_send));
			mCouponCodeHolder.mCouponValue.setTextSize(28);
			mCouponCodeHolder.mCouponValueRight.setVisibility(View.GONE);
			mCouponCodeHolder.mTvCouponDesc.setText(couponItem.giftDesc);
		} 

		
		return convertView;
	}

	/**
	 * Holds a row's views once per inflated row so getView can rebind them without looking them up
	 * again.
	 */
	public class CouponListHolder {
		TextView mTvCouponDesc;
		TextView mCouponValue;
		TextView mCouponValueRight;
	}

}
