package net.zenvotro.nimsdk;

import android.app.Application;

import net.zenvotro.winbase.Project;
import net.zenvotro.winbase.utils.UtilsSharedPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;

/**
 * The IM login the app keeps: a successful one is saved (lower case) and signs in again at the next
 * start; a failed one reaches the callback and leaves the saved one.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = Application.class)
public class WinNimSdkHelperTest {

    @Test
    public void aLoginIsKeptForTheNextStartAndAFailedOneIsNot() throws Exception {
        WinNimSdkHelper helper = ChatTestKit.start(Project.FENVITRA);
        assertEquals("ok", ChatTestKit.login(helper, "Shop1", "t-shop1"));
        UtilsSharedPreferences prefs = new UtilsSharedPreferences(RuntimeEnvironment.getApplication(),
                WinNimConstant.IM_LOGIN_INFO_SP);
        assertEquals("shop1", prefs.getStringValue(WinNimConstant.IM_ACCOUNT, null));

        // a login without token is refused
        assertEquals("302", ChatTestKit.login(helper, "dealer1", ""));
        assertEquals("shop1", prefs.getStringValue(WinNimConstant.IM_ACCOUNT, null));

        NimCache.setAccount(null);
        new WinNimSdkHelper().initImSdk(RuntimeEnvironment.getApplication());
        assertEquals("shop1", NimCache.getAccount());
    }
}
