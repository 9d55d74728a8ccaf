/*
 * Starts a JDK HttpServer as the query server and saves a navi model that points at it. It also
 * saves an account, one customer entry and a T_HOME tree node with sapcode WR_TEST, then opens
 * FcWrHomePageFragment through WinResFragmentActivity. The server answers type 399 with the
 * encrypted SECTIONS, or with the m399Error code and no content when that field is set, and
 * answers any other type with error 1. openHome pumps the main looper until list rows appear, the
 * network error view shows, or 60 seconds pass. The tests then check the row count or the error
 * hint text.
 */
package net.zenvotro.wincrm.frame.common.fragment;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.zip.Deflater;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.zenvotro.component.common.WinResFragmentActivity;
import net.zenvotro.component.resmgr.db.TreeCodeRecord;
import net.zenvotro.component.usermgr.WinUserManagerHelper;
import net.zenvotro.winbase.WinBase;
import net.zenvotro.winbase.account.AccountHelper;
import net.zenvotro.winbase.parser.NaviHelper;
import net.zenvotro.wincrm.R;

import org.junit.After;
import org.junit.Before;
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
 * Data-driven page: the home page node's sapcode is asked for with p399 and each section
 * of the reply becomes a row of the page; a failed reply leaves the error hint.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = Application.class)
public class HomePage399Test {

    /**
     * Must match the salt in the saved navi model, since key() derives the same key the client
     * uses.
     */
    private static final String SALT = "homesalt";
    /**
     * Three sections: one "v6" and two of type "5", which the first test expects as three rows.
     */
    private static final String SECTIONS = "{\"list\":[{\"type\":\"v6\",\"title\":\"新品推荐\"},"
            + "{\"type\":\"5\",\"title\":\"A\"},{\"type\":\"5\",\"title\":\"B\"}]}";

