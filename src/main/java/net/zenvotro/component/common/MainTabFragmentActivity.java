package net.zenvotro.component.common;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import net.zenvotro.component.R;
import net.zenvotro.component.Const;
import net.zenvotro.component.activity.FCNotFoundFragment;
import net.zenvotro.component.authenticator.AuthorityMgr;
import net.zenvotro.component.libadapter.hxhelper.PageTypeConstant;
import net.zenvotro.component.libadapter.nimhelper.entiy.ChatProtocolEntity;
import net.zenvotro.component.libadapter.qcloud.WinQCloudHelper;
import net.zenvotro.component.libadapter.windebug.WinDebugHelper;
import net.zenvotro.component.libadapter.winframe.WinFrameHelper;
import net.zenvotro.component.libadapter.winim.IWinChatIF;
import net.zenvotro.component.libadapter.winim.ImChatInfo;
import net.zenvotro.component.libadapter.winim.WinChatParserHelper;
import net.zenvotro.component.libadapter.winpkgusagestatus.WinPkgUsageStatusHelper;
import net.zenvotro.component.libadapter.winretail.WinRetailHelper;
import net.zenvotro.component.libadapter.winupgrade.INeedForceUpgrade;
import net.zenvotro.component.libadapter.winupgrade.WinUpgradeHelper;
import net.zenvotro.component.naviengine.NaviEngine;
import net.zenvotro.component.naviengine.NaviEngineBase;
import net.zenvotro.component.naviengine.NaviTreecodeJump;
import net.zenvotro.component.resmgr.db.TreeCodeRecord;
import net.zenvotro.component.resmgr.image.ISimpleImageLoaderCallback;
import net.zenvotro.component.resmgr.image.ResourceImageHelper;
import net.zenvotro.component.resmgr.image.SingleImageLoader;
import net.zenvotro.component.resmgr.object.ResourceLoader;
import net.zenvotro.component.resmgr.object.ResourceObjBase;
import net.zenvotro.component.resmgr.object.ResourceObjData;
import net.zenvotro.component.resmgr.object.ResourceObject;
import net.zenvotro.component.resmgr.utils.UtilsGetResTitleOrActionName;
import net.zenvotro.component.xmlparser.FcFvXMLManager;
import net.zenvotro.winbase.Project;
import net.zenvotro.winbase.WinBase;
import net.zenvotro.winbase.db.NotExistInDBException;
import net.zenvotro.winbase.libadapter.winconfig.WinLibInitHelper;
import net.zenvotro.winbase.libadapter.winimageloader.ImageManager;
import net.zenvotro.winbase.utils.UtilsCollections;
import net.zenvotro.winbase.utils.UtilsMultiDex;
import net.zenvotro.winbase.utils.UtilsScreen;
import net.zenvotro.winbase.utils.UtilsSharedPreferencesCommonSetting;
import net.zenvotro.winbase.winlog.WinLog;
import net.zenvotro.wingui.winactivity.WinStatBaseActivity;
import net.zenvotro.wingui.windialog.WinDialogParam;
import net.zenvotro.wingui.windot.WinDot;

import org.json.JSONException;

public class MainTabFragmentActivity extends WinStatBaseActivity {

    private LinearLayout mTabContainer;

    private List<TabInfo> mTabList = new ArrayList<TabInfo>();

    /**
     * -1 means no tab has been shown yet.
     */
    private int mCurrentTabIndex = -1;

    protected MainTabFragmentActivity mActivity;

    protected ResourceObject mResObj;

    protected String mTreeCode;

    private static final int DEFAULT_TABPAGE_INDEX = 0;

    /** The resource loader. */
    private ResourceLoader mResLoader;

    /** Is upload 161 message or not. */
    private boolean mIsUpload161 = false;

    /** Is upload 162 message or not. */
    private boolean mIsUpload162 = false;

    private boolean mInitFinished = false;

    /**
     * Set when ACTION_SHOW_PAGE arrives before the tabs are built.
     */
    private boolean mDelayShowPage = false;

    @Override
    protected boolean enableSliding() {
       return false;
    }

