/*
 * Holds the settings an image loader reads when showing an image. These are placeholder resources
 * or drawables for loading, empty-URI and failure states, cache and reset flags, EXIF handling,
 * scale type, bitmap decoding options, a corner bit mask and a rect flag. Options are normally
 * made with the nested Builder, whose build() copies its fields through the private constructor.
 * The public no-argument constructor instead leaves every flag false and the scale type and
 * decoding options null. After construction, only the disk cache, memory cache, reset, EXIF and
 * loading-drawable settings can still change, through their setters.
 */
package net.zenvotro.winbase.libadapter.winimageloader;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;

/**
 * Configuration for image loading. Use {@link Builder} to create it.
 */
public class ImageOptions {
	private int mImageResOnLoading = 0;//加载图片中的默认图片
	private int mImageResForEmptyUri = 0;//设置图片Uri为空或是错误的时候显示的图片
	private int mImageResOnFail = 0;
	/**
	 * Set only through setLoading. The Builder has no such field, so built options start with null
	 * here.
	 */
	private Drawable mLoading;
	private Drawable mImageOnLoading = null;//加载图片中的默认图片
	private Drawable mImageForEmptyUri = null;//设置图片Uri为空或是错误的时候显示的图片
	private Drawable mImageOnFail = null;
	private boolean mResetViewBeforeLoading;//在加载图片之前是否重置View
	private boolean mCacheInMemory;//设置下载的图片是否缓存在内存中
	private boolean mCacheOnDisk;//设置下载的图片是否缓存在SD卡中
	private boolean mConsiderExifParams;//是否考虑JPEG图像EXIF参数（旋转，翻转）
	/**
	 * Null under the no-argument constructor; a Builder supplies IN_SAMPLE_POWER_OF_2 unless told
	 * otherwise.
	 */
	private ImageScaleType mImageSelectType;//设置图片以如何的编码方式显示
	private Bitmap.Config mConfig;//设置图片的解码类型
	/**
	 * The same object the Builder holds, not a copy, so options built twice from one Builder share
	 * it.
	 */
	private BitmapFactory.Options mDecodingOptions;
	/**
	 * Bit mask made from the CORNER_ constants; 0 sets no corner bits.
	 */
	private int mConers;

	/**
	 * Each corner takes its own bit (1, 2, 4, 8), so corners combine with |. For example, TOP_LEFT
	 * | TOP_RIGHT is 3.
	 */
	public final static int CORNER_TOP_LEFT = 1;//左上
	public final static int CORNER_TOP_RIGHT = 1 << 1;//右上
	private final static int CORNER_BOTTOM_LEFT = 1 << 2;//左下
	private final static int CORNER_BOTTOM_RIGHT = 1 << 3;//右下

	/**
	 * CORNER_ALL is 1|2|4|8 = 15. It still lets callers select both bottom corners, though their
	 * own constants are private.
	 */
	public final static int CORNER_ALL = CORNER_TOP_LEFT | CORNER_TOP_RIGHT | CORNER_BOTTOM_LEFT | CORNER_BOTTOM_RIGHT;

	private boolean mIsRect = false;//加载的时候是否传入方形图片控件

	/**
	 * Unlike build(), this leaves the scale type and decoding options null and every resource id
	 * 0. Readers must therefore handle null from getImageSelectType and getDecodingOptions.
	 */
	public ImageOptions(){
		super();

		mImageOnLoading = null;//加载图片中的默认图片
		mImageForEmptyUri = null;//设置图片Uri为空或是错误的时候显示的图片
		mImageOnFail = null;
		mConers = 0;
		mIsRect = false;
	}

	/**
	 * Copies the builder's values field by field; mLoading is not among them, and neither is any
	 * bitmap config beyond what sits inside the decoding options.
	 */
	private ImageOptions(
			Builder builder
	){
		mImageResOnLoading = builder.mImageResOnLoading;
		mImageResForEmptyUri = builder.mImageResForEmptyUri;
		mImageResOnFail = builder.mImageResOnFail;

		mImageOnLoading = builder.mImageOnLoading;
		mImageForEmptyUri = builder.mImageForEmptyUri;
		mImageOnFail = builder.mImageOnFail;

		mResetViewBeforeLoading = builder.mResetViewBeforeLoading;
		mCacheInMemory = builder.mCacheInMemory;
		mCacheOnDisk = builder.mCacheOnDisk;
		mImageSelectType = builder.mImageScaleType;
		mDecodingOptions = builder.mDecodingOptions;
		mConsiderExifParams = builder.mConsiderExifParams;
		mConers = builder.mConers;
		mIsRect = builder.mIsRect;
	}

