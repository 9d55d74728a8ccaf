/*
 * Builds a real activity with Robolectric, inflates the banner row layout and binds a
 * HomeTypeViewPage to two banner items and then to two others. It checks that every page view left
 * in the ViewPager belongs to the second pair. The main looper is idled after each bind so that
 * posted work has finished before the next bind or the checks.
 */
package net.zenvotro.wincrm.frame.common.fcactivity.mp;

import android.app.Application;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;

import java.util.Arrays;

import net.zenvotro.winbase.WinBase;
import net.zenvotro.winbase.datasrc.entity.Data399Item;
import net.zenvotro.wincrm.R;
import net.zenvotro.wingui.winactivity.WinStatBaseActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Home banner row: the pages follow the banner items the row is bound to.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = Application.class)
public class HomeTypeViewPageTest {

    @Test
    public void aRowBoundToOtherBannersShowsTheirPages() {
        WinBase.setApplication(RuntimeEnvironment.getApplication());
        WinStatBaseActivity activity = Robolectric.buildActivity(WinStatBaseActivity.class).setup().get();
        View row = LayoutInflater.from(activity).inflate(R.layout.crm_wgt_home_pager, null);
        activity.setContentView(row);
        HomeTypeViewPage page = new HomeTypeViewPage(activity, row);
        page.startViewCreator(Arrays.asList(item("A"), item("B")));
        // Runs the tasks posted by startViewCreator before the row is bound again.
        shadowOf(Looper.getMainLooper()).idle();

        page.startViewCreator(Arrays.asList(item("C"), item("D")));
        shadowOf(Looper.getMainLooper()).idle();

        ViewPager pager = (ViewPager) row.findViewById(R.id.homeViewPager);
        assertTrue(pager.getChildCount() > 0);
        // Each child view carries its Data399Item as its tag; a leftover A or B page fails with
        // its title as the message.
        for (int i = 0; i < pager.getChildCount(); i++) {
            String title = ((Data399Item) pager.getChildAt(i).getTag()).title;
            assertTrue(title, "C".equals(title) || "D".equals(title));
        }
        // With two bound items the adapter reports four pages.
        assertEquals(4, pager.getAdapter().getCount());
    }

    private static Data399Item item(String title) {
        Data399Item item = new Data399Item();
        item.title = title;
        return item;
    }
}
