/*
 * Debug screen for app download management. On every resume it reads the cached JSON version and
 * its cache time from common shared settings and shows them. Three buttons do the work. One sends
 * a local broadcast to start the download activity. One runs protocol 302 on a worker thread,
 * saves the reply to the navi database and stores it in mAppDownlaod. One uploads mAppDownlaod
 * through WinProtocol446. Because mAppDownlaod is shared state, an upload carries a 302 result
 * only if a successful 302 request ran earlier on the same view. Upload results reach the user as
 * toasts through MyHandler.
 */
package net.zenvotro.wincrm.frame.debug;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.lang.ref.WeakReference;

import net.zenvotro.component.common.WinResBaseFragment;
import net.zenvotro.component.protocol.p4xx.WinProtocol446;
import net.zenvotro.widget.WinToast;
import net.zenvotro.winbase.WinBase;
import net.zenvotro.winbase.parser.NaviHelper;
import net.zenvotro.winbase.parser.ParserManager;
import net.zenvotro.winbase.parser.ParserUtils;
import net.zenvotro.winbase.parser.Response;
import net.zenvotro.winbase.parser.db.NaviDBOperator;
import net.zenvotro.winbase.protocol.IOnResultCallback;
import net.zenvotro.winbase.utils.UtilsDate;
import net.zenvotro.winbase.utils.UtilsSharedPreferencesCommonSetting;

/*
 * 应用下载管理
 */
public class DebugAppDownloadFragment extends WinResBaseFragment {

    private NaviDBOperator mNaviDBOperator;
    private NaviHelper mNaviHelper;
    /**
     * This handler turns WinProtocol446 results into toasts, on the Looper of the thread that
     * constructs the fragment.
     */
    private Handler mMyHandler = new MyHandler(this);
    private WinProtocol446 mP446;
    /**
     * This holds the payload for the upload. It is created in onCreateView and filled by
     * requestProtocal once a 302 request succeeds.
     */
    private WinProtocol446.AppDownlaod mAppDownlaod;

    /**
     * These are message codes for MyHandler. Only 0 and 1 are handled; any other value is ignored.
     */
    private static final int UPLOAD_SUCCESS = 0;
    private static final int UPLOAD_FAILED = 1;


    /**
     * The class is static and holds only a weak reference, so queued messages don't keep the
     * fragment alive. If the fragment has already been collected, the message is dropped silently.
     */
    private static class MyHandler extends Handler {
        private final WeakReference<DebugAppDownloadFragment> mRefAcvt;

        public MyHandler(DebugAppDownloadFragment acvt) {
            mRefAcvt = new WeakReference<DebugAppDownloadFragment>(acvt);
        }

        @Override
        public void handleMessage(Message msg) {
            DebugAppDownloadFragment acvt = mRefAcvt.get();
            if (acvt != null) {
                switch (msg.what) {
                    case UPLOAD_SUCCESS:
                        WinToast.show(acvt.mActivity, R.string.dbg_upload_success);
                        break;
                    case UPLOAD_FAILED:
                        WinToast.show(acvt.mActivity, R.string.dbg_upload_failed);
                        break;
                    default:
                        break;
                }
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setContentView(R.layout.wincrm_acvt_debug_download_layout);
        mNaviHelper = NaviHelper.getInstance(mActivity);
        mNaviDBOperator = NaviDBOperator.getInstance(mActivity);
        // A new payload is made each time the view is created, so a recreated view loses any
        // earlier 302 result.
        mAppDownlaod = new WinProtocol446.AppDownlaod();
        initTitleBar();
        fillListeners();
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Loading the values here rather than in onCreateView refreshes them each time the user
        // returns to the screen.
        fillData();
    }

    private void initTitleBar() {
        mTitleBarView.setBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mTitleBarView.setTitle(getString(R.string.dbg_app_download_man));
    }

    private void fillData() {
        // The integer is turned into a string for display. If no value is stored, whatever default
        // getIntValue returns is shown.
        int version = UtilsSharedPreferencesCommonSetting.getIntValue("json_cached");
        setText(R.id.debug_version_398, version + "");
        String time = UtilsSharedPreferencesCommonSetting.getStringValue("json_cached_time");
        // The cache time is stored as a string of epoch milliseconds. An empty or absent value
        // leaves the label unchanged. A non-numeric value would make Long.parseLong throw
        // NumberFormatException.
        if (time != null && !"".equals(time)) {
            String curdate = UtilsDate.formatDate(Long.parseLong(time), "yyyy-MM-dd HH:mm:ss");
            setText(R.id.debug_version_last_updated_time_398, curdate);
        }
    }

    private void fillListeners() {

        setOnClickListener(R.id.debug_app_download, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setAction("fenvitra.net.zenvotro.action.START_DOWNLOAD_ACTIVITY");
                // LocalBroadcastManager delivers this only to receivers in this process that
                // registered with it for this action.
                LocalBroadcastManager.getInstance(WinBase.getApplicationContext()).sendBroadcast(intent);
            }
        });

        setOnClickListener(R.id.debug_request_302, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passing true asks for a success toast once the 302 request completes.
                requestProtocal(true);
            }
        });

        setOnClickListener(R.id.debug_app_submit, new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                    // The only payload is the download object, in the last constructor slot. A
                    // fresh protocol object is built on every click.
                    mP446 = new WinProtocol446(mActivity, null, null, null, mAppDownlaod);
                    mP446.setCallback(new IOnResultCallback() {

                        @Override
                        public void onProtocolResult(int protocal, Response response, String oriData) {
                            // An error of 0 means success and 44601 means failure. Every other
                            // code is ignored and shows no toast. Results go through mMyHandler so
                            // the toast runs on that handler's thread rather than the callback's.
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

    /**
     * When content is true, a toast is posted after a successful request. When it is false, the
     * request runs silently.
     */
    private void requestProtocal(final boolean content) {
        // The URL and request header are built on the calling thread before the worker starts. The
        // worker only uses these final copies.
        final String sUrl = mNaviHelper.getQueryUrl();

        final String sRequestPublicInfo = ParserUtils.setPublicInfo(mActivity, 302, null, null);

        new Thread(new Runnable() {
            @Override
            public void run() {
                ParserManager parser = new ParserManager();
                // blockGetInfo blocks, which is why the request runs on its own thread instead of
                // the UI thread.
                Response response = parser.blockGetInfo(302, sUrl, sRequestPublicInfo);

                // On any non-zero error nothing is saved, the payload is not updated and no toast
                // is shown.
                if (response.mError == 0) {
                    // The reply is stored in two places: the navi database keyed by the query URL,
                    // and the payload the upload button sends.
                    mNaviDBOperator.saveNavi(sUrl, response.mContent);
                    mAppDownlaod.setSync302Result(response.mContent);
                    if (content) {
                        // A toast needs a Looper, so it is shown on the main thread and this
                        // worker thread ends after posting it.
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                WinToast.show(mActivity, R.string.dbg_request_success);
                            }
                        });
                    }

                }
            }
        }).start();

    }

}
