/*
 * Checks how NaviEngine turns a tree node into a started activity and, through
 * WinResFragmentActivity, into a fragment. setUp puts a one-entry fc/fv mapping into
 * FcFvXMLManager through TestMapping and loads a small tree. Each node exercises one branch: a
 * mapped fc with an unmapped fv, a node with no action under a parent, a FC_REFER node pointing
 * elsewhere, an unmapped fc, a users-only node and an execute node. Each test calls doAction and
 * reads the result from the shadow of a plain activity, whose getNextStartedActivity pops one
 * started intent at a time. tearDown removes the mapping again because FcFvXMLManager is a
 * singleton that outlives the test.
 */
package net.zenvotro.component.naviengine;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

import net.zenvotro.component.R;
import net.zenvotro.component.activity.FCNotFoundFragment;
import net.zenvotro.component.activity.ShowImagePageFragment;
import net.zenvotro.component.common.WinResBaseFragment;
import net.zenvotro.component.common.WinResFragmentActivity;
import net.zenvotro.component.resmgr.TreeSeed;
import net.zenvotro.component.resmgr.object.ResourceObjAction;
import net.zenvotro.component.resmgr.object.ResourceObject;
import net.zenvotro.component.usermgr.WinUserManagerHelper;
import net.zenvotro.winbase.WinBase;
import net.zenvotro.winbase.parser.NaviHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A tree node opens through NaviEngine: its fc picks the activity and fc+fv the fragment.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = Application.class)
public class NaviEngineTest {

    private Activity mActivity;

