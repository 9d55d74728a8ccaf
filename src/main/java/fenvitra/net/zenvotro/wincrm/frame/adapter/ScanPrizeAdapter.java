/*
 * Shows one row per prize from a list of RedPacketItem. The amount and name text depend on the
 * type: "1" is cash, "2" is a coupon, and other values keep just the prize name. The logo comes
 * from the sponsor image URL when there is one. Otherwise a built-in drawable is chosen from the
 * sponsor code.
 */
package fenvitra.net.zenvotro.wincrm.frame.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import net.zenvotro.component.resmgr.CommAdapter;
import net.zenvotro.winbase.libadapter.winimageloader.ImageManager;
import net.zenvotro.winbase.p.RedPacketItem;

import fenvitra.net.zenvotro.wincrm.R;

public class ScanPrizeAdapter extends CommAdapter<RedPacketItem> {

	private Context mContext;
	private LayoutInflater mInflater;
	private ImageManager mImageManager;
	private final static String RED_PACKET_TYPE_ONE="1";//现金奖
	private final static String RED_PACKET_TYPE_TWO="2";//优惠券
	
	public ScanPrizeAdapter(Context context, List<RedPacketItem> objects) {
		super(objects);
		mContext = context;
		mInflater = LayoutInflater.from(mContext);
		mImageManager = ImageManager.getInstance();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// This holder is thrown away when a recycled view exists, because the holder stored in its
		// tag is used instead.
		ViewHolder vholder = new ViewHolder();
		if(convertView != null){
			vholder = (ViewHolder) convertView.getTag();
		}else{
			convertView = mInflater.inflate(R.layout.saler_frgt_scan_prize, null);
			vholder.mMoneyTv = (TextView) convertView.findViewById(R.id.moneyTv);
			vholder.mMoneyType = (TextView) convertView.findViewById(R.id.moneyType);
			vholder.mMoneyLogo = (ImageView) convertView.findViewById(R.id.moneyLogo);
			convertView.setTag(vholder);
		}
		vholder.fillData(mObjects.get(position));
		return convertView;
	}

	class ViewHolder{
		private TextView mMoneyTv;
		private TextView mMoneyType;
		private ImageView mMoneyLogo;
		
		public void fillData(RedPacketItem item) {
			// The default for any type. For types other than "1" and "2", mMoneyTv is not set, so
			// a recycled row keeps its earlier amount.
			mMoneyType.setText(item.redPacketName);
			if(RED_PACKET_TYPE_ONE.equals(item.type)){//现金奖
				mMoneyType.setText(item.redPacketName);
				mMoneyTv.setText(item.amount+mContext.getString(R.string.scan_yuan));
			}else if(RED_PACKET_TYPE_TWO.equals(item.type)){//优惠券
				// Example: name "Voucher" and number 3 give "Voucherx3" followed by the
				// sheet-count string.
				mMoneyType.setText(item.couponConfigName+
						"x"+item.couponNumber+mContext.getString(R.string.scan_zhang));
				mMoneyTv.setText(item.couponSumAmount);
			}
			
			// A non-empty URL always wins over the sponsor code.
			if(!TextUtils.isEmpty(item.sponsorImg)){
				mImageManager.displayImage(item.sponsorImg, mMoneyLogo);
			}else{
				// Only the exact code "coke" picks its own logo. Null or any other code gets the
				// generic one.
				if("coke".equals(item.sponsorCode)){
					mMoneyLogo.setImageResource(R.drawable.saler_icon_prod_koka_logo);
				}else{
					mMoneyLogo.setImageResource(R.drawable.saler_icon_prod_other_logo);
				}
			}
		}
		
	}
}
