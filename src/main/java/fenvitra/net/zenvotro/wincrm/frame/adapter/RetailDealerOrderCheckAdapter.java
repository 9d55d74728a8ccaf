/*
 * Renders each retail order (M731Response) as a list row: product thumbnails, item and quantity
 * totals, status text, relevant time, payment mode, discount, price and the action buttons.
 * fill4Saler picks what is shown from status, onlinePayStatus, payInfo, arrivalDate and
 * orderSource, and onClick later reads the same fields to decide which settle call to make. Button
 * clicks go to the caller's IRetailOrderListener, except "order again", which builds a cart
 * request from the order's products. mLat and mLon, set through the setters, both gate that
 * reorder and travel in the cart request. mPaidOrders changes both the label and the settle call
 * for delivered orders.
 */
package fenvitra.net.zenvotro.wincrm.frame.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import net.zenvotro.component.protocol.datamodle.ProdInfo;
import net.zenvotro.component.protocol.p7xx.model.M704Request;
import net.zenvotro.component.protocol.p7xx.model.M731Response;
import net.zenvotro.component.protocol.p7xx.model.Product731;
import net.zenvotro.component.usermgr.IWinUserInfo;
import net.zenvotro.component.usermgr.WinUserManagerHelper;
import net.zenvotro.widget.WinToast;
import net.zenvotro.winbase.WinBase;
import net.zenvotro.winbase.file.FileHelper;
import net.zenvotro.winbase.libadapter.winimageloader.ImageManager;
import net.zenvotro.winbase.protocol.datemodel.ErrorInfoConstants;
import net.zenvotro.winbase.task.ForeTask;
import net.zenvotro.winbase.utils.UtilsDate;
import net.zenvotro.winbase.utils.UtilsLocation;
import net.zenvotro.winbase.utils.UtilsScreen;
import net.zenvotro.winbase.winif.IMallCallback;
import net.zenvotro.wincrm.frame.mall.MallBaseAdapter;

import fenvitra.net.zenvotro.wincrm.R;
import fenvitra.net.zenvotro.wincrm.frame.fragment.impl.IOrderConstants;
import fenvitra.net.zenvotro.wincrm.frame.winretail.MallRetailSalerManager;

public class RetailDealerOrderCheckAdapter extends MallBaseAdapter<M731Response> implements View.OnClickListener, IOrderConstants {

    private ImageManager mImageManager;

    /**
     * The thumbnail loop runs SHOW_IMG_COUNT - 1 times, so each row gets three image slots.
     */
    private static final int SHOW_IMG_COUNT = 4;
    
    /**
     * Side length of each square thumbnail, fixed in the constructor. Example: a 1080 px screen
     * with mMargin 10 gives (1080 - 40) / 5 = 208 px.
     */
    private int mImgWidth;
    
    /**
     * Half of the retail_commit_order_prod_margin dimension. It is used as each thumbnail's right
     * margin and in the width formula.
     */
    private int mMargin;

    /**
     * Formats prices and discounts with exactly two decimals, e.g. 12.5 becomes "12.50".
     */
    private DecimalFormat mDf = new DecimalFormat("0.00");
    
    private IRetailOrderListener mListener;
    
    /**
     * Evaluated when the instance is created, after the superclass constructor returns, so it
     * reads mContext as that constructor left it. When its "tag" string is "shy", every button
     * styled through setBtnViewStyle or setBtnViewByBackGround is hidden.
     */
    IWinUserInfo mUserInfo = WinUserManagerHelper.getUserManager(mContext).getUserInfo();

    /**
     * The caller's list reference is stored as given, so later changes to it show on the next
     * bind. Status 6 rows call contains on it, so it must not be null for them.
     */
    private List<String> mPaidOrders;

    /**
     * Latitude and longitude as strings, set from outside before the list is used. Reorder clicks
     * do nothing unless UtilsLocation.isLocationed accepts both values.
     */
    private String mLat;

    private String mLon;

    public RetailDealerOrderCheckAdapter(Context context, IRetailOrderListener listener, List<String> paidOrders){
        super(context);
        mListener = listener;
        mImageManager = ImageManager.getInstance();
        mMargin = mContext.getResources().getDimensionPixelOffset(R.dimen.retail_commit_order_prod_margin) / 2;
        // Five widths fit four margins across the screen. Only three slots are ever filled, so the
        // row leaves free space on the right.
        mImgWidth = (UtilsScreen.getScreenWidth(mContext) - mMargin * 4) / 5;
        mPaidOrders = paidOrders;
    }

