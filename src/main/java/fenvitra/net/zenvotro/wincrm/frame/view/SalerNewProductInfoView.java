/*
 * Renders one product row from a ProductItem: name, small image, first promotion, header block,
 * detail arrow and a price and count section managed by UnityNewAdapter. The adapter is created on
 * the first fillData and reused afterwards. On every bind it receives the new item, listener, cart
 * map and flag before setData redraws it. setIsShowTitle, setNeedToCart and setIsHph only store
 * values, so they must be called before fillData to reach the header or the adapter. Price and
 * cart events from the adapter, and row taps, go out through the IUpdateListener set by
 * lsetUpdatePriceListener.
 */
package fenvitra.net.zenvotro.wincrm.frame.view;

import android.annotation.SuppressLint;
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

import java.util.HashMap;

import net.zenvotro.component.protocol.datamodle.ProdGift;
import net.zenvotro.component.protocol.datamodle.ProdInfo;
import net.zenvotro.component.protocol.p7xx.model.ProductItem;
import net.zenvotro.winbase.libadapter.winimageloader.ImageManager;
import net.zenvotro.winbase.libadapter.winimageloader.ImageSize;
import net.zenvotro.winbase.utils.UtilsCollections;

import fenvitra.net.zenvotro.wincrm.R;
import fenvitra.net.zenvotro.wincrm.frame.adapter.UnityNewAdapter;
import fenvitra.net.zenvotro.wincrm.frame.utils.StrUtils;

public class SalerNewProductInfoView extends LinearLayout {

    private ImageView mProductIV;

    private TextView mProductNameTV;

    private LinearLayout mProductUnitPriceCountLV;

    private ImageSize mImageSize;

    private ImageManager mImageManager;

    /**
     * Cart map passed by reference to the adapter on each bind; this class only stores it and
     * hands it on.
     */
    private HashMap<String, ProdInfo> mNeedToCart;

    private ImageView mArrowImg;

    private RelativeLayout mRecLayout;

    private boolean mIsShowTitle;

    private TextView mPromotion;

    private TextView mPromotionTitle;

    private LinearLayout mPromotionLayout;

    private Context mContext;

    private UnityNewAdapter mAdapter;

    /**
     * Defaults to false and is handed to the adapter on each bind.
     */
    private boolean mIsHph = false;

    public SalerNewProductInfoView(Context context) {
        super(context);
        initView(context);
    }

    public SalerNewProductInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    @SuppressLint("NewApi")
    public SalerNewProductInfoView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    public void setIsShowTitle(boolean isShowTitle) {
        this.mIsShowTitle = isShowTitle;
    }

    private void initView(Context context) {
        mImageManager = ImageManager.getInstance();
        mContext = context;
        if (mImageSize == null) {
            int imgWidth = getResources().getDimensionPixelSize(R.dimen.mall_prod_list_icon_width);
            int imgHeigth = getResources().getDimensionPixelSize(R.dimen.mall_prod_list_icon_height);
            mImageSize = new ImageSize(imgWidth, imgHeigth);
        }

        LayoutInflater.from(context).inflate(R.layout.saler_wgt_new_products_for_list, this);
        mProductIV = (ImageView) this.findViewById(R.id.item_img);
        mProductNameTV = (TextView) this.findViewById(R.id.item_title);
        mProductUnitPriceCountLV = (LinearLayout) this.findViewById(R.id.item_list);
        mRecLayout = (RelativeLayout) this.findViewById(R.id.rec_layout);
        mPromotionLayout = (LinearLayout) this.findViewById(R.id.promotion_layout);
        mPromotion = (TextView) this.findViewById(R.id.promotion);
        mPromotionTitle = (TextView) this.findViewById(R.id.promotion_title);
        mArrowImg = (ImageView) this.findViewById(R.id.img_next);
    }

