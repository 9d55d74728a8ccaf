/*
 * Hosts a video screen that embeds a QCloudLivePlayerFragment in video_root and fills a
 * description panel with the title, duration and a blurred cover. The video arrives either as a
 * parcelable in the intent extras or, given only a videoId, through two chained requests: a
 * play-event post that yields playRecordId, then a fetch by id whose result goes through the same
 * setViewData path and starts playback. Project.isWinretailsr() splits the UI. In that mode a
 * countdown runs and the screen closes when no answer session is granted; otherwise a play count,
 * a share button and an optional coupon dialog are shown. The countdown timer and the connectivity
 * receiver are created during setup and released in onDestroy.
 */
package net.zenvotro.qcloudsdk.qvodplayer;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.io.File;

import net.zenvotro.component.common.WinResBaseFragment;
import net.zenvotro.component.common.WinResFragmentActivity1;
import net.zenvotro.component.libadapter.winshare.WinShareSDKHelper;
import net.zenvotro.component.protocol.p2xx.manager.RequestOfVideoManager;
import net.zenvotro.component.protocol.p2xx.modle.M286Response;
import net.zenvotro.component.protocol.p4xx.Winprotocol499;
import net.zenvotro.qcloudsdk.R;
import net.zenvotro.qcloudsdk.utils.BlurBitmapUtils;
import net.zenvotro.qcloudsdk.utils.CountDownTimerUtils;
import net.zenvotro.qcloudsdk.utils.DateFormatUtils;
import net.zenvotro.qcloudsdk.view.AnswerQuesDialog;
import net.zenvotro.qcloudsdk.view.ShowCouponsDialog;
import net.zenvotro.widget.WinToast;
import net.zenvotro.winbase.Project;
import net.zenvotro.winbase.libadapter.winimageloader.FailReason;
import net.zenvotro.winbase.libadapter.winimageloader.IImageLoadingListener;
import net.zenvotro.winbase.libadapter.winimageloader.ImageManager;
import net.zenvotro.winbase.libadapter.winimageloader.ImageSize;
import net.zenvotro.winbase.libadapter.winsharesdk.ShareParam;
import net.zenvotro.winbase.libadapter.winsharesdk.ShareResultListenerType;
import net.zenvotro.winbase.libadapter.winsharesdk.WinShareResultListener;
import net.zenvotro.winbase.protocol.datemodel.ErrorInfoConstants;
import net.zenvotro.winbase.task.ForeTask;
import net.zenvotro.winbase.utils.UtilsNetwork;
import net.zenvotro.winbase.utils.UtilsResource;
import net.zenvotro.winbase.winif.IMallCallback;
import net.zenvotro.winbase.winlog.WinLog;
import net.zenvotro.wingui.windialog.WinNetWorkChangeDialog;

import org.json.JSONObject;

/**
 * Implements the timer listener so CountDownTimerUtils can report expiry back through timerFinish.
 */
public class QVodPlayerFragment extends WinResBaseFragment implements CountDownTimerUtils.ITimerFinishListener{

    /**
     * Every displayed field is copied from this object, which is set either from the extras or by
     * mVideoCallback.
     */
    private M286Response mVideoItem;
    private String mVideoId;
    private String mVideoName;
    private long mVideoLens;
    private String mVideoCoverUrl;
    /**
     * Passed as the total to CountDownTimerUtils, which ticks every 1000 ms.
     */
    private long mCountDownTime;
    /**
     * Decoded at half size from the image cache; only its blurred copy is shown.
     */
    private Bitmap mVideoCoverBitmap;
    /**
     * Comes from the extras in the parcelable path, or from the play-event response JSON in the
     * request path.
     */
    private String mPlayRecordId;
    private ConnectionChangeReceiver mMyReceiver;
    private CountDownTimerUtils mCountDownTimer;

