/*
 * Stand-in for the app's backend (stubs/server): the data seeded from stubs/server/data.json, and what the
 * app changes while the server runs (kept in memory).
 */
package net.zenvotro.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import java.util.HashMap;
import java.util.Map;

public class StubData {
    final JsonObject mSeed;
    /** token -> user record */
    final Map<String, JsonObject> mSessions = new HashMap<>();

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

    /** A file below stubs/server/files (images, pages), or null. */
    byte[] file(String path) {
        java.nio.file.Path p = java.nio.file.Paths.get("stubs/server/files", path).normalize();
        try {
            return p.startsWith("stubs/server/files") && java.nio.file.Files.isRegularFile(p)
                    ? java.nio.file.Files.readAllBytes(p) : null;
        } catch (java.io.IOException e) {
            return null;
        }
    }
}
