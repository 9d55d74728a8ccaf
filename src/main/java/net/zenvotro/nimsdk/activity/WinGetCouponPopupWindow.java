/*
 * Shows a bottom popup that lets the user open a coupon red packet sent in an IM message and claim
 * it. The constructor inflates the layout, binds the views, then fills in the sender's name and
 * avatar. These come from the friend info cache or, on a cache miss, from a remote lookup. Tapping
 * the claim button sends the packet id and the current account id to CouponsManager. On success
 * the result text is posted as a tip message into the message's session and the popup closes; on
 * failure an error toast appears and the button can be tapped again.
 */
package net.zenvotro.nimsdk.activity;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.netease.nim.uikit.cache.WinFriendUserInfoCache;
import com.netease.nim.uikit.common.ui.imageview.HeadImageView;
import com.netease.nim.uikit.session.helper.MessageHelper;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import net.zenvotro.component.couponsmgr.CouponsManager;
import net.zenvotro.component.protocol.p11xx.model.WinNimUserInfo;
import net.zenvotro.component.usermgr.IWinUserInfo;
import net.zenvotro.component.usermgr.IWinUserManager;
import net.zenvotro.component.usermgr.WinUserManagerHelper;
import net.zenvotro.nimsdk.R;
import net.zenvotro.widget.WinToast;
import net.zenvotro.winbase.libadapter.winimageloader.FailReason;
import net.zenvotro.winbase.libadapter.winimageloader.IImageLoadingListener;
import net.zenvotro.winbase.libadapter.winimageloader.IWinImageLoader;
import net.zenvotro.winbase.libadapter.winimageloader.ImageSize;
import net.zenvotro.winbase.libadapter.winimageloader.WinImageLoaderHelper;
import net.zenvotro.winbase.libadapter.winstat.WinStatHelper;
import net.zenvotro.winbase.protocol.datemodel.ErrorInfoConstants;
import net.zenvotro.winbase.winif.IMallCallback;
import net.zenvotro.wingui.winactivity.WinStatBaseActivity;

/**
 * @see 弹出领取优惠券窗口pw
 */
public class WinGetCouponPopupWindow extends PopupWindow implements View.OnClickListener {
    /** 关闭按钮 */
    private ImageButton mCloseBtn;
    /** 发优惠券的头像 */
    private HeadImageView mHeadViewIv;
    /** 发优惠券用户名 */
    private TextView mCouponSenderNameTv;
    /** 拆开红包 */
    private Button mGetIntBtn;

    /** acvt */
    private WinStatBaseActivity mActivity;
    /** contentview */
    private View mContentView;
    /** redpakageId */
    private String mRedPakageId;
    /** user info */
    private IWinUserInfo mUserInfo;
    /** 云信IMMessage */
    private IMMessage mImMsg;
    /**
     * Image loader taken once in the constructor; if it is null, setData skips the avatar
     * download.
     */
    private IWinImageLoader mWinImageLoader;
    /**
     * Sender profile for the message's from-account, filled from the cache or by the remote
     * callback and read by setData.
     */
    private WinNimUserInfo mNimUserInfo;

