/*
 * Binds a list of orders into recycler rows: up to three product thumbnails, item and piece
 * counts, a status-dependent time line and label, payment text, discount, total price and a set of
 * action buttons. fillData first resets the reused holder to defaults, then fill4Saler switches on
 * the order status, and then reduce, setPayTypeInfo, fillPriceView and fillPromotionView run in
 * that order, so later steps can overwrite text, visibility or enabled state set earlier. Button
 * clicks are turned into action codes for IRetailOrderListener. The reorder button instead builds
 * an M704Request from the order's products and sends it through MallRetailSalerManager, using the
 * stored coordinates and reporting back through mShopCallback. State shared across rows is the
 * paid-order number list, the latitude/longitude strings and the user info whose "tag" value can
 * hide every styled button.
 */
package fenvitra.net.zenvotro.wincrm.frame.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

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
import net.zenvotro.winbase.utils.UtilsCollections;
import net.zenvotro.winbase.utils.UtilsDate;
import net.zenvotro.winbase.utils.UtilsLocation;
import net.zenvotro.winbase.utils.UtilsNumber;
import net.zenvotro.winbase.utils.UtilsScreen;
import net.zenvotro.winbase.winif.IMallCallback;

import fenvitra.net.zenvotro.wincrm.R;
import fenvitra.net.zenvotro.wincrm.frame.adapter.holder.OrderViewHolder;
import fenvitra.net.zenvotro.wincrm.frame.fragment.impl.IOrderConstants;
import fenvitra.net.zenvotro.wincrm.frame.winretail.MallRetailSalerManager;

/**
 * Also acts as the click listener for the confirm, chat and call buttons of every row, telling
 * them apart by view id in onClick, and takes its action and pay-method constants from
 * IOrderConstants.
 */
public class RecyclerOrderAdapter extends RecyclerView.Adapter<OrderViewHolder> implements View.OnClickListener, IOrderConstants {

    private Context mContext;
    /**
     * Held by reference, not copied; setDatas swaps it, and getItemCount treats null as an empty
     * list.
     */
    private List<M731Response> mOrders;
    private IRetailOrderListener mListener;
    /**
     * A single params instance is shared by every thumbnail ImageView: a square of mImgWidth with
     * mMargin on the right.
     */
    private LinearLayout.LayoutParams mParams;
    private ImageManager mImageManager;
    private int mImgWidth;
    private int mMargin;
    private final static int SHOW_IMG_COUNT = 4;
    /**
     * Order numbers checked with contains on each bind and click; held by reference, so changes
     * the caller makes show up on the next rebind.
     */
    private List<String> mPaidOrders;
    /**
     * Set through setLat and setLon; both are checked before reordering and copied into the cart
     * request.
     */
    private String mLat;
    private String mLon;
    /**
     * Read once, when the instance is created; only its "tag" string is used, by the two
     * button-style helpers.
     */
    private IWinUserInfo mUserInfo = WinUserManagerHelper.getUserManager(mContext).getUserInfo();

