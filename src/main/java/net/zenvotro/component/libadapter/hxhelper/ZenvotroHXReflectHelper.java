/*
 * Forms a static bridge to an optional chat SDK helper class. A static block loads that class by
 * name, creates one instance and looks up its methods, and each public entry point calls init
 * before invoking the matching method through reflection, logging any exception. init does its
 * work once, registering a local force-logout receiver before it checks the SDK, and caches the
 * onInit result. jumpChatActivity(ImChatInfo) does not use the SDK; it builds a bundle and passes
 * it to WinRetailHelper.
 */
package net.zenvotro.component.libadapter.hxhelper;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;

import java.lang.reflect.Method;

import net.zenvotro.component.libadapter.winim.IWinChatIF;
import net.zenvotro.component.libadapter.winim.ImChatInfo;
import net.zenvotro.component.libadapter.winim.WinChatParserHelper;
import net.zenvotro.component.libadapter.winretail.WinRetailHelper;
import net.zenvotro.winbase.WinBase;
import net.zenvotro.winbase.winlog.WinLog;

/**
 * The chat SDK is reached only through reflection, so the app builds and runs without it. When the
 * class is absent, every call here does nothing and returns false or 0, except
 * jumpChatActivity(String, String, String, String, Activity), which opens the app's own chat.
 */
public class ZenvotroHXReflectHelper
{
    public static final String HX_ID  = "imuser";
    public static final String HX_PWD = "impwd"; // 环信密码

    /**
     * Guard for init. isInited is set before any work, so later calls, including ones where the
     * first attempt failed, return the cached initResult without retrying.
     */
    private static boolean         isInited;
    private static boolean         initResult;
    private static Class<?>        zenvoTroHXSDKHelper;
    private static Object          zenvoTroHXSDKObj;
    private static Method          sHxSdkUnreadMsgCount;
    private static Method          sOnInit;
    private static Method          sLogin;
    private static Method          sLogout;
    private static Method          sIsLogined;
    private static Method          sActivityResumed;
    static
    {
        try
        {
            // Class.forName throws when the class is absent rather than returning null. The catch
            // below then leaves every field null.
            zenvoTroHXSDKHelper = Class.forName("net.zenvotro.hxsdk.ZenvotroHxSdkHelper");

            if (null != zenvoTroHXSDKHelper)
            {
                // This requires a public no-argument constructor. The lookups run in order, so if
                // one getMethod throws, the methods found before it stay set and the later ones
                // stay null.
                zenvoTroHXSDKObj = zenvoTroHXSDKHelper.newInstance();
                sOnInit = zenvoTroHXSDKHelper.getMethod("onInit", Context.class);
                sLogin = zenvoTroHXSDKHelper.getMethod("login", new Class[]{String.class, String.class});
                sLogout = zenvoTroHXSDKHelper.getMethod("logout", new Class[]{boolean.class});
                sIsLogined = zenvoTroHXSDKHelper.getMethod("isLogined");
                sActivityResumed = zenvoTroHXSDKHelper.getMethod("activityResumed");
                sHxSdkUnreadMsgCount = zenvoTroHXSDKHelper.getMethod("getHXSdkUnreadMsgCount", new Class[]{String.class});

            }
        }
        catch (Exception error)
        {
            WinLog.e(error);
        }
    }

    public static boolean init(Context context)
    {
        if (isInited)
        {
            return initResult;
        }
        else
        {
            isInited = true;
        }

        // 注册退出登录广播
        IntentFilter ifr = new IntentFilter();
        ifr.addAction("fenvitra.net.zenvotro.action.ACTION_FORCE_LOGOUT");
        // Registered against the application context, and only once because of the guard. This
        // happens even when the SDK class is absent.
        LocalBroadcastManager.getInstance(WinBase.getApplicationContext()).registerReceiver(mReceiver, ifr);

        if (null == zenvoTroHXSDKHelper)
        {
            return false;
        }

        try
        {
            if (null != sOnInit)
            {
                // Unboxing a null result throws, and the catch then turns it into false.
                initResult = (Boolean) sOnInit.invoke(zenvoTroHXSDKObj, context);
            }
            else
            {
                initResult = false;
            }

            return initResult;
        }
        catch (Exception error)
        {
            WinLog.e(error);
            initResult = false;
            return false;
        }
    }

    /**
     * 获取环信SDK某个聊天用户未读消息的数量
     * @param toChatUsername
     * @return
     */
    public static int getHXSdkUnreadMsgCount(String toChatUsername)
    {
        // There is no class check here. When the SDK is absent, sHxSdkUnreadMsgCount stays null
        // and the method returns 0.
        init(WinBase.getApplicationContext());

        int msgCount = 0;

        try
        {
            if (null != sHxSdkUnreadMsgCount)
            {
                // This is invoked with a null receiver, which reflection allows only for a static
                // method. The result's text is parsed as an int, and any exception leaves the
                // count at 0.
                msgCount =  Integer.parseInt(sHxSdkUnreadMsgCount.invoke(null, toChatUsername).toString());
            }
        }
        catch (Exception error)
        {
            WinLog.e(error);
        }

        return msgCount;
    }

