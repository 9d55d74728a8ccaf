/*
 * Start screen that makes sure navigation addresses exist before calling startInitiator. On
 * subscribe, on the main thread, it runs app initialisation and checks the network. With no
 * connection it shows a dialog whose OK exits the app; with stored addresses it stops polling and
 * starts at once. Otherwise a 10-second interval limited to 10 ticks calls loadNavi on the io
 * scheduler at 0, 10, and up to 90 seconds. Polling ends when the first reply sets mNaviLoaded and
 * either saves the model and starts, or shows an exit dialog. A treecode parameter from the launch
 * URL is stored for adverts.
 */
package net.zenvotro.wincrm.frame.main;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RelativeLayout;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import net.zenvotro.component.libadapter.winframe.WinFrameHelper;
import net.zenvotro.winbase.WinBase;
import net.zenvotro.winbase.errorcode.DataSrcManager;
import net.zenvotro.winbase.parser.IParserListener;
import net.zenvotro.winbase.parser.NaviHelper;
import net.zenvotro.winbase.parser.ParserManager;
import net.zenvotro.winbase.parser.Response;
import net.zenvotro.winbase.utils.UtilsCollections;
import net.zenvotro.winbase.utils.UtilsConfigProperties;
import net.zenvotro.winbase.utils.UtilsNetwork;
import net.zenvotro.winbase.utils.UtilsSharedPreferencesCommonSetting;
import net.zenvotro.winbase.utils.UtilsStringUrl;
import net.zenvotro.winbase.winlog.WinLog;
import net.zenvotro.wincrm.R;
import net.zenvotro.wincrm.WinCrmInit;
import net.zenvotro.wincrm.frame.main.support.FragmentFinished;
import net.zenvotro.wincrm.frame.main.support.StartFragmentActivityInitiator;
import net.zenvotro.wingui.winactivity.WinFragmentActivityManager;
import net.zenvotro.wingui.windialog.WinDialogParam;

public class StartFragmentActivity extends StartFragmentActivityInitiator implements FragmentFinished {

    /**
     * Set by the first navigation reply; replies from earlier polls that arrive later are ignored.
     */
    private boolean mNaviLoaded;

    /**
     * Gets one entry per loadNavi call, so it holds up to 10 entries after a full run of polls.
     */
    private List<ParserManager> mNaviParserManager = new ArrayList<>();

    private Button mTestButton;

