/*
 * Static helpers for one Android app. They look up installed packages and versions, inspect
 * running tasks and processes through ActivityManager, copy or delete the app's private storage,
 * and read total memory, free space and property files. The methods keep no state between calls.
 * Most take a Context, while getApplicationVersionCode and getAppIntent use
 * WinBase.getApplicationContext(). Version strings are compared two ways:
 * convertApplicationVersion packs the first three parts into one int, which versionPast and
 * getApplicationVersionCode use, while versionCompare compares part by part with no length limit.
 */
package net.zenvotro.winbase.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.ActivityManager.RecentTaskInfo;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.app.ActivityManager.RunningTaskInfo;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import net.zenvotro.widget.WinToast;
import net.zenvotro.winbase.WinBase;
import net.zenvotro.winbase.file.FileHelper;
import net.zenvotro.winbase.winlog.WinLog;

/**
 * 应用管理类
 *
 */
public class UtilsApplication {

    private static final String TAG = UtilsApplication.class.getSimpleName();

    /**
     * Gathers the package name of every installed package into a list and then checks membership,
     * so an unknown pkgName gives false.
     */
    public static boolean existApp(Context context, String pkgName) {
        List<PackageInfo> pinfo = context.getPackageManager().getInstalledPackages(
                0);
        List<String> pname = new ArrayList<String>();
        if (pinfo != null) {
            for (int i = 0; i < pinfo.size(); i++) {
                String pn = pinfo.get(i).packageName;
                pname.add(pn);
            }
        }
        return pname.contains(pkgName);
    }

    /**
     * APP是否在前台
     *
     * @param ctx
     * @return true 在前台， false 不在前台
     */
    public static boolean appIsRunning(Context ctx) {
        boolean run = false;
        ActivityManager am = (ActivityManager) ctx.getSystemService(Context.ACTIVITY_SERVICE);
        List<RunningTaskInfo> topTaskinfo = null;
        if (am != null) {
            // Asks for only the single most recent task. The app counts as in front when that
            // task's top activity belongs to this app's own package, and an empty or missing list
            // gives false.
            topTaskinfo = am.getRunningTasks(1);
        }
        if (!UtilsCollections.isEmpty(topTaskinfo)) {
            RunningTaskInfo topTask = topTaskinfo.get(0);
            String packageName = topTask.topActivity.getPackageName();
            run = TextUtils.equals(ctx.getPackageName(), packageName);
        }
        return run;
    }

    /**
     * Copies into the folder from UtilsDir.getJmdnslogPath(), in this order: the app's databases,
     * the business resource folder, the internal files folder and the shared_prefs folder. One
     * toast follows the databases, only when there are any, and another follows the end.
     */
    public static void copyFiles(Activity ctx) {
        String[] dbs = ctx.databaseList();
        if (dbs != null && dbs.length > 0) {
            for (String s : dbs) {
                File path = ctx.getDatabasePath(s);
                FileHelper.copyFile(ctx, path.getAbsolutePath(), UtilsDir.getJmdnslogPath() + s);
            }
            WinToast.show(ctx, "copy dbs done!");
        }
        File dirs = new File(UtilsDir.getBusinessResPath());
        if (dirs.exists() && dirs.isDirectory()) {
            File[] files = dirs.listFiles();
            if (files != null && files.length > 0) {
                FileHelper.copyFolder(ctx, dirs.getAbsolutePath(), UtilsDir.getJmdnslogPath());
            }
        }
        File innerFile = ctx.getFilesDir();
        if (innerFile.exists()) {
            FileHelper.copyFolder(ctx, innerFile.getAbsolutePath(), UtilsDir.getJmdnslogPath());
        }
        // The shared preferences folder is built from the fixed /data/data/<package> layout rather
        // than asked from the Context.
        String path = "/data/data/" + ctx.getPackageName() + "/shared_prefs/";
        File sharedFolder = new File(path);
        if (sharedFolder.exists()) {
            FileHelper.copyFolder(ctx, sharedFolder.getAbsolutePath(), UtilsDir.getJmdnslogPath());
        }
        WinToast.show(ctx, "copy files done!");
    }

