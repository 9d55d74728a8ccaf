/*
 * Once the page's resources have downloaded, builds one column per parameter element and fills
 * each column with a run of consecutive child resources. Each child gets an inflated loading-image
 * view, tagged with the file name of its image url. One ResourceImageLoader per column loads the
 * bitmaps, and its callback finds each view again by that tag. Children whose sap code is article
 * or message are collected as red points. A local broadcast receiver then shows their sub-url
 * image, and a tap puts the main image back before navigating through NaviEngine. Loaders and the
 * receiver are released both before a rebuild and in onDestroy.
 */
package net.zenvotro.wincrm.frame.common;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

import net.zenvotro.component.common.WinResBaseFragment;
import net.zenvotro.component.naviengine.NaviEngine;
import net.zenvotro.component.resmgr.image.IImageLoaderCallback;
import net.zenvotro.component.resmgr.image.ResourceImageHelper;
import net.zenvotro.component.resmgr.image.ResourceImageLoader;
import net.zenvotro.component.resmgr.object.ResourceObjData;
import net.zenvotro.component.resmgr.object.ResourceObjParameter;
import net.zenvotro.component.resmgr.object.ResourceObject;
import net.zenvotro.component.widget.ResizeableImageView;
import net.zenvotro.winbase.file.FileHelper;
import net.zenvotro.winbase.libadapter.winimageloader.ImageSize;
import net.zenvotro.winbase.utils.UtilsThread;
import net.zenvotro.winbase.winlog.WinLog;
import net.zenvotro.wincrm.R;
import net.zenvotro.wincrm.frame.article.ImgHelper;

public class FV_MixFragment extends WinResBaseFragment{

	
	/**
	 * Sap codes that mark a child as carrying a notice; they are matched ignoring case when
	 * collecting and on tap, but with exact equals in the receiver.
	 */
	private final static String ARTICLE = "article";
	
	private final static String MESSAGE = "message";
	
	private LinearLayout mContentView;
	
	/**
	 * One loader per column that had at least one url; each lives until the next rebuild or
	 * onDestroy.
	 */
	private List<ResourceImageLoader> mResImgLoaders;
	
