/*
 * Hosts a video player child fragment above a comment list and a barrage overlay, and links them
 * through the player's callbacks. The video record either comes in the launching intent's extras
 * or is fetched after a play-count report; either way, setViewData pushes it into the player, the
 * labels and the barrage view. Each player start fetches comments into mM289Responses. Each new
 * progress second picks the comments whose show time matches, appends them as rows and hands them
 * to the barrage view. Likes, comments and nickname changes go out as protocol requests whose
 * callbacks refresh the UI, and a connectivity receiver lives from onCreateView to onDestroy.
 */
package net.zenvotro.qcloudsdk.qvodplayer;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import net.zenvotro.component.common.WinResBaseFragment;
import net.zenvotro.component.common.WinResFragmentActivity1;
import net.zenvotro.component.libadapter.winshare.WinShareSDKHelper;
import net.zenvotro.component.protocol.p2xx.WinProtocol289;
import net.zenvotro.component.protocol.p2xx.manager.RequestOfVideoManager;
import net.zenvotro.component.protocol.p2xx.modle.M286Response;
import net.zenvotro.component.protocol.p2xx.modle.M289Response;
import net.zenvotro.component.protocol.p4xx.Winprotocol499;
import net.zenvotro.component.protocol.p8xx.WinProtocol884;
import net.zenvotro.qcloudsdk.R;
import net.zenvotro.qcloudsdk.intface.IVideoPlayListener;
import net.zenvotro.qcloudsdk.utils.DateFormatUtils;
import net.zenvotro.winbase.utils.UtilsKeyboardPatch;
import net.zenvotro.qcloudsdk.view.AnswerQuesDialog;
import net.zenvotro.qcloudsdk.view.BarrageView;
import net.zenvotro.qcloudsdk.view.ChangeNameDialog;
import net.zenvotro.qcloudsdk.view.ShowCouponsDialog;
import net.zenvotro.widget.WinToast;
import net.zenvotro.winbase.Project;
import net.zenvotro.winbase.libadapter.winsharesdk.ShareParam;
import net.zenvotro.winbase.libadapter.winsharesdk.ShareResultListenerType;
import net.zenvotro.winbase.libadapter.winsharesdk.WinShareResultListener;
import net.zenvotro.winbase.parser.Response;
import net.zenvotro.winbase.protocol.IOnResultCallback;
import net.zenvotro.winbase.protocol.datemodel.ErrorInfoConstants;
import net.zenvotro.winbase.task.ForeTask;
import net.zenvotro.winbase.utils.UtilsInputMethod;
import net.zenvotro.winbase.utils.UtilsNetwork;
import net.zenvotro.winbase.utils.UtilsResource;
import net.zenvotro.winbase.utils.UtilsSharedPreferences;
import net.zenvotro.winbase.winif.IMallCallback;
import net.zenvotro.winbase.winlog.WinLog;
import net.zenvotro.wingui.windialog.WinNetWorkChangeDialog;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves as the player's IVideoPlayListener and the nickname dialog's listener, so player events
 * and confirmed nicknames both arrive back in this class.
 */
