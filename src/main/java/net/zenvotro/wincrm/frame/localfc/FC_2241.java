/*
 * After the user confirms a warning dialog, logs out, cancels all notifications, wipes app data,
 * exits the activities and cold-restarts the process. The dialog is built on the UI thread from a
 * custom layout, and execute returns true as soon as that work is posted, before the user answers.
 * The restart depends on an alarm being scheduled before the current process is killed. The
 * calling activity must implement IActivityDialog.
 */
package net.zenvotro.wincrm.frame.localfc;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.Keep;

import net.zenvotro.component.libadapter.winlocalfc.WinLocalFCHelper;
import net.zenvotro.component.resmgr.object.ResourceObject;
import net.zenvotro.component.usermgr.WinUserManagerHelper;
import net.zenvotro.winbase.WinBase;
import net.zenvotro.winbase.utils.UtilsApplication;
import net.zenvotro.winbase.utils.UtilsThread;
import net.zenvotro.wincrm.R;
import net.zenvotro.wingui.winactivity.IActivityDialog;
import net.zenvotro.wingui.winactivity.WinFragmentActivityManager;
import net.zenvotro.wingui.windialog.WinDialogParam;

/**
 * After confirmation, logs out, clears all app data and restarts the app.
 */
@Keep
public class FC_2241 implements WinLocalFCHelper.ILocalFCExecutor {

    @Override
    public boolean execute(final Activity acvt, ResourceObject ro) {


        UtilsThread.getUIHandler().post(new Runnable() {
            @Override
            public void run() {
                // The OK callback is the only path here that changes any state; the layout
                // resource sets the dialog's look.
                WinDialogParam dialogParam = new WinDialogParam(
                        21
                ).setLayoutResid(R.layout.crm_fc2241).setMsgTxt(acvt.getString(R.string.wincrm_fix_warining))
                        .setOnOK(new Runnable() {
                            @Override
                            public void run() {
                                //  user logout
                                WinUserManagerHelper.getUserManager(acvt).logout(acvt);

                                // Cancels every notification this app has posted.
                                NotificationManager notificationManager = (NotificationManager) acvt.getSystemService(Context.NOTIFICATION_SERVICE);
                                notificationManager.cancelAll();
                                //清理app缓存和资源
                                UtilsApplication.cleanAppAllData(acvt);
                                // 退出当前应用
                                WinFragmentActivityManager.exitAPP();
                                //重启应用 冷启动
                                Context context = WinBase.getApplicationContext();
                                //获取启动时的意图
                                Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
                                //通过PendingIntent获取自定义意图
                                PendingIntent restartIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_ONE_SHOT);
                                //通过AlarmManager定时启动意图
                                AlarmManager mgr = (AlarmManager)context.getSystemService(Context.ALARM_SERVICE);
                                //设定一个100毫秒后启动
                                mgr.set(AlarmManager.RTC,System.currentTimeMillis()+100L,restartIntent);
                                //当前进程结束
                                android.os.Process.killProcess(android.os.Process.myPid());


                            }
                        });


                ((IActivityDialog) acvt).createDialog(dialogParam).show();
            }
        });


        return true;
    }

}
