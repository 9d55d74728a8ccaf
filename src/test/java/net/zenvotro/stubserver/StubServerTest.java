/*
 * Checks the account, resource-tree, region and file-download families of a StubServer started on
 * a free port, sending requests through the app's own protocol classes and managers. setUp resets
 * the static transport slot to the real network helper, starts the server, then fetches and saves
 * navi before any test request runs. Callback replies are parked in an AtomicReference and await
 * runs the main looper until one arrives; p393 is sent synchronously, and the range test opens
 * HttpURLConnection directly. Each test gets its own server, which tearDown stops.
 */
package net.zenvotro.stubserver;

import android.app.Application;
import android.content.Context;
import android.os.Looper;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import net.zenvotro.component.protocol.p1xx.WinProtocol102;
import net.zenvotro.component.protocol.p1xx.WinProtocol103;
import net.zenvotro.component.protocol.p1xx.WinProtocol107;
import net.zenvotro.component.protocol.p1xx.WinProtocol110;
import net.zenvotro.component.protocol.p1xx.model.g133.M102Request;
import net.zenvotro.component.resmgr.protocol.WinProtocol393;
import net.zenvotro.winbase.WinBase;
import net.zenvotro.winbase.libadapter.winkeep.M103Request;
import net.zenvotro.winbase.libadapter.winnetwork.WinParserHelper;
import net.zenvotro.winbase.parser.NaviHelper;
import net.zenvotro.winbase.parser.ParserManager;
import net.zenvotro.winbase.parser.Response;
import net.zenvotro.winbase.protocol.WinProtocolBase;
import net.zenvotro.winbase.utils.UtilsPassword;
import net.zenvotro.wincrm.winnetwork.WinNetWorkHelper;
import net.zenvotro.winlocatearea.IAreaPickerListener;
import net.zenvotro.winlocatearea.areadatadb.AreaDataEntity;
import net.zenvotro.winlocatearea.areadatadb.WinAreaManager;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The app's own requests (ParserManager, WinNetWorkHelper, the protocol classes) against the server
 * stand-in started in-process on a free port: navi first, as StartFragmentActivity does, then each family.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = Application.class)
public class StubServerTest {

    /**
     * The seeded owner's credentials; login() hashes the password before sending it.
     */
    private static final String MOBILE = "13800000001";
    private static final String PASSWORD = "abc12345";

    private StubServer mServer;
    private Context mContext;

    @Before
    public void setUp() throws Exception {
        mContext = RuntimeEnvironment.getApplication();
        WinBase.setApplication(RuntimeEnvironment.getApplication());
        // the real transport: the protocol tests put a recording one in this static slot
        Field constructor = WinParserHelper.class.getDeclaredField("constructor");
        // The slot is static and outlives a test, so it is reset in every setUp.
        constructor.setAccessible(true);
        constructor.set(null, WinNetWorkHelper.class.getConstructor());
        // Port 0 takes a free port; host() gives the address used for navi and for the direct HTTP
        // calls.
        mServer = StubServer.start(0);

        // navi (type -1) is fetched from the navi address and saved, as StartFragmentActivity.loadNavi does
        AtomicReference<Response> navi = new AtomicReference<>();
        ParserManager manager = new ParserManager();
        manager.addListener((type, response, message) -> navi.set(response));
        manager.getInfo(-1, mServer.host() + "/navi", null, false);
        // The saved navi is read back in naviThenLogin.
        NaviHelper.getInstance(mContext).saveNaviModel(await(navi).mContent);
    }

    @After
    public void tearDown() {
        mServer.stop();
    }

