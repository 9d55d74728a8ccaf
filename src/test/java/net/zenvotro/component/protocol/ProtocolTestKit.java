/*
 * Puts a recording transport into the two WinParserHelper classes through their static constructor
 * fields, so protocol objects send through Network (numbered requests) or RestApi (REST) without a
 * network. Each transport call appends a Sent record to SENT and answers synchronously with the
 * reply a test set beforehand through reply or restReply. By the time sendRequest returns, the
 * protocol's callback has already run. install must run first in each test; after it, a test sets
 * a reply, builds and sends a protocol, then reads last() and what its callback got. SENT and both
 * replies are static, so install resets them to keep one test's state out of the next.
 */
package net.zenvotro.component.protocol;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.zenvotro.winbase.WinBase;
import net.zenvotro.winbase.libadapter.newframe.IRequestApi;
import net.zenvotro.winbase.libadapter.newframe.IRequestCallback;
import net.zenvotro.winbase.libadapter.newframe.ResponseData;
import net.zenvotro.winbase.libadapter.winnetwork.IWinNetWorkIF;
import net.zenvotro.winbase.parser.IParserListener;
import net.zenvotro.winbase.parser.Response;
import net.zenvotro.winbase.protocol.IOnResultCallback;
import net.zenvotro.winbase.protocol.WinProtocolBase;

import org.json.JSONObject;
import org.robolectric.RuntimeEnvironment;

/**
 * Test transport for the protocol tests. The transports the protocols reach through
 * WinParserHelper (numbered requests) and newframe.WinParserHelper (REST) live in the crm part;
 * the kit puts a recording transport in their place that hands each request the reply the test
 * set, the way the real transports deliver a parsed reply to the protocol's listener.
 */
public final class ProtocolTestKit {

    /** One request as the transport received it. */
    public static class Sent {
        public int type;
        public boolean post;
        public String base;
        public String path;
        public JSONObject info;
        public Map<String, String> params;
        public byte[] file;
    }

    /**
     * Shared by both transports and every test in the JVM; install clears it.
     */
    public static final List<Sent> SENT = new ArrayList<>();

    /**
     * A reply that has been set stays in place for every following numbered request until reply or
     * install replaces it.
     */
    private static Response sReply;
    private static String sRestReply;

    private ProtocolTestKit() {
    }

    /** Call in @Before: sets the application and the recording transports. */
    public static void install() throws Exception {
        WinBase.setApplication(RuntimeEnvironment.getApplication());
        // The field is static (set with a null target) and receives the public no-arg constructor.
        // WinBase is set first because the protocols read the application.
        setConstructor(net.zenvotro.winbase.libadapter.winnetwork.WinParserHelper.class, Network.class);
        setConstructor(net.zenvotro.winbase.libadapter.newframe.WinParserHelper.class, RestApi.class);
        SENT.clear();
        sReply = null;
        sRestReply = null;
    }

    private static void setConstructor(Class<?> helper, Class<?> impl) throws Exception {
        Field field = helper.getDeclaredField("constructor");
        field.setAccessible(true);
        field.set(null, impl.getConstructor());
    }

    /** The reply the next numbered request gets: error 0 with content, or an error code. */
    public static void reply(int error, String content) {
        sReply = response(error, content);
    }

    public static Response response(int error, String content) {
        Response response = new Response();
        response.mError = error;
        response.mContent = content;
        return response;
    }

    /** The ResponseData JSON the next REST request gets. */
    public static void restReply(String json) {
        sRestReply = json;
    }

    public static Sent last() {
        // Throws when nothing has been sent yet, since the index is then -1.
        return SENT.get(SENT.size() - 1);
    }

    /** Sends as sendRequest(needJustInfo) does and returns what the callback received. */
    public static Response send(WinProtocolBase protocol) {
        // A one-element array lets the anonymous callback write the result. It stays null if the
        // callback is not called during sendRequest.
        final Response[] got = new Response[1];
        protocol.setCallback(new IOnResultCallback() {
            @Override
            public void onProtocolResult(int type, Response response, String content) {
                got[0] = response;
            }
        });
        protocol.sendRequest(false);
        return got[0];
    }

    public static class Network implements IWinNetWorkIF {
        private IParserListener mListener;

        @Override
        public void addListener(IParserListener listener) {
            mListener = listener;
        }

        @Override
        public void removeListener() {
            mListener = null;
        }

