/*
 * Vertical list of discount rows built from M709OtherReduceItem entries, one PayTypeLayout per
 * item. It is for display only, since every row hides its check mark. Each item's reduceType picks
 * an icon and a label, and a row is added only when its payDiscount is present and non-zero.
 */
package fenvitra.net.zenvotro.wincrm.frame.view;

import android.content.Context;
import android.text.TextUtils;
import android.widget.LinearLayout;

import java.util.List;

import net.zenvotro.component.protocol.p7xx.model.M709OtherReduceItem;

import fenvitra.net.zenvotro.wincrm.R;

public class PayTypeView extends LinearLayout {
	private List<M709OtherReduceItem> mReduceList;
	private Context mContext;
	/**
	 * Built with this constructor the view stays empty: no list is stored and initView never runs.
	 */
	public PayTypeView(Context context)  {
		super(context);
	}
	
	public PayTypeView(Context context, List<M709OtherReduceItem> reduceItem)  {
		super(context);
		mReduceList = reduceItem;
		mContext = context;
		initView();
	}
	
	private void initView(){
		setOrientation(VERTICAL);
		// A null or empty list leaves the view with no children.
		if(mReduceList!=null&&mReduceList.size()>0){
			for(int i = 0;i<mReduceList.size();i++){
				
				lsetPayTypeLayout(mReduceList.get(i));
			}
		}
	}
	
	private void lsetPayTypeLayout(M709OtherReduceItem item){
		PayTypeLayout layout = new PayTypeLayout(mContext);
		// Unknown reduceType values fall through to default and keep the row layout's own icon and
		// text.
		switch (item.reduceType) {
		case "10"://获取银联
			layout.setPayIcon(R.drawable.saler_icon_pay_online_bank);
			layout.setPayDesc(mContext.getString(R.string.retail_order_union_pay));
			break;
		case "11"://获取微信
			layout.setPayIcon(R.drawable.saler_icon_prod_pay_wx);
			layout.setPayDesc(mContext.getString(R.string.pay_select_wxsm_title));
			break;
		case "12"://获取POS
			layout.setPayIcon(R.drawable.saler_icon_prod_pay_pos);
			layout.setPayDesc(mContext.getString(R.string.retail_order_post_pay));
			break;
		case "13"://获取支付宝
			layout.setPayIcon(R.drawable.saler_icon_pay_alipay);
			layout.setPayDesc(mContext.getString(R.string.pay_select_zhifubaosm_title));
			break;
		case "15"://自提
			layout.setPayIcon(R.drawable.saler_icon_prod_oneself);
			layout.setPayDesc(mContext.getString(R.string.pay_select_oneself_title_str));
			break;
		default:
			break;
		}
		
		// These rows are not selectable, so the check mark is removed from layout entirely.
		layout.setPayCheckIsShow(false);
		 // parseDouble throws NumberFormatException for a non-numeric discount. A discount such as
		 // "0" or "0.00" skips the row entirely.
		 if (!TextUtils.isEmpty(item.payDiscount) && Double.parseDouble(item.payDiscount) != 0) {
	            // The amount is the discount formatted through winretail_price_format, prefixed by
	            // the discount currency label.
	            layout.setPayMoney(
	                    mContext.getString(R.string.currency_sign_yen_have_discount)
	                            + String.format(mContext.getString(R.string.winretail_price_format), Double.parseDouble(item.payDiscount))
	            );

			 addView(layout);
		 }

		
	}
}