    public void setLat(String mLat) {
        this.mLat = mLat;
    }

    public void setLon(String mLon) {
        this.mLon = mLon;
    }

    /**
     * Row identity is simply the adapter position.
     */
    @Override
    public long getItemId(int position) {

        return position;
    }

    /**
     * Standard holder pattern: a new row is inflated once and its holder stored in the tag, and a
     * recycled row reuses that holder. fillDatas must reset every view it touches, because a
     * recycled row still carries the previous order's state.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        if (convertView == null) {
            convertView = mInflater.inflate( R.layout.saler_item_cmmn_order_p, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        fillDatas(getItem(position), viewHolder);
        return convertView;
    }
    
    /**
     * Fills the parts of the row that don't depend on status, resets all buttons to default
     * visibility and listeners, then hands over to fill4Saler.
     */
    private void fillDatas(M731Response item, ViewHolder view){
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(mImgWidth, mImgWidth);
        params.setMargins(0, 0, mMargin, 0);
        // Recycled rows still hold the previous order's thumbnails, so they are cleared before
        // three fresh ImageViews are added.
        view.mImageLinearlayout.removeAllViews();
        for(int i = 0 ; i < SHOW_IMG_COUNT - 1 ; i ++){
            ImageView img = new ImageView(mContext);
            img.setPadding(2, 2, 2, 2);
            img.setBackgroundResource(R.drawable.crm_shape_cldr_event_img);
            img.setScaleType(ImageView.ScaleType.FIT_XY);
            // A slot without a matching product is still added as an empty framed image, but
            // without the square layout params or an image load.
            if(item.products != null && i < item.products.size()){
                Product731 product731 = item.products.get(i);
                img.setLayoutParams(params);
                String tag = FileHelper.getNameFromUri(product731.imageUrl);
                img.setTag(tag);
                mImageManager.displayImage(product731.imageUrl, img);
            }
            
            view.mImageLinearlayout.addView(img);
        }
        
        // count sums the quantities while typeCount counts list entries. Example: entries with
        // counts 2 and 3 give typeCount 2 and count 5. A null or empty list shows 0 and 0.
        int count = 0;
        int typeCount = 0;
        if (item.products != null && !item.products.isEmpty()){
            for (Product731 p : item.products){
                count = count + p.count;
                typeCount = typeCount + 1;
            }
        }
        
        view.mCountView.setText(mContext.getString(R.string.retail_order_prodcount3, typeCount, count));
        
        // The OK and call buttons start hidden and the online-contact icon starts visible. The
        // status branches below show them again as needed.
        view.mOkButton.setOnClickListener(this);
        view.mOkButton.setTag(item);
        view.mOkButton.setVisibility(View.GONE);
        view.mOkButton.setFocusable(false);

        // Each button carries the order in its tag, which is how the click handlers find which row
        // was pressed.
        view.mOrderAgainBtn.setTag(item);
        view.mPayNow.setTag(item);
        view.mPayNow.setFocusable(false);
        view.mOrderAgainBtn.setFocusable(false);
        view.mPayNow.setOnClickListener(mPayNowClickListener);
        view.mOrderAgainBtn.setOnClickListener(mOrderAgaionClick);
        view.mConectOnline.setOnClickListener(this);
        view.mConectOnline.setTag(item);
        view.mPromotion.setTag(item);

        view.mCallBtn.setOnClickListener(this);
        view.mCallBtn.setVisibility(View.GONE);
        view.mCallBtn.setTag(item);
        view.mCallBtn.setFocusable(false);

        view.mConectOnline.setVisibility(View.VISIBLE);
        // Reset to C3 because the cancelled branch switches this text to C12, and a recycled row
        // would otherwise keep that color.
        view.mOrderTypeTv.setTextColor(mContext.getResources().getColor(R.color.C3));
        fill4Saler(item, view);
    }