    @Before
    public void setUp() throws Exception {
        WinBase.setApplication(RuntimeEnvironment.getApplication());
        // A minimal navi model holding only a salt, saved before the tree is loaded.
        NaviHelper.getInstance(RuntimeEnvironment.getApplication()).saveNaviModel("{\"salt\":\"5a17\"}");
        // Only FC_PIC is mapped. Its activity is WinResFragmentActivity, and the key
        // "FC_PICFV_0000" maps to ShowImagePageFragment; every other fc and fc+fv key is unmapped.
        TestMapping.put("FC_PIC", WinResFragmentActivity.class, "FV_0000", ShowImagePageFragment.class);
        // pic2 hangs under "other" rather than root, so the refer test reaches it only through
        // ref's sapcode. kid and fav are written as raw JSON with an empty title object.
        TreeSeed.load("{\"treecode\":\"root\",\"items\":["
                + TreeSeed.node("pic", "root", "FC_PIC", "图片", "\"fv\":\"FV_BIG\",\"leaf\":\"1\"") + ","
                + TreeSeed.node("ref", "root", "FC_REFER", "转到", "\"sapcode\":\"pic2\",\"leaf\":\"1\"") + ","
                + TreeSeed.node("pic2", "other", "FC_PIC", "图片2", "\"leaf\":\"1\"") + ","
                + TreeSeed.node("gone", "root", "FC_UNKNOWN", "没有", "\"leaf\":\"1\"") + ","
                + TreeSeed.node("mine", "root", "FC_PIC", "我的", "\"leaf\":\"1\",\"default\":\"1\"") + ","
                + "{\"treecode\":\"kid\",\"ptreecode\":\"pic\",\"fc\":\"FC_PIC\",\"leaf\":\"1\",\"title\":{}}" + ","
                + "{\"treecode\":\"fav\",\"ptreecode\":\"root\",\"fc\":\"FC_FAV\",\"leaf\":\"1\",\"title\":{},"
                + "\"action\":{\"type\":\"execute\",\"target\":\"collect\"}}]}");
        // setup() brings the activity to resumed so it can start activities whose intents the
        // shadow records.
        mActivity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() throws Exception {
        TestMapping.clear();
    }

    @Test
    public void nodeOpensTheFragmentItsFcAndFvMapTo() throws Exception {
        // With a null parent and null trailing arguments, the node alone decides what opens.
        NaviEngine.doAction(null, ResourceObject.get("pic"), mActivity, null, null);

        Intent started = shadowOf(mActivity).getNextStartedActivity();
        assertEquals(WinResFragmentActivity.class.getName(), started.getComponent().getClassName());
        // The node's data travels in the "bundledata" bundle extra, which the host activity reads
        // back below.
        Bundle data = started.getBundleExtra("bundledata");
        assertEquals("pic", data.getString("treecode"));
        assertEquals("FC_PIC", data.getString("fccode"));
        assertEquals("FV_BIG", data.getString("fvcode"));

        // FV_BIG is not mapped: the host falls back to the fc's FV_0000 fragment
        WinResFragmentActivity host = Robolectric.buildActivity(WinResFragmentActivity.class, started).create().get();
        // Commits the fragment transaction synchronously so that findFragmentById sees the
        // fragment.
        host.getSupportFragmentManager().executePendingTransactions();
        WinResBaseFragment fragment = (WinResBaseFragment) host.getSupportFragmentManager()
                .findFragmentById(R.id.fcfragmentactivity_container);
        assertTrue(fragment instanceof ShowImagePageFragment);
        assertEquals("pic", fragment.getTreeCode());
    }

    @Test
    public void nodeWithoutAnActionOpensWithItsParentsAction() throws Exception {
        NaviEngine.doAction(ResourceObject.get("pic"), ResourceObject.get("kid"), mActivity, null, null);

        Bundle data = shadowOf(mActivity).getNextStartedActivity().getBundleExtra("bundledata");
        assertEquals("kid", data.getString("treecode"));
        assertEquals("pic", data.getString("ptreecode"));
        // The action travels as the enum ordinal, so the expected value is computed the same way
        // rather than written as a number.
        assertEquals(ResourceObjAction.ActionType.normal.ordinal(), data.getInt("action"));
    }

    @Test
    public void referNodeOpensTheNodeItsSapcodeNames() throws Exception {
        NaviEngine.doAction(null, ResourceObject.get("ref"), mActivity, null, null);

        Intent started = shadowOf(mActivity).getNextStartedActivity();
        // ref itself has the unmapped FC_REFER; only the sapcode redirect lets it open the mapped
        // pic2.
        assertEquals("pic2", started.getBundleExtra("bundledata").getString("treecode"));
    }

    @Test
    public void nodeForUsersOnlyWaitsForLogin() throws Exception {
        NaviEngine.doAction(null, ResourceObject.get("mine"), mActivity, null, null);
        Intent started = shadowOf(mActivity).getNextStartedActivity();
        // Before login the start is either skipped or goes somewhere without bundledata, and both
        // are accepted. Popping it here keeps it from being read by the check after login.
        assertTrue(started == null || started.getBundleExtra("bundledata") == null);

        // Saving a customer list logs a user in for the second call.
        WinUserManagerHelper.getUserManager(mActivity).save(mActivity, "[{\"customerId\":\"c1\"}]");
        NaviEngine.doAction(null, ResourceObject.get("mine"), mActivity, null, null);
        assertEquals("mine", shadowOf(mActivity).getNextStartedActivity().getBundleExtra("bundledata").getString("treecode"));
    }

    @Test
    public void executeNodeGoesToThePageWhenNoLocalFunctionRunsIt() throws Exception {
        final List<ResourceObject> executed = new ArrayList<ResourceObject>();
        // The instance form lets a callback be set before doAction, which the static form does
        // not.
        NaviEngine engine = new NaviEngine(null, ResourceObject.get("fav"), mActivity);
        engine.setNaviExecuteCallback(new NaviExecuteCallback() {
            @Override
            public void execute(ResourceObject resobj) {
                executed.add(resobj);
            }
        });

        engine.doAction();

        assertEquals("fav", executed.get(0).getTreeCode());
        assertEquals(ResourceObjAction.ActionExecuteType.collect, executed.get(0).getAction().getExecuteType());
        // When the callback runs the node, no page is started.
        assertNull(shadowOf(mActivity).getNextStartedActivity());

        // without a page to run it, an unmapped execute node is a missing feature
        NaviEngine.doAction(null, ResourceObject.get("fav"), mActivity, null, null);
        assertEquals(FCNotFoundFragment.class.getName(),
                shadowOf(mActivity).getNextStartedActivity().getStringExtra("fragmentclsname"));
    }

    @Test
    public void unmappedFcOpensTheNotFoundPage() throws Exception {
        NaviEngine.doAction(null, ResourceObject.get("gone"), mActivity, null, null);

        Intent started = shadowOf(mActivity).getNextStartedActivity();
        assertEquals(WinResFragmentActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(FCNotFoundFragment.class.getName(), started.getStringExtra("fragmentclsname"));
        // The not-found page gets only the fragment class name, not the node's data.
        assertNull(started.getBundleExtra("bundledata"));
    }
}
