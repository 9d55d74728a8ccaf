/*
 * Checks where CheckPhoneStatusHelper.getQueryId takes its device id. It returns null at first,
 * then the "smdid" value from shared preferences while the SDK is unstarted. After initShuMeng it
 * returns an SDK id that differs from the stored one and stays the same for a new helper whose
 * customer and mobile arguments differ. setUp resets the SDK's static key.
 */
package net.zenvotro.shumen;

import android.app.Application;
import android.content.Context;

import java.lang.reflect.Field;

import cn.shuzilm.core.Main;

import net.zenvotro.winbase.WinBase;
import net.zenvotro.winbase.utils.UtilsSharedPreferencesCommonSetting;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;

/**
 * The device id behind the risk check of registration and login: the SDK's id once it
 * is started, else the id stored from an earlier check.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = Application.class)
public class CheckPhoneStatusHelperTest {

    private Context mContext;

    @Before
    public void setUp() throws Exception {
        mContext = RuntimeEnvironment.getApplication();
        WinBase.setApplication(RuntimeEnvironment.getApplication());
        // sApiKey is a static field of the SDK's Main class, so without this reset a start in one
        // test would carry over into the next.
        Field key = Main.class.getDeclaredField("sApiKey");
        key.setAccessible(true);
        key.set(null, null); // the SDK starts unstarted in every test
    }

    @Test
    public void theIdComesFromTheSdkOnceStartedElseFromTheStoredOne() {
        CheckPhoneStatusHelper helper = new CheckPhoneStatusHelper();
        assertNull(helper.getQueryId(mContext, "c1", "13800000000"));

        // A value stored under "smdid" becomes the fallback id while the SDK is unstarted.
        UtilsSharedPreferencesCommonSetting.setStringValue("smdid", "DSTORED");
        assertEquals("DSTORED", helper.getQueryId(mContext, "c1", "13800000000"));

        helper.initShuMeng(mContext);
        String id = helper.getQueryId(mContext, "", "");
        assertNotEquals("DSTORED", id);
        // The same id comes back for empty, other or null customer and mobile arguments, so it
        // does not depend on them.
        assertEquals(id, new CheckPhoneStatusHelper().getQueryId(mContext, "c2", null));
    }
}
