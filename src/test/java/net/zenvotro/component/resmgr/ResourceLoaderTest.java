/*
 * Drives ResourceLoader against ProtocolTestKit and a seeded tree table, and records each
 * callback's error code and node in two parallel lists. Each test seeds or clears the table and
 * starts a load. It then drains the background queue and the main looper with idle() before
 * reading the lists. The tests cover fetching and storing a missing node, gating the root with
 * setCanLoadRoot, what counts as a stored root, repeated asset imports, a failed fetch and tag
 * filtering.
 */
package net.zenvotro.component.resmgr;

import android.app.Application;

import java.util.ArrayList;
import java.util.List;

import net.zenvotro.component.protocol.ProtocolTestKit;
import net.zenvotro.component.resmgr.object.ResourceLoader;
import net.zenvotro.component.resmgr.object.ResourceObjBase;
import net.zenvotro.component.resmgr.object.ResourceObject;
import net.zenvotro.component.resmgr.object.ResourceObjectAsset;
import net.zenvotro.winbase.WinBase;
import net.zenvotro.winbase.account.AccountHelper;
import net.zenvotro.winbase.db.NotExistInDBException;
import net.zenvotro.winbase.parser.NaviHelper;
import net.zenvotro.winbase.utils.UtilsThread;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * The resource tree: a node not stored yet comes from p393 and is stored flat (one row a node);
 * the root is fetched only for the main tabs; nodes marked "filter" keep the children the user's
 * tags allow.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = Application.class)
public class ResourceLoaderTest {

    /**
     * Parallel lists filled by the loader callback: index i of mCodes and index i of mResults come
     * from the same callback, so a test reads index 0 for its first finished load.
     */
    private final List<Integer> mCodes = new ArrayList<Integer>();
    private final List<ResourceObject> mResults = new ArrayList<ResourceObject>();
    private Application mApp;

    @Before
    public void setUp() throws Exception {
        // Installed first, so the tests can queue replies with reply() and read the requests
        // through last() and SENT.
        ProtocolTestKit.install();
        mApp = RuntimeEnvironment.getApplication();
        // A handshake model is saved before the tree is seeded, so its values are already stored
        // when any loader in a test runs.
        NaviHelper.getInstance(mApp).saveNaviModel("{\"salt\":\"5a17\",\"query\":\"http://127.0.0.1/q\",\"logintype\":\"0\"}");
        // Every test starts with a stored root whose one child "home" is a leaf, so the root has a
        // stored child until a test replaces or clears the table.
        TreeSeed.load("{\"treecode\":\"root\",\"items\":[" + TreeSeed.node("home", "root", "FC_HOME", "首页", "\"leaf\":\"1\"") + "]}");
    }

    /**
     * Builds a loader for one tree code whose callback appends to mCodes and mResults; it is not
     * started here, so a test can set flags such as setCanLoadRoot before loading.
     */
    private ResourceLoader loader(String treecode) {
        ResourceLoader loader = new ResourceLoader(mApp, treecode);
        loader.setCallback(new ResourceLoader.IResourceDownloaderCallback() {
            @Override
            public void onResourceDownloadFinish(int errcode, ResourceObject result) {
                mCodes.add(errcode);
                mResults.add(result);
            }
        });
        return loader;
    }

