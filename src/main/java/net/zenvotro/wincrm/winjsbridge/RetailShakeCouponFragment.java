/*
 * Runs a shake-to-win coupon screen. Once the page resources download, a silent protocol 766
 * request reports the activity state, and that state picks the background image. While the
 * activity is running, a phone shake plays a swing animation and a sound, then sends a second 766
 * request. The result code of that request decides what the result dialog shows: either a coupon
 * web page with a use button, or a failure picture. The flags mIsShaking, mIsShaked and
 * mResLoadSuccess together gate shakes, and the dialog's close, use and back paths clear mIsShaked
 * so the user can shake again.
 */
package net.zenvotro.wincrm.winjsbridge;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Vibrator;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.CycleInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import net.zenvotro.component.common.WinResBaseFragment;
import net.zenvotro.component.naviengine.NaviTreecodeJump;
import net.zenvotro.component.protocol.p7xx.Winprotocol766;
import net.zenvotro.component.protocol.p7xx.model.M766Response;
import net.zenvotro.component.resmgr.object.ResourceObjTitle;
import net.zenvotro.component.resmgr.object.ResourceObject;
import net.zenvotro.component.resmgr.utils.UtilsGetResTitleOrActionName;
import net.zenvotro.component.usermgr.WinUserManagerHelper;
import net.zenvotro.component.widget.ShakeListener;
import net.zenvotro.winbase.WinBase;
import net.zenvotro.winbase.libadapter.winimageloader.FailReason;
import net.zenvotro.winbase.libadapter.winimageloader.IImageLoadingListener;
import net.zenvotro.winbase.libadapter.winimageloader.ImageManager;
import net.zenvotro.winbase.parser.Response;
import net.zenvotro.winbase.protocol.IOnResultCallback;
import net.zenvotro.winbase.protocol.datemodel.ErrorInfoConstants;
import net.zenvotro.winbase.utils.UtilsThread;
import net.zenvotro.winbase.winlog.WinLog;
import net.zenvotro.wincrm.winjsbridge.library.BridgeWebView;
import net.zenvotro.wincrm.winjsbridge.library.DefaultHandler;

import org.json.JSONException;
import org.json.JSONObject;

public class RetailShakeCouponFragment extends WinResBaseFragment implements View.OnClickListener
{

    private ImageView mShakeBg;
    private ImageView mShakeTipIv;
    private LinearLayout mShakeProgressLL;
    private MediaPlayer mPlayer;
    private ShakeListener mShakeListener = null;
    private Vibrator mVibrator;
    /**
     * True from the start of a shake until 2000 ms after its result arrives, so overlapping shakes
     * are dropped.
     */
    private boolean mIsShaking;
    /**
     * The result dialog is built once in onCreateView and reused for every shake, so its views
     * keep the last result until a new response rewrites them.
     */
    private Dialog mAlpCoupDialog;
    private TextView mShakeBgInfoTV;
    private ImageView mCouponDetailIV;
    /**
     * Coupon page URL from the last winning response; it is loaded again when the user taps the
     * page after a 404.
     */
    private String mCoupUrl;
    private BridgeWebView mWebview;
    private LinearLayout mDialogShakeProgressLL;
    private String mErrMsg;
    private Button mUsercouponBT;
    private ImageView mShakeResultTipIV;
    private String mTreeCode;
    /*
     * 是否摇成功了
     */
    private boolean mIsSuccess = true;
    /**
     * Delay in milliseconds after a shake result before mIsShaking is cleared and the vibrator may
     * be cancelled.
     */
    private static final int VIBRATOR = 2000;
    /**
     * Set once resources download; shakes are ignored until then.
     */
    private boolean mResLoadSuccess;
    private FrameLayout mSharkeBgLL;
    private ImageManager mImageManager;
    /*
     * 摇状态
     */
    private static final int SHAKE_SUCCESS = 766000;
    private static final int SHAKE_HAS_BROUGHT = 766102;
    private static final int SHAKE_ALREADY_END = 766106;
    private static final int SHAKE_NO_START = 766105;
    private static final int SHAKE_CONDUCTING = 766107;
    /**
     * Starts at 0, which matches no ACVT_ value, so no shake is accepted and no background loads
     * until the startup request sets it.
     */
    private int mCurrentAcvtStatus;
    /**
     * Set by responseShakedCoupon, true only for a win or an already-won result, and cleared by
     * revetShakeStatus or onResume; while true, further shakes are ignored.
     */
    private boolean mIsShaked;
    /*
     * 活动状态
     */
    private static final int ACVT_UN_BEGIN = 1;
    private static final int ACVT_LOADING = 2;
    private static final int ACVT_FINISH = 3;

