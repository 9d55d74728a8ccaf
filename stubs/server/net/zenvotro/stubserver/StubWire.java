/*
 * Stand-in for the app's backend (stubs/server): the server side of the wire format, its own copy of
 * what net.zenvotro.winbase.parser.ParserUtils / UtilsCrypto / ResponseImpl do on the app's side.
 * AES/ECB/PKCS5Padding with the 32-byte key MD5(seed) + MD5(salt) (navi: MD5(seed) + MD5(base address)),
 * zlib before encryption, big-endian integers.
 */
package net.zenvotro.stubserver;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.zip.Deflater;
import java.util.zip.Inflater;
import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public final class StubWire {
    static final String KEY_SEED = "KEY_SEED_PLACEHOLDER";
    static final String NAVI_BASE = "http://www.vendor.example";

    private StubWire() {
    }

    static byte[] md5(String s) throws Exception {
        return MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8));
    }

    /** MD5 as 32 lower-case hex digits, as the app's UtilsPassword.hashString makes it. */
    public static String md5Hex(String s) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : md5(s)) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    static byte[] key(String second) throws Exception {
        byte[] a = md5(KEY_SEED), b = md5(second), k = new byte[32];
        System.arraycopy(a, 0, k, 0, 16);
        System.arraycopy(b, 0, k, 16, 16);
        return k;
    }

    static byte[] cipher(int mode, byte[] data, byte[] key) throws Exception {
        Cipher c = Cipher.getInstance("AES/ECB/PKCS5Padding");
        c.init(mode, new SecretKeySpec(key, "AES"));
        return c.doFinal(data);
    }

    static byte[] zip(byte[] data) {
        Deflater d = new Deflater();
        d.setInput(data);
        d.finish();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        while (!d.finished()) {
            out.write(buf, 0, d.deflate(buf));
        }
        d.end();
        return out.toByteArray();
    }

    static byte[] unzip(byte[] data) throws Exception {
        Inflater in = new Inflater();
        in.setInput(data);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        while (!in.finished()) {
            int n = in.inflate(buf);
            if (n == 0 && (in.needsInput() || in.needsDictionary())) {
                break;
            }
            out.write(buf, 0, n);
        }
        in.end();
        return out.toByteArray();
    }

    /** encrypt(zip(text)) */
    static byte[] seal(String text, byte[] key) throws Exception {
        return cipher(Cipher.ENCRYPT_MODE, zip(text.getBytes(StandardCharsets.UTF_8)), key);
    }

    /** unzip(decrypt(data)) */
    static String open(byte[] data, byte[] key) throws Exception {
        return new String(unzip(cipher(Cipher.DECRYPT_MODE, data, key)), StandardCharsets.UTF_8);
    }

    /** The info parameter of a GET: url-encoded base64 of encrypt(zip(json)). */
    static String openInfo(String info, byte[] key, boolean urlEncoded) throws Exception {
        String b64 = urlEncoded ? URLDecoder.decode(info, "UTF-8") : info;
        return open(Base64.getMimeDecoder().decode(b64.replace(' ', '+')), key);
    }

    /** Reply envelope: int16 type, int32 error, int32 content length, content, int32 file length, file. */
    static byte[] envelope(int type, int error, String json, byte[] file, byte[] key) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bytes);
        byte[] content = new byte[0];
        if (json != null) {
            try {
                content = seal(json, key);
            } catch (Exception e) {
                throw new IOException(e);
            }
        }
        out.writeShort(type);
        out.writeInt(error);
        out.writeInt(content.length);
        out.write(content);
        out.writeInt(file == null ? 0 : file.length);
        if (file != null) {
            out.write(file);
        }
        out.flush();
        return bytes.toByteArray();
    }
}