    /**
     * The item parameter is final so the click handler below can capture it, and each bind
     * installs a new handler tied to that item.
     */
    public void fillData(final ProductItem prodInfo, String ownerid, String userid) {
        if (!TextUtils.isEmpty(prodInfo.getProdName())) {
            mProductNameTV.setText(Html.fromHtml(prodInfo.getProdName()));
        } else {
            mProductNameTV.setText("");
        }

        // Uses the small image URL; an empty URL clears the image so the previous product's
        // picture does not remain.
        if (!TextUtils.isEmpty(prodInfo.getProdSmallImgUrl())) {
            mImageManager.displayImage(prodInfo.getProdSmallImgUrl(), mProductIV);
        } else {
            mProductIV.setImageDrawable(null);
        }
        // Only the first gift is read. A non-empty new name is split into a label and a title,
        // with the label falling back to the default string. Otherwise the plain name is shown
        // under the default label, and if neither exists the block is hidden.
        if (!UtilsCollections.isEmpty(prodInfo.getProdGifts())) {
            ProdGift pg = prodInfo.getProdGifts().get(0);
            if (!TextUtils.isEmpty(pg.getPromotionNameNew())) {
                String[] tip = StrUtils.getStrFromTip(pg.getPromotionNameNew());
                if (!TextUtils.isEmpty(tip[0])) {
                    mPromotion.setText(tip[0]);
                } else {
                    mPromotion.setText(mContext.getString(R.string.retail_promotion));
                }
                mPromotionTitle.setText(tip[1]);
                mPromotionLayout.setVisibility(VISIBLE);
            } else if (!TextUtils.isEmpty(pg.getPromotionName())) {
                mPromotion.setText(mContext.getString(R.string.retail_promotion));
                mPromotionTitle.setText(pg.getPromotionName());
                mPromotionLayout.setVisibility(VISIBLE);
            } else {
                mPromotionLayout.setVisibility(GONE);
            }
        } else {
            mPromotionLayout.setVisibility(GONE);
        }

        if (mIsShowTitle) {
            mRecLayout.setVisibility(VISIBLE);
        } else {
            mRecLayout.setVisibility(GONE);
        }

        // Visible when appShow is "1", or when the dealer id is non-empty and sonProd is "1". For
        // example, appShow "0" with dealer "D1" and sonProd "0" leaves it invisible but keeps its
        // space.
        if (!prodInfo.getAppShow().equals("1")
                && (TextUtils.isEmpty(prodInfo.getRelDealerId()) || !prodInfo.getSonProd()
                        .equals("1"))) {
            mArrowImg.setVisibility(INVISIBLE);
        } else {
            mArrowImg.setVisibility(VISIBLE);
        }

        // An empty container marks the first bind, when the adapter is built and its view added;
        // later binds reuse it, so mAdapter is already set by this point as long as item_list
        // receives children only here.
        if (mProductUnitPriceCountLV.getChildCount() == 0) {
            mAdapter = new UnityNewAdapter(mContext, prodInfo, ownerid, userid);
            mProductUnitPriceCountLV.addView(mAdapter.getView());
        }
        // Every bind pushes the item, listener, cart map and flag again before setData, so the
        // reused adapter reflects the current item rather than the one it was created with.
        mAdapter.setProdInfo(prodInfo);
        mAdapter.setSelectedUnityProductListener(mListener);
        mAdapter.setNeedToCart(mNeedToCart);
        mAdapter.setIsHph(mIsHph);
        mAdapter.setData();

        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                if (mUpdatepriceListener != null) {
                    mUpdatepriceListener.showDetail(prodInfo);
                }
            }
        });
    }

    /**
     * Forwards adapter price and cart events to the outer listener when one is set, mapping the
     * adapter's updateShooppingCart to updateShoppingCart.
     */
    private UnityNewAdapter.ISelectedListener mListener = new UnityNewAdapter.ISelectedListener() {

        @Override
        public void updatePrice() {
            if (mUpdatepriceListener != null) {
                mUpdatepriceListener.updatePrice();
            }
        }

        @Override
        public void updateShooppingCart() {
            if (mUpdatepriceListener != null) {
                mUpdatepriceListener.updateShoppingCart();
            }
        }
    };

    private IUpdateListener mUpdatepriceListener;

    public interface IUpdateListener {
        void updatePrice();

        void updateShoppingCart();

        void checkChange(ProductItem prodInfo, boolean isChecked);

        void showDetail(ProductItem prodInfo);
    }

    public void setNeedToCart(HashMap<String, ProdInfo> mapCart) {
        mNeedToCart = mapCart;
    }

    public void setIsHph(boolean ishph) {
        mIsHph = ishph;
    }

    public void lsetUpdatePriceListener(IUpdateListener l) {
        this.mUpdatepriceListener = l;
    }

}