    /**
     * Does nothing when the debug helper returns no class.
     */
    private void debugFragment() {
        Class<?> debugCatalogActivity = WinDebugHelper.getDebugCatalogFragment();
        if (debugCatalogActivity != null) {
            Intent intent = new Intent(mActivity, debugCatalogActivity);
            NaviEngine.doJumpForward(mActivity, intent);
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before any content is set.
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);

        WinLog.s();

        super.onCreate(savedInstanceState);
        setContentView(R.layout.component_maintabacvt_layout);
        WinBase.setMainTabActivity(this);

        mTabContainer = (LinearLayout)findViewById(R.id.component_maintab_bottom_layout);

        mTabContainer.removeAllViews();

        IntentFilter ifr = new IntentFilter();
        ifr.addAction("NEW_MSG_COMMING");
        ifr.addAction("MSG_ACTIVITY_OPENED");
        ifr.addAction("MSG_UPLOAD_161");
        ifr.addAction("MSG_UPLOAD_162");
        ifr.addAction("UPGRADE_APP");
        ifr.addAction("ANDFIX_UPGRADE_APP");
        ifr.addAction("ACTION_SHOW_HOME");
        ifr.addAction("ACTION_SHOW_PAGE");
        ifr.addAction("ACTION_SHOW_LEFTTAB");
        ifr.addAction("MSG_LOGOUT");
        ifr.addAction("MSG_LOGOUT_AND_FINISH_MAINTAB");
        ifr.addAction("fenvitra.net.zenvotro.action.START_DEBUG_ACTIVITY");
        ifr.addAction("fenvitra.net.zenvotro.action.START_DOWNLOAD_ACTIVITY");
        ifr.addAction("fenvitra.net.zenvotro.action.ACTION_FORCE_LOGOUT");
        ifr.addAction("download_complete_app");

        // Registered before loading starts, so a show-page request during the load is caught and
        // deferred.
        LocalBroadcastManager.getInstance(this).registerReceiver(mReceiver, ifr);

        WinLibInitHelper.mainActivityOnCreate(this);

        mActivity = MainTabFragmentActivity.this;

        // clean memory cache.
        ImageManager.getInstance().clearMemoryCache();

        Intent intent = this.getIntent();
        String ptreeCode = null;
        boolean useCache = false;
        if (intent != null) {
            Bundle bundle = intent.getBundleExtra("bundledata");
            if (bundle != null) {
                mTreeCode = bundle.getString("treecode");
                ptreeCode = bundle.getString("ptreecode");
                String cache = bundle.getString("cache");
                // Cache "1" forces a reload without cache. Any other value, or none, uses the
                // cache.
                if (!"1".equals(cache)) {
                    useCache = true;
                } else {
                    useCache = false;
                }
            } else {
                // if no data in intent, show default page from home.
                mTreeCode = ResourceObjBase.getRootTreeCode();
                useCache = true;
            }
        }

        showProgressDialog();

        mResLoader = new ResourceLoader(mActivity.getApplicationContext(), mTreeCode, ptreeCode);
        mResLoader.setCanLoadRoot(true);
        mResLoader.setCallback(new ResourceLoader.IResourceDownloaderCallback() {

            @Override
            public void onResourceDownloadFinish(int errcode, ResourceObject resObj) {
                MainTabFragmentActivity.this.onResourceDownloadFinish(errcode, resObj);
            }
        });

        if (!useCache) {
            mResLoader.loadResourceObjectWithoutCache();
        } else {
            mResLoader.loadResourceObject();
        }

        WinLog.s();
    }