    /**
     * Sets dealer name, status-specific views and buttons for status codes 1, 2, 6, 7 and 11. Any
     * other status keeps fillDatas' defaults. The discount, payment-mode, price and promotion
     * steps after the switch run for every status.
     */
    private void fill4Saler(M731Response item, ViewHolder view) {
        view.mBrandTextView.setText(item.dealer.name);

        String priceTitle = null;
        // True only when payMethods is exactly "1"; null or any other value gives false.
        boolean isSupportOline  = "1".equals(item.dealer.payMethods) ? true : false ;

        switch (item.status) {
            // 未确认
            case 1:
                view.mSyTime.setText(mContext.getResources().getString(R.string.order_time_start) + "\n"
                        + UtilsDate.formatDate(item.createTime, "yyyy-MM-dd HH:mm:ss"));
                view.mOrderAgainBtn.setVisibility(View.GONE);


                // Pay-now is shown only when the dealer accepts online payment. setPayTypeInfo may
                // hide it again later.
                view.mPayNow.setVisibility(isSupportOline ? View.VISIBLE : View.GONE);
                // This text applies only when onlinePayStatus is neither 0 nor 1, which is exactly
                // when setPayTypeInfo returns early, so it survives. payInfo must be non-null here
                // because equals is called on it.
                if (item.onlinePayStatus != 0 && item.onlinePayStatus != 1) {
                    if(item.payInfo.equals("2"))
                    {
                        view.mPayMode.setText((R.string.retail_order_not_pay_off_line));
                    }else{
                        view.mPayMode.setText((R.string.retail_order_not_pay_off_line_new));
                    }
                }
                // With reviewStatus 0 the call button replaces the online-contact icon. Any other
                // value shows the "not confirmed" text.
                if (item.reviewStatus == 0) {
                    view.mOrderTypeTv.setText(R.string.retail_order_review);

                    view.mCallBtn.setVisibility(View.VISIBLE);
                    view.mConectOnline.setVisibility(View.GONE);
                } else {
                    view.mOrderTypeTv.setText(R.string.retail_order_not_confirm);
                    view.mCallBtn.setVisibility(View.GONE);
                }

                priceTitle = mContext.getString(R.string.must_payment);
                // Status 1 turns the OK button into a cancel-order button.
                fillOkButtonView(item, view);
                break;


            case 2:
                view.mOkButton.setVisibility(View.GONE);
                view.mPayNow.setVisibility(View.GONE);

                // updated holds epoch millis as text. A non-numeric value makes Long.parseLong
                // throw NumberFormatException.
                if (!TextUtils.isEmpty(item.updated)) {
                    view.mSyTime.setText(mContext.getResources().getString(R.string.order_time_cancel) + "\n"
                            + UtilsDate.formatDate(Long.parseLong(item.updated),"yyyy-MM-dd HH:mm:ss"));
                } else {
                    view.mSyTime.setText("");
                }

                // 再来一单
                fillAgainButtonView(item, view);
                

                view.mOrderTypeTv.setText(R.string.retial_order_canceled);
                view.mOrderTypeTv.setTextColor(mContext.getResources().getColor(R.color.C12));
                break;

            // Status 6: the order is waiting to be received. The OK button depends on whether it
            // has arrived, how it was paid and whether it is in mPaidOrders.
            case 6:

                // 再来一单
                view.mOrderAgainBtn.setVisibility(View.VISIBLE);
                view.mPayNow.setVisibility(View.GONE);

                int accpetReroId;
                int colorId ;



                view.mOrderTypeTv.setText(R.string.retail_order_to_get);

                priceTitle = mContext.getString(R.string.must_payment);

                if (item.onlinePayStatus != 0 && item.onlinePayStatus != 1) {
                    if(item.payInfo.equals("2"))
                    {
                        view.mPayMode.setText((R.string.retail_order_not_pay_off_line));
                    }else{
                        view.mPayMode.setText((R.string.retail_order_not_pay_off_line_new));
                    }
                }

                // Without an arrival date the estimated deliverDate is shown unformatted. The OK
                // button then reads: "sending" (gray) if onlinePayStatus is 1, else "accept order"
                // (gray) if payInfo is "1", else "go pay" (red). That last case is visible only
                // when the dealer supports online payment.
                if (TextUtils.isEmpty(item.arrivalDate)) {
                    view.mSyTime.setText(mContext.getResources().getString(R.string.order_time_estimate) + "\n"
                            + item.deliverDate);
                    accpetReroId = (item.onlinePayStatus == 1)
                            ? R.string.wr_buyer_order_sending
                            : (item.payInfo.equals("1")) ? R.string.wr_buyer_accept_order : R.string.go_pay;
                    colorId = (item.onlinePayStatus == 1)
                            ? R.drawable.saler_shape_bg_border_gray_solid_white
                            : (item.payInfo.equals("1")) ? R.drawable.saler_shape_bg_border_gray_solid_white
                                    : R.drawable.saler_shape_bg_red_border_order;
                    setBtnViewStyle(view.mOkButton, accpetReroId, colorId,
                            (item.onlinePayStatus == 1)
                                    ? mContext.getResources().getColor(R.color.bg_border_gray)
                                    : (item.payInfo.equals("1")) ? mContext.getResources().getColor(R.color.bg_border_gray)
                                            : mContext.getResources().getColor(R.color.red_ff6633),
                            (item.onlinePayStatus == 1 || item.payInfo.equals("1"))
                                    ? View.VISIBLE
                                    : isSupportOline ? View.VISIBLE : View.GONE);
                } else {

                    // After arrival, unpaid orders whose payInfo isn't "1" get a red "go pay"
                    // button. All others get "accept order", or a gray "paying" label when the
                    // order number is in mPaidOrders.
                    view.mSyTime.setText(mContext.getResources().getString(R.string.order_time_actual) + "\n"
                            + UtilsDate.formatDate(Long.parseLong(item.arrivalDate), "yyyy-MM-dd HH:mm:ss"));

                    if (item.onlinePayStatus != 1 && !item.payInfo.equals("1")) {

                        setBtnViewStyle(view.mOkButton, R.string.go_pay, R.drawable.saler_shape_bg_red_border_order,
                                mContext.getResources().getColor(R.color.C3),
                                View.VISIBLE);

                    } else {
                        accpetReroId = R.string.wr_buyer_accept_order;

                        colorId = R.drawable.saler_shape_bg_red_border_order;

                        int textColor;

                        if (mPaidOrders.contains(item.orderNo)) {
                            accpetReroId = R.string.wr_buyer_pay_order_paying;
                            colorId = R.drawable.saler_shape_bg_border_gray_solid_white;
                            textColor = mContext.getResources().getColor(R.color.bg_border_gray);
                        } else {
                            textColor = mContext.getResources().getColor(R.color.C3);
                        }

                        setBtnViewStyle(view.mOkButton, accpetReroId, colorId,
                                textColor,
                                View.VISIBLE, 0);
                    }
                }

                break;

            // Status 7: the order is complete, and the price label reads as the actual amount
            // paid.
            case 7:
                priceTitle  = mContext.getString(R.string.fact_payment);



                view.mOrderAgainBtn.setVisibility(View.VISIBLE);
                view.mOrderTypeTv.setText(R.string.retail_order_have_got);
                view.mPayNow.setVisibility(View.GONE);
                // An endDate of 0 counts as unset, and the creation time is shown instead.
                if (item.endDate == 0) {
                    view.mSyTime.setText(mContext.getResources().getString(R.string.order_time_complete) + "\n"
                            + UtilsDate.formatDate(item.createTime, "yyyy-MM-dd HH:mm:ss"));
                } else {
                    view.mSyTime.setText(mContext.getResources().getString(R.string.order_time_complete) + "\n"
                            + UtilsDate.formatDate(item.endDate, "yyyy-MM-dd HH:mm:ss"));
                }


                // The remark button appears unless reviewed is exactly "1". A null reviewed value
                // also shows it.
                if (!"1".equals(item.reviewed)) {
                    setBtnViewStyle(view.mOkButton, R.string.wr_buyer_remark,
                            R.drawable.saler_shape_bg_border_gray_solid_white,
                            mContext.getResources().getColor(R.color.black),
                            View.VISIBLE);

                } else {
                    view.mOkButton.setVisibility(View.GONE);
                }
                // For completed orders payInfo "2" selects the _new string, the reverse of the
                // status 1 and 6 branches.
                if (item.onlinePayStatus!= 0 && item.onlinePayStatus != 1) {
                    if(item.payInfo.equals("2"))
                    {
                        view.mPayMode.setText((R.string.retail_order_pay_off_line_new));
                    }else{
                        view.mPayMode.setText((R.string.retail_order_pay_off_line));
                    }
                }
                break;


                // 已关闭
            case 11:

                // Status 11 is a closed order: no OK or pay-now button, a reorder button, and the
                // close time taken from updated like the cancelled case.
                view.mOkButton.setVisibility(View.GONE);
                view.mPayNow.setVisibility(View.GONE);

                fillAgainButtonView(item, view);

                if (!TextUtils.isEmpty(item.updated)) {
                    view.mSyTime.setText(mContext.getResources().getString(R.string.order_time_closed) + "\n"
                            + UtilsDate.formatDate(Long.parseLong(item.updated),"yyyy-MM-dd HH:mm:ss"));
                } else {
                    view.mSyTime.setText("");
                }

                view.mOrderTypeTv.setText(R.string.retail_order_closed);
                break;
        default:
            break;
        }

        // The discount line appears only for a non-zero payOccurrenceDiscount, e.g. 3 gives the
        // reduced label followed by "3.00".
        if (item.payOccurrenceDiscount != 0) {
            view.mTvReduce.setText(mContext.getString(R.string.orderinfo_reduced) + mDf.format(item.payOccurrenceDiscount));
            view.mTvReduce.setVisibility(View.VISIBLE);

        } else {
            view.mTvReduce.setVisibility(View.GONE);
        }

        // Runs after the switch so its payment text and pay-now hiding override what the status
        // branches set.
        setPayTypeInfo(item, view);
        fillPriceView(priceTitle, item.getRealTotalPrice(), view.mPayReceiveTagTextView);
        fillPromotionView(item, view);
    }


