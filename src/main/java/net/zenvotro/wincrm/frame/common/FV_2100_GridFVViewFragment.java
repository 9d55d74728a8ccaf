/*
 * Shows a resource's children in a list: the first child fills a full-width header image, and the
 * remaining children are laid out as rows of mColums image-and-title cells. When the resource
 * arrives, onResourceDownloadSuccess reads the column count, sizes the cell images, stores the
 * child prices in TempData, starts loading the cell images and the header image, and then builds
 * the adapter. Image-load callbacks only refresh the adapter or set the header bitmap, because the
 * adapter reads images from the shared loader on each getView. A click on the header or on a cell
 * navigates through NaviEngine, or shows a login prompt for a child marked "E" when no user is
 * logged in.
 */
package net.zenvotro.wincrm.frame.common;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import net.zenvotro.component.Const;
import net.zenvotro.component.common.ResourceBaseAdapter;
import net.zenvotro.component.common.ViewCreator;
import net.zenvotro.component.common.WinResBaseFragment;
import net.zenvotro.component.naviengine.NaviEngine;
import net.zenvotro.component.resmgr.image.IImageLoaderCallback;
import net.zenvotro.component.resmgr.image.ResourceImageHelper;
import net.zenvotro.component.resmgr.image.ResourceImageLoader;
import net.zenvotro.component.resmgr.object.ResourceObjParameter;
import net.zenvotro.component.resmgr.object.ResourceObject;
import net.zenvotro.component.usermgr.WinUserManagerHelper;
import net.zenvotro.component.widget.ResizeableImageView;
import net.zenvotro.winbase.TempData;
import net.zenvotro.winbase.libadapter.winimageloader.ImageSize;
import net.zenvotro.winbase.utils.UtilsSharedPreferencesCommonSetting;
import net.zenvotro.winbase.winlog.WinLog;
import net.zenvotro.wincrm.R;
import net.zenvotro.wingui.windialog.WinSpecialDialog;

public class FV_2100_GridFVViewFragment extends WinResBaseFragment {

	private WinSpecialDialog mWinSpecialDialog;
	/**
	 * Cells per row; stays 2 unless initNumColumn parses a "max" value from the resource
	 * parameters.
	 */
	private int mColums = 2;
	//原始资源的参数
    private ResourceObjParameter mParameter = null;
    //顶部滚动类资源配置的图片
    private ResizeableImageView mTopImgView;
    //item之间间隔的尺寸
    private final static int PADDING_SPACE = 5;
    //列表视图
    private ListView mListView;
    //adapter
    private FV2100Adapter mAdapter;
    //顶部图片的加载类
    private ResourceImageLoader mTopImgLoader;
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    	this.setContentView(R.layout.crm_frgt_cmmn_fv_2100_gride);
    	
    	mTitleBarView.setBackBtnVisiable(View.INVISIBLE);
    	
    	mListView = (ListView)this.findViewById(R.id.fv_2100_listview);
    	
    	// The header reuses the cell layout with the name and video icon hidden, so it shows only
    	// child 0's image; as a ListView header it is not counted by the adapter.
    	View headView = mInflater.inflate(R.layout.crm_item_cmmn_2000, null);
    	headView.setOnClickListener(mTopImgeClicked);
    	headView.setPadding(10, 10, 10, PADDING_SPACE);
    	headView.setBackgroundColor(Color.TRANSPARENT);
    	mTopImgView = (ResizeableImageView)headView.findViewById(R.id.product_image);
    	headView.findViewById(R.id.product_name).setVisibility(View.GONE);
    	headView.findViewById(R.id.vedio_icon).setVisibility(View.GONE);
    	
    	mListView.addHeaderView(headView);
    	// Both flags are set to true here and again in onDestroy.
    	UtilsSharedPreferencesCommonSetting.setBooleanValue("if_can_showed",true);
		UtilsSharedPreferencesCommonSetting.setBooleanValue("show_package_warn",true);
		
		// A separate loader for the header image, so its callback can set the header bitmap
		// instead of only refreshing cells.
		mTopImgLoader = new ResourceImageLoader(mActivity);
		mTopImgLoader.setImageLoaderCallback(mTopImgLoadCallbck);
		
