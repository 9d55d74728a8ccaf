/*
 * Holds image-loading settings (width, height, options, image type and the current ResourceObject)
 * for one WinResBaseFragment and runs ResourceImageLoader jobs, most of them on new background
 * threads. Results come back through the callback set in the constructor, which forwards each
 * image and each finished job to the fragment and records every delivered bitmap. The load methods
 * read mResObj and the size fields when their thread runs, so setResourceObj and the setters
 * should come first. onDestroy detaches the callback, releases the loader and recycles the
 * recorded bitmaps.
 */
package net.zenvotro.component.common;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Process;
import android.util.SparseArray;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

import net.zenvotro.component.resmgr.image.IImageLoaderCallback;
import net.zenvotro.component.resmgr.image.ResourceImageHelper.ResourceImageType;
import net.zenvotro.component.resmgr.image.ResourceImageLoader;
import net.zenvotro.component.resmgr.object.ResourceObject;
import net.zenvotro.winbase.libadapter.winimageloader.ImageOptions;
import net.zenvotro.winbase.libadapter.winimageloader.ImageSize;
import net.zenvotro.winbase.utils.UtilsScreen;
import net.zenvotro.winbase.winlog.WinLog;

/**
 * 用于装载Fragmentactivity和fragment的一些数据以及加载图片等动作
 */
public class WinResContent {

	/**
	 * Bitmaps delivered by the loader callback; onDestroy recycles each one that is non-null and
	 * not yet recycled, then empties the list.
	 */
	private List<Bitmap> mBitmapList = new ArrayList<Bitmap>();

	private Activity mActivity;

	protected WinResBaseFragment mFragment;

	private ResourceImageLoader mResourceImageLoader;

	protected int mLoadImageWidth;

	protected int mLoadImageHeight;

	protected ImageOptions mLoadImageOptions;

	protected ResourceImageType mLoadImageType;
	
	private ResourceObject mResObj;
	
	/**
	 * Per-type target sizes keyed by ResourceImageType ordinal, filled by addImageSizeValue and
	 * passed whole to loadAllImage.
	 */
	private SparseArray<ImageSize> mImageSizeMap;
	
    public WinResContent(Activity activity,WinResBaseFragment fragment) {
		
    	mActivity = activity;
    	mFragment = fragment;
    	mResourceImageLoader = new ResourceImageLoader(mActivity);
    	mResourceImageLoader.setImageLoaderCallback(new IImageLoaderCallback() {

			@Override
			public void onLoadImageComplete(int resultcode,String imageUri,Bitmap loadedImage) {
				
				// The fragment gets the image before it is recorded for later recycling.
				mFragment.onLoadImageComplete(resultcode,imageUri, loadedImage);
				mBitmapList.add(loadedImage);
			}

			@Override
			public void onLoadJobComplete(int resultcode) {
				
				WinLog.t();
				
				mFragment.onLoadJobComplete(resultcode);
				
				WinLog.t();
			}
		});

    	// Defaults: screen width, height 0, no options and type res; the setters below replace
    	// them before a load.
    	mLoadImageWidth = UtilsScreen.getScreenWidth(mActivity);
		mLoadImageHeight = 0;
		mLoadImageOptions = null;
		mLoadImageType = ResourceImageType.res;
		
		mImageSizeMap = new SparseArray<ImageSize>();
	}

    /**
     * 获得加载的imagetype
     */
    public ResourceImageType getLoadImageType(){
    	return mLoadImageType;
    }

    /**
     * 设置加载的imagetype
     * @param loadimagetype
     */
    public void setLoadImageType(ResourceImageType loadimagetype){
    	mLoadImageType = loadimagetype;
    }

    /**
     * 获得加载的image宽
     */
    public int getImageWidth() {
		return mLoadImageWidth;
	}

    /**
     * 设置默认加载的image宽
     * @param imagewidth
     */
    public void setImageWidth(int imagewidth) {
		this.mLoadImageWidth = imagewidth;
	}

