package net.zenvotro.wincrm.frame.debug;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import net.zenvotro.component.common.WinResBaseFragment;
import net.zenvotro.component.libadapter.winwalle.WinWalleHelper;
import net.zenvotro.component.naviengine.NaviEngine;
import net.zenvotro.component.protocol.p4xx.WinProtocol446;
import net.zenvotro.widget.WinToast;
import net.zenvotro.winbase.WinBase;
import net.zenvotro.winbase.account.AccountHelper;
import net.zenvotro.winbase.libadapter.winstat.WinStatHelper;
import net.zenvotro.winbase.parser.NaviHelper;
import net.zenvotro.winbase.parser.Response;
import net.zenvotro.winbase.protocol.IOnResultCallback;
import net.zenvotro.winbase.shared.WinBaseShared;
import net.zenvotro.winbase.utils.UtilsApplication;
import net.zenvotro.winbase.utils.UtilsConfigProperties;
import net.zenvotro.winbase.utils.UtilsDate;
import net.zenvotro.winbase.utils.UtilsResource;

/**
 * Debug screen that gathers application diagnostics and displays them. It shows the mobile APN,
 * app name, version, SVN revision, navi address, platform, group, channel source, user name and
 * the last crash's time, log path and page. As fillDate collects these values, it copies most of
 * them into a WinProtocol446.AppInfo. The submit button uploads that object, and the result is
 * shown as a toast through mMyHandler. Tapping the navi address opens DebugDetailInfoFragment with
 * the current navi JSON.
 */
public class DebugAppInfoFragment extends WinResBaseFragment {