    /**
     * 设置支付方式信息
     */

    private void setPayTypeInfo(M731Response item, ViewHolder view) {

        // Works only when onlinePayStatus is 0 or 1 and payInfo is non-empty; otherwise the text
        // set in fill4Saler stays. payInfo must be numeric, or parseInt throws
        // NumberFormatException.
        if (!(item.onlinePayStatus == 0 || item.onlinePayStatus == 1)
                || TextUtils.isEmpty(item.payInfo)) {
            return;
        }
        Integer payInfoInt = Integer.parseInt(item.payInfo);
        String payInfoStr;
        switch (payInfoInt) {
            case PAY_METHOD_CASH:
                // Cash before arrival shows the delivery text; once an arrival date exists it
                // shows the cash text.
                if (TextUtils.isEmpty(item.arrivalDate)) {
                    payInfoStr = PAY_DELIVERY_STR;
                    break;
                }
                payInfoStr = PAY_CASH_STR;
                break;
            case PAY_METHOD_PURSE_SDK:
            case PAY_METHOD_PURSE:
                payInfoStr = PAY_DELIVERY_STR;
                break;
            case PAY_METHOD_NO:
                payInfoStr = "";
                break;
            case PAY_METHOD_LAKALA_SDK:
                payInfoStr = PAY_QUICK_STR;
                break;
            case PAY_METHOD_LAKALA_WX:
                payInfoStr = PAY_WX_SCAN_STR;
                break;
            case PAY_METHOD_LAKALA_MPOS:
                payInfoStr = PAY_CARD_STR;
                break;
            case PAY_BY_ALIPAY_IN:
                payInfoStr = PAY_BY_ALIPAY;
                break;
            case PAY_BY_ALIPAY_SAOMA_IN:
                payInfoStr = PAY_BY_ALIPAY_SAOMA;
                break;
            case PAY_ONESELF_ZHIFU:
                payInfoStr = PAY_ONESELF_ZHIFU_STR;
                break;
            case PAY_BY_TRANSFER:
                payInfoStr = PAY_TRANSFER;
                break;
            default:
                payInfoStr = "";
                break;
        }

        // Orders from source "hph002" not yet paid online show the mobile text, whatever payInfo
        // chose.
        if ("hph002".equals(item.orderSource) &&item.onlinePayStatus==0){
            payInfoStr = PAY_MOBILE;
        }

        // Appends a suffix. Status 2 always gets the "cope" text. Otherwise, online-paid or
        // completed orders get "already", and the rest get "payment". Example: payInfo cash,
        // arrival set, onlinePayStatus 1, status 6 gives the cash text plus "already", with
        // pay-now hidden.
        if (item.onlinePayStatus == 1 || item.status == 7) {

            if (item.status == 2) {

                payInfoStr += WinBase.getApplicationContext().getString(R.string.pay_method_cope);

            } else {

                payInfoStr += WinBase.getApplicationContext().getString(R.string.pay_method_already);
            }

            view.mPayNow.setVisibility(View.GONE);
        } else {

            if (item.status == 2) {

                payInfoStr += WinBase.getApplicationContext().getString(R.string.pay_method_cope);
            } else {

                payInfoStr += WinBase.getApplicationContext().getString(R.string.pay_method_payment);
            }
        }

        view.mPayMode.setText(payInfoStr);
    }

