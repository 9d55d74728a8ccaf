/*
 * Shows a row of fixed-size brand images for Data399Item entries in a RecyclerView. Each item's
 * url is loaded through ImageManager with the brand-more options. Each holder sets both of its
 * images to 100 by 100 pixels when it is created. Header and bottom counts, both 1, drive two
 * position checks.
 */
package fenvitra.net.zenvotro.wincrm.frame.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import java.util.List;

import net.zenvotro.winbase.datasrc.entity.Data399Item;
import net.zenvotro.winbase.libadapter.winimageloader.ImageManager;
import net.zenvotro.winbase.libadapter.winimageloader.ImageOptions;
import net.zenvotro.wingui.winlistview.winrecycleview.BaseRecyclerAdapter;

import fenvitra.net.zenvotro.wincrm.R;
import fenvitra.net.zenvotro.wincrm.frame.utils.ImageOptionUtils;

public class BrandMoreAdapter extends BaseRecyclerAdapter {
    private int mHeaderCount = 1;
    private int mBottomCount = 1;
    private Activity mActivity;
    private ImageOptions mImageOptions;
    public BrandMoreAdapter(List<Data399Item> dataList, Activity activity) {
        super(dataList);
        mActivity = activity;
        mImageOptions = ImageOptionUtils.getBrandMore();
    }

    /**
     * True only for position 0 while mHeaderCount is 1. A count of 0 makes no position a header.
     */
    public boolean isHeaderView(int position) {
        return mHeaderCount != 0 && position < mHeaderCount;
    }

    public boolean isBottomView(int position) {
        // The boundary is mHeaderCount plus getItemCount. With one header and 5 counted items,
        // positions 6 and above are bottom positions.
        return mBottomCount != 0 && position >= (mHeaderCount + getItemCount());
    }

    @Override public void onBindViewHolder(BaseRecyclerViewHolder holder, int position, Object data) {
        final Data399Item item = (Data399Item) mDataList.get(position);
        final ViewHolder viewHolder = (ViewHolder) holder;
        // Binds only the main image. mCircleImg keeps what the layout defines.
        ImageManager.getInstance().displayImage(item.url, viewHolder.mMoreImg, mImageOptions);
    }

    @Override public BaseRecyclerViewHolder
    createViewHolder(LayoutInflater inflater, ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.saler_item_brand_more, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    public class ViewHolder extends BaseRecyclerViewHolder {
        private ImageView mMoreImg = (ImageView) findView(R.id.img_more);
        private ImageView mCircleImg = (ImageView) findView(R.id.img_circle);

        public ViewHolder(View itemView) {
            super(itemView);
            int width = 100;
            // Both images get 100 by 100 raw pixels, not density-scaled units.
            FrameLayout.LayoutParams param = new FrameLayout.LayoutParams(width, width);
            mMoreImg.setLayoutParams(param);
            mCircleImg.setLayoutParams(param);
        }
    }
}
