/*
 * Holds process-wide settings in static fields: the Application, the resource strings, the
 * activation message parts and a customer id, set by the app and read anywhere. It also tracks
 * activities in creation order through weak references. Entries are added by initCurrentActivity
 * and dropped by removeCurrentActivity, and getCurrentActivity returns the newest one that is
 * still running. The main tab activity is kept separately, also weakly.
 */
package net.zenvotro.winbase;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * 基础库入口：保存 Application、应用的资源字符串和当前界面
 */
public class WinBase {

    /**
     * Null until setApplication runs, so getApplicationContext throws a NullPointerException if it
     * is called before then.
     */
    private static Application sApplication;

    private static String sAppnameString;
    private static String sPlatformString;
    private static String sSrcString;
    private static String sGroupString;

    private static String sActiveMsgFormat;
    private static String sActiveMsgAppname;
    private static String[] sActiveMsgArgs;

    private static String sCustomerId;

    // 按创建顺序保存的界面，最后一个即当前界面
    private static final List<WeakReference<Activity>> sActivities = new ArrayList<WeakReference<Activity>>();
    /**
     * Weak so that a finished main activity can be collected; getMainTabActivity then returns
     * null.
     */
    private static WeakReference<Activity> sMainTabActivity;

    public static void setApplication(Application application) {
        sApplication = application;
    }

    public static Application getApplication() {
        return sApplication;
    }

    public static Context getApplicationContext() {
        return sApplication.getApplicationContext();
    }

    /**
     * 设置应用名、平台名、渠道和组名
     */
    public static void setResourcesStrings(String appname, String platform, String src, String group) {
        sAppnameString = appname;
        sPlatformString = platform;
        sSrcString = src;
        sGroupString = group;
    }

    public static String getAppnameString() {
        return sAppnameString;
    }

    public static String getPlatformString() {
        return sPlatformString;
    }

    public static String getSrcString() {
        return sSrcString;
    }

    public static String getGroupString() {
        return sGroupString;
    }

    /**
     * 激活短信的格式、应用名和参数
     */
    public static void setActiveMsgFormat(String format, String appname, String... args) {
        sActiveMsgFormat = format;
        sActiveMsgAppname = appname;
        sActiveMsgArgs = args;
    }

    public static String getCustomerId() {
        return sCustomerId;
    }

    public static void setCustomerId(String customerId) {
        sCustomerId = customerId;
    }

    public static synchronized void initCurrentActivity(Activity activity) {
        // The same activity added twice gets two entries; removeCurrentActivity drops both.
        sActivities.add(new WeakReference<Activity>(activity));
    }

    public static synchronized void removeCurrentActivity(Activity activity) {
        // Walking from the end keeps the indexes of the entries not yet visited valid while
        // removing, and entries whose activity has been collected are pruned along the way.
        for (int i = sActivities.size() - 1; i >= 0; i--) {
            Activity a = sActivities.get(i).get();
            if (a == null || a == activity) {
                sActivities.remove(i);
            }
        }
    }

    /**
     * 当前界面；没有时返回传入的 context
     */
    public static synchronized Context getCurrentActivity(Context context) {
        for (int i = sActivities.size() - 1; i >= 0; i--) {
            Activity a = sActivities.get(i).get();
            // Finishing activities are skipped, so while the newest one is finishing, the next
            // newer-to-older live entry is returned instead.
            if (a != null && !a.isFinishing()) {
                return a;
            }
        }
        return context;
    }

    public static void setMainTabActivity(Activity activity) {
        sMainTabActivity = new WeakReference<Activity>(activity);
    }

    public static Activity getMainTabActivity() {
        return sMainTabActivity == null ? null : sMainTabActivity.get();
    }
}
