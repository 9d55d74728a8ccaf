/*
 * Extends the shared home page so that, after its 399 data arrives, a 202 request fetches
 * promotions and may pop up a dialog. M202Callback hands a successful response to
 * request202Success, which acts only while mOnTop is set. It prefers the first gift among the
 * Mgfit children and otherwise falls back to the coupon list in M202Result. Images are loaded
 * through loadGiftImage before showPromotion or showCopuse builds the dialog on the UI thread, and
 * both dialogs route clicks through doJump. Every path to a dialog first checks the stored flag
 * read by checkUpdate and shows nothing while it is set.
 */
package fenvitra.net.zenvotro.wincrm.frame.fragment;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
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
import fenvitra.net.zenvotro.wincrm.frame.view.ShowPerInfoDialog;
import fenvitra.net.zenvotro.wincrm.frame.winretail.MallRetailSalerManager;

/**
 * The Class RetailSalerHomePageFragment.
 */
public class RetailSalerHomePageFragment extends FcWrHomePageFragment implements View.OnClickListener
{
    /** Type 1: coupon picture. */
    public static final int TYPE_COPUSE_IMG = 1;

    /** Type 2: gift voucher picture. */
    public static final int TYPE_GIFT_IMG = 2;

    /**
     * Kept so onDestroy can drop it; the callback refers to the fragment only through a weak
     * reference.
     */
    private M202Callback mCallback202;
    /**
     * Holds the most recent coupon dialog.
     */
    protected Dialog mDialog;
    /**
     * Set in on399ResourceDownloadSuccess before the 202 request is sent, so it is ready when the
     * coupon list adapter is built.
     */
    private LayoutInflater mInflater;

