/*
 * Shows banner images for Data399Item entries in a RecyclerView and sizes each ImageView to the
 * picture's aspect ratio once the picture has loaded. onBindViewHolder tags the ImageView with its
 * item and starts the load through ImageManager. The completion callback resizes the view only if
 * the tag still points at that item, because a recycled holder may have been rebound in the
 * meantime. If the view has not been measured yet, the callback waits for the first layout that
 * has a non-zero width and runs again then.
 */
package fenvitra.net.zenvotro.wincrm.frame.adapter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.util.List;

import net.zenvotro.winbase.datasrc.entity.Data399Item;
import net.zenvotro.winbase.libadapter.winimageloader.FailReason;
import net.zenvotro.winbase.libadapter.winimageloader.IImageLoadingListener;
import net.zenvotro.winbase.libadapter.winimageloader.ImageManager;
import net.zenvotro.winbase.libadapter.winimageloader.ImageOptions;
import net.zenvotro.wingui.winlistview.winrecycleview.BaseRecyclerAdapter;

import fenvitra.net.zenvotro.wincrm.R;
import fenvitra.net.zenvotro.wincrm.frame.utils.ImageOptionUtils;

public class BrandBannerAdapter extends BaseRecyclerAdapter {
    private Activity mActivity;
    private ImageOptions mImageOptions;
    public BrandBannerAdapter(List<Data399Item> dataList, Activity activity) {
        super(dataList);
        mActivity = activity;
        mImageOptions = ImageOptionUtils.getBrandBanner();
    }

    @Override public void onBindViewHolder(BaseRecyclerViewHolder holder, int position, Object data) {
        final Data399Item item = (Data399Item) mDataList.get(position);
        // The callback runs after loading finishes and writes to this holder's ImageView only
        // while it is still bound to this item.
        final ViewHolder sViewHolder = (ViewHolder) holder;
        // The tag is stored under a key, which setTag requires to be a resource id, so the view's
        // plain tag stays free.
        sViewHolder.mBannerImg.setTag(R.id.img_banner, item);
        ImageManager.getInstance().displayImage(item.url, sViewHolder.mBannerImg, mImageOptions,
                new IImageLoadingListener() {
                    @Override public void onLoadingStarted(String imageUri, View view) {

                    }

                    @Override public void onLoadingFailed(String imageUri, View view, FailReason failReason) {

                    }

                    @Override public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                        if (loadedImage != null && sViewHolder.mBannerImg.getTag(R.id.img_banner) == item) {
                            // A width of 0 means no layout pass has happened yet, so the height
                            // cannot be computed. The listener waits for a layout with a real
                            // width, unregisters itself and reruns this method with the same
                            // arguments, which repeats the tag check.
                            if (sViewHolder.mBannerImg.getMeasuredWidth() == 0) {
                                final IImageLoadingListener listener = this;
                                final String uri = imageUri;
                                final View loadedView = view;
                                final Bitmap bitmap = loadedImage;
                                sViewHolder.mBannerImg.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
                                    @Override public void onLayoutChange(View v, int left, int top, int right, int bottom,
                                                                         int oldLeft, int oldTop, int oldRight, int oldBottom) {
                                        // A layout that still reports zero width is ignored, and
                                        // the listener stays registered for the next one.
                                        if (right - left == 0) {
                                            return;
                                        }
                                        v.removeOnLayoutChangeListener(this);
                                        listener.onLoadingComplete(uri, loadedView, bitmap);
                                    }
                                });
                                return;
                            }
                            // For example, a 1200x400 bitmap gives a scale of 3.0. With a measured
                            // width of 900, the view becomes 300 pixels tall and matches the
                            // parent's width.
                            float scale = (float) loadedImage.getWidth() / (float) loadedImage.getHeight();
                            int height = (int) ((float) sViewHolder.mBannerImg.getMeasuredWidth() / scale);
                            LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
                            // Each banner gets a 10-pixel margin above and below.
                            param.setMargins(0, 10, 0, 10);
                            sViewHolder.mBannerImg.setLayoutParams(param);
                        }
                    }

                    @Override public void onLoadingCancelled(String imageUri, View view) {

                    }
                }, 8);
    }

    @Override public BaseRecyclerViewHolder
    createViewHolder(LayoutInflater inflater, ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.saler_item_brand_banner, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    public class ViewHolder extends BaseRecyclerViewHolder {
        private LinearLayout mItemLL = (LinearLayout) findView(R.id.ll_item);
        private ImageView mBannerImg = (ImageView) findView(R.id.img_banner);

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
