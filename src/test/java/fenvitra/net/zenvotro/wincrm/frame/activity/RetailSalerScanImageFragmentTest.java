/*
 * Checks that the scan-image fragment reports its page view when it is hosted in
 * WinResFragmentActivity through a launch intent. setUp replaces the static iWinStat field of
 * WinStatHelper's nested Holder class with a dynamic proxy. The proxy records the mObjId of the
 * second argument of every addViewEvent call and ignores all other calls. tearDown puts the saved
 * object back. The test runs the activity through setup and pause, then looks for the page id
 * among the recorded ids.
 */
package fenvitra.net.zenvotro.wincrm.frame.activity;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import net.zenvotro.component.common.WinResFragmentActivity;
import net.zenvotro.winbase.libadapter.winstat.IWinStat;
import net.zenvotro.winbase.libadapter.winstat.WinStatHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import fenvitra.net.zenvotro.wincrm.frame.RetailTestKit;

import static org.junit.Assert.assertTrue;

/**
 * The scan page: opened through navigation (so with an intent), it still reports its page view.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = Application.class)
public class RetailSalerScanImageFragmentTest {

    /**
     * Filled only by the proxy. JUnit makes a new instance for each test, so the list starts empty
     * every time.
     */
    private final List<String> mViewedPages = new ArrayList<>();
    private Field mStatField;
    private Object mRealStat;

    @Before
    public void setUp() throws Exception {
        RetailTestKit.install();
        // records the page ids of the view events that the statistics part would store
        WinStatHelper.getInstance();
        // The nested class is found by its binary name, Outer$Holder. The field is static, so get
        // and set below take null as the target.
        mStatField = Class.forName(WinStatHelper.class.getName() + "$Holder").getDeclaredField("iWinStat");
        mStatField.setAccessible(true);
        // Saved so tearDown can restore it. Otherwise the proxy would stay in the static field for
        // every later test in the same JVM.
        mRealStat = mStatField.get(null);
        mStatField.set(null, Proxy.newProxyInstance(IWinStat.class.getClassLoader(), new Class[]{IWinStat.class},
                (proxy, method, args) -> {
                    if (method.getName().equals("addViewEvent")) {
                        mViewedPages.add(((WinStatHelper.Event) args[1]).mObjId);
                    }
                    // Null is fine for void methods, but a method with a primitive return type
                    // would throw NullPointerException when the null is unboxed.
                    return null;
                }));
    }

    @After
    public void tearDown() throws Exception {
        // Restored before the kit is restored, so the statistics helper holds its real object
        // again.
        mStatField.set(null, mRealStat);
        RetailTestKit.restore();
    }

    @Test
    public void aPageOpenedWithAnIntentReportsItsView() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WinResFragmentActivity.class);
        intent.putExtra(WinResFragmentActivity.FRAGMENTCLSNAME, RetailSalerScanImageFragment.class.getName());
        intent.putExtra("bundledata", new Bundle());
        intent.putExtra("title_text", "关注公众号");
        // setup runs create, start, postCreate, resume and visible. pause is also driven before
        // the ids are read.
        Robolectric.buildActivity(WinResFragmentActivity.class, intent).setup().pause();

        // The recorded list is the failure message, so a failure shows which page ids did arrive.
        assertTrue(mViewedPages.toString(), mViewedPages.contains("RETAIL_WEIXIN_ATTION_PAGE"));
    }
}
