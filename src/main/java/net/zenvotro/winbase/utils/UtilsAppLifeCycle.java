package net.zenvotro.winbase.utils;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import net.zenvotro.winbase.winlog.WinLog;

/**
 * 记录各界面的生命周期到日志
 */
public class UtilsAppLifeCycle implements Application.ActivityLifecycleCallbacks {

    private void log(Activity activity, String event) {
        WinLog.t("lifecycle", activity.getClass().getSimpleName() + " " + event);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        log(activity, "created");
    }

    @Override
    public void onActivityStarted(Activity activity) {
        log(activity, "started");
    }

    @Override
    public void onActivityResumed(Activity activity) {
        log(activity, "resumed");
    }

    @Override
    public void onActivityPaused(Activity activity) {
        log(activity, "paused");
    }

    @Override
    public void onActivityStopped(Activity activity) {
        log(activity, "stopped");
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        log(activity, "destroyed");
    }
}
