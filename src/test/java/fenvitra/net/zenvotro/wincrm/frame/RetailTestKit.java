/*
 * Replaces the crm part's two network layers during Robolectric tests and prepares the state that
 * retail screens read. install swaps the static constructor fields of both WinParserHelper classes
 * for Network and RestApi, clears earlier state and saves navi, account and user; restore puts the
 * saved constructors back. Each request is recorded in SENT and answered at once on the calling
 * thread from REPLIES, keyed by type, or REST_REPLIES, keyed by path ending. Tests fill these
 * through reply and restReply, then drive the main looper with waitFor or settle.
 */
package fenvitra.net.zenvotro.wincrm.frame;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Type;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import net.zenvotro.component.common.WinResFragmentActivity;
import net.zenvotro.component.resmgr.db.TreeCodeRecord;
import net.zenvotro.component.usermgr.WinUserManagerHelper;
import net.zenvotro.winbase.WinBase;
import net.zenvotro.winbase.account.AccountHelper;
import net.zenvotro.winbase.libadapter.newframe.IRequestApi;
import net.zenvotro.winbase.libadapter.newframe.IRequestCallback;
import net.zenvotro.winbase.libadapter.newframe.ResponseData;
import net.zenvotro.winbase.libadapter.winnetwork.IWinNetWorkIF;
import net.zenvotro.winbase.parser.IParserListener;
import net.zenvotro.winbase.parser.NaviHelper;
import net.zenvotro.winbase.parser.Response;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static org.robolectric.Shadows.shadowOf;

/**
 * Test set-up of the retail part: a logged-in store owner, tree nodes, and a transport in place of
 * the crm part's network helpers (WinParserHelper / newframe.WinParserHelper) that answers each
 * numbered request with the reply the test set for its type, and each REST request with the reply
 * set for its path, the way the real transport hands a parsed reply to the protocol's listener.
 */
public final class RetailTestKit {

    /** One request as the transport received it. */
    public static class Sent {
        /**
         * -1 for REST requests, which have no type.
         */
        public int type;
        /**
         * Set only for REST requests; null for numbered ones.
         */
        public String path;
        /**
         * The numbered request's body parsed as JSON, or null when there was no body.
         */
        public JSONObject info;
        /**
         * Parameters of a REST GET made with a map; null for every other request.
         */
        public Map<String, String> params;
    }

    /**
     * Shared by both transports and appended under its own lock, since requests can arrive from
     * worker threads.
     */
    public static final List<Sent> SENT = new ArrayList<>();
    /**
     * Keyed by request type; a type with no entry is answered with error -1.
     */
    private static final Map<Integer, Response> REPLIES = new HashMap<>();
    /**
     * Keyed by an ending of the request path, matched with endsWith.
     */
    private static final Map<String, String> REST_REPLIES = new HashMap<>();

    /**
     * One user as a JSON array, saved by install; its customerId c1 and storeid s1 are the values
     * tests can expect for the logged-in store.
     */
    public static final String USER = "[{\"customerId\":\"c1\",\"baid\":\"c1\",\"mobile\":\"13800000000\","
            + "\"storeName\":\"好又多便利店\",\"storeid\":\"s1\",\"notPerfectPrompt\":\"0\","
            + "\"addresses\":[{\"address2\":\"中山路1号\"}]}]";

    private RetailTestKit() {
    }