        /**
         * Records the request, then answers through the listener the protocol registered, passing
         * the request JSON back as the third argument.
         */
        private void answer(int type, String url, String json, byte[] file, boolean post) {
            Sent sent = new Sent();
            sent.type = type;
            sent.post = post;
            sent.base = url;
            sent.file = file;
            try {
                sent.info = json == null ? null : new JSONObject(json);
            } catch (Exception e) {
                // A request body that is not JSON fails the test here rather than at a later key
                // check.
                throw new AssertionError("request info is not JSON: " + json);
            }
            SENT.add(sent);
            // With no reply set, the answer is error -1 with no content. A reply that has been set
            // is the same object every time, and its mType is overwritten with each request's
            // type.
            Response reply = sReply == null ? response(-1, null) : sReply;
            reply.mType = type;
            // Without a registered listener the request is still recorded, but no one receives an
            // answer.
            if (mListener != null) {
                mListener.onResult(type, reply, json);
            }
        }

        @Override
        public void getInfo(int type, String url, String json, boolean flag) {
            answer(type, url, json, null, false);
        }

        @Override
        public void postInfo(int type, String url, String json, byte[] file, boolean encrypt) {
            answer(type, url, json, file, true);
        }

        @Override
        public void postUnEcryptInfo(int type, String url, String json, byte[] file) {
            answer(type, url, json, file, true);
        }

        @Override
        public Response blockGetInfo(int type, String url, String json) {
            answer(type, url, json, null, false);
            // Returns sReply itself, so this is null when no reply was set, unlike the -1 reply
            // that the listener gets.
            return sReply;
        }

        @Override
        public Response blockPostInfo(int type, String url, String json, byte[] file) {
            answer(type, url, json, file, true);
            return sReply;
        }

        @Override
        public void cleanCall() {
        }

        @Override
        public int getCallSize() {
            return 0;
        }

        @Override
        public long getContentLength(String address) {
            return 0;
        }

        @Override
        public InputStream getServerInputStream(String path, long position, long size) {
            return null;
        }
    }

    @SuppressWarnings({"rawtypes", "unchecked"})
    public static class RestApi implements IRequestApi {

        private void answer(String base, String path, Map<String, String> params, JsonObject body,
                Type type, IRequestCallback callback) {
            Sent sent = new Sent();
            sent.base = base;
            sent.path = path;
            // A request is recorded as POST exactly when it has a body. upLoadImage passes none,
            // so it counts as a GET with no params.
            sent.post = body != null;
            sent.params = params;
            try {
                sent.info = body == null ? null : new JSONObject(body.toString());
            } catch (Exception e) {
                throw new AssertionError(e);
            }
            SENT.add(sent);
            // The reply JSON is parsed into the type the protocol passed, so getData returns that
            // protocol's pojo.
            ResponseData data = sRestReply == null ? null : (ResponseData) new Gson().fromJson(sRestReply, type);
            // Only the top-level code is checked. 200 goes to onSuccessful whatever subCode says;
            // everything else goes to onFailure, including the case of no reply at all, where data
            // is null.
            if (data != null && data.getCode() == 200) {
                callback.onSuccessful(data);
            } else {
                callback.onFailure(data);
            }
        }

        @Override
        public void asyGet(String base, String path, String url, Type type, IRequestCallback callback) {
            // The url argument is dropped; only base and path are recorded.
            answer(base, path, null, null, type, callback);
        }

        @Override
        public void asyGet(String base, String path, HashMap params, Type type, IRequestCallback callback) {
            answer(base, path, params, null, type, callback);
        }

        @Override
        public void asyPost(String base, String path, String body, Type type, IRequestCallback callback) {
            // The string body is turned into a JsonObject so that both asyPost forms record info
            // the same way.
            answer(base, path, null, new Gson().fromJson(body, JsonObject.class), type, callback);
        }

        @Override
        public void asyPost(String base, String path, JsonObject body, Type type, IRequestCallback callback) {
            answer(base, path, null, body, type, callback);
        }

        @Override
        public void upLoadImage(String base, String path, Type type, Map params, IRequestCallback callback) {
            answer(base, path, null, null, type, callback);
        }

        @Override
        public long getContentLength(String url) {
            return 0;
        }

        @Override
        public ResponseData blockGet(String base, String path, HashMap params, Type type, Class clazz) {
            // The blocking calls are not recorded and return null.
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
