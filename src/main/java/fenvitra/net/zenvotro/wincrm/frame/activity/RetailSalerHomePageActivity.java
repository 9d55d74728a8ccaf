/*
 * After the base fragment reports that its resources finished downloading, this home page shows a
 * progress dialog and requests the 202 protocol for the current user through
 * MallRetailSalerManager. The callback reaches the fragment only through a weak reference, runs
 * its work in a ForeTask, hides the progress dialog, and then either toasts an error or parses the
 * response. If the page is on top and the response has at least one gift, the first gift's id and
 * forward code are saved per user and its image is loaded into a promotion dialog. With no gifts,
 * a non-empty coupon list goes into a list dialog. Neither dialog appears while the
 * "commonNeedUpdate" setting is true, and tapping the image or OK logs a click event and navigates
 * by tree code.
 */
package fenvitra.net.zenvotro.wincrm.frame.activity;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import net.zenvotro.component.naviengine.NaviTreecodeJump;
import net.zenvotro.component.protocol.datamodle.Mgfit;
import net.zenvotro.widget.WinToast;
import net.zenvotro.winbase.WinBase;
import net.zenvotro.winbase.json.Json;
import net.zenvotro.winbase.libadapter.winimageloader.FailReason;
import net.zenvotro.winbase.libadapter.winimageloader.IImageLoadingListener;
import net.zenvotro.winbase.libadapter.winimageloader.ImageManager;
import net.zenvotro.winbase.p.M202Result;
import net.zenvotro.winbase.p.M202ResultItem;
import net.zenvotro.winbase.parser.Response;
import net.zenvotro.winbase.protocol.IOnResultCallback;
import net.zenvotro.winbase.protocol.datemodel.ErrorInfoConstants;
import net.zenvotro.winbase.task.ForeTask;
import net.zenvotro.winbase.utils.UtilsScreen;
import net.zenvotro.winbase.utils.UtilsSharedPreferencesCommonSetting;
import net.zenvotro.winbase.winlog.WinLog;
import net.zenvotro.wincrm.frame.common.fragment.FcWrHomePageFragment;
import net.zenvotro.wingui.windialog.WinDialogParam;

import org.json.JSONObject;

import fenvitra.net.zenvotro.wincrm.R;
import fenvitra.net.zenvotro.wincrm.frame.adapter.CouponListAdapter;
import fenvitra.net.zenvotro.wincrm.frame.winretail.MallRetailSalerManager;

/**
 * 首頁
 */
public class RetailSalerHomePageActivity extends FcWrHomePageFragment {
    /**
     * Holds the callback for the pending 202 request; onDestroy clears it.
     */
    private M202Callback mCallback202;

    @Override
    protected void on399ResourceDownloadSuccess() {
        super.on399ResourceDownloadSuccess();
        // Only M202Callback hides this progress dialog, and only while the fragment has not been
        // collected.
        showProgressDialog();
        mCallback202 = new M202Callback(this);
        MallRetailSalerManager.requetst202Protocol(mUserInfo.getId(), mCallback202);
    }

