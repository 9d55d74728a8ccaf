package net.zenvotro.winupgrade;

import android.graphics.drawable.Drawable;

/**
 * What UtilsApkUpgrade reads from a downloaded APK file: its icon, label and package name.
 */
public class AppInfo {

    private Drawable mAppIcon;
    private String mAppName;
    private String mPackageName;
    private boolean mSysApp;
    private String mLocalFilePath;

    public void setAppIcon(Drawable appIcon) {
        mAppIcon = appIcon;
    }

    public void setAppName(String appName) {
        mAppName = appName;
    }

    /**
     * Null when the APK gave no icon, so only the default name was set.
     */
    public String getPackageName() {
        return mPackageName;
    }

    public void setPackageName(String packageName) {
        mPackageName = packageName;
    }

    public void setSysApp(boolean sysApp) {
        mSysApp = sysApp;
    }

    public void setLocalFilePath(String localFilePath) {
        mLocalFilePath = localFilePath;
    }
}
