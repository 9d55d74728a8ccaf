/*
 * Supplies the app's startup hooks and navigation targets: init registers the XML configuration
 * map and sets up analytics, and mainActivityOnCreate runs when the main activity starts. That
 * method uses the stored user info to choose the huitv fragment configuration. It starts location,
 * sync and the ShuMeng phone check, and for a stored user it reports coordinates, may redirect to
 * profile setup, and shows pending share dialogs once before clearing them from the saved user
 * data. The static fields keep the ShuMeng helper, the location utility and the last non-zero
 * coordinates between calls.
 */
package fenvitra.net.zenvotro.config;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Keep;
import android.text.TextUtils;

import net.zenvotro.component.libadapter.baidulocation.BaiduMapHelper;
import net.zenvotro.component.libadapter.smhelper.ShuMengHelper;
import net.zenvotro.component.libadapter.wincdn.ICdn;
import net.zenvotro.component.libadapter.wincdn.WinCDNHelper;
import net.zenvotro.component.libadapter.winframe.WinFrameHelper;
import net.zenvotro.component.libadapter.winumengsdk.IWinAnalytics;
import net.zenvotro.component.libadapter.winumengsdk.WinUMengHelper;
import net.zenvotro.component.naviengine.NaviEngine;
import net.zenvotro.component.usermgr.IWinUserInfo;
import net.zenvotro.component.usermgr.IWinUserManager;
import net.zenvotro.component.usermgr.WinUserManagerHelper;
import net.zenvotro.component.xmlparser.FcFvXMLManager;
import net.zenvotro.winbase.Project;
import net.zenvotro.winbase.WinBase;
import net.zenvotro.winbase.libadapter.winsharesdk.ShareParam;
import net.zenvotro.winbase.utils.UtilsCollections;
import net.zenvotro.winbase.utils.UtilsFloat;
import net.zenvotro.winbase.utils.UtilsSharedPreferencesCommonSetting;
import net.zenvotro.winbase.winlog.WinLog;
import net.zenvotro.wincrm.frame.main.StartFragmentActivity;

import fenvitra.net.zenvotro.wincrm.R;
import fenvitra.net.zenvotro.wincrm.frame.activity.loginandregister.RetailSalerLoginOrRegistertMainFragment;
import fenvitra.net.zenvotro.wincrm.frame.utils.LocationUtils;
import fenvitra.net.zenvotro.wincrm.frame.utils.RetailSalerShareUtils;
import fenvitra.net.zenvotro.wincrm.frame.utils.StrUtils;
import fenvitra.net.zenvotro.wincrm.frame.utils.UtilsLocationConfig;
import fenvitra.net.zenvotro.wincrm.frame.winretail.MallRetailSalerManager;

/**
 * Config for productions
 *
 */
@Keep
public class WinConfig {

    /**
     * Login and registration both open the same combined screen, and the returned Intent carries
     * no extras from the given Bundle.
     */
    public static Intent getLoginIntent(Activity from, Bundle parameter) {
        return new Intent(from, RetailSalerLoginOrRegistertMainFragment.class);
    }

    public static Intent getRegistIntent(Activity from, Bundle parameter) {
        return new Intent(from, RetailSalerLoginOrRegistertMainFragment.class);
    }

    /**
     * 应用程序的初始化工作
     */
    public static void init() {
        Context context = WinBase.getApplicationContext();
        // Adds this app's XML configuration to the SDK resource map under the current group
        // string.
        FcFvXMLManager.addSDKResMap(WinBase.getGroupString(), R.xml.configuration_fcfv_fenvitra);

        if ("release".equals("release")) {
            // Analytics is configured with the app key from resources; when the helper returns no
            // instance, the SDK is left unconfigured and only a log line is written.
            IWinAnalytics winAnalytics = WinUMengHelper.getWinAnalyticsInstance();
            String appKey = context.getString(R.string.um_app_key);
            if (winAnalytics != null) {
                winAnalytics.configUmengSdk(context, appKey);
            } else {
                WinLog.t("winAnalytics is a null obj");
            }
        }
    }

    /**
     * Created on the first mainActivityOnCreate and reused afterwards, so it keeps the activity it
     * was first built with.
     */
    private static ShuMengHelper mShuMengHelper = null;
    private static LocationUtils mLocationUtils;
    /**
     * Last non-zero latitude and longitude, kept as strings across location callbacks; they stay
     * null until the first non-zero fix arrives.
     */
    private static String mLat;
    private static String mLon;

