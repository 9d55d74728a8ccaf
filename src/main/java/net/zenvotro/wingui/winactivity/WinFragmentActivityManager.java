/*
 * Tracks every live activity of this hierarchy in a static list of weak references, added in
 * onCreate and removed in onDestroy, so exitAPP can finish them all together. When removing an
 * entry leaves the list empty, it broadcasts ACTION_APPLICATION_QUIT. A second static list
 * collects activities that asked to be finished later, and finishDelayedActivity finishes them in
 * one go.
 */
package net.zenvotro.wingui.winactivity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import net.zenvotro.winbase.WinBase;
import net.zenvotro.winbase.winlog.WinLog;

public class WinFragmentActivityManager extends FragmentActivity {
    private static List<WeakReference<Activity>> mActivities = new ArrayList<WeakReference<Activity>>();
    /**
     * Built from the application package name when the class is first loaded, so WinBase must
     * already have its application context at that point.
     */
    public static final String ACTION_APPLICATION_QUIT = WinBase.getApplicationContext().getPackageName()
            + ".APPLICATION_QUIT";

    private static List<WeakReference<Activity>> mActivitiesNeedFinish = new ArrayList<WeakReference<Activity>>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        if (this != null) {
            WeakReference<Activity> ref = new WeakReference<>(this);
            mActivities.add(ref);
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        WeakReference<Activity> ref = null;
        // Finds the entry whose referent is this activity; only that one entry is removed.
        for(WeakReference<Activity> r : mActivities) {
            if (r == null) {
                continue;
            }

            Activity acvt = r.get();
            if(acvt == this) {
                ref = r;
                break;
            }
        }

        if(ref != null) {
            mActivities.remove(ref);
        }

        int num = getActivitiesNum();
        if(num == 0) {
            Intent intent = new Intent();
            intent.setAction(ACTION_APPLICATION_QUIT);
            sendBroadcast(intent);

        }
        super.onDestroy();
    }

    public void delayFinish() {
        WeakReference<Activity> ref = new WeakReference<>(this);
        mActivitiesNeedFinish.add(ref);
    }

    /**
     * Works on the shared static list, so it finishes every activity registered through
     * delayFinish, not just this one. Entries that were collected or are already finishing are
     * skipped, and then the list is emptied.
     */
    public void finishDelayedActivity() {

        for (WeakReference<Activity> r : mActivitiesNeedFinish) {

            if (r == null) {
                continue;
            }

            Activity acvt = r.get();

            if (acvt == null || acvt.isFinishing()) {
                continue;
            }

            acvt.finish();
        }

        mActivitiesNeedFinish.clear();
    }

    /**
     * 退出
     */
    public static void exitAPP() {
        // The list is not cleared here; each finished activity removes its own entry in its
        // onDestroy.
        for(WeakReference<Activity> r : mActivities) {
            if (r == null) {
                continue;
            }

            Activity acvt = r.get();

            if (acvt == null || acvt.isFinishing()) {
                continue;
            }

            acvt.finish();
        }
    }

    public int getActivitiesNum() {
        return mActivities.size();
    }

    @Override
    public void finish() {
        WinLog.t();
        super.finish();
    }
}
