/*
 * Reports whether the app has a task among the running tasks and, as a side effect, brings that
 * task to the front when another app is on top. isAppRunning scans up to 100 tasks for one whose
 * top or base activity belongs to this package. It then asks isTopActivity, which checks only the
 * single frontmost task. If the app is running but not in front, it searches up to 30 tasks for
 * one whose base activity is this package and raises it.
 */
package net.zenvotro.nimsdk.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import java.util.List;

public class UtilsGetAppStatus {

    /**
     * The return value is set by the first scan alone. The later bring-to-front step returns true
     * on both of its paths, so the result is the same whether or not a task was moved.
     */
    public static boolean isAppRunning(final Context context) {
        final ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        final List<ActivityManager.RunningTaskInfo> list = am.getRunningTasks(100);
        boolean isAppRunning = false;
        final String myPkgName = context.getApplicationInfo().packageName;
        for (ActivityManager.RunningTaskInfo info : list) {
            if (info.topActivity.getPackageName().equals(myPkgName) || info.baseActivity.getPackageName().equals(myPkgName)) {
                isAppRunning = true;
                break;
            }
        }

        if (isAppRunning && !isTopActivity(context)) {
            List<ActivityManager.RunningTaskInfo> li = am.getRunningTasks(30);
            for (ActivityManager.RunningTaskInfo in : li) {
                if (in.baseActivity.getPackageName().equals(context.getPackageName())) {
                    // moveTaskToFront exists only from Honeycomb onward. On older versions the
                    // package's launch intent is started instead.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                        am.moveTaskToFront(in.id, 0);
                        return isAppRunning;
                    } else {
                        String packageName = context.getApplicationInfo().packageName;
                        Intent it = context.getPackageManager()
                                .getLaunchIntentForPackage(packageName);
                        context.startActivity(it);
                        return isAppRunning;
                    }

                }
            }
        }

        return isAppRunning;
    }


    /**
     * 界面是否是在最前面
     */
    private static boolean isTopActivity(final Context context) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> tasksInfo = activityManager.getRunningTasks(1);
        String myPkgName = context.getApplicationInfo().packageName;
        // An empty task list means no task is reported, so the app counts as not in front.
        if (tasksInfo.size() > 0) {
            if (myPkgName.equals(tasksInfo.get(0).topActivity.getPackageName())) {
                return true;
            }
        }
        return false;
    }

}