    /**
     * Set by a 404 from the coupon page; while it is set, a touch on the page retries the load.
     */
    private boolean mLoadPageError;

    /**
     * Receives the background image requested by checkStatus; both failure and completion close
     * the progress dialog opened there.
     */
    IImageLoadingListener mListener = new IImageLoadingListener()
    {

        @Override
        public void onLoadingStarted(String key1, View imageView)
        {
        }

        @Override
        public void onLoadingFailed(String key1, View arg1, FailReason fr)
        {
            hideProgressDialog();
        }

        @Override
        public void onLoadingComplete(String key1, View arg1, Bitmap bitmap)
        {
            hideProgressDialog();

            mSharkeBgLL.setBackgroundDrawable(new BitmapDrawable(getResources(),bitmap));
            // The shaking phone picture is shown only while the activity is running; before the
            // start or after the end only the background remains.
            switch (mCurrentAcvtStatus)
            {
                case ACVT_LOADING:
                    mShakeBg.setVisibility(View.VISIBLE);
                    break;
                default:
                    mShakeBg.setVisibility(View.GONE);
                    break;
            }
        }

        @Override
        public void onLoadingCancelled(String key1, View arg1)
        {
        }
    };
    /**
     * Tracks the coupon page load inside the dialog: a forward or a 404 hides the dialog spinner,
     * and a 404 also hides the use button.
     */
    private BridgeWebView.ILoadStateListener mLoadStateListener = new BridgeWebView.ILoadStateListener()
    {

        @Override
        public void loadUrlForward(String url)
        {
            mDialogShakeProgressLL.setVisibility(View.GONE);
        }

        @Override
        public void loadStateError404()
        {
            mLoadPageError = true;
            mDialogShakeProgressLL.setVisibility(View.GONE);
            mUsercouponBT.setVisibility(View.GONE);
        }

        @Override
        public void onTouchEvent(MotionEvent event)
        {
            // Only the finger lift retries, so one tap causes one reload, and only when a coupon
            // URL has been received.
            if(mLoadPageError && event.getAction() == MotionEvent.ACTION_UP && !TextUtils.isEmpty(mCoupUrl)) {
                loadWebViewContent(mCoupUrl);
            }
        }
    };

