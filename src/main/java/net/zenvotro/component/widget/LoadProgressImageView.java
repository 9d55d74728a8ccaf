/*
 * Shows an image in a RelativeLayout that holds a resizable image view and a progress bar, either
 * at once from a Drawable or Bitmap, or asynchronously through ImageManager from a resource id,
 * file path or Uri. The async overloads turn their source into a URI string, store it in
 * mLoadingUri, recycle the old bitmap and start a load. The load's listener acts only on callbacks
 * for that same URI, so a newer request supersedes an older one. Bitmaps are kept in mBitmap,
 * recycled on the next display call, and shown at mDisplayWidth with their aspect ratio kept.
 */
package net.zenvotro.component.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import net.zenvotro.winbase.libadapter.winimageloader.FailReason;
import net.zenvotro.winbase.libadapter.winimageloader.IImageLoadingListener;
import net.zenvotro.winbase.libadapter.winimageloader.ImageManager;
import net.zenvotro.winbase.libadapter.winimageloader.ImageOptions;
import net.zenvotro.winbase.libadapter.winimageloader.ImageScaleType;
import net.zenvotro.winbase.libadapter.winimageloader.ImageSize;
import net.zenvotro.winbase.winlog.WinLog;

/**
 *
 * 图片边加载边显示组件
 *
 * For example :
 * &lt;net.zenvotro.component.widget.LoadProgressImageView
 *     android:id="@+id/imageview"
 *     android:layout_width="wrap_content"
 *     android:layout_height="wrap_content" /&gt;
 *
 * 需要配置android:id,android:layout_width,android:layout_height这3个属性
 *
 */
public class LoadProgressImageView extends RelativeLayout {

    private final static float DISPLAY_WIDTH_RATION = 1F;
    private final static float LOAD_WIDTH_RATION = 5F / 7F;

    public LoadProgressImageView(Context context) {
        this(context, null);
    }

    /**
     * Uses one width both for the decode request and for the displayed width, replacing the
     * screen-based defaults set by the delegated constructor.
     */
    public LoadProgressImageView(Context context, int width) {
        this(context, null);

        mLoadWidth = width;
        mDisplayWidth = width;
    }

    public LoadProgressImageView(Context context, AttributeSet attrs) {
        super(context, attrs);

        mInflater = LayoutInflater.from(context);
        mImageManager = ImageManager.getInstance();
        mScreenWidth = getResources().getDisplayMetrics().widthPixels;
        // The decode width is 71% of the screen width and the display width is the full screen
        // width; on a 1080-pixel screen these are 1080*71/100 = 766 and 1080.
        mLoadWidth = mScreenWidth * 71 / 100;
        mDisplayWidth = mScreenWidth * 100 / 100;

        initView();
    }

    private void initView() {

        mView = mInflater.inflate(R.layout.component_wgt_widget_loading_image_layout, this);
        mImageView = (ResizeableImageView) mView.findViewById(R.id.load_image);
        mLoadingProgressBar = (ProgressBar) mView.findViewById(R.id.load_progress);
    }

    /**
     * Only blanks the view: mBitmap and mLoadingUri are kept, so a later call with the same source
     * still returns early without reloading.
     */
    public void emptyBitmap() {
        mImageView.setImageBitmap(null);
    }

    /**
     * The view is cleared before recycling so it never draws a recycled bitmap; the field is
     * dropped so the bitmap is recycled only once.
     */
    private void recycleBitmap() {

        mImageView.setImageBitmap(null);

        if (mBitmap != null && !mBitmap.isRecycled()) {
            mBitmap.recycle();
            WinLog.t("LoadProgressImageView", "recycle bit map");
            mBitmap = null;
        }
    }

    /**
     * Clearing mLoadingUri makes the listener ignore any load still in flight, so that load cannot
     * overwrite this drawable.
     */
    public void displayImage(Drawable drawableImage) {

        recycleBitmap();
        mLoadingUri = null;
        mImageView.setImageDrawable(drawableImage);

        mLoadingProgressBar.setVisibility(View.GONE);
    }

