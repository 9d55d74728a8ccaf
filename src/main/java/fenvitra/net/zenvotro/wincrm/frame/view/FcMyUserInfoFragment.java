/*
 * Shows the retailer's own page: store name, masked phone, round head image, counts for coupons,
 * points, winnings and payments, badges for three order states, and entries that open the matching
 * web pages or order lists. onCreateView binds the views and click handlers. onResume reloads the
 * user and rebuilds the order tree-code list from the children of the "dingdgl" resource. It then
 * starts two requests whose callbacks fill the views: GeneralImgManager answers through this
 * fragment's onSucc and onFail, and MallManager answers through ProdCountCallBack. onClick reads
 * the tree-code list that onResume leaves, so a click before the first resume finds it empty and
 * opens the plain order page.
 */
package fenvitra.net.zenvotro.wincrm.frame.view;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import java.util.ArrayList;
import java.util.List;

import net.zenvotro.component.libadapter.wincordova.WinCordovaHelper;
import net.zenvotro.component.libadapter.winjsbridge.WinJSBridgeHelper;
import net.zenvotro.component.naviengine.LoadCallback;
import net.zenvotro.component.naviengine.NaviEngine;
import net.zenvotro.component.naviengine.NaviTreecodeJump;
import net.zenvotro.component.protocol.datamodle.M898Response;
import net.zenvotro.component.protocol.p7xx.model.M731OrderCountResponse;
import net.zenvotro.component.resmgr.object.ResourceObject;
import net.zenvotro.widget.WinToast;
import net.zenvotro.winbase.WinBase;
import net.zenvotro.winbase.libadapter.winimageloader.ImageManager;
import net.zenvotro.winbase.libadapter.winimageloader.ImageOptions;
import net.zenvotro.winbase.libadapter.winimageloader.ImageScaleType;
import net.zenvotro.winbase.parser.BaseUrlType;
import net.zenvotro.winbase.parser.NaviHelper;
import net.zenvotro.winbase.protocol.datemodel.ErrorInfoConstants;
import net.zenvotro.winbase.task.ForeTask;
import net.zenvotro.winbase.winif.IMallCallback;
import net.zenvotro.winbase.winlog.WinLog;
import net.zenvotro.wincrm.frame.common.CitedImageBaseFragment;
import net.zenvotro.wincrm.frame.mall.manager.MallManager;
import net.zenvotro.wingui.windot.WinDot;
import net.zenvotro.wingui.wintextview.WinTextView;

import org.json.JSONException;
import org.json.JSONObject;

import fenvitra.net.zenvotro.wincrm.R;
import fenvitra.net.zenvotro.wincrm.frame.GeneralImgManager;
import fenvitra.net.zenvotro.wincrm.frame.activity.RetailSalerOrderCheckFragment;
import fenvitra.net.zenvotro.wincrm.frame.fragment.impl.IOrderConstants;
import fenvitra.net.zenvotro.wincrm.frame.fragment.storeinfo.MineStoreFragment;

public class FcMyUserInfoFragment extends CitedImageBaseFragment implements View.OnClickListener, GeneralImgManager.IGeneralImgCallback, IOrderConstants {

    /**
     * Relative paths; jumpWebView prefixes each with the address from NaviHelper.getNavieAddress()
     * and appends the user id as a further query parameter.
     */
    private String mMyConponUrl = "/crm/winretaildealer/myCash.do?method=mainMyCoupon";
    private String mHuiMoneyUrl = "/crm/ejoy365s/myPoint.do?method=listRetail";
    private String mMyWinUrl = "/crm/crmShakeNewWinningDetailAction.do?method=myPrize";
    /**
     * Built again on each payment click from the ACT_ADDRESS base URL, or from a fixed fallback
     * address when that is empty.
     */
    private String mPayUrl;
    private String mHost;