    /**
     * 设置加载image的高
     * @param imageheight
     */
    public void setImageHeight(int imageheight) {
		this.mLoadImageHeight = imageheight;
	}

    /**
     * 设置加载image的imageoption配置选项
     * @param option
     */
    public void setImageLoaderOptions(ImageOptions option) {
		this.mLoadImageOptions = option;
	}
    
    public void onDestroy(){
    	
    	if(null != mResourceImageLoader)
    	{
    		// The callback is cleared before release so late results no longer reach the fragment
    		// or the bitmap list.
    		mResourceImageLoader.setImageLoaderCallback(null);
    		mResourceImageLoader.release();
    		
    		WinLog.t();
    	}
    	for(Bitmap bmp : mBitmapList)
    	{
    		// Skipping null and already recycled entries keeps recycle from running twice on one
    		// bitmap.
    		if(bmp == null || bmp.isRecycled())
    		{
    			continue;
    		}
    		
    		bmp.recycle();
    	}
    	mBitmapList.clear();
    	// Clears the per-type sizes, so addImageSizeValue entries do not outlive destruction.
    	if(mImageSizeMap != null){
    		mImageSizeMap.clear();
    	}
    	
    }
    
    /**
     * 下载全部的child中的图片
     */
    public void loadAllChildsImage(){
    	
    	
    	// Each load runs on its own thread at background priority; if setting the priority throws,
    	// the error is logged and the load still runs at the default priority.
    	new Thread(new Runnable() {
			
			@Override
			public void run() {
				try{
				    Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
				}catch(Exception ex){
					WinLog.e(ex);
				}
				
				// The size is built on the worker thread, so it uses the width and height current
				// when the thread runs; by default that is screen width by 0.
				ImageSize imagesize = new ImageSize(mLoadImageWidth, mLoadImageHeight);
				mResourceImageLoader.loadAllChildsImage(mResObj, mLoadImageType, imagesize, mLoadImageOptions);
			}
		}).start();
    	
    }
    
    /**
     * 加载image，通过手动设置的ImageType进行加载
     */
    protected void loadImage() {
    	
    	
    	new Thread(new Runnable() {
			
			@Override
			public void run() {
				
				try{
				    Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
				}catch(Exception ex){
					WinLog.e(ex);
				}
		    	
				ImageSize imagesize = null;
		    	// A size is passed only when some dimension is non-zero: width 1080 and height 0
		    	// give ImageSize(1080, 0), while width and height both 0 pass null.
		    	if(mLoadImageWidth != 0 || mLoadImageHeight != 0){
		    		imagesize = new ImageSize(mLoadImageWidth, mLoadImageHeight);
		    	}
		    	mResourceImageLoader.loadImageByType(mResObj, mLoadImageType, imagesize, mLoadImageOptions);
			}
		}).start();
    	
	}
    
    /**
     * 按已添加的各类型宽高加载全部图片
     */
    public void loadAllImageWithImageSize(){
    	
    	new Thread(new Runnable() {
			
			@Override
			public void run() {
				
				try{
				    Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
				}catch(Exception ex){
					WinLog.e(ex);
				}
		    	
		    	// Uses the per-type sizes from addImageSizeValue instead of mLoadImageWidth and
		    	// mLoadImageHeight.
		    	mResourceImageLoader.loadAllImage(mResObj, mImageSizeMap, mLoadImageOptions);
			}
		}).start();
    	
    }
    
    /**
     * 获得加载完成的bitmap
     * @param resobj
     * @param type
     */
    public Bitmap getLoadedBitmap(ResourceObject resobj,ResourceImageType type){
    	
    	Bitmap bmp = null;
    	// Returns null when the loader gives no url or an empty one; otherwise returns whatever
    	// the loader holds for that url.
    	String url = mResourceImageLoader.getImageUrl(resobj, type);
    	if(url != null && !url.equals("")){
    		
    		bmp = mResourceImageLoader.getLoadedImage(url);
    	}
    	
    	return bmp;
    }
    