    /**
     * MainActivity的启动工作
     */
    public static void mainActivityOnCreate(final Activity acvt) {
        WinLog.t();

        IWinUserInfo iWinUserInfo = WinUserManagerHelper.getUserManager(WinBase.getApplicationContext()).getUserInfo();
        FcFvXMLManager fx = FcFvXMLManager.getInstance();
        // A stored htvnew value of "1" calls replaceSDKResMap with the old huitv configuration
        // first and the new one second; any other value, or no user info, makes the reverse call.
        if (iWinUserInfo != null) {
            String htvNew = iWinUserInfo.getString("htvnew");
            if ("1".equals(htvNew)) {
                fx.replaceSDKResMap(R.xml.configuration_fragment_huitv_old,
                        R.xml.configuration_fragment_huitv_new);
            } else {
                fx.replaceSDKResMap(R.xml.configuration_fragment_huitv_new,
                        R.xml.configuration_fragment_huitv_old);
            }
        } else {
            fx.replaceSDKResMap(R.xml.configuration_fragment_huitv_new,
                    R.xml.configuration_fragment_huitv_old);
        }

        BaiduMapHelper.startLocationService(acvt);
        WinLog.t();
        WinFrameHelper.getFrameImpl().startSync();
        WinLog.t();
        UtilsSharedPreferencesCommonSetting.enableAdvert(true); // 使能开启广告提示

        WinLog.t();
        // 数盟检查手机状态
        if (mShuMengHelper == null) {
            mShuMengHelper = new ShuMengHelper(acvt);
        }
        mShuMengHelper.logInCheckPhoneStatus();

        final IWinUserManager usermanager = WinUserManagerHelper.getUserManager(acvt);
        if (usermanager != null) {
            final IWinUserInfo sUserInfo = usermanager.getUserInfo();
            if (sUserInfo != null) {
                // 上传坐标配置文件
                mLocationUtils = new LocationUtils(WinBase.getApplicationContext());
                mLocationUtils.setLatCallBack(new LocationUtils.IOnLocCallback() {
                    @Override
                    public void onLoCallback(Double latitude, Double logintyde) {
                        // 仅对非0值进行处理
                        if (!UtilsFloat.equals(logintyde.doubleValue(), 0.0) && !UtilsFloat.equals(latitude.doubleValue(), 0.0)) {
                            mLat = "" + latitude;
                            mLon = "" + logintyde;
                        }

                        UtilsLocationConfig utilsLocationConfig =
                                new UtilsLocationConfig(WinBase.getApplicationContext());
                        String userId = sUserInfo.getId();
                        utilsLocationConfig.getLocationConfig(mLat, mLon, userId, null);
                    }
                });
                mLocationUtils.startLocationService();

                String address = null;
                // The address comes from getAddress2 of the first stored address; an empty list or
                // a null first entry leaves it null.
                if (!UtilsCollections.isEmpty(sUserInfo.getAddresses(acvt)) && sUserInfo.getAddresses(acvt).get(0) != null) {
                    address = sUserInfo.getAddresses(acvt).get(0).getAddress2();
                }
                String storename = sUserInfo.getString("storeName");
                int defltAcvtId = sUserInfo.getDefaultAcvt();
                // A missing store name or address, with a default id of zero or more, sends the
                // user to setup: the registration config page in the Fenvitra project, otherwise
                // the login or register screen through NaviEngine.doJumpForwardFinish.
                if ((TextUtils.isEmpty(storename) || TextUtils.isEmpty(address)) &&  defltAcvtId >= 0) {
                    if (Project.isFenvitra()) {
                        WinLog.t();
                        MallRetailSalerManager.registerConfigPage(acvt);
                    } else {
                        Intent intent = new Intent(acvt, RetailSalerLoginOrRegistertMainFragment.class);
                        NaviEngine.doJumpForwardFinish(acvt, intent);
                    }
                }

                if (!TextUtils.isEmpty((sUserInfo.getString("crmredpacketinfolist")))) {
                    // 分享内容解析
                    String redPacketValue = "18.88";
                    String[] all = StrUtils.getAllFloatFromStr(sUserInfo.getString("crmredpacketinfolist"));
                    if (all.length != 0 && !TextUtils.isEmpty(all[0])){
                        redPacketValue = all[0];
                    }

                    // 分享主题处理
                    String shareTitle = String.format(acvt.getString(R.string.share_scan_title), redPacketValue);
                    // 二维码类型分享，1.0倍
                    RetailSalerShareUtils.showScanShareDlg(acvt,
                            sUserInfo.getString("crmredpacketinfolist"),
                            shareTitle, 1.0f);

                    // Clearing the red packet field and saving the user JSON keeps the scan share
                    // dialog from showing again on later launches.
                    sUserInfo.put("crmredpacketinfolist", null);
                    usermanager.save(acvt, sUserInfo.toJSON().toString());
                }

                // Each share param with a non-empty tip opens a common share dialog at a 1.0
                // multiplier, after which the stored share params are cleared and the user JSON is
                // saved again.
                if (!UtilsCollections.isEmpty(sUserInfo.getShareParams(acvt))) {
                    for (ShareParam param : sUserInfo.getShareParams(acvt)) {
                        if (!TextUtils.isEmpty(param.getTip())) {
                            // 普通分享倍数区分，1.0
                            RetailSalerShareUtils.showCommShareDlg(acvt,
                                    param.getTip(), param, 1.0f);
                            sUserInfo.putShareParam("shareParams", null);
                            usermanager.save(acvt, sUserInfo.toJSON().toString());
                        }
                    }
                }

            }

            // 启动CDN业务
            ICdn icdn = WinCDNHelper.getNewInstance();
            // The CDN helper starts whenever a user manager exists, even without stored user info;
            // a null instance skips it.
            if (icdn != null) {
                icdn.init(new int[]{
                    13,
                    12,
                });
            }
        }

    }

    /**
     * Logout returns to the start activity through NaviEngine.doJumpForwardFinish.
     */
    public static void handleLogout(Activity acvt) {
        Intent intent = new Intent(acvt, StartFragmentActivity.class);
        NaviEngine.doJumpForwardFinish(acvt, intent);
    }
}