    private HttpServer mServer;
    /**
     * Both fields are volatile because the test thread and the server's handler thread each write
     * one and read the other.
     */
    private volatile int m399Error = 0;
    private volatile String mDatasrc;

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        WinBase.setApplication(app);
        // Port 0 lets the system pick a free port, which is read back when the host URL is built.
        mServer = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        mServer.createContext("/", ex -> {
            String query = ex.getRequestURI().getRawQuery();
            // The type is the text from index 5 up to the first '&', so a query beginning
            // "type=399&" gives 399; a query without '&' makes substring throw.
            int type = Integer.parseInt(query.substring(5, query.indexOf('&')));
            byte[] body;
            try {
                if (type == 399) {
                    mDatasrc = query;
                    // Records the raw query so the test can show it was reached, and sends content
                    // only when no error is set.
                    body = envelope(399, m399Error, m399Error == 0 ? encrypt(SECTIONS) : new byte[0]);
                } else {
                    // Any request other than 399 gets error 1 and empty content.
                    body = envelope(type, 1, new byte[0]);
                }
            } catch (Exception e) {
                // The handler may throw only IOException, so crypto exceptions are wrapped in one.
                throw new java.io.IOException(e);
            }
            // The declared length is the exact body length, so the client reads the whole
            // envelope.
            ex.sendResponseHeaders(200, body.length);
            OutputStream out = ex.getResponseBody();
            out.write(body);
            out.close();
        });
        mServer.start();
        String host = "http://127.0.0.1:" + mServer.getAddress().getPort();
        // The query and upload URLs point at the local server, and the salt matches the one key()
        // uses.
        NaviHelper.getInstance(app).saveNaviModel("{\"salt\":\"" + SALT + "\",\"query\":\"" + host
                + "/query\",\"upload\":\"" + host + "/upload\",\"logintype\":\"0\"}");
        // Seeds a saved account with a token and one customer entry with a store id.
        AccountHelper.getInstance(app).saveAccount("13800000000", "pwd", "token1", "3600", 0);
        WinUserManagerHelper.getUserManager(app).save(app, "[{\"customerId\":\"c1\",\"storeid\":\"s1\"}]");
        HashMap<String, String> nodes = new HashMap<>();
        nodes.put("T_HOME", "{\"treecode\":\"T_HOME\",\"ptreecode\":\"root\",\"fc\":\"FC_3000\","
                + "\"fv\":\"FV_HOME\",\"sapcode\":\"WR_TEST\",\"name\":\"首页\","
                + "\"title\":{\"center\":\"首页\"},\"action\":{\"type\":\"0\",\"name\":\"首页\"}}");
        // Adds the tree node that the intent names through its "treecode" extra; its sapcode is
        // what the page asks for.
        new TreeCodeRecord().addToTable(nodes);
    }

    @After
    public void tearDown() {
        // stop(0) closes the server at once and frees the port.
        mServer.stop(0);
    }

    private WinResFragmentActivity openHome() throws InterruptedException {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WinResFragmentActivity.class);
        intent.putExtra(WinResFragmentActivity.FRAGMENTCLSNAME, FcWrHomePageFragment.class.getName());
        Bundle bundle = new Bundle();
        bundle.putString("treecode", "T_HOME");
        intent.putExtra("bundledata", bundle);
        // setup() takes the activity through create, start and resume, which opens the fragment.
        WinResFragmentActivity activity = Robolectric.buildActivity(WinResFragmentActivity.class, intent).setup().get();
        // Each pass moves the looper forward 100 ms and sleeps 10 ms so the network thread can
        // answer; the loop stops at the first rows, the error view, or 60 seconds.
        long end = System.currentTimeMillis() + 60000;
        while (System.currentTimeMillis() < end && rows(activity) == 0 && !errorShown(activity)) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            Thread.sleep(10);
        }
        // Runs any work still posted after the loop ends.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static int rows(WinResFragmentActivity activity) {
        ListView list = (ListView) activity.findViewById(R.id.homeContentXVC);
        ListAdapter adapter = list == null ? null : list.getAdapter();
        // A list with headers wraps its adapter, and the wrapper counts the headers; unwrapping
        // counts only data rows.
        if (adapter instanceof HeaderViewListAdapter) {
            adapter = ((HeaderViewListAdapter) adapter).getWrappedAdapter();
        }
        return adapter == null ? 0 : adapter.getCount();
    }

    private static boolean errorShown(WinResFragmentActivity activity) {
        View error = activity.findViewById(R.id.ll_error_network);
        return error != null && error.getVisibility() == View.VISIBLE;
    }

    @Test
    public void theHomePageShowsTheSectionsOfItsP399Reply() throws Exception {
        WinResFragmentActivity activity = openHome();
        // A non-null mDatasrc shows a 399 request reached the server, and on failure the message
        // is that query.
        assertTrue(mDatasrc, mDatasrc != null);
        // the title section and one row for each "5" entry
        assertEquals(3, rows(activity));
    }

    @Test
    public void aFailedReplyWithNothingSavedShowsTheErrorHint() throws Exception {
        // Set before the activity opens so the server answers the first 399 request with this
        // code.
        m399Error = 399001;
        WinResFragmentActivity activity = openHome();
        assertEquals(0, rows(activity));
        assertTrue(errorShown(activity));
        assertEquals(activity.getString(R.string.crm_error_server_data),
                ((TextView) activity.findViewById(R.id.errorMsgTV)).getText().toString());
    }

    // ---- server side, JDK only ----

    private static byte[] key() throws Exception {
        MessageDigest md = MessageDigest.getInstance("MD5");
        byte[] a = md.digest("KEY_SEED_PLACEHOLDER".getBytes(StandardCharsets.UTF_8));
        byte[] b = MessageDigest.getInstance("MD5").digest(SALT.getBytes(StandardCharsets.UTF_8));
        // 32 bytes: the MD5 of the seed followed by the MD5 of SALT, the same layout the client
        // derives.
        byte[] r = new byte[32];
        System.arraycopy(a, 0, r, 0, 16);
        System.arraycopy(b, 0, r, 16, 16);
        return r;
    }

    private static byte[] encrypt(String json) throws Exception {
        Deflater deflater = new Deflater();
        deflater.setInput(json.getBytes(StandardCharsets.UTF_8));
        deflater.finish();
        ByteArrayOutputStream zipped = new ByteArrayOutputStream();
        byte[] buf = new byte[256];
        while (!deflater.finished()) {
            zipped.write(buf, 0, deflater.deflate(buf));
        }
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key(), "AES"));
        return cipher.doFinal(zipped.toByteArray());
    }

    private static byte[] envelope(int type, int error, byte[] content) {
        // The file length is always 0, so the envelope is 14 bytes plus the content.
        ByteBuffer bb = ByteBuffer.allocate(2 + 4 + 4 + content.length + 4);
        bb.putShort((short) type).putInt(error).putInt(content.length).put(content).putInt(0);
        return bb.array();
    }
}