    private TextView mVideoDescTv;
    private ImageView mBlusIv;
    private TextView mVideoLensTv;
    private TextView mVideoCountDownTv;
    private TextView mVideoCountDownDesc;
    private RelativeLayout mVideoDescLayout;
    private TextView mVideoPlayTotalNumTv;
    private ImageButton mVideoShareBtn;
    private ImageView mRetailElearnLogo;

    private FragmentManager mFragmentManager;
    private QCloudLivePlayerFragment mLiveFragment;
    private ImageManager mImageManager;

    /**
     * Names the activity class that hosts this fragment.
     */
    public static Class<?> getActivityClass() {
        return WinResFragmentActivity1.class;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setContentView(R.layout.qcloud_player_activity);
        // Must be set before initData, because initView uses it to add the player fragment.
        mFragmentManager = getChildFragmentManager();
        mImageManager = ImageManager.getInstance();
        Bundle bundle = getIntent().getExtras();
        initData(bundle);
        // Registered on every view creation and unregistered in onDestroy.
        registerReceiver();
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    /**
     * initView runs first, so the views and mLiveFragment exist before setViewData or any async
     * callback touches them. With a null bundle nothing is loaded and the panel stays empty.
     */
    private void initData(Bundle bundle) {
        initView();
        if (bundle != null) {
            mVideoItem = bundle.getParcelable("videoItem");
            if (mVideoItem != null) {
                mVideoId = mVideoItem.getVideoId();
                mVideoName = mVideoItem.getVideoName();
                mVideoLens = mVideoItem.getVideoPlayTime();
                mCountDownTime = mVideoItem.getVideoCountDownTime();
                mVideoCoverUrl = mVideoItem.getVideoCoverUrl();
                mPlayRecordId = bundle.getString("playRecordId");
                setViewData();
            } else {
                // No parcelable means only an id was passed, so the video must be fetched.
                requestData(bundle);
            }
        }
    }

    /**
     * Returns silently, without showing a progress dialog, when there is no user or the videoId
     * extra is empty.
     */
    private void requestData(Bundle bundle) {
        mVideoId = bundle.getString("videoId");
        if (mUserInfo == null || TextUtils.isEmpty(mVideoId)) {
            return;
        }
        showProgressDialog();
        // The play event is posted first, and the video is fetched only after it succeeds. This
        // order means mPlayRecordId is already set when mVideoCallback calls setViewData and hands
        // it to the player fragment.
        RequestOfVideoManager.postPlayVideoEvent(mActivity, mUserInfo.getId(),
                mVideoId, new IMallCallback<String>() {
            @Override
            public void onFail(final int errorcode, final String message, final String json) {
                new ForeTask(){
                    @Override
                    public void onFore() {
                        hideProgressDialog();
                        WinToast.show(mActivity, ErrorInfoConstants.getErrMsg(errorcode));
                    }

                }.start();
            }

            @Override
            public void onSucc(final String result, final String json) {
                new ForeTask(){
                    @Override
                    public void onFore() {
                        try {
                            final JSONObject jsObj = new JSONObject(json);
                            // optString yields an empty string when the key is missing, and the
                            // fetch still proceeds in that case.
                            mPlayRecordId = jsObj.optString("playRecordId");
                            // The progress dialog shown earlier stays up until mVideoCallback
                            // hides it.
                            RequestOfVideoManager.getVideosByVideoId(mActivity, mUserInfo.getId(), mVideoId,
                                    mVideoCallback);
                        } catch (Exception e) {
                            WinLog.e(e);
                        }
                    }

                }.start();
            }
        });
    }

    /**
     * inSampleSize 2 halves both dimensions: a 1280x720 cover decodes as 640x360, a quarter of the
     * pixels, which is enough for a blurred background.
     */
    private BitmapFactory.Options getBitmapOption() {
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inPurgeable = true;
        opts.inInputShareable = true;
        opts.inSampleSize = 2;
        return opts;
    }

    /**
     * Looks up the panel views and replaces whatever is in video_root with a new player fragment.
     */
    private void initView() {
        mVideoDescTv = (TextView) findViewById(R.id.video_desc_title);
        mVideoLensTv = (TextView) findViewById(R.id.video_len_tv);
        mVideoCountDownTv = (TextView) findViewById(R.id.video_count_down_time_tv);
        mVideoCountDownDesc = (TextView) findViewById(R.id.video_count_down_time_desc);
        mVideoDescLayout = (RelativeLayout) findViewById(R.id.video_desc_layout);
        mVideoPlayTotalNumTv = (TextView) findViewById(R.id.video_play_total_num);
        mVideoShareBtn = (ImageButton) findViewById(R.id.video_share_btn);
        mRetailElearnLogo = (ImageView) findViewById(R.id.video_desc_logo);

        // The blur target is searched inside the description layout, not the whole content view.
        mBlusIv = (ImageView) mVideoDescLayout.findViewById(R.id.blus_bitmap_iv);
        FragmentTransaction transaction = mFragmentManager.beginTransaction();
        mLiveFragment = new QCloudLivePlayerFragment();
        transaction.replace(R.id.video_root, mLiveFragment);
        transaction.commit();
    }

    /**
     * Requires mVideoItem to be non-null; both callers check this before calling it.
     */
    private void setViewData() {
        mLiveFragment.setmVideoItem(mVideoItem);
        mLiveFragment.setmPlayRecordId(mPlayRecordId);
        mLiveFragment.setAnswerTimesCallBack(mGetAnswerTimesCallBack);
        mVideoDescTv.setText(mVideoName);
        mVideoLensTv.setText(DateFormatUtils.forMartVideoLen(mVideoLens));
        if (Project.isWinretailsr()) {
            // Counts down from mCountDownTime in 1000 ms steps, writing into mVideoCountDownTv,
            // and calls back timerFinish on this fragment when done.
            mCountDownTimer = new CountDownTimerUtils(mCountDownTime, 1000L, mVideoCountDownTv,
                    mVideoItem, this);
            mCountDownTimer.start();
            mVideoCountDownDesc.setVisibility(View.VISIBLE);
            mVideoShareBtn.setVisibility(View.GONE);
            mVideoPlayTotalNumTv.setVisibility(View.GONE);
            mRetailElearnLogo.setVisibility(View.VISIBLE);
        } else {
            mRetailElearnLogo.setVisibility(View.GONE);
            // INVISIBLE rather than GONE keeps the description's space in the layout.
            mVideoCountDownDesc.setVisibility(View.INVISIBLE);
            mVideoShareBtn.setVisibility(View.VISIBLE);
            mVideoPlayTotalNumTv.setVisibility(View.VISIBLE);
            final String formatStr = getString(R.string.qcloud_video_play_num_format);
            // Inserts the item's total into the localized format string for the play-count label.
            final String str = String.format(formatStr, mVideoItem.getmTotal());
            mVideoPlayTotalNumTv.setText(str);
            mVideoShareBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The share parameters are built when the button is clicked, from the
                    // mVideoItem held at that moment.
                    WinShareSDKHelper.startShare(mActivity, getShareParam(mVideoItem), mShareResultListener);
                }
            });
        }
        // The cached file is tried first. A network load is used when there is no cache file or
        // the decode returns null. An empty URL leaves the blur view blank.
        if (!TextUtils.isEmpty(mVideoCoverUrl)) {
            File cacheFile = mImageManager.getImageFile(mVideoCoverUrl);
            if (cacheFile != null) {
                mVideoCoverBitmap = BitmapFactory.
                        decodeFile(cacheFile.getAbsolutePath(), getBitmapOption());
                if (mVideoCoverBitmap != null) {
                    Bitmap result = BlurBitmapUtils.blurBitmap(mVideoCoverBitmap);
                    mBlusIv.setImageBitmap(result);
                } else {
                    loadVideoCoverImage();
                }
            } else {
                loadVideoCoverImage();
            }
        }
    }

    private void loadVideoCoverImage() {
        ImageSize imageSize = new ImageSize(1, 1);
        mImageManager.loadImage(mVideoCoverUrl, imageSize, mImageLoadingListener);
    }
    /**
     * Only completion is handled, so a failed or cancelled load leaves the blur view empty.
     */
    private IImageLoadingListener mImageLoadingListener = new IImageLoadingListener() {
        @Override
        public void onLoadingStarted(String s, View view) {

        }

        @Override
        public void onLoadingFailed(String s, View view, FailReason failReason) {

        }

        @Override
        public void onLoadingComplete(String s, View view, Bitmap bitmap) {
            // Ignores the delivered bitmap and reads the cache file for mVideoCoverUrl again,
            // decoding it with the same half-size options as the cached path.
            File cacheFile = mImageManager.getImageFile(mVideoCoverUrl);
            if (cacheFile != null) {
                mVideoCoverBitmap = BitmapFactory.
                        decodeFile(cacheFile.getAbsolutePath(), getBitmapOption());
                if (mVideoCoverBitmap != null) {
                    Bitmap result = BlurBitmapUtils.blurBitmap(mVideoCoverBitmap);
                    mBlusIv.setImageBitmap(result);
                }
            }
        }

        @Override
        public void onLoadingCancelled(String s, View view) {

        }
    };
    /**
     * Each empty title falls back to the app_name string resource. For example, an empty friend
     * title with app_name present gives the app name as the title. A resId of 0 is treated as
     * absent, so the field is left unset.
     */
    private ShareParam getShareParam(M286Response response) {
        final ShareParam param = new ShareParam();
        final String shareContent = response.getmShareContent();
        final String shareFriendTitle = response.getmShareFriendTitle();
        final String shareGroupTitle = response.getmShareGroupTitle();
        // The same text is used for the generic share and the moments text.
        if (!TextUtils.isEmpty(shareContent)){
            param.setShareText(shareContent);
            param.setWechatMomentsText(shareContent);
        }
        final int resId = UtilsResource.getStringResIdByName("app_name");
        if (!TextUtils.isEmpty(shareFriendTitle)){
            param.setTitle(shareFriendTitle);
        } else if (resId != 0){
            param.setTitle(mActivity.getString(resId));
        }
        if (!TextUtils.isEmpty(shareGroupTitle)){
            param.setWechatDistinguish(shareGroupTitle);
        } else if (resId != 0){
            param.setWechatDistinguish(mActivity.getString(resId));
        }
        final String shareUrl = response.getmShareUrl();
        // The URL fills both the link and the title link.
        if (!TextUtils.isEmpty(shareUrl)){
            param.setUrl(shareUrl);
            param.setmTitleUrl(shareUrl);
        }
        final String shareImgUrl = response.getmShareImageUrl();
        if (!TextUtils.isEmpty(shareImgUrl)){
            param.setImageUrl(shareImgUrl);
        }
        return param;
    }

    /**
     * Sends a VIDEO_SHARE_LOG event with the video id and network IP, plus the customer id when a
     * user is known. No callback is set, so nothing reacts to the response.
     */
    private void shareEventLog() {
        Winprotocol499 protocol499 = new Winprotocol499(mActivity, "VIDEO_SHARE_LOG");
        protocol499.setmVideoId(mVideoId);
        protocol499.setmRemoteIp(UtilsNetwork.getPsdnIp());
        if (mUserInfo != null) {
            protocol499.setmCustomerId(mUserInfo.getId());
        }
        protocol499.setCallback(null);
        protocol499.sendRequest(true);
    }

    /**
     * A success shows a toast and logs the share only for non-null platforms other than Email and
     * ShortMessage; those succeed without a toast or a log. Any unlisted result type falls through
     * to the failure toast.
     */
    private WinShareResultListener mShareResultListener = new WinShareResultListener() {
        @Override
        public void onResults(String platformName, ShareResultListenerType type) {
            if (ShareResultListenerType.SHARE_FAILED.equals(type)) {
                WinToast.show(mActivity, R.string.doc_share_failed);
            } else if (ShareResultListenerType.SHARE_SUCCESS.equals(type)) {
                if(platformName != null && !"Email".equals(platformName)
                        && !"ShortMessage".equals(platformName)) {
                    WinToast.show(mActivity, R.string.doc_share_completed);
                    shareEventLog();
                }
            } else if (ShareResultListenerType.WECHAT_UNINSTALL.equals(type)) {
                WinToast.show(mActivity, R.string.doc_wechat_client_is_not_installed_correctly);
            } else {
                WinToast.show(mActivity, mActivity.getString(R.string.doc_share_failed));
            }
        }
    };
    /**
     * Handed to the player fragment in setViewData. On failure it shows the error, then finishes
     * the screen one second later, but only in Winretailsr mode.
     */
    private IMallCallback<String> mGetAnswerTimesCallBack = new IMallCallback<String>() {
        @Override
        public void onFail(final int errorcode, final String message, final String json) {
            new ForeTask(){
                @Override
                public void onFore() {
                    WinToast.show(mActivity, ErrorInfoConstants.getErrMsg(errorcode));
                    // The delay keeps the toast visible briefly before the screen closes.
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (Project.isWinretailsr()) {
                                finish();
                            }
                        }
                    }, 1000);
                }

            }.start();
        }

        @Override
        public void onSucc(final String result, final String json) {
            new ForeTask(){
                @Override
                public void onFore() {
                    try {
                        // Each field is read with optString, so a missing key becomes an empty
                        // string and fails the checks below.
                        final JSONObject jsObj = new JSONObject(json);
                        /**
                         *   {
                         "result" : 1/0,(1表示有询问次数，0 表示没有询问次数)
                         "treeCode":"01101" (如果有询问次数，返回询问的树code)
                         "title":"" //优惠券名称
                         "isSend："0" //是否已发放优惠券 1：发放 0：没有
                         }
                         */
                        final String result = jsObj.optString("result");
                        final String treeCode = jsObj.optString("treeCode");
                        final String title = jsObj.optString("title");
                        final String isSend = jsObj.optString("isSend");

                        if (Project.isWinretailsr()) {
                            // For example, result "0" or an empty treeCode closes the screen after
                            // 1000 ms, while result "1" with treeCode "01101" opens the answer
                            // dialog.
                            if (TextUtils.isEmpty(result) || !result.equals("1") || TextUtils.isEmpty(treeCode)) {
                                mHandler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        finish();
                                    }
                                }, 1000);
                            } else {
                                showAnswerDialog(treeCode, mVideoId);
                            }
                        } else {
                            // An empty branch: without a sent coupon and a title nothing happens,
                            // and the screen stays open.
                            if (TextUtils.isEmpty(isSend) || !isSend.equals("1") || TextUtils.isEmpty(title)) {
                            } else {
                                showCouponDialog(title);
                            }
                        }
                    } catch (Exception e) {
                        WinLog.e(e);
                    }
                }

            }.start();
        }
    };
    /**
     * Created when the fragment is constructed; used only to post the delayed finish calls.
     */
    private Handler mHandler = new Handler();
    /**
     * Second step of the requestData chain; it receives the full video item fetched by id.
     */
    private IMallCallback<M286Response> mVideoCallback = new IMallCallback<M286Response>() {
        @Override
        public void onFail(final int errorcode, final String message, final String json) {
            new ForeTask(){
                @Override
                public void onFore() {
                    // Hides the dialog shown in requestData.
                    hideProgressDialog();
                    WinToast.show(mActivity, ErrorInfoConstants.getErrMsg(errorcode));
                }

            }.start();
        }

        @Override
        public void onSucc(final M286Response result, final String json) {
            new ForeTask(){
                @Override
                public void onFore() {
                    hideProgressDialog();
                    if (result != null) {
                        // Copies the same fields as initData, except playRecordId, which the
                        // play-event response has already set.
                        mVideoItem = result;
                        mVideoId = mVideoItem.getVideoId();
                        mVideoName = mVideoItem.getVideoName();
                        mVideoLens = mVideoItem.getVideoPlayTime();
                        mCountDownTime = mVideoItem.getVideoCountDownTime();
                        mVideoCoverUrl = mVideoItem.getVideoCoverUrl();
                        setViewData();
                        // Playback is started explicitly only in this fetched path; the parcelable
                        // path does not call playVideo here.
                        mLiveFragment.playVideo();
                    }
                }
            }.start();

        }
    };

    /**
     * Swaps the countdown text for the expired message and hides its caption.
     */
    @Override
    public void timerFinish() {
        mVideoCountDownTv.setText(getResources().getString(R.string.qcloud_video_expired));
        mVideoCountDownDesc.setVisibility(View.GONE);
    }

    @Override
    public boolean onActivityBackPressed() {
        mLiveFragment.onClickBackBtn();
        return true;
    }

    @Override
    public void onDestroy() {
        // The timer exists only in Winretailsr mode after setViewData has run, hence the null
        // check.
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
        }
        // Must run before super.onDestroy so the receiver stops calling into mLiveFragment after
        // the screen is gone.
        unregisterReceiver();
        super.onDestroy();
    }

    private void registerReceiver() {
        IntentFilter mFilter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        mMyReceiver = new ConnectionChangeReceiver();
        mActivity.registerReceiver(mMyReceiver, mFilter);
    }

    private void unregisterReceiver() {
        // Guards against unregistering when registerReceiver never ran.
        if (mMyReceiver != null) {
            mActivity.unregisterReceiver(mMyReceiver);
        }
    }

    /**
     * Touching outside the dialog does not close it, so the user must interact with the dialog
     * itself.
     */
    private void showAnswerDialog(String treeCode, String videoId) {
        AnswerQuesDialog dialog = new AnswerQuesDialog(mActivity, treeCode, videoId);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    private void showCouponDialog(String title) {
        ShowCouponsDialog dialog = new ShowCouponsDialog(mActivity, title);
        dialog.show();
    }

    /**
     * Reacts to connectivity changes. With an active network and the mobile network connected, it
     * pauses the player and asks the user: cancel closes the screen, OK resumes playback. Wi-Fi
     * without a mobile connection triggers nothing, and no active network only shows a toast.
     */
    public class ConnectionChangeReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            final ConnectivityManager cm = (ConnectivityManager)
                    context.getSystemService(Context.CONNECTIVITY_SERVICE);
            // CONNECTIVITY_ACTION is a sticky broadcast, so the current state arrives on
            // registration. Opening the screen on mobile data therefore raises the dialog right
            // away.
            NetworkInfo mobNetInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
            NetworkInfo activeNetInfo = cm.getActiveNetworkInfo();
            if (activeNetInfo != null) {
                // devices without a mobile radio report no mobile network info
                final NetworkInfo.State mobile = mobNetInfo != null ? mobNetInfo.getState() : null;
                if (NetworkInfo.State.CONNECTED == mobile) {
                    // onStop and onResume are called directly on the child fragment to pause
                    // playback until the user chooses.
                    mLiveFragment.onStop();
                    final WinNetWorkChangeDialog dialogWinNetWorkChangeDialog = new WinNetWorkChangeDialog(context);
                    dialogWinNetWorkChangeDialog.setCancleRunable(new Runnable() {
                        @Override
                        public void run() {
                            QVodPlayerFragment.this.finish();
                        }
                    });
                    dialogWinNetWorkChangeDialog.setOkRunnable(new Runnable() {
                        @Override
                        public void run() {
                            mLiveFragment.onResume();
                        }
                    });
                    dialogWinNetWorkChangeDialog.show();
                }
            } else {
                // Playback is not paused here; the user only sees the network-failure toast.
                WinToast.show(context, R.string.sdk_network_fail);
            }
        }
    }
}
