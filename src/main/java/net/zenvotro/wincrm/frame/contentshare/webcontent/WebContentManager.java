/*
 * Keeps a static list of open activities, excluding MainTabFragmentActivity, so they can all be
 * finished together with exitWebContent.
 */
package net.zenvotro.wincrm.frame.contentshare.webcontent;

import android.app.Activity;

import java.util.LinkedList;
import java.util.List;

import net.zenvotro.component.common.MainTabFragmentActivity;

/**
 * <p>
 * 创建页面的管理类
 * </p>
 *
 */
public class WebContentManager
{
    /**
     * Static and unsynchronized, holding strong references until an activity is removed or
     * exitWebContent clears the list.
     */
    private static List<Activity> mActivities = new LinkedList<>();

    public static void addActivity(Activity activity)
    {
        // Adding the same activity twice stores it twice, and remove drops one occurrence per
        // call.
        if (activity != null && !(activity instanceof MainTabFragmentActivity))
        {
            mActivities.add(activity);
        }
    }

    public static void removeWebContent(Activity activity)
    {
        if (activity != null)
        {
            mActivities.remove(activity);
        }
    }

    /**
     * Finishes each activity and then empties the list, so later removeWebContent calls for those
     * activities find nothing to remove.
     */
    public static void exitWebContent()
    {
        for (Activity activity : mActivities)
        {
            activity.finish();
        }

        mActivities.clear();
    }

    public static int getWebContentNum()
    {
        return mActivities.size();
    }
}
