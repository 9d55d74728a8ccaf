/*
 * A RecyclerView adapter that shows local videos as square thumbnails with their durations. A tap
 * checks the file and opens the editor screen with that video. The list is held in the base
 * class's mDataList, and setDataSource swaps it and redraws every row.
 */
package net.zenvotro.qcloudsdk.adapter;

import android.app.Activity;
import android.content.Intent;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;
import java.util.Locale;

import net.zenvotro.component.naviengine.NaviEngine;
import net.zenvotro.qcloudsdk.R;
import net.zenvotro.qcloudsdk.activity.QVodEditerFragment;
import net.zenvotro.qcloudsdk.model.TCVideoFileInfo;
import net.zenvotro.qcloudsdk.utils.FileUtils;
import net.zenvotro.qcloudsdk.utils.VideoUtils;
import net.zenvotro.widget.WinToast;
import net.zenvotro.winbase.TempData;
import net.zenvotro.winbase.utils.UtilsScreen;
import net.zenvotro.wingui.winlistview.winrecycleview.BaseRecyclerAdapter;

public class LocalVideoListAdapter extends BaseRecyclerAdapter {

    private Activity mActivity;

    public LocalVideoListAdapter(Activity activity, List<TCVideoFileInfo> dataList) {
        super(dataList);
        mActivity = activity;
    }

    public void setDataSource(List<TCVideoFileInfo> data) {
        this.mDataList = data;
        this.notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(BaseRecyclerViewHolder holder, int position, Object data) {
        final TCVideoFileInfo sFileInfo = (TCVideoFileInfo) mDataList.get(position);
        ViewHolder viewHolder = (ViewHolder) holder;
        // The thumbnail side is a third of the screen width minus 16 px. Example: 1080 px gives
        // 344.
        int defaultWith = UtilsScreen.getScreenWidth(mActivity) / 3 - 16;
        if (!TextUtils.isEmpty(sFileInfo.getFilePath())) {
            // The thumbnail is decoded on each bind, on the calling thread, and only for a
            // non-empty path.
            viewHolder.mImageView.setImageBitmap(VideoUtils.getVideoThumbnail(sFileInfo.getFilePath(), defaultWith, defaultWith, MediaStore.Images.Thumbnails.MICRO_KIND));
        }
        // Milliseconds are formatted as m:ss. Example: 125 000 ms becomes "2:05".
        viewHolder.mTimeTv.setText(String.format(Locale.CHINA, "%d:%02d", sFileInfo.getDuration() / 60000, (sFileInfo.getDuration() / 1000) % 60));
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The damaged check runs before the existence check, and each failure shows its
                // own toast and stops the tap.
                if (VideoUtils.isVideoDamaged(sFileInfo)) {
                    WinToast.show(mActivity, R.string.qcloud_video_bad);
                    return;
                }

                if (!FileUtils.isExists(sFileInfo.getFilePath())) {
                    WinToast.show(mActivity, R.string.qcloud_video_not_exists);
                    return;
                }

                Intent intent = new Intent(mActivity, QVodEditerFragment.class);
                intent.putExtra("single_video", sFileInfo);
                // The "notitle" flag is put into TempData before navigation so the editor can read
                // it on arrival.
                TempData.put("notitle", true);
                NaviEngine.doJumpForward(mActivity, intent);
            }
        });
    }

    @Override
    public BaseRecyclerViewHolder createViewHolder(LayoutInflater inflater, ViewGroup parent, int viewType) {
        // Inflated with no parent, so the item root's layout params are not resolved against the
        // RecyclerView.
        View view = View.inflate(mActivity, R.layout.qcloud_local_video_item, null);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    public class ViewHolder extends BaseRecyclerViewHolder {
        /**
         * These initializers run after super(itemView) returns, so findView already has the item
         * view.
         */
        private ImageView mImageView = (ImageView) findView(R.id.img_thumb);
        private TextView mTimeTv = (TextView) findView(R.id.tv_time);

        public ViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        protected View findView(int id) {
            return super.findView(id);
        }
    }
}
