/*
 * Runs WinNetWorkHelper against a JDK HttpServer on a free loopback port. serve records each
 * request as an Exchange and answers with the current mStatus and mReplyBody. The listener added
 * in setUp collects each onResult as a type, response and failure-text triple, which awaitResult
 * hands out oldest first. The static helpers rebuild the wire format on the test side: JSON is
 * deflated and AES-encrypted with a key made of two MD5 digests, and replies are framed by
 * envelope. Most tests save a navi model first, because the helper takes the salt and addresses
 * from it.
 */
package net.zenvotro.wincrm.winnetwork;

import android.app.Application;
import android.os.Looper;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.zip.Deflater;
import java.util.zip.Inflater;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.zenvotro.winbase.WinBase;
import net.zenvotro.winbase.parser.IParserListener;
import net.zenvotro.winbase.parser.NaviHelper;
import net.zenvotro.winbase.parser.Response;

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
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The old-protocol network layer against a local HTTP server (JDK only): requests go out in the
 * wire format, replies reach the listener parsed, failures reach it as error -1.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = Application.class)
public class WinNetWorkHelperTest {

    /**
     * Salt put into the navi model and used by infoKey, so both sides derive the same key.
     */
    private static final String SALT = "crmsalt";
    /**
     * Plain reply text the server sends encrypted; a successful parse must give it back unchanged
     * as mContent.
     */
    private static final String REPLY = "{\"total\":\"1\",\"data\":[{\"name\":\"A\"}]}";

    private HttpServer mServer;
    private String mHost;
    private final List<Exchange> mExchanges = new ArrayList<>();
    /**
     * volatile because tests set these on the test thread while serve reads them on the server's
     * thread.
     */
    private volatile int mStatus = 200;
    private volatile byte[] mReplyBody;

    /**
     * One entry per onResult call: type, response and failedInfo.
     */
    private final List<Object[]> mResults = new ArrayList<>();
    private WinNetWorkHelper mHelper;