    /**
     * Every order passed in gets a visible reorder button. It is enabled only when orderSource is
     * empty, though fillPromotionView later sets the final enabled state.
     */
    private void fillAgainButtonView(M731Response item, ViewHolder view) {

        //有订单来源的订单不能再来一单
        if (TextUtils.isEmpty(item.orderSource)) {
            setBtnViewStyle(view.mOrderAgainBtn, R.string.retail_order_again, R.drawable.saler_shape_bg_border_gray_solid_white,
                    mContext.getResources().getColor(R.color.black), View.VISIBLE);
            view.mOrderAgainBtn.setEnabled(true);
        }else{
            setBtnViewStyle(view.mOrderAgainBtn, R.string.retail_order_again, R.drawable.saler_shape_bg_border_gray_solid_white,
                    R.color.bg_border_gray, View.VISIBLE);
            view.mOrderAgainBtn.setEnabled(false);

        }
    }

    /**
     * Status 1 cancel button, enabled with C10 text for orders without a source and grayed and
     * disabled for orders with one.
     */
    private void fillOkButtonView(M731Response item, ViewHolder view) {

        if (TextUtils.isEmpty(item.orderSource)) {
            setBtnViewStyle(view.mOkButton, R.string.wr_cancel_order, R.drawable.saler_shape_bg_border_gray_solid_white,
                    mContext.getResources().getColor(R.color.C10), View.VISIBLE);
            view.mOkButton.setEnabled(true);
        }else{
            setBtnViewStyle(view.mOkButton, R.string.wr_cancel_order, R.drawable.saler_shape_bg_border_gray_solid_white,
                    mContext.getResources().getColor(R.color.bg_border_gray), View.VISIBLE);
            view.mOkButton.setEnabled(false);
        }
    }

