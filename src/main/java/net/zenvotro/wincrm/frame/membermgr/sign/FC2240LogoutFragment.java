/*
 * Shows a logout confirmation dialog as soon as its view is created. Confirming clears the whole
 * login settings map, logs the user out, blanks the "startpage_ad" setting and sends a local
 * MSG_LOGOUT broadcast. Cancelling, by button or by back, only dismisses the dialog and finishes
 * the hosting activity. The settings map is opened in onCreateView and closed in onDestroy.
 */
package net.zenvotro.wincrm.frame.membermgr.sign;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import net.zenvotro.component.common.WinResBaseFragment;
import net.zenvotro.component.usermgr.WinUserManagerHelper;
import net.zenvotro.winbase.sql.SerialMap;
import net.zenvotro.winbase.utils.UtilsSharedPreferencesCommonSetting;
import net.zenvotro.wincrm.R;

public class FC2240LogoutFragment extends WinResBaseFragment {

    /**
     * 登录数据库
     */
    public static final String LOGIN_DB = "login";
    /**
     * 登录界面数据库表字段
     */
    public static final String LOGIN_TABLE_SETTING = "settings";
    /**
     * Kept in a field so that a re-created view can dismiss the previous dialog and onDestroy can
     * dismiss one still showing.
     */
    private AlertDialog mQuitDialog;
    private SerialMap mMap;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setContentView(R.layout.crm_frgt_pm_main);
        setPageInfo("FC2240",null,null,getString(R.string.logout));
        // Closes a map left over from an earlier onCreateView before opening a new one, so only
        // one stays open.
        if (mMap != null) {
            mMap.close();
        }
        mMap = new SerialMap(mActivity, LOGIN_DB, LOGIN_TABLE_SETTING);
        AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
        builder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // clear() removes every key in the login settings, unlike the password screen,
                // which removes only the password and auto-login entries.
                mMap.clear();
                WinUserManagerHelper.getUserManager(mActivity).logout(mActivity);
                UtilsSharedPreferencesCommonSetting.setStringValue("startpage_ad", "");
                LocalBroadcastManager.getInstance(mActivity).sendBroadcast(new Intent("MSG_LOGOUT"));
            }
        });
        builder.setNegativeButton(R.string.cancel,
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        mActivity.finish();
                    }
                });
        builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                dialog.dismiss();
                mActivity.finish();

            }
        });
        builder.setMessage(getString(R.string.logout_confirm_msg));
        builder.setTitle(R.string.logout);
        // Cancelable, so back or a touch outside goes through the cancel listener and also
        // finishes the activity.
        builder.setCancelable(true);
        if (mQuitDialog != null && mQuitDialog.isShowing()) {
            mQuitDialog.dismiss();
        }
        mQuitDialog = builder.create();
        mQuitDialog.show();
        return super.onCreateView(inflater,container,savedInstanceState);
    }

    @Override
    public void onDestroy() {
        if (mQuitDialog != null && mQuitDialog.isShowing()) {
            mQuitDialog.dismiss();
        }
        // Closes the map opened in onCreateView; this relies on onCreateView having run before
        // onDestroy.
        mMap.close();
        super.onDestroy();
    }
}