    public static void login(String userId, String pwd)
    {
        init(WinBase.getApplicationContext());

        if (null == zenvoTroHXSDKHelper)
        {
            return;
        }

        try
        {
            if (null != sLogin)
            {
                // Any result from the SDK is ignored, so callers cannot tell whether login
                // succeeded.
                sLogin.invoke(zenvoTroHXSDKObj, userId, pwd);
            }
        }
        catch (Exception error)
        {
            WinLog.e(error);
        }
    }

    public static void logout(boolean unbindDeviceToken)
    {
        init(WinBase.getApplicationContext());

        if (null == zenvoTroHXSDKHelper)
        {
            return;
        }

        try
        {
            if (null != sLogout)
            {
                // The flag is passed straight through; logout(true) from the force-logout receiver
                // asks for the device token to be unbound.
                sLogout.invoke(zenvoTroHXSDKObj, unbindDeviceToken);
            }
        }
        catch (Exception error)
        {
            WinLog.e(error);
        }
    }

    public static boolean isLogined()
    {
        init(WinBase.getApplicationContext());

        if (null == zenvoTroHXSDKHelper)
        {
            return false;
        }

        try
        {
            if (null != sIsLogined)
            {
                // A false result and any exception are treated alike as not logged in.
                return (Boolean) sIsLogined.invoke(zenvoTroHXSDKObj);
            }

            return false;
        }
        catch (Exception error)
        {
            WinLog.e(error);
            return false;
        }
    }

    /**
     * 进入聊天页面：打开本应用的聊天（IWinChatIF），与要货下单的发消息相同
     * 
     * @param userHxId
     *            环信id
     * @param userNick
     *            用户昵称
     * @param userCustomId
     *            用户自家id
     * @param userName
     *            用户名
     * @param activity
     */
    public static void jumpChatActivity(String userHxId, String userNick, String userCustomId, String userName,
            Activity activity)
    {
        ImChatInfo info = new ImChatInfo();
        // userHxId must be non-null, or toLowerCase throws. Lowercasing uses the default locale.
        info.setUserHxId(userHxId.toLowerCase()); // 环信id使用小写
        info.setUserNick(userNick);
        info.setUserCustomId(userCustomId);
        info.setUserName(userName);
        info.setActivity(activity);
        IWinChatIF winChat = WinChatParserHelper.getWinChatLibHelper();
        // If no chat helper is available, the call does nothing.
        if (null != winChat)
        {
            winChat.jumpChatActivity(info);
        }
    }
    
    public static void jumpChatActivity(ImChatInfo info)
    {
        // init still runs on this path, so the force-logout receiver gets registered even though
        // the SDK is not used here.
        init(WinBase.getApplicationContext());
        
        Bundle bundle = new Bundle();
        bundle.putString("toChatUserNick", info.getUserNick());
        bundle.putString("toChatUsername", info.getUserHxId());
        bundle.putString("toChatUserId", info.getUserCustomId());
        bundle.putString("toChatCompanyName", info.getUserName());
        Intent intent = new Intent();
        // A null or non-Activity value in the info fails this check, and nothing is opened.
        if (info.getActivity() instanceof Activity)
        {
            WinRetailHelper.toHxChat((Activity)info.getActivity(), intent, bundle);
        }
    }
    

    /**
     * HxSDKBaseFragment calls this from every onResume.
     */
    public static void activityResumed()
    {
        init(WinBase.getApplicationContext());

        if (null == zenvoTroHXSDKHelper)
        {
            return;
        }

        try
        {
            if (null != sActivityResumed)
            {
                sActivityResumed.invoke(zenvoTroHXSDKObj);
            }
        }
        catch (Exception error)
        {
            WinLog.e(error);
        }
    }

    /**
     * 收到强制退出广播时登出环信SDK
     */
    private static BroadcastReceiver mReceiver = new BroadcastReceiver()
    {
        // The receiver is assigned during class initialisation, after the static block, so it is
        // already set when a caller first reaches init.
        public void onReceive(Context context, Intent intent)
        {
            String action = intent.getAction();
            // TextUtils.equals accepts a null action without throwing.
            if (TextUtils.equals("fenvitra.net.zenvotro.action.ACTION_FORCE_LOGOUT", action))
            {
                // When not logged in, or when the SDK is absent, the broadcast does nothing.
                if (!isLogined())
                {
                    return;
                }
                logout(true);
            }
        }
    };
}
