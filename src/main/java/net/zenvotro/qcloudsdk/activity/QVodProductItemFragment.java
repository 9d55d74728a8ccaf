/*
 * Shows one product linked to a video in one of two layouts, picked by the "type" argument. Type 1
 * shows a video-product panel that switches between a small and a big card, and type 2 shows a
 * product row with an optional promotion line. The product comes either from the arguments read in
 * onCreateView or later from setProductPojo, and both paths fill the views through initData.
 * Clicks on the buy images go to the IVodBuyListener, and a click on the product area builds a
 * ProductItem and opens its detail page through OrderDetailManager.
 */
package net.zenvotro.qcloudsdk.activity;

import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import net.zenvotro.component.common.WinResBaseFragment;
import net.zenvotro.component.manager.ordermanager.OrderDetailManager;
import net.zenvotro.component.protocol.huitv.model.VideoProductPojo;
import net.zenvotro.component.protocol.p7xx.model.ProductItem;
import net.zenvotro.qcloudsdk.R;
import net.zenvotro.qcloudsdk.intface.IVodBuyListener;
import net.zenvotro.winbase.libadapter.winimageloader.ImageManager;

public class QVodProductItemFragment extends WinResBaseFragment implements View.OnClickListener {

    private LinearLayout mProdLL;
    private LinearLayout mProdVideoLL;
    private LinearLayout mProdSmallLL;
    private ImageView mProdPicSmallImg;
    private TextView mProdPriceSmallTV;
    private RelativeLayout mRelBig;
    private ImageView mProdPicBigImg;
    private TextView mProdTitleBigTV;
    private TextView mProdMemberPriceBigTV;
    private TextView mProdMarketPriceBigTV;
    private ImageView mProdBuyImg;
    private LinearLayout mProductLL;
    private LinearLayout mPromotionLL;
    private TextView mPromotionTitleTV;
    private ImageView mItemImg;
    private TextView mItemTitleTV;
    private TextView mMarketPriceTV;
    private TextView mMemberPriceTV;
    private ImageView mBuyImg;

    private ImageManager mImageManager;
    private VideoProductPojo mProductPojo;
    private IVodBuyListener mBuyListener;

    /**
     * Stores type and product in the arguments bundle, which onCreateView reads back, so both are
     * available when the view is built.
     */
    public static final QVodProductItemFragment newInstance(int type, VideoProductPojo productPojo) {
        QVodProductItemFragment f = new QVodProductItemFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        bundle.putParcelable("product", productPojo);
        f.setArguments(bundle);
        return f;
    }

    /**
     * Replaces the product and refreshes the views at once. initData uses the views and
     * mImageManager, which are assigned in onCreateView, so this must only be called after the
     * view has been created.
     */
    public void setProductPojo(VideoProductPojo productPojo) {
        mProductPojo = productPojo;
        initData();
    }

    /**
     * The listener may stay null, and onClick checks for that before calling it.
     */
    public void setBuyListener(IVodBuyListener listener) {
        mBuyListener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The views found below come from this layout. The method returns the view from
        // super.onCreateView at the end, not one from the inflater.
        setContentView(R.layout.qcloud_player_video_prod_layout, null);
        mImageManager = ImageManager.getInstance();

        mProdLL = (LinearLayout) findViewById(R.id.ll_prod);
        mProdVideoLL = (LinearLayout) findViewById(R.id.ll_product_video);
        mProdSmallLL = (LinearLayout) findViewById(R.id.ll_small);
        mProdPicSmallImg = (ImageView) findViewById(R.id.img_prod_pic);
        mProdPriceSmallTV = (TextView) findViewById(R.id.tv_prod_discountprice);

        mRelBig = (RelativeLayout) findViewById(R.id.rel_big);
        mProdPicBigImg = (ImageView) findViewById(R.id.img_prod_pic_big);
        mProdTitleBigTV = (TextView) findViewById(R.id.tv_video_prod_title);
        mProdMemberPriceBigTV = (TextView) findViewById(R.id.tv_video_memberprice);
        mProdMarketPriceBigTV = (TextView) findViewById(R.id.tv_video_marketprice);
        mProdBuyImg = (ImageView) findViewById(R.id.img_video_prod_buy);

        mProductLL = (LinearLayout) findViewById(R.id.ll_product);
        mPromotionLL = (LinearLayout) findViewById(R.id.promotion_layout);
        mPromotionTitleTV = (TextView) findViewById(R.id.promotion_title);

        mItemImg = (ImageView) findViewById(R.id.item_img);
        mItemTitleTV = (TextView) findViewById(R.id.item_title);
        mMarketPriceTV = (TextView) findViewById(R.id.tv_marketprice);
        mMemberPriceTV = (TextView) findViewById(R.id.tv_memberprice);
        mBuyImg = (ImageView) findViewById(R.id.img_buy);

        // Five views share this fragment as their click listener, and onClick tells them apart by
        // object identity.
        mBuyImg.setOnClickListener(this);
        mProdSmallLL.setOnClickListener(this);
        mRelBig.setOnClickListener(this);
        mProdBuyImg.setOnClickListener(this);
        mProdLL.setOnClickListener(this);

        // Expects the arguments set by newInstance. A type other than 1 or 2 leaves both panels as
        // the layout declares them.
        int type = getArguments().getInt("type");
        setType(type);

        // When no product was passed, the views stay unfilled until setProductPojo supplies one.
        mProductPojo = getArguments().getParcelable("product");
        if (mProductPojo != null) {
            initData();
        }

        return super.onCreateView(inflater, container, savedInstanceState);
    }