    private GeneralImgManager mGimgMng;
    private RelativeLayout mRlSalerInfo;
    private ImageView mIvHead;
    private WinTextView mWtvStoreName;
    private WinTextView mWtvStorePhone;
    private LinearLayout mLlCoupon;
    private WinTextView mWtvCouponNum;
    private LinearLayout mLlHuiMoney;
    private WinTextView mWtvHuiMoneyNum;
    private LinearLayout mLlWin;
    private WinTextView mWtvWinNum;
    private RelativeLayout mRlSendGoods;
    private WinDot mWdSendGoodsNum;
    private RelativeLayout mRlReceiving;
    private WinDot mWdReceivingNum;
    private RelativeLayout mRlEvaluate;
    private WinDot mWdEvaluateNum;
    private RelativeLayout mRlAllOrder;
    private LinearLayout mLlPay;
    private WinTextView mWtvPayNum;
    private ImageManager mImageManager;
    /**
     * Tree codes of the order-management child resources, in resource order. onClick reads index 0
     * for the send-goods entry, 1 for receiving, 2 for evaluate and 3 for all orders, and falls
     * back to jumpToOrder when that index is missing or empty.
     */
    private ArrayList<String> mTreeCodeList = new ArrayList<>();

    public final static int NAVI_ANIMATION_FLIP_FROM_RIGHT = 2;
    /**
     * Page class returned by WinJSBridgeHelper.getBridgeContentFragment(); when it is null, the
     * web entries that need it open nothing.
     */
    private Class<?> mCls;
    public final static String ORDERSTATUS = "orderStatus"; //订单状态
    public final static String BYMYINFO = "byMyInfo"; //由我页面跳转至订单页面

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout must be set before any findViewById call below.
        setContentView(R.layout.saler_frgt_view_user_info);

        mRlSalerInfo = (RelativeLayout) findViewById(R.id.rl_saler_info);
        mRlSalerInfo.setOnClickListener(this);
        mIvHead = (ImageView) findViewById(R.id.iv_head);
        mWtvStoreName = (WinTextView) findViewById(R.id.wtv_store_name);
        mWtvStorePhone = (WinTextView) findViewById(R.id.wtv_store_phone);

        mLlCoupon = (LinearLayout) findViewById(R.id.ll_coupon);
        mLlCoupon.setOnClickListener(this);
        mWtvCouponNum = (WinTextView) findViewById(R.id.wtv_coupon_num);

        mLlHuiMoney = (LinearLayout) findViewById(R.id.ll_huimoney);
        mLlHuiMoney.setOnClickListener(this);
        mWtvHuiMoneyNum = (WinTextView) findViewById(R.id.wtv_huimoney_num);

        mLlWin = (LinearLayout) findViewById(R.id.ll_win);
        mLlWin.setOnClickListener(this);
        mWtvWinNum = (WinTextView) findViewById(R.id.wtv_win_num);

        mRlSendGoods = (RelativeLayout) findViewById(R.id.rl_send_goods);
        mRlSendGoods.setOnClickListener(this);
        mWdSendGoodsNum = (WinDot) findViewById(R.id.windot_send_goods_num);

        mRlReceiving = (RelativeLayout) findViewById(R.id.rl_receiving);
        mRlReceiving.setOnClickListener(this);
        mWdReceivingNum = (WinDot) findViewById(R.id.windot_receiving_num);

        mRlEvaluate = (RelativeLayout) findViewById(R.id.rl_evaluate);
        mRlEvaluate.setOnClickListener(this);
        mWdEvaluateNum = (WinDot) findViewById(R.id.windot_evaluate_num);

        mRlAllOrder = (RelativeLayout) findViewById(R.id.rl_all_order);
        mRlAllOrder.setOnClickListener(this);

        mLlPay = (LinearLayout) findViewById(R.id.ll_pay);
        mLlPay.setOnClickListener(this);
        mWtvPayNum = (WinTextView) findViewById(R.id.wtv_pay_num);

