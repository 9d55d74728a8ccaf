/*
 * A compound Android view that shows one dealer's share of a retail order being submitted: product
 * thumbnails, item counts, prices with coupon and pay-mode discounts, a choice of payment mode,
 * and fields for an invite code and a remark. fillData binds a ProdClass and its chosen coupons,
 * then sets the pay-mode rows, the thumbnail strip, the totals, the pay-discount row and the
 * invite-code field, in that order. The view writes user choices back into the bound ProdClass
 * (inviter, remark, pay mode) and hands navigation and pay-mode changes to an IJumpListener.
 * fillData must run before the user types or taps, because the text watchers and click handlers
 * use the bound ProdClass.
 */
package fenvitra.net.zenvotro.wincrm.frame.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.zenvotro.component.protocol.datamodle.DealerInfo;
import net.zenvotro.component.protocol.datamodle.PayDiscounts;
import net.zenvotro.component.protocol.datamodle.PayTypesInfo;
import net.zenvotro.component.protocol.datamodle.ProdClass;
import net.zenvotro.component.protocol.datamodle.ProdInfo;
import net.zenvotro.component.protocol.p7xx.model.M763Response;
import net.zenvotro.component.protocol.p7xx.model.M769Request;
import net.zenvotro.component.usermgr.IWinUserInfo;
import net.zenvotro.component.usermgr.IWinUserManager;
import net.zenvotro.component.usermgr.WinUserManagerHelper;
import net.zenvotro.widget.WinToast;
import net.zenvotro.winbase.WinBase;
import net.zenvotro.winbase.libadapter.winimageloader.ImageManager;
import net.zenvotro.winbase.libadapter.winimageloader.ImageSize;
import net.zenvotro.winbase.libadapter.winstat.WinStatHelper;
import net.zenvotro.winbase.utils.UtilsCollections;
import net.zenvotro.winbase.utils.UtilsInputMethod;
import net.zenvotro.winbase.utils.UtilsScreen;
import net.zenvotro.winbase.utils.UtilsSharedPreferences;
import net.zenvotro.wingui.windialog.WinDialogHelper;

import fenvitra.net.zenvotro.wincrm.R;
import fenvitra.net.zenvotro.wincrm.frame.utils.MobileLowToHighCpt;
import fenvitra.net.zenvotro.wincrm.frame.utils.StrUtils;
import fenvitra.net.zenvotro.wincrm.frame.winretail.MallRetailSalerManager;
import fenvitra.net.zenvotro.wincrm.frame.winretail.db.RetailDBOperation;

/**
 * Inflates a fixed layout into itself, and each instance shows one ProdClass at a time. Calling
 * fillData again replaces the thumbnails and texts with those of the new class.
 */
@SuppressLint("NewApi") 
public class RetailSalerOrderProductInfoView extends LinearLayout implements View.OnClickListener {
	
	
	/**
	 * The bound class's products. Their quantities give the piece count, and their member prices
	 * times quantities give the total price.
	 */
	private List<ProdInfo> mProdInfos;
    private ImageManager mImageManager;
    private ImageSize mImageSize;
    private TextView mTvTotalPrice;
    private TextView mTvCoupPrice;
    private TextView mTvDealprice;
    private TextView mTvCount;
    private TextView mTvSalerName;
    private TextView mTvOrderWarn;
    private LinearLayout mLayoutProduct;
    private View mLayoutReduceNow;
    
    private View mAddPriceLayout;
    private TextView mAddPriceTv;
    private LinearLayout mLlPrime;
    private TextView mTvReductionLab;
    private TextView mTvReductionPrice;
    private TextView mTvReductionPriceType;
    private DealerInfo mDealerInfo;
    /**
     * The screen width is split into five thumbnail columns, although addImgs adds at most four
     * views.
     */
    private int mColumns = 5;
    /**
     * Half of the margin dimension. It is used as each thumbnail's right margin and in the width
     * calculation.
     */
    private int mMargin = 0;
    /**
     * Layout params shared by every full-size thumbnail, with equal width and height.
     */
    private LinearLayout.LayoutParams mParams;
    private Context mContext;
    private LinearLayout mLayoutCoup;
    private View mLayoutWarenum;
    private TextView mTvConponsNum;
	private EditText mEtCode;
	private EditText mEtMessage;
	private TextView mInvideCode;
	private ImageView mScanInviteCodeIv;
    /**
     * Filled from the local database only in manual invite-code mode, and sorted in place when the
     * pick link is tapped.
     */
    private ArrayList<String> mInviteCodeList;
    /**
     * Index of this class, passed back to the listener together with the invite codes.
     */
    private int mPosition;
	private LinearLayout mPromotionalTextview;
	
