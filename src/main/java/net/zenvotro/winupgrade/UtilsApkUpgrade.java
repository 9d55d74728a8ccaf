/*
 * Reads the stored 301 update record to decide whether this app has a newer, forced version on
 * offer, and checks that a downloaded APK file carries the expected package. isForced parses the
 * record's content into a G301UpdateModel, picks the entry for this app's own package, and
 * requires both needUpdate and a force flag of "1". needUpdate compares the installed version name
 * with the offered one after both pass through UtilsApplication.convertApplicationVersion.
 * checkUpdateFile reads package details from the archive through getAppInfo and compares package
 * names.
 */
package net.zenvotro.winupgrade;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.text.TextUtils;

import java.io.File;

import net.zenvotro.winbase.WinBase;
import net.zenvotro.winbase.db.BaseDBColumns;
import net.zenvotro.winbase.db.BaseDBOperator;
import net.zenvotro.winbase.parser.model.G301UpdateModel;
import net.zenvotro.winbase.utils.UtilsApplication;
import net.zenvotro.winbase.winlog.WinLog;

public class UtilsApkUpgrade {

    /**
     * Used only as the fallback app name in getAppInfo when the archive's icon cannot be loaded.
     */
    private static final String DEFAULT_PACKAGE = "net.zenvotro.wincrm";


    /**
     * Returns false when no record exists, its content is null, or no entry names this app's
     * package.
     */
    public static boolean isForced(){
        final String whereClause = "type=?";
        final String[] whereArgs = {String.valueOf(301)};
        G301UpdateModel g301UpdateModel = new G301UpdateModel();
        Cursor cursor = BaseDBOperator.getInstance(WinBase.getApplication()).getInfoRecord(
                BaseDBColumns.INFO_TABLE_ALL_COLUMNS, whereClause, whereArgs,
                null, null, null);
        if (null != cursor) {
            if (cursor.getCount() > 0) {
                // Only the first row of the cursor is parsed, even if several rows match.
                cursor.moveToFirst();
                String content = cursor.getString(cursor.getColumnIndex("content"));
                if (null != content) {
                    g301UpdateModel.instance(content);
                }
            }
            // The cursor is closed whether it held rows or not.
            cursor.close();
        }
        for (G301UpdateModel.ApkInFo apkInFo : g301UpdateModel.mApkInFos) {
            if (!apkInFo.mPackageName.equals(WinBase.getApplicationContext().getPackageName())) {
                continue;
            } else {
                // The first entry matching this app's package decides the result, and any later
                // entries are ignored.
                return needUpdate(apkInFo.mPackageName, apkInFo.mVersion.trim())&& TextUtils.equals("1", apkInFo.mForce);
            }
        }
        return false;
    }

    public static boolean needUpdate(String appPackageName, String apkVersion) {

        // Kept as the current version when the package is not installed, because the lookup
        // failure is only logged.
        String curVersion = "1.0.0";
        PackageManager packagemanager = WinBase.getApplicationContext().getPackageManager();
        try {
            PackageInfo packageinfo = packagemanager.getPackageInfo(appPackageName, 0);
            curVersion = packageinfo.versionName;
        } catch (PackageManager.NameNotFoundException ex) {
            WinLog.e(ex);
        }

        int curVersionIndex = UtilsApplication.convertApplicationVersion(curVersion);

        int typeVersionIndex = UtilsApplication.convertApplicationVersion(apkVersion);

        // Only a strictly higher converted version counts as an update, so two versions that
        // convert to the same index return false.
        if (typeVersionIndex <= curVersionIndex) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * Returns false when the file is missing, the archive cannot be parsed, or the package
     * differs, and any exception is logged rather than thrown.
     */
    public static boolean checkUpdateFile(G301UpdateModel.ApkInFo apkInFo, File file) {

        boolean result = false;
        if (file.exists()) {
            try {
                // The resulting package name is trimmed and compared with the trimmed package name
                // from the update entry.
                AppInfo apkInfo = getAppInfo(WinBase.getApplicationContext(), file, DEFAULT_PACKAGE);
                if (apkInfo != null
                        && TextUtils.equals(apkInfo.getPackageName().trim(), apkInFo.mPackageName.trim())) {
                    return result = true;
                }
            } catch (Exception e) {
                WinLog.e(e);
            }
        }
        return result;
    }

    private static AppInfo getAppInfo(Context context, File file, String defaultName) throws Exception {
        PackageManager pm = context.getPackageManager();
        PackageInfo info = pm.getPackageArchiveInfo(file.getAbsolutePath(), PackageManager.GET_ACTIVITIES);
        // getPackageArchiveInfo gives null when the file cannot be read as a package.
        if (info == null) {
            return null;
        }

        AppInfo appinfo = new AppInfo();
        @SuppressWarnings("deprecation")
        ApplicationInfo app = info.applicationInfo;
        // Both source paths point at the archive so that PackageManager can load the icon and
        // label from a package that is not installed.
        app.sourceDir = file.getAbsolutePath();
        app.publicSourceDir = file.getAbsolutePath();
        if ((null != app) && (null != app.loadIcon(pm))) {
            appinfo.setAppIcon(app.loadIcon(pm));
            appinfo.setAppName(app.loadLabel(pm).toString());
            appinfo.setPackageName(app.packageName);
            appinfo.setSysApp(false);
            appinfo.setLocalFilePath(file.getAbsolutePath());
        } else {
            // This branch sets only the icon and the name, so the package name stays unset.
            appinfo.setAppIcon(context.getResources().getDrawable(R.drawable.ic_launcher));
            appinfo.setAppName(defaultName);
        }
        return appinfo;
    }
}