    public WinGetCouponPopupWindow(WinStatBaseActivity activity, String redPakageId, IMMessage imMsg) {
        super(activity);
        mActivity = activity;
        mRedPakageId = redPakageId;
        mImMsg = imMsg;
        // Inflated with a null parent, so the width and height set on the popup below decide its
        // size.
        mContentView = (LayoutInflater.from(mActivity)).inflate(R.layout.nim_popup_get_coupon,null);
        setContentView(mContentView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setBackgroundDrawable(new BitmapDrawable());
        // Focusable so the popup takes key input, including the back key, while it is shown.
        setFocusable(true);
        setAnimationStyle(R.style.AnimBottom);

        // The user manager can be null; mUserInfo then stays null and a claim tap only resets the
        // button and progress dialog without sending a request.
        IWinUserManager winUserManager = WinUserManagerHelper.getUserManager(mActivity);
        if (winUserManager != null) {
            mUserInfo = winUserManager.getUserInfo();
        }

        mWinImageLoader = WinImageLoaderHelper.getWinImageLoader();
        // findView must run before either setData call below, because setData writes into the name
        // and head views it assigns.
        findView();
        if (imMsg != null) {
            WinFriendUserInfoCache infoCache = WinFriendUserInfoCache.getInstance();
            String fromAccount = imMsg.getFromAccount();
            mNimUserInfo = infoCache.getUserInfo(fromAccount);
            // On a cache miss the views are filled later by the callback. Only result code 200
            // updates them; any other code leaves the layout's defaults in place.
            if (mNimUserInfo == null) {
                infoCache.getUserInfoFromRemote(fromAccount, new RequestCallbackWrapper<WinNimUserInfo>() {
                    @Override
                    public void onResult(int code, WinNimUserInfo userInfo, Throwable throwable) {
                        if (code == 200) {
                            mNimUserInfo = userInfo;
                            setData();
                        }
                    }
                });
            } else {
                setData();
            }
        }

    }

    /**
     * @see 设置用户名和图像
     */
    private void setData() {
        // Null means neither the cache nor the remote lookup produced a profile.
        if (mNimUserInfo != null) {
            String icon = mNimUserInfo.getAvatar();
            String name = mNimUserInfo.getName();
            mCouponSenderNameTv.setText(name);
            // An empty avatar address or a missing loader skips the download, leaving whatever
            // image the head view already shows.
            if (!TextUtils.isEmpty(icon) && mWinImageLoader != null) {
                // Loads into a Bitmap through a listener, requesting an 85 by 85 target size, and
                // the callbacks set the head view themselves.
                mWinImageLoader.loadImage(icon, new ImageSize(85, 85), new IImageLoadingListener() {
                    @Override
                    public void onLoadingStarted(String imageUri, View view) {
                    }

                    @Override
                    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                        // A failed load falls back to the default avatar drawable; started and
                        // cancelled events are ignored.
                        mHeadViewIv.setImageResource(R.drawable.nim_avatar_default);
                    }

                    @Override
                    public void onLoadingComplete(String imageUri, View view, Bitmap bitmap) {
                        mHeadViewIv.setImageBitmap(bitmap);
                    }

                    @Override
                    public void onLoadingCancelled(String imageUri, View view) {

                    }
                });
            }
        }

    }

    /**
     * @see 获取到xml的view实例
     */
    private void findView() {
        mCloseBtn = (ImageButton) mContentView.findViewById(R.id.btn_close);
        mHeadViewIv = (HeadImageView) mContentView.findViewById(R.id.iv_head_view);
        mCouponSenderNameTv = (TextView) mContentView.findViewById(R.id.tv_sender_name);
        mGetIntBtn = (Button) mContentView.findViewById(R.id.btn_get_it);

        mCloseBtn.setOnClickListener(this);
        mGetIntBtn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_close) {
            dismiss();
        } else if (id == R.id.btn_get_it) {
            WinStatHelper.getInstance().addClickEvent(mActivity, "WCIM_GET_COUPON_CLICK"
                    , mActivity.getString(R.string.
                            nim_get_coupon_click));
            mActivity.showProgressDialog();
            // Disabled while the request is in flight so repeated taps cannot send a second claim;
            // every outcome below enables it again.
            mGetIntBtn.setEnabled(false);
            CouponsManager couponsManager = new CouponsManager();
            if (mUserInfo != null) {
                String accountId = mUserInfo.getId();
                couponsManager.receiveCoupon(mActivity, mRedPakageId, accountId, new IMallCallback<String>() {
                    @Override
                    public void onFail(final int errId, String msg, String json) {
                        // runOnUiThread moves the view and toast work onto the main thread, since
                        // Android only allows view changes there; if already on it, the runnable
                        // runs at once.
                        mActivity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                mGetIntBtn.setEnabled(true);
                                mActivity.hideProgressDialog();
                                // The numeric error id is mapped to a user message by
                                // ErrorInfoConstants.
                                WinToast.show(mActivity, ErrorInfoConstants.getErrMsg(errId));
                            }
                        });
                    }

                    @Override
                    public void onSucc(final String result, String json) {


                        mActivity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                mGetIntBtn.setEnabled(true);
                                mActivity.hideProgressDialog();
                                // An empty result or a missing message skips the session tip, but
                                // the popup still dismisses.
                                if (!TextUtils.isEmpty(result) && mImMsg != null) {
                                    String sessionId = mImMsg.getSessionId();
                                    SessionTypeEnum sessionType = mImMsg.getSessionType();
                                    // Puts the server's result text into the original conversation
                                    // as a tip message, using that message's session id and
                                    // session type.
                                    MessageHelper.getInstance().onTipMessage(sessionId, sessionType, result);
                                }
                                dismiss();
                            }
                        });


                    }
                });
            } else {
                // With no user profile no request is made; the button and progress dialog are
                // simply restored.
                mGetIntBtn.setEnabled(true);
                mActivity.hideProgressDialog();
            }
        }
    }
}