    /**
     * 获取当前运行的Activity
     */
    public static Class<?> getRunningActivity(Context ctx) {
        //Activity对象
        Class<?> cls;
        ActivityManager am = (ActivityManager) ctx.getSystemService(Context.ACTIVITY_SERVICE);
        List<RunningTaskInfo> topTaskinfo = null;
        if (am != null) {
            topTaskinfo = am.getRunningTasks(1);
        }
        RunningTaskInfo topTask = null;
        if (topTaskinfo != null && !topTaskinfo.isEmpty()) {
            topTask = topTaskinfo.get(0);
        }
        String className = null;
        if (topTask != null) {
            className = topTask.topActivity.getClassName();
        }
        try {
            // Loads the top activity's class by name through this class's own loader. No task, or
            // a ClassNotFoundException, yields null.
            cls = className == null ? null : UtilsApplication.class.getClassLoader().loadClass(className);
        } catch (ClassNotFoundException e) {
            cls = null;
            WinLog.e(e);
        }
        return cls;
    }

    /**
     * 获取当前应用的版本号
     * @param ctx
     * @return
     */
    public static String getApplicationVersion(Context ctx) {
        // This default is kept only when the package lookup throws; otherwise versionName is
        // returned as it is.
        String appVer = "1.0.0";
        PackageManager pm = ctx.getPackageManager();
        try {
            PackageInfo pi = pm.getPackageInfo(ctx.getPackageName(), 0);
            appVer = pi.versionName;
        } catch (NameNotFoundException e) {
            WinLog.e(e);
        }
        return appVer;
    }

    public static String getApkVersion(Context context, String path) {
        String version = null;
        PackageManager pm = context.getPackageManager();
        // Parses the archive at path without installing it. An unreadable or invalid file gives a
        // null PackageInfo and so a null version.
        PackageInfo pi = pm.getPackageArchiveInfo(path, 0);
        if (pi != null) {
            version = pi.versionName;
        }
        return version;
    }

    /**
     * Compares against the fixed "1.4.1" (code 1004001), not the installed version. Null or empty
     * apkVer converts to 0, so it counts as older.
     */
    public static boolean versionPast(String apkVer) {
    	String curAppVersion = "1.4.1";
        int curAppVersionCode = convertApplicationVersion(curAppVersion);
        int apkVerCode = convertApplicationVersion(apkVer);
        return apkVerCode < curAppVersionCode;
    }

    public static int getIdByName(Context context, String name, String defType, String packageName) {
        Resources res = context.getResources();
        // Returns 0 when no resource matches the name, type and package.
        return res.getIdentifier(name, defType, packageName);
    }

    /**
     * 获取系统总内存
     * @return 总内存大小 (M) 默认为0
     */
    public static int getTotalMemMB() {
        int totalMB = 0;
        String memInfoPath = "/proc/meminfo";
        try {
            FileReader fileReader = new FileReader(memInfoPath);
            BufferedReader reader = new BufferedReader(fileReader);
            // Only the first line is read. In /proc/meminfo that is the MemTotal line in kB, so
            // "MemTotal: 2048000 kB" yields the second token 2048000 and 2000 MB. Any read or
            // parse error leaves 0.
            String content = reader.readLine();
            reader.close();
            fileReader.close();
            if (content != null) {
                totalMB = Integer.parseInt(content.split("\\s+")[1]) / 1024;
            }
        } catch (Exception e) {
            WinLog.e(e);
        }
        return totalMB;
    }
    