    public RetailShakeCouponFragment()
    {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        setContentView(R.layout.bridge_frgt_coupon_shake);

        mVibrator = (Vibrator) mActivity.getSystemService(Context.VIBRATOR_SERVICE);
        mShakeBg = (ImageView) findViewById(R.id.shakeBg);
        mShakeTipIv = (ImageView) findViewById(R.id.shake_tip);
        mShakeProgressLL = (LinearLayout) findViewById(R.id.shakeProgressLL);
        mSharkeBgLL = (FrameLayout) findViewById(R.id.sharkeBgLL);

        // The dialog and its child views are looked up here, so they exist before any protocol
        // callback or shake touches them.
        mAlpCoupDialog = new Dialog(mActivity, R.style.edit_AlertDialog_style);
        mAlpCoupDialog.setContentView(R.layout.bridge_wgt_result_dialog);

        Button closeBtn = (Button) mAlpCoupDialog.findViewById(R.id.btn_close);
        closeBtn.setOnClickListener(this);
        mUsercouponBT = (Button) mAlpCoupDialog.findViewById(R.id.use_couponBT);
        mUsercouponBT.setOnClickListener(this);
        mShakeBgInfoTV = (TextView) mAlpCoupDialog.findViewById(R.id.shakeBgInfoTV);
        mCouponDetailIV = (ImageView) mAlpCoupDialog.findViewById(R.id.couponDetailIV);
        mDialogShakeProgressLL = (LinearLayout) mAlpCoupDialog.findViewById(R.id.shakeProgressLL);
        mShakeResultTipIV = (ImageView) mAlpCoupDialog.findViewById(R.id.shakeResultTipIV);

        mWebview = (BridgeWebView) mAlpCoupDialog.findViewById(R.id.webView);
        mWebview.lsetLoadStateListener(mLoadStateListener);
        mWebview.lsetDefaultHandler(new DefaultHandler());

        mImageManager = ImageManager.getInstance();

        // Back clears mIsShaked and returns false, so the dialog still handles the key and closes
        // as usual.
        mAlpCoupDialog.setOnKeyListener(new DialogInterface.OnKeyListener()
        {

            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event)
            {
                switch (keyCode)
                {
                    case KeyEvent.KEYCODE_BACK:
                        revetShakeStatus();
                        break;
                    default:
                        break;
                }
                return false;
            }
        });
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onResume()
    {
        super.onResume();
        // A new listener is created on every resume; onStop stops the current one.
        mShakeListener = new ShakeListener(WinBase.getApplicationContext());

        mShakeListener.setOnShakeListener(new ShakeListener.OnShakeListener()
        {
            @Override
            public void onShake()
            {
                // Only the running state reacts. The ACVT_LOADING case falls through to default,
                // whose break has no effect.
                switch (mCurrentAcvtStatus)
                {
                    case ACVT_LOADING:
                        // Example: a second shake during the 1000 ms swing sees mIsShaking true
                        // and is dropped; after a win, mIsShaked stays true until the dialog is
                        // closed.
                        if(!mIsShaking && !mIsShaked && mResLoadSuccess) {
                            mIsShaking = true;
                            // Closes any earlier result dialog before the new shake begins.
                            dismissDialog();

                            // With one cycle the interpolated value follows a full sine wave, so
                            // the picture tilts to -30 degrees, swings through 0 to +30, and
                            // returns to 0 by the end of the 1000 ms, turning about its centre.
                            CycleInterpolator cycleInterpolator = new CycleInterpolator(1f);
                            RotateAnimation mRotate = new RotateAnimation(0.0f, -30.0f, Animation.RELATIVE_TO_SELF, 0.5f,
                                    Animation.RELATIVE_TO_SELF, 0.5f);
                            mRotate.setDuration(1000);
                            mRotate.setInterpolator(cycleInterpolator);
                            mRotate.setAnimationListener(new Animation.AnimationListener() {

                                @Override
                                public void onAnimationStart(Animation animation) {
                                    // Stops and frees the player from an earlier shake before
                                    // creating a new one, so only one sound plays and at most one
                                    // player is held.
                                    if (mPlayer != null) {
                                        if (mPlayer.isPlaying()) {
                                            mPlayer.stop();
                                        }
                                        mPlayer.release();
                                    }
                                    mPlayer = MediaPlayer.create(mActivity, R.raw.awe);
                                    mPlayer.setLooping(false);
                                    mPlayer.start();
                                }

                                @Override
                                public void onAnimationRepeat(Animation animation) {
                                }

                                @Override
                                public void onAnimationEnd(Animation animation) {
                                    // The result request goes out only after the swing ends, about
                                    // one second after the shake.
                                    requetstProtocol(false, false);
                                }
                            });

                            mShakeBg.startAnimation(mRotate);
                            // Records a click event with the resource code and title, but only
                            // when title text exists.
                            if (mResObj != null) {
                                ResourceObjTitle title = mResObj.getTitle();
                                if (title != null) {
                                    String titleText = UtilsGetResTitleOrActionName.getTitleText(mResObj);
                                    if (!TextUtils.isEmpty(titleText)) {
                                        addClickEvent(mActivity, mResObj.getFCCode(), titleText);
                                    }
                                }
                            }
                        }
                    default :
                        break;
                }
            }
        });
        // Reset on each resume so a shake state left from before the pause does not block new
        // shakes.
        mIsShaking = false;
        mIsShaked = false;
    }

    /**
     * Clears the 404 flag and shows the dialog spinner before loading; the load state listener
     * hides the spinner again.
     */
    private void loadWebViewContent(String webPageDir)
    {
        mLoadPageError = false;
        mDialogShakeProgressLL.setVisibility(View.VISIBLE);
        mWebview.loadUrl(2, webPageDir, mActivity, false);
    }

