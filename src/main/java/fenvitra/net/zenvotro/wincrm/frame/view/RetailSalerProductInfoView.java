/*
 * Renders one product row for a list: the product's name, image and first promotion, a detail
 * arrow, a selection checkbox and a unit price and count block produced by UnityAdapter. Each
 * constructor inflates the layout and caches its child views through initView. After that,
 * fillData binds a ProdInfo and can be called again to rebind the same row. setIsShowTitle must be
 * called before fillData, because the header visibility is applied only there. Checkbox toggles,
 * row taps and adapter events all go out through the single IUpdatePriceListener set by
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
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import net.zenvotro.component.protocol.datamodle.ProdGift;
import net.zenvotro.component.protocol.datamodle.ProdInfo;
import net.zenvotro.winbase.libadapter.winimageloader.ImageManager;
import net.zenvotro.winbase.libadapter.winimageloader.ImageSize;
import net.zenvotro.winbase.utils.UtilsCollections;

import fenvitra.net.zenvotro.wincrm.R;
import fenvitra.net.zenvotro.wincrm.frame.adapter.UnityAdapter;
import fenvitra.net.zenvotro.wincrm.frame.utils.StrUtils;

public class RetailSalerProductInfoView extends LinearLayout implements CompoundButton.OnCheckedChangeListener {

    private IOnDeleteListener mDeleteListener = null;

    protected ImageView mProductIV;

    protected TextView mProductNameTV;

    protected LinearLayout mProductUnitPriceCountLV;

    protected ImageSize mImageSize;

    private ImageManager mImageManager;

    private LinearLayout mChoiceLayout;

    private RelativeLayout mRecLayout;

    /**
     * Read only inside fillData to show or hide the header block, so a change takes effect at the
     * next bind.
     */
    private boolean mIsShowTitle;

    private ImageView mArrowImg;

    private TextView mPromotion;

    private TextView mPromotionTitle;

    private LinearLayout mPromotionLayout;

    private UnityAdapter mUnityAdapter;

    private ProdInfo mProdInfo;

    private Context mContext;

    private String mOwnerId;

    /**
     * All three constructors end in initView, so the layout is inflated and the child views are
     * found whichever constructor is used.
     */
    public RetailSalerProductInfoView(Context context) {
        super(context);
        initView(context);
    }

    public RetailSalerProductInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    @SuppressLint("NewApi")
    public RetailSalerProductInfoView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    public void setIsShowTitle(boolean isShowTitle){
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

        // Inflating with this view as parent attaches the layout's children directly to it, and
        // the findViewById lookups that follow rely on that.
        LayoutInflater.from(context).inflate(R.layout.saler_wgt_products_for_list, this);
        mProductIV = (ImageView)this.findViewById(R.id.item_img);
        mProductNameTV = (TextView)this.findViewById(R.id.item_title);
        mProductUnitPriceCountLV = (LinearLayout)this.findViewById(R.id.item_list);
        mChoiceLayout = (LinearLayout) this.findViewById(R.id.choice_layout);
        mRecLayout = (RelativeLayout) this.findViewById(R.id.rec_layout);
        mPromotionLayout = (LinearLayout) this.findViewById(R.id.promotion_layout);
        mPromotion = (TextView) this.findViewById(R.id.promotion);
        mPromotionTitle = (TextView) this.findViewById(R.id.promotion_title);
        mArrowImg = (ImageView) this.findViewById(R.id.img_next);
    }

    public void fillData(ProdInfo prodInfo, String ownerid, String userid) {
        // Stored before any widget is touched, because setChecked below can call onCheckedChanged,
        // which reads this field and must see the new product.
        this.mProdInfo = prodInfo;
        this.mOwnerId = ownerid;
        // The name may hold HTML markup, which Html.fromHtml renders; an empty name clears any
        // text left from an earlier bind.
        if (!TextUtils.isEmpty(mProdInfo.getProdName())){
            mProductNameTV.setText(Html.fromHtml(mProdInfo.getProdName()));
        }else{
            mProductNameTV.setText("");
        }

        if(!TextUtils.isEmpty(mProdInfo.getImageUrl())) {
            mImageManager.displayImage(mProdInfo.getImageUrl(), mProductIV);
        }else{
            mProductIV.setImageDrawable(null);
        }

        // Only the first gift counts. A non-empty new-style name is split by
        // StrUtils.getStrFromTip into a label at index 0 and a title at index 1, and an empty
        // label falls back to the default promotion string. Otherwise the plain promotion name
        // goes under the default label. With neither name, or with no gifts, the block is hidden.
        if(!UtilsCollections.isEmpty(prodInfo.getProdGifts())){
            ProdGift pg = prodInfo.getProdGifts().get(0);
            if(!TextUtils.isEmpty(pg.getPromotionNameNew())){
                String[] tip = StrUtils.getStrFromTip(pg.getPromotionNameNew());
                if(!TextUtils.isEmpty(tip[0])){
                    mPromotion.setText(tip[0]);
                }else{
                    mPromotion.setText(mContext.getString(R.string.retail_promotion));
                }
                mPromotionTitle.setText(tip[1]);
                mPromotionLayout.setVisibility(VISIBLE);

            }else if(!TextUtils.isEmpty(pg.getPromotionName())){
                mPromotion.setText(mContext.getString(R.string.retail_promotion));
                mPromotionTitle.setText(pg.getPromotionName());
                mPromotionLayout.setVisibility(VISIBLE);
            }else{
                mPromotionLayout.setVisibility(GONE);
            }
        }else{
            mPromotionLayout.setVisibility(GONE);
        }

        // The arrow is hidden only when appShow is not "1" and either the real dealer id is empty
        // or sonProd is not "1". For example, appShow "0" with dealer "D1" and sonProd "1" shows
        // it, while appShow "0" with an empty dealer hides it. INVISIBLE keeps its space in the
        // row.
        if(!prodInfo.getAppShow().equals("1") && (TextUtils.isEmpty(prodInfo.getRealDealerId()) || !prodInfo.getSonProd().equals("1"))){
            mArrowImg.setVisibility(INVISIBLE);
        }else{
            mArrowImg.setVisibility(VISIBLE);

        }

        // The checkbox is created once, on the first bind, and reused afterwards. On creation its
        // state is set before the listener is attached, so no callback fires. On a reused box,
        // setChecked fires onCheckedChanged whenever the stored state differs from the current
        // one.
        if(mChoiceLayout.getChildCount() == 0){
            CheckBox cb = new CheckBox(mContext);
            cb.setChecked(prodInfo.isCheckLocakState());
            cb.setButtonDrawable(R.drawable.saler_select_general_checkbox);
            cb.setOnCheckedChangeListener(this);
            mChoiceLayout.addView(cb);
        }else{
            CheckBox cb = (CheckBox) mChoiceLayout.getChildAt(0);
            cb.setChecked(prodInfo.isCheckLocakState());
        }

        if (mIsShowTitle){
            mRecLayout.setVisibility(VISIBLE);
        }else {
            mRecLayout.setVisibility(GONE);
        }

        // A fresh adapter is built on each bind, and clearing the container first keeps exactly
        // one price block in it.
        mUnityAdapter = new UnityAdapter(mContext, mProdInfo, mOwnerId, userid);
        mUnityAdapter.setSelectedUnityProductListener(mUpdateListener);
        mProductUnitPriceCountLV.removeAllViews();
        mProductUnitPriceCountLV.addView(mUnityAdapter.getView());

        // The handler reads mProdInfo at tap time, so it reports the most recently bound product.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                if(mUpdatepriceListener != null){
                    mUpdatepriceListener.showDetail(mProdInfo);
                }
            }
        });
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (mProdInfo.getStockStatus().compareTo("0") < 0) {
            if (!TextUtils.isEmpty(mProdInfo.getStockRemark())) {
            }

        }
        mUpdatepriceListener.checkChange(mProdInfo, isChecked);

    }

    private UnityAdapter.ISelectedListener mUpdateListener = new UnityAdapter.ISelectedListener() {

        @Override
        public void updatePrice() {
            if(mUpdatepriceListener != null){
                mUpdatepriceListener.updatePrice();
            }
        }

        @Override
        public void updateShooppingCart() {
            mUpdatepriceListener.updateShooppingCart();
        }

        @Override
        public void updateDataSource(ProdInfo prodInfo) {
            mUpdatepriceListener.updateDataSource(prodInfo);

        }
    };

    private IUpdatePriceListener mUpdatepriceListener;

    /**
     * Callbacks for the list that owns the row: checkChange comes from the checkbox and showDetail
     * from a row tap, and the other three are relayed from UnityAdapter.
     */
    public interface IUpdatePriceListener {
        void updatePrice();

        void updateShooppingCart();

        void checkChange(ProdInfo prodInfo, boolean isChecked);

        void showDetail(ProdInfo prodInfo);

        void updateDataSource(ProdInfo prodInfo);

    }

    public void lsetUpdatePriceListener(IUpdatePriceListener l){
        this.mUpdatepriceListener = l;
    }
    
    public interface IOnDeleteListener {
        void onDelete(String prodId);

    }

}
