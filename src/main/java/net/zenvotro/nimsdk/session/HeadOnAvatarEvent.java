/*
 * Opens a profile or coupon page from a chat session. The three-argument constructor sends a
 * WinProtocol399 request for the account. Only when the reply carries an org id does the callback
 * pick a target, by mExtension and the current Project flavor: a dealer web page, a saler list or
 * fragment, or the sr info screen. The two-argument constructor skips the request and opens the
 * coupon URL at once in the bridge web fragment. All navigation starts from the constructors, so
 * creating an instance is the trigger.
 */
package net.zenvotro.nimsdk.session;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import net.zenvotro.component.libadapter.winjsbridge.WinJSBridgeHelper;
import net.zenvotro.component.naviengine.NaviEngine;
import net.zenvotro.component.usermgr.WinUserManagerHelper;
import net.zenvotro.nimsdk.R;
import net.zenvotro.nimsdk.activity.WinCheckSrInfoFragment;
import net.zenvotro.winbase.Project;
import net.zenvotro.winbase.datasrc.entity.DataSrcEntity;
import net.zenvotro.winbase.datasrc.protocol.WinProtocol399;
import net.zenvotro.winbase.libadapter.winstat.WinStatHelper;
import net.zenvotro.winbase.parser.NaviHelper;
import net.zenvotro.winbase.parser.Response;
import net.zenvotro.winbase.protocol.IOnResultCallback;
import net.zenvotro.winbase.winlog.WinLog;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HeadOnAvatarEvent {
    private Activity mContext;
    private String mExtension ;
    /**
     * Null until the request callback fills it. The dealer and saler branches read it, as text in
     * a URL or parsed as an int.
     */
    private String mOrgId ;
    private String mAccount;
    private String mUrl;

    /**
     * Returns before any navigation happens; the page opens later from the protocol callback, or
     * never if the request fails.
     */
    public HeadOnAvatarEvent( String extension, Activity context, String account) {
        this.mExtension = extension;
        this.mContext = context;
        this.mAccount=account;
        getOrgId(mAccount);
    }
    /**
     * Leaves mExtension, mAccount and mOrgId null, since the coupon path needs only the URL and
     * the signed-in user id.
     */
    public HeadOnAvatarEvent(String urlCoupon, Activity context) {
        this.mUrl=urlCoupon;
        this.mContext = context;

        jumpCouponsActivity();
    }

    private void getOrgId(String account){
        DataSrcEntity dataSrcEntity= DataSrcEntity.getDataSrcEntity(account);
        WinProtocol399 winProtocol399 = new WinProtocol399(mContext,dataSrcEntity);
        winProtocol399.setCallback(new IOnResultCallback() {

            @Override
            public void onProtocolResult(int errCode, Response response, String attachments) {
                String contents = response.mContent;
                // A non-zero mError is only logged and an empty body is ignored, so in both cases
                // no page opens.
                if (response.mError == 0) {
                    if (!TextUtils.isEmpty(contents)) {
                        try {
                            JSONObject contentJson = new JSONObject(contents);
                            JSONArray list=contentJson.optJSONArray("list");
                            // Only the first entry's orgId is used, and a missing or empty list
                            // means no navigation. optString gives an empty string when the key is
                            // absent.
                            if (list!=null&&list.length()>0){
                                JSONObject jsonObject= list.getJSONObject(0);
                                mOrgId=jsonObject.optString("orgId");
                                jumpUserInfoActivity();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                } else {
                    WinLog.t(response.mError + "====");
                }

            }
        });
        winProtocol399.sendRequest(true);
    }

    /**
     * Matching is case-sensitive and any other value does nothing. For "saler" the two flavor
     * checks are separate ifs, so each one that is true runs its own jump.
     */
    private void jumpUserInfoActivity() {

        if (!TextUtils.isEmpty(mExtension)) {
            if (mExtension.equals("dealer")) {
                if (!Project.isWinretaildealer()) {
                    dealerPageAction();
                }
            } else if (mExtension.equals("saler")) {

                if (Project.isWinretaildealer()) {
                    salerPageActionInDealer();
                }
                if (Project.isWinretailsr()) {
                    salerPageActionInSr();
                }
            } else if (mExtension.equals("sr")) {
                // The sr page is keyed by account, not by the fetched org id.
                if (!Project.isWinretailsr()) {
                    srPageAction(mAccount);
                }
            }
        }
    }

    private void salerPageActionInSr() {
        // The target class is looked up by name under the running app's package; if it is absent
        // the exception is printed and nothing opens.
        String clsName = mContext.getPackageName() + ".frame.fragment.RetailsrSalerFragment";
        Intent inTent = null;
        try {
            inTent = new Intent(mContext, Class.forName(clsName));
            inTent.putExtra("orgID", mOrgId);
            NaviEngine.doJumpForward(mContext, inTent);
        } catch (ClassNotFoundException e) {

            e.printStackTrace();
        }
    }

    private void salerPageActionInDealer() {
        String clsName = mContext.getPackageName() + ".frame.activity.DealerListRetailFragment";
        Intent inTent = null;
        try {
            inTent = new Intent(mContext, Class.forName(clsName));

            // DealerID must be numeric: an org id such as "A12", or null, throws
            // NumberFormatException, which is logged and cancels the jump. Request code 0 is
            // passed for the result.
            inTent.putExtra("DealerID",Integer.parseInt(mOrgId));
            NaviEngine.doJumpForwardWithResult(mContext, inTent,0);

        } catch (ClassNotFoundException e) {

            WinLog.e(e);
        } catch (NumberFormatException e) {

            WinLog.e(e);
        }
    }

    private void dealerPageAction() {
        String info = mContext.getString(R.string.retail_prod_info_introduce_click);
        String stat = String.format(info, "");
        WinStatHelper.getInstance().addClickEvent(mContext, "RETAIL_PROD_INFO_INTRODUCE_CLICK", stat);
        NaviHelper naviHelper = NaviHelper.getInstance(mContext);
        Uri uri = Uri.parse(naviHelper.getQueryUrl());
        String userId = WinUserManagerHelper.getUserManager(mContext).getUserInfo().getId();
        String dealerUrl =uri.getScheme() + "://"+uri.getAuthority()+"/supplyerwap.do?method=supplyDetail&orgId="+ mOrgId+"&userId="+userId;
        handleWebType(dealerUrl);
    }
    private void srPageAction(String account){
        Intent intent = new Intent(mContext,WinCheckSrInfoFragment.class);
        intent.putExtra("account", account);
        NaviEngine.doJumpForward(mContext, intent);
    }
    private void handleWebType(String url) {
        Class<?> fragmentClass = WinJSBridgeHelper.getBridgeContentFragment();
        // When no bridge fragment class is available, the request is dropped without any message.
        if (fragmentClass != null) {
            Intent intent = new Intent(mContext, fragmentClass);
            intent.putExtra("islocal", false);
            intent.putExtra("contenttitle", mContext.getString(R.string.dealerinfo_title));
            intent.putExtra("contentdir", url);
            NaviEngine.doJumpForward(mContext, intent);
        }
    }

    private void jumpCouponsActivity() {
        String userId= WinUserManagerHelper.getUserManager(mContext).getUserInfo().getId();
        // The user id is joined with &, so mUrl is expected to carry a query already: a URL ending
        // in ?id=1 becomes ...?id=1&userid=7.
        handleWeb(mUrl+"&userid="+userId);
    }

    private void handleWeb(String url) {
        Class<?> fragmentClass = WinJSBridgeHelper.getBridgeContentFragment();
        if (fragmentClass != null) {
            Intent intent = new Intent(mContext, fragmentClass);
            intent.putExtra("islocal", false);
            intent.putExtra("contenttitle", mContext.getString(R.string.my_coupons));
            intent.putExtra("contentdir", url);
            NaviEngine.doJumpForward(mContext, intent);
        }
    }
}