    /**
     * 是否显示促销图片
     */
    private void fillPromotionView(M731Response item, ViewHolder view) {
        // Runs last, so it sets the reorder button's final background, text color and enabled
        // state. Passing the button's current visibility keeps whatever the status branch decided.
        // Among sourced orders only "hph002" stays enabled. setEnabled is applied even when a
        // "shy" user has the button hidden.
        if ( !TextUtils.isEmpty(item.orderSource)) {
            mImageManager.displayImage(item.orderImage, view.mPromotion);
            view.mPromotion.setVisibility(View.VISIBLE);
            setBtnViewByBackGround(view.mOrderAgainBtn, R.drawable.saler_shape_bg_border_gray_solid_white,
                    mContext.getResources().getColor(R.color.bg_border_gray), view.mOrderAgainBtn.getVisibility(), 0);
            if(!item.orderSource.equals("hph002"))
            {
                view.mOrderAgainBtn.setEnabled(false);
            }else{
                view.mOrderAgainBtn.setEnabled(true);
            }
        } else {
            view.mPromotion.setVisibility(View.GONE);
            setBtnViewByBackGround(view.mOrderAgainBtn, R.drawable.saler_shape_bg_border_order_again,
                    mContext.getResources().getColor(R.color.C0), view.mOrderAgainBtn.getVisibility(), 0);
            view.mOrderAgainBtn.setEnabled(true);
        }
    }

    /**
     * Same as setBtnViewStyle, but it keeps the button's existing text.
     */
    private void setBtnViewByBackGround(Button okBtn, int bg, int color, int visibility, int leftDrawable) {

        if("shy".equals(mUserInfo.getString("tag")))
        {
            okBtn.setVisibility(View.GONE);
        }
        else
        {
            okBtn.setVisibility(visibility);

            if (visibility == View.VISIBLE) {
                // setBackgroundResource can replace padding with the new background's own padding,
                // so left and right padding are read first and restored. Top and bottom are forced
                // to 0.
                int pl = okBtn.getPaddingLeft();
                int pr = okBtn.getPaddingRight();
                int pt = 0;
                int pb = 0;

                okBtn.setBackgroundResource(bg);
                okBtn.setTextColor(color);
                okBtn.setPadding(pl, pt, pr, pb);
                // setCompoundDrawables draws nothing unless bounds are set, hence setBounds from
                // the drawable's minimum size. A value of 0 clears any icon left by a recycled
                // row.
                if (leftDrawable != 0) {
                    Drawable drawable = mContext.getResources().getDrawable(leftDrawable);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    okBtn.setCompoundDrawables(drawable, null, null, null);
                }else {
                    okBtn.setCompoundDrawables(null, null, null, null);
                }
            }
        }
    }