	private TextView mPromotion;
	private TextView mPromotionTitle;
	private View mConectOnlineDealer;
	private TextView mDeliveryTV;
	/**
	 * Dealer id of the bound class, returned by getDealerId.
	 */
	private String mOwnerId;
	private ImageView mIvOfflineSelected;
	private ImageView mIvOnlineSelected;
	private ImageView mIvPayOnLineSelectedZhiFuBao;
	private View mRlPayOffline;
	private View mRlPayOnline;
	private View mRlPayOnLineByZhiFuBao;
	private ProdClass mProdClass;
	private ImageView mIvPpayTip;
	private RelativeLayout mTips;
	private View mLineView;
	private View mPayNowV;
	private View mPaymentV;
	private TextView mTvPayNow;
	private TextView mTvPayNowByKj;
	private TextView mTvPayNowByZhiFuBao;

    /**
     * May be null, and every forwarding call checks it first.
     */
    private IJumpListener mListener;
    
    
    /**
     * Returns null until fillData has bound a class.
     */
    public String getDealerId() {
		return mOwnerId;
	}

    public RetailSalerOrderProductInfoView(Context context) {
        super(context);
        initView(context);
    }
    
    public RetailSalerOrderProductInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }
    
    public RetailSalerOrderProductInfoView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    /**
     * inflate with attachToRoot true adds the layout as children of this view, so the findViewById
     * calls below resolve against it. Thumbnail sizes are fixed here once per instance.
     */
    private void initView(Context context){
        mContext = context;
        LayoutInflater.from(context).inflate(R.layout.saler_wgt_submit_orderform_product, this, true);

        // find views
        mTvSalerName = (TextView) findViewById(R.id.salername_textview);
        mAddPriceLayout = findViewById(R.id.retail_submit_order_addprice_layout);
        mAddPriceTv = (TextView) findViewById(R.id.retail_submit_order_addprice_textview);
        mTvCount = (TextView) findViewById(R.id.num_textview);
        mTvTotalPrice = (TextView) findViewById(R.id.sum_money_textview);
        mTvCoupPrice = (TextView) findViewById(R.id.favourable_money_textview);
        mTvDealprice = (TextView) findViewById(R.id.actual_payment_textview);
        mTvOrderWarn = (TextView) findViewById(R.id.tv_order_warn);
        mTvPayNow = (TextView) findViewById(R.id.tv_pay_now);
        mDeliveryTV = (TextView) findViewById(R.id.tv_delivery);
        mIvPpayTip = (ImageView) findViewById(R.id.iv_pay_tip);
        mTips = (RelativeLayout) findViewById(R.id.rl_pay_online_lj);
        mLineView = findViewById(R.id.lineView);
        mPayNowV = findViewById(R.id.payNowView);
        mPaymentV = findViewById(R.id.paymentView);
        mTvPayNowByZhiFuBao = (TextView) findViewById(R.id.tv_pay_now_zhifubao);
        mIvPayOnLineSelectedZhiFuBao = (ImageView) findViewById(R.id.iv_pay_online_selected_zhifubao);
        mTvPayNowByKj = (TextView) findViewById(R.id.tv_pay_now_kj);
        mLayoutCoup = (LinearLayout) findViewById(R.id.coupons_linearlayout);
        mLayoutWarenum = findViewById(R.id.warenum_linearlayout);
        mLayoutProduct = (LinearLayout) findViewById(R.id.product_linearlayout);
        mPromotionalTextview=(LinearLayout) findViewById(R.id.Promotional_textview);
        mPromotionTitle=(TextView) findViewById(R.id.promotion_title);
        mPromotion=(TextView) findViewById(R.id.promotion);
    	mEtCode = (EditText) findViewById(R.id.et_code);
    	mEtMessage = (EditText) findViewById(R.id.et_message);
        mLayoutCoup.setOnClickListener(this);
        mLayoutWarenum.setOnClickListener(this);
        mTvConponsNum = (TextView) findViewById(R.id.coupons_num_TV);
        mConectOnlineDealer = findViewById(R.id.conect_online_dealer);
        mLayoutReduceNow = findViewById(R.id.ll_reduce_now);
        mTvReductionLab = (TextView) findViewById(R.id.tv_reduction_lab);
        mTvReductionPriceType = (TextView) findViewById(R.id.tv_reduction_price_type);
        mTvReductionPrice = (TextView) findViewById(R.id.tv_reduction_price);
        
        mLlPrime = (LinearLayout) findViewById(R.id.ll_prime);
        
        mConectOnlineDealer.setOnClickListener(this);
        mIvOfflineSelected = (ImageView) findViewById(R.id.iv_pay_offline_selected);
        mIvOnlineSelected = (ImageView) findViewById(R.id.iv_pay_online_selected);
        mRlPayOffline = findViewById(R.id.rl_pay_offline);
        mRlPayOffline.setOnClickListener(this);
        mRlPayOnline = findViewById(R.id.rl_pay_online);
        mRlPayOnline.setOnClickListener(this);
        mRlPayOnLineByZhiFuBao = findViewById(R.id.rl_pay_online_zhifubao);
        mRlPayOnLineByZhiFuBao.setOnClickListener(this);
        mInvideCode = (TextView) findViewById(R.id.ok_button);
        mScanInviteCodeIv = (ImageView) findViewById(R.id.iv_scan_invite_code);
        // Runs before any ProdClass is bound. It reads only user info and preferences, so it does
        // not depend on mProdClass.
        updateInviteCodeView();
    	mEtCode.addTextChangedListener(new TextWatcher() { //输入框内容监听
						
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}
			
			@Override
			public void afterTextChanged(Editable s) {
                // Fires on every change, including the setText in updateInvite. Binding a class
                // therefore writes its own inviter back, trimmed.
                mProdClass.setInviter(mEtCode.getText().toString().trim());
			}
		});
        mEtMessage.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}
			
			@Override
			public void afterTextChanged(Editable s) {
                // Copies the trimmed remark into the bound class on each edit. fillData never sets
                // this field's text.
                mProdClass.setRemark(mEtMessage.getText().toString().trim());
			}
		});
        // Example: a dimension of 20 px gives a margin of 10 px.
        mMargin = mContext.getResources().getDimensionPixelSize(R.dimen.retail_commit_order_prod_margin) / 2;
        
        // Subtracts four gaps between five columns and four more margins of outer padding, then
        // divides by five. Example: a 1080 px screen and a 10 px margin give (1080 − 40 − 40) / 5
        // = 200 px.
        final int width = (UtilsScreen.getScreenWidth(mContext) - mMargin * (mColumns - 1) - mMargin * 4) / mColumns;

        mImageManager = ImageManager.getInstance();
        
        // This is still null on the first pass, so the square size and shared params are built
        // once and reused for every binding.
        if (mImageSize == null){
            mImageSize = new ImageSize(width, width);
            mParams = new LinearLayout.LayoutParams(width, width);
            mParams.rightMargin = mMargin;
        }
    }
    
    /**
     * Scan mode is chosen when the user's areaQrCodeFlag is 1 and the cameraAutoFocus preference
     * is true (it is true when unset). In scan mode the text field is disabled and a scan icon is
     * shown. Otherwise the field is editable and the underlined pick link is made visible only
     * when the database returns at least one saved code for this user.
     */
    private void updateInviteCodeView() {
		IWinUserManager manager = WinUserManagerHelper.getUserManager(mContext);
		IWinUserInfo userInfo = manager.getUserInfo();
		int areaQrCodeFlag = userInfo.getInt("areaQrCodeFlag");
    	boolean focus = new UtilsSharedPreferences(getContext(), "cameraAutoFocus").getBooleanValue(
    			"cameraAutoFocus", true);
    	if (areaQrCodeFlag == 1 && focus) {
			mEtCode.setEnabled(false);
			mEtCode.setHint(R.string.saler_scan_hint);
			mScanInviteCodeIv.setVisibility(View.VISIBLE);
			mScanInviteCodeIv.setOnClickListener(this);
			mInvideCode.setVisibility(View.GONE);
		} else {
			mEtCode.setEnabled(true);
			mEtCode.setHint(R.string.please_input_invite_code);
			mScanInviteCodeIv.setVisibility(View.GONE);
			mInvideCode.setOnClickListener(this);
			mInvideCode.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
			mInvideCode.getPaint().setAntiAlias(true);// 抗锯齿
			// The cast expects the database call to return an ArrayList.
			mInviteCodeList = (ArrayList<String>)
					RetailDBOperation.getInstance().getInviteCode(userInfo.getId());
			if(mInviteCodeList != null && mInviteCodeList.size() > 0) {
	            mInvideCode.setVisibility(View.VISIBLE);
			}
		}
    }
    
	/**
	 * A null or empty inviter clears the field. Either way the text watcher copies the value back
	 * into prodClass.
	 */
	public void updateInvite(ProdClass prodClass) {
		String inviter = prodClass.getInviter();
		if (!TextUtils.isEmpty(inviter)) {
			mEtCode.setText(inviter);
		} else {
			mEtCode.setText("");
		}
	}
    
    /**
     * Expects prodClass to have dealer info, at least one ProdInfo (initPayModeStatus reads index
     * 0) and a non-null pay mode. couponList must be non-null whenever getNum is set, because its
     * size is printed.
     */
    public void fillData(final ProdClass prodClass, ArrayList<M763Response> couponList, int position) {

        this.mOwnerId = prodClass.getDealerInfo().getDealerid();
        this.mProdClass = prodClass;
        this.mPosition = position;
        // Hidden by default; updatePrice shows it again only when a coupon adds a price.
        mAddPriceLayout.setVisibility(View.GONE);
        // Clears the old thumbnails so that re-binding does not pile them up.
        mLayoutProduct.removeAllViews();
        mProdInfos = prodClass.getProdInfos();
        mDealerInfo = prodClass.getDealerInfo();
        
        // Shows the chosen coupon count against the limit. For example, 2 chosen out of 5 prints
        // the chosen prefix, then "2/5", then the unit text.
        if (mProdClass.getNum() != null) {
			mTvConponsNum.setBackgroundResource(R.drawable.saler_shape_bg_coupon_count);
			mTvConponsNum.setTextColor(getResources().getColor(R.color.C16));
			mTvConponsNum.setText(mContext.getString(R.string.coupon_have_choosed) + couponList.size() 
					+ "/" + mProdClass.getNum() + mContext.getString(R.string.scan_zhang));
		}

        // Order matters. initPayModeStatus makes rows visible by pay type, refreshPayModeStatus
        // sets the check icons, and showPayMethod then greys out and hides the online rows for an
        // offline dealer, overriding what init showed.
        initPayModeStatus(prodClass);
        refreshPayModeStatus(prodClass);
        showPayMethod(prodClass);
        List<String> urls = new ArrayList<String>();
        
        // Null products and empty URLs are skipped, so there can be fewer thumbnails than
        // products.
        for(ProdInfo prodInfo : mProdInfos){
            if (prodInfo != null){
            	if(TextUtils.isEmpty(prodInfo.getImageUrl()) ){
            	}else{
            		urls.add(prodInfo.getImageUrl());
            	}
            }
        }
        addImgs(urls);
        
        //更新数量
        int totlenum=0;
        // Example: two products with quantities 3 and 2 print 2 kinds and 5 pieces.
        for(ProdInfo prodInfo : mProdInfos){
        	totlenum= totlenum+prodInfo.getProdNum();
        }
        mTvCount.setText(mContext.getString(R.string.retail_order_prodcount3,mProdInfos.size(),totlenum));
    	mTvSalerName.setText(mDealerInfo.getDealername());
    	
    	
        if(TextUtils.isEmpty(mDealerInfo.getDealtip())){
        	mPromotionalTextview.setVisibility(View.GONE);
        	
        }else{
        	mPromotionalTextview.setVisibility(View.VISIBLE);
        	// The tip is split into two parts. Part 0 replaces the promotion text only when it is
        	// non-empty, so an empty part keeps the previous text. Part 1 always sets the title.
        	String tip[]=StrUtils.getStrFromTip(mDealerInfo.getDealtip());
        	if(!TextUtils.isEmpty(tip[0])){
        		mPromotion.setText(tip[0]);
        	}
        	mPromotionTitle.setText(tip[1]);
        }
        if (!TextUtils.isEmpty(prodClass.getErrorInfo())){
        	mTvOrderWarn.setVisibility(View.VISIBLE);
        	mTvOrderWarn.setText(prodClass.getErrorInfo());
        } else {
        	mTvOrderWarn.setVisibility(View.GONE);
        }
        
        // Must run before refreshReducePrice, which reads the total-price tag that updatePrice
        // stores.
        updateTotalPrice(couponList,mProdClass);
        
        refreshReducePrice(prodClass);
        // Re-reads the flag and preference, so changes made since construction take effect on each
        // binding.
        updateInviteCodeView();
        updateInvite(prodClass);
    }
    
    /**
     * Shows the pay-discount row only for pay modes "10" and "14" with a non-empty discount.
     * Discount type "1" gets the plain reduce label. Type "2" compares the total minus the
     * discount: at most 1 gives the free label, and more than 1 gives the limit label with the
     * discount amount. Any other type hides the row. Example: total 120 and discount 20 under type
     * "2" leave 100, so the limit label is shown. Total 20.5 leaves 0.5, so the free label is
     * shown.
     */
    private void refreshReducePrice(ProdClass prodClass) {
		PayDiscounts pd = prodClass.getPayDiscounts(); 
		if (prodClass.getPayMode().equals("10") || prodClass.getPayMode().equals("14")) {
			if (pd != null && !TextUtils.isEmpty(pd.getPayOccurrenceDiscount())) {
				// The tag is the Double stored by updatePrice, so its string is something like
				// "120.0".
				String total = mTvTotalPrice.getTag().toString();
				Double dtotal = Double.parseDouble(total);
				// Example: a discount of "20" becomes "-¥20.00".
				String money = String.format("-¥%1$.2f", Float.valueOf(pd.getPayOccurrenceDiscount()));
				Double dmoney = Double.parseDouble(pd.getPayOccurrenceDiscount());
				if (!"1".equals(pd.getPayDiscountType()) && !"2".equals(pd.getPayDiscountType())) {
					mLayoutReduceNow.setVisibility(View.GONE);
				} else {
					if ("1".equals(pd.getPayDiscountType())) {
						mTvReductionPriceType.setText(R.string.orderinfo_reduce_price);
						mTvReductionPriceType.setBackgroundResource(R.drawable.saler_img_prod_reduction_price);
					} else if ("2".equals(pd.getPayDiscountType())) {
						Double reDuction = dtotal - dmoney;
						if (reDuction <= 1) {
							mTvReductionPriceType.setText(R.string.orderinfo_reduce_free_price);
							mTvReductionPriceType.setBackgroundResource(R.drawable.saler_img_prod_reduction_free_price);
						} else if (reDuction > 1){
							String prefix = mContext.getString(R.string.orderinfo_reduce_price_limit);
							String priceLimit = String.format(mContext.getString(R.string.orderinfo_reduce_top), pd.getPayOccurrenceDiscount());
							priceLimit = prefix + priceLimit;
							mTvReductionPriceType.setText(priceLimit );
							mTvReductionPriceType.setBackgroundResource(R.drawable.saler_img_prod_reduction_free_price);
						}
					}
					mTvReductionPrice.setText(money);
					mLayoutReduceNow.setVisibility(View.VISIBLE);
				}
			} else {
				mLayoutReduceNow.setVisibility(View.GONE);
			}
		} else {
			mLayoutReduceNow.setVisibility(View.GONE);
		}
    	
    }
    
    /**
     * The first three URLs each get a square thumbnail loaded through the image manager. The
     * fourth becomes a "more" marker with no image loaded, sized two thirds of a thumbnail, and
     * later URLs are ignored.
     */
    private void addImgs(List<String> urls){
    	int columnCount = 0;
        for(String url : urls) {
            if (columnCount <= 3) {
                ImageView img = new ImageView(mContext);
                img.setPadding(2, 2, 2, 2);
                img.setLayoutParams(mParams);
                img.setBackgroundResource(R.drawable.crm_shape_cldr_event_img);
                img.setScaleType(ImageView.ScaleType.FIT_XY);
                if (columnCount < 3) {
                	mImageManager.displayImage(url, img);
                    mLayoutProduct.addView(img);
                    img.setLayoutParams(mParams);
                } else if (columnCount == 3) {
                	img.setBackgroundResource(R.drawable.crm_wr_moreimg);
                	android.widget.LinearLayout.LayoutParams lp = 
                			new android.widget.LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                	// Integer division first: a 200 px thumbnail gives 200 / 3 * 2 = 66 * 2 = 132
                	// px.
                	lp.width = lp.height = mParams.width / 3 * 2;
                	img.setLayoutParams(lp);
                	mLayoutProduct.addView(img);
                }
                columnCount++;
            }
        }
    }
    
    /**
     * Computes the goods total as the sum of memberPrice × prodNum, shows it, and stores it as a
     * Double in the view's tag. The amount payable then adds addPrice, caps the coupon reduction
     * at that sum, subtracts it and the pay discount, and floors the result at 1. Example: goods
     * 100, add 10, coupon 30, pay discount 85 gives 110 − 30 − 85 = −5, which is raised to 1.00.
     */
    private void updatePrice(double addPrice, double reducePrice, double reduceNow, boolean showAddLayout, 
    		boolean showReduceLayout) {
    	double totalPrice = 0;
    	for (ProdInfo info : mProdInfos) {
    		// Double.parseDouble throws NumberFormatException for a member price that is not
    		// numeric.
    		totalPrice += Double.parseDouble(info.getMemberPrice()) * info.prodNum;
    	}
        mTvTotalPrice.setText(formatePrice(totalPrice));
        mTvTotalPrice.setTag(totalPrice);

        if(showAddLayout) {
            mAddPriceLayout.setVisibility(View.VISIBLE);
            mAddPriceTv.setText(formatePrice(addPrice));
        } else {
            mAddPriceLayout.setVisibility(View.GONE);
            mAddPriceTv.setText(WinBase.getApplication().getString(R.string.money_zero));
        }
        
        double total = totalPrice;
        // −1 is treated as "no add price". The caller in this class starts its sums at 0.
        if(addPrice != -1) {
        	total += addPrice;
        }
        
        // Example: a coupon reduction of 150 on a total of 110 is cut to 110. The pay discount is
        // not capped.
        if(reducePrice != -1 && reducePrice > total) {
			reducePrice = total;
		}
        
        // The coupon row only shows a coupon of type 1 or 4. The subtraction below uses
        // reducePrice whether or not the row is shown.
        if(showReduceLayout) {
            mLlPrime.setVisibility(VISIBLE);
            mTvCoupPrice.setText(mContext.getString(R.string.wr_standard_sub_price_with_note_format, 
            		String.format("%1$.2f", reducePrice)));
        } else {
            mLlPrime.setVisibility(GONE);
            mTvCoupPrice.setText(mContext.getString(R.string.wr_standard_sub_price_with_note_format, 
            		String.format("%1$.2f", 0.0)));
        }
        
        total = total - reducePrice - reduceNow;
        
        if(total < 1) {
        	total = 1;
        }
        
        mTvDealprice.setText(formatePrice(total));
        // Unlike the total-price tag, this tag holds a two-decimal string such as "1.00".
        mTvDealprice.setTag(String.format("%1$.2f", total));
    }
    
    /**
     * Example: 12.5 is formatted as "12.50" and inserted into the price format resource.
     */
    private String formatePrice(double price) {
    	return mContext.getString(R.string.wr_standerd_price_format, String.format("%1$.2f", price));
    }
    
    /**
     * 更新成员变量总价和优惠价
     * */
    private void updateTotalPrice(ArrayList<M763Response> couponList, ProdClass prodClass) {
        // Collects the amounts for updatePrice. reduceNow comes from the pay discount, only for
        // modes "10" and "14". addPrice and reducePrice are summed over every coupon, and coupon
        // types decide only which rows are shown. Example: a type-2 coupon adding 5 and a type-1
        // coupon reducing 10 show both rows, with add 5 and reduce 10.
        double addPrice = 0;
        double reducePrice = 0;
        double reduceNow = 0;
        boolean showAddLayout = false;
        boolean showReduceLayout = false;
        PayDiscounts pd = prodClass.getPayDiscounts(); 
		if ((prodClass.getPayMode().equals("10") || prodClass.getPayMode().equals("14"))
				&& pd != null && !TextUtils.isEmpty(pd.getPayOccurrenceDiscount())) {
			reduceNow = reduceNow + Double.parseDouble(pd.getPayOccurrenceDiscount());
		}
        
        // A null or empty list leaves every amount at 0 and both rows hidden.
        if(couponList == null || UtilsCollections.isEmpty(couponList)) {
        } else {
        	for (M763Response coupon : couponList) {
        		if ((coupon.getType() == 2 
        				|| coupon.getType() == 5) 
        				&& coupon.getAddPrice() > 0) {
        			// The add row appears only for type 2 or 5 with a positive add price.
        			showAddLayout = true;
        		}
        		if (coupon.getType() == 1
        				|| coupon.getType() == 4) {
        			showReduceLayout = true;
        		}
        		addPrice = addPrice + coupon.getAddPrice();
        		reducePrice = reducePrice + coupon.getReducePrice();
			}
        }
        
        updatePrice(addPrice, reducePrice, reduceNow, showAddLayout, showReduceLayout);
    }

	@Override
	public void onClick(View v) {
		// Dispatches by view id: the invite pick link, the product area (order detail), the three
		// pay rows, the coupon area (which also logs a statistics event) and the scan icon.
		switch (v.getId()) {
		case R.id.ok_button:
			UtilsInputMethod.hideKeyBoard(mEtCode);
			// The click listener for this link is attached only in manual mode, which is also
			// where mInviteCodeList is loaded. The list is sorted in place before it goes to the
			// listener.
			Collections.sort(mInviteCodeList, new MobileLowToHighCpt());
			if (mListener != null) {
				mListener.datalist(mInviteCodeList, mPosition, mEtCode);
			}
			break;
		case R.id.warenum_linearlayout:
			jumpToOrderDetail(mProdClass);
			break;
		case R.id.rl_pay_online_zhifubao:
			switchPayMode("14");
			break;
		case R.id.rl_pay_online:
			switchPayMode("10");
			break;
		case R.id.rl_pay_offline:
			switchPayMode("1");
			break;
		case R.id.coupons_linearlayout:
			jumpToOrderCoup(mProdClass);
			// The statistics event text is formatted with the dealer id.
			String event = String.format(mContext.getString(R.string.RETAIL_ORDER_COUPON_CLICK),
					mProdClass.getDealerInfo().getDealerid());
			WinStatHelper.getInstance().addClickEvent(mContext, "RETAIL_ORDER_COUPON_CLICK", event);
			break;
		case R.id.iv_scan_invite_code:
			if (mListener != null) {
				mListener.jump2ScanInviteCode(mProdClass);
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Forwards only when a listener is set.
	 */
	private void jumpToOrderCoup(ProdClass prodClass){
		if (mListener != null) {
			mListener.jumpToCoup(prodClass);
		}
	}
	/**
	 * Forwards only when a listener is set.
	 */
	private void jumpToOrderDetail(ProdClass prodClass) {
		if (mListener != null) {
			mListener.jumpToOrderDetail(prodClass);
		}
	}
	
	/**
	 * Choosing an online mode ("10" or "14") for an offline dealer sends request 769 with the user
	 * id, the dealer id and "1", shows a not-supported toast, and leaves the mode unchanged.
	 * Otherwise the mode is changed only if it differs from the current one. The check icons and
	 * the discount row are then refreshed and the listener is told. The payable amount is not
	 * recomputed here.
	 */
	private void switchPayMode(String payWay) {
		if (!mDealerInfo.getIsOnline() && ("10".equals(payWay) 
				|| "14".equals(payWay))) {
			IWinUserManager um = WinUserManagerHelper.getUserManager(mContext);
			IWinUserInfo uinfo = um.getUserInfo();
			// Without user info, nothing happens: no request and no toast.
			if (uinfo != null) {
				M769Request m769Request = new M769Request(uinfo.getId(), mDealerInfo.getDealerid(), "1");
				MallRetailSalerManager.send769Request(mContext, m769Request, null);
				WinToast.show(mContext, mContext.getString(R.string.retail_order_pay_online_no_support),true);
			}
		} else if (!mProdClass.getPayMode().equals(payWay)) {
			// Switching to offline skips the congratulation toast.
			if(!mProdClass.getPayMode().equals(payWay) && "1".equals(payWay)) {
				mProdClass.setPayMode(payWay);
				refreshPayModeStatus(mProdClass);
				refreshReducePrice(mProdClass);
			} else {	
				mProdClass.setPayMode(payWay);
				refreshPayModeStatus(mProdClass);
				PayDiscounts paydis = mProdClass.getPayDiscounts();
				refreshReducePrice(mProdClass);
				if (paydis != null && !TextUtils.isEmpty(paydis.getPayOccurrenceDiscount())) {
					String reduce = paydis.getPayOccurrenceDiscount();
					Double dreduce = Double.parseDouble(reduce);
					// The toast appears only for a positive discount.
					if (dreduce > 0 ) {
						String total = mTvTotalPrice.getTag().toString();
						if (!TextUtils.isEmpty(reduce) && !TextUtils.isEmpty(total)) {
							// Example: a total tag of "120.0" and a discount of "20" give
							// "100.00".
							String discountedTotal = String.format("%1$.2f", Double.parseDouble(total) - Double.parseDouble(reduce));
							String tip = String.format(mContext.getString(R.string.retail_order_congratulation_tip), reduce, discountedTotal);
							WinToast.show(mContext, tip, true);
				    	} 
					} 
				} 
			}
			if (mListener != null) {
				mListener.switchPayMode(mProdClass);
			}
		}
	}
	
	/**
	 * Shows the not-supported message in a dialog with a single acknowledge button.
	 */
	private void showTipDlg() {
		String btnTxt = mContext.getString(R.string.i_known);
		String content = mContext.getString(R.string.retail_order_pay_online_no_support);
		WinDialogHelper.showSpecialDlg(mContext, content, btnTxt, R.drawable.saler_icon_prod_dlg_pay_tip, false, 1.0f, null);
	}
	
	/**
	 * Forwards the bound mProdClass to the listener.
	 */
	private void checkDealerMore(ProdClass prodClass) {
		if (mListener != null) {
			mListener.checkDealerMore(mProdClass);
		}
	}

	/**
	 * If the first product has a real dealer id, only the offline row is made visible, with the
	 * delivery text for that case. Otherwise a row is shown for each listed pay type, and the
	 * online types also show the separator and tip views. Rows are only ever made visible here,
	 * and showPayMethod hides the online ones afterwards when needed.
	 */
	private void initPayModeStatus(ProdClass prodClass) {
		List<PayTypesInfo> payTypes = prodClass.getPayTypes();
		if (!TextUtils.isEmpty(prodClass.getProdInfos().get(0).getRealDealerId())) {
			mRlPayOffline.setVisibility(VISIBLE);
			mDeliveryTV.setText(R.string.pay_offline_case_online);
		} else {
			for (PayTypesInfo payTypesInfo : payTypes) {
				if ("14".equals(payTypesInfo.getPayType())) {
					showSeparateLine(View.VISIBLE);
					mRlPayOnLineByZhiFuBao.setVisibility(View.VISIBLE);
				} else if ("10".equals(payTypesInfo.getPayType())) {
					showSeparateLine(View.VISIBLE);
					mRlPayOnline.setVisibility(View.VISIBLE);
				} else if("1".equals(payTypesInfo.getPayType())) {
					mRlPayOffline.setVisibility(View.VISIBLE);
				}
			}
		}
	}

	/**
	 * Exactly one check icon is set. Any mode other than "14" or "10", including "1", checks the
	 * offline row.
	 */
	private void refreshPayModeStatus(ProdClass prodClass) {
		if (prodClass.getPayMode().equals("14")) {
			canPayAli(true);
			canHdfk(false);
			canKjzhiFu(false);
		}else if (prodClass.getPayMode().equals("10")){
			canKjzhiFu(true);
			canPayAli(false);
			canHdfk(false);
		} else {		    	
			canPayAli(false);
			canHdfk(true);
			canKjzhiFu(false);
		}
	}
	
	/**
	 * Sets the check or uncheck icon on the Alipay row.
	 */
	protected void canPayAli(boolean isCan) {
		if (isCan) {
			mIvPayOnLineSelectedZhiFuBao.setImageResource(R.drawable.saler_icon_cmmn_check);
		} else {
			mIvPayOnLineSelectedZhiFuBao.setImageResource(R.drawable.saler_icon_cmmn_uncheck);
		}
	}

	/**
	 * Sets the check or uncheck icon on the bank online row.
	 */
	protected void canKjzhiFu(boolean isKjzf) {
		if (isKjzf) {
			mIvOnlineSelected.setImageResource(R.drawable.saler_icon_cmmn_check);
		} else {
			mIvOnlineSelected.setImageResource(R.drawable.saler_icon_cmmn_uncheck);
		}
	}

	/**
	 * Sets the check or uncheck icon on the offline row.
	 */
	protected void canHdfk(boolean isHdfk) {
		if (isHdfk) {
			mIvOfflineSelected.setImageResource(R.drawable.saler_icon_cmmn_check);
		} else {
			mIvOfflineSelected.setImageResource(R.drawable.saler_icon_cmmn_uncheck);
		}
	}

	/**
	 * An online dealer gets black text and colour icons on both online rows. An offline dealer
	 * gets grey text and icons, and both online rows and the separator views are hidden.
	 * Visibility is not restored for online dealers here; that is left to initPayModeStatus.
	 */
	private void showPayMethod(ProdClass prodClass) {
		if(prodClass.getDealerInfo().getIsOnline()) {
			mTvPayNowByKj.setTextColor(Color.BLACK);
			mTvPayNowByZhiFuBao.setTextColor(Color.BLACK);
			mTvPayNowByZhiFuBao.setCompoundDrawablesRelativeWithIntrinsicBounds(getResources().getDrawable(R.drawable.saler_icon_pay_alipay),
					null, null, null);
			mTvPayNowByZhiFuBao.setGravity(Gravity.CENTER);
			mTvPayNow.setTextColor(Color.BLACK);
			mTvPayNow.setCompoundDrawablesRelativeWithIntrinsicBounds(
					getResources().getDrawable(R.drawable.saler_icon_pay_online_bank), null, null, null);
			mIvPpayTip.setImageResource(R.drawable.saler_img_prod_bank_pay_tip);
		}else {
			mTvPayNowByKj.setTextColor(Color.GRAY);
			showSeparateLine(View.GONE);
			mTvPayNowByZhiFuBao.setTextColor(Color.GRAY);
			mTvPayNowByZhiFuBao.setCompoundDrawablesRelativeWithIntrinsicBounds(getResources().getDrawable(R.drawable.saler_icon_pay_alipay_gray),
					null, null, null);
			mTvPayNowByZhiFuBao.setGravity(Gravity.CENTER);
			mRlPayOnLineByZhiFuBao.setVisibility(View.GONE);
			mTvPayNow.setTextColor(Color.GRAY);
			mTvPayNow.setCompoundDrawablesRelativeWithIntrinsicBounds(
					getResources().getDrawable(R.drawable.saler_icon_pay_online_bank_gray), null, null, null);
			mIvPpayTip.setImageResource(R.drawable.saler_img_prod_bank_pay_tip_gray);
			mRlPayOnline.setVisibility(View.GONE);
		}
	}
	
	/**
	 * Shows or hides the tip area, the separator line and the two divider views together.
	 */
	private void showSeparateLine(int isVisiable) {
		mTips.setVisibility(isVisiable);
		mLineView.setVisibility(isVisiable);
		mPayNowV.setVisibility(isVisiable);
		mPaymentV.setVisibility(isVisiable);
	}

	/**
	 * Callbacks to the hosting screen. Every call from this view is skipped when no listener is
	 * set.
	 */
	public interface IJumpListener {
		public void jumpToOrderDetail(ProdClass prodClass);
		public void jumpToCoup(ProdClass prodClass);
    	/**
    	 * Receives the sorted codes, this view's position, and the code field so the host can fill
    	 * in the chosen code.
    	 */
    	public void datalist(ArrayList<String> inviteCodeList, int position, EditText editText);
    	public void jump2ScanInviteCode(ProdClass prodClass);
		public void switchPayMode(ProdClass prodClass);
		public void checkDealerMore(ProdClass prodClass);
	}

	public IJumpListener getListner() {
		return mListener;
	}

	/**
	 * Replaces the listener. Passing null stops all forwarding.
	 */
	public void lsetListner(IJumpListener mListener) {
		this.mListener = mListener;
	}

}