	public ImageScaleType getImageSelectType() {
		return mImageSelectType;
	}

	/**是否可以放在SD卡中*/
	public boolean isCacheOnDisk() {
		return mCacheOnDisk;
	}

	/**
	 * 设置是否缓存在本地SD卡中
	 * @param cacheOnDisk
	 */
	public void setCacheOnDisk(
			boolean cacheOnDisk
	) {
		this.mCacheOnDisk = cacheOnDisk;
	}

	/**
	 * 在加载图片的时候是否要重置View
	 * @return
	 */
	public boolean isResetViewBeforeLoading() {
		return mResetViewBeforeLoading;
	}

	/**
	 * 设置在加载图片之前是否先重置View
	 * @param resetViewBeforeLoading
	 */
	public void setResetViewBeforeLoading(
			boolean resetViewBeforeLoading
	) {
		this.mResetViewBeforeLoading = resetViewBeforeLoading;
	}

	/**
	 * 获取加载图片时的图片资源
	 * @return
	 */
	public Drawable getLoading() {
		return mLoading;
	}

	/**
	 * 设置加载图片的加载资源
	 * @param loading
	 */
	public void setLoading(
			Drawable loading
	) {
		this.mLoading = loading;
	}

	public int getImageResOnLoading() {
		return mImageResOnLoading;
	}

	public int getImageResForEmptyUri() {
		return mImageResForEmptyUri;
	}

	public int getImageResOnFail() {
		return mImageResOnFail;
	}

	public Drawable getImageOnLoading() {
		return mImageOnLoading;
	}

	public Drawable getImageForEmptyUri() {
		return mImageForEmptyUri;
	}


	public Drawable getImageOnFail() {
		return mImageOnFail;
	}



	public BitmapFactory.Options getDecodingOptions() {
		return mDecodingOptions;
	}


	/**是否要将图片缓存到内存中*/
	public boolean isCacheInMemory() {
		return mCacheInMemory;
	}

	public void setCacheInMemory(
			boolean cacheInMemory
	) {
		this.mCacheInMemory = cacheInMemory;
	}

	/**
	 * 是否设置JPEG图像EXIF参数（旋转，翻转）
	 * @return
     */
	public boolean isConsiderExifParams() {
		return mConsiderExifParams;
	}

	/**
	 * 设置是否JPEG图像EXIF参数（旋转，翻转）
	 * @param considerExifParams
     */
	public void setConsiderExifParams(
			boolean considerExifParams
	) {
		this.mConsiderExifParams = considerExifParams;
	}

	public int getConers() {
		return mConers;
	}

	public boolean getIsRect() {
		return this.mIsRect;
	}

	/**
	 * Builder for {@link ImageOptions}
	 */
	public static class Builder {

		private int mImageResOnLoading = 0;
		private int mImageResForEmptyUri = 0;
		private int mImageResOnFail = 0;

		private Drawable mImageOnLoading = null;
		private Drawable mImageForEmptyUri = null;
		private Drawable mImageOnFail = null;

		private boolean mResetViewBeforeLoading = false;
		private boolean mCacheInMemory = false;
		private boolean mCacheOnDisk = false;
		private boolean mConsiderExifParams = false;

		private ImageScaleType mImageScaleType = ImageScaleType.IN_SAMPLE_POWER_OF_2;
		private BitmapFactory.Options mDecodingOptions = new BitmapFactory.Options();
		private int mConers;

		private boolean mIsRect = false;
		
		/**
		 * Makes decoded bitmaps purgeable and input-shareable by default. These flags live on the
		 * Options object, so a later decodingOptions(...) call that replaces it drops them.
		 */
		public Builder(){
			this.mDecodingOptions.inPurgeable = true;
			this.mDecodingOptions.inInputShareable = true;
		}

		/**
		 * 传入方形图
		 * @param b
		 * @return
         */
		public Builder showIsRect(
				boolean b
		){
			this.mIsRect = b;
			return this;
		}

