/*
 * Item row holding a single image, which is set from a Bitmap or loaded from a URL through the
 * shared image manager.
 */
package net.zenvotro.wingui.winlistview.itemview;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import net.zenvotro.winbase.libadapter.winimageloader.ImageManager;
import net.zenvotro.wingui.R;

/**
 * data is Bitmap or String(url to download bitmap)
 */
class WinImageItemView<T> extends RelativeLayout implements  IItemView<T> {
    private ImageView mImageView;
    private ImageManager mImageManager;

    public WinImageItemView(Context context) {
        super(context);
        initView(context);
    }

    public WinImageItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public WinImageItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    private void initView(Context context) {
        // The layout is inflated without a parent, so the layout parameters on its root are not
        // applied when it is added here.
        View itemView = LayoutInflater.from(context).inflate(R.layout.gui_item_image, null);
        removeAllViews();
        addView(itemView);
        mImageView = (ImageView) findViewById(R.id.iv);
        mImageManager = ImageManager.getInstance();
    }

    @Override
    public void setDataSource(T... t) throws Exception {
        // Only the first argument is read, and a call with no arguments throws.
        if (t.length <= 0) {
            throw new Exception("setDataSource missing parameters");
        } else {
            // Any other type, including null, leaves the current image unchanged.
            if (t[0] instanceof Bitmap) {
                mImageView.setImageBitmap((Bitmap) t[0]);
            } else if (t[0] instanceof String) {
                mImageManager.displayImage((String) t[0], mImageView);
            }
        }
    }

}