        // Registers this fragment as the callback, so head-image results arrive in onSucc(List)
        // and onFail.
        mGimgMng = new GeneralImgManager(mActivity, this);
        mImageManager = ImageManager.getInstance();
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void setCurrent(int arg1) {
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.rl_saler_info:
                intent = new Intent(mActivity, MineStoreFragment.class);
                addClickEvent(mActivity, "RETAIL_USER_EVPI_SALER_HEADIMG_CLICK",
                        getString(R.string.RETAIL_USER_EVPI_SALER_HEADIMG_CLICK));
                NaviEngine.doJumpForward(mActivity, intent, NAVI_ANIMATION_FLIP_FROM_RIGHT);
                break;
            case R.id.ll_coupon:
                // Coupon and winning pages go through the bridge page (type 7601); points go
                // through the web content activity (type 7600).
                jumpWebView(mMyConponUrl, mActivity.getString(R.string.couponchoose_titlebar_text),
                        7601);

                break;
            case R.id.ll_huimoney:
                jumpWebView(mHuiMoneyUrl, mActivity.getString(R.string.winretail_my_info_hui_money),
                        7600);
                break;
            case R.id.ll_win:
                jumpWebView(mMyWinUrl, mActivity.getString(R.string.winretail_my_info_winning),
                        7601);
                break;
            case R.id.ll_pay:
                String payAddress = NaviHelper.getInstance(WinBase.getApplicationContext()).getBaseUrl(
                        BaseUrlType.ACT_ADDRESS);
                // Falls back to a fixed address when no ACT_ADDRESS base URL is configured.
                if(TextUtils.isEmpty(payAddress)){
                    payAddress = "http://inside.example:7001/";
                }
                mPayUrl = payAddress + "page/hdh/h5/index?";
                mCls = WinJSBridgeHelper.getBridgeContentFragment();
                if(mCls!=null){
                    Intent it = new Intent(mActivity, mCls);
                    // The current user's id is appended to the page URL as the userid parameter.
                    it.putExtra("contentdir", (mPayUrl + "&userid" + "=" + mUserInfo.getId()));
                    it.putExtra("contenttitle",
                            mActivity.getString(R.string.winretail_my_info_my_pay));
                    NaviEngine.doJumpForward(mActivity, it);
                }
                break;
            case R.id.rl_send_goods:
                // Uses the first tree code when it exists and is not empty; otherwise opens the
                // order page filtered to "order_check" directly.
                if(mTreeCodeList!=null && mTreeCodeList.size()>0
                        && !TextUtils.isEmpty(mTreeCodeList.get(0))){
                    jumpTreeCode(mTreeCodeList.get(0), "order_check");
                } else {
                    jumpToOrder("order_check");
                }

                break;
            case R.id.rl_receiving:
                if(mTreeCodeList!=null && mTreeCodeList.size()>1
                        && !TextUtils.isEmpty(mTreeCodeList.get(1))){
                    jumpTreeCode(mTreeCodeList.get(1), "order_checked");
                } else {
                    jumpToOrder("order_checked");
                }
                break;
            case R.id.rl_evaluate:
                if(mTreeCodeList!=null && mTreeCodeList.size()>2
                        && !TextUtils.isEmpty(mTreeCodeList.get(2))){
                    jumpTreeCode(mTreeCodeList.get(2), "order_finish");
                }else {
                    jumpToOrder("order_finish");
                }
                break;
            case R.id.rl_all_order:
                // Index 3 leads to all orders, so the status passed on is the empty string.
                if(mTreeCodeList!=null && mTreeCodeList.size()>3
                        && !TextUtils.isEmpty(mTreeCodeList.get(3))){
                    jumpTreeCode(mTreeCodeList.get(3), "");
                }else {
                    jumpToOrder("");
                }
                break;
        }
    }

    /**
     * 按节点跳转至订单页
     * @param treeCode
     */
    private void jumpTreeCode(String treeCode, final String orderStatus) {
        // Resolves the tree code through a load callback. On success it jumps to the loaded
        // resource's tree code. On failure it opens the plain order page with the same status, so
        // an unresolvable tree code still leads to an order list.
        NaviTreecodeJump treecodeJump = new NaviTreecodeJump(null, new LoadCallback() {

            @Override
            public void onLoadDone(ResourceObject resObj, int switchLevel) {
                NaviTreecodeJump.jumpByTreecode(mActivity, resObj.getTreeCode());
            }

            @Override
            public void onLoadFailed() {
                jumpToOrder(orderStatus);
            }
        });

        treecodeJump.doJump(treeCode);
    }

    /**
     * 跳转至订单页
     * @param orderStatus 订单状态 "": 全部订单
     */
    private void jumpToOrder(String orderStatus) {
        // The order page receives the status filter and a flag marking that it was opened from
        // this page.
        Intent intent = new Intent(mActivity, RetailSalerOrderCheckFragment.class);
        intent.putExtra(ORDERSTATUS, orderStatus);
        intent.putExtra(BYMYINFO,true);
        NaviEngine.doJumpForward(mActivity, intent, NAVI_ANIMATION_FLIP_FROM_RIGHT);
    }

    @SuppressWarnings("unchecked")
    private void jumpWebView(String urlStr, String title, int type) {
        mHost = NaviHelper.getNavieAddress();
        // For example, host "H", mMyConponUrl and user id 42 give
        // "H/crm/winretaildealer/myCash.do?method=mainMyCoupon&userid=42"; the paths already carry
        // a query, so userid is added as a second parameter.
        String url = mHost + urlStr + "&userid" + "=" + mUserInfo.getId();
        // Type 7601 opens the bridge page, or nothing when its class is null; 7600 opens the web
        // content activity; any other value opens nothing.
        switch (type) {
            case 7601:
                mCls = WinJSBridgeHelper.getBridgeContentFragment();
                if(mCls!=null){
                    Intent intent = new Intent(mActivity, mCls);
                    intent.putExtra("contentdir", url);
                    intent.putExtra("contenttitle", title);
                    NaviEngine.doJumpForward(mActivity, intent);
                }
                break;
            case 7600:
                WinCordovaHelper.startWebContentActivity(mActivity, url, title);
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Skipped entirely when no user manager is set, which leaves every view as it was.
        if (mUserMgr != null) {
            WinLog.t();
            mUserInfo = mUserMgr.getUserInfo();
            ArrayList<ResourceObject> ddgl = ResourceObject.getChildsNood("dingdgl");
            // Cleared first so that each resume rebuilds the list instead of appending to the
            // previous one.
            mTreeCodeList.clear();
            for(ResourceObject object : ddgl ) {
                String treeCode = object.getTreeCode();
                mTreeCodeList.add(treeCode);
            }

            String s;
            if (mUserInfo != null) {
                mWtvStoreName.setText(mUserInfo.getString("storename") == null ? "" : mUserInfo.getString("storename"));
                s = mUserInfo.getString("mobile") == null ? "" : mUserInfo.getString("mobile");
                String mobile;
                // Masks the middle digits, so "12345678901" becomes "123****8901"; a number of 7
                // or fewer characters leaves the phone view's text unchanged.
                if (!TextUtils.isEmpty(s) && s.length() > 7) {
                    mobile = s.substring(0, 3) + "****" + s.substring(7, s.length());
                    mWtvStorePhone.setText(mobile);
                }
                // Both requests finish later through callbacks; the head image and the counts keep
                // their old values until these return.
                mGimgMng.getGeneralImgs(mUserInfo.getId());
                MallManager.getOrderCount(mActivity, mUserInfo.getId(), 1, new ProdCountCallBack());
            }
        }
    }

    /**
     * Fills the count views from one order-count reply; the summary numbers come from the raw JSON
     * and the order-state badges from the parsed list.
     */
    class ProdCountCallBack implements IMallCallback<List<M731OrderCountResponse>> {
        @Override
        public void onFail(int errorCode, String msg, final String json) {
            // Shows the message mapped from the error code; all counts keep their previous values.
            WinToast.show(mActivity, ErrorInfoConstants.getErrMsg(errorCode));
        }

        @Override
        public void onSucc(final List<M731OrderCountResponse> result, final String json) {
            new ForeTask() {

                @Override
                public void onFore() {
                    try {
                        JSONObject object = new JSONObject(json);
                        // Each summary count is set only when its key is present, so a missing key
                        // leaves the old value on screen.
                        if(object.has("coupons")){
                            mWtvCouponNum.setText(object.getString("coupons"));
                        }
                        if(object.has("hcoin")){
                            mWtvHuiMoneyNum.setText(object.getString("hcoin"));
                        }
                        if(object.has("myWinning")){
                            mWtvWinNum.setText(object.getString("myWinning"));
                        }
                        if(object.has("myReserve")){
                            mWtvPayNum.setText(object.getString("myReserve"));
                        }
                        for(int i=0;i<result.size();i++){
                            String status = result.get(i).orderStatus;
                            int cntnew = 0;
                            // A count that is not a valid integer shows as 0 instead of stopping
                            // the loop.
                            try{
                                cntnew = Integer.parseInt(result.get(i).orderTotalCount);
                            }catch (Exception e){
                            }
                            // Only these three statuses have badges; any other status in the list
                            // is ignored.
                            if(TextUtils.equals(status, "order_check")){
                                mWdSendGoodsNum.setWinCount(cntnew);
                            }else if(TextUtils.equals(status, "order_checked")){
                                mWdReceivingNum.setWinCount(cntnew);
                            }else if(TextUtils.equals(status, "order_finish")){
                                mWdEvaluateNum.setWinCount(cntnew);
                            }
                        }
                    } catch (JSONException e) {
                        // The only throwing step comes before any update, so unparseable JSON
                        // leaves everything unchanged, including the badges from the already
                        // parsed list.
                        WinLog.e(e);
                    }
                }
            }.start();
        }
    }

    @Override
    public void onFail(int errorCode, String msg) {
        // Prefers the message from the reply and falls back to the text mapped from the error
        // code.
        if(!TextUtils.isEmpty(msg)){
            WinToast.show(mActivity, msg);
        }else{
            WinToast.show(mActivity, ErrorInfoConstants.getErrMsg(errorCode));
        }
    }

    @Override
    public void onSucc(JSONObject result) {

    }

    @Override
    public void onSucc(final List<M898Response> items) {
        new ForeTask() {

            @Override
            public void onFore() {
                // A null or empty result leaves the head image as it is.
                if (items != null && !items.isEmpty()) {
                    // only the first response is used
                    for (M898Response response : items) {
                        List<M898Response.M898ResponseItem> itemList = response.getItems();
                        if (itemList != null && !itemList.isEmpty()) {
                            M898Response.M898ResponseItem responseItem = itemList.get(0);
                            if (!TextUtils.isEmpty(responseItem.getPurl())) {
                                // Loads the first item's picture URL into the round head view; an
                                // empty URL leaves the current image.
                                mImageManager.displayImage(responseItem.getPurl(), mIvHead, getRountDisplayImageOptions(), 360);
                            }
                            break;
                        }
                        // This break also applies when the first response has no items, so later
                        // responses are never checked and the image stays unchanged.
                        break;
                    }
                    return;
                }
            }
        }.start();
    }

    @Override
    public void onSucc(M898Response result) {

    }

    private ImageOptions getRountDisplayImageOptions() {
        // The default head drawable is shown while loading, for an empty URI and on failure; the
        // image is cached in memory and on disk and decoded as RGB_565.
        ImageOptions options = new ImageOptions.Builder()
                .showImageOnLoading(R.drawable.saler_icon_mmbr_info_head_default)
                .showImageForEmptyUri(R.drawable.saler_icon_mmbr_info_head_default)
                .showImageOnFail(R.drawable.saler_icon_mmbr_info_head_default)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
        return options;
    }

}