    /**
     * Overload with no left icon.
     */
    private void setBtnViewStyle(Button okBtn, int txt, int bg, int color, int visibility) {

        setBtnViewStyle(okBtn, txt, bg, color, visibility, 0);
    }

    /**
     * 设置按钮的样式
     */
    private void setBtnViewStyle(Button okBtn, int txt, int bg, int color, int visibility, int leftDrawable) {

        // "shy" users get the button hidden. For any visibility other than VISIBLE only visibility
        // changes, and text, background and color keep their previous values.
        if("shy".equals(mUserInfo.getString("tag"))){

            okBtn.setVisibility(View.GONE);

        }else{

            okBtn.setVisibility(visibility);

            if (visibility == View.VISIBLE) {
                int pl = okBtn.getPaddingLeft();
                int pr = okBtn.getPaddingRight();
                int pt = 0;
                int pb = 0;

                okBtn.setText(txt);
                okBtn.setBackgroundResource(bg);
                okBtn.setTextColor(color);
                okBtn.setPadding(pl, pt, pr, pb);
                if (leftDrawable != 0) {
                    Drawable drawable = mContext.getResources().getDrawable(leftDrawable);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    okBtn.setCompoundDrawables(drawable, null, null, null);
                }else {
                    okBtn.setCompoundDrawables(null, null, null, null);
                }
            }
        }
    }

    /**
     * 填充订单价格
     */
    private void fillPriceView(String priceTitle, double price, TextView view) {
        // Example: 12.5 is shown as "¥12.50".
        String priceTxt = '¥' + mDf.format(price);
        view.setText(priceTxt);
    }


    // 再来一单
    private View.OnClickListener mOrderAgaionClick = new View.OnClickListener() {

        @Override
        public void onClick(View v) {

            // Reorders only when a location is known; otherwise the click is silently ignored. The
            // order's full product list goes into the cart with opType 1 and isShow "2".
            if (UtilsLocation.isLocationed(mLat, mLon)) {
                M731Response m731Item = (M731Response) v.getTag();
                String dealerId = m731Item.dealer.id;
                addItemToCart(1, dealerId, m731Item.products, "2", mShopCallback);
            }
        }
    };

