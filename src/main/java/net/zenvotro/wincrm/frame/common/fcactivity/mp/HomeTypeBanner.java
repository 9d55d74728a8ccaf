/*
 * Row holder that shows one banner built from the first Data399Item. The banner has a background
 * image with text, an optional countdown and, when the entry has a play URL, a looping video over
 * the image. creator, called from the base constructor, fills VHolder with the views, and
 * startViewCreator passes entry 0 to VHolder.fillData. startCarousel and stopCarousel resume and
 * pause the video, sharing the saved position and the video flag through VHolder. The image
 * listener sizes the video view to the loaded image's aspect ratio.
 */
package net.zenvotro.wincrm.frame.common.fcactivity.mp;

import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.Date;
import java.util.List;

import net.zenvotro.component.widget.WinCountDownTextView;
import net.zenvotro.winbase.datasrc.entity.Data399Item;
import net.zenvotro.winbase.libadapter.winimageloader.FailReason;
import net.zenvotro.winbase.libadapter.winimageloader.IImageLoadingListener;
import net.zenvotro.winbase.utils.UtilsCollections;
import net.zenvotro.winbase.utils.UtilsScreen;
import net.zenvotro.wincrm.R;
import net.zenvotro.wincrm.frame.common.fcactivity.view.CustomVideoView;
import net.zenvotro.wingui.winactivity.WinStatBaseActivity;

public class HomeTypeBanner extends HomeTypeBase {

    private Data399Item mData;
    /**
     * mVholder must not get a field initialiser. creator runs inside the base constructor, before
     * this class's field initialisers, and an initialiser would overwrite the holder set there.
     */
    private VHolder mVholder;
    private IImageLoadingListener mListener = new IImageLoadingListener() {
        @Override
        public void onLoadingStarted(String imageUri, View view) {

        }

        @Override
        public void onLoadingFailed(String imageUri, View view, FailReason failReason) {

        }

        @Override
        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
            // Only video banners are resized. The video view's height is set so that it keeps the
            // image's aspect ratio at full screen width; heigth holds the image height and bheigth
            // its width. For example, a 750×300 image on a 1080-pixel screen gives sx = 1.44 and a
            // height of 432.
            if (!TextUtils.isEmpty(mData.playUrl)) {
                final int width = UtilsScreen.getScreenWidth(mContext); // 手机屏幕的宽度
                int heigth = loadedImage.getHeight();
                int bheigth = loadedImage.getWidth();
                // 计算缩放比例
                float sx = (float) width / bheigth;
                mVholder.mVideoView.getLayoutParams().height = (int) (heigth * sx);
            }
        }