    /**
     * Builds a comparable int from a dotted version. The first three parts take three digits each,
     * whatever the part count: "1.4.1" gives 1004001, "2.0" gives 2000000 and "1.10.0" gives
     * 1010000. Parts after the third are not counted, and order holds while each part is 0 to 999.
     */
    public static int convertApplicationVersion(String version) {
    	int n = 0;
    	
    	if (!TextUtils.isEmpty(version)) {
    		// Parts are split on dots, and a part with other characters keeps only its leading
    		// digits. So "1.4.1-beta" reads as 1, 4, 1 and gives 1004001, while a part like "rc1"
    		// counts as 0.
    		String[] strs = version.split("\\.");
    		int size = strs.length;
    		for (int i = 0; i < size; i ++) {
    			String str = strs[i];

				if (!TextUtils.isDigitsOnly(str)) {
    				int i1 = 0;
    				for (; i1 < str.length(); i1 ++) {
    					if (!Character.isDigit(str.charAt(i1))) {
    						break;
    					}
    				}
    				if (i1 == 0) {
    					str = "0";
					} else {
    					str = str.substring(0, i1);
					}
    			}

    			if (i < 3) {
    				// Math.pow returns a double, and the compound assignment casts the sum back to
    				// int. Part i is weighted 1000^(2-i), that is 1000000, 1000 and 1.
    				n += Integer.parseInt(str) * Math.pow(1000, 2 - i);
    			}
    		}
    	}
    	
    	return n;
    }

    public static int getApplicationVersionCode() {
        // Relies on WinBase having an application context. A lookup failure falls back to "1.0.0",
        // which is code 1000000.
        String curAppVersion = getApplicationVersion(WinBase.getApplicationContext());

        return convertApplicationVersion(curAppVersion);
    }

    /**
     * 获取运行包的启动Intent
     * @return
     */
    public static Intent getAppIntent() {
        String packageName = WinBase.getApplicationContext().getPackageName();
        Intent launchIntent = WinBase.getApplicationContext().getPackageManager()
                .getLaunchIntentForPackage(packageName);
        return launchIntent;
    }

    /**
     * 检测包名的应用是否存在
     *
     * @param ctx
     * @param packageName 应用包名
     * @return
     */
    public static boolean checkAppExist(Context ctx, String packageName) {
        boolean exist = true;
        try {
            // Null or empty names give false without a lookup. GET_UNINSTALLED_PACKAGES also
            // matches packages removed with their data kept, and only NameNotFoundException marks
            // a package as missing.
            if (packageName == null || "".equals(packageName)) {
                exist = false;
            } else {
                ctx.getPackageManager().getApplicationInfo(packageName,
                        PackageManager.GET_UNINSTALLED_PACKAGES);
            }
        } catch (NameNotFoundException e) {
            exist = false;
            WinLog.e(e);
        }
        return exist;
    }

    /**
     * 判断某个activity是否位于栈顶
     * @param cmdName  activity名字
     * @param context
     * @return
     */
    public static boolean isTopActivy(String cmdName, Context context) {
        String cmpNameTemp = null;
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<RunningTaskInfo> runningTaskInfos = null;
        if (manager != null) {
            runningTaskInfos = manager.getRunningTasks(Integer.MAX_VALUE);
        }
        if (runningTaskInfos != null && !runningTaskInfos.isEmpty()) {
            // ComponentName.toString() gives the form ComponentInfo{package/class}, so cmdName
            // must be written that way to match. Only the first task of the list is used.
            cmpNameTemp = runningTaskInfos.get(0).topActivity.toString();
        }
        if (cmpNameTemp == null) {
            return false;
        }
        return cmpNameTemp.equals(cmdName);
    }

    /**
     * 判断某个app是否位于栈顶
     */
    public static boolean isAppOnForeground(Context context) {
        ActivityManager activityManager = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);
        String packageName = context.getPackageName();
        List<RecentTaskInfo> appTask = null;
        if (activityManager != null) {
            appTask = activityManager
                    .getRecentTasks(Integer.MAX_VALUE,
                            ActivityManager.RECENT_WITH_EXCLUDED);
        }