    /**
     * Runs the queue handler's looper first and the main looper second, so work posted from the
     * queue to the main thread is delivered in the same call.
     */
    private static void idle() {
        shadowOf(UtilsThread.getQueueHandler().getLooper()).idle();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void missingNodeIsFetchedAndStoredOneRowANode() throws Exception {
        // The queued reply for "shop" has a title with one right-hand item and two leaf children;
        // the asserts check that these come back as separate stored nodes.
        ProtocolTestKit.reply(0, "{\"treecode\":\"shop\",\"fc\":\"FC_SHOP\",\"title\":{\"center\":\"店\","
                + "\"right\":{\"items\":[" + TreeSeed.node("cart", "shop", "FC_3460", "购物车", "\"leaf\":\"1\"") + "]}},"
                + "\"items\":[" + TreeSeed.node("shop1", "shop", "FC_1120", "甲", "\"leaf\":\"1\"") + ","
                + TreeSeed.node("shop2", "shop", "FC_B", "乙", "\"leaf\":\"1\"") + "]}");

        loader("shop").loadResourceObject();
        idle();

        // The sent request is of type 393 and names only the missing tree code "shop".
        assertEquals(393, ProtocolTestKit.last().type);
        assertEquals("shop", ProtocolTestKit.last().info.getString("treecode"));
        assertEquals(Integer.valueOf(0), mCodes.get(0));
        // Error code 0 comes with the parsed node, whose children are listed by tree code in reply
        // order, so getChild(1) is "shop2".
        ResourceObject shop = mResults.get(0);
        assertEquals("shop", shop.getTreeCode());
        assertEquals(2, shop.getChildCount());
        assertEquals("shop2", shop.getChild(1));
        // children, title items and the FC_1120 mark are rolled into the stored parent
        assertEquals("乙", ResourceObject.get("shop2").getAction().getName());
        assertEquals("cart", shop.getTitle().getRightObjs().get(0).getTreeCode());
        assertTrue(shop.isOffspringContains_FC_1120());
    }

    @Test
    public void rootIsFetchedOnlyWhenTheMainTabsMayLoadIt() {
        // Both the node cache and the table are emptied, so a fetch is the only way the loader
        // could get "root".
        ResourceObject.cleanAllCache();
        TreeSeed.clear();
        ResourceLoader loader = loader("root");

        // Without setCanLoadRoot(true), loading the root sends no request at all, so SENT stays
        // empty.
        loader.loadResourceObject();
        idle();
        assertTrue(ProtocolTestKit.SENT.isEmpty());

        // The reply is queued before the second load, the one with root loading allowed; that load
        // sends exactly one request, and the latest callback result carries "home" as its first
        // child.
        ProtocolTestKit.reply(0, "{\"treecode\":\"root\",\"items\":[" + TreeSeed.node("home", "root", "FC_HOME", "首页", "\"leaf\":\"1\"") + "]}");
        loader.setCanLoadRoot(true);
        loader.loadResourceObjectWithoutCache();
        idle();
        assertEquals(1, ProtocolTestKit.SENT.size());
        assertEquals("home", mResults.get(mResults.size() - 1).getChild(0));
    }

    @Test
    public void rootCountsAsStoredOnlyWithAStoredChild() throws Exception {
        // With the root seeded in setUp, which has one child, both checks hold.
        assertTrue(ResourceObjBase.isRootTreeCodeExistedInDB());
        assertTrue(ResourceObjBase.isRootTreeCodeHasChildInDB());

        // Reloading with an empty item list replaces the table: the root row exists but has no
        // child, so the two checks now differ.
        TreeSeed.load("{\"treecode\":\"root\",\"items\":[]}");
        assertTrue(ResourceObjBase.isRootTreeCodeExistedInDB());
        assertFalse(ResourceObjBase.isRootTreeCodeHasChildInDB());

        // With the table empty, neither check holds.
        TreeSeed.clear();
        assertFalse(ResourceObjBase.isRootTreeCodeExistedInDB());
        assertFalse(ResourceObjBase.isRootTreeCodeHasChildInDB());
    }

    @Test
    public void secondImportOfTheSameTreeKeepsItsDescendants() throws Exception {
        // The asset nests a non-leaf "menu" with one leaf under the root; importing it twice must
        // still give one child under root and one under menu, with nothing dropped or duplicated.
        ResourceObjectAsset asset = new ResourceObjectAsset(mApp, new JSONObject("{\"treecode\":\"root\",\"items\":["
                + "{\"treecode\":\"menu\",\"ptreecode\":\"root\",\"title\":{},\"items\":["
                + TreeSeed.node("leaf", "menu", "FC_A", "甲", "\"leaf\":\"1\"") + "]}]}"));
        asset.insert2DB();
        asset.insert2DB();
        // The cache is cleared so that each get below reads the stored rows rather than any cached
        // object.
        ResourceObject.cleanAllCache();

        assertEquals(1, ResourceObject.get("root").getChildCount());
        assertEquals("leaf", ResourceObject.get("menu").getChild(0));
        assertEquals("甲", ResourceObject.get("leaf").getAction().getName());
    }

    @Test
    public void failedFetchIsReportedWithoutNode() {
        // The next request is answered with code -1 and no body.
        ProtocolTestKit.reply(-1, null);

        loader("nothing").loadResourceObject();
        idle();

        // The failure reaches the callback as error code 1 with a null node.
        assertEquals(Integer.valueOf(1), mCodes.get(0));
        assertNull(mResults.get(0));
        try {
            // Nothing was stored, so get throws NotExistInDBException; any other exception fails
            // the test instead of counting as the expected case.
            ResourceObject.get("nothing");
            fail("nothing is stored for a failed fetch");
        } catch (NotExistInDBException expected) {
            // expected
        } catch (Exception other) {
            throw new AssertionError(other);
        }
    }

    @Test
    public void filterNodeKeepsChildrenOfTheUsersTags() throws Exception {
        // The account is saved with tags "vip|gold", which include "vip" but not "new".
        AccountHelper.getInstance(mApp).saveAccount("13800000000", "pwd", "token", "3600", 0, false,
                null, null, "vip|gold", null);
        // "menu" has serial "filter"; of its three children, one is filtered to "vip", one to
        // "new" and one has no filter.
        TreeSeed.load("{\"treecode\":\"root\",\"items\":[{\"treecode\":\"menu\",\"ptreecode\":\"root\","
                + "\"serial\":\"filter\",\"title\":{},\"items\":["
                + TreeSeed.node("forvip", "menu", "FC_A", "甲", "\"leaf\":\"1\",\"filter\":\"[\\\"vip\\\"]\"") + ","
                + TreeSeed.node("fornew", "menu", "FC_B", "乙", "\"leaf\":\"1\",\"filter\":\"[\\\"new\\\"]\"") + ","
                + TreeSeed.node("forall", "menu", "FC_C", "丙", "\"leaf\":\"1\"") + "]}]}");

        loader("menu").loadResourceObject();
        idle();

        ResourceObject menu = mResults.get(0);
        // Only "fornew" is dropped: the unfiltered child stays, and the kept children keep their
        // stored order.
        assertEquals(2, menu.getChildCount());
        assertEquals("forvip", menu.getChild(0));
        assertEquals("forall", menu.getChild(1));
    }
}