    @Test
    public void naviThenLoginWithTheRightAndWrongPassword() throws Exception {
        NaviHelper navi = NaviHelper.getInstance(mContext);
        assertEquals("stub-salt-1", navi.getSalt());
        // The query address points at this server's own host.
        assertEquals(mServer.host() + "/query", navi.getQueryUrl());
        assertEquals(0, navi.getLoginType());

        Response ok = login(MOBILE, PASSWORD);
        assertEquals(0, ok.mError);
        JSONObject reply = new JSONObject(ok.mContent);
        assertFalse(reply.getString("token").isEmpty());
        JSONObject customer = reply.getJSONArray("customer").getJSONObject(0);
        // The seeded owner is C10001; ShopServerTest reads its customer id from the same field.
        assertEquals("C10001", customer.getString("customerId"));
        assertFalse(customer.getString("storeName").isEmpty());
        assertFalse(customer.getJSONArray("addresses").getJSONObject(0).getString("address2").isEmpty());

        // A wrong password gives 102101 and an unknown mobile gives 102100, so the two cases stay
        // distinguishable.
        assertEquals(102101, login(MOBILE, "wrong123").mError);
        assertEquals(102100, login("13811112222", PASSWORD).mError);
    }

    @Test
    public void registerThenLoginAsTheNewUser() throws Exception {
        String mobile = "13800000077";
        // With "1", WinProtocol110 makes the server issue a code for the mobile, and data().code
        // reads that code back for the register request.
        assertEquals(0, send(new WinProtocol110(mContext, mobile, "1"), false).mError);
        M103Request request = new M103Request();
        request.setMobile(mobile);
        request.setPassword(UtilsPassword.hashString("new12345"));
        request.setSmCode(mServer.data().code(mobile));
        Response registered = send(new WinProtocol103(mContext, request), false);
        assertEquals(0, registered.mError);
        // The new customer id from the register reply is later compared with the one the login
        // returns.
        String customerId = new JSONObject(registered.mContent).getJSONArray("customer").getJSONObject(0).getString("customerId");

        Response login = login(mobile, "new12345");
        assertEquals(0, login.mError);
        assertEquals(customerId, new JSONObject(login.mContent).getJSONArray("customer").getJSONObject(0).getString("customerId"));
        // the code is used up and the mobile taken
        assertEquals(103001, send(new WinProtocol103(mContext, request), false).mError);
    }

    @Test
    public void passwordChangeThenLoginWithTheNewPassword() throws Exception {
        assertEquals(0, login(MOBILE, PASSWORD).mError);
        // p107 takes the customer id, the old hash and the new hash.
        Response changed = send(new WinProtocol107(mContext, "C10001",
                UtilsPassword.hashString(PASSWORD), UtilsPassword.hashString("next2468")), false);
        assertEquals(0, changed.mError);

        assertEquals(0, login(MOBILE, "next2468").mError);
        // After the change, the old password gets the wrong-password code.
        assertEquals(102101, login(MOBILE, PASSWORD).mError);
    }

    @Test
    public void p393ReturnsTheSeedTree() throws Exception {
        // sendSyncRequest returns the Response directly, so no looper has to run.
        Response root = new WinProtocol393(mContext, "root").sendSyncRequest();
        assertEquals(0, root.mError);
        JSONArray items = new JSONObject(root.mContent).getJSONArray("items");
        List<String> got = new ArrayList<>();
        for (int i = 0; i < items.length(); i++) {
            got.add(items.getJSONObject(i).getString("treecode"));
            assertEquals("root", items.getJSONObject(i).getString("ptreecode"));
        }
        // Compared in order with seedTabs, which holds at most the first 20 children.
        assertEquals(seedTabs(), got);

        // An unknown node is answered with 39301.
        assertEquals(39301, new WinProtocol393(mContext, "no-such-node").sendSyncRequest().mError);
    }

    @Test
    public void p399RegionListsAreas() throws Exception {
        // An empty parent asks for the top level, and every entry there has an empty parent code.
        List<AreaDataEntity> provinces = areas("");
        assertFalse(provinces.isEmpty());
        for (AreaDataEntity province : provinces) {
            assertEquals("", province.getmP());
        }
        // Asks for the children of 110000 and checks only the first entry.
        List<AreaDataEntity> cities = areas("110000");
        assertEquals("110100", cities.get(0).getmRegionCode());
        assertEquals("110000", cities.get(0).getmP());
    }