    /**
     * Disposable of the polling subscription; dispose clears it once polling stops.
     */
    private Disposable mDisponse;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Window features are requested before super.onCreate and setContentView, because Android
        // rejects them once content exists.
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.crm_frgt_cmmn_start);
        RelativeLayout ll = (RelativeLayout)findViewById(R.id.startfragmentactivity_container);
        ll.setBackgroundResource(R.drawable.crm_img_start);
        mTestButton  = (Button)findViewById(R.id.text_btn);
        // interval(0, 10 s).take(10) emits ticks 0 through 9 at 0, 10, and up to 90 seconds, and
        // doOnSubscribe runs once before the first tick.
        Observable.interval(0, 10, TimeUnit.SECONDS).take(10).observeOn(Schedulers.io()).doOnSubscribe(new Consumer<Disposable>() {
            @Override
            public void accept(Disposable disposable) throws Exception {
                mDisponse = disposable;
                WinFrameHelper.getFrameImpl().clearSyncTask();
                new WinCrmInit().startAppNeedPermission();
                WinLog.t();
                if(!UtilsNetwork.isNetworkConnected(mActivity)) {
                    WinLog.t();
                    // Stops polling so that no request is made while the no-network dialog is
                    // shown.
                    dispose();
                    StartFragmentActivity.this.createDialog(new WinDialogParam(
                            11)
                            .setTitleTxt("没有打开网络")
                            .setMsgTxt("请退出重进" + WinBase.getAppnameString())
                            .setOkBtnTxt(getString(R.string.ok))
                            .setOnOK(new Runnable() {
                                @Override
                                public void run() {
                                    WinFragmentActivityManager.exitAPP();
                                }
                            })).show();
                } else {
                    List<String> navis = NaviHelper.getInstance(mActivity)
                            .getAllNaviAddrs();
                    // Addresses that are already saved skip the network fetch entirely.
                    if (!UtilsCollections.isEmpty(navis)) {
                        dispose();
                        startInitiator();
                    }
                }
            }
        }).subscribeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Long>() {
            @Override
            public void accept(Long aLong) throws Exception {
                // Each tick issues a fresh request; polling goes on until a reply disposes it or
                // the ten ticks run out.
                loadNavi();
            }
        });
        String dataFromUrl = getIntent().getStringExtra("dataFromUrl");
        if (dataFromUrl != null) {
            Map<String, String> map = UtilsStringUrl.getParamsMapFromUri(dataFromUrl);
            // Only the treecode parameter is used; if it is absent, map.get returns null and that
            // null is passed on.
            if (map != null) UtilsSharedPreferencesCommonSetting.setAdvertTreecode(map.get("treecode"));
        }
    }

    @Override
    protected boolean enableSliding() {
        return false;
    }

    private void loadNavi() {
        ParserManager naviParserManager = new ParserManager();
        naviParserManager.addListener(new IParserListener() {

            @Override
            public void onResult(int type, Response response, String key) {
                WinLog.t();
                switch (type) {
                    // -1 is the request type that loadNavi passes to getInfo, so this case
                    // receives the navigation replies.
                    case -1:

                        // The flag makes the first reply win: that reply stops polling and hides
                        // the progress dialog before anything else is done.
                        if (!mNaviLoaded) {
                            mNaviLoaded = true;
                            dispose();
                            hideProgressDialog();
                            WinLog.t();
                            // Exceptions here are logged and a dialog whose OK exits is shown,
                            // because mNaviLoaded is already set and polling has stopped.
                            try {
                                // Error code 0 means success: the content is saved as the
                                // navigation model, error codes are initialised, and startup
                                // continues.
                                if (response.mError == 0) {
                                    NaviHelper.getInstance(mActivity).saveNaviModel(
                                            response.mContent);
                                    WinLog.t();
                                    DataSrcManager.getInstance().initErrorCode();
                                    startInitiator();
                                } else {
                                    WinLog.t();
                                    // Under the UAT condition, a failed fetch opens the navigation
                                    // address with an ACTION_VIEW intent and exits instead of
                                    // showing a dialog.
                                    if (UtilsConfigProperties.isUatCondition()) {
                                        Intent intent = new Intent();
                                        intent.setAction(Intent.ACTION_VIEW);
                                        Uri url = Uri.parse(UtilsConfigProperties.getNaviAddress());
                                        intent.setData(url);
                                        startActivity(intent);
                                        WinFragmentActivityManager.exitAPP();
                                    } else {
                                        StartFragmentActivity.this.createDialog(new WinDialogParam(
                                                11)
                                                .setTitleTxt("连接后台失败")
                                                .setMsgTxt("请退出重进" + WinBase.getAppnameString())
                                                .setOkBtnTxt(getString(R.string.ok))
                                                .setOnOK(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        WinFragmentActivityManager.exitAPP();
                                                    }
                                                })).show();
                                    }
                                }
                            } catch (Exception ex) {
                                WinLog.e(ex);
                                StartFragmentActivity.this.createDialog(new WinDialogParam(
                                        11)
                                        .setTitleTxt("连接后台失败")
                                        .setMsgTxt("请退出重进" + WinBase.getAppnameString())
                                        .setOkBtnTxt(getString(R.string.ok))
                                        .setOnOK(new Runnable() {
                                            @Override
                                            public void run() {
                                                WinFragmentActivityManager.exitAPP();
                                            }
                                        })).show();
                            }
                        }
                        break;
                }
            }
        });
        WinLog.t();
        String naviUrl = UtilsConfigProperties.getNaviAddress();
        showProgressDialog("连接后台");
        // Type -1 ties this request's reply to the listener's -1 case.
        naviParserManager.getInfo(-1, naviUrl, null, false);
        // Kept so that onDestroy can detach the listener even if no reply ever arrives.
        mNaviParserManager.add(naviParserManager);
    }


    @Override
    public void onFragmentFinished(Class<?> cls, Object... params) {
        WinLog.t();
    }

    private void dispose() {
        // Nulls the field after disposing, so repeated calls from the several stop paths do
        // nothing.
        if (mDisponse != null && !mDisponse.isDisposed()) {
            mDisponse.dispose();
            mDisponse = null;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        dispose();
        // Detaches the listener of every manager, including those from polls still waiting for a
        // reply.
        for (ParserManager pm : mNaviParserManager) {
            if (pm != null)
                pm.removeListener();
        }
    }
}
