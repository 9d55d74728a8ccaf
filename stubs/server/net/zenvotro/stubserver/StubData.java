/*
 * Stand-in for the app's backend (stubs/server): the data seeded from stubs/server/data.json, and what the
 * app changes while the server runs (kept in memory).
 * Users ("users") are the customer records the app receives; keys that start with "_" are the server's own
 * (pay password, settings, failed logins ...) and never leave it (see customer()).
 */
package net.zenvotro.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;

public class StubData {
    /** How long a verification code the server "sent" stays valid. */
    static final long CODE_TTL_MS = 10 * 60 * 1000L;

    final JsonObject mSeed;
    /** token -> user record */
    final Map<String, JsonObject> mSessions = new HashMap<>();
    /** mobile -> {code, purpose, time}: the last verification code "sent" to it */
    final Map<String, JsonObject> mCodes = new HashMap<>();
    /** path -> bytes: files the app uploaded (pictures), served like the files below stubs/server/files */
    final Map<String, byte[]> mFiles = new HashMap<>();
    private final SecureRandom mRandom = new SecureRandom();

    StubData(JsonObject seed) {
        mSeed = seed;
    }

    public JsonObject navi() {
        return mSeed.getAsJsonObject("navi");
    }

    public String salt() {
        return navi().get("salt").getAsString();
    }

    public synchronized JsonArray array(String name) {
        if (!mSeed.has(name)) {
            mSeed.add(name, new JsonArray());
        }
        return mSeed.getAsJsonArray(name);
    }

    /** The first record of a seeded array whose key has the value, or null. */
    public synchronized JsonObject find(String name, String key, String value) {
        for (int i = 0; i < array(name).size(); i++) {
            JsonObject o = array(name).get(i).getAsJsonObject();
            if (o.has(key) && !o.get(key).isJsonNull() && o.get(key).getAsString().equals(value)) {
                return o;
            }
        }
        return null;
    }

    /** The user whose login token the request carries, or null. */
    public synchronized JsonObject user(StubServer.Request request) {
        String token = request.str("token");
        return token == null ? null : mSessions.get(token);
    }

    /** Starts a session for the user and returns its token. */
    public synchronized String login(JsonObject user) {
        String token = String.format("%016x%016x", mRandom.nextLong(), mRandom.nextLong());
        mSessions.put(token, user);
        return token;
    }

    /** The user record as the app gets it: without the server's own "_" keys. */
    public static JsonObject customer(JsonObject user) {
        JsonObject out = new JsonObject();
        for (Map.Entry<String, com.google.gson.JsonElement> e : user.entrySet()) {
            if (!e.getKey().startsWith("_")) {
                out.add(e.getKey(), e.getValue().deepCopy());
            }
        }
        return out;
    }

    /** "Sends" a new 6-digit code to the mobile for the purpose (register, reset, login): keeps it and logs it. */
    public synchronized String sendCode(String mobile, String purpose) {
        String code = String.format("%06d", mRandom.nextInt(1000000));
        JsonObject sent = new JsonObject();
        sent.addProperty("code", code);
        sent.addProperty("purpose", purpose);
        sent.addProperty("time", System.currentTimeMillis());
        mCodes.put(mobile, sent);
        StubServer.log("sms code for " + mobile + " (" + purpose + "): " + code);
        return code;
    }

    /** The code last sent to the mobile, or null (what the phone would show). */
    public synchronized String code(String mobile) {
        JsonObject sent = mCodes.get(mobile);
        return sent == null ? null : sent.get("code").getAsString();
    }

    /**
     * Checks a code the app sends back: 0 right (the code is used up), 1 wrong, 2 none sent for this
     * purpose or expired.
     */
    public synchronized int checkCode(String mobile, String purpose, String code) {
        JsonObject sent = mCodes.get(mobile);
        if (sent == null || !purpose.equals(sent.get("purpose").getAsString())
                || System.currentTimeMillis() - sent.get("time").getAsLong() > CODE_TTL_MS) {
            return 2;
        }
        if (!sent.get("code").getAsString().equals(code)) {
            return 1;
        }
        mCodes.remove(mobile);
        return 0;
    }

    /** Keeps an uploaded file under the path (e.g. "/pics/p1.jpg"). */
    public synchronized void putFile(String path, byte[] bytes) {
        mFiles.put(path, bytes);
    }

    /**
     * A video of the seed ("videos", "crmVideos"): no real video can be had here, so an MP4 file whose movie
     * header (timescale 1000) holds the video's length and that has no tracks, as the recorder stand-in writes.
     */
    static byte[] clip(long durationMs) {
        java.nio.ByteBuffer b = java.nio.ByteBuffer.allocate(140);
        b.putInt(24).put("ftypisom".getBytes(java.nio.charset.StandardCharsets.US_ASCII)).putInt(0x200)
                .put("isommp41".getBytes(java.nio.charset.StandardCharsets.US_ASCII));
        b.putInt(116).put("moov".getBytes(java.nio.charset.StandardCharsets.US_ASCII)).putInt(108)
                .put("mvhd".getBytes(java.nio.charset.StandardCharsets.US_ASCII));
        // version and flags, creation and modification time, timescale, duration, rate 1.0, volume 1.0
        b.putInt(0).putInt(0).putInt(0).putInt(1000).putInt((int) durationMs).putInt(0x00010000).putShort((short) 0x0100);
        b.position(b.position() + 10);
        for (int value : new int[] {0x00010000, 0, 0, 0, 0x00010000, 0, 0, 0, 0x40000000}) {
            b.putInt(value);
        }
        b.position(b.position() + 24);
        return b.putInt(1).array();
    }

    /** An uploaded file, a video of the seed or a file below stubs/server/files (images, pages), or null. */
    synchronized byte[] file(String path) {
        if (mFiles.containsKey(path)) {
            return mFiles.get(path);
        }
        JsonObject video = find("videos", "videoUrl", "{host}" + path);
        JsonObject crmVideo = find("crmVideos", "videoUrl", "{host}" + path);
        if (video != null || crmVideo != null) {
            // videoDuration in seconds, videoPlayTime in milliseconds
            return clip(video != null ? 1000L * video.get("videoDuration").getAsLong() : crmVideo.get("videoPlayTime").getAsLong());
        }
        java.nio.file.Path p = java.nio.file.Paths.get("stubs/server/files", path).normalize();
        try {
            return p.startsWith("stubs/server/files") && java.nio.file.Files.isRegularFile(p)
                    ? java.nio.file.Files.readAllBytes(p) : null;
        } catch (java.io.IOException e) {
            return null;
        }
    }
}