	/**
	 * Children whose image can switch to the sub url on a broadcast; this stays null until
	 * intMsgRedNotify first runs.
	 */
	private List<ResourceObjData> mRedPoints;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		setContentView(R.layout.crm_frgt_cmmn_fv_mix);
		mContentView = (LinearLayout)findViewById(R.id.acvt_fv_min_content);
		// onResourceDownloadSuccess and onDestroy iterate this list, so both rely on onCreateView
		// having run first.
		mResImgLoaders = new ArrayList<ResourceImageLoader>();
		return super.onCreateView(inflater, container, savedInstanceState);
	}

	@Override
	protected void onResourceDownloadSuccess() {
		// Tears down the previous build first, so a repeated download does not stack columns,
		// loaders or receiver registrations.
		mContentView.removeAllViews();
		for(ResourceImageLoader loader : mResImgLoaders){
			loader.setImageLoaderCallback(null);
			loader.release();
		}
		mResImgLoaders.clear();
		if(mRedPoints != null){
			mRedPoints.clear();
		}
		// Unregistered before the loop, because intMsgRedNotify may register the receiver again.
		LocalBroadcastManager.getInstance(mActivity).unregisterReceiver(mLbReceiver);
		ResourceObjParameter param = mResObj.getParam();
		ArrayList<ResourceObjParameter.ParaElement> paras = param.mParameters;
		if(paras != null && !paras.isEmpty()){
			int childindex = 0;
			for(ResourceObjParameter.ParaElement paraEle : paras){
				try{
					int width = 0;
					String wid = paraEle.getValue("width");
					if(!TextUtils.isEmpty(wid)){
						// The width is a fraction of the screen; for "0.5" and a screen width of
						// 1080, 540 plus 0.5 rounds to 541 pixels. With no width given, the column
						// gets width 0.
						width = (int)Math.round(Float.parseFloat(wid) * mScreenWidth + 0.5);
					}
					LinearLayout childL = new LinearLayout(mActivity);
					childL.setOrientation(LinearLayout.VERTICAL);
					LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(width, LinearLayout.LayoutParams.WRAP_CONTENT);
					mContentView.addView(childL, mContentView.getChildCount(), lp);
					String mx = paraEle.getValue("max");
					int max = 0;
					if(!TextUtils.isEmpty(mx)){
						max = Integer.parseInt(mx);
					}
					// Each column takes the next max children, clamped to the child count. With
					// max values 3 and 4 and five children, the columns get children 0..2 and
					// 3..4. If max is absent, the column stays empty and the index does not move.
					int end = childindex + max;
					if(end > mResObj.getChildCount()){
						end = mResObj.getChildCount();
					}
					initChildsView(childindex, end, childL, width,getImageType(paraEle));
					// When an exception skips this line, the next column starts at the same child
					// index.
					childindex = end;
				}catch(Exception ex){
					WinLog.e(ex);
				}
			}
			// Red points are collected only when there was at least one parameter element.
			intMsgRedNotify();
		}
		// Runs whether or not any parameter elements were present.
		mActivity.hideProgressDialog();
	}

	/**
	 * Only type "I" chooses a url kind: data "resurl" maps to res and "ressuburl" maps to ressub.
	 * Every other combination yields notype.
	 */
	private ResourceImageHelper.ResourceImageType getImageType(ResourceObjParameter.ParaElement paraEle) {
		String type = paraEle.getType();
		String data = paraEle.getData();
		ResourceImageHelper.ResourceImageType imageType = ResourceImageHelper.ResourceImageType.notype;
		if(type.equals("I")){
			if(data.equals("resurl")){
				imageType = ResourceImageHelper.ResourceImageType.res;
			}
			if(data.equals("ressuburl")){
				imageType = ResourceImageHelper.ResourceImageType.ressub;
			}
		}
		return imageType;
	}
	
	
	/**
	 * Fills the layout with children start to end-1. All their urls go into one loader, which is
	 * kept in mResImgLoaders for later release.
	 */
	private void initChildsView(int start, int end,LinearLayout layout, int width, ResourceImageHelper.ResourceImageType imageType){
		ArrayList<String> urls = new ArrayList<String>();
		for(int i = start; i < end; i ++){
			try{
				final ResourceObject sResobj = ResourceObject.get(mResObj.getChild(i));
				View view = mInflater.inflate(R.layout.component_wgt_widget_loading_image_layout, null);
				final String sUrl = ResourceImageHelper.getImageUrl(sResobj, imageType);
				urls.add(sUrl);
				// The tag is the url's file name; the load callback and the notice methods find
				// this view by that tag.
				view.setTag(FileHelper.getNameFromUri(sUrl));
				final ResourceObject sTmp = sResobj;
				view.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						// Puts the main image back before running the navigation.
						dismissMsgNotify(sResobj, sUrl);
						final NaviEngine navieng = new NaviEngine(
				                null, sTmp, mActivity);
						// Subclasses can override this hook; by default it just runs the engine's
						// action.
						rfdszytigaIvClick(navieng, sResobj);
					}
				});
				layout.addView(view, layout.getChildCount(), new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
			}catch(Exception ex){
				WinLog.e(ex);
			}
		}
		if(!urls.isEmpty()){
			final ResourceImageLoader sImageLoader = new ResourceImageLoader(mActivity);
			sImageLoader.setImageLoaderCallback(new IImageLoaderCallback() {
				
				@Override
				public void onLoadJobComplete(int resultcode) {
					// The loader releases itself once its whole job completes.
					sImageLoader.setImageLoaderCallback(null);
					sImageLoader.release();					
				}
				
				@Override
				public void onLoadImageComplete(int resultcode, String imageUri,
						Bitmap loadedImage) {
					// The search runs over the whole fragment view, not only this column, matching
					// on the same file-name tag used at creation.
					View tmpView = mFragmentView.findViewWithTag(FileHelper.getNameFromUri(imageUri));
					if(tmpView != null && loadedImage != null){
						ResizeableImageView imageView = (ResizeableImageView)tmpView.findViewById(R.id.load_image);
						imageView.setImageBitmap(loadedImage);
						imageView.setSize(loadedImage.getWidth(), loadedImage.getHeight());
						// The progress indicator is hidden only when a bitmap arrived and its view
						// was found.
						tmpView.findViewById(R.id.load_progress).setVisibility(View.GONE);
					}
				}
			});
			sImageLoader.loadImageByUrl(urls, new ImageSize(width, 0), null);
			mResImgLoaders.add(sImageLoader);
		}
	}
	
	protected void rfdszytigaIvClick(final NaviEngine navieng, ResourceObject ro) {
		navieng.doAction();
	}
	
	/**
	 * Scans every child, keeps the article or message ones that are not already in the list, and
	 * registers the receiver only if at least one was found.
	 */
	private void intMsgRedNotify(){
		if(mRedPoints == null){
			mRedPoints = new ArrayList<ResourceObjData>();
		}
		if(mResObj != null){
			int length = mResObj.getChildCount();
			for (int i = 0; i < length; i++) {
				ResourceObjData resData = null;
				boolean ismessage = false;
				boolean isarticle = false;
				try {
					resData = ResourceObject.get(mResObj.getChild(i)).getResData();
					isarticle = ARTICLE.equalsIgnoreCase(resData.getSapCode());
					ismessage = MESSAGE.equalsIgnoreCase(resData.getSapCode());
				} catch (Exception ex) {
					// A child that throws here leaves resData null, so the check below skips it.
					WinLog.e(ex);
				}
				if (resData != null 
						&& !TextUtils.isEmpty(resData.getSapCode())
						&& (ismessage 
						|| isarticle)) {
					if(!mRedPoints.contains(resData)){
						mRedPoints.add(resData);
					}
				}
			}
			if(mRedPoints.size() > 0){
				IntentFilter ifr = new IntentFilter();
				ifr.addAction("MSG_BOX_NOTIFY");
				ifr.addAction("NEW_ARTICLE");
				LocalBroadcastManager.getInstance(mActivity).registerReceiver(mLbReceiver, ifr);
			}
		}
	}
	
	/**
	 * Finds the child view by the file name of the item's main url and loads the sub-url image
	 * into it.
	 */
	private void showMsgNotify(ResourceObjData resData) {
		View tmpView = mFragmentView.findViewWithTag(FileHelper
				.getNameFromUri(resData.getResUrl()));
		if (tmpView != null) {
			ResizeableImageView imageView = (ResizeableImageView) tmpView
					.findViewById(R.id.load_image);
			ImgHelper.displayImage(resData.getResSubUrl(),
					imageView.getImageView(), 0, 0);
		}
	}

	/**
	 * Reloads the given url into the tapped view, but only for article or message children and
	 * only while any red point exists.
	 */
	private void dismissMsgNotify(ResourceObject resobj, String imageUri) {
		boolean ismessage = MESSAGE.equalsIgnoreCase(
				resobj.getResData().getSapCode());
		boolean isarticle = ARTICLE.equalsIgnoreCase(
				resobj.getResData().getSapCode());
		if (mRedPoints.size() > 0 && (isarticle || ismessage)) {
			View tmpView = mFragmentView.findViewWithTag(FileHelper
					.getNameFromUri(imageUri));
			if (tmpView != null) {
				ResizeableImageView imageView = (ResizeableImageView) tmpView
						.findViewById(R.id.load_image);
				ImgHelper.displayImage(imageUri, imageView.getImageView(), 0, 0);
			}
		}
	}
	
	
	/**
	 * Each action is handled on the UI handler. The boolean extra with the same name as the action
	 * must be true before matching red points get their sub-url image.
	 */
	private BroadcastReceiver mLbReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, final Intent intent) {
        	if (intent != null 
        			&& TextUtils.equals(
        			intent.getAction(), "MSG_BOX_NOTIFY")) {
        		UtilsThread.getUIHandler().post(new Runnable() {
					
					@Override
					public void run() {
						boolean isNotify = intent.getBooleanExtra(
								"MSG_BOX_NOTIFY", false);
						if (isNotify) {
							for(ResourceObjData item : mRedPoints){
		        				if(MESSAGE.equals(item.getSapCode())){
		        					showMsgNotify(item);
		        				}
		        			}
						}
					}
				});
			} else if (intent != null
        			&& TextUtils.equals(
        			intent.getAction(), "NEW_ARTICLE")) {
        		UtilsThread.getUIHandler().post(new Runnable() {
					
					@Override
					public void run() {
						try {
							boolean isNotify = intent.getBooleanExtra(
									"NEW_ARTICLE",
									false);
							if (isNotify) {
								for (ResourceObjData item : mRedPoints){
		        					if(ARTICLE.equals(item.getSapCode())){
		        						showMsgNotify(item);
		        					}
								}
							}
						} catch (Exception ex) {
							WinLog.e(ex);
						}
					}
				});
        	}
        }
    };
    
    @Override
    public void onDestroy() {
    	// Each loader's memory cache is cleared, its callback detached, and the loader released.
    	if(!mResImgLoaders.isEmpty()){
    		for(ResourceImageLoader loader : mResImgLoaders){
    			loader.clearMemoryCache();
    			loader.setImageLoaderCallback(null);
    			loader.release();
    		}
    	}
    	LocalBroadcastManager.getInstance(mActivity).unregisterReceiver(mLbReceiver);
        super.onDestroy();
    }
}