    /**
     * May run off the UI thread, so all UI work is posted. A failure shows an error dialog. Only a
     * result for this activity's treecode that has children builds the tabs.
     */
    protected void onResourceDownloadFinish(int errcode, ResourceObject resObj) {
        WinLog.t("err code is: " + errcode);
        WinLog.s();

        // check errcode is normal or not.
        if (errcode != 0) {

            runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    createDialog(new WinDialogParam(WinDialogParam.MESSAGE_NORMAL).setMsgTxt(getString(R.string.res_download_err_message))).show();
                }
            });

            hideProgressDialog();
            return;
        }
        else {
            WinLog.t();

            if (resObj != null && TextUtils.equals(mTreeCode, resObj.getTreeCode())) {
                this.mResObj = resObj;

                // check the ro have child or not.
                if (!UtilsCollections.isEmpty(this.mResObj.getAllChilds())) {

                    WinLog.t();

                    runOnUiThread(new Runnable() {

                        @Override
                        public void run() {
                            onLoadJobComplete();
                            hideProgressDialog();

                            WinLog.s();
                        }
                    });
                } else {
                    hideProgressDialog();
                }
            } else {
                hideProgressDialog();
            }

            WinLog.t();

            WinLog.s();
            return;
        }
    }

    private void showFcNotFoundFragment(TabInfo tb, String treeCode) {
        FCNotFoundFragment fcf = new FCNotFoundFragment();
        tb.fragment = fcf;
        tb.fragment.setTreeCode(treeCode);
    }

    /**
     * Rebuilds every tab from the children of mResObj. A child whose resource is not in the DB, or
     * whose fragment class cannot be loaded or created, is skipped. Indices in mTabList can
     * therefore differ from child positions.
     */
    protected void onLoadJobComplete() {

        WinLog.s();

        mTabContainer.removeAllViews();
        mTabList.clear();
        ResourceObject resObj;
        if (mResObj != null) {
            ArrayList<String> allChilds = mResObj.getAllChilds();
            if (UtilsCollections.isEmpty(allChilds)) {
                return;
            }
            for (int i = 0; i < allChilds.size(); i++) {
                WinLog.t();
                try {
                    WinLog.t();
                    resObj = ResourceObject.get(allChilds.get(i));
                }
                catch (NotExistInDBException ex) {
                    WinLog.e(ex);
                    continue;
                }
                catch (JSONException ex) {
                    WinLog.e(ex);
                    continue;
                }
                WinLog.t();

                String nor = ResourceImageHelper.getImageUrl(resObj, ResourceImageHelper.ResourceImageType.action_normal);
                String prs = ResourceImageHelper.getImageUrl(resObj, ResourceImageHelper.ResourceImageType.action_pressed);

                TabInfo tabinfo = new TabInfo(nor, prs, UtilsGetResTitleOrActionName.getActionText(resObj));

                // set the dot which the message count.
                if (resObj != null) {
                    ResourceObjData rod = resObj.getResData();
                    if (rod != null) {
                        String msgtype = rod.getProductCode();
                        WinLog.t("product code=" + msgtype);

                        // Product code "2" marks a tab that shows the unread chat count.
                        if (msgtype.equals("2")) {
                            tabinfo.setCountable();
                        }

                    }
                }

                WinLog.t();

                String fc = resObj.getFCCode();
                String fv = resObj.getFVCode();
                String fragmentname = FcFvXMLManager.getInstance().getFragment(fc, fv);
                Class<?> cls;

                try {
                    // fragment not been definied in xml
                    if (TextUtils.isEmpty(fragmentname)) {
                        showFcNotFoundFragment(tabinfo, allChilds.get(i));
                    }
                    else {
                        cls = Class.forName(fragmentname);
                        if (cls != null) {
                            tabinfo.fragment = (WinResBaseFragment) cls.newInstance();
                            tabinfo.fragment.setTreeCode(allChilds.get(i)).setEnableBG(true).setEnableTip(true).setEnableTitle(true);
                        }
                        else {
                            showFcNotFoundFragment(tabinfo, allChilds.get(i));
                        }
                    }

                }
                catch (ClassNotFoundException ex) {
                    WinLog.e(ex);
                    continue;
                }
                catch (InstantiationException ex) {
                    WinLog.e(ex);
                    continue;
                }
                catch (IllegalAccessException ex) {
                    WinLog.e(ex);
                    continue;
                }

                tabinfo.treecode = resObj.getTreeCode();

                mTabList.add(tabinfo);
            }

            WinLog.t();

            // Starts the tab choice. The first tab whose resource default is "1" wins. Otherwise,
            // or if that tab is index 0, or if a show-page request came before init, the saved
            // index is used. An out-of-range result becomes 0. Example with four tabs: default at
            // 2 gives 2. Default at 0 with saved 3 gives 3. Saved 7 gives 0.
            int pagenumber = 0;

            if (!UtilsCollections.isEmpty(mTabList)) {
                for (int j = 0; j < mTabList.size(); j++) {
                    TabInfo tabinfo = mTabList.get(j);
                    String sindex = null;
                    try {
                        ResourceObjData tabResData = ResourceObject.get(tabinfo.treecode).getResData();
                        sindex = tabResData != null ? tabResData.getDefault() : null;
                        if ("1".equals(sindex)) {
                            pagenumber = j;
                            break;
                        }

                    }
                    catch (NotExistInDBException ex) {
                        WinLog.e(ex);
                    }
                    catch (JSONException ex) {
                        WinLog.e(ex);
                    }
                }

                if (!UtilsCollections.isEmpty(mTabList) && mTabList.size() <= pagenumber || pagenumber < 0) {
                    pagenumber = 0;
                }
            }

            WinLog.t();

            if (pagenumber == 0 || mDelayShowPage) {
                pagenumber = UtilsSharedPreferencesCommonSetting.getMainActivityCurrentTabIndex();
            }
            if (pagenumber >= 0 && pagenumber < mTabList.size()) {

            } else {
                pagenumber = 0;
            }

            if (!UtilsCollections.isEmpty(mTabList)) {
                for (int i = 0; i < mTabList.size(); i++) {

                    final TabInfo tabinfo = mTabList.get(i);

                    // A tab without a fragment or view gets no button. The click index still
                    // refers to its position in mTabList.
                    if (tabinfo.fragment == null || tabinfo.tabview == null) {
                        continue;
                    }

                    mTabContainer.addView(tabinfo.tabview);

                    final int index = i;
                    tabinfo.tabview.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            // Auth check.
                            if (AuthorityMgr.getsAuthInstance().authCheck(tabinfo.treecode)) {
                                tabinfo.handle8Hits();
                                showCurrentPage(index);
                            }

                        }
                    });

                }

                showCurrentPage(pagenumber);

            }

            setTabBadge();

            // Set before the follow-up jumps so that ACTION_SHOW_PAGE from now on switches tabs at
            // once.
            mInitFinished = true;

            // add for advert process.
            String adtreecode = UtilsSharedPreferencesCommonSetting.getAdvertTreeCode();
            if (!TextUtils.isEmpty(adtreecode)) {
                NaviTreecodeJump naviTreecodeJump = new NaviTreecodeJump(this);
                naviTreecodeJump.setCanLoadRoot(true);

                WinLog.t();
                naviTreecodeJump.doJump(adtreecode);

                // clear the key value for advertback.
                UtilsSharedPreferencesCommonSetting.setAdvertTreecode("");
            } else {

                String adtvid = UtilsSharedPreferencesCommonSetting.getAdvertTvVideoId();
                if (!TextUtils.isEmpty(adtvid)) {

                    WinQCloudHelper.toPlayerActivity(adtvid, mActivity, false);
                    // clear the key value for advertback.
                    UtilsSharedPreferencesCommonSetting.setAdvertTvVideoId("");
                } else {


                    ResourceObjData resData = mResObj.getResData();
                    boolean registerJust = UtilsSharedPreferencesCommonSetting.getBooleanValue(
                            "first_register_login", false);

                    // Only when the register-login flag is set and the root resource has a SAP
                    // code. The flag is reset before jumping.
                    if (resData != null && !TextUtils.isEmpty(resData.getSapCode()) && registerJust) {

                        UtilsSharedPreferencesCommonSetting.setBooleanValue(
                                "first_register_login", false);
                        NaviTreecodeJump naviTreecodeJump = new NaviTreecodeJump(this);
                        naviTreecodeJump.setCanLoadRoot(true);
                        naviTreecodeJump.doJump(resData.getSapCode());

                    } else {

                        //When create activity, show the page may broadcast from the other activity.
                        jumpToPageByIntent();
                        WinLog.t();
                        WinLog.s();
                    }

                }
            }

        }
    }

    /**
     * Reads the top-level extras, not the "bundledata" bundle. When key_page_type is missing it is
     * -1, and nothing happens.
     */
    private void jumpToPageByIntent() {
        Intent intent = this.getIntent();
        Bundle bundle = intent.getExtras();


        if (bundle != null) {
            int pageType = bundle.getInt("key_page_type", -1);
            switch (pageType) {
                case PageTypeConstant.JUMP_ORDER_INFO:
                case PageTypeConstant.JUMP_TO_ORDER_PAY_COMPLETE:
                case PageTypeConstant.JUMP_TO_30_ORDER:
                    // The order page depends on which project variant is running. Variants not
                    // listed here do nothing.
                    Intent mintent = new Intent();
                    if(Project.isWinretaildealer())
                        WinRetailHelper.toRetailDealerOrderInfo(mActivity, mintent, bundle);
                    else if(Project.isFenvitra())
                        WinRetailHelper.toRetailSalerOrderInfo(mActivity, mintent, bundle);
                    else if(Project.isWinretailsr())
                        WinRetailHelper.toRetailLsrOrderInfo(mActivity, mintent, bundle);
                    else if (Project.isWinretailexpress())
                        WinRetailHelper.toRetailExpressOrderInfo(mActivity, mintent, bundle);
                    break;
                case PageTypeConstant.JUMP_TO_RETAIL_TV_PLAY:
                    String videoId = bundle.getString("key_Video_id");
                    WinQCloudHelper.toPlayerActivity(videoId, mActivity, false);
                    break;
                case PageTypeConstant.JUMP_TO_CHATACTIVITY:
                    String toChatUserName = bundle.getString("toChatUsername");
                    String chatClassName = bundle.getString("key_chat_classname");
                    // Without a chat class, the chat library opens a p2p or team chat by
                    // sessionType. Other session types, or no chat library, do nothing.
                    if (TextUtils.isEmpty(chatClassName)) {
                        String sessionType = bundle.getString("sessionType");
                        IWinChatIF chatLibHelper = WinChatParserHelper.getWinChatLibHelper();
                        if (chatLibHelper != null) {
                            ImChatInfo imChatInfo = new ImChatInfo();
                            imChatInfo.setUserHxId(toChatUserName);
                            imChatInfo.setEntity(new ChatProtocolEntity());
                            imChatInfo.setActivity(mActivity);
                            if ("p2p".equals(sessionType)) {
                                chatLibHelper.jumpChatActivity(imChatInfo);
                            } else if ("team".equals(sessionType)) {
                                chatLibHelper.startTeamChatting(imChatInfo);
                            }
                        }

                    } else {
                        try {
                            Class chatClass = Class.forName(chatClassName);
                            // With a chat class, the whole bundle goes to that activity, but only
                            // when a user name is present.
                            if (!TextUtils.isEmpty(toChatUserName)) {
                                Intent intent1 = new Intent();
                                if (chatClass != null) {
                                    intent1.setClassName(mActivity, chatClassName);
                                }
                                intent1.putExtras(bundle);
                                NaviEngine.doJumpForward(mActivity, intent1);
                            }
                        } catch (ClassNotFoundException e) {
                            WinLog.e(e);
                        }
                    }
                    break;
                case PageTypeConstant.JUMP_TO_OTHER_TVPAGE:
                    Intent otherTvIntent = new Intent();
                    String otherId = bundle.getString("key_other_id");
                    otherTvIntent.putExtra("user_code", otherId);
                    WinRetailHelper.toHuiTvMineOther(mActivity, otherTvIntent, null);
                    break;
                // Only the dealer variant handles this page type.
                case 7:
                    if (Project.isWinretaildealer()) {
                        Intent intent1 = new Intent();
                        WinRetailHelper.toDealerListRetail(mActivity, intent1, bundle);
                    }
                    break;
                case PageTypeConstant.JUMP_IN_STOCK_ORDERINFO:
                    // The bundle is forwarded with no target set on the intent.
                    Intent jumpIntent = new Intent();
                    jumpIntent.putExtras(bundle);
                    NaviEngine.doJumpForward(mActivity, jumpIntent);
                    break;
                case PageTypeConstant.JUMP_WEBVIEW:
                    Intent lanchIntent = new Intent();
                    WinRetailHelper.getBridgewebViewFragment(mActivity, lanchIntent, bundle);
                    break;
                default:
                    break;
            }
        }
    }

    private void setTabBadge() {

    }

    /**
     * Removing the callback keeps a late download result from reaching this destroyed activity.
     */
    @Override
    protected void onDestroy() {
        WinLog.t();

        if (mResLoader != null) {
            mResLoader.removeCallback();
        }

        // clean memory cache.
        ImageManager.getInstance().clearMemoryCache();
        ImageManager.getInstance().stop();


        LocalBroadcastManager.getInstance(this).unregisterReceiver(mReceiver);

        // Each tab unregisters its own unread receiver.
        for (TabInfo tabInfo : mTabList) {
            tabInfo.onDestroy();
        }

        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // A login result shows the current tab again through the same-index path.
        if (resultCode == RESULT_OK && requestCode == Const.LOGIN_REQUEST_CODE) {
            showCurrentPage(mCurrentTabIndex);
        }

        // Results go to every tab fragment, not only the visible one.
        if (!UtilsCollections.isEmpty(mTabList)) {
            for (TabInfo info : mTabList) {
                if (info != null && info.fragment != null)
                    info.fragment.onActivityResult(requestCode, resultCode, data);
            }
        }

        super.onActivityResult(requestCode, resultCode, data);

    }

    @Override
    protected void onPause() {
        WinLog.t();
        WinLog.s();

        super.onPause();
    }

    @Override
    protected void onResume() {
        WinLog.t();
        WinLog.s();

        WinUpgradeHelper.getWinUpgrade().checkForceUpgrade(this);

        WinLog.s();
        new UtilsMultiDex().onResume();
        WinLog.s();

        WinLog.t();
        super.onResume();

        refreshTabMessageCount();

        WinLog.s();
    }

    /**
     * The visible tab fragment gets the key first. mCurrentTabIndex is -1 until a tab has been
     * shown.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // no tab is shown yet.
        if (mCurrentTabIndex < 0 || mCurrentTabIndex >= mTabList.size()) {
            return super.onKeyDown(keyCode, event);
        }
        WinResBaseFragment mb = mTabList.get(mCurrentTabIndex).fragment;
        if (mb != null) {
            if (mb.onKeyDown(keyCode, event)) {
                return true;
            }
        }


        return super.onKeyDown(keyCode, event);
    }

    /**
     * Countable tabs update their dots from this local broadcast. It runs on every resume and
     * whenever a tab becomes countable.
     */
    private void refreshTabMessageCount() {
        IWinChatIF winChatLibHelper = WinChatParserHelper.getWinChatLibHelper();
        if (winChatLibHelper != null) {
            int unreadCount = winChatLibHelper.getUnreadCount();
            Intent intent = new Intent("CHAT_INCOME_NEW_MESSAGE");
            intent.putExtra("NIM_CLICK_MESSAGE_COUNT", unreadCount);
            LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
        }
    }

    /**
     * Back keeps the activity alive and only sends the task to the background.
     */
    @Override
    public void onBackPressed() {
        moveTaskToBack(true);
    }

    @Override
    protected void onNewIntent(Intent intent) {

        WinLog.t();
        WinLog.s();

        super.onNewIntent(intent);

        if (intent != null) {
            // Replaces the stored intent so jumpToPageByIntent reads the new extras.
            this.setIntent(intent);
            if (intent.getExtras() != null && intent.getExtras().containsKey("bundledata")) {

                Bundle bundle = intent.getExtras().getBundle("bundledata");
                String fcCode = null;
                if (bundle != null) {
                    fcCode = bundle.getString("fccode");
                }

                // An FC code selects the first tab with that FC and skips every other handling.
                if (fcCode != null) {
                    showPageByFC(fcCode);

                    WinLog.t();
                    return;
                }

            }

            jumpToPageByIntent();


            int index = intent.getIntExtra("pageIndex", -1);
            // A pageIndex of 0 counts as missing, the same as -1, so the saved index is used. For
            // example, pageIndex 0 with saved 2 shows tab 2.
            if (index <= 0) {
                index = UtilsSharedPreferencesCommonSetting.getMainActivityCurrentTabIndex();
            }
            if (index >= 0) {
                if (mTabList != null && index < mTabList.size()) {
                    showCurrentPage(index);
                }
            }

            WinLog.t();
            WinLog.s();
        }

    }

    /**
     * Tabs whose resource cannot be read are skipped; the first match wins.
     */
    private void showPageByFC(String fc) {
        if (!UtilsCollections.isEmpty(mTabList)) {
            for (int i = 0; i < mTabList.size(); i++) {
                TabInfo tabInfo = mTabList.get(i);
                ResourceObject ro;
                try {
                    ro = ResourceObject.get(tabInfo.treecode);
                    if (TextUtils.equals(ro.getFCCode(), fc)) {
                        showCurrentPage(i);
                        return;
                    }
                }
                catch (NotExistInDBException ex) {
                    WinLog.e(ex);
                }
                catch (JSONException ex) {
                    WinLog.e(ex);
                }

            }
        }
    }

    /**
     * Action of show page.
     */
    private void actionShowPage() {
        // Before the tabs exist, the request only sets a flag that onLoadJobComplete reads.
        if (mInitFinished) {
            showCurrentPage(UtilsSharedPreferencesCommonSetting.getMainActivityCurrentTabIndex());
        } else {
            // page not been created time.
            mDelayShowPage = true;
        }
    }

    /**
     * Receives the broadcast messages of the main tab page.
     */
    private BroadcastReceiver mReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                String action = intent.getAction();
                if (!TextUtils.isEmpty(action)) {
                    if (TextUtils.equals(action, "NEW_MSG_COMMING")) {
                        // nothing to do.
                    } else if (TextUtils.equals(action, "MSG_ACTIVITY_OPENED")) {
                        // nothing to do.
                    } else if (TextUtils.equals(action, "MSG_UPLOAD_161")) {
                        // Upload 161 message
                        onMsgUpload161();
                    } else if (TextUtils.equals(action, "MSG_UPLOAD_162")) {
                        // Upload 162 message
                        onMsgUpload162();
                    }  else if (TextUtils.equals(action, "ACTION_SHOW_HOME")) {
                        // nothing to do.
                    } else if (TextUtils.equals(action, "ACTION_SHOW_PAGE")) {
                        actionShowPage();
                    } else if (TextUtils.equals(action, "ACTION_SHOW_LEFTTAB")) {
                        // nothing to do.
                    } else if (TextUtils.equals(action, "UPGRADE_APP")) {
                        // upgrade app message.
                        onMsgUpgrade();
                    } else if (TextUtils.equals(action, "ANDFIX_UPGRADE_APP")) {
                        // upgrade app message.
                        onAndfixUpgrade();
                    } else if (TextUtils.equals(action, "MSG_LOGOUT")) {
                        WinLog.t();
                        // When the helper does not take the logout, a current tab marked as
                        // default switches to tab DEFAULT_TABPAGE_INDEX.
                        if (!WinLibInitHelper.handleLogout(mActivity)) {
                            if (!UtilsCollections.isEmpty(mTabList)) {
                                TabInfo tabInfo = mTabList.get(mCurrentTabIndex);
                                if (tabInfo != null) {
                                    try {
                                        ResourceObject ro = ResourceObject.get(tabInfo.treecode);
                                        ResourceObjData data = ro.getResData();
                                        if (data != null) {
                                            if (TextUtils.equals("1", data.getDefault())) {
                                                showCurrentPage(DEFAULT_TABPAGE_INDEX);
                                            }
                                        }
                                    }
                                    catch (NotExistInDBException ex) {
                                        WinLog.e(ex);
                                    }
                                    catch (JSONException ex) {
                                        WinLog.e(ex);
                                    }

                                }
                            }
                        }
                        WinLog.t();
                    } else if (TextUtils.equals(action, "MSG_LOGOUT_AND_FINISH_MAINTAB")) {
                        finish();
                    } else if (TextUtils.equals("fenvitra.net.zenvotro.action.START_DEBUG_ACTIVITY", action)) {
                        debugFragment();
                    } else if(TextUtils.equals("fenvitra.net.zenvotro.action.ACTION_FORCE_LOGOUT", action)) {
                        if (Project.isFenvitra()) {
                            WinRetailHelper.brandDealerManagerClear();
                        }

                        // Forced logout empties the treecode record table and the resource cache.
                        TreeCodeRecord treeCodeRecord = new TreeCodeRecord();
                        treeCodeRecord.clearTable();
                        ResourceObject.cleanAllCache();
                    } else if (TextUtils.equals("download_complete_app", action)) {
                        // Opens the downloaded file with whatever app handles its URI and MIME
                        // type from the extras.
                        Intent openIntent = new Intent(Intent.ACTION_VIEW);
                        Uri uri = intent.getParcelableExtra("uri");
                        String type = intent.getStringExtra("type");
                        openIntent.setDataAndType(uri, type);
                        openIntent.setAction(Intent.ACTION_VIEW);
                        NaviEngineBase.doJumpForward(mActivity, openIntent);
                    }
                }
            }
        }
    };


    /**
     * Handle the message of upgrade
     */
    private void onMsgUpgrade() {
        // The sync task starts only when no forced upgrade is required.
        WinUpgradeHelper.getWinUpgrade().checkUpgrade(this, new INeedForceUpgrade() {

            @Override
            public void needForceUpgrade(boolean needForceUpgrade) {
                if (!needForceUpgrade) {
                    WinFrameHelper.getFrameImpl().initSyncTask();
                }
            }
        });
    }

    private void onAndfixUpgrade() {
        WinLog.t();
        // If dont need upgrade, return false.
        boolean exitapp = WinUpgradeHelper.getWinUpgrade().andfixForceUpgrade(this);
        WinLog.t();

        // The app exits only when the hot-fix check reports that it must.
        if(exitapp) {
            // exit app.
            WinLog.t();
            exitAPP();
        }

    }


    /**
     * Upload msg.
     */
    private void onMsgUpload161() {
        // Uploads once per activity instance; later broadcasts are ignored.
        if (mIsUpload161 == false) {
            WinPkgUsageStatusHelper.upload(this, 161);
        }

        mIsUpload161 = true;
    }

    /**
     * Upload msg.
     */
    private void onMsgUpload162() {
        // Uploads once per activity instance; later broadcasts are ignored.
        if (mIsUpload162 == false) {
            WinPkgUsageStatusHelper.upload(this, 162);
        }

        mIsUpload162 = true;
    }

    /**
     * Tab fragments are added to the container lazily, on first show, and are then only hidden and
     * shown, never removed. The isAdded flag on TabInfo records that first add. An index outside
     * the tab list is ignored.
     */
    private void showCurrentPage(int pageNumber) {
        if (pageNumber < mTabList.size() && pageNumber >= 0) {
            // Reselecting the current tab only adds its fragment if it was never added, and marks
            // the tab view selected again.
            if (mCurrentTabIndex == pageNumber) {
                TabInfo toTabInfo = mTabList.get(pageNumber);
                FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                if (!toTabInfo.isAdded) {
                    transaction.add(R.id.component_maintab_fragment_container, toTabInfo.fragment).show(mTabList.get(mCurrentTabIndex).fragment).commitAllowingStateLoss();
                    toTabInfo.isAdded = true;
                }
                mTabList.get(pageNumber).tabview.setSelected(true);
            } else {
                FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                if (mCurrentTabIndex >= 0 && mCurrentTabIndex < mTabList.size()) {
                    TabInfo fromTabInfo = mTabList.get(mCurrentTabIndex);
                    if (fromTabInfo.isAdded) {
                        transaction.hide(fromTabInfo.fragment);
                    }
                    fromTabInfo.tabview.setSelected(false);
                }

                TabInfo toTabInfo = mTabList.get(pageNumber);

                if (!toTabInfo.isAdded) {
                    transaction.add(R.id.component_maintab_fragment_container, toTabInfo.fragment);
                    toTabInfo.isAdded = true;
                }
                // State loss is allowed because this runs from broadcasts, onNewIntent and
                // onActivityResult, which can come after the state is saved.
                transaction.show(toTabInfo.fragment).commitAllowingStateLoss();
                mCurrentTabIndex = pageNumber;
                toTabInfo.tabview.setSelected(true);

                // Hide and show do not resume a fragment, so onResume is called by hand. A
                // fragment added in this same transaction is not attached yet, because the commit
                // is asynchronous, so it is skipped.
                if (toTabInfo.fragment.isAdded())
                    toTabInfo.fragment.onResume();
            }

            // Storing the index lets onNewIntent, ACTION_SHOW_PAGE and the next start reopen the
            // same tab.
            UtilsSharedPreferencesCommonSetting.setMainActivityCurrentTabIndex(mCurrentTabIndex);
        }
    }

    /**
     * Holds one tab's fragment, bottom view, icon loaders and optional unread receiver.
     */
    private class TabInfo {

        WinResBaseFragment fragment;

        boolean isAdded;

        View tabview;

        private WinDot mWinDot;

        private BroadcastReceiver mMsgReceiver;

        String treecode;

        // ------------------------

        private static final int HIT_LIMIT = 8;

        private static final long GAP_MILISEC = 4000;

        long[] hits = new long[HIT_LIMIT];


        /**
         * Keeps the times of the last HIT_LIMIT authorized taps on this tab: the oldest is
         * dropped, the newest goes last. When the oldest of the eight is less than GAP_MILISEC
         * old, eight taps came within four seconds and the debug password prompt opens. For
         * example, taps at 0, 500, … 3500 ms give hits[0] = 0 > 3500 - 4000, so the prompt shows.
         * The array is not reset after that.
         */
        public void handle8Hits() {
            System.arraycopy(hits, 1, hits, 0, hits.length - 1);
            hits[hits.length - 1] = SystemClock.uptimeMillis();
            if (hits[0] > SystemClock.uptimeMillis() - GAP_MILISEC) {

                final EditText sEditText = new EditText(mActivity);

                AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
                builder.setTitle(R.string.dbg_enter_pwd);
                builder.setView(sEditText);
                builder.setNegativeButton(R.string.dbg_cancel, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                builder.setPositiveButton(R.string.dbg_define, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The trimmed input must equal the dbg_pwd string resource.
                        if (mActivity.getString(R.string.dbg_pwd).equals(sEditText.getText().toString().trim())) {
                            debugFragment();
                        }
                    }
                });
                AlertDialog dialog = builder.create();
                dialog.setCanceledOnTouchOutside(false);
                dialog.show();
            }
        }

        Bitmap normal = null;

        Bitmap press = null;

        SingleImageLoader norloader = new SingleImageLoader();

        SingleImageLoader prsloader = new SingleImageLoader();

        ISimpleImageLoaderCallback norcallback = new ISimpleImageLoaderCallback() {

            @Override
            public void onLoadImageComplete(Bitmap loadedImage) {
                WinLog.t(treecode);
                normal = loadedImage;

                setTabImageView();
            }
        };

        ISimpleImageLoaderCallback prscallback = new ISimpleImageLoaderCallback() {

            @Override
            public void onLoadImageComplete(Bitmap loadedImage) {
                WinLog.t(treecode);
                press = loadedImage;

                setTabImageView();
            }
        };

        void setTabImageView() {

            runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    // update the tab only when both pictures are loaded or both are missing.

                    if ((normal != null || press == null) && (normal == null || press != null)) {

                        Bitmap normalBitmap = normal;
                        Bitmap pressedBitmap = press;

                        int mdensity = UtilsScreen.getScreenDpi(mActivity);

                        Drawable normalDrawable;
                        if (normalBitmap != null) {
                            // Giving the bitmap the screen density makes BitmapDrawable draw it at
                            // its pixel size, without density scaling.
                            normalBitmap.setDensity(mdensity);
                            normalDrawable = new BitmapDrawable(getResources(), normalBitmap);
                        }
                        else {
                            normalDrawable = getResources().getDrawable(R.drawable.component_ic_tab_more_nor);
                        }

                        Drawable pressDrawable;
                        if (pressedBitmap != null) {
                            pressedBitmap.setDensity(mdensity);
                            pressDrawable = new BitmapDrawable(getResources(), pressedBitmap);
                        }
                        else {
                            pressDrawable = getResources().getDrawable(R.drawable.component_ic_tab_mor_prs);
                        }

                        StateListDrawable sStatelistDrawable = new StateListDrawable();
                        int selected = android.R.attr.state_selected;
                        if (pressDrawable != null) {
                            // StateListDrawable picks the first state that matches, so the
                            // selected image must be added before the catch-all not-selected one.
                            // The negative attribute means "not selected".
                            sStatelistDrawable.addState(new int[] { selected }, pressDrawable);
                        }
                        if (normalDrawable != null) {
                            sStatelistDrawable.addState(new int[] { -selected }, normalDrawable);
                        }
                        ImageView iv = (ImageView)tabview.findViewById(R.id.component_maintab_tab_imageview);
                        iv.setImageDrawable(sStatelistDrawable);
                    }

                }
            });


        }

        /**
         * The view is inflated without a parent, so layout params are set here. Weight 1 shares
         * the spare bar width equally among tabs.
         */
        TabInfo(String nor, String prs, String actionText) {

            LayoutInflater inflater = (LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            tabview = inflater.inflate(R.layout.component_maintab_bottom_tab_layout, null);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                    1.0f);
            tabview.setLayoutParams(lp);

            mWinDot = (WinDot)tabview.findViewById(R.id.wdUnreadMessge);

            if (!TextUtils.isEmpty(nor)) {
                norloader.loadImageByUrl(nor, null, null, norcallback);
            }
            if (!TextUtils.isEmpty(prs)) {
                prsloader.loadImageByUrl(prs, null, null, prscallback);
            }
            setTabImageView();
            TextView tv = (TextView)tabview.findViewById(R.id.component_maintab_tab_textview);
            tv.setText(actionText);

        }

        /**
         * Drops the loader callbacks and unregisters the unread receiver. A failure to unregister
         * is only logged.
         */
        public void onDestroy() {
            norcallback = null;
            prscallback = null;
            prsloader = null;
            norloader = null;

            try {
                if (mMsgReceiver != null) {
                    LocalBroadcastManager.getInstance(MainTabFragmentActivity.this).unregisterReceiver(mMsgReceiver);
                    mMsgReceiver = null;
                }
            }
            catch (Exception ex) {
                WinLog.e(ex);
            }
        }

        /**
         * Safe to call more than once; the receiver is registered only the first time. It then
         * asks for a current count.
         */
        public void setCountable() {

            if (mMsgReceiver != null) {
                return;
            }

            mMsgReceiver = new BroadcastReceiver() {

                @Override
                public void onReceive(Context context, Intent intent) {
                    if (intent != null) {
                        String action = intent.getAction();
                        if (!TextUtils.isEmpty(action)) {
                            if (TextUtils.equals(action, "CHAT_INCOME_NEW_MESSAGE")) {
                                int num = intent.getIntExtra("NIM_CLICK_MESSAGE_COUNT", 0);
                                mWinDot.setWinCount(num);
                            }
                        }
                    }
                }
            };

            IntentFilter ifr = new IntentFilter();

            ifr.addAction("CHAT_INCOME_NEW_MESSAGE");

            LocalBroadcastManager.getInstance(MainTabFragmentActivity.this).registerReceiver(mMsgReceiver, ifr);

            // update the number of message.
            refreshTabMessageCount();

        }

    }

}
