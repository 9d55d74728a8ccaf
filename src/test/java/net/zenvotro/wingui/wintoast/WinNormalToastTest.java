/*
 * Checks that a WinNormalToast shown as a fragment still removes itself after the activity has
 * paused, saved its state and stopped. The toast is added through the support FragmentManager. The
 * test then polls in real time, idling the main looper between sleeps, until the dismiss listener
 * fires or ten seconds pass. At the end it expects no fragment under WinNormalToast.TAG.
 */
package net.zenvotro.wingui.wintoast;

import android.app.Application;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;

import net.zenvotro.winbase.WinBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = Application.class)
public class WinNormalToastTest {

    @Test
    public void theTimedCloseRunsAfterThePageWentToTheBackground() throws Throwable {
        WinBase.setApplication(RuntimeEnvironment.getApplication());
        ActivityController<FragmentActivity> controller = Robolectric.buildActivity(FragmentActivity.class).setup();
        FragmentManager fm = controller.get().getSupportFragmentManager();
        WinNormalToast toast = new WinNormalToast();
        toast.setText("已保存");
        toast.show(fm);
        // Runs the pending add transaction at once, so the toast is attached before the activity
        // leaves the foreground.
        fm.executePendingTransactions();
        final boolean[] closed = new boolean[1];
        toast.setOnDismissListener(new WinBaseToast.ToastDismissListener() {
            @Override
            public void onToastDismiss() {
                closed[0] = true;
            }
        });

        // the user leaves the app before the toast closes by itself
        controller.pause().saveInstanceState(new Bundle()).stop();
        // Real sleeps let the timed close come due, and idling each pass runs the work it posted.
        // The 10-second deadline keeps a close that never happens from hanging the test.
        long deadline = System.currentTimeMillis() + 10000;
        while (!closed[0] && System.currentTimeMillis() < deadline) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertNull(fm.findFragmentByTag(WinNormalToast.TAG));
    }
}