    /*
     * (non-Javadoc)
     * 
     * @see net.zenvotro.wincrm.frame.common.fragment.FcWrHomePageFragment#onCreate(android.os.Bundle)
     */
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Shown as soon as the fragment is created, before any data request.
        ShowPerInfoDialog.showDialog(mActivity);

    }

    /*
     * (non-Javadoc)
     * 
     * @see net.zenvotro.wincrm.frame.common.fragment.FcWrHomePageFragment#on399ResourceDownloadSuccess()
     */
    @Override
    protected void on399ResourceDownloadSuccess()
    {
        super.on399ResourceDownloadSuccess();
        // The 202 request is sent only after the superclass has handled the 399 data, and it uses
        // the current user's id.
        mCallback202 = new M202Callback(this);
        mInflater = LayoutInflater.from(mActivity);
        MallRetailSalerManager.requetst202Protocol(mUserInfo.getId(), mCallback202);
    }

    /**
     * Shows the coupon list dialog.
     * 
     * @param list
     *            the coupons
     * @param forwardURL
     *            the tree code to jump to
     * @param acvtId
     *            the activity id
     * @param background
     *            the dialog background, may be null
     */
    private void showCopuse(final ArrayList<M202ResultItem> list, final String forwardURL, final String acvtId,
            final Bitmap background)
    {
        if (mActivity != null && !mActivity.isFinishing())
        {
            mActivity.runOnUiThread(new Runnable()
            {
                @Override
                public void run()
                {
                    // The coupon count fills the dialog message and decides whether the footer is
                    // added.
                    final int size = list.size();
                    // The dialog is 80% of the screen height, e.g. 1536 pixels on a 1920-pixel
                    // screen, and cannot be dismissed with Back. OK jumps to forwardURL; every
                    // caller passes a null acvtId, so the jump carries a null commonId.
                    mDialog =
                            mActivity.createDialog(new WinDialogParam(WinDialogParam.CONFIRM_CANCEL_BTN_PLACED_ON_RIGHTTOP)
                                    .setLayoutResid(R.layout.saler_acvt_copuse_home_layout)
                                    .setMsgTxt(String.format(getString(R.string.mall_choice_coupouse), "" + size))
                                    .setCancelableOnBack(false)
                                    .setHeight((int) (UtilsScreen.getScreenHeight(WinBase.getApplicationContext()) * 0.8))
                                    .setOnOK(new Runnable()
                                    {

                                        @Override
                                        public void run()
                                        {
                                            // Jump
                                            doJump(forwardURL, acvtId);
                                        }
                                    }));
                    final ListView listContent = (ListView) mDialog.findViewById(R.id.list);

                    // A loaded background replaces the dialog background and restyles the
                    // right-hand button; without one, the layout's defaults stay.
                    if (background != null)
                    {

                        mDialog.findViewById(R.id.win_dialog_bg).setBackgroundDrawable(
                                new BitmapDrawable(background));
                        mDialog.findViewById(R.id.win_dialog_right_btn).setBackgroundResource(
                                R.drawable.saler_img_coupon_dialog_bg);

                    }

                    View view = View.inflate(WinBase.getApplicationContext(), R.layout.saler_wgt_memo, null);

                    // The memo footer is added only when there is exactly one coupon.
                    if (size == 1)
                    {
                        listContent.addFooterView(view);
                    }
                    CouponListAdapter adapter =
                            new CouponListAdapter(WinBase.getApplicationContext(), mInflater, list);
                    listContent.setAdapter(adapter);
                    listContent.setVisibility(View.VISIBLE);
                    mDialog.show();
                }
            });
        }
    }

    /**
     * 
     * mallPage 2100popup activity diplaying
     */
    private void showPromotion(final String treeCode, final Bitmap loadedImage, final String acvtId)
    {
        if (mActivity != null && !mActivity.isFinishing())
        {
            mActivity.runOnUiThread(new Runnable()
            {
                @Override
                public void run()
                {

                    // Same 80% height and Back rule as the coupon dialog.
                    WinDialogParam wdp =
                            new WinDialogParam(WinDialogParam.CONFIRM_NORMAL).setLayoutResid(R.layout.saler_acvt_home_page)
                                    .setCancelableOnBack(false)
                                    .setHeight((int) (UtilsScreen.getScreenHeight(WinBase.getApplicationContext()) * 0.8));
                    Dialog dialog = mActivity.createDialog(wdp);
                    final ImageView mContentIv = (ImageView) dialog.findViewById(R.id.dlg_cmmn_alertIV);
                    // Tapping the image itself performs the jump, with the gift id passed as
                    // acvtId.
                    mContentIv.setOnClickListener(new View.OnClickListener()
                    {

                        @Override
                        public void onClick(View v)
                        {
                            // Jump
                            doJump(treeCode, acvtId);
                        }
                    });
                    // Without a bitmap, the dialog opens with the layout's default image.
                    if (loadedImage != null)
                    {
                        mContentIv.setAdjustViewBounds(true);
                        mContentIv.setImageBitmap(loadedImage);

                    }
                    dialog.show();
                }
            });

        }
    }

    private boolean checkUpdate()
    {
        // Dialogs are suppressed while this stored flag is true.
        boolean needUpdate = UtilsSharedPreferencesCommonSetting.getBooleanValue("commonNeedUpdate");
        return needUpdate;
    }

    private void doJump(String treeCode, String commonId)
    {
        // The click is logged before navigating, and commonId travels in the extra bundle.
        String event = String.format(getString(R.string.RETAIL_HOME_PROMOTION_CLICK), treeCode);
        addClickEvent(mActivity, "RETAIL_HOME_PROMOTION_CLICK", event);
        Bundle bundle = new Bundle();
        bundle.putString("commonId", commonId);
        new NaviTreecodeJump(mActivity).setExtraBundle(bundle).doJump(treeCode);
    }

    /**
     * Request202 protocol callback.
     * 
     * @param response
     *            the response
     */
    private void request202Success(Response response)
    {
        // The same body is parsed twice: into M202Result for forwardURL, list and backgroundIMG,
        // and into Mgfit for the gift children.
        M202Result result = new M202Result();
        try
        {
            Json.from(response.mContent, result);
            JSONObject jsonObject = new JSONObject(response.mContent);
            Mgfit mgfit = new Mgfit(jsonObject);
            List<Mgfit.Extension> mgfitList = mgfit.getChilds();
            // Nothing is shown unless mOnTop is set.
            if (mOnTop)
            {
                // A gift takes priority over coupons, and only the first gift child is used.
                if (mgfitList != null && mgfitList.size() > 0)
                {
                    Mgfit.Extension gift = mgfitList.get(0);
                    String giftId = gift.giftId;
                    String forwardURL = result.forwardURL;
                    // A gift without an id or a forward URL is ignored entirely, with no coupon
                    // fallback.
                    if (TextUtils.isEmpty(giftId) || TextUtils.isEmpty(forwardURL))
                    {
                        return;
                    }
                    if (mUserInfo != null)
                    {
                        String userId = mUserInfo.getId();
                        if (!TextUtils.isEmpty(userId))
                        {
                            // Gift id and tree code are saved per user, e.g. under the keys
                            // "commonId42" and "commonTreeCode42" for user "42"; this is skipped
                            // when no user id is known.
                            UtilsSharedPreferencesCommonSetting.setStringValue("commonId" + userId, giftId);
                            UtilsSharedPreferencesCommonSetting.setStringValue("commonTreeCode" + userId, forwardURL);
                        }
                    }
                    // The empty list is not used on the gift path, which only needs the image.
                    loadGiftImage(TYPE_GIFT_IMG, gift.imgURL, forwardURL, giftId, new ArrayList<M202ResultItem>());
                }
                else
                {
                    ArrayList<M202ResultItem> list = result.list;
                    if (list != null && list.size() > 0)
                    {
                        // With a background URL, the dialog waits for that image to load; without
                        // one, it opens at once unless an update is pending.
                        if (!TextUtils.isEmpty(result.backgroundIMG))
                        {
                            loadGiftImage(TYPE_COPUSE_IMG, result.backgroundIMG, result.forwardURL, null, list);
                        }
                        else
                        {
                            if(!checkUpdate()){
                                showCopuse(list, result.forwardURL, null, null);
                            }
                        }
                    }
                }
            }

        }
        catch (Exception e)
        {
            WinLog.e(e);
        }

    }

    private void loadGiftImage(final int type, String url, final String treeCode, final String acvtId,
            final ArrayList<M202ResultItem> copuseList)
    {
        // Only onLoadingComplete acts, so a failed or cancelled load shows no dialog.
        ImageManager.getInstance().loadImage(url, new IImageLoadingListener()
        {

            @Override
            public void onLoadingStarted(String imageUri, View view)
            {

            }

            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason)
            {

            }

            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage)
            {
                // The update flag is checked when loading completes, not when the load began.
                if (!checkUpdate())
                {
                    if (type == TYPE_GIFT_IMG)
                    {
                        showPromotion(treeCode, loadedImage, acvtId);
                    }
                    else if (type == TYPE_COPUSE_IMG)
                    {
                        showCopuse(copuseList, treeCode, null, loadedImage);
                    }
                }


            }

            @Override
            public void onLoadingCancelled(String imageUri, View view)
            {

            }
        });
    }

    // 202请求
    private static class M202Callback implements IOnResultCallback
    {

        /**
         * Lets a pending 202 request finish without keeping the fragment alive; results that
         * arrive after the fragment is collected are dropped.
         */
        private final WeakReference<RetailSalerHomePageFragment> mWrf;

        public M202Callback(RetailSalerHomePageFragment activity)
        {
            mWrf = new WeakReference<RetailSalerHomePageFragment>(activity);
        }

        @Override
        public void onProtocolResult(int resultCode, final Response response, String extra)
        {
            ForeTask task = new ForeTask()
            {

                @Override
                public void onFore()
                {
                    final RetailSalerHomePageFragment ractivity = mWrf.get();
                    if (ractivity != null)
                    {
                        ractivity.mActivity.hideProgressDialog();
                        if (response.mError == 0)
                        {
                            ractivity.request202Success(response);
                        }
                        else
                        {
                            // A failure only shows a toast with the mapped message and opens no
                            // dialog.
                            WinToast.show(ractivity.mActivity,
                                    ErrorInfoConstants.getErrMsg(response.mError));
                        }
                    }
                }
            };
            task.start();

        }
    }

    @Override
    public void onDestroy()
    {
        // Clearing the field does not cancel an outstanding request.
        mCallback202 = null;
        super.onDestroy();
    }

}