    static class Exchange {
        String method;
        String path;
        String query;
        String contentType;
        String range;
        byte[] body;
    }

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        WinBase.setApplication(app);
        // Port 0 lets the system pick a free port, and a backlog of 0 uses the system default.
        mServer = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        mServer.createContext("/", this::serve);
        mServer.start();
        mHost = "http://127.0.0.1:" + mServer.getAddress().getPort();
        mHelper = new WinNetWorkHelper();
        mHelper.addListener(new IParserListener() {
            @Override
            public void onResult(int type, Response response, String failedInfo) {
                mResults.add(new Object[]{type, response, failedInfo});
            }
        });
    }

    @After
    public void tearDown() {
        mServer.stop(0);
    }

    private void serve(HttpExchange he) throws java.io.IOException {
        Exchange ex = new Exchange();
        ex.method = he.getRequestMethod();
        ex.path = he.getRequestURI().getPath();
        ex.query = he.getRequestURI().getRawQuery();
        ex.contentType = he.getRequestHeaders().getFirst("Content-Type");
        ex.range = he.getRequestHeaders().getFirst("Range");
        ex.body = readAll(he.getRequestBody());
        // Locked because this runs on the server's thread while tests read the list.
        synchronized (mExchanges) {
            mExchanges.add(ex);
        }
        byte[] body = mReplyBody == null ? new byte[0] : mReplyBody;
        // For HttpServer a length of -1 means no body, while 0 would mean a chunked body of
        // unknown length, so an empty reply is sent as -1.
        he.sendResponseHeaders(mStatus, body.length == 0 ? -1 : body.length);
        OutputStream out = he.getResponseBody();
        out.write(body);
        out.close();
    }

    private void saveNavi() {
        // logintype 0, along with the salt and the query and upload addresses of the local server.
        NaviHelper.getInstance(RuntimeEnvironment.getApplication()).saveNaviModel(
                "{\"salt\":\"" + SALT + "\",\"query\":\"" + mHost + "/query\",\"upload\":\"" + mHost
                        + "/upload\",\"logintype\":\"0\"}");
    }

    /**
     * Polls for up to 60 seconds, idling the main looper every 10 ms so results posted to the main
     * thread can reach the listener.
     */
    private Object[] awaitResult() throws InterruptedException {
        long end = System.currentTimeMillis() + 60000;
        while (mResults.isEmpty() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertFalse("no result reached the listener", mResults.isEmpty());
        // Removing the oldest result lets the next awaitResult wait for the following one.
        return mResults.remove(0);
    }

    @Test
    public void getInfoSendsTheRequestAndHandsTheParsedReplyToTheListener() throws Exception {
        saveNavi();
        // A type 399 reply with error 0 whose content is REPLY encrypted with the salt's key.
        mReplyBody = envelope(399, 0, encrypt(REPLY, infoKey(SALT)));

        mHelper.getInfo(399, mHost + "/query", "{\"datasrc\":\"WR_HOME\"}", false);
        Object[] result = awaitResult();

        Exchange ex = mExchanges.get(0);
        assertEquals("GET", ex.method);
        assertEquals("/query", ex.path);
        assertTrue(ex.query, ex.query.startsWith("type=399&info="));
        // The info parameter is URL-encoded Base64 of the encrypted JSON, so it is URL-decoded,
        // Base64-decoded and then decrypted.
        String info = URLDecoder.decode(ex.query.substring("type=399&info=".length()), "UTF-8");
        JSONObject sent = new JSONObject(decrypt(Base64.getDecoder().decode(info), infoKey(SALT)));
        assertEquals("WR_HOME", sent.getString("datasrc"));
        // The sent JSON holds more than the caller gave; lang is checked as one of the added
        // fields.
        assertTrue("public info is added", sent.has("lang"));

        assertEquals(399, result[0]);
        Response rsp = (Response) result[1];
        assertEquals(0, rsp.mError);
        assertEquals(REPLY, rsp.mContent);
        assertNull(result[2]);
    }

    @Test
    public void failedRequestsTakeTheFailurePath() throws Exception {
        saveNavi();
        String failText = RuntimeEnvironment.getApplication().getString(
                net.zenvotro.wincrm.winretrofit.R.string.sdk_network_fail);

        // the server answers with an error status
        mStatus = 500;
        // With status 500 and an empty body, the listener gets error -1 and the network failure
        // text.
        mHelper.getInfo(399, mHost + "/query", "{}", false);
        Object[] result = awaitResult();
        assertEquals(399, result[0]);
        assertEquals(-1, ((Response) result[1]).mError);
        assertEquals(failText, result[2]);

        // nobody listens any more
        mServer.stop(0);
        mHelper.getInfo(399, mHost + "/query", "{}", false);
        result = awaitResult();
        assertEquals(-1, ((Response) result[1]).mError);
        assertEquals(failText, result[2]);
        // No call is still counted once both failures have been reported.
        assertEquals(0, mHelper.getCallSize());
    }

    @Test
    public void requestsNeedTheNaviSaltAndForAccountsAToken() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // a navi without salt: nothing is sent
        NaviHelper.getInstance(app).saveNaviModel("{}");
        // The navi saved just above has no salt, so the listener gets the need-navi-first text.
        mHelper.getInfo(399, mHost + "/query", "{}", false);
        Object[] result = awaitResult();
        assertEquals(-1, ((Response) result[1]).mError);
        assertEquals(app.getString(net.zenvotro.wincrm.winretrofit.R.string.sdk_need_navi_first), result[2]);

        saveNavi();
        // Type 102 with the last argument true fails with the no-active-network text.
        mHelper.getInfo(102, mHost + "/query", "{}", true);
        result = awaitResult();
        assertEquals(app.getString(net.zenvotro.wincrm.winretrofit.R.string.sdk_no_active_network), result[2]);
        assertTrue(mExchanges.isEmpty());
    }

    @Test
    public void naviRequestIsAPlainGetOfTheAddressAndItsReplyIsDecryptedWithTheNaviKey() throws Exception {
        String navi = "{\"salt\":\"" + SALT + "\",\"query\":\"" + mHost + "/query\"}";
        // The navi reply is the encrypted JSON alone, without an envelope, under the key from
        // naviKey.
        mReplyBody = encrypt(navi, naviKey());

        // Type -1 with null info is sent as a plain GET with no query string.
        mHelper.getInfo(-1, mHost + "/navi", null, false);
        Object[] result = awaitResult();

        Exchange ex = mExchanges.get(0);
        assertEquals("/navi", ex.path);
        assertNull(ex.query);
        assertEquals(-1, result[0]);
        assertEquals(navi, ((Response) result[1]).mContent);
    }

    @Test
    public void postInfoSendsTheFramedMultipartBody() throws Exception {
        saveNavi();
        mReplyBody = envelope(430, 0, encrypt(REPLY, infoKey(SALT)));
        byte[] file = {9, 8, 7};

        mHelper.postInfo(430, mHost + "/upload", "{\"acvtcode\":\"F1\"}", file, false);
        Object[] result = awaitResult();
        assertEquals(0, ((Response) result[1]).mError);

        Exchange ex = mExchanges.get(0);
        assertEquals("POST", ex.method);
        // Only the type goes in the query; the info travels in the body.
        assertEquals("type=430", ex.query);
        assertTrue(ex.contentType, ex.contentType.startsWith("multipart/form-data"));
        // ISO-8859-1 maps each byte to one char, so indexes in text are byte offsets into ex.body.
        String text = new String(ex.body, StandardCharsets.ISO_8859_1);
        assertTrue(text, text.contains("name=\"file\""));
        // the part's bytes: type, info length, info, file length, file
        int start = text.indexOf("\r\n\r\n") + 4;
        // start follows the first blank line, the end of the file part's headers. end is the CRLF
        // before the next boundary marker, taken from the text after boundary= in the content
        // type.
        String boundary = ex.contentType.substring(ex.contentType.indexOf("boundary=") + 9);
        int end = text.indexOf("\r\n--" + boundary, start);
        // Read big-endian as ByteBuffer does by default: 430 as a short, then the info length and
        // info, then 16 and the three-byte file's 16 encrypted bytes, since PKCS5 pads 3 bytes to
        // one AES block.
        ByteBuffer bb = ByteBuffer.wrap(ex.body, start, end - start);
        assertEquals(430, bb.getShort());
        byte[] info = new byte[bb.getInt()];
        bb.get(info);
        assertEquals("F1", new JSONObject(decrypt(info, infoKey(SALT))).getString("acvtcode"));
        byte[] enc = new byte[bb.getInt()];
        bb.get(enc);
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(infoKey(SALT), "AES"));
        // The file is only encrypted, not deflated, so direct decryption gives back its 3 bytes.
        assertEquals(3, cipher.doFinal(enc).length);
        assertFalse(bb.hasRemaining());
    }

    @Test
    public void blockGetInfoReturnsTheParsedReply() throws Exception {
        saveNavi();
        mReplyBody = envelope(302, 0, encrypt(REPLY, infoKey(SALT)));
        // blockGetInfo returns the parsed Response to its caller instead of using the listener.
        Response rsp = mHelper.blockGetInfo(302, mHost + "/query", "{}");
        assertNotNull(rsp);
        assertEquals(0, rsp.mError);
        assertEquals(REPLY, rsp.mContent);

        // Encrypted under another salt's key, this reply gets error -1 when read with crmsalt's
        // key.
        mReplyBody = envelope(302, 0, encrypt(REPLY, infoKey("another")));
        assertEquals(-1, mHelper.blockGetInfo(302, mHost + "/query", "{}").mError);
    }

    @Test
    public void downloadsAskForTheirByteRangeAndFailOnAnErrorStatus() throws Exception {
        mReplyBody = "0123456789".getBytes(StandardCharsets.UTF_8);
        // getContentLength reports the body's 10 bytes, and that request sends no Range header.
        assertEquals(10, mHelper.getContentLength(mHost + "/files/a.apk"));
        assertNull(mExchanges.get(0).range);

        mStatus = 206;
        InputStream in = mHelper.getServerInputStream(mHost + "/files/a.apk", 2, 5);
        readAll(in);
        assertEquals("/files/a.apk", mExchanges.get(1).path);
        // Start 2 and end 5 become bytes=2-5, both ends inclusive as in HTTP ranges.
        assertEquals("bytes=2-5", mExchanges.get(1).range);

        mStatus = 404;
        try {
            mHelper.getServerInputStream(mHost + "/files/a.apk", 0, 0);
            // fail throws AssertionError, an Error, so the catch below does not swallow it.
            org.junit.Assert.fail("an error status must throw");
        } catch (Exception expected) {
            assertTrue(expected.getMessage(), expected.getMessage().contains("404"));
        }
    }

    // ---- server side, JDK only ----

    private static byte[] readAll(InputStream in) throws java.io.IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[1024];
        int n;
        while ((n = in.read(buf)) != -1) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    private static byte[] md5(String s) throws Exception {
        return MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8));
    }

    private static byte[] concat(byte[] a, byte[] b) {
        byte[] r = new byte[a.length + b.length];
        System.arraycopy(a, 0, r, 0, a.length);
        System.arraycopy(b, 0, r, a.length, b.length);
        return r;
    }

    private static byte[] infoKey(String salt) throws Exception {
        // Two 16-byte MD5 digests make a 32-byte key, so AES runs with a 256-bit key.
        return concat(md5("KEY_SEED_PLACEHOLDER"), md5(salt));
    }

    private static byte[] naviKey() throws Exception {
        // Same seed digest as infoKey, with the digest of a fixed address in place of the salt's.
        return concat(md5("KEY_SEED_PLACEHOLDER"), md5("http://www.vendor.example"));
    }

    private static byte[] encrypt(String json, byte[] key) throws Exception {
        Deflater deflater = new Deflater();
        deflater.setInput(json.getBytes(StandardCharsets.UTF_8));
        deflater.finish();
        ByteArrayOutputStream zipped = new ByteArrayOutputStream();
        byte[] buf = new byte[256];
        // deflate may need several passes; each pass writes only the bytes it produced.
        while (!deflater.finished()) {
            zipped.write(buf, 0, deflater.deflate(buf));
        }
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"));
        // ECB with PKCS5 padding: the deflated bytes are padded to a multiple of 16 before
        // encryption.
        return cipher.doFinal(zipped.toByteArray());
    }

    private static String decrypt(byte[] data, byte[] key) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, "AES"));
        Inflater inflater = new Inflater();
        inflater.setInput(cipher.doFinal(data));
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[256];
        while (!inflater.finished()) {
            out.write(buf, 0, inflater.inflate(buf));
        }
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }

    private static byte[] envelope(int type, int error, byte[] content) {
        // Layout: a short type, an int error, an int content length, the content and a trailing
        // int 0. For example, 20 bytes of content give 2+4+4+20+4 = 34 bytes, written big-endian
        // as ByteBuffer does by default.
        ByteBuffer bb = ByteBuffer.allocate(2 + 4 + 4 + content.length + 4);
        bb.putShort((short) type).putInt(error).putInt(content.length).put(content).putInt(0);
        return bb.array();
    }
}