    /**
     * With initStatus true this is the silent startup query: no spinner, no vibration and no
     * dialog, and the result only sets the activity state and background through checkStatus. With
     * initStatus false it is a real shake, with spinner, vibration and result dialog. The second
     * flag is passed to Winprotocol766 unchanged.
     */
    private void requetstProtocol(final boolean initStatus, boolean inti)
    {
        String user_id = WinUserManagerHelper.getUserManager(mActivity).getUserInfo().getId();
        if(!initStatus) {
            mShakeProgressLL.setVisibility(View.VISIBLE);
        }
        Winprotocol766 protocol = new Winprotocol766(mActivity, user_id, inti);

        protocol.setCallback(new IOnResultCallback()
        {
            @Override
            public void onProtocolResult(int errcode, final Response response, String err)
            {
                if(!initStatus) {
                    // Vibrates for 1000 ms on the callback thread before the work moves to the UI
                    // thread.
                    startVibrator();
                }
                // Message looked up from the server code; for code 0 it is replaced below by the
                // SHAKE_SUCCESS message.
                mErrMsg = ErrorInfoConstants.getErrMsg(response.mError);
                mActivity.runOnUiThread(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        switch (response.mError)
                        {
                            // 有摇过
                            case SHAKE_HAS_BROUGHT:
                                responseShakedCoupon(response, true, mErrMsg);
                                break;
                            // 未开始
                            case SHAKE_NO_START:
                                mCurrentAcvtStatus = ACVT_UN_BEGIN;
                                break;
                            // 活动已结束
                            case SHAKE_ALREADY_END:
                                mCurrentAcvtStatus = ACVT_FINISH;
                                break;
                            // 进行中
                            case SHAKE_CONDUCTING:
                                mCurrentAcvtStatus = ACVT_LOADING;
                                break;
                            // 成功
                            case 0:
                                mErrMsg = ErrorInfoConstants.getErrMsg(SHAKE_SUCCESS);
                                responseShakedCoupon(response, true, mErrMsg);
                                break;
                            // At startup, -1 is treated as a running activity so shaking stays
                            // possible; after a shake it shows the failure view.
                            case -1:
                                if(initStatus) {
                                    mCurrentAcvtStatus = ACVT_LOADING;
                                } else {
                                    responseShakedCoupon(response, false, mErrMsg);
                                }
                                break;
                            default :
                                responseShakedCoupon(response, false, mErrMsg);
                                break;
                        }
                        if(!initStatus) {
                            mShakeProgressLL.setVisibility(View.INVISIBLE);
                            // Any exception from showing or styling the dialog is logged, and the
                            // screen carries on.
                            try {
                                mAlpCoupDialog.show();
                                // Touches outside do not close the dialog. It closes only through
                                // its buttons or back, and each of these clears mIsShaked.
                                mAlpCoupDialog.setCanceledOnTouchOutside(false);
                                Window window = mAlpCoupDialog.getWindow();
                                WindowManager.LayoutParams lp = window.getAttributes();
                                window.setWindowAnimations(R.style.dialog_enter_style);
                                mAlpCoupDialog.onWindowAttributesChanged(lp);
                            } catch (Exception e) {
                                WinLog.e(e);
                            }
                        } else {
                            checkStatus();
                        }
                    }
                });
                if(!initStatus) {
                    // After 2000 ms on the queue handler, mIsShaking is cleared so the next shake
                    // is accepted. The vibrator is cancelled only if the flag is already false at
                    // that moment.
                    UtilsThread.getQueueHandler().postDelayed(new Runnable()
                    {
                        @Override
                        public void run()
                        {
                            if(!mIsShaking) {
                                mVibrator.cancel();
                            }
                            mIsShaking = false;
                        }
                    }, VIBRATOR);
                }
            }
        });
        protocol.sendRequest(true);
    }

    /**
     * isBrought is true for code 0 and code 766102. That path sets mIsShaked and shows the coupon page.
     * Empty content, unparsable JSON or any other code shows the failure view.
     */
    private void responseShakedCoupon(Response response, boolean isBrought, String errMsg)
    {
        mIsShaked = isBrought;
        // 该用户未中奖
        if(TextUtils.isEmpty(response.mContent)) {
            notShakedCoupon(errMsg);
        } else {
            M766Response coupPackets = null;

            boolean parseRet = true;
            try {
                coupPackets = new M766Response(new JSONObject(response.mContent));
            } catch (JSONException e) {
                parseRet = false;
            }

            // 中奖了
            if(parseRet && isBrought) {
                // URL and tree code are kept for the 404 retry and for the use button's
                // navigation.
                mCoupUrl = coupPackets.getUrl();
                mTreeCode = coupPackets.getTreeCode();
                // Clears the previous coupon page before the new one loads.
                mWebview.clearView();
                loadWebViewContent(mCoupUrl);
                setErrorMsg(errMsg);
                mUsercouponBT.setVisibility(View.VISIBLE);
                mUsercouponBT.setText(coupPackets.getTitle());
                mIsSuccess = true;
                mCouponDetailIV.setVisibility(View.GONE);
                mWebview.setVisibility(View.VISIBLE);
                mShakeResultTipIV.setImageResource(R.drawable.bridge_img_cmmn_shake_success_tip);
            } else {
                notShakedCoupon(errMsg);
            }
        }
    }

    /**
     * Failure view: the use button shows the failed text, and mIsSuccess false makes it only close
     * the dialog; the web view is hidden and a failure picture is shown instead.
     */
    private void notShakedCoupon(String errMsg)
    {
        mUsercouponBT.setVisibility(View.VISIBLE);
        mUsercouponBT.setText(getString(R.string.shake_failed_tip));
        mIsSuccess = false;
        mShakeResultTipIV.setImageResource(R.drawable.bridge_img_cmmn_shake_failed_tip);
        setErrorMsg(errMsg);
        mCouponDetailIV.setVisibility(View.VISIBLE);
        mCouponDetailIV.setImageResource(R.drawable.bridge_img_cmmn_shake_failed);
        mWebview.setVisibility(View.GONE);
    }

    private void setErrorMsg(String errMsg)
    {
        mShakeBgInfoTV.setText(errMsg);
    }

    private void dismissDialog()
    {
        mAlpCoupDialog.cancel();
    }

    private void startVibrator()
    {
        mVibrator.vibrate(1000);
    }

    /**
     * Clearing mIsShaked lets the next shake through; called from the close button, the use button
     * and back.
     */
    private void revetShakeStatus()
    {
        if(mIsShaked) {
            mIsShaked = false;
        }
    }

    @Override
    protected void onResourceDownloadFinish(int errcode, ResourceObject resObj)
    {
        super.onResourceDownloadFinish(errcode, resObj);
    }

    /**
     * Resources are ready, so the startup status query is sent. Shakes still wait until that query
     * sets the activity state.
     */
    @Override
    protected void onResourceDownloadSuccess()
    {
        mResLoadSuccess = true;
        requetstProtocol(true, true);
    }

    /**
     * Picks the background URL from the resource data by activity state: resUrl before the start,
     * resSubUrl while running (plus the shake picture and tip), and guideUrl after the end. With
     * no resource object or an empty URL, nothing loads and no progress dialog opens.
     */
    private void checkStatus()
    {
        if(mResObj != null) {
            String imgUrl = null;
            switch (mCurrentAcvtStatus)
            {
                // 没开始
                case ACVT_UN_BEGIN:
                    imgUrl = mResObj.getResData().getResUrl();
                    mShakeTipIv.setVisibility(View.GONE);
                    break;
                // 进行中
                case ACVT_LOADING:
                    imgUrl = mResObj.getResData().getResSubUrl();
                    mShakeBg.setImageResource(R.drawable.bridge_img_cmmn_shake_success);
                    mShakeTipIv.setVisibility(View.VISIBLE);
                    break;
                // 已结束
                case ACVT_FINISH:
                    imgUrl = mResObj.getResData().getGuideUrl();
                    mShakeTipIv.setVisibility(View.GONE);
                    break;
                default :
                    break;
            }
            if(!TextUtils.isEmpty(imgUrl)) {
                showProgressDialog();
                mImageManager.loadImage(imgUrl, mListener);
            }
        }
    }

    /**
     * Stops shake detection while the screen is not visible; onResume creates a new listener.
     */
    @Override
    public void onStop()
    {
        super.onStop();
        if(mShakeListener != null) {
            mShakeListener.stop();
        }
    }

    @Override
    public void onDestroy()
    {
        // Frees the sound player left by the last shake.
        if(mPlayer != null) {
            mPlayer.release();
            mPlayer = null;
        }
        super.onDestroy();
    }

    @Override
    public void onClick(View v)
    {
        int id = v.getId();
        if(id == R.id.use_couponBT) {

            // On a win with a tree code, it navigates first and then closes the dialog; on
            // failure, the button only closes it.
            if(mIsSuccess) {
                if(!TextUtils.isEmpty(mTreeCode)) {
                    NaviTreecodeJump.doJump(mActivity, null, mTreeCode);
                }
            }
            revetShakeStatus();
            dismissDialog();
        } else if(id == R.id.btn_close) {

            revetShakeStatus();
            dismissDialog();
        }
    }
}
