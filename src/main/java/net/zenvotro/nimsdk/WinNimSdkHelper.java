/*
 * Wraps the NIM SDK and its UI kit for the app, covering SDK setup, login, logout,
 * incoming-message notifications and jumps into chat screens. The constructor takes the
 * application context, opens the login preferences, registers a contacts-sync receiver and creates
 * the notifier. initImSdk must run before loginIm, because it creates the launch-intent receiver
 * that loginIm registers and logoutIm unregisters. initImSdk also initialises NIMClient with any
 * credentials a previous login saved. The message observer compares each sender with the own and
 * chatting accounts held in NimCache to decide whether IMNotifier shows a notification.
 */
package net.zenvotro.nimsdk;

import android.content.Context;
import android.content.IntentFilter;
import android.support.annotation.Keep;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;

import com.netease.nim.uikit.NimUIKit;
import com.netease.nim.uikit.cache.TeamDataCache;
import com.netease.nim.uikit.contact.core.query.PinYin;
import com.netease.nim.uikit.custom.DefaultUserInfoProvider;
import com.netease.nim.uikit.mixpush.ApnsPushContentProvider;
import com.netease.nim.uikit.session.viewholder.MsgViewHolderThumbBase;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.SDKOptions;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.team.model.Team;

import java.util.ArrayList;
import java.util.List;

import net.zenvotro.component.libadapter.winim.IMequestCallback;
import net.zenvotro.component.libadapter.winim.ImChatInfo;
import net.zenvotro.component.resmgr.object.ResourceObjBase;
import net.zenvotro.component.resmgr.object.ResourceObject;
import net.zenvotro.nimsdk.notifier.IMNotifier;
import net.zenvotro.nimsdk.receiver.DispatchLanchIntentReceiver;
import net.zenvotro.nimsdk.receiver.SyncContactsDataCompletedReceiver;
import net.zenvotro.nimsdk.session.NimLocationProvider;
import net.zenvotro.nimsdk.session.SessionHelper;
import net.zenvotro.nimsdk.utils.SystemUtil;
import net.zenvotro.winbase.WinBase;
import net.zenvotro.winbase.utils.UtilsSharedPreferences;
import net.zenvotro.winbase.utils.UtilsSharedPreferencesCommonSetting;
import net.zenvotro.winbase.winlog.WinLog;

@Keep
public class WinNimSdkHelper {
    private Context mContext;
    private UtilsSharedPreferences mPreferences;
    private SyncContactsDataCompletedReceiver mSyncCompletedreceiver;
    private DispatchLanchIntentReceiver mLanchIntentReceiver;
    private IMNotifier mImNotifier;

    /**
     * Uses the application context rather than an activity. The sync receiver goes to the local
     * broadcast manager, so only in-process broadcasts with that action reach it.
     */
    public WinNimSdkHelper() {
        mContext = WinBase.getApplicationContext();
        mPreferences = new UtilsSharedPreferences(mContext, WinNimConstant.IM_LOGIN_INFO_SP);
        mSyncCompletedreceiver = new SyncContactsDataCompletedReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("fenvitra.net.zenvotro.action.ACTION_SYNC_CONTACT_COMPLETED");
        LocalBroadcastManager.getInstance(mContext).registerReceiver(mSyncCompletedreceiver, filter);
        mImNotifier = new IMNotifier(mContext);
    }

    /**
     * getLoginInfo returns saved credentials, or null when none are stored. The message observer
     * is registered in every process. Pinyin setup and UI kit setup run only in the main process.
     */
    public void initImSdk(Context context){
        NIMClient.init(context.getApplicationContext(), getLoginInfo(), getOption());
        observerReceiveMsg(true);
        mLanchIntentReceiver = new DispatchLanchIntentReceiver();
        NimCache.setContext(context);

        if (inMainProcess()) {
            WinLog.t();
            PinYin.init(mContext);
            PinYin.validate();
            initUIKit();
        }
        WinLog.t("initImSdk end");
    }

