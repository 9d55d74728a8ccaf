package net.zenvotro.wingui.winactivity;

import android.app.Application;
import android.app.Dialog;
import android.os.Looper;
import android.widget.TextView;

import net.zenvotro.winbase.WinBase;
import net.zenvotro.wingui.R;
import net.zenvotro.wingui.winprogress.WinCrmProgressDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = Application.class)
public class WinProgressDialogBaseActivityTest {
    private ActivityController<WinProgressDialogBaseActivity> mController;
    private WinProgressDialogBaseActivity mActivity;

    @Before
    public void setUp() {
        WinBase.setApplication(RuntimeEnvironment.getApplication());
        ShadowDialog.reset();
        mController = Robolectric.buildActivity(WinProgressDialogBaseActivity.class).setup();
        mActivity = mController.get();
    }

    private static Dialog shownDialog() {
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void hideWhilePausedWaitsForResume() {
        mActivity.showProgressDialog(R.string.start_activity_waiting);
        Dialog dialog = shownDialog();
        assertTrue(dialog instanceof WinCrmProgressDialog);
        assertEquals("请稍候…", ((TextView) dialog.findViewById(R.id.message)).getText().toString());

        mController.pause();
        mActivity.hideProgressDialog();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(dialog.isShowing());

        mController.resume();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void hideBeforeTheDelayKeepsTheDialogAway() {
        mActivity.showProgressDialog(R.string.start_activity_waiting, 500);
        mActivity.hideProgressDialog();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void progressOfHundredHidesTheDialog() {
        mActivity.showProgressDialogProgress(40);
        Dialog dialog = shownDialog();
        assertEquals("40%", ((TextView) dialog.findViewById(R.id.progress_value)).getText().toString());

        mActivity.showProgressDialogProgress(100);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void disabledProgressBarShowsNothing() {
        mActivity.setShowProgressBar(false);
        mActivity.showProgressDialog();
        mActivity.showProgressDialog("x");
        assertNull(shownDialog());
    }
}
