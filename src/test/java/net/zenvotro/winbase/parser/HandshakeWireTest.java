/*
 * Acts as the server using only JDK Deflater, AES/ECB/PKCS5Padding and ByteBuffer, and checks
 * Response, NaviHelper and ParserUtils against those bytes. Every key is 32 bytes: the MD5 of a
 * fixed seed followed by the MD5 of a second string. For the navi reply that second string is
 * fixed; for everything after, it is the salt. The navi model must therefore be saved before a
 * reply is parsed or user info is stored, because the client derives its key from the saved salt.
 * A reply envelope is a big-endian short type, int error, int content length, the content, int
 * file length, then the file.
 */
package net.zenvotro.winbase.parser;

import android.app.Application;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.net.URLDecoder;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.zip.Deflater;
import java.util.zip.Inflater;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.zenvotro.winbase.WinBase;
import net.zenvotro.winbase.property.WinProperty;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * Handshake: the navi reply, the encrypted request info and the reply envelope, checked against
 * the wire format written at the top of ResponseImpl. The "server" side here uses only the JDK.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = Application.class)
public class HandshakeWireTest {

    /**
     * The salt in NAVI; infoKey(SALT) is the key the client must derive once NAVI is saved.
     */
    private static final String SALT = "s4lt";
    private static final String NAVI = "{\"salt\":\"" + SALT + "\",\"query\":\"http://127.0.0.1:18080/query\","
            + "\"upload\":\"http://127.0.0.1:18080/upload\",\"logintype\":\"0\"}";
    private static final String CONTENT = "{\"token\":\"t1\",\"customer\":[{\"storeName\":\"小店\"}]}";

    @Before
    public void setUp() {
        WinBase.setApplication(RuntimeEnvironment.getApplication());
    }

    @Test
    public void naviReplyIsDecryptedSavedAndKeysTheSession() throws Exception {
        Response rsp = new Response();
        // The server deflates and then encrypts, so doParseringNavi must decrypt and inflate to
        // give back the exact JSON with error 0.
        rsp.doParseringNavi(serverEncrypt(NAVI, naviKey()));
        assertEquals(0, rsp.mError);
        assertEquals(NAVI, rsp.mContent);

        NaviHelper navi = NaviHelper.getInstance(RuntimeEnvironment.getApplication());
        navi.saveNaviModel(rsp.mContent);
        assertEquals(SALT, navi.getSalt());
        assertEquals("http://127.0.0.1:18080/upload", navi.getUploadUrl());
        assertEquals(0, navi.getLoginType());
        // After saving, the address list includes the configured NAVI_ADDRESS value.
        assertTrue(navi.getAllNaviAddrs().contains(WinProperty.getInstance().getParameter("NAVI_ADDRESS")));
    }

    @Test
    public void naviReplyThatDoesNotDecryptLeavesNoContent() throws Exception {
        Response rsp = new Response();
        // Encrypted under a salt key instead of the navi key, the reply fails to decrypt and
        // leaves mContent null rather than throwing; null input does the same.
        rsp.doParseringNavi(serverEncrypt(NAVI, infoKey("other")));
        assertNull(rsp.mContent);
        rsp.doParseringNavi(null);
        assertNull(rsp.mContent);
    }

    @Test
    public void requestInfoIsZippedEncryptedAndUrlEncodedBase64() throws Exception {
        String json = "{\"user\":\"13800000000\",\"pwd\":\"e10adc3949ba59abbe56e057f20f883e\"}";
        // The client key must equal the server key byte for byte; at 32 bytes it is an AES-256
        // key.
        byte[] key = ParserUtils.getInfoKey(SALT);
        assertArrayEquals(infoKey(SALT), key);

        String info = ParserUtils.encryptWithBase64(json, key);
        // The info string is the URL-encoded Base64 of the encrypted deflated JSON, so undoing the
        // URL encoding and then the Base64 gives the ciphertext.
        byte[] enc = Base64.getDecoder().decode(URLDecoder.decode(info, "UTF-8"));
        assertEquals(json, serverDecrypt(enc, key));
        // decryptWithBase64 takes the URL-encoded text as produced, without decoding it first.
        assertEquals(json, ParserUtils.decryptWithBase64(info.getBytes("UTF-8"), key));

        // the POST body carries the same bytes without base64
        assertEquals(json, serverDecrypt(ParserUtils.encryptWithoutBase64(json, key), key));
    }

    @Test
    public void replyEnvelopeGivesTypeErrorContentAndFile() throws Exception {
        saveNavi();
        byte[] file = {1, 2, 3, 4};
        Response rsp = new Response();
        // Type 102, error 0, the encrypted content and a 4-byte file; the second argument is the
        // type the caller expects.
        rsp.doParsering(envelope(102, 0, serverEncrypt(CONTENT, infoKey(SALT)), file), 102);

        assertEquals(102, rsp.mType);
        assertEquals(0, rsp.mError);
        assertEquals(CONTENT, rsp.mContent);
        // mContentLength counts the decoded UTF-8 bytes, not the ciphertext, and the Chinese
        // characters make that more than the character count.
        assertEquals(CONTENT.getBytes(StandardCharsets.UTF_8).length, rsp.mContentLength);
        assertEquals(4, rsp.mFileLength);
        // The file part is written to disk, and mFile holds its path.
        assertArrayEquals(file, Files.readAllBytes(new File(rsp.mFile).toPath()));
    }

