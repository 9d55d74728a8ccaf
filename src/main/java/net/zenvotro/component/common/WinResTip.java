/*
 * Loads a tree node's tip image and shows it in a WinTipsWindow. loadImage stores the resource
 * object and, if WinTipsWindow.isNeedShow allows it for the tree code, requests the tip url at
 * full-screen size. The callback switches to the UI thread, shows the window for result code 150
 * and records each bitmap so onDestroy can recycle it.
 */
package net.zenvotro.component.common;

import android.app.Activity;
import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.List;

import net.zenvotro.component.resmgr.image.IImageLoaderCallback;
import net.zenvotro.component.resmgr.image.ResourceImageLoader;
import net.zenvotro.component.resmgr.object.ResourceObject;
import net.zenvotro.component.widget.WinTipsWindow;
import net.zenvotro.winbase.libadapter.winimageloader.ImageSize;
import net.zenvotro.winbase.utils.UtilsScreen;
import net.zenvotro.winbase.winlog.WinLog;

class WinResTip
{
	private WinTipsWindow mTipwindow;

	private List<Bitmap> mBitmapList = new ArrayList<Bitmap>();

	private Activity mActivity;

	private ResourceImageLoader mTipsImageLoader;

	private ResourceObject mResObj;

	public WinResTip(Activity activity)
	{
		mActivity = activity;
    	// The field is always null in a new instance, so each WinResTip creates its own loader.
    	if (mTipsImageLoader == null)
    	{
    		mTipsImageLoader = new ResourceImageLoader(mActivity);
    		mTipsImageLoader.setImageLoaderCallback(mTipsImageLoadCallback);
    	}
	}
	
	/**
	 * Field initializers run before the constructor body, so this callback already exists when the
	 * constructor registers it.
	 */
	private IImageLoaderCallback mTipsImageLoadCallback = new IImageLoaderCallback() {

		@Override
		public void onLoadJobComplete(int resultcode) {
			
		}

		@Override
		public void onLoadImageComplete(final int resultcode,String imageUri,final Bitmap loadedImage) {
			
			mActivity.runOnUiThread(new Runnable() {
				
				@Override
				public void run() {
					
					// 150: result code of a tip image load
					if(resultcode == 150){

						try{
							
							Activity activity = mActivity;
							// When nested in a parent activity, the window uses the parent and
							// attaches to its decor view.
							if(activity.getParent() != null){
								activity = activity.getParent();
							}
							mTipwindow = new WinTipsWindow(activity, mResObj.getTreeCode());
							mTipwindow.setTipImage(loadedImage);
							mTipwindow.showTipWindow(activity.getWindow().getDecorView());
						}
						catch(Exception ex){

							// Failures while building or showing the window are only logged; the
							// bitmap is still recorded below.
							WinLog.e(ex);
						}
						
					}
					// Bitmaps with any result code are recorded for recycling.
					mBitmapList.add(loadedImage);
				}
			});

		}
	};

	public void onDestroy()
	{
		if ( null != mTipsImageLoader)
    	{
			// Clearing the callback before release stops late results from posting to the UI
			// thread.
			mTipsImageLoader.setImageLoaderCallback(null);
			mTipsImageLoader.release();
		}

    	if (mTipwindow != null) 
    	{
    		// Drops the window's reference to the image before the bitmaps are recycled below.
    		mTipwindow.setTipImage(null);
    		WinLog.t();
		}

    	for (Bitmap bmp : mBitmapList) {

    		if (bmp == null || bmp.isRecycled()) {

    			continue;
    		}
    		bmp.recycle();
    	}
    	mBitmapList.clear();
	}

	public void loadImage(ResourceObject resObj)
	{
		mResObj = resObj;
		if (WinTipsWindow.isNeedShow(mResObj.getTreeCode()))
		{
			ArrayList<String> urls = new ArrayList<String>();
			urls.add(mResObj.getResData().getTipsUrl());
			// Loads only the tip url at full screen width and height, with no options.
			mTipsImageLoader.loadImageByUrl(urls, new ImageSize(UtilsScreen.getScreenWidth(mActivity), UtilsScreen.getScreenHeight(mActivity)), null);
		}
	}
}
