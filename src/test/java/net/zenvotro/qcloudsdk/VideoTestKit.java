/*
 * Sets up shared static state for the video tests and stands in for the request transport. install
 * points the app at a test navi model and a logged-in store, puts Api into the parser helper's
 * static constructor field, and empties CALLS and REPLIES, so it must run before each test. Tests
 * register canned JSON with reply or refuse. When code under test sends a request, Api records it
 * in CALLS, parses the canned reply for that path and posts the callback to the main looper, so
 * results arrive only when the test idles that looper. last, toast and clip let tests read back
 * requests and toasts, and build a tiny MP4.
 */
package net.zenvotro.qcloudsdk;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.zenvotro.component.usermgr.WinUserManagerHelper;
import net.zenvotro.winbase.WinBase;
import net.zenvotro.winbase.libadapter.newframe.IRequestApi;
import net.zenvotro.winbase.libadapter.newframe.IRequestCallback;
import net.zenvotro.winbase.libadapter.newframe.ResponseData;
import net.zenvotro.winbase.libadapter.newframe.WinParserHelper;
import net.zenvotro.winbase.parser.NaviHelper;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * Set-up for the video tests: the application, a navi model whose "smsr" base serves the video
 * requests, a logged-in store and, in place of the REST transport (the crm part's), one that
 * records each request and answers it on the main thread, as a network reply arrives, with the
 * reply the test set for its path.
 */
public final class VideoTestKit {

    /**
     * Api ignores the base argument, so requests are matched by path alone whatever this value is.
     */
    public static final String SMSR = "http://smsr.test/";
    /**
     * Saved as the logged-in user's storeid; tests compare the userCode and authorCode params
     * against it.
     */
    public static final String STORE_ID = "s100";

    /** One REST request as the transport received it. */
    public static class Call {
        public String path;
        public Map<String, String> params;
    }

    /**
     * Every asynchronous request in send order, shared by all tests in the JVM until install
     * clears it; last searches it from the end.
     */
    public static final List<Call> CALLS = new ArrayList<>();
    /**
     * Canned JSON by request path; a later reply or refuse for the same path overwrites the
     * earlier one, and a path with no entry makes Api call onFailure with null.
     */
    private static final Map<String, String> REPLIES = new HashMap<>();

    private VideoTestKit() {
    }

    public static void install() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        WinBase.setApplication(app);
        NaviHelper.getInstance(app).saveNaviModel("{\"salt\":\"s\",\"logintype\":\"0\",\"smsr\":\"" + SMSR
                + "\",\"query\":\"http://query.test/\"}");
        WinUserManagerHelper.getUserManager(app).save(app,
                "[{\"customerId\":\"c100\",\"storeid\":\"" + STORE_ID + "\"}]");
        // set(null, ...) below requires the field to be static, and setAccessible lets it be
        // written despite its access modifier; getConstructor only finds public constructors, so
        // Api must keep its public no-argument one.
        Field field = WinParserHelper.class.getDeclaredField("constructor");
        field.setAccessible(true);
        field.set(null, Api.class.getConstructor());
        // Cleared last, after the saves, so each test starts with no requests or replies left from
        // an earlier test.
        CALLS.clear();
        REPLIES.clear();
    }

    /** A successful reply whose data is the given JSON. */
    public static void reply(String path, String data) {
        // data is spliced in unquoted, so it must itself be valid JSON: a string reply needs its
        // own quotes, as the tests' "\"sig-1\"" has.
        REPLIES.put(path, "{\"code\":200,\"subCode\":1,\"data\":" + data + "}");
    }

    /** A refusal by the server. */
    public static void refuse(String path, int subCode, String message) {
        // Still code 200, so Api hands it to onSuccessful and telling it apart by subCode is left
        // to the code under test; message is not escaped, so it must hold no quote or backslash.
        REPLIES.put(path, "{\"code\":200,\"subCode\":" + subCode + ",\"subMessage\":\"" + message + "\"}");
    }

    /** The text of the last WinToast shown, or null. */
    public static String toast() {
        Toast toast = ShadowToast.getLatestToast();
        // Expects the toast to carry a custom view holding the winsdk_toast_tv text; a toast
        // without a view would throw here.
        return toast == null ? null : ((TextView) toast.getView().findViewById(
                net.zenvotro.winbase.R.id.winsdk_toast_tv)).getText().toString();
    }

    /** An MP4 file whose movie header gives its length (timescale 1000) and that has no tracks. */
    public static File clip(String name, long durationMs) throws IOException {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        DataOutputStream out = new DataOutputStream(new FileOutputStream(file));
        // A 24-byte ftyp box: size 4 + type 4 + major brand 4 + minor version 4 + two compatible
        // brands 8.
        out.writeInt(24);
        out.writeBytes("ftypisom");
        out.writeInt(0x200);
        out.writeBytes("isommp41");
        // moov size 116 = its own 8-byte header + the 108-byte mvhd inside it.
        out.writeInt(116);
        out.writeBytes("moov");
        // mvhd size 108 = 8 header + 12 zero bytes for version, flags and the two timestamps + 4
        // timescale + 4 duration + 80 trailing zeros; durationMs 2000 at timescale 1000 reads as
        // two seconds.
        out.writeInt(108);
        out.writeBytes("mvhd");
        out.write(new byte[12]);
        out.writeInt(1000);
        // The cast keeps only the low 32 bits, so lengths above Integer.MAX_VALUE milliseconds
        // wrap.
        out.writeInt((int) durationMs);
        out.write(new byte[80]);
        out.close();
        return file;
    }

    /** The last request to path, or null. */
    public static Call last(String path) {
        // Walks backwards so the newest matching request wins; paths are compared exactly.
        for (int i = CALLS.size() - 1; i >= 0; i--) {
            if (CALLS.get(i).path.equals(path)) {
                return CALLS.get(i);
            }
        }
        return null;
    }

    @SuppressWarnings({"rawtypes", "unchecked"})
    public static class Api implements IRequestApi {

        private void answer(String path, Map<String, String> params, Type type, final IRequestCallback callback) {
            Call call = new Call();
            call.path = path;
            call.params = params;
            // Recorded before the reply lookup, so requests without a canned reply still show up
            // in CALLS.
            CALLS.add(call);
            String json = REPLIES.get(path);
            // Parsed with the caller's type so the callback receives the model class it asked for.
            final ResponseData data = json == null ? null : (ResponseData) new Gson().fromJson(json, type);
            // Posting instead of calling back at once makes replies arrive later, as from the
            // network; nothing reaches the callback until the test idles the main looper.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    // Only a parsed reply with code 200 succeeds; a missing reply (data null) or
                    // any other code goes to onFailure.
                    if (data != null && data.getCode() == 200) {
                        callback.onSuccessful(data);
                    } else {
                        callback.onFailure(data);
                    }
                }
            });
        }

        @Override
        public void asyGet(String base, String path, String url, Type type, IRequestCallback callback) {
            // Only the map form of asyGet records params; this form, both posts and the upload
            // record null, so reading params of such a call would throw.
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

        // Blocking calls record nothing and answer null.
        @Override
        public ResponseData blockGet(String base, String path, HashMap params, Type type, Class clazz) {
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