    private void initData() {
        if (mProductPojo != null) {
            // The market price string is parsed with Float.valueOf, formatted to two decimals and
            // placed into the currency resource string, so "12.5" becomes "12.50" inside it. A
            // non-numeric price throws NumberFormatException. The same string is shown on all
            // three panels.
            String sMarketPrice = String.format(getString(R.string.qcloud_payment_yuan), String.format("%1$.2f", Float.valueOf(mProductPojo.getMarketPrice())));

            // The same small image URL is loaded into the small, big and row image views.
            mImageManager.displayImage(mProductPojo.getProdSmallImgUrl(), mProdPicSmallImg);
            mProdPriceSmallTV.setText(sMarketPrice);

            mImageManager.displayImage(mProductPojo.getProdSmallImgUrl(), mProdPicBigImg);
            mProdTitleBigTV.setText(mProductPojo.getProdName());
            mProdMarketPriceBigTV.setText(sMarketPrice);
            // The member price is cleared here and only filled below when a valid, higher member
            // price exists.
            mProdMemberPriceBigTV.setText("");

            // The promotion layout is only ever made visible here. A later product without a
            // promotion keeps whatever visibility was set before.
            if (!TextUtils.isEmpty(mProductPojo.getProdPromotion())) {
                mPromotionLL.setVisibility(View.VISIBLE);
                mPromotionTitleTV.setText(mProductPojo.getProdPromotion());
            }

            mImageManager.displayImage(mProductPojo.getProdSmallImgUrl(), mItemImg);
            mItemTitleTV.setText(mProductPojo.getProdName());
            mMarketPriceTV.setText(sMarketPrice);
            mMemberPriceTV.setText("");

            // Skips an empty member price and the literal text "null".
            if (!TextUtils.isEmpty(mProductPojo.getMemberPrice())
                    && !"null".equals(mProductPojo.getMemberPrice())) {
                String sMemberPrice = String.format(getString(R.string.qcloud_payment_yuan), String.format("%1$.2f", Float.valueOf(mProductPojo.getMemberPrice())));
                // Both prices are parsed as double for the comparison. With member "20" and market
                // "15", "20.00" is shown with a strike-through. With member "10", the member
                // fields stay empty.
                double memberPrice = Double.parseDouble(mProductPojo.getMemberPrice());
                double markerPrice = Double.parseDouble(mProductPojo.getMarketPrice());
                if (memberPrice > markerPrice) {
                    mMemberPriceTV.setText(sMemberPrice);
                    // setFlags replaces all paint flags with strike-through alone, so antialiasing
                    // is turned back on afterwards.
                    mMemberPriceTV.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                    mMemberPriceTV.getPaint().setAntiAlias(true);

                    mProdMemberPriceBigTV.setText(sMemberPrice);
                    mProdMemberPriceBigTV.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                    mProdMemberPriceBigTV.getPaint().setAntiAlias(true);
                }
            }


        }
    }

    /**
     * Type 1 shows the video-product panel and hides the product row, and type 2 does the reverse.
     */
    private void setType(int type) {
        if (type == 1) {
            mProdVideoLL.setVisibility(View.VISIBLE);
            mProductLL.setVisibility(View.GONE);
        } else if (type == 2) {
            mProdVideoLL.setVisibility(View.GONE);
            mProductLL.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        // Both buy images lead to the same add-to-cart callback.
        if (v == mBuyImg || v == mProdBuyImg) {
            if (mBuyListener != null) {
                mBuyListener.addShoppingCartClick();
            }
        } else if (v == mProdSmallLL) {
            mRelBig.setVisibility(View.VISIBLE);
            mProdSmallLL.setVisibility(View.GONE);
        } else if (v == mRelBig) {
            mRelBig.setVisibility(View.GONE);
            mProdSmallLL.setVisibility(View.VISIBLE);
        } else if (v == mProdLL) {
            ProductItem pro = new ProductItem();
            // isHph is false when there is no dealer id. It is true only when a dealer id exists
            // and sonProd is "1". Otherwise it keeps ProductItem's default.
            if (TextUtils.isEmpty(mProductPojo.getRelDealerId())) {
                pro.setIsHph(false);
            } else if (mProductPojo.getSonProd().equals("1")) {
                pro.setIsHph(true);
            }
            pro.setAppShow(mProductPojo.getAppShow());
            pro.setSonProd(mProductPojo.getSonProd());
            pro.setProdId(mProductPojo.getProdId());
            pro.setRelDealerId(mProductPojo.getRelDealerId());
            pro.setSysNo(mProductPojo.getSysNo());
            pro.setDetailUrl(mProductPojo.getDetailurl());
            pro.setShowType(mProductPojo.getShowType());

            OrderDetailManager.showProDetail(mActivity, pro);
        }
    }
}