    private void initUIKit() {
        NimUIKit.init(mContext);
        // 设置地理位置提供者
        NimUIKit.setLocationProvider(new NimLocationProvider());

        // 会话窗口的定制初始化。
        SessionHelper.init();

        // 注册自定义推送消息处理
        NimUIKit.customPushContentProvider(new ApnsPushContentProvider());
    }

    /**
     * Treats the process whose name equals the package name as the main process. A secondary
     * process, whose name carries a suffix after the package name, does not match.
     */
    public boolean inMainProcess() {
        String packageName = mContext.getPackageName();
        String processName = SystemUtil.getProcessName(mContext);
        return packageName.equals(processName);
    }

    /**
     * 注册/注销网易云信SDK消息
     */
    private void observerReceiveMsg(boolean register) {
        WinLog.t("observerReceiveMsg = " + register);
        // Only the last message of each batch decides whether to notify, but the whole batch is
        // handed to IMNotifier.
        Observer<List<IMMessage>> incomingMessageObserver =
                new Observer<List<IMMessage>>() {
                    @Override
                    public void onEvent(List<IMMessage> messages) {
                        int currsize = messages.size();
                        IMMessage imMessage = messages.get(currsize - 1);
                        String sessionId = imMessage.getSessionId();
                        SessionTypeEnum sessionType = imMessage.getSessionType();

                        // 免打扰的群不显示通知
                        if (sessionType == SessionTypeEnum.Team) {
                            Team teamById = TeamDataCache.getInstance().getTeamById(sessionId);
                            if (teamById != null && teamById.mute()) {
                                return;
                            }
                        }

                        String fromAccount = imMessage.getFromAccount();
                        String account = NimCache.getAccount();
                        String chattingAccount = NimCache.getChattingAccount();
                        // Checks run in order. Own messages are dropped, and no active chat means
                        // notify. A message in the open session, or from the account being chatted
                        // with, is dropped. When the chatting account is "all", the message is
                        // dropped only while the HuiLiao tab is selected. Every other case
                        // notifies.
                        if (fromAccount.equals(account)) {
                            // 自己发的不通知
                            return;
                        } else if (TextUtils.isEmpty(chattingAccount)) {
                            // 当前不在聊天中，直接通知
                        } else if (sessionId.equals(chattingAccount)) {
                            // 在当前session内
                            return;
                        } else if(fromAccount.equals(chattingAccount)) {
                            return;
                        } else if ("all".equals(chattingAccount)) {

                            if (isHuiLiaotTab()) {
                                return;
                            }
                        }
                        mImNotifier.onNewMesg(messages);
                    }
                };
        NIMClient.getService(MsgServiceObserve.class).observeReceiveMessage(incomingMessageObserver, register);
    }

    /**
     * Finds the position of the child whose FC code is FC_RETAIL_HUILIAO under the resource root
     * and compares it with the saved current tab index. For example, if that child is at index 2
     * and the saved index is 2, this returns true. It returns false when no child has that code.
     */
    private boolean isHuiLiaotTab() {
        int mainActivityCurrentTabIndex = UtilsSharedPreferencesCommonSetting.getMainActivityCurrentTabIndex();
        ArrayList<ResourceObject> childsNood = ResourceObject.getChildsNood(ResourceObjBase.getRootTreeCode());
        boolean result = false;
        for(int i=0; i< childsNood.size(); i++) {
            ResourceObject resourceObject = childsNood.get(i);
            String fccode = resourceObject.getFCCode();
            if ("FC_RETAIL_HUILIAO".equals(fccode)) {
                result = i == mainActivityCurrentTabIndex;
                break;
            } else {
                WinLog.t();
            }
        }
        return result;
    }