    public String loadChildImage(int pos){
    	
    	ImageSize sImagesize;
    	sImagesize = new ImageSize(mLoadImageWidth, mLoadImageHeight);
    	// The uri is worked out on the caller's thread and returned at once, while the load of the
    	// same child at pos, with the same size, runs on a new thread.
    	String uri = mResourceImageLoader.getloadChildImageUri(mResObj, mLoadImageType, sImagesize, mLoadImageOptions, pos);
    	
    	new Thread(new Runnable() {
			
			
			@Override
			public void run() {
				
				try{
				    Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
				}catch(Exception ex){
					WinLog.e(ex);
				}
		    	
		    	mResourceImageLoader.loadChildImage(mResObj, mLoadImageType, sImagesize, mLoadImageOptions, pos);
			}
    	
		}).start();
    	
    	return uri;
    	
    }
    
    public ResourceImageLoader getResourceImageLoader(){
    	return mResourceImageLoader;
    }
    
    public void setResourceObj(ResourceObject resObj){
    	
    	mResObj = resObj;
    		
    }
    
    public void loadImageByUrl(ArrayList<String> urls,ImageSize imagesize,ImageOptions mOptions){
    	// Runs on the caller's thread with the given size and options, unlike loadAllImageByUrl,
    	// which uses the stored settings on a new thread.
    	mResourceImageLoader.loadImageByUrl(urls, imagesize, mOptions);
    }
    
    public void loadAllChildsActionImage(){
    	new Thread(new Runnable() {
			
			@Override
			public void run() {
				try{
				    Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
				}catch(Exception ex){
					WinLog.e(ex);
				}
				
				// Both trailing arguments are null, so none of the stored type, size or options
				// are used.
				mResourceImageLoader.loadAllChildsActionImage(mResObj, null, null);
			}
		}).start();
    }
    
    public Bitmap loadBitmapByType(ResourceObject resobj,ResourceImageType type){
    	
    	Bitmap bmp = null;
    	// Same lookup as getLoadedBitmap: null for a missing or empty url.
    	String url = mResourceImageLoader.getImageUrl(resobj, type);
    	if(url != null && !url.equals("")){
    		bmp = mResourceImageLoader.getLoadedImage(url);
    	}
    	return bmp;
    }
    
    public Bitmap getLoadedImage(String url){
    	return mResourceImageLoader.getLoadedImage(url);
    }
    
    public void loadAllImageByUrl(ArrayList<String> urls){
    	new Thread(new Runnable() {
			
			@Override
			public void run() {
				try{
				    Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
				}catch(Exception ex){
					WinLog.e(ex);
				}
				// Builds the size from the width and height current when the thread runs.
				ImageSize imagesize = new ImageSize(mLoadImageWidth, mLoadImageHeight);
				mResourceImageLoader.loadImageByUrl(urls,imagesize, mLoadImageOptions);
			}
		}).start();
    }
    
    public void displayImageByType(ResourceObject resobj,ResourceImageType type,ImageView imageView){
    	
    	String url = mResourceImageLoader.getImageUrl(resobj, type);
    	// With no url for this type, nothing is displayed and the ImageView is left as it is.
    	if(url != null && !url.equals("")){
    		mResourceImageLoader.displayImage(url, imageView, mLoadImageOptions,null);
    	}
	}
    
    /**
     * 添加一些key、value 可以指定某些文件块的宽高
     * @param key 文件块名称
     * @param value ImageSize 类，主要存放width、height
     */
    public void addImageSizeValue(ResourceImageType key,ImageSize value){
    	
    	// Only types from res to show2 inclusive, in enum declaration order, are stored; other
    	// keys are ignored, and a repeated key replaces its earlier size.
    	if(key.compareTo(ResourceImageType.res) >= 0 && key.compareTo(ResourceImageType.show2) <= 0){
    		mImageSizeMap.put(key.ordinal(), value);
    	}
    }
       
}
