/*
 * Wraps one of several item views, chosen by an integer type code, and forwards data to it. init
 * builds the inner view for the current code and makes it the only child. setItemViewType rebuilds
 * it only when the code changes. The type-specific setters check the code before casting the inner
 * view, so for any other type they do nothing.
 */
package net.zenvotro.wingui.winlistview.itemview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

public class WinItemView<T>  extends RelativeLayout implements IItemView<T> {

    /**
     * Codes 1 to 6 select the image, order, slide, order-management, icon-with-two-texts and
     * person-management views. Any other value, including the default 0, selects the text view.
     */
    private int mItemType;
    private IItemView<T> mItemViewImpl;

    public WinItemView(Context context, int itemType) {
        super(context);
        mItemType = itemType;
        init(context, null);
    }

    /**
     * The attribute constructors never assign mItemType, so it stays 0 and they build the text
     * item view.
     */
    public WinItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public WinItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs){
        switch (mItemType) {
            case 1:
                mItemViewImpl = new WinImageItemView<T>(context);
                break;
            case 2:
                mItemViewImpl = new WinOrderItemView<T>(context);
                break;
            case 3:
                mItemViewImpl = new WinSlideItemView<T>(context);
                break;
            case 4:
                mItemViewImpl = new WinOrderManagementItemView<T>(context);
                break;
            case 5:
                mItemViewImpl = new WinIcon2TextItemView<T>(context);
                break;
            case 6:
                mItemViewImpl = new WinPersonManagementItemView<T>(context);
                break;
            default:
                mItemViewImpl = new WinTextItemView<T>(context);
                break;
        }
        // Removing the old children first means a rebuilt type replaces the previous inner view
        // instead of stacking on it.
        this.removeAllViews();
        // The cast requires each implementation chosen above to be a View.
        this.addView((View)mItemViewImpl);
    }

    @Override
    public void setDataSource(T... t) throws Exception {
        // Passes the varargs array through unchanged, so the chosen implementation's rules on
        // argument count and order apply.
        mItemViewImpl.setDataSource(t);
    }

    /**
     * Changes the value checked by the setters below and rebuilds the inner view when the type changes.
     */
    public void setItemViewType(int type) {
        if (mItemType != type) {
            mItemType = type;
            init(getContext(), null);
        }
    }

    public void lsetRetailOrderListener(IRetailOrderBtnListener listener) {
        // Applies only to code 2, the order item view. Other types ignore the listener.
        if(mItemType == 2) {
            WinOrderItemView<T> itemViewImpl = (WinOrderItemView<T>) mItemViewImpl;
            itemViewImpl.setRetailOrderListener(listener);
        }
    }

    public void setViewContent(View view) {
        // Code 3 is the slide item view. This method and the next three ignore calls for any other
        // type.
        if (mItemType == 3) {
            WinSlideItemView<T> itemViewImpl = (WinSlideItemView<T>) mItemViewImpl;
            itemViewImpl.setViewContent(view);
        }
    }

    public void setSlideMenuContent(View view) {
        if (mItemType == 3) {
            WinSlideItemView<T> itemViewImpl = (WinSlideItemView<T>) mItemViewImpl;
            itemViewImpl.setSlideMenuContent(view);
        }
    }

    public void lsetSlideItemViewClickListener(ISlideItemViewListener listener) {
        if (mItemType == 3) {
            WinSlideItemView<T> itemViewImpl = (WinSlideItemView<T>) mItemViewImpl;
            itemViewImpl.setViewContentOnClickListener(listener);
        }
    }

    public void slideItemshrink() {
        if (mItemType == 3) {
            WinSlideItemView<T> itemViewImpl = (WinSlideItemView<T>) mItemViewImpl;
            itemViewImpl.shrink();
        }
    }

}