    @Test
    public void serverErrorCodeComesThroughWithoutContent() throws Exception {
        saveNavi();
        Response rsp = new Response();
        // A nonzero error with empty content and file is passed through as is, and both content
        // and file stay null.
        rsp.doParsering(envelope(102, 102100, new byte[0], new byte[0]), 102);
        assertEquals(102100, rsp.mError);
        assertNull(rsp.mContent);
        assertNull(rsp.mFile);
    }

    @Test
    public void damagedRepliesGiveErrorMinusOne() throws Exception {
        saveNavi();
        byte[] good = envelope(393, 0, serverEncrypt(CONTENT, infoKey(SALT)), new byte[0]);

        // Dropping the last 3 bytes cuts into the trailing 4-byte file length, which with an empty
        // file is the final field.
        byte[] shortReply = new byte[good.length - 3];
        System.arraycopy(good, 0, shortReply, 0, shortReply.length);
        assertEquals(-1, parse(shortReply, 393).mError);
        // Two bytes cannot hold even the type and error fields.
        assertEquals(-1, parse(new byte[] {0, 1}, 393).mError);
        assertEquals(-1, parse(null, 393).mError);
        // content under another salt's key
        assertEquals(-1, parse(envelope(393, 0, serverEncrypt(CONTENT, infoKey("other")), new byte[0]), 393).mError);
        // a reply to another request
        assertEquals(-1, parse(good, 102).mError);
        // The same good bytes parse with error 0 under the right type, so each -1 above comes only
        // from the damage.
        assertEquals(0, parse(good, 393).mError);
    }

    @Test
    public void savedUserInfoIsEncryptedWithTheSaltKey() throws Exception {
        saveNavi();
        // shareEncrypt does not deflate: serverDecryptRaw only decrypts, but the result is still
        // URL-encoded Base64.
        String stored = ParserUtils.shareEncrypt(CONTENT);
        assertEquals(CONTENT, serverDecryptRaw(Base64.getDecoder().decode(URLDecoder.decode(stored, "UTF-8")),
                infoKey(SALT)));
        assertEquals(CONTENT, ParserUtils.shareDecrypt(stored));
    }

    /**
     * A fresh Response for each parse, so no field carries over from an earlier call.
     */
    private static Response parse(byte[] reply, int type) {
        Response rsp = new Response();
        rsp.doParsering(reply, type);
        return rsp;
    }

    /**
     * Saves the navi model whose salt the envelope and share tests key from.
     */
    private static void saveNavi() throws Exception {
        NaviHelper.getInstance(RuntimeEnvironment.getApplication()).saveNaviModel(NAVI);
    }

    // ---- server side, JDK only ----

    private static byte[] md5(String s) throws Exception {
        // 16 bytes, the MD5 of the UTF-8 text.
        return MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8));
    }

    private static byte[] concat(byte[] a, byte[] b) {
        byte[] r = new byte[a.length + b.length];
        System.arraycopy(a, 0, r, 0, a.length);
        System.arraycopy(b, 0, r, a.length, b.length);
        return r;
    }

    private static byte[] naviKey() throws Exception {
        return concat(md5("KEY_SEED_PLACEHOLDER"), md5("http://www.vendor.example"));
    }

    private static byte[] infoKey(String salt) throws Exception {
        return concat(md5("KEY_SEED_PLACEHOLDER"), md5(salt));
    }

    private static byte[] serverEncrypt(String json, byte[] key) throws Exception {
        Deflater deflater = new Deflater();
        deflater.setInput(json.getBytes(StandardCharsets.UTF_8));
        deflater.finish();
        ByteArrayOutputStream zipped = new ByteArrayOutputStream();
        byte[] buf = new byte[256];
        // Each deflate call returns how many bytes it put into the 256-byte buffer; the loop stops
        // once the compressed stream is complete.
        while (!deflater.finished()) {
            zipped.write(buf, 0, deflater.deflate(buf));
        }
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"));
        return cipher.doFinal(zipped.toByteArray());
    }

    private static String serverDecrypt(byte[] data, byte[] key) throws Exception {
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

    /**
     * Decrypt without inflating, matching shareEncrypt, which stores text that was encrypted but
     * not compressed.
     */
    private static String serverDecryptRaw(byte[] data, byte[] key) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, "AES"));
        return new String(cipher.doFinal(data), StandardCharsets.UTF_8);
    }

    private static byte[] envelope(int type, int error, byte[] content, byte[] file) {
        // The size is 2 + 4 + 4 + content + 4 + file, for example 14 bytes for empty content and
        // file; ByteBuffer writes big-endian by default.
        ByteBuffer bb = ByteBuffer.allocate(2 + 4 + 4 + content.length + 4 + file.length);
        bb.putShort((short) type).putInt(error).putInt(content.length).put(content).putInt(file.length).put(file);
        return bb.array();
    }
}
