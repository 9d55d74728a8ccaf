/*
 * Publishes a locally recorded video. It reads a TCVideoFileInfo from the intent extras, shows its
 * thumbnail as a cover and plays the file in a looping TXLivePlayer preview. Tapping publish with
 * a non-empty title requests an upload signature for the user's store id. On success it stops the
 * preview, passes a WinVideoInfo to WinQCloudPushHelper and opens the recording home screen. The
 * mVideoPlay flag, set by startPlay and cleared by stopPlay, lets the pause and resume callbacks
 * touch the player only while it is running.
 */
package net.zenvotro.qcloudsdk.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.tencent.rtmp.ITXLivePlayListener;
import com.tencent.rtmp.TXLiveConstants;
import com.tencent.rtmp.TXLivePlayer;
import com.tencent.rtmp.ui.TXCloudVideoView;

import net.zenvotro.component.common.WinResBaseFragment;
import net.zenvotro.component.libadapter.qcloud.WinQCloudHelper;
import net.zenvotro.component.libadapter.qcloud.WinVideoInfo;
import net.zenvotro.component.naviengine.NaviEngine;
import net.zenvotro.component.protocol.huitv.GetSignatureProtocol;
import net.zenvotro.component.protocol.newprotocol.IProtocolCallback;
import net.zenvotro.component.usermgr.WinUserManagerHelper;
import net.zenvotro.qcloudsdk.R;
import net.zenvotro.qcloudsdk.WinQCloudPushHelper;
import net.zenvotro.qcloudsdk.manager.QcloudProtocolManager;
import net.zenvotro.qcloudsdk.model.TCVideoFileInfo;
import net.zenvotro.widget.WinToast;
import net.zenvotro.winbase.libadapter.newframe.ResponseData;
import net.zenvotro.winbase.libadapter.winimageloader.ImageManager;
import net.zenvotro.winbase.libadapter.winimageloader.ImageOptions;

public class QVodPublishVideoFragment extends WinResBaseFragment implements View.OnClickListener, ITXLivePlayListener {

	private TXCloudVideoView mVideoView;
	private EditText mTitleEdt;
	private Button mPublishBtn;
	private ImageView mCoverImg;

	private TCVideoFileInfo mVideoFileInfo;

	/**
	 * True between startPlay and stopPlay. onResume and onPause check it before calling the
	 * player.
	 */
	boolean mVideoPlay = false;
	private TXLivePlayer mLivePlayer = null;

