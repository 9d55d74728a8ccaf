/*
 * Opens RetailMarkerFragment inside WinResFragmentActivity with a point marked wgs84 and an
 * address. It then checks that the address reaches placeInfoTV and that AppRunner.toast() returns
 * null, which is what the test name calls no not-found toast.
 */
package net.zenvotro.component.poi;

import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import net.zenvotro.component.common.WinResFragmentActivity;
import net.zenvotro.component.location.R;
import net.zenvotro.start.AppRunner;
import net.zenvotro.winbase.WinBase;
import net.zenvotro.winbase.parser.NaviHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/**
 * The destination page shows the point it is given; a WGS-84 point is converted for the map.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = Application.class)
public class RetailMarkerFragmentTest {

    @Test
    public void convertedPointIsShownWithoutANotFoundToast() {
        Application app = RuntimeEnvironment.getApplication();
        WinBase.setApplication(app);
        NaviHelper.getInstance(app).saveNaviModel("{\"salt\":\"5a17\"}");
        // The fragment is chosen by class name through the FRAGMENTCLSNAME extra; the point and
        // its coordinate type travel as plain extras.
        Intent intent = new Intent(app, WinResFragmentActivity.class)
                .putExtra(WinResFragmentActivity.FRAGMENTCLSNAME, RetailMarkerFragment.class.getName())
                .putExtra("latitude", 31.2).putExtra("longitude", 121.5)
                .putExtra("cortype", "wgs84").putExtra("address", "人民广场");

        // setup() runs the host through resume. The pending transaction and the posted main-looper
        // work are then flushed, so the fragment has shown its data before the checks.
        WinResFragmentActivity host = Robolectric.buildActivity(WinResFragmentActivity.class, intent).setup().get();
        host.getSupportFragmentManager().executePendingTransactions();
        ShadowLooper.idleMainLooper();

        assertEquals("人民广场", ((TextView) host.findViewById(R.id.placeInfoTV)).getText().toString());
        assertNull(AppRunner.toast());
    }
}
