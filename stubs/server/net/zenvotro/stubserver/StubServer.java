/*
 * Stand-in for the app's backend (stubs/server), a plain JDK HTTP server on loopback. It speaks the app's
 * wire format (StubWire), answers the navi request with every host pointing back at itself, and hands
 * each numbered request (GET /query?type=N&info=..., POST /upload?type=N multipart) and each REST request
 * (GET <base>/<path>?info=..., POST <base>/<path> with a base64 body) to the family that registered it;
 * web pages (GET <path>?...) to the family that registered the path. Files are served as a file server
 * does: a Range request gets 206 and the bytes asked for; "/" answers that the server is there.
 * Data is seeded from stubs/server/data.json; what the app changes lives in memory while it runs.
 * Handlers run one at a time (on the data), and "{host}" in a reply stands for this server's address.
 * Run alone: mvn -q test-compile exec:java@server (the exec plugin's execution "server" names this class;
 * port 18080 as NAVI_ADDRESS, or the first argument).
 */
package net.zenvotro.stubserver;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class StubServer {
    public static final int DEFAULT_PORT = 18080;
    /** REST bases as the navi model names them: message, smsr, searchAddress, actAddress. */
    static final String[] REST_BASES = {"/message/", "/smsr/", "/search/", "/act/"};

    /** A decoded request. */
    public static class Request {
        public int type;
        public String path;
        public JsonObject json;
        public byte[] file;

        public String str(String key) {
            return json.has(key) && !json.get(key).isJsonNull() ? json.get(key).getAsString() : null;
        }
    }

    /** What a family answers: an error code (0 = OK), the JSON content and an optional file. */
    public static class Reply {
        public final int error;
        public final String json;
        public final byte[] file;

        public Reply(int error, String json, byte[] file) {
            this.error = error;
            this.json = json;
            this.file = file;
        }

        public static Reply ok(Object json) {
            return new Reply(0, json == null ? null : json.toString(), null);
        }

        public static Reply error(int code) {
            return new Reply(code, null, null);
        }
    }

    public interface Handler {
        Reply handle(Request request) throws Exception;
    }

    /** A web page the app opens: the HTML for the query's parameters, or null when there is none. */
    public interface PageHandler {
        String page(Map<String, String> query) throws Exception;
    }

    private final Map<Integer, Handler> mTypes = new HashMap<>();
    private final Map<String, Handler> mRest = new HashMap<>();
    private final Map<String, Handler> mDataSrc = new HashMap<>();
    private final Map<String, PageHandler> mPages = new HashMap<>();
    private final HttpServer mHttp;
    private final ExecutorService mPool = Executors.newFixedThreadPool(4);
    private final String mHost;
    final StubData mData;

    public StubServer(int port, String dataFile) throws IOException {
        mHttp = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        mHost = "http://127.0.0.1:" + mHttp.getAddress().getPort();
        mData = new StubData(new JsonParser().parse(
                new String(Files.readAllBytes(Paths.get(dataFile)), StandardCharsets.UTF_8)).getAsJsonObject());
        mHttp.createContext("/", this::serve);
        mHttp.setExecutor(mPool);
        for (StubFamily family : new StubFamily[]{new AccountFamily(), new ResourceFamily(), new VideoFamily(),
                new CrmVideoFamily(), new ContentFamily(), new ChatFamily(), new StatFamily(), new ShopFamily(),
                new OrderFamily(), new CouponFamily(), new SurveyFamily(), new WalletFamily()}) {
            family.register(this, mData);
        }
    }

    /** Starts the server on the port and data file of this machine's settings. */
    public static StubServer start(int port) throws IOException {
        StubServer server = new StubServer(port, "stubs/server/data.json");
        server.mHttp.start();
        log("listening on " + server.mHost);
        return server;
    }

    public void stop() {
        mHttp.stop(0);
        mPool.shutdown();
    }

    public String host() {
        return mHost;
    }

    public StubData data() {
        return mData;
    }

    public void on(int type, Handler handler) {
        mTypes.put(type, handler);
    }

    /** A p399 data source (the request's "datasrc") answered by code rather than from data.json. */
    public void onDataSrc(String name, Handler handler) {
        mDataSrc.put(name, handler);
    }

    Handler dataSrc(String name) {
        return mDataSrc.get(name);
    }

    /** path: the whole request path of a page, e.g. "/crm/ejoy365s/myPoint.do". */
    public void onPage(String path, PageHandler handler) {
        mPages.put(path, handler);
    }

    /** path: the request path below its REST base, e.g. "api/video/list". */
    public void onRest(String path, Handler handler) {
        mRest.put(path, handler);
    }

    static void log(String text) {
        System.out.println("[stub-server] " + text);
    }

    private byte[] infoKey() throws Exception {
        return StubWire.key(mData.salt());
    }

    JsonObject navi() {
        JsonObject navi = mData.navi().deepCopy();
        navi.addProperty("query", mHost + "/query");
        navi.addProperty("upload", mHost + "/upload");
        navi.addProperty("login", mHost + "/");
        navi.addProperty("h5Address", mHost + "/h5/");
        navi.addProperty("address1", mHost + "/h5/");
        navi.addProperty("message", mHost + REST_BASES[0]);
        navi.addProperty("smsr", mHost + REST_BASES[1]);
        navi.addProperty("searchAddress", mHost + REST_BASES[2]);
        navi.addProperty("actAddress", mHost + REST_BASES[3]);
        navi.addProperty("navSquare", mHost + "/img/");
        navi.addProperty("salt", mData.salt());
        return navi;
    }

    private void serve(HttpExchange ex) throws IOException {
        byte[] out;
        int status = 200;
        try {
            out = answer(ex);
        } catch (Exception e) {
            log("failed " + ex.getRequestURI() + ": " + e);
            out = e.toString().getBytes(StandardCharsets.UTF_8);
            status = 500;
        }
        if (out == null) {
            status = 404;
            out = new byte[0];
        }
        String range = ex.getRequestHeaders().getFirst("Range");
        java.util.regex.Matcher m = range == null ? null : java.util.regex.Pattern.compile("bytes=(\\d*)-(\\d*)").matcher(range);
        if (status == 200 && m != null && m.matches() && !(m.group(1).isEmpty() && m.group(2).isEmpty())) {
            // first-last (last left out: to the end), or -n: the last n bytes
            long first = m.group(1).isEmpty() ? Math.max(0, out.length - Long.parseLong(m.group(2))) : Long.parseLong(m.group(1));
            long last = m.group(1).isEmpty() || m.group(2).isEmpty() ? out.length - 1 : Math.min(out.length - 1, Long.parseLong(m.group(2)));
            if (first >= out.length || first > last) {
                ex.getResponseHeaders().set("Content-Range", "bytes */" + out.length);
                status = 416;
                out = new byte[0];
            } else {
                ex.getResponseHeaders().set("Content-Range", "bytes " + first + "-" + last + "/" + out.length);
                status = 206;
                out = java.util.Arrays.copyOfRange(out, (int) first, (int) last + 1);
            }
        }
        ex.sendResponseHeaders(status, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    private byte[] answer(HttpExchange ex) throws Exception {
        String path = ex.getRequestURI().getPath();
        Map<String, String> query = query(ex.getRequestURI().getRawQuery());
        byte[] body = readAll(ex.getRequestBody());
        if (path.equals("/navi")) {
            log("served navi");
            return StubWire.seal(navi().toString(), StubWire.key(StubWire.NAVI_BASE));
        }
        if (query.containsKey("type")) {
            Request req = new Request();
            req.type = Integer.parseInt(query.get("type"));
            req.path = path;
            if ("POST".equals(ex.getRequestMethod())) {
                decodePost(req, multipartFile(body, ex.getRequestHeaders().getFirst("Content-Type")));
            } else {
                req.json = new JsonParser().parse(StubWire.openInfo(query.get("info"), infoKey(), false)).getAsJsonObject();
            }
            Handler h = mTypes.get(req.type);
            log("type " + req.type + (h == null ? " unknown" : ""));
            Reply r = h == null ? Reply.error(1) : handle(h, req);
            return StubWire.envelope(req.type, r.error, hosted(r.json), r.file, infoKey());
        }
        if (path.equals("/")) {
            // the server's root, where the app checks that the server can be reached
            return "stub server".getBytes(StandardCharsets.UTF_8);
        }
        PageHandler page = mPages.get(path);
        if (page != null) {
            String html;
            synchronized (mData) {
                html = page.page(query);
            }
            log("page " + path + (html == null ? " none" : ""));
            if (html != null) {
                ex.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
            }
            return html == null ? null : hosted(html).getBytes(StandardCharsets.UTF_8);
        }
        for (String base : REST_BASES) {
            if (path.startsWith(base)) {
                Request req = new Request();
                req.path = path.substring(base.length());
                String contentType = ex.getRequestHeaders().getFirst("Content-Type");
                if (contentType != null && contentType.startsWith("multipart/")) {
                    // an upload: the file goes as it is, its name in the part's header
                    String text = new String(body, StandardCharsets.ISO_8859_1);
                    int at = text.indexOf("filename=\"");
                    req.file = multipartFile(body, contentType);
                    req.json = new JsonObject();
                    req.json.addProperty("fileName", at < 0 ? "" : new String(text.substring(at + 10,
                            text.indexOf('"', at + 10)).getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
                } else {
                    String info = "POST".equals(ex.getRequestMethod()) ? new String(body, StandardCharsets.UTF_8) : query.get("info");
                    req.json = info == null || info.isEmpty() ? new JsonObject()
                            : new JsonParser().parse(StubWire.openInfo(info, infoKey(), false)).getAsJsonObject();
                }
                Handler h = mRest.get(req.path);
                log("rest " + req.path + (h == null ? " unknown" : ""));
                JsonObject data = new JsonObject();
                Reply r = h == null ? new Reply(404, null, null) : handle(h, req);
                data.addProperty("code", r.error == 0 ? 200 : r.error);
                data.addProperty("message", r.error == 0 ? "OK" : "error " + r.error);
                data.addProperty("subCode", r.error == 0 ? 1 : r.error);
                data.addProperty("subMessage", r.error == 0 ? "OK" : "error " + r.error);
                data.addProperty("timestamp", System.currentTimeMillis());
                if (r.json != null) {
                    data.add("data", new JsonParser().parse(hosted(r.json)));
                }
                return StubWire.seal(data.toString(), infoKey());
            }
        }
        return mData.file(path);
    }

    private Reply handle(Handler h, Request req) throws Exception {
        synchronized (mData) {
            return h.handle(req);
        }
    }

    private String hosted(String json) {
        return json == null ? null : json.replace("{host}", mHost);
    }

    /** POST body: int16 type, int32 length, encrypt(zip(json)) [, int32 length, encrypt(file)]. */
    private void decodePost(Request req, byte[] part) throws Exception {
        DataInputStream in = new DataInputStream(new ByteArrayInputStream(part));
        in.readShort();
        byte[] info = new byte[in.readInt()];
        in.readFully(info);
        req.json = new JsonParser().parse(StubWire.open(info, infoKey())).getAsJsonObject();
        if (in.available() >= 4) {
            byte[] file = new byte[in.readInt()];
            in.readFully(file);
            req.file = StubWire.cipher(javax.crypto.Cipher.DECRYPT_MODE, file, infoKey());
        }
    }

    /** The bytes of the first part of a multipart/form-data body. */
    static byte[] multipartFile(byte[] body, String contentType) {
        if (contentType == null || !contentType.contains("boundary=")) {
            return body;
        }
        String boundary = "--" + contentType.substring(contentType.indexOf("boundary=") + 9).replace("\"", "");
        String text = new String(body, StandardCharsets.ISO_8859_1);
        int start = text.indexOf("\r\n\r\n", text.indexOf(boundary)) + 4;
        int end = text.indexOf("\r\n" + boundary, start);
        return text.substring(start, end).getBytes(StandardCharsets.ISO_8859_1);
    }

    static Map<String, String> query(String raw) throws Exception {
        Map<String, String> map = new HashMap<>();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int i = pair.indexOf('=');
                if (i > 0) {
                    map.put(pair.substring(0, i), URLDecoder.decode(pair.substring(i + 1), "UTF-8"));
                }
            }
        }
        return map;
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    public static void main(String[] args) throws Exception {
        start(args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT);
        Thread.currentThread().join();
    }
}