	/**
	 * Handles the signature request. Both branches dismiss the progress dialog that getSignature
	 * shows, and an empty signature counts as a publish error.
	 */
	private IProtocolCallback<String> mCallback = new IProtocolCallback<String>() {
		@Override
		public void onSuccessful(ResponseData<String> response) {
			hideProgressDialog();
			if (!TextUtils.isEmpty(response.getData())) {
				QVodPublishVideoFragment.this.pushVideo(response.getData());
			} else {
				WinToast.show(getApplicationContext(), R.string.qcloud_publish_error_publish);
			}
		}

		@Override
		public void onFailure(ResponseData response) {
			hideProgressDialog();
			WinToast.show(getApplicationContext(), response.getSubMessage());
		}
	};

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		setContentView(R.layout.qcloud_acvt_video_publish_layout);
		// Sets hardware acceleration on the whole host activity window, not only on this
		// fragment's views.
		mActivity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
				WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);

		initView();
		initData();
		return super.onCreateView(inflater, container, savedInstanceState);
	}

	@Override
	public void onInitTitleBar() {
		super.onInitTitleBar();
		mTitleBarView.setBackground(null);

		mTitleBarView.setBackBackgroud(R.drawable.qcloud_video_back);
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(mTitleBarView.getBackButton().getLayoutParams());
		// Margins on LayoutParams are raw pixels, so 16 is not scaled for screen density.
		int margin = 16;
		lp.setMargins(margin, margin, 0, 0);
		mTitleBarView.getBackButton().setLayoutParams(lp);

		mTitleBarView.setBackListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Stops the preview and keeps the last frame on screen before navigating back.
				stopPlay(false);

				NaviEngine.doJumpBack(mActivity);
			}
		});
	}

	private void initView() {
		mVideoView = (TXCloudVideoView) findViewById(R.id.video_view);
		mTitleEdt = (EditText) findViewById(R.id.edt_title);
		mPublishBtn = (Button) findViewById(R.id.btn_publish);
		mCoverImg = (ImageView) findViewById(R.id.img_cover);
		mPublishBtn.setOnClickListener(this);
	}

	private void initData() {
		// Expects "video_info" in the extras. Without it mVideoFileInfo stays null, and the
		// thumbnail check below throws.
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			mVideoFileInfo = (TCVideoFileInfo) bundle.getSerializable("video_info");
		}

		if (!TextUtils.isEmpty(mVideoFileInfo.getThumbPath())) {
			ImageManager imageManager = ImageManager.getInstance();
			ImageOptions options = new ImageOptions.Builder().bitmapConfig(Bitmap.Config.ARGB_8888).build();
			imageManager.displayImage(imageManager.getFileUri(mVideoFileInfo.getThumbPath()), mCoverImg, options);
		}

		// The player is created only once here, and each restart on loop reuses this same
		// instance.
		mLivePlayer = new TXLivePlayer(mActivity);
		startPlay();
	}

	private void startPlay() {
		// The listener is registered again on every start because stopPlay removes it. Playback
		// uses software decoding, portrait rotation and fill-screen rendering.
		mLivePlayer.setPlayerView(mVideoView);
		mLivePlayer.setPlayListener(this);
		mLivePlayer.enableHardwareDecode(false);
		mLivePlayer.setRenderRotation(TXLiveConstants.RENDER_ROTATION_PORTRAIT);
		mLivePlayer.setRenderMode(TXLiveConstants.RENDER_MODE_FULL_FILL_SCREEN);
		mLivePlayer.startPlay(mVideoFileInfo.getFilePath(),
				TXLivePlayer.PLAY_TYPE_LOCAL_VIDEO);
		mVideoPlay = true;
	}

	@Override
	public void onClick(View v) {
		if(v == mPublishBtn) {
			String title = mTitleEdt.getText().toString();
			// An empty title shows a hint and sends nothing. The title is read again in pushVideo,
			// so any edit made while the request runs is what gets published.
			if (TextUtils.isEmpty(title)) {
				WinToast.show(mActivity, R.string.qcloud_publish_hint);
			} else {
				getSignature();
			}
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// The video view always gets the lifecycle call, but the player gets it only while it is
		// playing.
		mVideoView.onResume();
		if(mVideoPlay) {
			mLivePlayer.resume();
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		mVideoView.onPause();
		if(mVideoPlay) {
			mLivePlayer.pause();
		}
	}

	private void getSignature() {
		showProgressDialog();

		GetSignatureProtocol.RequestPara request = new GetSignatureProtocol.RequestPara();
		// The logged-in user's "storeid" is sent as userCode.
		String storeId = WinUserManagerHelper.getUserManager(getApplicationContext()).getUserInfo().getString("storeid");
		request.userCode = storeId;

		QcloudProtocolManager.getSignature(request, mCallback);
	}

	private void pushVideo(String signature) {
		// The preview is stopped before the file is handed over for upload.
		stopPlay(false);

		WinVideoInfo videoInfo = new WinVideoInfo();
		videoInfo.setSignature(signature);
		videoInfo.setCoverPath(mVideoFileInfo.getThumbPath());
		videoInfo.setVideoPath(mVideoFileInfo.getFilePath());
		videoInfo.setVideoName(mTitleEdt.getText().toString());
		// Duration goes from milliseconds to whole seconds by integer division, so 12345 ms
		// becomes "12".
		videoInfo.setVideoDuration(String.valueOf(mVideoFileInfo.getDuration() / 1000L));
		WinQCloudPushHelper.addPublishVideo(videoInfo);

		WinQCloudHelper.openRecordingHome(mActivity);
	}

	@Override
	public void onPlayEvent(int event, Bundle param) {
		// 2005: playback progress, first frames are on screen
		if(event == 2005 && mCoverImg.isShown()) {
			mCoverImg.setVisibility(View.GONE);
		}
		// Loops the preview: it stops, shows the cover again and restarts. The cover is hidden
		// again on the first-frame event.
		if(event == TXLiveConstants.PLAY_EVT_PLAY_END) {
			//循环播放视频
			stopPlay(false);
			mCoverImg.setVisibility(View.VISIBLE);
			startPlay();
		}
	}

	@Override
	public void onNetStatus(Bundle status) {

	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		mVideoView.onDestroy();
		// Clears the last frame, because the screen is going away.
		stopPlay(true);
	}

	protected void stopPlay(boolean clearLastFrame) {
		if (mLivePlayer != null) {
			// The listener is removed first, so no play events reach this fragment after the stop.
			mLivePlayer.setPlayListener(null);
			mLivePlayer.stopPlay(clearLastFrame);
			mVideoPlay = false;
		}
	}
}
