/*
 * Shows video entries in a recycled list row, with the holder kept in the view tag. The setDatas
 * overloads copy the caller's list into an owned list. The four-argument overload also stores the
 * tag key, filter and short-video flag that fillDatas reads. Only the row at position 1 can show
 * the short-video icon and the next-group button, and only when the tag key equals the filter and
 * the flag is set. Tapping that button asks the IHuiTvImpl to load a short video by the row's
 * video id.
 */
package fenvitra.net.zenvotro.wincrm.frame.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import net.zenvotro.component.protocol.p2xx.modle.M286Response;
import net.zenvotro.winbase.WinBase;
import net.zenvotro.winbase.libadapter.winimageloader.ImageManager;

import fenvitra.net.zenvotro.wincrm.R;
import fenvitra.net.zenvotro.wincrm.frame.activity.impl.IHuiTvImpl;

public class RetailTvAdapter extends BaseAdapter {
    /**
     * An owned copy: later changes to the caller's list do not reach the adapter. Call removeData
     * or setDatas instead.
     */
    private List<M286Response> mDatas = new ArrayList<M286Response>();
    private IHuiTvImpl mImpl;
    private ImageManager mImageManager = ImageManager.getInstance();
    /**
     * The application context is used both to inflate rows and to read strings.
     */
    private Context mContext = WinBase.getApplicationContext();
    private String mTagKey;
    private String mFilter;
    private boolean mIsShowShortVideoImage;

    public RetailTvAdapter(IHuiTvImpl impl) {
        mImpl = impl;
    }

    public void setDatas(List<M286Response> datas, String tagKey, String filter, boolean isShowShortVideoImage) {
        mDatas.clear();
        if (datas != null)
            mDatas.addAll(datas);
        mTagKey = tagKey;
        mFilter = filter;
        mIsShowShortVideoImage = isShowShortVideoImage;
        notifyDataSetChanged();
    }

    /**
     * Keeps the tag key, filter and flag from the last four-argument call.
     */
    public void setDatas(List<M286Response> datas) {
        mDatas.clear();
        if (datas != null)
            mDatas.addAll(datas);
        notifyDataSetChanged();
    }

    public void removeData(M286Response data) {
        // Removes the first entry equal to data. If there is none, the list stays as it is but is
        // still refreshed.
        mDatas.remove(data);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mDatas.size();
    }

    @Override
    public M286Response getItem(int position) {
        return mDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ViewVideoHolder viewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.saler_item_tv_video, null);
            viewHolder = new ViewVideoHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewVideoHolder) convertView.getTag();
        }
        final M286Response sResponse = getItem(position);
        fillDatas(sResponse, viewHolder, position);
        // The listener is set again on every bind, so a recycled row always acts on the video it
        // currently shows.
        viewHolder.mChangeNextBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mImpl.getShortVideoById(sResponse.getVideoId());
            }
        });
        return convertView;
    }

    public class ViewVideoHolder {
        public ImageView mVideoCoverImg;// 封面
        public ImageView mShortTvImg;// 短视频图标
        public Button mChangeNextBtn;// 下一组按钮
        public TextView mVideoNameTv;// 视频名称
        public TextView mVideoPlayTimes;// 播放量

        public ViewVideoHolder(View convertView) {
            mVideoCoverImg = (ImageView) convertView.findViewById(R.id.video_cover_iv);
            mShortTvImg = (ImageView) convertView.findViewById(R.id.icon_short_tv);
            mChangeNextBtn = (Button) convertView.findViewById(R.id.change_next);
            mVideoNameTv = (TextView) convertView.findViewById(R.id.video_name_tv);
            mVideoPlayTimes = (TextView) convertView.findViewById(R.id.video_play_total_num_tv);
        }
    }

    private void fillDatas(M286Response item, ViewVideoHolder viewHolder, int position) {
        // mTagKey is read only at position 1, but there it must be non-null, so the four-argument
        // setDatas has to run first. Example: position 1, tag "a", filter "a", flag true shows
        // both views.
        if (position == 1 && mTagKey.equals(mFilter) && mIsShowShortVideoImage){
            viewHolder.mShortTvImg.setVisibility(View.VISIBLE);
            viewHolder.mChangeNextBtn.setVisibility(View.VISIBLE);
        }else {
            // Recycled rows need the hidden state set back explicitly, or an earlier position 1
            // row would keep its icon and button.
            viewHolder.mShortTvImg.setVisibility(View.INVISIBLE);
            viewHolder.mChangeNextBtn.setVisibility(View.GONE);
        }
        viewHolder.mVideoNameTv.setText(item.getVideoName());
        mImageManager.displayImage(item.getVideoCoverUrl(), viewHolder.mVideoCoverImg);
        String formatStr = mContext.getString(R.string.video_play_num);
        // The format string from resources gets the play total as its only argument.
        String str = String.format(formatStr, item.getmTotal());
        viewHolder.mVideoPlayTimes.setText(str);
    }
}
