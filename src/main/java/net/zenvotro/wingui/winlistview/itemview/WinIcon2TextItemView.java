/*
 * Item row with a left icon, a title and a subtitle, inflated from a fixed layout at a fixed
 * height. setDataSource takes the icon as a Bitmap, an image URL string or a drawable resource id,
 * followed by the two texts.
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

class WinIcon2TextItemView<T> extends RelativeLayout implements IItemView<T> {

    private ImageView mLeftIcon;
    private TextView mTitleTv;
    private TextView mSubTitleTv;
    private ImageManager mImageManager;
    
    public WinIcon2TextItemView(Context context) {
        super(context);
        initView(context);
    }

    public WinIcon2TextItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public WinIcon2TextItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    private void initView(Context context) {
        // Clears any existing children first, so the inflated layout is the only child.
        this.removeAllViews();
        View view = LayoutInflater.from(context).inflate(R.layout.gui_item_icon2text_layout, null);
        // The width fills the parent. The height comes from the height_112 dimension, rounded to
        // whole pixels.
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                Math.round(getResources().getDimension(R.dimen.height_112)));
        this.addView(view, lp);
        // findViewById is called on this view, which now holds the inflated layout as its child.
        mLeftIcon = (ImageView) findViewById(R.id.item_left_icon);
        mTitleTv = (TextView) findViewById(R.id.item_title_tv);
        mSubTitleTv = (TextView) findViewById(R.id.item_sub_title_tv);

        mImageManager = ImageManager.getInstance();
    }

    @Override
    public void setDataSource(T... object) throws Exception {
        // Needs at least three arguments, and any extra ones are ignored.
        if (object.length < 3) {
            throw new Exception("setDataSource missing parameters");
        } else {
            // An icon argument of any other type, including null, leaves the previous image in
            // place.
            if (object[0] instanceof Bitmap) {
                mLeftIcon.setImageBitmap((Bitmap) object[0]);
            } else if (object[0] instanceof String) {
                mImageManager.displayImage((String) object[0], mLeftIcon);
            } else if (object[0] instanceof Integer) {
                mLeftIcon.setImageResource((int) object[0]);
            }
            // Both texts must be Strings or null, or the cast throws a ClassCastException.
            String titleStr = (String) object[1];
            String subTitleStr = (String) object[2];

            mTitleTv.setText(titleStr);
            mSubTitleTv.setText(subTitleStr);
        }
    }

}
