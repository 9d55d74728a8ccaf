/*
 * Holds IM login state in process-wide static fields: the application context, the logged-in
 * account, which NimUIKit also receives, and the chat that is open now.
 */
package net.zenvotro.nimsdk;

import android.content.Context;

import com.netease.nim.uikit.NimUIKit;

/**
 * 云信的登录账号，以及正在聊天的会话（不在聊天时为空，在会话列表时为"all"）
 */
public class NimCache {
    private static Context sContext;
    private static String sAccount;
    private static String sChattingAccount;

    public static void setContext(Context context) {
        // Only the application context is kept, so no Activity outlives its screen through this
        // field.
        sContext = context.getApplicationContext();
    }

    public static String getAccount() {
        return sAccount;
    }

    /**
     * UIKit也用这个账号（如显示自己为“我”）
     */
    public static void setAccount(String account) {
        sAccount = account;
        NimUIKit.setAccount(account);
    }

    public static String getChattingAccount() {
        return sChattingAccount;
    }

    public static void setChattingAccount(String account) {
        sChattingAccount = account;
    }
}
