/*
 * Shows brands as tiles whose size is derived from the screen width, each with a brand name and an
 * image loaded through ImageManager. The screen width is read once in the constructor.
 * createViewHolder reuses it for the tile size, and onBindViewHolder reuses it for the image size.
 */
package fenvitra.net.zenvotro.wincrm.frame.adapter.prodsearch;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import net.zenvotro.component.protocol.prodsearch.model.WinBrandInfoEntity;
import net.zenvotro.winbase.libadapter.winimageloader.ImageManager;
import net.zenvotro.winbase.libadapter.winimageloader.ImageOptions;
import net.zenvotro.winbase.libadapter.winimageloader.ImageScaleType;
import net.zenvotro.winbase.utils.UtilsScreen;
import net.zenvotro.wingui.winlistview.winrecycleview.BaseRecyclerAdapter;

import fenvitra.net.zenvotro.wincrm.R;

public class BrandSearchListAdapter extends BaseRecyclerAdapter<BrandSearchListAdapter.BrandSeatchItemVH, WinBrandInfoEntity> {

    private ImageOptions mDisplayImageOptions;

    private int mScreenWidth;

    public class BrandSeatchItemVH extends BaseRecyclerViewHolder {

        private ImageView mImageView;
        private TextView mBrandNameTv;

        public BrandSeatchItemVH(View itemView) {
            super(itemView);
            mImageView = (ImageView) findView(R.id.iv_brand_img);
            mBrandNameTv = (TextView) findView(R.id.tv_brand_name);
        }
    }

    public BrandSearchListAdapter(Context context, List<WinBrandInfoEntity> dataList) {
        super(dataList);

        mScreenWidth = UtilsScreen.getScreenWidth(context);
        // One options object is built here and shared by every bind. The same default drawable
        // covers loading, failure and an empty image URI, and RGB_565 stores no alpha channel, so
        // each pixel takes two bytes.
        mDisplayImageOptions = new ImageOptions.Builder()
                .cacheOnDisk(true)// 设置缓存结果到释放的文件
                .cacheInMemory(true)// 设置缓存结果到内存
                .imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .showImageOnFail(R.drawable.crm_bg_retail_icon_default)   // 获取默认图
                .showImageForEmptyUri(R.drawable.crm_bg_retail_icon_default)
                .resetViewBeforeLoading(true)
                .showImageOnLoading(R.drawable.crm_bg_retail_icon_default)
                .build();

    }

    @Override
    public void onBindViewHolder(BaseRecyclerViewHolder holder, int position, WinBrandInfoEntity data) {
        BrandSeatchItemVH vh = (BrandSeatchItemVH) holder;
        vh.mBrandNameTv.setText(data.getBrandName());

        // The image is a square of one sixth of the screen width, using integer division; on a
        // 1080-pixel screen it is 180 by 180.
        ViewGroup.LayoutParams params = vh.mImageView.getLayoutParams();
        params.width = mScreenWidth / 6;
        params.height = mScreenWidth / 6;
        vh.mImageView.setLayoutParams(params);

        ImageManager.getInstance().displayImage(data.getBrandImg(),
                vh.mImageView, mDisplayImageOptions);
    }

    @Override
    public BrandSeatchItemVH createViewHolder(LayoutInflater inflater, ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.saler_item_brand_search_info, parent, false);

        // The params object is changed in place without setLayoutParams; inflating with the parent
        // and false attaches layout params from the parent, so it is not null here. On a
        // 1080-pixel screen a tile is 1080 / 4 = 270 wide and (int)(1080 / 3.8) = 284 high.
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        layoutParams.width = mScreenWidth / 4;
        layoutParams.height = (int)(mScreenWidth / 3.8);

        BrandSeatchItemVH vh = new BrandSeatchItemVH(view);

        return vh;
    }
}