        return super.onCreateView(inflater, container, savedInstanceState);
    }
    
    @Override
    public void updateCurrentView() {
    	// Refreshes existing rows when the adapter exists; otherwise builds it, which still needs
    	// mActivity and mWinResContent.
    	if (mAdapter != null) {
    		mAdapter.notifyDataSetChanged();
    	} else {
    		initView();
    	}
    }

    @Override
    protected void onLoadImageComplete(int resultcode, String imageUri,
    		Bitmap loadedImage) {
    	// Cell images are fetched from the loader in getView, so a refresh is enough to show a
    	// newly loaded one.
    	if (mAdapter != null) {
    		mAdapter.notifyDataSetChanged();
    	}
    }
    
    @Override
	public void onDestroy() {
    	if (mWinSpecialDialog != null && mWinSpecialDialog.isShowing()) 
       		mWinSpecialDialog.dismiss();
    	UtilsSharedPreferencesCommonSetting.setBooleanValue("if_can_showed",true);
		UtilsSharedPreferencesCommonSetting.setBooleanValue("show_package_warn",true);
    	
		// The callback is cleared before release so the loader keeps no reference back to this
		// fragment's header view.
		if(mTopImgLoader != null){
			mTopImgLoader.setImageLoaderCallback(null);
			mTopImgLoader.release();
		}
		
		super.onDestroy();
		
	}


    @Override
    protected void onResourceDownloadSuccess() {

    	// Used only to get the image type; it is destroyed right after, and only when
    	// mWinResContent exists.
    	ViewCreator viewCreator = new ViewCreator(mResObj, 0);

    	if (null != mWinResContent) {
    		mWinResContent.setLoadImageType(viewCreator.getLoadImageType());
    		viewCreator.onDestroyViewCreator();
			// Must run first, since the width below depends on mColums.
			initNumColumn();
    		// Each cell has 5 px of padding on both sides plus one extra on each edge, giving
    		// (2*cols+2)*5. Example: a 720 px screen with 2 columns gives (720 - 30) / 2 = 345.
    		mWinResContent.setImageWidth((mScreenWidth 
    				- (mColums*2+2)*PADDING_SPACE)
    		/ mColums);
        	mWinResContent.setImageHeight(0);
    	}
    	
    	// Prices of all children, header included, are collected in child order and shared under
    	// "scoreforgift"; a child whose lookup or price parse throws is logged and left out of the
    	// list.
    	if(mResObj.getAllChilds() != null)
		{
			//获取商品积分，用于礼品列表
    		List<Float> floatList = new ArrayList<Float>();
			for(int j=0; j < mResObj.getAllChilds().size(); j++)
			{   				
				try {
					ResourceObject ro = ResourceObject.get(mResObj.getChild(j));
	    			floatList.add(Float.valueOf(ro.getResData().getPrice()));
				} catch (Exception ex) {
					WinLog.e(ex);
				}
			}					
			TempData.put("scoreforgift", floatList);
		}
		
        if(mResObj.getAllChilds() != null)
        {
        	if (null != mWinResContent) {
        		ArrayList<String> urls = new ArrayList<String>();
    			// Starts at 1 because child 0 is the header image, loaded separately below. Only
    			// the res and ressub types add a URL; any other type leaves the list empty.
    			for (int i = 1; i < mResObj.getAllChilds().size(); i++) {
    				try {
    					ResourceObject ro = ResourceObject.get(mResObj.getChild(i));
    					if (mWinResContent.getLoadImageType() == ResourceImageHelper.ResourceImageType.res) {
    						urls.add(ro.getResData().getResUrl());
    					} else if (mWinResContent.getLoadImageType() == ResourceImageHelper.ResourceImageType.ressub) {
    						urls.add(ro.getResData().getResSubUrl());	
    					}
					} catch (Exception ex) {
						WinLog.e(ex);
					}
    			}
            	mWinResContent.loadAllImageByUrl(urls);
        		
        	}
			
			// The header image is requested at full screen width and always by its res URL,
			// whatever type the cells use.
			ImageSize imagesize = new ImageSize(mScreenWidth, 0);
			try {
				mTopImgLoader.loadImageByType(ResourceObject.get(mResObj.getChild(0)), ResourceImageHelper.ResourceImageType.res, imagesize, null);
			} catch (Exception ex) {
				WinLog.e(ex);
			}
        }
        
        // Runs even when there are no children; the adapter then reports zero rows.
        initView();
    }
    
    //初始化一行显示的列数
    private void initNumColumn()
    {
    	// Stores the parameters in mParameter, which getView also reads to choose which parts of a
    	// cell to show.
    	mParameter = mResObj.getParam();
    	if(mParameter ==  null)
    		return;
    	
    	//取第一个图片类型的参数
    	ResourceObjParameter.ParaElement paraEle = null;
    	// Stops at the first element of type "I"; if none matches, paraEle is left as the last
    	// element, and with an empty list it stays null and mColums keeps its value.
    	for(int i=0; i < mParameter.mParameters.size(); i++) {  		
    		paraEle = mParameter.mParameters.get(i);

    		if("I".equals(paraEle.getType())) {
    			break;
    		}
    	}
    	
    	if(paraEle != null) {
    		// An empty or non-numeric "max" leaves mColums unchanged; a parse failure is only
    		// logged.
    		String numColumn = paraEle.getValue("max");
    		try {
    			if (!TextUtils.isEmpty(numColumn)) {
    				mColums = Integer.parseInt(numColumn);
    			}
    		} catch(Exception ex) {
    			
    			WinLog.e(ex);
    		}
    	}

    }
    
    //设置adapter
    private void initView()
    {
    	// Without an activity or content helper no adapter is built, and updateCurrentView tries
    	// again on its next call.
    	if(mActivity == null 
    			|| mWinResContent == null)
			return;

    	// A new adapter replaces any earlier one each time this runs.
    	mAdapter = new FV2100Adapter(mResObj, 
    			mWinResContent.getResourceImageLoader(), 
				mWinResContent.getLoadImageType());

    	mListView.setAdapter(mAdapter);
    }
    
    /**
     * Header clicks act on child 0, the same child whose image the header shows.
     */
    private View.OnClickListener mTopImgeClicked = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			try {
				ResourceObject ro = ResourceObject.get(mResObj.getChild(0));
				// Children marked "E" need a logged-in user; otherwise the login prompt is shown
				// instead of navigating.
				if ("E".equals(ro.getResData().getDefault()) 
						&& !WinUserManagerHelper.getUserManager(mActivity).isLogin()) {
					popupUnloginDialog();
				} else if (mActivity != null) {
	    			NaviEngine navieng = new NaviEngine(mResObj, ro, mActivity);
	    			navieng.doAction();
		        }
			} catch (Exception ex) {
				WinLog.e(ex);
			}
		}
	};
	
    private void popupUnloginDialog() {
    	// Kept in a field so onDestroy can dismiss it and both button handlers can close it.
    	mWinSpecialDialog = new WinSpecialDialog(mActivity);
    	View.OnClickListener leftlistener = new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The left button opens login with Const.LOGIN_REQUEST_CODE so the result can be
				// matched; the right button navigates back.
				NaviEngine.doJumpToLogin(mActivity, Const.LOGIN_REQUEST_CODE);
				mWinSpecialDialog.dismiss();
				
			}
		};
		
		View.OnClickListener rightlistener = new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				NaviEngine.doJumpBack(mActivity);
	        	mWinSpecialDialog.dismiss();
			}
		};
		
		mWinSpecialDialog.setButtonOnClickListener(leftlistener, rightlistener);
		mWinSpecialDialog.show();
    }
    
    //图片加载完成后处理
    private IImageLoaderCallback mTopImgLoadCallbck = new IImageLoaderCallback() {
		
		@Override
		public void onLoadJobComplete(int resultcode) {
		}
		
		@Override
		public void onLoadImageComplete(int resultcode, String imageUri, Bitmap loadedImage) {
			// Only a non-null bitmap is applied; onLoadJobComplete ignores job results.
			if (loadedImage != null && mTopImgView != null) {
				setBitmap(mTopImgView, loadedImage);
				// Also refreshes the list, or builds the adapter if it does not exist yet.
				updateCurrentView();
			}
		}
	};

	//设置ResizeableImageView的Bitmap和大小
    private void setBitmap(ResizeableImageView imgView, Bitmap bitmap) {
    	// Sizes the view to the bitmap's own pixel size; a null bitmap leaves the view as it was,
    	// including any image from a recycled row.
    	if (bitmap != null) {
    		imgView.setImageBitmap(bitmap);
    		imgView.setSize(bitmap.getWidth(), bitmap.getHeight());
	    }
    }
    
    /**
     * Holds one ViewItem per column of a row, attached as the row view's tag for reuse.
     */
    static class  ViewHolder {
		private List<ViewItem> mViewItems = new ArrayList<ViewItem>();
		
		public ViewHolder() {
		}
		
		public int size() {
			return mViewItems.size();
		}
		
		public ViewItem get(int index) {
			return mViewItems.get(index);
		}
		
		public void add(ViewItem viewItem) {
			mViewItems.add(viewItem);
		}
		
	}
	//包含的最小view
	static class ViewItem {
		/**
		 * References into one cell view, looked up once when the row is built.
		 */
		ResizeableImageView imgView;
		TextView txtView;
		View vidoIcon;
		View itemView;
	}
    
    public class FV2100Adapter extends ResourceBaseAdapter {
    	
    	/**
    	 * Returns null for an index past the last child or when the lookup throws.
    	 */
    	protected String getItemTreeCode(int index) {
    		String treecode = null;
    		if (index >= mResObj.getAllChilds().size()) {
    			treecode = null;
    		} else {
				try {
					treecode = ResourceObject.get(mResObj.getChild(index)).getResData().getTreeCode();
				} catch (Exception ex) {
					WinLog.e(ex);
				}
    		}
    		return treecode;
    	}
        
        FV2100Adapter(ResourceObject resobj, ResourceImageLoader imageloader,
    			ResourceImageHelper.ResourceImageType loadtype) {
    		super(resobj, imageloader, loadtype);
    	}

		public int getCount() {
			// Child 0 is the header, so rows cover the other totalSize - 1 items, rounded up.
			// Example: 6 items with 2 columns gives 5 / 2 = 2, plus 1 for the remainder, so 3
			// rows; one item or none gives 0.
			int totalSize = super.getCount();
			int count = 0;
			if (totalSize <= 1) {
				count = 0;
			} else {
				count = (totalSize - 1)/mColums;
				if ((totalSize - 1)%mColums != 0) {
					count += 1;
				}
			}

			return count;
		}
		
		/**
		 * Kept between getView calls, so a cell with an empty title reuses the len and textWidth
		 * of the last titled cell.
		 */
		int imageWidth;
		int imageHeight;
		
		float textWidth;
		int len;
		public View getView(int position, View itemView, ViewGroup parent) {
			ViewItem viewItem;
			ItemClickListener itemClickListener;

			ViewHolder viewHolder = null;
			// A recycled row keeps the holder created with it, so its cell count is the mColums in
			// effect at that time.
			if (itemView != null) {
				viewHolder = (ViewHolder) itemView.getTag();
			} else {
				viewHolder = new ViewHolder();
				ViewGroup mainContainer = (ViewGroup)mInflater.inflate(R.layout.crm_item_cmmn_2100, null); 
				// Builds one cell per column, appended left to right, so holder index i matches
				// column i.
				for (int i = 1; i <= mColums; i++) {
					 View cellView = mInflater.inflate(R.layout.crm_item_cmmn_2000, null);
					 cellView.setPadding(0, 0, 0, 0);
					 cellView.setBackgroundColor(Color.TRANSPARENT);
					 mainContainer.addView(cellView, mainContainer.getChildCount());
					 
					 ViewItem cellItem = new ViewItem();
					 cellItem.imgView = (ResizeableImageView)cellView
							 .findViewById(R.id.product_image);
					 cellItem.txtView = (TextView)cellView
							 .findViewById(R.id.product_name);
					 cellItem.vidoIcon = cellView
							 .findViewById(R.id.vedio_icon);
					 cellItem.itemView = cellView;
					 viewHolder.add(cellItem);
				}
				
				itemView = mainContainer;
				itemView.setTag(viewHolder);

			}
			
			// Maps a row to child indexes after the header: with 2 columns, row 0 shows children 1
			// and 2, and row 2 shows children 5 and 6.
			int realPosition = position*mColums + 1;
			for (int i = 0; i < viewHolder.size(); i++) {
				viewItem = viewHolder.get(i);
				int index = realPosition + i;
				// Every cell past the last child is hidden and left unfilled.
				if (index >= mResObj.getAllChilds().size()) {
					viewItem.itemView.setVisibility(View.GONE);
					continue;
				}
				
				// Outer cells get a 10 px edge: the first column on the left, the last column on
				// the right, and 5 on inner sides. With one column i == 0 wins, so the single cell
				// gets 10 left and 5 right.
				if (i == 0) {
					viewItem.itemView.setPadding(10, PADDING_SPACE, 
							PADDING_SPACE, PADDING_SPACE);
				} else if ((i+1)%mColums == 0) {
					viewItem.itemView.setPadding(PADDING_SPACE, PADDING_SPACE, 
							10, PADDING_SPACE);
				} else {
					viewItem.itemView.setPadding(PADDING_SPACE, PADDING_SPACE, 
							PADDING_SPACE, PADDING_SPACE);
				}
				
				viewItem.itemView.setVisibility(View.VISIBLE);
			
				// Each bind attaches a fresh listener, since a listener stops acting after one
				// click.
				itemClickListener = new ItemClickListener(index);
				viewItem.itemView.setOnClickListener(itemClickListener);
				
				String title = getItemTitle(index);
				if (!TextUtils.isEmpty(title)) {
					// Estimates the title width as characters times the text size read back as sp;
					// the estimate is used only in the "T" branch below.
					len = title.length();
					float ts = viewItem.txtView.getTextSize();
					float pixls = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, ts, mActivity.getResources().getDisplayMetrics());
					textWidth = len * pixls;
				} 
				
				// Without parameters, every cell shows its image and a single-line title cut with
				// an ellipsis at 10 px less than the image width.
				if (mParameter == null) {
					setBitmap(viewItem.imgView, getLoadedImage(index));
					viewItem.txtView.setEllipsize(TextUtils.TruncateAt.END);
					viewItem.txtView.setSingleLine(true);
					
					if (mWinResContent != null) {
						viewItem.txtView.setMaxWidth(mWinResContent.getImageWidth() - 10);
					}
					
					viewItem.txtView.setText(getItemTitle(index));
				} else {
					// With parameters, the image and text start hidden and each "I" or "T" element
					// turns its part back on; other element types show nothing.
					viewItem.imgView.setVisibility(View.GONE);
					viewItem.txtView.setVisibility(View.GONE);
			    	int n = mParameter.mParameters.size();
			    	ResourceObjParameter.ParaElement paraEle = null;
					for (int j = 0; j < n; j++) {
						paraEle = mParameter.mParameters.get(j);
						if ("I".equals(paraEle.getType())) {
							viewItem.imgView.setVisibility(View.VISIBLE);
							setBitmap(viewItem.imgView, getLoadedImage(index));
						} else if ("T".equals(paraEle.getType())) {
							float scale = mActivity.getResources().getDisplayMetrics().density;
							if (mWinResContent != null) {
								imageWidth = mWinResContent.getImageWidth();
							}
							// Shrinks text only when the estimate reaches the image width and
							// density is exactly 1. Example: imageWidth 345 and 10 characters give
							// (345 - 20) / 10 * 1 + 0.5 = 33, passed to setTextSize, which
							// TextView reads as sp.
							if (textWidth >= imageWidth && scale == 1) {
								float px = (float) (imageWidth -20) / len * scale + 0.5f;
								viewItem.txtView.setTextSize(px);
							}
							viewItem.txtView.setVisibility(View.VISIBLE);
							viewItem.txtView.setSingleLine(true);
							viewItem.txtView.setText(getItemTitle(index));
		
						}
					}
				}
				
			}

			return itemView;
		}
		
		/**
		 * Same bounds and error handling as getItemTreeCode, but returns the child's name.
		 */
		protected String getItemTitle(int index) {
    		String title = null;
    		if (index >= mResObj.getAllChilds().size()) {
    			title = null;
    		} else {
				try {
					title = ResourceObject.get(mResObj.getChild(index)).getResData().getName();
				} catch (Exception ex) {
					WinLog.e(ex);
				}
    		}
    		return title;
    	}
		
	}
	
	class ItemClickListener implements View.OnClickListener {
		/**
		 * -1 marks a listener that has already handled its click.
		 */
		private int mIndex = -1;
		
		public ItemClickListener(int index) {
			mIndex = index;
		}

		@Override
		public void onClick(View v) {
			if (mIndex != -1) {
				try {
					ResourceObject ro = ResourceObject.get(mResObj.getChild(mIndex));
					if("E".equals(ro.getResData().getDefault())
							&& !WinUserManagerHelper.getUserManager(mActivity).isLogin()) {
						popupUnloginDialog();
						return;
					}
					NaviEngine navieng = new NaviEngine(mResObj, ro, mActivity);
					navieng.doAction();
				} catch (Exception ex) {
					WinLog.e(ex);
				}
			}
			// Reset after every click, so later clicks on this listener do nothing until getView
			// binds a new one.
			this.mIndex = -1;
		}
		
	}
}