public class QVodPlayerWithBarrageFragment extends WinResBaseFragment implements
		View.OnClickListener, IVideoPlayListener, ChangeNameDialog.IChangeNameDialogListener {

	/**
	 * A child fragment manager, so the player fragment is nested in this fragment rather than
	 * added to the activity directly.
	 */
	private FragmentManager mFragmentManager;

	// 视频播放fragment
	private QCloudLivePlayerWithBarrageFragment mLiveFragment;
	// 网络变化广播接收器
	private ConnectionChangeReceiver mMyReceiver;
	// 播放下一个的倒计时
	private CountDownTimer mTimer;
	/**
	 * Attached to the activity's root content view; it is enabled in onCreateView and disabled
	 * again in onDestroy.
	 */
	private UtilsKeyboardPatch mUtilsKeyboardPatch;
	/**
	 * Bound to the looper of the thread that constructs the fragment; it posts comment-list
	 * scrolls and the delayed finish calls.
	 */
	private Handler mHandler = new Handler();

	// M286返回下来的视频对象
	private M286Response mVideoItem;
	// M289返回的评论集合
	private List<M289Response> mM289Responses;

	// 当前播放时间集合
	private ArrayList<M289Response> mCurrentProgressList;

	// 视频名称
	private String mVideoName;
	// 视频ID
	private String mVideoId;
	// 观看记录ID
	private String mPlayRecordId;
	// 视频类型
	private String mVideoType;
	// 是否需要287的请求
	private boolean mIsNeed287Request;
	// 是否显示昵称
	private boolean mIsShowNickName;
	// 评论内容类型
	private String mContentType = "0";

	// 视频时长
	private long mVideoLens;

	// 播放到某一秒的标识
	private int mCurrentVideoPlayTime = -1;

	// 视频描述
	private TextView mVideoDescTv;
	// 视频时长
	private TextView mVideoLensTv;
	// 视频播放总次数
	private TextView mVideoPlayTotalNumTv;
	// 修改昵称
	private TextView mUpdateName;

	// 加1的动画
	private Animation mAddOneAnim;
	/**
	 * A floating "+1" label that is shown for one second after each like tap, animated by
	 * mAddOneAnim.
	 */
	private TextView mAddOneTv;

	// 点赞总数
	private String mPointTimes;

	// 分享按钮
	private ImageButton mVideoShareBtn;
	// 点赞按钮
	private ImageButton mVideoLikeBtn;
	// 点赞总数
	private TextView mVideoLikeNumTv;
	// 弹幕开关按钮
	private ImageButton mVideoBarrageSwBtn;
	// 弹幕输入框
	private EditText mVideoBarrageEt;
	// 弹幕发送按钮
	private Button mSendBarrageBtn;
	// 空弹幕view
	private ImageView mEmptyBarrageIv;

	// 弹幕控制器区域父布局
	private LinearLayout mBarrageControllerLl;
	// 弹幕frament
	private BarrageView mBarrageViewFragment;

	// 墨迹标题下的评论列表
	private LinearLayout mCommentaryLl;
	/**
	 * Wraps mCommentaryLl and is scrolled to the bottom after every appended comment row.
	 */
	private ScrollView mCommentaryScrView;

	/**
	 * Turns the share outcome into a toast. A success with a null platform, "Email" or
	 * "ShortMessage" shows nothing and is not logged; any other success toasts and reports through
	 * shareEventLog. Any result type other than failure, success or the uninstalled-client case
	 * falls back to the failure toast.
	 */
	private WinShareResultListener mShareResultListener = new WinShareResultListener() {
		@Override
		public void onResults(String platform, ShareResultListenerType errMsg) {
			if (ShareResultListenerType.SHARE_FAILED.equals(errMsg)) {
				WinToast.show(mActivity, R.string.doc_share_failed);
			} else if (ShareResultListenerType.SHARE_SUCCESS.equals(errMsg)) {
				if (platform != null && !"Email".equals(platform)
						&& !"ShortMessage".equals(platform)) {
					WinToast.show(mActivity, R.string.doc_share_completed);
					shareEventLog();
				}
			} else if(ShareResultListenerType.WECHAT_UNINSTALL.equals(errMsg)){
				WinToast.show(mActivity, R.string.doc_wechat_client_is_not_installed_correctly);
			}else {
				WinToast.show(mActivity,
						mActivity.getString(R.string.doc_share_failed));
			}
		}
	};
	/**
	 * The activity class that hosts this fragment, for callers that launch it.
	 */
	public static Class<?> getActivityClass() {
		return WinResFragmentActivity1.class;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Order matters here: the layout is set before initData looks up views, and the saved
		// nickname is read before initData so it can be shown on mUpdateName.
		setContentView(R.layout.qcloud_act_player_barrage);
		mFragmentManager = this.getChildFragmentManager();
		// Reads the locally saved nickname from the preferences named by mUpdateNickNameSp, or an
		// empty string when none has been saved.
		mNewNickName = new UtilsSharedPreferences(mActivity,
				mUpdateNickNameSp).getStringValue("nickname", "");
		// 获取从列表界面传过来的数据
		Bundle bundle = getIntent().getExtras();
		initData(bundle);
		// 注册广播接收器
		registerReceiver();
		// On API 19 and above, the status bar is drawn translucent over this screen.
		if (Build.VERSION.SDK_INT >= 19) {
			mActivity
					.getWindow()
					.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		}
		mUtilsKeyboardPatch = new UtilsKeyboardPatch(mActivity,
				getRootView(mActivity));
		mUtilsKeyboardPatch.enable();
		return super.onCreateView(inflater, container, savedInstanceState);
	}

	/**
	 * Returns the first child of the window's content frame, which is the root of the layout set
	 * on the activity.
	 */
	private View getRootView(Activity context) {
		return ((ViewGroup) context.findViewById(android.R.id.content))
				.getChildAt(0);
	}

	/**
	 * Always reports the back press as handled, after passing it to the player fragment's
	 * onClickBackBtn.
	 */
	@Override
	public boolean onActivityBackPressed() {
		mLiveFragment.onClickBackBtn();
		return true;
	}

	/**
	 * Cancelling mTimer here stops a pending next-video countdown, so its onFinish cannot request
	 * data after the fragment is destroyed.
	 */
	@Override
	public void onDestroy() {
		// 调用解绑
		unregisterReceiver();
		// 关闭弹幕view线程
		if (mBarrageViewFragment != null) {
			mBarrageViewFragment.setIsDestory(true);
		}
		if(mUtilsKeyboardPatch != null){
			mUtilsKeyboardPatch.disable();
		}
		if (mTimer != null) {
			mTimer.cancel();
		}
		super.onDestroy();
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// The barrage input controls are hidden in landscape and shown again in portrait; any
		// other orientation value leaves their visibility unchanged.
		if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
			mBarrageControllerLl.setVisibility(View.GONE);
		} else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
			mBarrageControllerLl.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onClick(View v) {
		int i = v.getId();
		// A like goes through the same request as a comment, but with null content and time, so
		// only the like count is refreshed from the reply.
		if (i == R.id.btn_video_like) {
			sendCommentaryOrPointLike(null, null);
			mAddOneTv.setVisibility(View.VISIBLE);
			mAddOneTv.startAnimation(mAddOneAnim);
			// This local handler shadows the field. The label is hidden after 1000 ms whether or
			// not the like request succeeds.
			Handler mHandler = new Handler();
			mHandler.postDelayed(new Runnable() {
				@Override
				public void run() {
					mAddOneTv.setVisibility(View.GONE);
				}
			}, 1000);
		} else if (i == R.id.btn_barrage_switch) {
			// Toggles the barrage overlay and swaps the switch icon to match the new state.
			if (mBarrageViewFragment.getVisibility() == View.VISIBLE) {
				mBarrageViewFragment.setVisibility(View.GONE);
				mVideoBarrageSwBtn
						.setImageResource(R.drawable.qcloud_btn_barrage_switch_close);
			} else {
				mBarrageViewFragment.setVisibility(View.VISIBLE);
				mVideoBarrageSwBtn
						.setImageResource(R.drawable.qcloud_btn_barrage_switch_open);
			}
		} else if (i == R.id.btn_send_commentary) {
			// Whitespace-only input trims to empty and is ignored. Otherwise the text goes out
			// with the current progress second, e.g. "37" after a progress event for second 37, or
			// "-1" if no progress has arrived yet.
			String commentaryText = mVideoBarrageEt.getText().toString().trim();
			if (!TextUtils.isEmpty(commentaryText)) {
				sendCommentaryOrPointLike(commentaryText,
						mCurrentVideoPlayTime + "");
				// 发布评论后，收起虚拟键盘
				UtilsInputMethod.hideKeyBoard(mVideoBarrageEt);
			}
		} else if (i == R.id.btn_video_share) {
			// Shares using the current video item, which may still be null if the fetch has not
			// completed; getShareParam then falls back to default titles.
			WinShareSDKHelper.startShare(mActivity, getShareParam(mVideoItem), mShareResultListener);
		} else if (i == R.id.et_commentary) {
			// Tapping the comment box calls setViewGone on the player fragment when one exists.
			if (mLiveFragment != null) {
				mLiveFragment.setViewGone();
			}
		} else if (i == R.id.tv_update_name) {
			showUpdateNickDialog();
		}
	}

	/**
	 * Inflates one comment row and appends it to mCommentaryLl. Content type "1" shows secondName,
	 * in the customer-service colour when it contains that string and in the service colour
	 * otherwise. Any other type shows firstName, with the boss suffix appended when the name is
	 * shorter than two characters: "L" gets the suffix, while "Ann" is shown as is.
	 */
	@SuppressLint("InflateParams")
	private void addCommentaryItemView(String firstName, String secondName,
			String content, String contentType) {
		RelativeLayout commentaryItemView = (RelativeLayout) mInflater
				.inflate(R.layout.qcloud_commentary_item_old_layout, null);
		TextView bossNameTv = (TextView) commentaryItemView
				.findViewById(R.id.tv_item_boss_name);
		TextView itemCommentaryTv = (TextView) commentaryItemView
				.findViewById(R.id.tv_item_commentary);
		if (!TextUtils.isEmpty(contentType)
				&& "1".equals(contentType)) {
			if (!TextUtils.isEmpty(secondName)
					&& secondName.contains(getString(R.string.qcloud_customer_service))) {
				bossNameTv.setTextColor(getResources().getColor(
						R.color.customer_service_reply_color));
				itemCommentaryTv.setTextColor(getResources().getColor(
						R.color.customer_service_reply_color));
			} else {
				bossNameTv.setTextColor(getResources().getColor(
						R.color.service_reply_color));
				itemCommentaryTv.setTextColor(getResources().getColor(
						R.color.service_reply_color));
			}
			bossNameTv.setText(secondName);
			itemCommentaryTv.setText(content);
		} else {
			if (firstName.length() >= 2) {
				bossNameTv.setText(firstName);
			} else {
				bossNameTv.setText(firstName
						+ getResources().getString(
								R.string.qcloud_commentary_item_boss));
			}
			itemCommentaryTv.setText(content);
		}

		mCommentaryLl.addView(commentaryItemView);
		// 让评论底部与用户最新评论保持同屏
		mHandler.post(new Runnable() {

			@Override
			public void run() {
				// Runs from the posted runnable rather than inline, so the newly added row is
				// already laid out and the bottom includes it.
				mCommentaryScrView.fullScroll(View.FOCUS_DOWN);
			}
		});
	}

	// 墨迹评论点赞
	private void sendCommentaryOrPointLike(String content, String time) {
		// Does nothing without a logged-in user. The send button stays disabled from here until
		// the reply arrives, which blocks repeated submissions of both likes and comments.
		if (mUserInfo != null) {
			mSendBarrageBtn.setEnabled(false);
			final WinProtocol884 sProtocol884 = new WinProtocol884(mActivity,
					mUserInfo.getId(), mVideoId, time, content);
			sProtocol884.setCallback(new IOnResultCallback() {
				@Override
				public void onProtocolResult(int type, Response response,
						String message) {
					// On success, pointTimes is used, unless this is a short video (no 287
					// request) whose reply carries shortPointTimes. Example: a reply of
					// {pointTimes:10, shortPointTimes:3} shows 3 when mIsNeed287Request is false
					// and 10 when it is true.
					if (response.mError == 0) {
						try {
							JSONObject js = new JSONObject(response.mContent);
							int pointTimes = js.optInt("pointTimes"); // 普通点赞接口
							if (js.has("shortPointTimes") && !mIsNeed287Request) {
								pointTimes = js.optInt("shortPointTimes"); // 短视频点赞接口
							}
							updateUi(content, pointTimes,
									mContentType);

						} catch (JSONException ex) {
							WinLog.e(ex);
						}
					} else {
						WinToast.show(mActivity,
								ErrorInfoConstants.getErrMsg(response.mError));
					}
					// Re-enables the button on the UI thread for every outcome, including a JSON
					// parse failure, then detaches the callback from the protocol.
					mActivity.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							mSendBarrageBtn.setEnabled(true);
						}
					});
					sProtocol884.removeCallback();
				}
			});
			sProtocol884.sendRequest(true);
		}
	}

	/**
	 * Deferred through ForeTask, like every protocol-driven UI update in this class. With content,
	 * it appends the user's own row and barrage entry under the saved nickname if one is set,
	 * otherwise under the first character of the account nickName ("Li" becomes "L"). It then
	 * clears the input and hides the empty image. The like count is refreshed in every case.
	 */
	private void updateUi(final String content, final int pointTimes,
			final String contentType) {
			new ForeTask() {
				@Override
				public void onFore() {
					if (!TextUtils.isEmpty(content)) {
						String fristName = "";
						String name = mUserInfo.getString("nickName");
						if (!TextUtils.isEmpty(name)) {
							fristName = name.substring(0, 1);
						}
						if (!TextUtils.isEmpty(mNewNickName)) {
							fristName = mNewNickName;
						}
						addCommentaryItemView(fristName, "", content, contentType);
						mVideoBarrageEt.setText("");

						// mContentType is never reassigned in this class, so the user's own
						// entries always carry type "0" and are shown under their first name.
						M289Response m289Response = new M289Response(fristName,
								"",  pointTimes, content,
								contentType);
						mBarrageViewFragment.lsetBarrageData(m289Response);
						if (mEmptyBarrageIv.getVisibility() == View.VISIBLE) {
							mEmptyBarrageIv.setVisibility(View.GONE);
						}
					}
					mVideoLikeNumTv.setText(pointTimes+"");
				}
			}.start();
	}

	/** 初始化从列表界面传过来的参数 */
	private void initData(Bundle bundle) {
		// Views must be bound and the player fragment created before the extras are read, because
		// both branches below write to them.
		initView();
		// There are two entry paths. A videoItem in the extras is shown at once; without one, the
		// video is reported as played and then fetched. A null bundle takes neither path.
		if (bundle != null) {
			mIsNeed287Request = bundle.getBoolean("isNeed287Request", false); // 是否需要287的请求
			mVideoItem = bundle.getParcelable("videoItem");
			if (mVideoItem != null) {
				mVideoId = mVideoItem.getVideoId();
				mVideoName = mVideoItem.getVideoName();
				mVideoLens = mVideoItem.getVideoPlayTime();
				mPointTimes = mVideoItem.getPointTimes();
				// playRecordId and isShowNickName are read only on the videoItem path. On the
				// fetch path, mIsShowNickName stays false, so the nickname label is hidden.
				mPlayRecordId = bundle.getString("playRecordId");
				mIsShowNickName = bundle.getBoolean("isShowNickName");
				setViewData();
			} else {
				// 请求播放记录接口
				requestData(bundle);
			}
		}
		// INVISIBLE rather than GONE, so the label keeps its space in the layout.
		if(mIsShowNickName) {
			mUpdateName.setVisibility(View.VISIBLE);
			mUpdateName.setText(mNewNickName);
		} else {
			mUpdateName.setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * Runs on each player start; the results land in mVideoCommentaryCallback.
	 */
	private void requestCommentaryData() {
		// 请求墨迹评论接口
		RequestOfVideoManager.getVideoCommentaries(mActivity,
				mUserInfo.getId(), mVideoId, null, mVideoCommentaryCallback);
	}

	/** 上报播放记录后请求视频数据 */
	private void requestData(Bundle bundle) {
		// On the 287 path, the id comes from the extras and the type is empty. Otherwise the
		// existing mVideoId is kept and the type is "1". This is why the end-of-video countdown
		// can call this method with a null bundle: this branch never reads it.
		if (mIsNeed287Request) {
			mVideoId = bundle.getString("videoId");
			mVideoType = "";
		} else {
			mVideoType = "1";
		}
		// Without a user or a video id, nothing is requested and no progress dialog appears.
		if (mUserInfo != null && !TextUtils.isEmpty(mVideoId)) {
			showProgressDialog();
			// 增加视频播放次数
			RequestOfVideoManager.postPlayVideoEvent(mActivity,
					mUserInfo.getId(), mVideoId, mVideoType,
					new IMallCallback<String>() {

						@Override
						public void onFail(final int errorCode, String msg,
								String json) {
							new ForeTask() {
								@Override
								public void onFore() {
									hideProgressDialog();
									WinToast.show(mActivity,
											ErrorInfoConstants
													.getErrMsg(errorCode));
								}
							}.start();
						}

						@Override
						public void onSucc(String result, final String json) {
							new ForeTask() {
								@Override
								public void onFore() {
									try {
										JSONObject resultJson = new JSONObject(
												json);
										// The play record id from the report reaches the player in
										// one of two ways: later through setViewData on the 287
										// path, or immediately below on the other path.
										mPlayRecordId = resultJson
												.optString("playRecordId");
										// The 287 path fetches a single video through
										// mVideoCallback; the other path fetches a list through
										// mCallBack, which uses its first item.
										if (mIsNeed287Request) {
											RequestOfVideoManager
													.getVideosByVideoId(
															mActivity,
															mUserInfo.getId(),
															mVideoId,
															mVideoCallback);
										} else {
											mLiveFragment
													.setmPlayRecordId(mPlayRecordId);
											RequestOfVideoManager
													.getShortVideoByVideoId(
															mActivity,
															mUserInfo.getId(),
															mVideoId,
															mCallBack);
										}
									} catch (Exception exception) {
										WinLog.e(exception);
									}
								}
							}.start();
						}
					});
		}
	}

	/**
	 * Binds every view, puts a new player fragment into fl_video_root and wires the click
	 * listeners. Each call replaces whatever player fragment was there before.
	 */
	private void initView() {
		mVideoDescTv = (TextView) findViewById(R.id.tv_video_name);
		mVideoLensTv = (TextView) findViewById(R.id.tv_video_len);
		mVideoPlayTotalNumTv = (TextView) findViewById(R.id.tv_video_play_total_num);
		mAddOneAnim = AnimationUtils.loadAnimation(mActivity,
				R.anim.qcloud_add_score_anim);
		mAddOneTv = (TextView) findViewById(R.id.tv_add_one);
		// 点赞加1

		mVideoShareBtn = (ImageButton) findViewById(R.id.btn_video_share);
		mVideoLikeBtn = (ImageButton) findViewById(R.id.btn_video_like);
		mVideoLikeNumTv = (TextView) findViewById(R.id.tv_video_like_num);
		mVideoBarrageSwBtn = (ImageButton) findViewById(R.id.btn_barrage_switch);
		mVideoBarrageEt = (EditText) findViewById(R.id.et_commentary);
		mSendBarrageBtn = (Button) findViewById(R.id.btn_send_commentary);

		mEmptyBarrageIv = (ImageView) findViewById(R.id.iv_no_commentary);
		mBarrageControllerLl = (LinearLayout) findViewById(R.id.ll_barrage_controller);
		mCommentaryScrView = (ScrollView) findViewById(R.id.scrv_commentary);
		mCommentaryLl = (LinearLayout) findViewById(R.id.ll_commentary);
		mUpdateName = (TextView) findViewById(R.id.tv_update_name);
		// 弹幕view
		mBarrageViewFragment = (BarrageView) findViewById(R.id.fl_barrageview_container);
		FragmentTransaction transaction = mFragmentManager.beginTransaction();
		// 新建一个live fragment，用于视频播放
		mLiveFragment = new QCloudLivePlayerWithBarrageFragment();
		transaction.replace(R.id.fl_video_root, mLiveFragment);
		transaction.commit();
		initListener();
	}

	/**
	 * Configures four barrage rows and an item duration of 12000, and passes the video length. It
	 * runs from setViewData, so the length matches the loaded video.
	 */
	private void initBarrageView() {
		mBarrageViewFragment.setRows(4);
		mBarrageViewFragment.setItemTvDuration(12000);
		mBarrageViewFragment.setVideoLens(mVideoLens);
	}

	private void initListener() {
		mVideoLikeBtn.setOnClickListener(this);
		mVideoBarrageSwBtn.setOnClickListener(this);
		mSendBarrageBtn.setOnClickListener(this);
		mVideoShareBtn.setOnClickListener(this);
		mVideoBarrageEt.setOnClickListener(this);
		mUpdateName.setOnClickListener(this);
	}

	/**
	 * Pushes the loaded video into the player fragment and the labels. Its three callers all
	 * assign mVideoItem before calling it.
	 */
	private void setViewData() {
		mLiveFragment.setVideoItem(mVideoItem);
		mLiveFragment.setmPlayRecordId(mPlayRecordId);
		mLiveFragment.setIsNeed287Request(mIsNeed287Request);
		// The player fragment reports answer-times results back through mGetAnswerTimesCallBack.
		mLiveFragment.setAnswerTimesCallBack(mGetAnswerTimesCallBack);
		mLiveFragment.setPlayListener(this);
		mVideoDescTv.setText(mVideoName);
		mVideoLensTv.setText(DateFormatUtils.forMartVideoLen(mVideoLens));
		String formatStr = getString(R.string.qcloud_video_play_num_format);
		// Fills the play-count format string with the item's total.
		String str = String.format(formatStr, mVideoItem.getmTotal());
		mVideoPlayTotalNumTv.setText(str);
		mVideoLikeNumTv.setText(mPointTimes);
		initBarrageView();
	}

	/**
	 * Handles the answer-times result. When Project.isWinretailsr() is true, a result of "1" with
	 * a treeCode opens the question dialog; any other result, or a failure, closes the screen
	 * after 1000 ms. Otherwise a failure only shows a toast, and isSend "1" with a title opens the
	 * coupon dialog.
	 */
	private IMallCallback<String> mGetAnswerTimesCallBack = new IMallCallback<String>() {
		@Override
		public void onFail(final int errorCode, String msg, String json) {
			new ForeTask() {
				@Override
				public void onFore() {
					WinToast.show(mActivity, ErrorInfoConstants.getErrMsg(errorCode));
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
		public void onSucc(String result, final String json) {
			new ForeTask() {
				@Override
				public void onFore() {
					try {
						JSONObject resultJson = new JSONObject(json);
						String result = resultJson.optString("result");
						String treeCode = resultJson.optString("treeCode");
						String title = resultJson.optString("title");
						String isSend = resultJson.optString("isSend");
						if (Project.isWinretailsr()) {
							if(!TextUtils.isEmpty(result) && result.equals("1") && !TextUtils.isEmpty(treeCode)) {
								showAnswerDialog(treeCode, mVideoId);
							} else {
								mHandler.postDelayed(new Runnable() {
									@Override
									public void run() {
										finish();
									}
								}, 1000);
							}
						} else {
							if (!TextUtils.isEmpty(isSend) && isSend.equals("1") && !TextUtils.isEmpty(title)) {
								showCouponDialog(title);
							}
						}
					} catch (Exception exception) {
						WinLog.e(exception);
					}
				}
			}.start();
		}
	};

	/**
	 * Single-video result on the 287 path. On success it replaces the video fields, refreshes the
	 * views and starts playback; a null result only dismisses the progress dialog.
	 */
	private IMallCallback<M286Response> mVideoCallback = new IMallCallback<M286Response>() {

		@Override
		public void onFail(final int errorCode, final String msg, String json) {
			new ForeTask() {
				@Override
				public void onFore() {
					hideProgressDialog();
					WinToast.show(mActivity,
							ErrorInfoConstants.getErrMsg(errorCode));
				}
			}.start();

		}

		@Override
		public void onSucc(final M286Response result, String json) {
			new ForeTask() {
				@Override
				public void onFore() {
					hideProgressDialog();
					if (result != null) {
						mVideoItem = result;
						mVideoId = mVideoItem.getVideoId();
						mVideoName = mVideoItem.getVideoName();
						mVideoLens = mVideoItem.getVideoPlayTime();
						mPointTimes = mVideoItem.getPointTimes();
						setViewData();
						mLiveFragment.playVideo();
					}
				}
			}.start();
		}
	};

	/**
	 * The list-returning counterpart of mVideoCallback for the non-287 path; only the first
	 * element is used.
	 */
	private IMallCallback<List<M286Response>> mCallBack = new IMallCallback<List<M286Response>>() {

		@Override
		public void onFail(final int errorCode, final String msg, String json) {
			new ForeTask() {
				@Override
				public void onFore() {
					hideProgressDialog();
					WinToast.show(mActivity,
							ErrorInfoConstants.getErrMsg(errorCode));
				}
			}.start();
		}

		@Override
		public void onSucc(final List<M286Response> result, String json) {
			new ForeTask() {
				@Override
				public void onFore() {
					hideProgressDialog();
					if (result != null) {
						mVideoItem = result.get(0);
						mVideoId = mVideoItem.getVideoId();
						mVideoName = mVideoItem.getVideoName();
						mVideoLens = mVideoItem.getVideoPlayTime();
						mPointTimes = mVideoItem.getPointTimes();
						setViewData();
						mLiveFragment.playVideo();
					}
				}
				}.start();
		}
	};

	/**
	 * Refills the cached comment list that onPlayEvent scans. A null or empty result empties the
	 * cache and shows the empty-state image.
	 */
	private IMallCallback<List<M289Response>> mVideoCommentaryCallback = new IMallCallback<List<M289Response>>() {
		@Override
		public void onFail(final int errorCode, String msg, String json) {
			new ForeTask() {
				@Override
				public void onFore() {
					hideProgressDialog();
					WinToast.show(mActivity,
							ErrorInfoConstants.getErrMsg(errorCode));
				}
			}.start();
		}

		@Override
		public void onSucc(final List<M289Response> result, String json) {
			new ForeTask() {
				@Override
				public void onFore() {
					hideProgressDialog();
					if (result != null && result.size() > 0) {
						mEmptyBarrageIv.setVisibility(View.GONE);
						// The list object is created once and then cleared and refilled, so the
						// reference stays the same across fetches.
						if (mM289Responses == null) {
							mM289Responses = new ArrayList<M289Response>();
						}
						if (mM289Responses.size() > 0) {
							mM289Responses.clear();
						}
						mM289Responses.addAll(result);
					} else {
						if (mM289Responses != null && mM289Responses.size() > 0) {
							mM289Responses.clear();
						}
						mEmptyBarrageIv.setVisibility(View.VISIBLE);
					}
				}
			}.start();
		}
	};

	/**
	 * Builds share parameters from the video's share fields. Text, links and the image are set
	 * only when non-empty. Both titles fall back to the app_name string resource and are left
	 * unset when that lookup returns 0. A null item yields only the fallback titles.
	 */
	private ShareParam getShareParam(M286Response mVideoItem) {
		ShareParam shareParam = new ShareParam();
		String shareContent = "";
		String shareFriendTitle = "";
		String shareGroupTitle = "";

		if (mVideoItem != null) {
			shareContent = mVideoItem.getmShareContent();
			shareFriendTitle = mVideoItem.getmShareFriendTitle();
			shareGroupTitle = mVideoItem.getmShareGroupTitle();
		}
		if (!TextUtils.isEmpty(shareContent)) {
			shareParam.setShareText(shareContent);
			shareParam.setWechatMomentsText(shareContent);
		}
		int resid = UtilsResource.getStringResIdByName("app_name");
		if (!TextUtils.isEmpty(shareFriendTitle)) {
			shareParam.setTitle(shareFriendTitle);
		} else if (resid != 0) {
			shareParam.setTitle(mActivity.getString(resid));
		}
		if (!TextUtils.isEmpty(shareGroupTitle)) {
			shareParam.setWechatDistinguish(shareGroupTitle);
		} else if (resid != 0) {
			shareParam.setWechatDistinguish(mActivity.getString(resid));
		}
		if (mVideoItem != null) {
			String shareUrl = mVideoItem.getmShareUrl();
			if (!TextUtils.isEmpty(shareUrl)) {
				shareParam.setUrl(shareUrl);
				shareParam.setmTitleUrl(shareUrl);
			}

			String shareImageUrl = mVideoItem.getmShareImageUrl();
			if (!TextUtils.isEmpty(shareImageUrl)) {
				shareParam.setImageUrl(shareImageUrl);
			}
		}
		return shareParam;
	}

	/** 视频分享统计 */
	private void shareEventLog() {
		// A report with no result callback; the customer id is added only when a user is logged
		// in.
		Winprotocol499 winprotocol499 = new Winprotocol499(mActivity,
				"VIDEO_SHARE_LOG");
		winprotocol499.setmVideoId(mVideoId);
		winprotocol499.setmRemoteIp(UtilsNetwork.getPsdnIp());
		if (mUserInfo != null) {
			winprotocol499.setmCustomerId(mUserInfo.getId());
		}
		winprotocol499.setCallback(null);
		winprotocol499.sendRequest(true);
	}

	/**
	 * Each playback start fetches the comments again and clears both the comment list and the
	 * barrage view, so a replay or a new video starts empty and refills as progress events arrive.
	 */
	@Override
	public void onStartPlayVideo() {
		requestCommentaryData();
		if (mCommentaryLl.getChildCount() > 0) {
			mCommentaryLl.removeAllViews();
		}
		if (mBarrageViewFragment != null) {
			mBarrageViewFragment.removeAllViews();
		}
	}

	@Override
	public void onPlayEvent(int state, Bundle bundle) {
		switch (state) {
		case 2005: // 播放进度
			int progress = bundle
					.getInt("EVT_PLAY_PROGRESS");
			// Progress can repeat the same second, so work runs only when the second changes.
			// Matching comments become rows and are gathered into mCurrentProgressList, which is
			// reset each second. Example: at second 12, with entries at 5, 12 and 12, two rows are
			// added and both go to the barrage view.
			if (mCurrentVideoPlayTime != progress) {
				mCurrentVideoPlayTime = progress;
				if (mM289Responses != null) {
					if (mCurrentProgressList == null) {
						mCurrentProgressList = new ArrayList<M289Response>();
					}
					if (mCurrentProgressList.size() > 0) {
						mCurrentProgressList.clear();
					}
					for (M289Response response : mM289Responses) {
						// 评论列表一次性显示
						if (mCurrentVideoPlayTime == response.getShowtTime()) {
							addCommentaryItemView(response.getFristName(),
									response.getSecondName(),
									response.getShowContent(),
									response.getContentType());
							mCurrentProgressList.add(response);
						}
					}
				}
				// This runs even when no comment matched, passing an empty list, once the list
				// exists (after comments first loaded).
				if (mCurrentProgressList != null) {
					// 弹幕依据播放进度一条一条显示
					mBarrageViewFragment.lsetBarrageDataList(mCurrentProgressList);
				}
			}

			break;
		case 2004: // 开始播放
			mBarrageViewFragment.setIsVideoEnd(false);
			break;
		case -2301: // 网络断开
			// The reset is to 0, not -1, so a later progress report for second 0 counts as already
			// handled.
			mCurrentVideoPlayTime = 0;
			mBarrageViewFragment.setIsVideoEnd(true);
			break;
		case 4: // 暂停
			if (mBarrageViewFragment != null) {
				mBarrageViewFragment.setIsVideoPause(true);
			}
			break;
		case 5: // 恢复
			if (mBarrageViewFragment != null) {
				mBarrageViewFragment.resumeBarrageView();
				mBarrageViewFragment.setIsVideoPause(false);
			}
			break;
		case 2006: // 播放结束，倒计时后播放下一个
			mCurrentVideoPlayTime = 0;
			// Auto-advance happens only for logged-in users on the non-287 path; otherwise
			// playback simply ends.
			if (mUserInfo != null && !mIsNeed287Request) {
				mVideoId = mVideoItem.getVideoId();
				// The timer is built on the UI thread because CountDownTimer delivers its ticks to
				// the looper of the thread that creates it.
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						// A four-second countdown with one-second ticks. Integer division drops
						// the fraction, so 2999 ms left displays 2 followed by the next-one text
						// on the replay label.
						mTimer = new CountDownTimer(4 * 1000, 1000) {
							@Override
							public void onTick(long millisUntilFinished) {
								if (mLiveFragment.getReplaytv() != null)
									mLiveFragment.getReplaytv().setText(
											(millisUntilFinished / 1000) + getString(R.string.qcloud_play_next_one));
							}
							@Override
							public void onFinish() {
								// If getReplayBtn() returns true, the barrage resumes. Otherwise
								// the next request goes out with a null bundle, which requestData
								// does not read on this path, and the barrage is stopped and
								// cleared.
								if(mLiveFragment.getReplayBtn()) {
									if (mBarrageViewFragment != null) {
										mBarrageViewFragment.resumeBarrageView();
										mBarrageViewFragment.setIsVideoPause(false);
									}
								} else {
									requestData(null);
									mBarrageViewFragment.setIsVideoEnd(true);
									mBarrageViewFragment.removeAllViews();
								}
							}
						};
						mTimer.start();
					}
				});
			}
			break;
		default:
			break;
		}
	}

	/**
	 * When a network is active and the mobile network reports CONNECTED, the player is stopped and
	 * a dialog offers OK (resume the player) or cancel (close the screen). With no active network,
	 * or no mobile network info, a failure toast appears; any other state does nothing.
	 */
	public class ConnectionChangeReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(final Context context, Intent intent) {
			ConnectivityManager connectivityManager = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo mobNetInfo = connectivityManager
					.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
			if (connectivityManager.getActiveNetworkInfo() != null
					&& mobNetInfo != null) {
				NetworkInfo.State state = mobNetInfo.getState();
				if (NetworkInfo.State.CONNECTED == state) {
					mLiveFragment.onStop();
					WinNetWorkChangeDialog dialog = new WinNetWorkChangeDialog(
							context);
					dialog.setCancleRunable(new Runnable() {
						@Override
						public void run() {
							finish();
						}
					});
					dialog.setOkRunnable(new Runnable() {
						@Override
						public void run() {
							mLiveFragment.onResume();
						}
					});
					dialog.show();
				}
			} else {
				WinToast.show(context, R.string.sdk_network_fail);
			}
		}
	}

	/**
	 * Registered on the activity for connectivity broadcasts; a new receiver is created on each
	 * onCreateView and unregistered in onDestroy.
	 */
	private void registerReceiver() {
		IntentFilter filter = new IntentFilter(
				ConnectivityManager.CONNECTIVITY_ACTION);
		mMyReceiver = new ConnectionChangeReceiver();
		mActivity.registerReceiver(mMyReceiver, filter);
	}

	private void unregisterReceiver() {
		if (mMyReceiver != null) {
			mActivity.unregisterReceiver(mMyReceiver);
		}
	}

	/**
	 * The question dialog cannot be dismissed by touching outside it.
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
	 * Name of the preferences file that holds the chosen nickname under the key "nickname".
	 */
	private String mUpdateNickNameSp = "nickName_sp";
	private ChangeNameDialog mDialog;
	private String mNewNickName;

	private void showUpdateNickDialog() {
		mDialog = new ChangeNameDialog(mActivity);
		mDialog.setChangeNameDialogListener(this);
		mDialog.show();
	}

	/**
	 * Sends the new name through protocol 289 and hides the progress dialog first, whatever the
	 * outcome. On success, the label, mNewNickName (used for new comment rows) and the stored
	 * preference are all updated on the UI thread.
	 */
	private void getServiceToChangeNickName(final String nickName) {
		final WinProtocol289 sProtocol = new WinProtocol289(mActivity,
				mUserInfo.getId(), mVideoId, null, nickName);
		sProtocol.setCallback(new IOnResultCallback() {
			@Override
			public void onProtocolResult(int type, final Response response,
					String message) {
				hideProgressDialog();
				if (response.mError == 0) {
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							mUpdateName.setText(nickName);
							mNewNickName = nickName;
							new UtilsSharedPreferences(mActivity,
									mUpdateNickNameSp).writeStringValue(
									"nickname", nickName);
							WinToast.show(mActivity,
									getString(R.string.qcloud_update_success));
						}
					});
				} else {
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							WinToast.show(mActivity, ErrorInfoConstants.getErrMsg(response.mError));
						}
					});
				}
				sProtocol.removeCallback();
			}
		});
		sProtocol.sendRequest(true);
	}

	/**
	 * An empty name shows one warning; fewer than two characters after trimming shows another, so
	 * " a " is rejected while "ab" proceeds. Only a valid name closes the dialog and sends the
	 * request, and the text is sent untrimmed.
	 */
	@Override
	public void confirmBtnClick(String nickName) {
		if (TextUtils.isEmpty(nickName)) {
			WinToast.show(mActivity, R.string.qcloud_user_nickname_warn);
		} else {
			if (nickName.trim().length() < 2) {
				WinToast.show(mActivity, R.string.qcloud_user_default);
			} else {
				if (mDialog != null)
					mDialog.dismiss();
				showProgressDialog();
				getServiceToChangeNickName(nickName);
			}
		}
	}
}
