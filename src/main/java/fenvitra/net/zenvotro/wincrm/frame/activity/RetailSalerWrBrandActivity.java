/*
 * Builds a brand page from a downloaded "399" resource list. initBeforeResourceDownloadSuccess
 * picks the data-source code: an extra keyed by tree code, else the "brandCode" bundle value, else
 * the SAP code. When the download succeeds, items of type "6" become promotion views in the grid
 * header and items of type "7" feed the grid adapter. Clicks on either kind go through
 * clickJumpTo, which navigates by commonTreeCode or treecode and logs the click.
 */
package fenvitra.net.zenvotro.wincrm.frame.activity;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import net.zenvotro.component.naviengine.NaviTreecodeJump;
import net.zenvotro.component.widget.WinHeaderGridView;
import net.zenvotro.winbase.datasrc.entity.Data399Item;
import net.zenvotro.winbase.libadapter.winimageloader.FailReason;
import net.zenvotro.winbase.libadapter.winimageloader.IImageLoadingListener;
import net.zenvotro.winbase.libadapter.winimageloader.ImageManager;
import net.zenvotro.winbase.libadapter.winimageloader.ImageOptions;
import net.zenvotro.winbase.libadapter.winimageloader.ImageScaleType;
import net.zenvotro.winbase.utils.UtilsCollections;
import net.zenvotro.winbase.utils.UtilsScreen;
import net.zenvotro.wincrm.frame.common.WinRes399BaseFragment;
import net.zenvotro.wincrm.frame.common.fcactivity.listener.PauseOnScrollListener;

import fenvitra.net.zenvotro.wincrm.R;
import fenvitra.net.zenvotro.wincrm.frame.adapter.BrandItemGridAdapter;

