/*
 * Calls Share's static entry points from a Robolectric activity and checks the started intent and
 * the results sent to WinShareResultListener, logged as "platform:type". One overload sends
 * straight to a named platform, while another shows a chooser dialog that pick clicks through. The
 * tests cover a short message, WeChat Moments with and without com.tencent.mm installed, a
 * cancelled chooser, a repeated image share and the flag setter reached by name.
 */
package net.zenvotro.sharedsdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.zenvotro.winbase.WinBase;
import net.zenvotro.winbase.libadapter.winsharesdk.Image;
import net.zenvotro.winbase.libadapter.winsharesdk.ShareParam;
import net.zenvotro.winbase.libadapter.winsharesdk.ShareResultListenerType;
import net.zenvotro.winbase.libadapter.winsharesdk.WinShareResultListener;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Share: what the app hands to Share reaches the chosen platform, and the listener hears what
 * happened.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = Application.class)
public class ShareTest {

    private Activity mActivity;
    private final List<String> mResults = new ArrayList<>();
    private final WinShareResultListener mListener = new WinShareResultListener() {
        @Override
        public void onResults(String platform, ShareResultListenerType type) {
            mResults.add(platform + ":" + type);
        }
    };

    @Before
    public void setUp() {
        // Share relies on WinBase, which needs the application before the first call.
        WinBase.setApplication(RuntimeEnvironment.getApplication());
        mActivity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void aShareIsHandedToTheChosenPlatform() {
        ShareParam param = new ShareParam();
        param.setShareText("新品到店");
        param.setUrl("http://127.0.0.1/p/1");

        // Naming "ShortMessage" skips the chooser, and an SMS intent starts at once.
        Share.startShare(mActivity, "ShortMessage", param, mListener);

        Intent sms = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, sms.getAction());
        assertEquals("smsto:", sms.getDataString());
        // The share text and the URL are joined by one space.
        assertEquals("新品到店 http://127.0.0.1/p/1", sms.getStringExtra("sms_body"));
        assertEquals(Arrays.asList("ShortMessage:SHARE_SUCCESS"), mResults);
    }

    @Test
    public void momentsNeedWechatAndShowTheirOwnTitle() {
        ShareParam param = new ShareParam();
        param.setShareText("文字");
        param.setWechatMomentsText("朋友圈文字");
        param.setWechatDistinguish("朋友圈标题");
        param.setUrl("http://127.0.0.1/a");

        // This overload opens the chooser; pick then clicks the 朋友圈 item.
        Share.startShare(mActivity, param, false, mListener);
        pick("朋友圈");
        // Without WeChat installed the result is WECHAT_UNINSTALL and no activity starts.
        assertEquals(Arrays.asList("WechatMoments:WECHAT_UNINSTALL"), mResults);
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        // A package named com.tencent.mm in the shadow package manager is enough for the same pick
        // to go through.
        PackageInfo wechat = new PackageInfo();
        wechat.packageName = "com.tencent.mm";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(wechat);
        mResults.clear();
        Share.startShare(mActivity, param, false, mListener);
        pick("朋友圈");

        Intent send = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("com.tencent.mm", send.getPackage());
        // Moments send WechatDistinguish as the subject and WechatMomentsText in place of the
        // share text, again followed by the URL.
        assertEquals("朋友圈标题", send.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals("朋友圈文字 http://127.0.0.1/a", send.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals(Arrays.asList("WechatMoments:SHARE_SUCCESS"), mResults);

        mResults.clear();
        Share.startShare(mActivity, param, false, mListener);
        // Cancelling the chooser is reported once the looper runs, with a null platform and
        // FINISH_SHARE_ACTIVITY_BY_CANCEL.
        ShadowAlertDialog.getLatestAlertDialog().cancel();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("null:FINISH_SHARE_ACTIVITY_BY_CANCEL"), mResults);
    }

    @Test
    public void sharingTheSameImagesAgainKeepsThem() {
        // The same mutable list is passed twice; a size of 1 afterwards shows the second share
        // neither cleared it nor added to it.
        ArrayList<Image> images = new ArrayList<>(Arrays.asList(new Image(R.drawable.ic_launcher)));

        Share.startShare(mActivity, "新品到店", images);
        Share.startShare(mActivity, "新品到店", images);

        assertEquals(1, images.size());
    }

    @Test
    public void theFlagSetterHasTheNameWinShareSDKHelperLooksUp() throws Exception {
        // Reached by reflection under the exact name lsetFlag, so renaming the static method fails
        // here. getFlag is checked both directly and by reflection.
        Share.class.getMethod("lsetFlag", boolean.class).invoke(null, true);
        assertTrue(Share.getFlag());
        Share.class.getMethod("lsetFlag", boolean.class).invoke(null, false);
        assertEquals(Boolean.FALSE, Share.class.getMethod("getFlag").invoke(null));
    }

    /**
     * Clicks the chooser item whose text equals the platform exactly, and fails the test if no
     * item matches.
     */
    private void pick(String platform) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        CharSequence[] items = shadowOf(dialog).getItems();
        for (int i = 0; i < items.length; i++) {
            if (platform.contentEquals(items[i])) {
                shadowOf(dialog).clickOnItem(i);
                return;
            }
        }
        throw new AssertionError(platform + " not offered");
    }
}