    /** A download's chunk (windownload asks by Range) gets 206 and just the bytes asked for, as from a file server. */
    @Test
    public void aRangeRequestGetsTheBytesAskedFor() throws Exception {
        // The path is relative to the working directory of the test run.
        byte[] file = Files.readAllBytes(Paths.get("stubs/server/files/img/advert_start.png"));
        java.net.HttpURLConnection c = (java.net.HttpURLConnection) new java.net.URL(mServer.host() + "/img/advert_start.png").openConnection();
        // An open-ended range: from offset 100 to the end. For a 1000-byte file, Content-Range is
        // "bytes 100-999/1000" and the body holds 900 bytes.
        c.setRequestProperty("Range", "bytes=100-");
        assertEquals(206, c.getResponseCode());
        assertEquals("bytes 100-" + (file.length - 1) + "/" + file.length, c.getHeaderField("Content-Range"));
        try (java.io.InputStream in = c.getInputStream()) {
            assertTrue(java.util.Arrays.equals(java.util.Arrays.copyOfRange(file, 100, file.length), readAll(in)));
        }
        // A new connection without Range gets 200 and the whole file.
        c = (java.net.HttpURLConnection) new java.net.URL(mServer.host() + "/img/advert_start.png").openConnection();
        assertEquals(200, c.getResponseCode());
        assertEquals(file.length, c.getContentLength());
    }

    private static byte[] readAll(java.io.InputStream in) throws java.io.IOException {
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        // The loop ends on -1 at end of stream; the > 0 test would also stop on 0.
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    private Response login(String mobile, String password) {
        M102Request request = new M102Request();
        request.setUser(mobile);
        request.setPassword(UtilsPassword.hashString(password));
        return send(new WinProtocol102(mContext, request), false);
    }

    private static Response send(WinProtocolBase protocol, boolean needAccount) {
        AtomicReference<Response> got = new AtomicReference<>();
        protocol.setCallback((type, response, content) -> got.set(response));
        protocol.sendRequest(needAccount);
        return await(got);
    }

    private static List<AreaDataEntity> areas(String parent) {
        AtomicReference<List<AreaDataEntity>> got = new AtomicReference<>();
        WinAreaManager.getInstance().getAreas(parent, new IAreaPickerListener() {
            @Override
            public void onIAreaPicker(List<AreaDataEntity> entities, boolean isfinish) {
                got.set(entities);
            }

            @Override
            public void onGetFailed(String rtncod) {
                // A failure becomes an empty list so await still ends; assertFalse(isEmpty) or
                // get(0) in the test then fails.
                got.set(new ArrayList<>());
            }
        });
        return await(got);
    }

    /** Replies come on the main looper (Retrofit's callback executor): run it until one arrives. */
    private static <T> T await(AtomicReference<T> got) {
        // Deadline of 60 seconds. Each pass idles the main looper so Retrofit callbacks run, then
        // sleeps 10 ms.
        long end = System.currentTimeMillis() + 60000;
        while (got.get() == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        assertNotNull("no reply", got.get());
        return got.get();
    }

    /** The first page (20) of the root's children in the app's seed tree, or data.json's when there is none. */
    private static List<String> seedTabs() throws Exception {
        Path seed = Paths.get(ResourceFamily.SEED_TREE);
        // The seed file's text is unescaped before parsing. Without that file, data.json's
        // resourceTree object is used instead.
        JsonObject tree = Files.isRegularFile(seed)
                ? new JsonParser().parse(ResourceFamily.unescape(new String(Files.readAllBytes(seed), StandardCharsets.UTF_8))).getAsJsonObject()
                : new JsonParser().parse(new String(Files.readAllBytes(Paths.get("stubs/server/data.json")), StandardCharsets.UTF_8))
                        .getAsJsonObject().getAsJsonObject("resourceTree");
        List<String> tabs = new ArrayList<>();
        tree.getAsJsonArray("items").forEach(e -> tabs.add(e.getAsJsonObject().get("treecode").getAsString()));
        assertTrue(tabs.size() > 0);
        // With 25 children this keeps the first 20; with 7 it keeps all 7, matching the single
        // page p393 returns.
        return tabs.subList(0, Math.min(20, tabs.size()));
    }
}
