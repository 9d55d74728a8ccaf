/*
 * Shows a brand hall page. A downloaded item list is split by type into promoted brands and
 * grouped brands. Promoted brands become full-width image cards in the grid header, and grouped
 * brands fill the grid below. initBeforeResourceDownloadSuccess picks the data source key, then
 * on399ResourceDownloadSuccess sorts the items and builds the header, and the adapter shares the
 * grouped list. Taps on a header card or a grid cell both go through clickJumpTo, which navigates
 * by tree code and records a click event. Image loads report back through a weakly held listener
 * that refreshes the grid.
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
import net.zenvotro.wincrm.frame.common.WinRes399BaseFragment;
import net.zenvotro.wincrm.frame.common.fcactivity.listener.PauseOnScrollListener;

import fenvitra.net.zenvotro.wincrm.R;
import fenvitra.net.zenvotro.wincrm.frame.adapter.BrandItemGridAdapter;

public class RetailSalerWrBrandFragment extends WinRes399BaseFragment implements AdapterView.OnItemClickListener{
	
	private ImageManager mImageManager;

	/**
	 * Items of type 6, shown as image cards in the grid header; filled only in
	 * on399ResourceDownloadSuccess.
	 */
	private List<Data399Item> mPromotionData399Items;
	/**
	 * Items of type 7. This same list object is handed to the adapter and indexed directly by
	 * onItemClick, so it must stay in grid order.
	 */
	private List<Data399Item> mMoreData399Items;

	private WinHeaderGridView mBrandGv;
	
	private BrandItemGridAdapter mAdapter;
	
	private ImageOptions mDisplayImageOptions;

	/**
	 * Starts as the intent's brandCode and may be replaced by the arg3 extra before it becomes the
	 * data source key.
	 */
	private String mBrandCode;

	private String mCommonTreeCode;
	// 类型为6为品牌馆置顶
	private static final String ITEM_PROMOTION_BRAND_TYPE = "6";
	// 类型为7为品牌馆归类
	private static final String ITEM_MORE_BRAND_TYPE = "7";
	
	private ImageView mEmptyImg;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		setContentView(R.layout.saler_frgt_brand_category);	
		mEmptyImg = (ImageView)findViewById(R.id.empty_img);
		// The intent must carry a "bundledata" bundle extra; both codes are read from it.
		mBrandCode = getIntent().getBundleExtra("bundledata").getString("brandCode");//获得品牌馆code
		mCommonTreeCode = getIntent().getBundleExtra("bundledata").getString("commonTreeCode");
		mImageManager = ImageManager.getInstance();
		mPromotionData399Items = new ArrayList<Data399Item>();
		mMoreData399Items = new ArrayList<Data399Item>();
		mBrandGv = (WinHeaderGridView)findViewById(R.id.brand_gv);
		mAdapter = new BrandItemGridAdapter(mActivity, mInflater, mMoreData399Items);
		// Cells are a quarter of the screen wide and slightly taller. On a 1080 px screen they are
		// 270 by 284 px, since 1080 / 3.8 = 284.2 is truncated by the cast.
		mBrandGv.setItemSize(mScreenWidth / 4, (int)(mScreenWidth / 3.8));
		mBrandGv.setOnItemClickListener(this);
		return super.onCreateView(inflater, container, savedInstanceState);
	}
	
	private void showBrand(final List<Data399Item> data399Items){
		
		// One header view is inflated per call and holds the promoted cards plus both section
		// frames.
		View view = mInflater.inflate(R.layout.saler_item_brand_category_headview, null);
		
		LinearLayout promotionBrandLayout = (LinearLayout)view.findViewById(R.id.promotion_brand_layout);
		FrameLayout promotionLayout = (FrameLayout)view.findViewById(R.id.promotion_layout);
		FrameLayout moreLayout = (FrameLayout)view.findViewById(R.id.more_layout);
		
		
		for(Data399Item item : data399Items){
			
			View brandItemView = mInflater.inflate(R.layout.crm_item_promotion_brand, null);
			ImageView itemBrandBg = (ImageView)brandItemView.findViewById(R.id.item_brand_bg);
			itemBrandBg.setScaleType(ImageView.ScaleType.FIT_XY);
			itemBrandBg.setAdjustViewBounds(true);
			itemBrandBg.setMaxWidth(mScreenWidth);
			itemBrandBg.setMaxHeight(mScreenHeight);
			// Whatever drawable the view holds right after this call, a placeholder or a cached
			// bitmap, is what the sizing below measures.
			mImageManager.displayImage(item.url, itemBrandBg, getDisplayBannerImageOptions(),
					mImageLoadingListener);
			
			ViewGroup.LayoutParams pm=itemBrandBg.getLayoutParams();
			Drawable drawable = itemBrandBg.getDrawable();
			// Sizes the card to full screen width while keeping the drawable's aspect ratio.
			// Multiplying before dividing keeps integer precision: width 1080 with a 720 x 240
			// drawable gives height 1080 * 240 / 720 = 360.
			if(null != drawable){
				pm.width = mScreenWidth;
				pm.height = mScreenWidth * drawable.getIntrinsicHeight()/drawable.getIntrinsicWidth();
				itemBrandBg.setLayoutParams(pm);
			}
			
			TextView itemBrandTv = (TextView)brandItemView.findViewById(R.id.item_brand_tv);
			itemBrandTv.setText(item.remark);
			promotionBrandLayout.addView(brandItemView);
			// The item rides on the view's tag so the one shared click listener can tell which
			// brand was tapped.
			brandItemView.setTag(item);
			brandItemView.setOnClickListener(mPromotionLayoutClickListener);
		}	
		
		// Sections are hidden by the state of the two fields, not by the argument, so both lists
		// must be filled before this runs.
		if (UtilsCollections.isEmpty(mPromotionData399Items)) {
			promotionLayout.setVisibility(View.GONE);
		}
		if (UtilsCollections.isEmpty(mMoreData399Items)) {
			moreLayout.setVisibility(View.GONE);
		}
		
		if (UtilsCollections.isEmpty(mPromotionData399Items) && UtilsCollections.isEmpty(mMoreData399Items)) {
			mEmptyImg.setVisibility(View.VISIBLE);
		}
		
		mBrandGv.addHeaderView(view);
		mBrandGv.setAdapter(mAdapter);
		
	}
	
	private View.OnClickListener mPromotionLayoutClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {

			Data399Item item = (Data399Item) v.getTag();
			
			clickJumpTo(item);

		}
	};

	/**
	 * Shared by every card load; it only holds the fragment through a WeakReference.
	 */
	private IImageLoadingListener mImageLoadingListener = new ImageLoadingListenerImpl(this);

	/**
	 * Built lazily and then reused for every card. The same banner drawable stands in while
	 * loading, for an empty URL and on failure. RGB_565 uses two bytes per pixel instead of four.
	 */
	private ImageOptions getDisplayBannerImageOptions() {
		if (mDisplayImageOptions == null) {
			mDisplayImageOptions = new ImageOptions.Builder()
			.cacheOnDisk(true).cacheInMemory(true)
			.imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
			.bitmapConfig(Bitmap.Config.RGB_565)
			.resetViewBeforeLoading(true)
			.showImageOnLoading(R.drawable.crm_bg_retail_prod_banner)
			.showImageForEmptyUri(R.drawable.crm_bg_retail_prod_banner)
			.showImageOnFail(R.drawable.crm_bg_retail_prod_banner)
			.build();
		}
		return mDisplayImageOptions;
	}

	@Override
	public void onResume() {
		super.onResume();
		// 当滚动，设置不显示图片
		mBrandGv.setOnScrollListener(new PauseOnScrollListener(ImageManager.getInstance(), true, true));
	}

	/**
	 * The WeakReference keeps an image load still in flight from holding the fragment reachable.
	 * Once the fragment is collected, completions are ignored, and only completion is acted on.
	 */
	static class ImageLoadingListenerImpl implements IImageLoadingListener {

		private WeakReference<RetailSalerWrBrandFragment> mRef;

		public ImageLoadingListenerImpl(RetailSalerWrBrandFragment frg) {
			mRef = new WeakReference<RetailSalerWrBrandFragment>(frg);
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
				RetailSalerWrBrandFragment fcActivity = mRef.get();
				if (fcActivity != null) {
					fcActivity.onLoadingComplete();
				}
			}
		}

		@Override
		public void onLoadingCancelled(String imageUri, View view) {

		}

	}
	
	/**
	 * Re-feeds the grouped list to the adapter after each card image finishes, which refreshes the
	 * grid below the header.
	 */
	private void onLoadingComplete() {
		mAdapter.setDataSource(mMoreData399Items);
	}
	
	/**
	 * A non-empty commonTreeCode wins: it jumps with brandCode, commonTreeCode and param1 as title
	 * in an extra bundle, and the event text gets "_" plus brandCode appended. Otherwise a
	 * non-empty treecode jumps without extras. With both empty no jump happens, yet the event is
	 * still recorded with a null description.
	 */
	private void clickJumpTo(final Data399Item item){
		
		String eventId = "RETAIL_BRANDPAGE_CLICK";
		String desc = null;
		String treecode = item.treecode;
		String commonTreeCode = item.commonTreeCode;

		NaviTreecodeJump jump = new NaviTreecodeJump(mActivity);
		if(!TextUtils.isEmpty(commonTreeCode)){

			Bundle bundle = new Bundle();
			bundle.putString("brandCode", item.brandCode);
			bundle.putString("commonTreeCode", item.commonTreeCode);
			bundle.putString("title", item.param1);
			jump.setExtraBundle(bundle);

			jump.doJump(item.commonTreeCode);

			treecode = item.commonTreeCode;
			desc = String.format(getString(R.string.RETAIL_BRANDPAGE_CLICK), item.type, treecode);
			desc = desc + "_" + item.brandCode;

		}else if(!TextUtils.isEmpty(treecode)){

			jump.doJump(treecode);
			treecode = item.treecode;
			desc = String.format(getString(R.string.RETAIL_BRANDPAGE_CLICK), item.type, treecode);

		}
		addClickEvent(mActivity, eventId, desc);
	}
	
	
	@Override
	protected void on399ResourceDownloadSuccess() {
		// A missing list shows the empty image and skips the header and grid. An empty list
		// instead reaches showBrand, which shows the same image.
		if (mData399Entity.list == null){
			mEmptyImg.setVisibility(View.VISIBLE);
			return ;
		}
		for(Data399Item item : mData399Entity.list){
			// Types other than 6 and 7 are dropped. item.type must be non-null because equals is
			// called on it.
			if(item.type.equals(ITEM_PROMOTION_BRAND_TYPE)){
				mPromotionData399Items.add(item);
			}else if (item.type.equals(ITEM_MORE_BRAND_TYPE)) {
				mMoreData399Items.add(item);
			}
		}
		//显示品牌馆点头信息
		showBrand(mPromotionData399Items);
		
		//显示品牌馆列表信息
		mAdapter.setDataSource(mMoreData399Items);
		hideProgressDialog();
	}
	
	@Override
	protected void initBeforeResourceDownloadSuccess() {
		// An intent extra keyed by the resource's tree code plus "_arg3" overrides the brand code;
		// for tree code "A1" the key read is "A1_arg3".
		String tempBrandCode = getIntent().getStringExtra(mResObj.getTreeCode() + "_" + "arg3");
		if(!TextUtils.isEmpty(tempBrandCode)){
			mBrandCode = tempBrandCode;
		}		
		// The brand code is the data source key when present; otherwise the resource's SAP code is
		// used.
		if (!TextUtils.isEmpty(mBrandCode)) {
			mDataSrc = mBrandCode;
		}else{
			mDataSrc = mResObj.getResData().getSapCode();
		}
	}

	@Override
	public void onItemClick(AdapterView<?> adapter, View view, int position, long id) {
		// The row id, not the position, indexes the grouped list, and ids outside 0..size-1 are
		// ignored. For example, id 2 opens the third grouped brand.
		if(-1 < id && id < mMoreData399Items.size()){
			Data399Item ditem = mMoreData399Items.get((int)id);
			clickJumpTo(ditem);
		}
	}
	
}
