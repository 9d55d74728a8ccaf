/*
 * Robolectric tests for the dialog helpers. Each test builds a dialog from a WinDialogParam type
 * on a plain activity and shows it. It then clicks buttons by view id and checks which dialog
 * class was made, which views are visible, the order in which the OK and dismiss runnables fire,
 * and whether the dialog stays open. setUp registers the test application with WinBase before
 * creating the activity. record stores callback names in mCalls, so the order of calls can be
 * compared as one string.
 */
package net.zenvotro.wingui.windialog;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

import net.zenvotro.winbase.WinBase;
import net.zenvotro.wingui.R;
import net.zenvotro.wingui.winactivity.WinDialogBaseActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = Application.class)
public class WinDialogTest {
    private Activity mActivity;
    /**
     * Holds callback names in the order they ran, so toString gives for example "[ok, dismiss]".
     * JUnit makes a new test object for each method, so every test starts with an empty list.
     */
    private final List<String> mCalls = new ArrayList<>();

    @Before
    public void setUp() {
        // Registers the Robolectric application with WinBase before the activity and any dialog
        // are created.
        WinBase.setApplication(RuntimeEnvironment.getApplication());
        mActivity = Robolectric.setupActivity(Activity.class);
    }

    private Runnable record(final String name) {
        return new Runnable() {
            @Override
            public void run() {
                mCalls.add(name);
            }
        };
    }

    @Test
    public void typeChoosesTheDialog() {
        assertTrue(WinDialogHelper.create(mActivity, new WinDialogParam(WinDialogParam.BLANK_NORMAL)) instanceof WinNoButtonDialogNormal);
        assertTrue(WinDialogHelper.create(mActivity, new WinDialogParam(WinDialogParam.MESSAGE_SCROLLABLE_MSG)) instanceof WinMessageDialog);
        assertTrue(WinDialogHelper.create(mActivity, new WinDialogParam(WinDialogParam.CONFIRM_CANCEL_BTN_PLACED_ON_RIGHTTOP)) instanceof WinConfirmDialog);
        // A bare 0 as the type is also expected to produce a WinConfirmDialog.
        assertTrue(WinDialogHelper.create(mActivity, new WinDialogParam(0)) instanceof WinConfirmDialog);
    }

    @Test
    public void messageDialogShowsTheImageOfItsParams() {
        WinDialog withRes = WinDialogHelper.create(mActivity, new WinDialogParam(WinDialogParam.MESSAGE_NORMAL)
                .setMsgTxt("已领取").setMsgImageResid(android.R.drawable.ic_dialog_info));
        withRes.show();
        // The image view is read only after show(), once the dialog's views exist and reflect the
        // params.
        assertEquals(View.VISIBLE, withRes.findViewById(R.id.dlg_cmmn_alert_image).getVisibility());

        // A 4x4 bitmap is enough here, because the assertion below needs the very same Bitmap
        // object back from the ImageView's BitmapDrawable.
        Bitmap bmp = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        WinDialog withBmp = WinDialogHelper.create(mActivity, new WinDialogParam(WinDialogParam.MESSAGE_NORMAL)
                .setMsgTxt("已领取").setMsgImageViewBmp(bmp));
        withBmp.show();
        ImageView image = (ImageView) withBmp.findViewById(R.id.dlg_cmmn_alert_image);
        assertEquals(View.VISIBLE, image.getVisibility());
        assertEquals(bmp, ((BitmapDrawable) image.getDrawable()).getBitmap());
    }

    @Test
    public void okRunsBeforeDismissUnlessAClickListenerTakesOver() {
        WinDialog dialog = WinDialogHelper.create(mActivity, new WinDialogParam(WinDialogParam.CONFIRM_NORMAL)
                .setMsgTxt("确定删除？").setOnOK(record("ok")).setOnDismiss(record("dismiss")));
        dialog.show();
        dialog.findViewById(R.id.win_dialog_right_btn).performClick();
        // Idling the main looper runs whatever the click posted, so the dismiss callback has run
        // before mCalls is read. The expected order is ok first, then dismiss.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[ok, dismiss]", mCalls.toString());
        assertFalse(dialog.isShowing());

        // Clears the log so the second dialog's calls are judged on their own.
        mCalls.clear();
        WinDialog kept = WinDialogHelper.create(mActivity, new WinDialogParam(WinDialogParam.CONFIRM_NORMAL)
                .setOnOK(record("ok")).setOkOnClick(new WinDialog.IWinDialogOnClick() {
                    @Override
                    public void onClick(WinDialog d) {
                        mCalls.add("listener");
                    }
                }));
        kept.show();
        kept.findViewById(R.id.win_dialog_right_btn).performClick();
        // With an OK click listener set, only the listener runs: onOK does not run and the dialog
        // is not dismissed, so the log holds just "listener" and the dialog is still showing.
        assertEquals("[listener]", mCalls.toString());
        assertTrue(kept.isShowing());
    }

    @Test
    public void messageButtonRunsOkAndCloses() {
        WinDialog dialog = WinDialogHelper.create(mActivity, new WinDialogParam(WinDialogParam.MESSAGE_NORMAL)
                .setMsgTxt("已是最新版本").setOnOK(record("ok")));
        dialog.show();
        // A message dialog's single button has its own id. Clicking it is expected to run onOK and
        // close the dialog without idling the looper.
        dialog.findViewById(R.id.win_dialog_one_btn).performClick();
        assertEquals("[ok]", mCalls.toString());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void activityKeepsOneMainDialogAndSkipsAFinishingOne() {
        WinDialogBaseActivity activity = Robolectric.setupActivity(WinDialogBaseActivity.class);
        // Creating a second dialog through the activity is expected to close the first, so the
        // activity keeps at most one main dialog showing.
        Dialog first = activity.createDialog(new WinDialogParam(WinDialogParam.MESSAGE_NORMAL));
        first.show();
        Dialog second = activity.createDialog(new WinDialogParam(WinDialogParam.MESSAGE_NORMAL));
        assertFalse(first.isShowing());

        // After finish(), showDialog is expected to leave the dialog hidden instead of showing it
        // on a finishing activity.
        activity.finish();
        WinDialogHelper.showDialog(activity, second);
        assertFalse(second.isShowing());
    }
}
