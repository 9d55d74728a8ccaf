/*
 * Binds user head pictures and nicknames into recycler rows; tapping a row whose user code is not
 * empty opens that user's screen. The constructor builds one ImageOptions set that every bind
 * reuses. ViewHolder looks up the image and text views once, so onBindViewHolder only fills and
 * wires them. The jump carries the user code under the "user_code" extra together with
 * UPDATE_FLLOW_USER.
 */
package fenvitra.net.zenvotro.wincrm.frame.adapter.tv;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import net.zenvotro.component.naviengine.NaviEngine;
import net.zenvotro.component.protocol.huitv.interfaces.ITvHeadListIml;
import net.zenvotro.winbase.libadapter.winimageloader.ImageManager;
import net.zenvotro.winbase.libadapter.winimageloader.ImageOptions;
import net.zenvotro.winbase.libadapter.winimageloader.ImageScaleType;
import net.zenvotro.wingui.winlistview.winrecycleview.BaseRecyclerAdapter;

import fenvitra.net.zenvotro.wincrm.R;
import fenvitra.net.zenvotro.wincrm.frame.fragment.tv.HuiTvMineOtherFragment;

public class NewTvHeadPicListAdapter extends BaseRecyclerAdapter{
    private Activity mAct;
    /**
     * Passed with every jump from a row to the other user's screen; it is public so other code can
     * refer to the same value.
     */
    public static final int UPDATE_FLLOW_USER = 1;
    private ImageOptions mImageOptions;

    public NewTvHeadPicListAdapter(Activity activity, List<ITvHeadListIml> dataList) {
        super(dataList);
        this.mAct = activity;
        this.mImageOptions = getRountDisplayImageOptions();
    }

    @Override
    public void onBindViewHolder(BaseRecyclerViewHolder holder, int position, Object type) {
        // Entries may be null. A null entry shows the placeholder image and an empty nickname, and
        // its tap does nothing.
        final ITvHeadListIml sHeadPicModel = (ITvHeadListIml) mDataList.get(position);
        if (sHeadPicModel != null) {
            ImageManager.getInstance().displayImage(sHeadPicModel.getHeadImg(), ((ViewHolder)holder).mTvListImage , this.mImageOptions, 360);
            ((ViewHolder)holder).mNickName.setText(sHeadPicModel.getUserNickName());
        } else {
            // A null entry is still bound because row views are recycled; without this the row
            // would keep the previous user's picture and nickname.
            ImageManager.getInstance().displayImage(null, ((ViewHolder)holder).mTvListImage , this.mImageOptions, 360);
            ((ViewHolder)holder).mNickName.setText("");
        }
        // A fresh listener is set on each bind so it captures this position's model, replacing the
        // one left from the row's earlier use.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null or empty user code makes the tap do nothing, so no screen opens without a
                // user to show.
                if (sHeadPicModel != null && !TextUtils.isEmpty(sHeadPicModel.getUserCode())) {
                    Intent intent = new Intent(mAct, HuiTvMineOtherFragment.class);
                    intent.putExtra("user_code", sHeadPicModel.getUserCode());
                    NaviEngine.doJumpForwardWithResult(mAct, intent, UPDATE_FLLOW_USER);

                }
            }
        });
    }

    @Override
    public BaseRecyclerViewHolder createViewHolder(LayoutInflater layoutInflater, ViewGroup parent, int viewType) {
        // The passed inflater is ignored; inflating with the parent and attachToRoot false gives
        // the row the parent's layout params and lets RecyclerView add it itself.
        View view = LayoutInflater.from(mAct).inflate(R.layout.saler_item_tv_follow_img, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    private ImageOptions getRountDisplayImageOptions () {
        // The same head drawable shows while loading, for an empty address and on failure; RGB_565
        // drops the alpha channel to use two bytes per pixel instead of four.
        ImageOptions options = new ImageOptions.Builder()
                .showImageOnLoading(R.drawable.saler_img_tv_list_head)
                .showImageForEmptyUri(R.drawable.saler_img_tv_list_head)
                .showImageOnFail(R.drawable.saler_img_tv_list_head)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
        return options;
    }

    public class ViewHolder extends BaseRecyclerAdapter.BaseRecyclerViewHolder {
        private ImageView mTvListImage;
        private TextView mNickName;


        public ViewHolder(View itemView) {
            super(itemView);
            mTvListImage = (ImageView) findView(R.id.iv_image);
            mNickName = (TextView) findView(R.id.mnick_name);

        }

        @Override
        protected View findView(int id) {
            return super.findView(id);
        }
    }
}
