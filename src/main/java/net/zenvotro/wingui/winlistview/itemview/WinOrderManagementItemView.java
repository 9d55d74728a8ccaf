/*
 * Order-management row with a left icon, a title, a subtitle and a count badge that appears only
 * for positive counts. setDataSource reads four positional arguments and updates the badge's text
 * and visibility together.
 */
package net.zenvotro.wingui.winlistview.itemview;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import net.zenvotro.winbase.libadapter.winimageloader.ImageManager;
import net.zenvotro.wingui.R;

/**
 * data is the icon (Bitmap, String url or resource id), title, subtitle and red dot count
 */
class WinOrderManagementItemView<T> extends RelativeLayout implements IItemView<T> {

    private ImageView mLeftIcon;
    private TextView mTitleTv;
    private TextView mSubTitleTv;
    private TextView mRedDotTv;
    private ImageManager mImageManager;
    
    public WinOrderManagementItemView(Context context) {
        super(context);
        initView(context);
    }

    public WinOrderManagementItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public WinOrderManagementItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    private void initView(Context context) {
        this.removeAllViews();
        View view = LayoutInflater.from(context).inflate(R.layout.gui_item_order_management_layout, null);
        // The row fills the parent's width, at a height taken from the height_96 dimension and
        // rounded to whole pixels.
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                Math.round(getResources().getDimension(R.dimen.height_96)));
        this.addView(view, lp);
        mLeftIcon = (ImageView) findViewById(R.id.item_left_icon);
        mTitleTv = (TextView) findViewById(R.id.item_title_tv);
        mSubTitleTv = (TextView) findViewById(R.id.item_sub_title_tv);
        mRedDotTv = (TextView) findViewById(R.id.item_dot_tv);

        mImageManager = ImageManager.getInstance();
    }

    @Override
    public void setDataSource(T... object) throws Exception {
        // Fewer than four arguments throw before any view changes, and extra arguments are
        // ignored.
        if (object.length < 4) {
            throw new Exception("setDataSource missing parameters");
        } else {
            // An icon of any other type than Bitmap, String URL or Integer resource id leaves the
            // old icon in place.
            if (object[0] instanceof Bitmap) {
                mLeftIcon.setImageBitmap((Bitmap) object[0]);
            } else if (object[0] instanceof String) {
                mImageManager.displayImage((String) object[0], mLeftIcon);
            } else if (object[0] instanceof Integer) {
                mLeftIcon.setImageResource((int) object[0]);
            }
            String titleStr = (String) object[1];
            String subTitleStr = (String) object[2];
            // Unboxing requires an Integer here: null throws a NullPointerException and any other
            // type throws a ClassCastException.
            int redDotCount = (int) object[3];
            mTitleTv.setText(titleStr);
            mSubTitleTv.setText(subTitleStr);
            // Example: a count of 3 shows "3" and makes the badge visible. A count of 0 or below
            // hides the badge, leaving its old text unseen.
            if (redDotCount > 0) {
                mRedDotTv.setText(String.valueOf(redDotCount));
                mRedDotTv.setVisibility(View.VISIBLE);
            } else {
                mRedDotTv.setVisibility(View.GONE);
            }
        }
    }

}