		/**
		 * 设置加载图片时显示图片
		 * @param imageRes
		 * @return
		 */
		public Builder showImageOnLoading(
				int imageRes
		){
			this.mImageResOnLoading = imageRes;
			return this;
		}

		/**
		 * Drawable and resource-id placeholders are stored in separate fields, so setting one
		 * overload does not clear the other; the same holds for the empty-URI and failure
		 * placeholders.
		 */
		public Builder showImageOnLoading(
				Drawable drawable
		){
			this.mImageOnLoading = drawable;
			return this;
		}

		/**
		 * 设置当加载的URL空或从URL加载失败显示图片
		 * @param imageRes
		 * @return
		 */
		public Builder showImageForEmptyUri(
				int imageRes
		){
			this.mImageResForEmptyUri = imageRes;
			return this;
		}

		public Builder showImageForEmptyUri(
				Drawable drawable
		){
			this.mImageForEmptyUri = drawable;
			return this;
		}

		/**
		 * 设置当imageloader加载图片失败或发生异常时显示的图片
		 * @param imageRes
		 * @return
		 */
		public Builder showImageOnFail(
				int imageRes
		){
			this.mImageResOnFail = imageRes;
			return this;
		}

		public Builder showImageOnFail(
				Drawable drawable
		){
			this.mImageOnFail = drawable;
			return this;
		}

		/**
		 * 在显示图片前是否重置ImageView
		 * @return
		 */
		public Builder resetViewBeforeLoading(){
			this.mResetViewBeforeLoading = true;
			return this;
		}

		public Builder resetViewBeforeLoading(
				boolean resetViewBeforeLoading
		){
			this.mResetViewBeforeLoading = resetViewBeforeLoading;
			return this;
		}

		/**
		 * 是否缓存在内存中
		 * @return
		 */
		@Deprecated
		public Builder cacheInMemory(){
			this.mCacheInMemory = true;
			return this;
		}

		public Builder cacheInMemory(
				boolean cacheInMemory
		){
			this.mCacheInMemory = cacheInMemory;
			return this;
		}

		/**
		 * 是否缓存到本地SD卡中
		 * @return
		 */
		@Deprecated
		public Builder cacheOnDisc(){
			// Both deprecated cacheOnDisc forms only delegate to cacheOnDisk.
			return cacheOnDisk(true);
		}

		@Deprecated
		public Builder cacheOnDisc(
				boolean cacheOnDisk
		){
			return cacheOnDisk(cacheOnDisk);
		}

		public Builder cacheOnDisk(
				boolean cacheOnDisk
		){
			this.mCacheOnDisk = cacheOnDisk;
			return this;
		}

		/**
		 * 设置图片适配的方式
		 * @param imageScaleType
		 * @return
		 */
		public Builder imageScaleType(
				ImageScaleType imageScaleType
		){
			this.mImageScaleType = imageScaleType;
			return this;
		}

		/**
		 * 设置图片编码的编码方式
		 * @param bitmapConfig
		 * @return
		 */
		public Builder bitmapConfig(
				Bitmap.Config bitmapConfig
		){
			// Null is rejected with IllegalArgumentException. The config is written into the
			// current decoding options object, so a decodingOptions call made afterwards discards
			// it; call this after decodingOptions.
			if(bitmapConfig == null){
				throw new IllegalArgumentException("bitmapConfig can't be null");
			}
			this.mDecodingOptions.inPreferredConfig = bitmapConfig;
			return this;
		}

		public Builder decodingOptions(
				BitmapFactory.Options decodingOptions
		){
			if(decodingOptions == null){
				throw new IllegalArgumentException("decodingOptions can't be null");
			}
			// Replaces the whole object rather than its fields. Earlier bitmapConfig calls and the
			// constructor's purgeable flags are lost unless they are set on the object passed in.
			this.mDecodingOptions = decodingOptions;
			return this;
		}

		public Builder conersParams(
				int coners
		){
			// Stored without checking; the CORNER_ constants supply the bits, e.g. CORNER_ALL for
			// 15.
			this.mConers = coners;

			return this;
		}

		public Builder considerExifParams(
				boolean considerExifParams
		){
			this.mConsiderExifParams = considerExifParams;
			return this;
		}


		/**
		 * Each call creates new options from the builder's current values, but the decoding
		 * Options object is shared among all of them.
		 */
		public ImageOptions build(){

			return new ImageOptions(this);
		}

	}

}
