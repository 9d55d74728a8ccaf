/*
 * Lays out a grid of image tiles in the root LinearLayout with a column count chosen by the
 * caller, one horizontal row per that many items. Each row takes its side padding and background
 * color from the first item of that row, and each tile's image width is derived from the screen
 * width. creator assigns the container, startViewCreator rebuilds the grid from scratch on a
 * non-empty list, and destory drops the image list.
 */
package net.zenvotro.wincrm.frame.common.fcactivity.mp;

import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

import net.zenvotro.winbase.datasrc.entity.Data399Item;
import net.zenvotro.winbase.utils.UtilsCollections;
import net.zenvotro.winbase.utils.UtilsScreen;
import net.zenvotro.winbase.winlog.WinLog;
import net.zenvotro.wincrm.R;
import net.zenvotro.wingui.winactivity.WinStatBaseActivity;

/**
 * 
 * 分类/3种品牌(动态)
 *
 */
public class HomeTypeGridBase extends HomeTypeBase {

	private List<ImageView> mImageViewList;
	private LinearLayout mLayoutByBrand;
	private ViewGroup.MarginLayoutParams mLp;
	/**
	 * Overwritten by the constructor argument; it is also the row weight sum and the divisor for
	 * the row index and image width, so it must be positive.
	 */
	private int mTabColNum = 2;
	/**
	 * Default side padding as a fraction of screen width, i.e. 2%.
	 */
	private static final float PADDING_VALUE = 0.02f;

	public HomeTypeGridBase(WinStatBaseActivity act, View root, int columnNum) {
		super(act, root);
		mTabColNum = columnNum;
		mLp = new LinearLayout.LayoutParams(0,
				LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f);
	}

	@Override
	public void startViewCreator(List<Data399Item> talentShowList) {
		if (!UtilsCollections.isEmpty(talentShowList)) {
			showBrandCategoryItem(talentShowList);
		}
	}

	@Override
	public void broadcastReceiver(Intent intent) {

	}

	private void showBrandCategoryItem(List<Data399Item> data399Items) {
		// Clearing the container first keeps row k at child index k, which getChildAt(i / n) below
		// relies on.
		mLayoutByBrand.removeAllViews();
		if (mImageViewList == null) {
			mImageViewList = new ArrayList<>();
		} else {
			mImageViewList.clear();
		}
		for (int i = 0; i < data399Items.size(); i++) {
			// Only the first item of each row (indices 0, n, 2n and so on) supplies the row's
			// padding and background; the other items of that row are not read for them.
			if (i % mTabColNum == 0) {
				Data399Item data399Item = data399Items.get(i);
				LinearLayout linearLayout = new LinearLayout(mContext);
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
						LinearLayout.LayoutParams.WRAP_CONTENT);
				int padding = 0;
				
				// marginValue is a percentage of the screen width
				if(!TextUtils.isEmpty(data399Item.marginValue)){
					try{
						// marginValue is a percent of the screen width: on a 1080 px screen "5"
						// gives 54 px per side, while an unparsable value falls back to 2%, i.e.
						// 21 px after truncating 21.6.
						padding = (int) (UtilsScreen.getScreenWidth(mContext) * Float.parseFloat(data399Item.marginValue)/100);
						WinLog.t();
					}catch(Exception e){
						padding = (int) (UtilsScreen.getScreenWidth(mContext) * PADDING_VALUE);
					}
				} else {
					padding = (int) (UtilsScreen.getScreenWidth(mContext) * PADDING_VALUE);
				}
				
				linearLayout.setPadding(padding, 0, padding, 0);
				linearLayout.setLayoutParams(params);
				linearLayout.setOrientation(LinearLayout.HORIZONTAL);
				linearLayout.setWeightSum(mTabColNum);
				
				String bgColor = data399Item.bgColor;
				// A color string that Color.parseColor rejects is logged and the row keeps its
				// default background.
				if(!TextUtils.isEmpty(bgColor)){
					try{
						linearLayout.setBackgroundColor(Color.parseColor(bgColor));
					}catch(Exception e){
						WinLog.e(e);
					}
					WinLog.t(padding + " "  + bgColor);
				}
				
				mLayoutByBrand.addView(linearLayout);
			}
			View itemView = View.inflate(mContext, R.layout.crm_item_gride_class,
					null);
			Data399Item tag = data399Items.get(i);
			itemView.setTag(tag);
			itemView.setOnClickListener(this);
			itemView.setLayoutParams(mLp);
			ImageView brand = (ImageView) itemView
					.findViewById(R.id.grideTypeIV);
			ViewGroup.LayoutParams param = brand.getLayoutParams();
			// Width is the screen width minus the default 2% on each side, split evenly,
			// regardless of the row's own marginValue: on 1080 px with three columns, pad is 43
			// and each image is (1080 - 43) / 3 = 345 px wide.
			int pad = (int) (UtilsScreen.getScreenWidth(mContext) * PADDING_VALUE * 2);
			param.width = (mScreenWidth - pad)/ mTabColNum;
			brand.setLayoutParams(param);
			mImageViewList.add(brand);

			int index = i / mTabColNum;
			if (mLayoutByBrand.getChildAt(index) != null) {
				((ViewGroup) mLayoutByBrand.getChildAt(index)).addView(itemView);
			}

		}

		// mImageViewList holds one image per item in item order, so index i matches data item i;
		// any pending load is cancelled before each new request.
		for (int i = 0; i < data399Items.size(); i++) {
			String url = data399Items.get(i).url;
			ImageView imageView = mImageViewList.get(i);
			mImageManager.cancelDisplayTask(imageView);
			mImageManager.displayImage(url, imageView);
		}
	}

	@Override
	public void creator(View root) {
		// The container is replaced on every call, not only the first.
		mLayoutByBrand = (LinearLayout) root;
	}

	@Override
	public void startCarousel() {

	}

	@Override
	public void stopCarousel() {

	}

	@Override
	public void destory() {
		// Only a non-empty list is cleared and nulled.
		if (!UtilsCollections.isEmpty(mImageViewList)) {
			mImageViewList.clear();
			mImageViewList = null;
		}
	}
	
}
