/*
 * Reports whether a user is logged in, by asking the user manager obtained for the given activity.
 */
package net.zenvotro.wincrm.frame.article;

import android.app.Activity;

import net.zenvotro.component.usermgr.WinUserManagerHelper;

public class LoginHelper {
    public static final int LOGINREQUESTCODE = 21792; // 登陆码

    public static boolean loginState(Activity activity) {
        return WinUserManagerHelper.getUserManager(activity).isLogin();
    }
}