        if (appTask != null && !appTask.isEmpty()) {
            // Looks at the most recent task only. It matches when the package name appears
            // anywhere in the text of that task's base intent, so this is a substring test.
            return appTask.get(0).baseIntent.toString().contains(packageName);
        }
        return false;
    }

    /**
     * 获取所有安装的Launcher名字MAIN
     * @param context
     * @return
     */
    private static List<String> getAllTheLauncher(Context context) {
        List<String> names = null;
        PackageManager pkgMgt = context.getPackageManager();
        // Queries activities that answer MAIN with the HOME category, which are the installed home
        // screens. It returns null rather than an empty list when none answer, and adds one entry
        // per matching activity, so a package can appear twice.
        Intent it = new Intent(Intent.ACTION_MAIN);
        it.addCategory(Intent.CATEGORY_HOME);
        List<ResolveInfo> ra = pkgMgt.queryIntentActivities(it, 0);
        if (ra.size() != 0) {
            names = new ArrayList<String>();
        }
        for (int i = 0; i < ra.size(); i++) {
            String packageName = ra.get(i).activityInfo.packageName;
            if (names != null) {
                names.add(packageName);
            }
        }
        return names;
    }

    /**
     * 判断Launcher是否在运行
     * @param context
     * @return
     */
    public static boolean isLauncherRunnig(Context context) {
        List<String> names = getAllTheLauncher(context);
        ActivityManager activityManager = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);

        List<RunningAppProcessInfo> appList = null;
        if (activityManager != null) {
            appList = activityManager.getRunningAppProcesses();
        }
        boolean result = false;
        if (appList != null) {
            for (RunningAppProcessInfo running : appList) {
                // A process counts only when its importance is foreground and its process name
                // equals a launcher package name. Once a match is found, result stays true,
                // because the break leaves only the inner loop.
                if (running.importance == RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                    for (int i = 0; i < names.size(); i++) {
                        if (names.get(i).equals(running.processName)) {
                            result = true;
                            break;
                        }
                    }

                }
            }

        }
        return result;
    }

    public static void detectWatcherApp(Context ctx) {
        boolean exist = checkAppExist(ctx, "net.zenvotro.watcher");
        if (!exist) {
        }
    }

    public static String md5(String private_str) {
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            // Hashes the string's bytes in the platform default charset and returns hex text from
            // UtilsStringHex. Any failure, including a null input, is logged and gives null.
            md.update(private_str.getBytes());
            byte[] digest = md.digest();
            return UtilsStringHex.bytesToHex(digest);
        } catch (Exception e) {
            WinLog.e(e);
        }
        return null;
    }

    /**
     * 清理缓存
     *
     * @param context
     */
    public static void cleanInternalCache(Context context) {
        UtilsDir.deleteDir(context.getCacheDir());
    }

    /**
     * 清理首选项
     *
     * @param context
     */
    public static void cleanSharedPreference(Context context) {
        // Like copyFiles, this builds the path from the fixed /data/data/<package> layout.
        UtilsDir.deleteDir(new File("/data/data/" + context.getPackageName()
                + "/shared_prefs"));
    }

    /**
     * * 清理数据库
     *
     * @param context
     */
    public static void cleanDb(Context context) {
        UtilsDir.deleteDir(new File("/data/data/" + context.getPackageName()
                + "/databases"));
    }

    /**
     * * 清理files
     *
     * @param context
     */
    public static void cleanFiles(Context context) {
        UtilsDir.deleteDir(context.getFilesDir());
    }

    /***
     * 清理外部缓存
     *
     * @param context
     */
    public static void cleanExternalCache(Context context) {
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            // The external cache is deleted only while external storage reports mounted.
            UtilsDir.deleteDir(context.getExternalCacheDir());
        }
    }

    /**
     * * 清理缓存、首选项、files
     *
     * @param context
     */
    public static void cleanApplicationData(Context context) {
        // Databases are not touched here; cleanDb removes them separately.
        cleanInternalCache(context);
        cleanExternalCache(context);
        cleanSharedPreference(context);
        cleanFiles(context);
    }

    /**
     * Deletes the external cache and files, the OBB folder, and the APK code and resource paths.
     * Last it deletes the whole /data/data/<package> folder, which covers internal cache,
     * preferences, databases and files at once.
     */
    public static void cleanAppAllData(Context context) {
        cleanExternalCache(context);
        UtilsDir.deleteDir(context.getExternalFilesDir(null));


        UtilsDir.deleteDir(context.getObbDir());
        UtilsDir.deleteDir(context.getPackageCodePath());
        UtilsDir.deleteDir(context.getPackageResourcePath());

        UtilsDir.deleteDir(new File("/data/data/" + context.getPackageName()));
    }
    
    /**
     * v1 < v2 return true, else return false;
     */
    public static boolean versionCompare(String v1, String v2) {
    	// Walks the shared parts in order and returns at the first difference. When all shared
    	// parts match, the one with fewer parts is older. So "1.2" against "1.2.0" gives true, and
    	// "1.10" against "1.9" gives false.
    	String[] p1 = v1.split("\\.");
    	String[] p2 = v2.split("\\.");
    	int n = Math.min(p1.length, p2.length);
    	for (int i = 0; i < n; i++) {
    		int c = compareVersionPart(p1[i], p2[i]);
    		if (c != 0) {
    			return c < 0;
    		}
    	}
    	return p1.length < p2.length;
    }

    private static int compareVersionPart(String a, String b) {
    	// Parts made only of digits compare as BigInteger, so any length works without overflow
    	// and "010" equals "10". If either part is empty or has other characters, case-insensitive
    	// text order decides, so "beta" comes before "RC".
    	if (a.length() > 0 && b.length() > 0 && TextUtils.isDigitsOnly(a) && TextUtils.isDigitsOnly(b)) {
    		return new BigInteger(a).compareTo(new BigInteger(b));
    	}
    	return a.compareToIgnoreCase(b);
    }

    /**
     * 获得单个应用分配的内存
     * @param context
     * @return  应用内存大小，单位 MB
     */
    public static int getMemoryClass(final Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(android.content.Context.ACTIVITY_SERVICE);
        // Per-app heap limit in MB; 0 when no ActivityManager is available.
        return (am != null) ? am.getMemoryClass() : 0;
    }

    /**
     * 获得可用的存储空间大小
     * @param path  存储的路径
     * @return 可用存储空间的大小，单位Byte
     */
    @SuppressLint("NewApi")
    public static long getUsableSpace(File path){
        // From API 9, File.getUsableSpace is used. Older systems multiply the StatFs block size by
        // the available blocks as longs, because 4096 × 1,000,000 = 4,096,000,000 would overflow
        // an int.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD){
            return path.getUsableSpace();
        }
        final StatFs stats = new StatFs(path.getPath());
        return (long) stats.getBlockSize() * (long) stats.getAvailableBlocks();
    }

    /**
     * 根据属性名取值
     * @param fileName
     * @param item
     * @param defValue
     * @return
     */
    public static String getProperty(String fileName, String item, String defValue) {
        Properties properties = null;
        InputStream is = null;
        OutputStream os = null;
        String value = defValue;
        try {
            properties = new Properties();
            // A missing file is created first, so the load below starts from an empty set instead
            // of failing.
            if (!UtilsFile.isExist(fileName)) {
                FileHelper.createFile(fileName);
            }

            is = new FileInputStream(fileName);
            properties.load(is);
            value = properties.getProperty(item, null);
            if (TextUtils.isEmpty(value)) {
                // The output stream is opened only after loading, because opening it empties the
                // file. store then rewrites every loaded entry plus item set to defValue. A
                // missing or empty value therefore returns and persists defValue, and any error
                // also returns defValue.
                os = new FileOutputStream(fileName);
                properties.setProperty(item, defValue);
                properties.store(os, "Update '" + item + "' value");
                value = defValue;
            }
        } catch (Exception e) {
            WinLog.e(e);
            value = defValue;
        } finally {
            UtilsClose.close(is);
            UtilsClose.close(os);
        }
        return value;
    }
}
