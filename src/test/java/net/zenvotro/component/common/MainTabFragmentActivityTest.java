/*
 * Seeds the resource tree through TreeSeed with a root node holding two leaf children, then starts
 * MainTabFragmentActivity against it under Robolectric. The test reads the bottom bar's tab views,
 * the selected tab, the saved tab index and the fragment placed in the container. setUp gives
 * WinBase the Robolectric application before loading the tree.
 */
package net.zenvotro.component.common;

import android.app.Application;
import android.view.ViewGroup;
import android.widget.TextView;

import net.zenvotro.component.R;
import net.zenvotro.component.activity.FCNotFoundFragment;
import net.zenvotro.component.resmgr.TreeSeed;
import net.zenvotro.winbase.WinBase;
import net.zenvotro.winbase.utils.UtilsSharedPreferencesCommonSetting;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The main tab activity builds one tab per child of the root node of the resource tree.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = Application.class)
public class MainTabFragmentActivityTest {

    @Before
    public void setUp() throws Exception {
        WinBase.setApplication(RuntimeEnvironment.getApplication());
        // The children are listed in the order home, mine, and only mine carries "default":"1".
        TreeSeed.load("{\"treecode\":\"root\",\"fc\":\"FC_ROOT\",\"items\":["
                + TreeSeed.node("home", "root", "FC_HOME", "首页", "\"leaf\":\"1\"") + ","
                + TreeSeed.node("mine", "root", "FC_MINE", "我的", "\"leaf\":\"1\",\"default\":\"1\"") + "]}");
    }

    @Test
    public void tabsComeFromTheRootsChildrenAndTheDefaultTabIsShown() {
        // created only: resuming asks the upgrade part (not in this build) for a forced upgrade
        MainTabFragmentActivity activity = Robolectric.buildActivity(MainTabFragmentActivity.class).create().start().get();
        // Runs the work posted to the main looper, so the tabs and the first fragment are in place
        // before the bar is read.
        ShadowLooper.idleMainLooper();

        ViewGroup bar = (ViewGroup) activity.findViewById(R.id.component_maintab_bottom_layout);
        // One child view in the bar per child of root, in the tree's order.
        assertEquals(2, bar.getChildCount());
        assertEquals("首页", ((TextView) bar.getChildAt(0).findViewById(R.id.component_maintab_tab_textview)).getText());
        assertEquals("我的", ((TextView) bar.getChildAt(1).findViewById(R.id.component_maintab_tab_textview)).getText());
        // "default":"1" picks the second tab; no fc/fv mapping, so it shows the not-found page
        assertTrue(bar.getChildAt(1).isSelected());
        // The chosen tab's index of 1 is also stored in the common-setting shared preferences.
        assertEquals(1, UtilsSharedPreferencesCommonSetting.getMainActivityCurrentTabIndex());
        // The fragment in the container still carries the tree code "mine", even though its class
        // is the not-found page.
        WinResBaseFragment shown = (WinResBaseFragment) activity.getSupportFragmentManager()
                .findFragmentById(R.id.component_maintab_fragment_container);
        assertTrue(shown instanceof FCNotFoundFragment);
        assertEquals("mine", shown.getTreeCode());
    }
}