    private static final int UPLOAD_SUCCESS = 0;
    private static final int UPLOAD_FAILED = 1;
    private WinProtocol446.AppInfo mAppInfo;
    private WinProtocol446 mP446;
    /**
     * The handler is a non-static inner class, so it can reach mActivity directly, and the lint
     * warning about it is suppressed.
     */
    @SuppressLint("HandlerLeak")
    private Handler mMyHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case UPLOAD_SUCCESS:
                    WinToast.show(mActivity, R.string.dbg_upload_success);
                    break;
                case UPLOAD_FAILED:
                    WinToast.show(mActivity, R.string.dbg_upload_failed);
                    break;
                default:
                    break;
            }
        }
    };
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setContentView(R.layout.wincrm_acvt_debug_appinfo_layout);
        initTitleBar();
        // fillDate creates mAppInfo, so it must run before fillListeners' submit button can be
        // used. The values are a snapshot taken when the view is created.
        fillDate();
        fillListeners();
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    private void initTitleBar() {
        mTitleBarView.setBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mActivity.finish();
            }
        });
        mTitleBarView.setTitle(getString(R.string.dbg_app_info));
        mTitleBarView.setRightBtnEnabled(true);
        mTitleBarView.setRightBtnTitle("393");
        mTitleBarView.setRightBtnVisiable(View.VISIBLE);
        mTitleBarView.setRightBtnListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

            }
        });
    }

    private void fillDate() {
        mAppInfo = new WinProtocol446.AppInfo();

        ConnectivityManager manager = (ConnectivityManager) mActivity
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // Only the mobile network type is queried. If the device reports none (null), the APN
        // label and the APN token stay unset.
        NetworkInfo ni = manager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        if (ni != null) {
            // This joins the network's extra info and its type name with a slash, for example
            // "apnname/MOBILE".
            String apn = ni.getExtraInfo() + "/" + ni.getTypeName();
            setText(R.id.debug_apn, apn);
            mAppInfo.setApnsToken(apn);
        }

        String appname = WinBase.getAppnameString();
        // The app name is only displayed and is not added to mAppInfo.
        setText(R.id.debug_dbg_app_name, appname);

        String appVersion = UtilsApplication.getApplicationVersion(mActivity);
        setText(R.id.debug_app_version, appVersion);
        mAppInfo.setAppVersion(appVersion);

        String svnRev = UtilsConfigProperties.getSvnId();
        setText(R.id.debug_svn_version, svnRev);
        mAppInfo.setSvnVersion(svnRev);

        String naviUrl = UtilsConfigProperties.getNaviAddress();
        setText(R.id.debug_navi_address, naviUrl);
        setOnClickListener(R.id.debug_navi_address, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The navi string is read at click time rather than when the screen is filled, so
                // the detail screen shows the current value.
                String navi = NaviHelper.getInstance(getApplicationContext()).getNaviString();
                Intent intent = new Intent(mActivity, DebugDetailInfoFragment.class);
                intent.putExtra("json", navi);
                NaviEngine.doJumpForward(mActivity, intent);
            }
        });
        mAppInfo.setNaviURL(naviUrl);

        // The resource is looked up by name, and an id of 0 means it is absent. A build without it
        // skips the platform label and field, and the group lookup below works the same way.
        int resid = UtilsResource.getStringResIdByName("platform_name");
        if (resid != 0) {

            String platform = getString(resid);
            setText(R.id.debug_platform, platform);
            mAppInfo.setPlatform(platform);
        }

        resid = UtilsResource.getStringResIdByName("group_name");
        if (resid != 0) {
            String group = getString(resid);
            setText(R.id.debug_group, group);
            mAppInfo.setGroup(group);
        }

        // The source is chosen in order: shared value "src", then the channel from WinWalleHelper,
        // then the "src_name" string resource. If all three are empty, the empty or null value is
        // still displayed and sent.
        String src = WinBaseShared.getShared(WinBase.getApplicationContext(), "src");
        if (TextUtils.isEmpty(src)) {
        	src = WinWalleHelper.getChannel();
        }
        
        if (TextUtils.isEmpty(src)) {
            resid = UtilsResource.getStringResIdByName("src_name");
            if (resid != 0) {
                src = getString(resid);
            }
        }
        setText(R.id.debug_src, src);
        mAppInfo.setSrc(src);

        // The user name is only displayed and is not included in the upload.
        String user = AccountHelper.getInstance(mActivity).getUserName();
        setText(R.id.debug_user, user);

        crashTime();

        // A missing crash page shows as an empty label and leaves the AppInfo crash view unset.
        String crashView = WinBaseShared.getShared(mActivity, "crashclass");
        if (crashView != null) {
            mAppInfo.setLastCrashView(crashView);
        } else {
            crashView = "";
        }
        setText(R.id.debug_crash_page, crashView);

    }

    private void crashTime() {
        WinStatHelper.CrashTime ct = WinStatHelper.getInstance().getCrashTime();
        // With no recorded crash, the crash time and log labels keep their layout defaults.
        if (ct != null) {
            setText(R.id.debug_app_crash_time, UtilsDate.getyyyyMMddHHmmss(ct.crashEventTime));
            setText(R.id.debug_app_crash_log, ct.path);
        }
    }

    private void fillListeners() {
        setOnClickListener(R.id.debug_app_submit, new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // The only payload is the AppInfo, in the second constructor slot. The result
                // codes are handled exactly as in the download screen: 0 means success, 44601
                // means failure, and anything else is ignored.
                mP446 = new WinProtocol446(mActivity, mAppInfo, null, null, null);
                mP446.setCallback(new IOnResultCallback() {

                    @Override
                    public void onProtocolResult(int protocal, Response response, String oriData) {
                        switch (response.mError) {
                            case 0:
                                Message msg = Message.obtain();
                                msg.what = UPLOAD_SUCCESS;
                                mMyHandler.sendMessage(msg);

                                break;

                            case 44601:
                                Message msgFail = Message.obtain();
                                msgFail.what = UPLOAD_FAILED;
                                mMyHandler.sendMessage(msgFail);

                                break;

                            default:
                                break;
                        }
                    }
                });
                mP446.sendRequest();
            }
        });
    }
}