        @Override
        public void onLoadingCancelled(String imageUri, View view) {

        }
    };

    public HomeTypeBanner(WinStatBaseActivity activity, View parentView) {
        super(activity, parentView);
    }

    @Override
    public void startViewCreator(List<Data399Item> data399Items) {
        if (!UtilsCollections.isEmpty(data399Items)) {
            showBrandCategoryItem(data399Items);
        }
    }

    @Override
    public void broadcastReceiver(Intent intent) {

    }

    private void showBrandCategoryItem(List<Data399Item> itemList) {
        // Only the first entry is shown. mData must be set before fillData because the image
        // listener reads mData.playUrl when the load completes.
        mData = itemList.get(0);
        mVholder.fillData(mData);
    }

    @Override
    public void creator(View convertView) {
        mVholder = new VHolder();
        mVholder.mItemBrandBg = (ImageView) convertView.findViewById(R.id.item_brand_bg);
        mVholder.mItemBrandTv = (TextView) convertView.findViewById(R.id.item_brand_tv);
        mVholder.mTimeView = (WinCountDownTextView) convertView.findViewById(R.id.timeView);
        // FIT_XY stretches the image to fill the view's bounds without keeping its aspect ratio.
        mVholder.mItemBrandBg.setScaleType(ImageView.ScaleType.FIT_XY);
        mVholder.mItemBrandBg.setAdjustViewBounds(true);
        mVholder.mVideoFra = (FrameLayout) convertView.findViewById(R.id.video_fra);
        mVholder.mVideoView = (CustomVideoView) convertView.findViewById(R.id.video_view);
        mVholder.mPro = (ProgressBar) convertView.findViewById(R.id.pro);
    }

    private void setVideoListener() {
        // Restarting on completion makes the video loop.
        mVholder.mVideoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                mVholder.mVideoView.start();
            }
        });

        //监听播发视频时的状态更改
        mVholder.mVideoView.setOnInfoListener(new MediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(MediaPlayer mp, int what, int extra) {

                // When buffering ends or the first frame renders, the spinner and placeholder
                // image are hidden and the background turns transparent so the frames show.
                // Buffering start brings the spinner back. Returning false marks the info as not
                // handled.
                if ((what == MediaPlayer.MEDIA_INFO_BUFFERING_END || what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START)) {
                    mVholder.mPro.setVisibility(View.GONE);
                    mVholder.mItemBrandBg.setVisibility(View.GONE);
                    mVholder.mVideoView.setBackgroundColor(mVholder.mVideoView.getContext().getResources().getColor(R.color.transparent));
                } else if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START) {
                    mVholder.mPro.setVisibility(View.VISIBLE);
                }
                return false;
            }
        });

        mVholder.mVideoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                // Returning true marks the error as handled, so the player does not call the
                // completion listener, which would otherwise restart the video.
                return true;
            }
        });

    }

    @Override
    public void startCarousel() {
        // Acts only for video banners; for image banners both carousel hooks do nothing.
        if (mVholder.mIsVieoType && mVholder.mVideoView != null) {
            if (!mVholder.mVideoView.isPlaying()) {
                // Playback resumes from the position stopCarousel saved, with a black background
                // and the spinner until playback is confirmed. If isPlaying already reports true,
                // the overlay is cleared here; otherwise the info listener clears it when
                // rendering starts.
                mVholder.mVideoView.seekTo(mVholder.mCurrentTime);
                mVholder.mVideoView.start();
                mVholder.mVideoView.setBackgroundColor(mVholder.mVideoView.getContext().getResources().getColor(R.color.black));
                mVholder.mPro.setVisibility(View.VISIBLE);
                if (mVholder.mVideoView.isPlaying()) {
                    mVholder.mPro.setVisibility(View.GONE);
                    mVholder.mItemBrandBg.setVisibility(View.GONE);
                    mVholder.mVideoView.setBackgroundColor(mVholder.mVideoView.getContext().getResources().getColor(R.color.transparent));
                }
            }
        }
    }

    @Override
    public void stopCarousel() {
        if (mVholder.mIsVieoType && mVholder.mVideoView != null) {
            // The position in milliseconds is saved before pausing so startCarousel can resume at
            // the same point. The spinner and placeholder image cover the paused frame.
            mVholder.mCurrentTime = mVholder.mVideoView.getCurrentPosition();
            mVholder.mPro.setVisibility(View.VISIBLE);
            mVholder.mItemBrandBg.setVisibility(View.VISIBLE);
            mVholder.mVideoView.pause();
        }
    }

    @Override
    public void destory() {
        // Calls destroy on the video view even for image banners; creator has always set mVholder
        // by this point.
        mVholder.mVideoView.destroy();
    }

    /**
     * Keeps the banner's views together with its playback state: whether video setup has run, the
     * saved position and whether the bound entry is a video.
     */
    private class VHolder {

        private ImageView mItemBrandBg;
        private TextView mItemBrandTv;
        private FrameLayout mVideoFra;
        private CustomVideoView mVideoView;
        private ProgressBar mPro;

        //是否发送广告播放
        private boolean mIsSatrt = false;
        //广告已经播发的时间
        private int mCurrentTime = 0;
        //是否为视频广告
        private boolean mIsVieoType;
        private WinCountDownTextView mTimeView;

        public void fillData(Data399Item data399Item) {
            mItemBrandTv.setText(data399Item.remark);
            //取消之前的图片加载任务
            mImageManager.cancelDisplayTask(mItemBrandBg);
            // Passing mListener lets the video height follow this image once it has loaded.
            mImageManager.displayImage(data399Item.url, mItemBrandBg, HomeDisplayImageOption.IMAGE_OPTION_BANNER, mListener);
            // The countdown view gets the shared map and this row's position, which
            // setCountDownTime and setPosition must supply before binding.
            mTimeView.setCountDownTime(mCountTimeMap);
            mTimeView.setPosition(mPosition);

            // The countdown shows only when activityTime and nowTime are both non-empty; nowTime
            // is only checked. activityTime is parsed as epoch milliseconds and its hour of day
            // becomes the view's tag. The remaining time is read from mCountTimeMap at this row's
            // position. A non-numeric activityTime throws NumberFormatException.
            if (!TextUtils.isEmpty(data399Item.activityTime) && !TextUtils.isEmpty(data399Item.nowTime)) {
                long msTime = Long.parseLong(data399Item.activityTime);
                long time = mCountTimeMap.get(mPosition);
                Date date = new Date(msTime);
                mTimeView.setTag(date.getHours() + "");
                mTimeView.setVisibility(View.VISIBLE);
                mTimeView.setCountTime(time);
            } else {
                mTimeView.setVisibility(View.GONE);
            }

            // For a video banner the text is hidden, and the image stays as a placeholder until
            // the video plays.
            if (!TextUtils.isEmpty(data399Item.playUrl)) {
                mIsVieoType = true;
                mItemBrandTv.setVisibility(View.GONE);
                mItemBrandBg.setVisibility(View.INVISIBLE);
                mVideoFra.setVisibility(View.VISIBLE);
                if (mVideoView.isPlaying()) {
                    mItemBrandBg.setVisibility(View.GONE);
                } else {
                    mItemBrandBg.setVisibility(View.VISIBLE);
                }

                // mIsSatrt is not reset anywhere in this code, so the listeners, surface and data
                // source are set on the first video bind only; later binds keep the first source.
                if (!mVideoView.isPlaying() && !mIsSatrt) {
                    setVideoListener();
                    mVideoView.initSurfaceView(mActivity);
                    mVideoView.setDataSource(data399Item.playUrl);
                    mVideoView.setBackgroundColor(mActivity.getResources().getColor(R.color.black));
                    mIsSatrt = true;
                }
            } else {
                // Image banner: the video frame is hidden and the text and image are shown.
                mIsVieoType = false;
                // Switching to an image banner pauses a playing video and keeps its position, as
                // stopCarousel does.
                if (mVideoView.isPlaying()) {
                    mCurrentTime = mVideoView.getCurrentPosition();
                    mVideoView.pause();
                }
                mItemBrandTv.setVisibility(View.VISIBLE);
                mItemBrandBg.setVisibility(View.VISIBLE);
                mVideoFra.setVisibility(View.GONE);
            }
        }
    }
}
