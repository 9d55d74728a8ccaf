/*
 * Order row showing status, time, company name, a strip of product thumbnails, counts, pay mode,
 * amounts, an optional promotion image and a set of buttons supplied by the caller. initView
 * inflates the layout, caches the child views and computes the thumbnail size once from the screen
 * width. setDataSource then fills everything from a WinOrderListItemModel, rebuilding the
 * thumbnail strip and the button row on each call so a reused view shows only the current order.
 * The connect-online icon reports clicks to the listener given through setRetailOrderListener,
 * which must be set before the icon can be clicked.
 */
package net.zenvotro.wingui.winlistview.itemview;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import net.zenvotro.winbase.file.FileHelper;
import net.zenvotro.winbase.libadapter.winimageloader.ImageManager;
import net.zenvotro.winbase.utils.UtilsScreen;
import net.zenvotro.wingui.R;
import net.zenvotro.wingui.winlistview.model.WinOrderListItemModel;

/**
 * Order item view
 */
class WinOrderItemView<T> extends RelativeLayout implements IItemView<T> {

    /**
     * Used for sizing: the width formula leaves room for SHOW_IMG_COUNT margins and SHOW_IMG_COUNT
     * + 1 thumbnails, while setDataSource builds SHOW_IMG_COUNT - 1, that is three, thumbnails.
     */
    private static final int SHOW_IMG_COUNT = 4;
    private TextView mBrandTextView;
    private LinearLayout mImageLinearlayout;
    private LinearLayout mBtnsLayout;
    private TextView mPayReceiveTagTextView;
    private TextView mCountView;
    /**
     * Starts as null. The connect-online click calls it directly.
     */
    private IRetailOrderBtnListener mListener;
    /**
     * Margin in pixels to the right of each thumbnail, truncated from the magin_16 dimension.
     */
    private int mImageMagin;
    private Context mContext;
    private ImageManager mImageManager;
    private TextView mOrderTypeTv;
    private TextView mSyTime;
    private TextView mPayMode;
    private TextView mTvReduce;
    private ImageView mConectOnline;
    private ImageView mPromotion;
    private ImageView mComponIcon;
    /**
     * Side length in pixels of each square thumbnail.
     */
    private int mImgWidth;

    public WinOrderItemView(Context context) {
        super(context);
        initView(context);
    }

    public WinOrderItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public WinOrderItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    private void initView(Context context) {
        // Kept so that setDataSource can create thumbnail views and format strings.
        mContext = context;
        View view = LayoutInflater.from(context).inflate(R.layout.gui_item_cmmn_order_layout, null);
        removeAllViews();
        this.addView(view);

        mBrandTextView = (TextView) view.findViewById(R.id.brand_textview);
        mImageLinearlayout = (LinearLayout) view.findViewById(R.id.image_linearlayout);
        mBtnsLayout = (LinearLayout) view.findViewById(R.id.order_item_btns_layout);
        mPayReceiveTagTextView = (TextView) view.findViewById(R.id.payreceive_money);
        mCountView = (TextView) view.findViewById(R.id.retail_order_count_v);
        mSyTime = (TextView) view.findViewById(R.id.orderTimeTV);
        mOrderTypeTv = (TextView) view.findViewById(R.id.orderTypeTV);
        mPayMode = (TextView) view.findViewById(R.id.tv_paymode);
        mTvReduce = (TextView) view.findViewById(R.id.tv_reduce);
        mConectOnline = (ImageView) view.findViewById(R.id.conect_online_dealer);
        mPromotion = (ImageView) view.findViewById(R.id.miv_promotion);
        mComponIcon = (ImageView) view.findViewById(R.id.order_shop_icon);

        // The dimension value is already in pixels and is used directly as a margin.
        float magin = view.getResources().getDimension(R.dimen.magin_16);
        mImageMagin = (int) magin;
        mImageManager = ImageManager.getInstance();

        int screenWidth = UtilsScreen.getScreenWidth(context);
        // Example: a 1080-pixel screen with a 16-pixel margin gives (1080 - 16 * 4) / (4 + 1) =
        // 1016 / 5 = 203 pixels after integer division.
        mImgWidth = (screenWidth - mImageMagin * SHOW_IMG_COUNT) / (SHOW_IMG_COUNT + 1);

        initListener();
    }