    /**
     * Pay-now forwards the tagged order straight to the listener.
     */
    private View.OnClickListener mPayNowClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            M731Response m731Item = (M731Response) v.getTag();
            mListener.payNow(m731Item);
        }
    };

    /**
     * Result of the reorder cart request. Both outcomes hand their UI work to a ForeTask, so the
     * toast and the listener call happen in its onFore step, not directly in the callback.
     */
    private IMallCallback<Integer> mShopCallback = new IMallCallback<Integer>() {

        @Override
        public void onFail(int errorCode, String msg, String json) {
            new ForeTask() {

                @Override
                public void onFore() {
                    // Uses the message mapped from errorCode; an empty mapping falls back to the
                    // generic request-error string.
                    final String tipMsg = ErrorInfoConstants.getErrMsg(errorCode);
                    if(!TextUtils.isEmpty(tipMsg)) {
                        WinToast.show(mContext, tipMsg);
                    }else {
                        WinToast.show(mContext, R.string.mall_request_error);
                    }
                }
            }.start();
        }

        @Override
        public void onSucc(Integer result, String json) {

            new ForeTask() {

                @Override
                public void onFore() {

                    // A successful add only notifies the listener, which may be null.
                    if (mListener != null) {
                        mListener.orderAgain();
                    }

                }
            }.start();

        }
    };


    /**
     * Shared handler for the OK, online-contact and call buttons, chosen by view id. Any other
     * tagged view is treated as the OK button and handled by status. In status 6 the choice
     * mirrors the label: before arrival, online-paid does nothing, payInfo "1" settles with the
     * flag true, and others settle plainly. After arrival, paid orders settle with the flag true
     * unless already in mPaidOrders.
     */
    @Override
    public void onClick(View v) {

        if (v.getTag() instanceof M731Response) {
            M731Response mitem = (M731Response) v.getTag();
            if(v.getId() == R.id.conect_online_dealer){
                mListener.conectOnline(mitem);

            }else if (v.getId() == R.id.btn_call){

                mListener.callTel();
            } else {

                if (mitem.status == 6) {

                    if (TextUtils.isEmpty(mitem.arrivalDate)) {
                        if (mitem.onlinePayStatus != 1) {
                            if (mitem.payInfo.equals("1")) {
                                mListener.orderSettle(mitem, true);
                            } else {
                                mListener.orderSettle(mitem);
                            }
                        }
                    } else {
                        if (mitem.onlinePayStatus != 1
                                && !mitem.payInfo.equals("1")) {
                            mListener.orderSettle(mitem);
                        } else {
                            if (mPaidOrders.contains(mitem.orderNo)) {
                                mListener.orderSettle(mitem);
                            } else {
                                mListener.orderSettle(mitem, true);
                            }
                        }
                    }
                } else if (mitem.status == 1) {
                    //取消订单
                    mListener.cancelOrder(mitem);
                }
                else if (mitem.status == 7) {
                    mListener.orderRemark(mitem);
                }
            }
        }
    }


    //商品加入购物车
    public void addItemToCart(int opType, String dealerId, List<Product731> prodList, String isShow, IMallCallback<Integer> callback704) {
        // Builds one checked ProdInfo per product, using the order's dealer id for every line. A
        // null list sends an empty request. The request also carries isShow and the current mLat
        // and mLon before going to prod2ShoppingCart.
        List<ProdInfo> infos = new ArrayList<ProdInfo>();
        if (prodList != null) {
            for (Product731 pd : prodList) {
                ProdInfo info = new ProdInfo();
                info.setProdId(pd.sysno);
                info.setDealId(dealerId);
                info.setRealDealerId(pd.realDealerId);
                info.setSonProd(pd.sonProd);
                info.setProdNum(pd.count);
                info.setIsCheck(1);
                infos.add(info);
            }
        }

        M704Request m704Request = MallRetailSalerManager.initM704Request(mContext, opType, infos, "1");

        m704Request.setIsShow(isShow);
                m704Request.setmLat(mLat);
                m704Request.setmLon(mLon);

        MallRetailSalerManager.prod2ShoppingCart(mContext, m704Request, callback704);
    }

    /**
     * Implemented by the screen hosting the list; every button action ends in one of these calls.
     * orderSettle has a plain form and one with a boolean flag, and onClick chooses between them.
     */
    public interface IRetailOrderListener{
        void conectOnline(M731Response item);
        void orderSettle(M731Response item);
        void orderSettle(M731Response item, boolean isDo2ForceLoc);
        void payNow(M731Response item);
        void orderAgain();
        void cancelOrder(M731Response item);
        void callTel();
        void orderRemark(M731Response item);
        
    }
    
     /**
      * Caches the row's views once per inflated layout. mPayMode and mTvReduce are private, but
      * the adapter can still reach them because ViewHolder is an inner class.
      */
     public class ViewHolder{
        
        public TextView mBrandTextView;
        public LinearLayout mImageLinearlayout;
        public Button mOrderAgainBtn;
        public Button mOkButton;
        public Button mPayNow;
        public Button mCallBtn;
        
        public TextView mPayReceiveTagTextView;
        public TextView mCountView;
        public TextView mSyTime;
        public TextView mOrderTypeTv;
        private TextView mPayMode;
        private TextView mTvReduce;

        public ImageView mConectOnline;
        public ImageView mPromotion;

        
        public ViewHolder(View view){

           mBrandTextView = (TextView)view.findViewById(R.id.brand_textview);
           mImageLinearlayout = (LinearLayout)view.findViewById(R.id.image_linearlayout);
           mOrderAgainBtn = (Button)view.findViewById(R.id.orderAgainBtn);
           mOkButton = (Button)view.findViewById(R.id.ok_button);
           mPayNow = (Button)view.findViewById(R.id.payNow);
           mCallBtn = (Button)view.findViewById(R.id.btn_call);
           mPayReceiveTagTextView = (TextView)view.findViewById(R.id.payreceive_money);
           mCountView = (TextView)view.findViewById(R.id.retail_order_count_v);
           mSyTime = (TextView)view.findViewById(R.id.orderTimeTV);
           mOrderTypeTv = (TextView)view.findViewById(R.id.orderTypeTV);
           mPayMode = (TextView)view.findViewById(R.id.tv_paymode);
           mTvReduce = (TextView)view.findViewById(R.id.tv_reduce);
           mConectOnline= (ImageView)view.findViewById(R.id.conect_online_dealer);
           mPromotion = (ImageView) view.findViewById(R.id.miv_promotion);
        }
        
    }

}