    /** Call in @Before: application, navi, account, stored user and the answering transport. */
    public static Application install() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // WinDbOpenHelper and other code read the application through WinBase.getApplication.
        WinBase.setApplication(app);
        // the store owner allowed what the app asks for at start
        shadowOf(app).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
                android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.READ_PHONE_STATE);
        // The static field named constructor of each helper is set to the kit class's public
        // no-arg constructor.
        setConstructor(net.zenvotro.winbase.libadapter.winnetwork.WinParserHelper.class, Network.class);
        setConstructor(net.zenvotro.winbase.libadapter.newframe.WinParserHelper.class, RestApi.class);
        // Clears recorded requests and both reply maps, which are static and would otherwise carry
        // over from the previous test.
        SENT.clear();
        REPLIES.clear();
        REST_REPLIES.clear();
        // Every url in this navi model uses port 1 on the loopback address.
        NaviHelper.getInstance(app).saveNaviModel("{\"salt\":\"retailsalt\",\"query\":\"http://127.0.0.1:1/query\","
                + "\"upload\":\"http://127.0.0.1:1/upload\",\"login\":\"http://127.0.0.1:1/\","
                + "\"searchAddress\":\"http://127.0.0.1:1/search/\",\"smsr\":\"http://127.0.0.1:1/smsr/\","
                + "\"logintype\":\"0\"}");
        AccountHelper.getInstance(app).saveAccount("13800000000", "pwd", "token1", "3600", 0);
        WinUserManagerHelper.getUserManager(app).save(app, USER);
        return app;
    }

    /**
     * The first value seen for each helper's constructor field, kept across repeated install
     * calls.
     */
    private static final Map<Class<?>, Object> ORIGINALS = new HashMap<>();

    private static void setConstructor(Class<?> helper, Class<?> impl) throws Exception {
        Field field = helper.getDeclaredField("constructor");
        field.setAccessible(true);
        // Only the first install records the original; without this check, a second install before
        // restore would record the kit's constructor as the original.
        if (!ORIGINALS.containsKey(helper)) {
            ORIGINALS.put(helper, field.get(null));
        }
        // impl must have a public no-arg constructor, or getConstructor throws
        // NoSuchMethodException.
        field.set(null, impl.getConstructor());
    }

    /** Call in @After: puts the crm part's transports back for the tests that run next. */
    public static void restore() throws Exception {
        // Puts each saved value back, then clears the map so the next install saves afresh.
        for (Map.Entry<Class<?>, Object> e : ORIGINALS.entrySet()) {
            Field field = e.getKey().getDeclaredField("constructor");
            field.setAccessible(true);
            field.set(null, e.getValue());
        }
        ORIGINALS.clear();
    }

    /** The reply every later request of this type gets: error 0 with content, or an error code. */
    public static void reply(int type, int error, String content) {
        // Example: reply(661, 0, "{…}") gives every later type 661 request error 0 and that
        // content; a new call for the same type replaces the entry.
        Response response = new Response();
        response.mError = error;
        response.mContent = content;
        REPLIES.put(type, response);
    }

    /** The ResponseData JSON every later REST request to a path ending with pathEnd gets. */
    public static void restReply(String pathEnd, String json) {
        // Setting the same ending again replaces the earlier JSON.
        REST_REPLIES.put(pathEnd, json);
    }

    /** The requests of one type sent so far. */
    public static List<Sent> sent(int type) {
        // Returns the requests in send order; REST requests carry type -1, so sent(-1) returns
        // those.
        List<Sent> list = new ArrayList<>();
        for (Sent s : SENT) {
            if (s.type == type) {
                list.add(s);
            }
        }
        return list;
    }

    /** Adds one tree node (its JSON as the resource tree stores it). */
    public static void node(String treeCode, String json) {
        // Wraps the one node in a map, because addToTable takes tree codes mapped to their JSON.
        HashMap<String, String> nodes = new HashMap<>();
        nodes.put(treeCode, json);
        new TreeCodeRecord().addToTable(nodes);
    }

    /** Opens a fragment the way NaviEngine does, in WinResFragmentActivity, for the tree node given. */
    public static WinResFragmentActivity open(Class<?> fragment, String treeCode, Bundle extras) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WinResFragmentActivity.class);
        // The fragment class goes in at the top level, the tree code inside the "bundledata"
        // bundle, and any extras at the top level too.
        intent.putExtra(WinResFragmentActivity.FRAGMENTCLSNAME, fragment.getName());
        Bundle bundle = new Bundle();
        if (treeCode != null) {
            bundle.putString("treecode", treeCode);
        }
        // Without a tree code the bundledata bundle is still added, only empty.
        intent.putExtra("bundledata", bundle);
        if (extras != null) {
            intent.putExtras(extras);
        }
        // setup takes the activity through create, start and resume before it is returned.
        return Robolectric.buildActivity(WinResFragmentActivity.class, intent).setup().get();
    }

    /** Runs the main looper (and lets worker threads finish) until the condition holds or 60 s pass. */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        // A real-time deadline: a condition that never holds returns after about 60 s without
        // failing, so the test's own assertions must catch it.
        long end = System.currentTimeMillis() + 60000;
        while (System.currentTimeMillis() < end && !condition.call()) {
            // Each pass moves the main looper's clock 50 ms and sleeps 10 ms of real time so
            // worker threads can run.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(10);
        }
        // A final idle runs any work the last pass posted.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The text of the latest WinToast (a toast with its own view), or null. */
    public static String toastText() {
        // Idles first, so a toast posted to the main looper is shown before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        android.widget.Toast toast = org.robolectric.shadows.ShadowToast.getLatestToast();
        // With no toast, or a plain toast without its own view, the result is null.
        if (toast == null || toast.getView() == null) {
            return null;
        }
        android.widget.TextView text = (android.widget.TextView) toast.getView()
                .findViewById(fenvitra.net.zenvotro.wincrm.R.id.winsdk_toast_tv);
        return text == null ? null : text.getText().toString();
    }

    /** Lets pending main-looper work and short worker tasks run for about a second. */
    public static void settle() throws Exception {
        // Twenty passes move the looper 20 × 50 ms = 1 s ahead and sleep 200 ms of real time.
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(10);
        }
    }

    /**
     * Answers numbered requests at once, on the caller's thread.
     */
    public static class Network implements IWinNetWorkIF {
        /**
         * Holds one listener; a later addListener replaces it.
         */
        private IParserListener mListener;

        @Override
        public void addListener(IParserListener listener) {
            mListener = listener;
        }

        @Override
        public void removeListener() {
            mListener = null;
        }

        private Response answer(int type, String json) {
            Sent sent = new Sent();
            sent.type = type;
            try {
                // A body that is not JSON fails the test with an AssertionError.
                sent.info = json == null ? null : new JSONObject(json);
            } catch (Exception e) {
                throw new AssertionError("request info is not JSON: " + json);
            }
            synchronized (SENT) {
                SENT.add(sent);
            }
            // Each reply is a new Response copied from the stored one and tagged with this type;
            // with no stored reply it carries error -1 and null content.
            Response stored = REPLIES.get(type);
            Response reply = new Response();
            reply.mError = stored == null ? -1 : stored.mError;
            reply.mContent = stored == null ? null : stored.mContent;
            reply.mType = type;
            return reply;
        }

        @Override
        public void getInfo(int type, String url, String json, boolean flag) {
            // The listener gets the reply before getInfo returns; with no listener the request is
            // still recorded.
            Response reply = answer(type, json);
            if (mListener != null) {
                mListener.onResult(type, reply, json);
            }
        }

        @Override
        public void postInfo(int type, String url, String json, byte[] file, boolean encrypt) {
            // The posting forms drop url, file and the encrypt flag and go through getInfo.
            getInfo(type, url, json, false);
        }

        @Override
        public void postUnEcryptInfo(int type, String url, String json, byte[] file) {
            getInfo(type, url, json, false);
        }

        @Override
        public Response blockGetInfo(int type, String url, String json) {
            // The blocking forms return the reply without calling the listener.
            return answer(type, json);
        }

        @Override
        public Response blockPostInfo(int type, String url, String json, byte[] file) {
            return answer(type, json);
        }

        /**
         * Nothing is ever pending, so there is nothing to cancel and the call count is 0.
         */
        @Override
        public void cleanCall() {
        }

        @Override
        public int getCallSize() {
            return 0;
        }

        /**
         * No download support: length 0 and no stream.
         */
        @Override
        public long getContentLength(String address) {
            return 0;
        }

        @Override
        public InputStream getServerInputStream(String path, long position, long size) {
            return null;
        }
    }

    /**
     * Answers every asynchronous REST call on the caller's thread with the JSON set by restReply.
     */
    @SuppressWarnings({"rawtypes", "unchecked"})
    public static class RestApi implements IRequestApi {

        // type is the Gson type the caller wants the reply parsed into; the parsed object is cast
        // to ResponseData.
        private void answer(String path, Map<String, String> params, Type type, IRequestCallback callback) {
            Sent sent = new Sent();
            sent.type = -1;
            sent.path = path;
            sent.params = params;
            synchronized (SENT) {
                SENT.add(sent);
            }
            String json = null;
            for (Map.Entry<String, String> e : REST_REPLIES.entrySet()) {
                // Each matching ending overwrites json, so when several match, the one iterated
                // last in the HashMap is used.
                if (path != null && path.endsWith(e.getKey())) {
                    json = e.getValue();
                }
            }
            if (json == null) {
                // Used when no ending matches: code 404, which goes to onFailure.
                json = "{\"code\":404,\"message\":\"error\",\"subCode\":404,\"subMessage\":\"error\"}";
            }
            ResponseData data = (ResponseData) new Gson().fromJson(json, type);
            // Only code 200 reaches onSuccessful; any other code, or a null parse, goes to
            // onFailure with data, which may be null.
            if (data != null && data.getCode() == 200) {
                callback.onSuccessful(data);
            } else {
                callback.onFailure(data);
            }
        }

        @Override
        public void asyGet(String base, String path, String url, Type type, IRequestCallback callback) {
            // Only the path and, for the map form, the params are recorded; urls and bodies are
            // dropped.
            answer(path, null, type, callback);
        }

        @Override
        public void asyGet(String base, String path, HashMap params, Type type, IRequestCallback callback) {
            answer(path, params, type, callback);
        }

        @Override
        public void asyPost(String base, String path, String body, Type type, IRequestCallback callback) {
            answer(path, null, type, callback);
        }

        @Override
        public void asyPost(String base, String path, JsonObject body, Type type, IRequestCallback callback) {
            answer(path, null, type, callback);
        }

        @Override
        public void upLoadImage(String base, String path, Type type, Map params, IRequestCallback callback) {
            answer(path, null, type, callback);
        }

        @Override
        public long getContentLength(String url) {
            return 0;
        }

        @Override
        public ResponseData blockGet(String base, String path, HashMap params, Type type, Class clazz) {
            // Blocking REST calls are not answered: each returns null and records nothing.
            return null;
        }

        @Override
        public ResponseData blockGet(String base, String path, String url, Type type, Class clazz) {
            return null;
        }

        @Override
        public ResponseData blockPost(String base, String path, String body, Type type, Class clazz) {
            return null;
        }

        @Override
        public ResponseData blockPost(String base, String path, JsonObject body, Type type, Class clazz) {
            return null;
        }
    }
}