    public void displayImage(Bitmap bitmapImage) {
        // A null bitmap, or the one already held, is ignored. The given bitmap becomes owned by
        // this view and is recycled by the next display call.
        if (bitmapImage != null && !bitmapImage.equals(mBitmap)) {

            recycleBitmap();
            mLoadingUri = null;

            mBitmap = bitmapImage;

            mLoadingProgressBar.setVisibility(View.GONE);
            mImageView.setImageBitmap(mBitmap);

            // Height keeps the aspect ratio at the display width; for example, a 400x300 bitmap at
            // 1080 wide gives 300*1080/400 = 810.
            int height = bitmapImage.getHeight() * mDisplayWidth / bitmapImage.getWidth();
            mImageView.setSize(mDisplayWidth, height);
        }
    }

    public void displayImage(int resId) {
        String url = mImageManager.getResourcesUri(resId);

        // The same source as the current or pending one is not reloaded, and whatever is on screen
        // is left as it is.
        if (url.equals(mLoadingUri)) {
            return;
        }
        else {
            recycleBitmap();
        }

        mLoadingUri = url;

        mImageSize = mImageManager.getImageSize(getResources(), mLoadWidth, resId);

        displayImage();
    }

    public void displayImage(String path) {
        String url = mImageManager.getFileUri(path);

        if (url.equals(mLoadingUri)) {
            return;
        }
        else {
            recycleBitmap();
        }

        mLoadingUri = url;

        mImageSize = mImageManager.getImageSize(getResources(), mLoadWidth, path);

        displayImage();
    }

    public void displayImage(Uri uri) {
        String url = uri.toString();

        if (url.equals(mLoadingUri)) {
            return;
        }
        else {
            recycleBitmap();
        }

        mLoadingUri = url;

        // Unlike the resource and file overloads, which get their size from ImageManager, this one
        // gives only the decode width, with 0 as the height.
        mImageSize = new ImageSize(mLoadWidth, 0);

        displayImage();
    }

    /**
     * RGB_565 stores two bytes per pixel and no alpha, which is half the memory of ARGB_8888;
     * results are also cached on disk.
     */
    private void displayImage() {
        ImageOptions opts = new ImageOptions.Builder()
        .cacheOnDisk(true)
        .bitmapConfig(Bitmap.Config.RGB_565)
        .imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
        .build();

        mImageManager.loadImage(mLoadingUri, mImageSize, opts, mLoadingListener);
    }

    /**
     * Each callback first compares its URI with mLoadingUri, so callbacks from loads superseded by
     * a later display call change nothing.
     */
    private IImageLoadingListener mLoadingListener = new IImageLoadingListener() {

        @Override
        public void onLoadingStarted(String imageUri, View view) {
            if (imageUri.equals(mLoadingUri)) {
                mLoadingProgressBar.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
            if (imageUri.equals(mLoadingUri)) {
                mLoadingProgressBar.setVisibility(View.GONE);
            }
        }

        @Override
        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
            if (imageUri.equals(mLoadingUri)) {
                // A null result still clears the view, but the view's size is then left unchanged.
                mBitmap = loadedImage;
                mLoadingProgressBar.setVisibility(View.GONE);
                mImageView.setImageBitmap(mBitmap);

                if (loadedImage != null) {
                    int height = loadedImage.getHeight() * mDisplayWidth / loadedImage.getWidth();
                    mImageView.setSize(mDisplayWidth, height);
                }
            }
        }

        @Override
        public void onLoadingCancelled(String imageUri, View view) {
            if (imageUri.equals(mLoadingUri)) {
                mLoadingProgressBar.setVisibility(View.GONE);
            }
        }

    };

    /**
     * URI of the image currently shown or being loaded; it is null after a Drawable or Bitmap was
     * shown directly.
     */
    private String mLoadingUri;

    private ImageSize mImageSize;

    private LayoutInflater mInflater;

    private ImageManager mImageManager;

    private ResizeableImageView mImageView;

    private ProgressBar mLoadingProgressBar;

    private View mView;

    private Bitmap mBitmap;

    private int mScreenWidth;

    private int mLoadWidth;

    private int mDisplayWidth;
}