    public RecyclerOrderAdapter(Context context, List<M731Response> orders, IRetailOrderListener listener, List<String> paidOrders) {
        mContext = context;
        mOrders = orders;
        mListener = listener;
        mImageManager = ImageManager.getInstance();
        // Half of the dimension resource becomes the gap to the right of each thumbnail.
        mMargin = mContext.getResources().getDimensionPixelOffset(R.dimen.retail_commit_order_prod_margin) / 2;
        // Sized so five squares and four gaps span the screen: a 1080 px screen with a 20 px
        // dimension gives mMargin 10 and (1080 - 40) / 5 = 208 px per image.
        mImgWidth = (UtilsScreen.getScreenWidth(mContext) - mMargin * 4) / 5;
        mPaidOrders = paidOrders;
        mParams = new LinearLayout.LayoutParams(mImgWidth, mImgWidth);
        mParams.setMargins(0, 0, mMargin, 0);
    }
    /**
     * Replaces the list reference and redraws every row; there are no per-item change
     * notifications.
     */
    public void setDatas(List<M731Response> datas) {
        this.mOrders = datas;
        this.notifyDataSetChanged();
    }
    /**
     * Latitude is kept as a string and only passed on to UtilsLocation.isLocationed and the cart
     * request.
     */
    public void setLat(String lat) {
        this.mLat = lat;
    }
    public void setLon(String lon) {
        this.mLon = lon;
    }
    @Override
    public OrderViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // attachToRoot is false because RecyclerView attaches the row itself; the parent is passed
        // only so the row's layout params get resolved.
        return new OrderViewHolder(LayoutInflater.from(mContext)
                .inflate(R.layout.saler_item_cmmn_order_p, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(OrderViewHolder orderViewHolder, int i) {
        // Every bind redraws the full row from this order, so any state left by an earlier order
        // on the reused holder is overwritten or reset.
        fillData(mOrders.get(i), orderViewHolder);
    }

    @Override
    public int getItemCount() {
        // Returns 0 for a null or empty list, so the adapter can be built before any data arrives.
        return !UtilsCollections.isEmpty(mOrders) ? mOrders.size() : 0;
    }

    /**
     * Resets and fills one row; the fixed-visibility and listener calls here act as defaults, and
     * fill4Saler then changes them per status.
     */
    private void fillData(final M731Response item, final OrderViewHolder holder) {
        // Exactly three thumbnail slots are handled. ImageViews that a reused holder already has
        // are reused, so the row never grows past three children.
        for (int i = 0; i < 3; i++) {

            ImageView img;

            // A recycled holder may already have the view for this slot; only missing slots get a
            // new ImageView, styled once when it is created.
            if (holder.mImageLinearlayout.getChildCount() > i) {

                img = (ImageView) holder.mImageLinearlayout.getChildAt(i);

            } else {

                img = new ImageView(mContext);

                img.setPadding(2, 2, 2, 2);

                img.setBackgroundResource(R.drawable.crm_shape_cldr_event_img);

                img.setScaleType(ImageView.ScaleType.FIT_XY);

                img.setLayoutParams(mParams);

                holder.mImageLinearlayout.addView(img);
            }

            // Slots beyond the product count, or every slot when products is null, are hidden, not
            // removed, so they can be reused on a later bind.
            if (item.products != null && i < item.products.size()) {

                Product731 product731 = item.products.get(i);

                // The image's file name is stored as the view tag before the image load starts.
                String tag = FileHelper.getNameFromUri(product731.imageUrl);

                img.setTag(tag);

                img.setVisibility(View.VISIBLE);

                mImageManager.displayImage(product731.imageUrl, img);

            } else {
                img.setVisibility(View.GONE);
            }
        }
        // typeCount is the number of product entries and count is the sum of their quantities,
        // e.g. counts 2 and 3 give typeCount 2 and count 5; a null or empty list shows 0 and 0.
        int count = 0;
        int typeCount = 0;
        if (item.products != null && !item.products.isEmpty()) {
            for (Product731 p : item.products) {
                count += p.count;
                typeCount++;
            }
        }
        holder.mCountView.setText(mContext.getString(R.string.retail_order_prodcount3, typeCount, count));
        // Every button gets the bound order as its tag, so the click handlers read the current
        // order from the view and not from a captured variable.
        holder.mOkButton.setOnClickListener(this);
        holder.mOkButton.setTag(item);
        // Confirm, call and discount views start hidden on every bind, because the holder may
        // carry state from another order; status handling shows them again when needed.
        holder.mOkButton.setVisibility(View.GONE);
        holder.mOkButton.setFocusable(false);
        holder.mOrderAgainBtn.setTag(item);
        holder.mPayNow.setTag(item);
        holder.mPayNow.setFocusable(false);
        holder.mOrderAgainBtn.setFocusable(false);
        holder.mPayNow.setOnClickListener(mPayNowClickListener);
        holder.mOrderAgainBtn.setOnClickListener(mOrderAgaionClick);
        holder.mConectOnline.setOnClickListener(this);
        holder.mConectOnline.setTag(item);
        holder.mPromotion.setTag(item);
        holder.mCallBtn.setOnClickListener(this);
        holder.mCallBtn.setVisibility(View.GONE);
        holder.mCallBtn.setTag(item);
        holder.mCallBtn.setFocusable(false);
        holder.mOrderTypeTv.setTextColor(mContext.getResources().getColor(R.color.C10));
        holder.mConectOnline.setVisibility(View.VISIBLE);
        holder.mTvReduce.setVisibility(View.GONE);
        // Orders whose source is "hph002" never show the chat button; fill4Saler may still hide it
        // for others, in the review-pending case.
        if ("hph002".equals(item.orderSource)) {
            holder.mConectOnline.setVisibility(View.GONE);
        } else {
            holder.mConectOnline.setVisibility(View.VISIBLE);
        }
        fill4Saler(item, holder);

        holder.itemView.setTag(item);
        // The listener reads the itemView tag when clicked, so after a rebind a click reports the
        // order shown now.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mListener.orderCallback(ACTION_ORDER_CLICK, (M731Response) holder.itemView.getTag());
            }
        });

    }

    /**
     * 导购填充
     */
    private void fill4Saler(final M731Response item, final OrderViewHolder view) {
        // Sets the dealer name and status-specific views; isSupportOline is true only when the
        // dealer's payMethods is exactly "1" and gates the pay buttons. Statuses other than 1, 2,
        // 6, 7 and 11 keep the defaults from fillData, but the four steps after the switch always
        // run.
        view.mBrandTextView.setText(item.dealer.name);
        boolean isSupportOline = "1".equals(item.dealer.payMethods);
        // "HDHTHD" orders hide the price description block and its divider line; other orders show
        // both again, since the holder may be recycled.
        if ("HDHTHD".equals(item.orderSource)) {
            view.mLayoutPriceDes.setVisibility(View.GONE);
            view.mImageLine.setVisibility(View.GONE);
        } else {
            view.mLayoutPriceDes.setVisibility(View.VISIBLE);
            view.mImageLine.setVisibility(View.VISIBLE);
        }
        // Each case sets the time line, the status label and the confirm and reorder buttons;
        // payment and discount text are finished after the switch.
        switch (item.status) {
            case 1:
                if ("HDHTHD".equals(item.orderSource)) {
                    // createTime is formatted with the fixed pattern "yyyy-MM-dd HH:mm:ss" under a
                    // title that depends on the order source.
                    view.mSyTime.setText(mContext.getResources().getString(R.string.order_time_commit) + '\n'
                                    + UtilsDate.formatDate(item.createTime, "yyyy-MM-dd HH:mm:ss")
                    );
                } else {
                    view.mSyTime.setText(mContext.getResources().getString(R.string.order_time_start) + '\n'
                                    + UtilsDate.formatDate(item.createTime, "yyyy-MM-dd HH:mm:ss")
                    );
                }

                view.mOrderAgainBtn.setVisibility(View.GONE);
                view.mPayNow.setVisibility(isSupportOline ? View.VISIBLE : View.GONE);
                // When onlinePayStatus is 0 or 1 the payment text is left to setPayTypeInfo; other
                // values pick one of two text resources based on whether payInfo is "2".
                if (item.onlinePayStatus == 0 || item.onlinePayStatus == 1) {

                } else {
                    if (item.payInfo.equals("2")) {
                        view.mPayMode.setText(R.string.retail_order_not_pay_off_line);
                    } else {
                        view.mPayMode.setText(R.string.retail_order_not_pay_off_line_new);
                    }

                }
                // reviewStatus 0 shows the review label and the call button and hides chat; any
                // other value shows the not-confirmed label.
                if (item.reviewStatus == 0) {
                    view.mOrderTypeTv.setText(R.string.retail_order_review);
                    view.mCallBtn.setVisibility(View.VISIBLE);
                    view.mConectOnline.setVisibility(View.GONE);
                    view.mOrderTypeTv.setTextColor(mContext.getResources().getColor(R.color.C10));
                } else {
                    view.mOrderTypeTv.setText(R.string.retail_order_not_confirm);
                    view.mCallBtn.setVisibility(View.GONE);
                }
                // The confirm button in this status always becomes the cancel-order button;
                // onClick maps status 1 to ACTION_CANCEL_ORDER.
                fillOkButtonView(item, view);
                break;
            case 2:
                view.mOkButton.setVisibility(View.GONE);
                view.mPayNow.setVisibility(View.GONE);
                // updated is parsed with Long.parseLong, so a non-empty value must be a decimal
                // number or binding throws NumberFormatException; an empty value clears the time
                // line.
                if (!TextUtils.isEmpty(item.updated)) {
                    view.mSyTime.setText(mContext.getResources().getString(R.string.order_time_cancel) + "\n" + UtilsDate.formatDate(Long.parseLong(item.updated), "yyyy-MM-dd HH:mm:ss"));
                } else {
                    view.mSyTime.setText("");
                }
                // Cancelled and closed orders share the reorder button setup; case 11 sets the
                // label but keeps the label color already present in the view.
                fillAgainButtonView(item, view);
                view.mOrderTypeTv.setText(R.string.retial_order_canceled);
                view.mOrderTypeTv.setTextColor(mContext.getResources().getColor(R.color.C10));
                break;
            case 11:
                view.mOkButton.setVisibility(View.GONE);
                view.mPayNow.setVisibility(View.GONE);
                fillAgainButtonView(item, view);
                if (!TextUtils.isEmpty(item.updated)) {
                    view.mSyTime.setText(mContext.getResources().getString(R.string.order_time_closed) + "\n" + UtilsDate.formatDate(Long.parseLong(item.updated), "yyyy-MM-dd HH:mm:ss"));
                } else {
                    view.mSyTime.setText("");
                }
                view.mOrderTypeTv.setText(R.string.retail_order_closed);
                break;
            case 6:
                view.mOrderAgainBtn.setVisibility(View.VISIBLE);
                view.mPayNow.setVisibility(View.GONE);
                view.mOrderTypeTv.setText(R.string.retail_order_to_get);
                if (item.onlinePayStatus == 0 || item.onlinePayStatus == 1) {

                } else {
                    if (item.payInfo.equals("2")) {
                        view.mPayMode.setText(R.string.retail_order_not_pay_off_line);
                    } else {
                        view.mPayMode.setText(R.string.retail_order_not_pay_off_line_new);
                    }
                }
                // With no arrivalDate the delivery date string is shown as it is, not formatted.
                // The confirm button then depends on payment: onlinePayStatus 1 gives a gray
                // label, payInfo "1" gives the accept label, and anything else gives the pay
                // label, shown only when the dealer supports online pay.
                if (TextUtils.isEmpty(item.arrivalDate)) {
                    if ("HDHTHD".equals(item.orderSource)) {
                        view.mSyTime.setText(mContext.getResources().getString(R.string.order_time_send) + "\n"
                                + item.deliverDate);
                    } else {
                        view.mSyTime.setText(mContext.getResources().getString(R.string.order_time_estimate) + "\n"
                                + item.deliverDate);
                    }

                    if (item.onlinePayStatus == 1) {
                        setBtnViewStyle(view.mOkButton, R.string.wr_buyer_order_sending, R.drawable.saler_shape_bg_border_gray_solid_white,
                                ContextCompat.getColor(mContext, R.color.bg_border_gray), View.VISIBLE);
                    } else if ("1".equals(item.payInfo)) {
                        setBtnViewStyle(view.mOkButton, R.string.wr_buyer_accept_order, R.drawable.saler_shape_bg_border_gray_solid_white,
                                ContextCompat.getColor(mContext, R.color.bg_border_gray), View.VISIBLE);
                    } else {
                        setBtnViewStyle(view.mOkButton, R.string.retail_order_pay_now, R.drawable.saler_shape_bg_blue_border_order,
                                ContextCompat.getColor(mContext, R.color.C16), isSupportOline ? View.VISIBLE : View.GONE);
                    }
                } else {
                    if ("HDHTHD".equals(item.orderSource)) {
                        // A set arrivalDate is parsed as a long, so it must be numeric, and is
                        // formatted with the same pattern as the other times.
                        view.mSyTime.setText(mContext.getResources().getString(R.string.order_time_send) + "\n" + UtilsDate.formatDate(Long.parseLong(item.arrivalDate), "yyyy-MM-dd HH:mm:ss"));
                    } else {
                        view.mSyTime.setText(mContext.getResources().getString(R.string.order_time_actual) + "\n" + UtilsDate.formatDate(Long.parseLong(item.arrivalDate), "yyyy-MM-dd HH:mm:ss"));
                    }

                    // Paid online or payInfo "1": if the order number is in mPaidOrders the button
                    // shows the paying label in gray, otherwise the accept label in blue. The last
                    // argument 0 means no left icon, the same as the five-argument overload.
                    if (item.onlinePayStatus == 1 || item.payInfo.equals("1")) {
                        int resId = R.string.wr_buyer_accept_order;
                        if (mPaidOrders.contains(item.orderNo)) {
                            resId = R.string.wr_buyer_pay_order_paying;
                            setBtnViewStyle(view.mOkButton, resId, R.drawable.saler_shape_bg_border_gray_solid_white,
                                    ContextCompat.getColor(mContext, R.color.bg_border_gray), View.VISIBLE);
                        } else {
                            setBtnViewStyle(view.mOkButton, resId, R.drawable.saler_shape_bg_blue_border_order,
                                    ContextCompat.getColor(mContext, R.color.C16), View.VISIBLE, 0);
                        }
                    } else {
                        setBtnViewStyle(view.mOkButton, R.string.retail_order_pay_now, R.drawable.saler_shape_bg_blue_border_order,
                                ContextCompat.getColor(mContext, R.color.C16), View.VISIBLE);
                    }
                }
                // Runs after the branches above, so for "HDHTHD" orders it replaces the confirm
                // button's label and style and hides reorder; the button is enabled only once
                // arrivalDate is set.
                if ("HDHTHD".equals(item.orderSource)) {
                    view.mOrderAgainBtn.setVisibility(View.GONE);
                    if (TextUtils.isEmpty(item.arrivalDate)) {
                        setBtnViewStyle(view.mOkButton, R.string.retailsaler_titlebar_payment, R.drawable.saler_shape_bg_border_gray_solid_white,
                                ContextCompat.getColor(mContext, R.color.bg_border_gray), View.VISIBLE);
                        view.mOkButton.setEnabled(false);
                    } else {
                        setBtnViewStyle(view.mOkButton, R.string.retailsaler_titlebar_payment, R.drawable.saler_shape_bg_blue_border_order,
                                ContextCompat.getColor(mContext, R.color.C16), View.VISIBLE);
                        view.mOkButton.setEnabled(true);
                    }
                }
                break;
            case 7:
                view.mOrderAgainBtn.setVisibility(View.VISIBLE);
                view.mOrderTypeTv.setText(R.string.retail_order_have_got);
                view.mPayNow.setVisibility(View.GONE);
                String orderTime;

                if ("HDHTHD".equals(item.orderSource)) {
                    orderTime = mContext.getResources().getString(R.string.order_time_receiving_confirmation);
                } else {
                    orderTime = mContext.getResources().getString(R.string.order_time_complete);
                }
                // An endDate of 0 falls back to createTime for the completion line.
                if (item.endDate == 0) {
                    view.mSyTime.setText(orderTime + "\n" + UtilsDate.formatDate(item.createTime, "yyyy-MM-dd HH:mm:ss"));
                } else {
                    view.mSyTime.setText(orderTime + "\n" + UtilsDate.formatDate(item.endDate, "yyyy-MM-dd HH:mm:ss"));
                }
                //点评
                if (!("1").equals(item.reviewed)) {
                    // The review button appears only while reviewed is not "1"; onClick maps
                    // status 7 to ACTION_EVALUATION.
                    setBtnViewStyle(view.mOkButton, R.string.wr_buyer_remark, R.drawable.saler_shape_bg_blue_border_order,
                            ContextCompat.getColor(mContext, R.color.C16), View.VISIBLE);
                } else {
                    view.mOkButton.setVisibility(View.GONE);
                }
                if (item.onlinePayStatus == 0 || item.onlinePayStatus == 1) {

                } else {
                    // In this status the two payInfo texts are swapped compared with statuses 1
                    // and 6: "2" picks the _new resource here.
                    if (item.payInfo.equals("2")) {
                        view.mPayMode.setText(R.string.retail_order_pay_off_line_new);
                    } else {
                        view.mPayMode.setText(R.string.retail_order_pay_off_line);
                    }

                }
                // "HDHTHD" orders show neither reorder nor review in the completed state,
                // overriding the review decision above.
                if ("HDHTHD".equals(item.orderSource)) {
                    view.mOrderAgainBtn.setVisibility(View.GONE);
                    view.mOkButton.setVisibility(View.GONE);
                }
                break;
            default:
                break;
        }

        // These run after the switch for every status: reduce may show the discount line,
        // setPayTypeInfo may replace mPayMode text and hide the pay button, and fillPromotionView
        // restyles the reorder button while keeping the visibility the switch gave it.
        reduce(item, view);
        setPayTypeInfo(item, view);
        // The price shown is item.getRealTotalPrice() with a "¥" prefix.
        fillPriceView(item.getRealTotalPrice(), view.mPayReceiveTagTextView);
        fillPromotionView(item, view);
    }

    /**
     * 优惠
     */
    private void reduce(M731Response item, OrderViewHolder view) {

        // Builds "<pay-code text><label>: ¥<amount>". Types 1 and 2 use different label pairs,
        // each with a different label depending on whether arrivalDate is set. A zero discount
        // leaves the line hidden as fillData set it.
        String msg = mContext.getString(R.string.order_pay_code);
        switch (item.payDiscountType) {
            case 1:
                if (item.payOccurrenceDiscount != 0) {
                    view.mTvReduce.setVisibility(View.VISIBLE);
                    if (!TextUtils.isEmpty(item.arrivalDate)) {
                        msg = msg + mContext.getString(R.string.order_discounted) + ": ¥" + UtilsNumber.formatMoneyTwo(item.payOccurrenceDiscount);
                    } else {
                        msg = msg + mContext.getString(R.string.order_discount) + ": ¥" + UtilsNumber.formatMoneyTwo(item.payOccurrenceDiscount);
                    }
                    view.mTvReduce.setText(msg);
                }
                break;
            case 2:
                if (item.payOccurrenceDiscount != 0) {
                    view.mTvReduce.setVisibility(View.VISIBLE);
                    if (!TextUtils.isEmpty(item.arrivalDate)) {
                        msg = msg + mContext.getString(R.string.order_freed) + ": ¥" + UtilsNumber.formatMoneyTwo(item.payOccurrenceDiscount);
                    } else {
                        msg = msg + mContext.getString(R.string.order_free) + ": ¥" + UtilsNumber.formatMoneyTwo(item.payOccurrenceDiscount);
                    }
                    view.mTvReduce.setText(msg);
                }
                break;
            default:
                // Any other discount type hides the line explicitly.
                view.mTvReduce.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Only runs when onlinePayStatus is 0 or 1 and payInfo is non-empty. Otherwise mPayMode keeps
     * whatever the status switch wrote, or the text from the holder's last bind.
     */
    private void setPayTypeInfo(M731Response item, OrderViewHolder view) {

        if ((item.onlinePayStatus == 0 || item.onlinePayStatus == 1) && !TextUtils.isEmpty(item.payInfo)) {
            String payStr = "";
            // payInfo must be a numeric string here; a non-numeric value makes Integer.parseInt
            // throw during binding.
            Integer payType = Integer.parseInt(item.payInfo);
            // The case labels are int constants from IOrderConstants and payType is unboxed for
            // the switch; unmatched codes give an empty method name.
            switch (payType) {
                case PAY_METHOD_CASH:
                    // Cash uses the delivery wording until arrivalDate is set and the cash wording
                    // after it.
                    if (TextUtils.isEmpty(item.arrivalDate)) {
                        payStr = PAY_DELIVERY_STR;
                    } else {
                        payStr = PAY_CASH_STR;
                    }
                    break;
                case PAY_METHOD_PURSE_SDK:
                    payStr = PAY_DELIVERY_STR;
                    break;
                case PAY_METHOD_PURSE:
                    payStr = PAY_DELIVERY_STR;
                    break;
                case PAY_METHOD_NO:
                    payStr = "";
                    break;
                case PAY_METHOD_LAKALA_SDK:
                    payStr = PAY_QUICK_STR;
                    break;
                case PAY_METHOD_LAKALA_WX:
                    payStr = PAY_WX_SCAN_STR;
                    break;
                case PAY_METHOD_LAKALA_MPOS:
                    payStr = PAY_CARD_STR;
                    break;
                case PAY_BY_ALIPAY_IN:
                    payStr = PAY_BY_ALIPAY;
                    break;
                case PAY_BY_ALIPAY_SAOMA_IN:
                    payStr = PAY_BY_ALIPAY_SAOMA;
                    break;
                case PAY_ONESELF_ZHIFU:
                    payStr = PAY_ONESELF_ZHIFU_STR;
                    break;
                case PAY_BY_TRANSFER:
                    payStr = PAY_TRANSFER;
                    break;
                default:
                    payStr = "";
                    break;
            }
            // Overrides the mapped name for "hph002" orders that are not yet paid online
            // (onlinePayStatus 0).
            if ("hph002".equals(item.orderSource) && item.onlinePayStatus == 0) {
                payStr = PAY_MOBILE;
            }
            // Appends a suffix. Status 2 always gets the cope suffix. Otherwise paid-online or
            // status 7 gets the already-paid suffix and hides the pay button, and the rest get the
            // payment suffix. Example: payInfo mapping to the WeChat scan label, onlinePayStatus
            // 0, status 1 gives PAY_WX_SCAN_STR plus the payment suffix.
            if (item.onlinePayStatus == 1 || item.status == 7) {
                if (item.status == 2) {
                    // Strings here come from the application context held by WinBase, not from
                    // mContext.
                    payStr = payStr + WinBase.getApplicationContext().getString(R.string.pay_method_cope);
                } else {
                    payStr = payStr + WinBase.getApplicationContext().getString(R.string.pay_method_already);
                }
                view.mPayNow.setVisibility(View.GONE);
            } else {
                if (item.status == 2) {
                    payStr = payStr + WinBase.getApplicationContext().getString(R.string.pay_method_cope);
                } else {
                    payStr = payStr + WinBase.getApplicationContext().getString(R.string.pay_method_payment);
                }
            }
            view.mPayMode.setText(payStr);
        }
    }

    private void fillAgainButtonView(M731Response item, OrderViewHolder view) {
        // A non-empty source other than "hph002" gives a gray, disabled reorder button; an empty
        // source or "hph002" gives a black, enabled one. fillPromotionView later repeats the same
        // split.
        if (!TextUtils.isEmpty(item.orderSource) && !item.orderSource.equals("hph002")) {
            setBtnViewStyle(view.mOrderAgainBtn, R.string.retail_order_again, R.drawable.saler_shape_bg_border_gray_solid_white,
                    ContextCompat.getColor(mContext, R.color.bg_border_gray), View.VISIBLE);
            view.mOrderAgainBtn.setEnabled(false);
        } else {
            setBtnViewStyle(view.mOrderAgainBtn, R.string.retail_order_again, R.drawable.saler_shape_bg_border_black_solid_white,
                    mContext.getResources().getColor(R.color.C10), View.VISIBLE);
            view.mOrderAgainBtn.setEnabled(true);
        }
        // Visibility is decided after styling, so "HDHTHD" orders end up with the button hidden
        // whatever the branch above did.
        if ("HDHTHD".equals(item.orderSource)) {
            view.mOrderAgainBtn.setVisibility(View.GONE);
        } else {
            view.mOrderAgainBtn.setVisibility(View.VISIBLE);
        }
    }

    private void fillOkButtonView(M731Response item, OrderViewHolder view) {
        // Cancel is enabled only for an empty source, "hph002" or "HDHTHD"; any other non-empty
        // source shows a gray, disabled cancel button.
        if (!TextUtils.isEmpty(item.orderSource) && !item.orderSource.equals("hph002") && !item.orderSource.equals("HDHTHD")) {
            setBtnViewStyle(view.mOkButton, R.string.wr_cancel_order, R.drawable.saler_shape_bg_border_gray_solid_white,
                    ContextCompat.getColor(mContext, R.color.bg_border_gray), View.VISIBLE);
            view.mOkButton.setEnabled(false);
        } else {
            setBtnViewStyle(view.mOkButton, R.string.wr_cancel_order, R.drawable.saler_shape_bg_border_black_solid_white,
                    mContext.getResources().getColor(R.color.C10), View.VISIBLE);
            view.mOkButton.setEnabled(true);
        }
    }

    /**
     * Restyles the reorder button without changing its text or visibility: first black and
     * enabled, then gray and disabled for any non-empty source other than "hph002". A non-empty
     * source also loads orderImage into the promotion view; an empty source hides it.
     */
    private void fillPromotionView(M731Response item, OrderViewHolder view) {
        //添加促销
        setBtnViewByBackGround(view.mOrderAgainBtn, R.drawable.saler_shape_bg_border_black_solid_white,
                mContext.getResources().getColor(R.color.C10), view.mOrderAgainBtn.getVisibility(), 0);
        view.mOrderAgainBtn.setEnabled(true);
        if (!TextUtils.isEmpty(item.orderSource)) {
            mImageManager.displayImage(item.orderImage,
                    view.mPromotion);
            view.mPromotion.setVisibility(View.VISIBLE);
            if (!item.orderSource.equals("hph002")) {
                setBtnViewByBackGround(view.mOrderAgainBtn, R.drawable.saler_shape_bg_border_gray_solid_white,
                        mContext.getResources().getColor(R.color.bg_border_gray), view.mOrderAgainBtn.getVisibility(), 0);
                view.mOrderAgainBtn.setEnabled(false);
            }
        } else {
            view.mPromotion.setVisibility(View.GONE);
        }
    }

    private void setBtnViewByBackGround(Button okBtn, int background, int color,
                                        int visibility, int leftDrawable) {
        // A user-info "tag" of "shy" hides the button whatever visibility was asked for, so for
        // that user every styled button stays hidden.
        if ("shy".equals(mUserInfo.getString("tag"))) {
            okBtn.setVisibility(View.GONE);
        } else {
            okBtn.setVisibility(visibility);
            // Styling is applied only when the button is shown; a hidden button keeps its earlier
            // background and color.
            if (visibility == View.VISIBLE) {
                // Horizontal padding is read before the background changes because
                // setBackgroundResource can replace the view's padding with the drawable's. It is
                // then restored, with top and bottom forced to 0.
                int paddingLeft = okBtn.getPaddingLeft();
                int paddingRight = okBtn.getPaddingRight();
                int paddingTop = 0;
                int paddingBottom = 0;
                okBtn.setBackgroundResource(background);
                okBtn.setTextColor(color);
                okBtn.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
                if (leftDrawable != 0) {
                    Drawable drawable = mContext.getResources().getDrawable(leftDrawable);
                    // setCompoundDrawables uses the drawable's own bounds, so they are set to its
                    // minimum size first or the icon would not be drawn.
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    okBtn.setCompoundDrawables(drawable, null, null, null);
                } else {
                    okBtn.setCompoundDrawables(null, null, null, null);
                }
            }
        }
    }

    private void setBtnViewStyle(Button okBtn, int txt, int background, int color,
                                 int visibility) {
        // Delegates with leftDrawable 0, which clears any left icon left from an earlier bind.
        this.setBtnViewStyle(okBtn, txt, background, color, visibility, 0);
    }

    private void setBtnViewStyle(Button okBtn, int txt, int background, int color,
                                 int visibility, int leftDrawable) {
        // Same as setBtnViewByBackGround but also sets the label; the text changes only when the
        // button ends up visible.
        if ("shy".equals(mUserInfo.getString("tag"))) {
            okBtn.setVisibility(View.GONE);
        } else {
            okBtn.setVisibility(visibility);
            if (visibility == View.VISIBLE) {
                okBtn.setText(txt);
                int paddingLeft = okBtn.getPaddingLeft();
                int paddingRight = okBtn.getPaddingRight();
                int paddingTop = 0;
                int paddingBottom = 0;
                okBtn.setBackgroundResource(background);
                okBtn.setTextColor(color);
                okBtn.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
                if (leftDrawable != 0) {
                    Drawable drawable = mContext.getResources().getDrawable(leftDrawable);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    okBtn.setCompoundDrawables(drawable, null, null, null);
                } else {
                    okBtn.setCompoundDrawables(null, null, null, null);
                }
            }
        }
    }

    private void fillPriceView(double price, TextView view) {
        // The total is formatted with UtilsNumber.formatMoneyTwo and prefixed with "¥".
        String priceTxt = "¥" + UtilsNumber.formatMoneyTwo(price);
        view.setText(priceTxt);
    }

    /**
     * Handles the confirm, chat and call buttons. Views whose tag is not an M731Response are
     * ignored, and the confirm case is chosen by the order's status, not by the button's label.
     */
    @Override
    public void onClick(View v) {
        if (v.getTag() instanceof M731Response) {
            M731Response mitem = (M731Response) v.getTag();
            if (v.getId() == R.id.conect_online_dealer) {
                mListener.orderCallback(ACTION_CHAT_ONLINE, mitem);
            } else if (v.getId() == R.id.btn_call) {
                // The call action passes null for the order.
                mListener.orderCallback(ACTION_TO_CALL, null);

            } else {
                // For status 6 the action mirrors the label chosen in fill4Saler: accept-style
                // labels send ACTION_REL_TIME_FINISH, and pay or paying labels send
                // ACTION_GOODS_FINISH. With no arrivalDate and onlinePayStatus 1 nothing is sent.
                if (mitem.status == 6) {
                    //判断是否到货日
                    if (TextUtils.isEmpty(mitem.arrivalDate)) {
                        if (mitem.onlinePayStatus == 1) {
                            // 已在线支付，不处理
                        } else if (mitem.payInfo.equals("1")) {
                            mListener.orderCallback(ACTION_REL_TIME_FINISH, mitem);
                        } else {
                            //立即支付
                            mListener.orderCallback(ACTION_GOODS_FINISH, mitem);
                        }
                    } else {

                        if (mitem.onlinePayStatus == 1 || mitem.payInfo.equals("1")) {
                            if (mPaidOrders.contains(mitem.orderNo)) {
                                //支付中
                                mListener.orderCallback(ACTION_GOODS_FINISH, mitem);
                            } else {
                                //提醒立即收货
                                mListener.orderCallback(ACTION_REL_TIME_FINISH, mitem);
                            }
                        } else {
                            //立即支付
                            mListener.orderCallback(ACTION_GOODS_FINISH, mitem);
                        }
                    }
                } else if (mitem.status == 1) {
                    // Status 1 sends cancel and status 7 sends evaluation; any other status sends
                    // nothing from the confirm button.
                    mListener.orderCallback(ACTION_CANCEL_ORDER, mitem);
                } else if (mitem.status == 7) {//点评
                    mListener.orderCallback(ACTION_EVALUATION, mitem);
                }
            }
        }
    }
    /**
     * Receives one of the ACTION_ constants with the order it concerns; ACTION_TO_CALL and
     * ACTION_TO_CART pass null.
     */
    public interface IRetailOrderListener {

        /**
         * Called for row taps, button clicks and the result of adding to the cart.
         */
        void orderCallback(int type, M731Response item);
    }

    /**
     * Result handler for the cart request made by the reorder button; both outcomes run their work
     * inside ForeTask.onFore.
     */
    private IMallCallback<Integer> mShopCallback = new IMallCallback<Integer>() {
        @Override
        public void onFail(int errCode, String msg, String jsonStr) {
            new ForeTask() {
                @Override
                public void onFore() {
                    // Shows the message ErrorInfoConstants maps to the error code, or the generic
                    // mall request error when that lookup gives an empty message.
                    String errMsg = ErrorInfoConstants.getErrMsg(errCode);
                    if (!TextUtils.isEmpty(errMsg)) {
                        WinToast.show(mContext, errMsg);
                    } else {
                        WinToast.show(mContext, R.string.mall_request_error);
                    }

                }
            }.start();
        }

        @Override
        public void onSucc(Integer result, String jsonStr) {
            new ForeTask() {
                @Override
                public void onFore() {
                    if (mListener != null) {
                        // On success the listener gets ACTION_TO_CART with no order; the Integer
                        // result is not used.
                        mListener.orderCallback(ACTION_TO_CART, null);
                    }
                }
            }.start();
        }
    };
    private View.OnClickListener mOrderAgaionClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Until setLat and setLon have given coordinates that UtilsLocation.isLocationed
            // accepts, the click does nothing and shows no message.
            if (UtilsLocation.isLocationed(mLat, mLon)) {
                M731Response item = (M731Response) v.getTag();
                String dealerId = item.dealer.id;
                // Adds every product of the tapped order with shop type 1 and isShow "2", under
                // the order's dealer id.
                addItemToCart(1, dealerId, item.products, "2", mShopCallback);
            }
        }
    };
    private View.OnClickListener mPayNowClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Pay-now only forwards the tagged order as ACTION_PAY_NOW; no state is checked here.
            M731Response m731Item = (M731Response) v.getTag();
            mListener.orderCallback(ACTION_PAY_NOW, m731Item);
        }
    };
    /**
     * Converts each Product731 into a checked ProdInfo with the product's count and this dealer
     * id; a null list still sends a request with no products.
     */
    public void addItemToCart(int shopType, String dealId, List<Product731> list, String isShow, IMallCallback<Integer> mShopCallback704) {
        List<ProdInfo> prodInfos = new ArrayList<>();
        if (list != null) {
            for (Product731 pd : list) {
                ProdInfo prodInfo = new ProdInfo();
                prodInfo.setProdId(pd.sysno);
                prodInfo.setDealId(dealId);
                prodInfo.setProdNum(pd.count);
                prodInfo.setIsCheck(1);
                prodInfo.setRealDealerId(pd.realDealerId);
                prodInfo.setSonProd(pd.sonProd);
                prodInfos.add(prodInfo);
            }
        }
        // The request is built by MallRetailSalerManager; isShow and the adapter's coordinates are
        // then set on it before it is sent with the caller's callback.
        M704Request m704Request = MallRetailSalerManager.initM704Request(mContext, shopType, prodInfos, "1");
        m704Request.setIsShow(isShow);
        m704Request.setmLat(mLat);
        m704Request.setmLon(mLon);
        MallRetailSalerManager.prod2ShoppingCart(mContext, m704Request, mShopCallback704);
    }
}