@SuppressWarnings("deprecation")
public class RetailSalerWrBrandActivity extends WinRes399BaseFragment implements AdapterView.OnItemClickListener {
	private static final String ITEM_PROMOTION_BRAND_TYPE = "6";//推广品牌
	private static final String ITEM_MORE_BRAND_TYPE = "7";//更多品牌
	private List<Data399Item> mPromotionData399Items;
	private List<Data399Item> mMoreData399Items;
	private BrandItemGridAdapter mAdapter;
	private String mBrandCode;
	private String mCommonTreeCode;
	private ImageOptions mDisplayImageOptions;
	private ImageManager mImageManager;
	private WinHeaderGridView mBrandGv;
	private ImageView mEmptyImg;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		setContentView(R.layout.saler_frgt_brand_category);
		mEmptyImg = (ImageView) findViewById(R.id.empty_img);
		// Requires a "bundledata" bundle extra; brandCode may be overridden later by the tree-code
		// extra.
		mBrandCode = getIntent().getBundleExtra("bundledata").getString("brandCode");
		mCommonTreeCode = getIntent().getBundleExtra("bundledata").getString("commonTreeCode");
		mImageManager = ImageManager.getInstance();
		mPromotionData399Items = new ArrayList<Data399Item>();
		mMoreData399Items = new ArrayList<Data399Item>();
		mBrandGv = (WinHeaderGridView) findViewById(R.id.brand_gv);
		// The adapter is given the same list that on399ResourceDownloadSuccess fills later.
		mAdapter = new BrandItemGridAdapter(mActivity,mInflater,mMoreData399Items);//更多品牌
		// Cells are a quarter of the screen wide and screen width / 3.8 high; for example a 1080
		// px screen gives 270 x 284.
		mBrandGv.setItemSize(mScreenWidth / 4, (int) (mScreenWidth / 3.8));
		mBrandGv.setOnItemClickListener(this);
		return super.onCreateView(inflater, container, savedInstanceState);
	}
	
	/**
	 * 显示推广品牌
	 * @param data399Items
	 */
	private void showBrand(List<Data399Item> data399Items) {
		// Inflates one header holding a view per promotion item. Each item view is tagged with its
		// Data399Item so the shared click listener can find it.
		View view = mInflater.inflate(R.layout.saler_item_brand_category_headview, null);
		LinearLayout promotionBrandLayout = (LinearLayout) view.findViewById(R.id.promotion_brand_layout);		
		FrameLayout promotionLayout = (FrameLayout) view.findViewById(R.id.promotion_layout);
		FrameLayout moreLayout = (FrameLayout) view.findViewById(R.id.more_layout);
		
		for (Data399Item data399Item : data399Items) {
			View brandItemView = mInflater.inflate(R.layout.crm_item_promotion_brand, null);
			ImageView itemBrandBg = (ImageView)brandItemView.findViewById(R.id.item_brand_bg) ;
			itemBrandBg.setScaleType(ImageView.ScaleType.FIT_XY);
            itemBrandBg.setAdjustViewBounds(true);
            itemBrandBg.setMaxWidth(UtilsScreen.getScreenWidth(mActivity));
            itemBrandBg.setMaxHeight(UtilsScreen.getScreenHeight(mActivity));
            mImageManager.displayImage(data399Item.url, itemBrandBg, getDisplayBannerImageOptions(), mImageLoadingListener);
            ViewGroup.LayoutParams pm = itemBrandBg.getLayoutParams();
            Drawable drawable = itemBrandBg.getDrawable();
            // Only when the view already has a drawable at this point is its height scaled to keep
            // the aspect ratio at full screen width; for example a 600x300 drawable on a 1080 px
            // screen becomes 1080x540.
            if (drawable != null) {
                pm.width = mScreenWidth;
                pm.height = (mScreenWidth * drawable.getIntrinsicHeight() / drawable.getIntrinsicWidth());
                itemBrandBg.setLayoutParams(pm);
            }
			TextView itemBrandTv = (TextView)brandItemView.findViewById(R.id.item_brand_tv);
			itemBrandTv.setText(data399Item.remark);
			promotionBrandLayout.addView(brandItemView);
			brandItemView.setTag(data399Item);
			brandItemView.setOnClickListener(mPromotionLayoutClickListener);
		}
		//没有数据则影藏推广布局,更多品牌布局
		if(UtilsCollections.isEmpty(mPromotionData399Items)){
			promotionLayout.setVisibility(View.GONE);
		}
		if(UtilsCollections.isEmpty(mMoreData399Items)){
			moreLayout.setVisibility(View.GONE);
		}
		if(UtilsCollections.isEmpty(mPromotionData399Items) && UtilsCollections.isEmpty(mMoreData399Items)){
			mEmptyImg.setVisibility(View.VISIBLE);
		}
		// The header is added before the adapter is set.
		mBrandGv.addHeaderView(view);
		mBrandGv.setAdapter(mAdapter);
	}
	
	/**
	 * Built once and reused: disk and memory caching, RGB_565 bitmaps, and a banner placeholder
	 * while loading.
	 */
	private ImageOptions getDisplayBannerImageOptions() {
        if (mDisplayImageOptions == null) {
        	mDisplayImageOptions = new ImageOptions.Builder()
            .cacheOnDisk(true)
            .cacheInMemory(true)
            .imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
            .bitmapConfig(Bitmap.Config.RGB_565)
            .resetViewBeforeLoading(true)
            .showImageOnLoading(R.drawable.crm_bg_retail_prod_banner).build();

        }
        return mDisplayImageOptions;
    }
	
	@Override
	public void onResume() {
		super.onResume();
		// A new PauseOnScrollListener on the shared ImageManager is set each time the fragment
		// resumes.
		mBrandGv.setOnScrollListener(new PauseOnScrollListener(ImageManager.getInstance(),true,true));
	}
	
	private View.OnClickListener mPromotionLayoutClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            Data399Item data399Item = (Data399Item) view.getTag();
            clickJumpTo(data399Item);
        }
    };
    
    /**
     * Holds the fragment only through a weak reference, so pending image loads do not keep it
     * alive.
     */
    private IImageLoadingListener mImageLoadingListener = new ImageLoadingListenerImpl(this);
    
    /**
     * 跳转
     * @param data399Item
     */
    private void clickJumpTo(Data399Item data399Item) {
        // A non-empty commonTreeCode takes priority and passes the brand code, tree code and
        // param1 as the title. Otherwise a non-empty treecode is used. If both are empty there is
        // no jump, and the event is still logged with a null label.
        String id = "RETAIL_BRANDPAGE_CLICK";
        String label = null;
    	//commonTreeCode为空表示跳转到wr,否则表示跳转到top
    	String treeCode = data399Item.treecode;
    	String commonTreeCode = data399Item.commonTreeCode;
    	NaviTreecodeJump jump = new NaviTreecodeJump(mActivity);
        	if(!TextUtils.isEmpty(commonTreeCode)){ //top
        		Bundle bundle = new Bundle();
    			bundle.putString("brandCode", data399Item.brandCode);
    			bundle.putString("commonTreeCode", data399Item.commonTreeCode);
    			bundle.putString("title", data399Item.param1);
           		jump.setExtraBundle(bundle);
           		jump.doJump(data399Item.commonTreeCode);
           		label = String.format(getString(R.string.RETAIL_BRANDPAGE_CLICK), data399Item.type, data399Item.commonTreeCode);
        		// For example, a brand code of "B1" gives the label "<formatted text>_B1".
        		label +="_" + data399Item.brandCode;
        	}else if(!TextUtils.isEmpty(treeCode)){ //wr
        		jump.doJump(treeCode); 
        		label = String.format(getString(R.string.RETAIL_BRANDPAGE_CLICK), data399Item.type, data399Item.treecode);
        	}
    	
    	this.addClickEvent(mActivity, id, label);
    }
	
	@Override
	protected void on399ResourceDownloadSuccess() {
		// With a null list only the empty image is shown; showBrand is not called and the progress
		// dialog is not hidden here.
		if(mData399Entity.list == null){
			mEmptyImg.setVisibility(View.VISIBLE);
		}else{
			for (Data399Item data399Item : mData399Entity.list) {
				// Items are appended to the existing lists, and any type other than "6" or "7" is
				// ignored; type must be non-null.
				if(data399Item.type.equals(ITEM_PROMOTION_BRAND_TYPE)){//推广品牌
					mPromotionData399Items.add(data399Item);
				}else if(data399Item.type.equals(ITEM_MORE_BRAND_TYPE)){//更多品牌
					mMoreData399Items.add(data399Item);
				}
			}
			showBrand(mPromotionData399Items);//显示推广品牌
			mAdapter.setDataSource(mMoreData399Items);//显示更多品牌
			hideProgressDialog();
		}
	}

	@Override
	protected void initBeforeResourceDownloadSuccess() {
        // A non-empty extra keyed "<treeCode>_arg3" overrides the brand code taken from
        // "bundledata".
        String tempBrandCode = getIntent().getStringExtra(mResObj.getTreeCode() + "_arg3");
        if (! TextUtils.isEmpty(tempBrandCode)) {
            mBrandCode = tempBrandCode;
        }
        if (! TextUtils.isEmpty(mBrandCode)) {
            mDataSrc = mBrandCode;
        } else {
            mDataSrc = mResObj.getResData().getSapCode();
        }
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
		// The item id is used as the index into the "more" list; ids outside 0..size-1 are
		// ignored.
		if(-1 < id && id <mMoreData399Items.size()){
			Data399Item ditem = mMoreData399Items.get((int) id);
			clickJumpTo(ditem);
		}
	}
	
	/**
	 * Called after each banner image finishes loading; it resets the adapter's data to the same
	 * "more" list.
	 */
	private void onLoadingComplete() {
		mAdapter.setDataSource(mMoreData399Items);
	}
	
	/**
	 * Only the load-complete callback does any work, and it forwards only while the fragment is
	 * still reachable.
	 */
	class ImageLoadingListenerImpl implements IImageLoadingListener {
        private WeakReference<RetailSalerWrBrandActivity> mRef;

        public ImageLoadingListenerImpl(RetailSalerWrBrandActivity acvt) {
            mRef = new WeakReference<RetailSalerWrBrandActivity>(acvt);
        }

        @Override
        public void onLoadingStarted(String imageUri, View view) {

        }

        @Override
        public void onLoadingFailed(String imageUri, View view, FailReason failReason) {

        }

        @Override
        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
            if (mRef != null) {
                RetailSalerWrBrandActivity acvt = mRef.get();
                if (acvt != null) {
                    acvt.onLoadingComplete();
                }
            }
        }

        @Override
        public void onLoadingCancelled(String imageUri, View view) {

        }

    }

}