    /**
     * Returns early once the host activity is gone. The list size fills the message text and
     * decides the footer, so a list of 3 gives the message "3" and no footer.
     */
    private void showCopuse(final ArrayList<M202ResultItem> list, final String forwardURL, final String acvtId) {
        if (mActivity == null || mActivity.isFinishing()) {
            return;
        }

        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                int size = list.size();
                CouponListAdapter adapter = new CouponListAdapter(WinBase.getApplicationContext(), mInflater, list);
                // The dialog is 80% of screen height, so a 1920 px screen gives (int) 1536.0 =
                // 1536 px.
                Dialog dialog = createDialog(new WinDialogParam(WinDialogParam.CONFIRM_CANCEL_BTN_PLACED_ON_RIGHTTOP)
                        .setLayoutResid(R.layout.saler_acvt_copuse_home_layout)
                        .setMsgTxt(String.format(getString(R.string.mall_choice_coupouse), "" + size))
                        .setCancelableOnBack(false)
                        .setHeight((int) (UtilsScreen.getScreenHeight(WinBase.getApplicationContext()) * 0.8))
                        .setOnOK(new Runnable() {
                            @Override
                            public void run() {
                                // request202Success passes a null acvtId here, so the "commonId"
                                // extra of the jump is null.
                                doJump(forwardURL, acvtId);
                            }
                        })
                );
                ListView listContent = (ListView) dialog.findViewById(R.id.list);
                View footerView = View.inflate(WinBase.getApplicationContext(), R.layout.saler_wgt_memo, null);
                // The memo footer is added only for a single coupon. It is added before
                // setAdapter, which older ListView versions require.
                if (size == 1) {
                    listContent.addFooterView(footerView);
                }
                listContent.setAdapter(adapter);
                listContent.setVisibility(View.VISIBLE);
                dialog.show();
            }
        });
    }

    private void showPromotion(final String treeCode, final Bitmap loadedImage, final String acvtId) {
        if (mActivity == null || mActivity.isFinishing()) {
            return;
        }

        this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Built on the UI thread because creating and showing the dialog touches views.
                WinDialogParam wdp = new WinDialogParam(WinDialogParam.CONFIRM_NORMAL)
                        .setLayoutResid(R.layout.saler_acvt_home_page)
                        .setCancelableOnBack(false)
                        .setHeight((int) (UtilsScreen.getScreenHeight(WinBase.getApplicationContext()) * 0.8));
                Dialog dialog = createDialog(wdp);
                ImageView contentIV = (ImageView) dialog.findViewById(R.id.dlg_cmmn_alertIV);
                contentIV.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        doJump(treeCode, acvtId);
                    }
                });

                // A null bitmap leaves the layout's own image. adjustViewBounds lets the view keep
                // the bitmap's aspect ratio.
                if (null != loadedImage) {
                    contentIV.setAdjustViewBounds(true);
                    contentIV.setImageBitmap(loadedImage);
                }

                dialog.show();
            }
        });
    }

    /**
     * True suppresses both the promotion dialog and the coupon dialog.
     */
    private boolean checkUpdate() {
        boolean needUpdate = UtilsSharedPreferencesCommonSetting.getBooleanValue("commonNeedUpdate");
        return needUpdate;
    }

    /**
     * Hides the open dialog first, then records the click with the tree code formatted into its
     * text, then navigates with commonId as an extra.
     */
    private void doJump(String treeCode, String commonId) {
        mActivity.hideDialog();
        String event = String.format(getString(R.string.RETAIL_HOME_PROMOTION_CLICK), treeCode);
        addClickEvent(mActivity, "RETAIL_HOME_PROMOTION_CLICK", event);
        Bundle bundle = new Bundle();
        bundle.putString("commonId", commonId);
        new NaviTreecodeJump(mActivity).setExtraBundle(bundle).doJump(treeCode);
    }

    /**
     * The same content is parsed twice: into M202Result for forwardURL and the coupon list, and as
     * a JSONObject wrapped by Mgfit for the gifts. Any parse failure is only logged, and nothing
     * is shown.
     */
    private void request202Success(Response response) {
        M202Result result = new M202Result();
        try {
            Json.from(response.mContent, result);
            JSONObject jsonObject = new JSONObject(response.mContent);
            Mgfit mgfit = new Mgfit(jsonObject);
            List<Mgfit.Extension> gifts = mgfit.getChilds();
            // Nothing is shown when the page is not on top. The else below pairs with the gift
            // check, so coupons appear only when there are no gifts.
            if (mOnTop) {
                if (gifts != null && gifts.size() > 0) {
                    Mgfit.Extension extension = gifts.get(0);
                    String giftId = extension.giftId;
                    String forwardURL = result.forwardURL;
                    // Both values are required; if either is empty, nothing is shown even if
                    // coupons exist.
                    if (!TextUtils.isEmpty(giftId) && !TextUtils.isEmpty(forwardURL)) {
                        if (null != mUserInfo) {
                            String userId = mUserInfo.getId();
                            if (!TextUtils.isEmpty(userId)) {
                                // Keys carry the user id as a suffix, so user "42" stores
                                // "commonId42" and "commonTreeCode42".
                                UtilsSharedPreferencesCommonSetting.setStringValue("commonId" + userId, giftId);
                                UtilsSharedPreferencesCommonSetting.setStringValue("commonTreeCode" + userId, forwardURL);
                            }
                        }

                        loadGiftImage(extension.imgURL, forwardURL, giftId);
                    }
                } else {
                    ArrayList<M202ResultItem> list = result.list;
                    if (null != list && list.size() > 0 && !checkUpdate()) {
                        showCopuse(list, result.forwardURL, null);
                    }
                }
            }
        } catch (Exception ex) {
            WinLog.e(ex);
        }
    }

    /**
     * Only a completed load opens the dialog. Failed or cancelled loads show nothing, and the
     * update flag is read again at completion time.
     */
    private void loadGiftImage(final String url, final String treeCode, final String acvtId) {
        ImageManager.getInstance().loadImage(url, new IImageLoadingListener() {
            @Override
            public void onLoadingStarted(String imageUri, View view) {
            }

            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
            }

            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                if (!checkUpdate()) {
                    showPromotion(treeCode, loadedImage, acvtId);
                }
            }

            @Override
            public void onLoadingCancelled(String imageUri, View view) {
            }

        });
    }


    @Override
    public void onDestroy() {
        // Dismisses any open dialog and drops the callback before the base teardown runs.
        mActivity.hideDialog();
        mCallback202 = null;
        super.onDestroy();
    }

    /**
     * Static, with a weak reference, so a pending request does not keep the fragment reachable.
     */
    private static class M202Callback implements IOnResultCallback{

        private final WeakReference<RetailSalerHomePageActivity> mWrf;

        public M202Callback(RetailSalerHomePageActivity activity) {
            mWrf = new WeakReference<RetailSalerHomePageActivity>(activity);
        }

        @Override
        public void onProtocolResult(int scope, final Response response, String msg) {
            new ForeTask() {
                @Override
                public void onFore() {
                    // Null once the fragment has been collected; the result is then dropped and no
                    // UI is touched.
                    RetailSalerHomePageActivity ractivity = mWrf.get();

                    if (ractivity != null) {
                        ractivity.hideProgressDialog();
                        int error = response.mError;
                        // Zero means success. Any other code is mapped to a message by
                        // ErrorInfoConstants and shown as a toast.
                        if (error == 0) {
                            ractivity.request202Success(response);
                        } else {
                            WinToast.show(ractivity.mActivity, ErrorInfoConstants.getErrMsg(error));
                        }
                    }
                }
            }.start();
        }
    }
}