    private void initListener() {

        // Registered once here. A listener replaced later through setRetailOrderListener still
        // takes effect, because the click reads the field on each click.
        mConectOnline.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                //与在线经销商联系
                mListener.conectOnline();
            }
        });
    }

    @Override
    public void setDataSource(T... t) throws Exception {
        // Only t[0] is read, and it must be a WinOrderListItemModel or the cast throws.
        if (t.length <= 0) {
            throw new Exception("setDataSource missing parameters");
        } else {
            // model
            WinOrderListItemModel item = (WinOrderListItemModel) t[0];
            mOrderTypeTv.setText(item.mOrderStatusStr);
            mSyTime.setText(item.mOrderTimeStr);
            mBrandTextView.setText(item.mCompanyName);

            // One params object is shared by all the thumbnails: a square of side mImgWidth with a
            // right margin of mImageMagin.
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(mImgWidth, mImgWidth);
            params.setMargins(0, 0, mImageMagin, 0);

            // add image under linear layout
            mImageLinearlayout.removeAllViews();

            ImageView img;
            // Always adds three image views, even when there are fewer URLs. Slots past the end of
            // the URL array, or all three slots when the array is null, get no image and keep
            // default layout parameters.
            for (int i = 0; i < SHOW_IMG_COUNT - 1; i++) {
                img = new ImageView(mContext);
                img.setPadding(2, 2, 2, 2);
                img.setBackgroundResource(R.drawable.gui_bg_cldr_event_img);
                img.setScaleType(ImageView.ScaleType.FIT_XY);

                if (item.mOrderProductsImageUrls != null) {
                    // set new url
                    if (i < item.mOrderProductsImageUrls.length) {
                        final String imageUrl = item.mOrderProductsImageUrls[i];
                        img.setLayoutParams(params);
                        // set tag
                        String tag = FileHelper.getNameFromUri(imageUrl);
                        img.setTag(tag);
                        mImageManager.displayImage(imageUrl, img);
                    }
                }

                mImageLinearlayout.addView(img);
            }

            // The format string receives the product type count first, then the total count.
            mCountView.setText(mContext.getString(R.string.retail_order_prodcount, item.mOrderProductsTypeCount,
                    item.mOrderProductsTotalCount));
            mPayMode.setText(item.mOrderPayTypeStr);
            mPayReceiveTagTextView.setText(item.mOrderMoenyStr);
            mTvReduce.setText(item.mOrderMoneyReduceStr);
            mComponIcon.setImageResource(item.mCompanyIcon);

            // set promotion:
            if (!TextUtils.isEmpty(item.mOrderPromotionUrl)) {
                // Shown only when the promotion URL is non-empty. Otherwise it is hidden, so a
                // reused row does not keep an earlier promotion.
                mImageManager.displayImage(item.mOrderPromotionUrl, mPromotion);
                mPromotion.setVisibility(View.VISIBLE);
            } else {
                mPromotion.setVisibility(View.GONE);
            }

            // Buttons replace the previous ones in mBtnsLayout. A Button that already has a parent
            // is detached from it first.
            mBtnsLayout.removeAllViews();
            // A null or empty button list leaves the button row empty.
            if (item.mBtnList != null && item.mBtnList.size() > 0) {
                for (Button btn : item.mBtnList) {
                    // The same Button objects can be bound again, for example when this model is
                    // shown in another row. Adding a View that still has a parent throws
                    // IllegalStateException, so the button is detached first.
                    if (btn.getParent() instanceof ViewGroup) {
                        ((ViewGroup) btn.getParent()).removeView(btn);
                    }
                    mBtnsLayout.addView(btn);
                }
            }
        }
    }

    public void  setRetailOrderListener(IRetailOrderBtnListener listener){

        // Replaces any earlier listener.
        mListener = listener;
    }
}