    /**
     * On success the caller's callback runs first. Then the lower-cased account goes to NimCache
     * and to preferences along with the password, which getLoginInfo reads at the next initImSdk.
     */
    public void loginIm(final String userName,final String pwd, final IMequestCallback callback){
        WinLog.t("loginIm >>>>");
        final LoginInfo loginInfo = new LoginInfo(userName, pwd);
        NimUIKit.doLogin(loginInfo, new RequestCallback<LoginInfo>() {
            @Override
            public void onSuccess(LoginInfo loginInfo) {
                WinLog.t("loginIm onSuccess>>>>");
                callback.onSuccess();
                NimCache.setAccount(userName.toLowerCase());
                mPreferences.writeStringValue(WinNimConstant.IM_ACCOUNT,userName.toLowerCase());
                mPreferences.writeStringValue(WinNimConstant.IM_PWD,pwd);

                IntentFilter filter = new IntentFilter();
                filter.addAction(WinNimConstant.NOTIFICATION_ACTION);
                // Unregistering first stops repeated logins from registering the same receiver
                // twice, which would deliver each broadcast twice. mLanchIntentReceiver is only
                // created in initImSdk.
                LocalBroadcastManager.getInstance(mContext).unregisterReceiver(mLanchIntentReceiver);
                LocalBroadcastManager.getInstance(mContext).registerReceiver(mLanchIntentReceiver,filter);
            }
            @Override
            public void onFailed(int i) {
                WinLog.t("loginIm onFailed code =" + i);
                callback.onFailed(i);
            }
            @Override
            public void onException(Throwable throwable) {
                callback.onException(throwable);
                throwable.printStackTrace();
            }
        });
    }

    /**
     * The null check covers a logout without a prior initImSdk. The saved account and password in
     * preferences are left untouched here.
     */
    public void logoutIm(){
        WinLog.t("logoutIm >>>>");
        NIMClient.getService(AuthService.class).logout();
        NimUIKit.clearCache();
        if (mLanchIntentReceiver != null) {
            LocalBroadcastManager.getInstance(mContext).unregisterReceiver(mLanchIntentReceiver);
        }
    }

    //跳转聊天界面
    public void jumpChatActivity(ImChatInfo imChatInfo){
        SessionHelper.jumpChatActivity(mContext,imChatInfo);
    }

    // 启动单聊
    public void startP2PChatting(Context context, String account) {
        SessionHelper.startP2PSession(context, account);
    }

    // 启动群聊
    public void startTeamChatting(ImChatInfo imChatInfo) {
        SessionHelper.startTeamSession(mContext, imChatInfo);
    }

    public int getUnreadMsgCount(String imAccout){

        return 0;
    }

    private SDKOptions getOption(){
        SDKOptions options = new SDKOptions();

        // When no external cache directory is available, the storage root path is set to null.
        java.io.File externalCacheDir = mContext.getExternalCacheDir();
        String appCacheFolder = externalCacheDir != null ? externalCacheDir.getPath() : null;

        // 配置缓存目录
        options.sdkStorageRootPath = appCacheFolder;
        // 配置SDK数据库加密秘钥
        options.databaseEncryptKey = "NETEASE";

        // 配置是否需要预下载附件缩略图
        options.preloadAttach = true;

        // 配置附件缩略图的尺寸
        options.thumbnailSize = MsgViewHolderThumbBase.getImageMaxEdge();

        // 通知栏显示用户昵称和头像
        DefaultUserInfoProvider userInfoProvider = new DefaultUserInfoProvider(mContext);
        options.userInfoProvider = userInfoProvider;

        options.sessionReadAck = true;

        return options;
    }

    /**
     * Returns null unless both saved values are non-empty. As a side effect it seeds NimCache with
     * the lower-cased account, which the message observer uses to skip the user's own messages.
     */
    private LoginInfo getLoginInfo(){
        String account = mPreferences.getStringValue(WinNimConstant.IM_ACCOUNT,null);
        String token = mPreferences.getStringValue(WinNimConstant.IM_PWD,null);
        LoginInfo loginInfo = null;
        if (!TextUtils.isEmpty(account) && !TextUtils.isEmpty(token)) {
            NimCache.setAccount(account.toLowerCase());
            loginInfo = new LoginInfo(account, token);
        }
        return loginInfo;
    }

}
