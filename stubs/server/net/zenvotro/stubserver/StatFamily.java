/*
 * Stand-in for the app's backend (stubs/server): statistics and diagnostics. 162 keeps the phone and
 * the packages it holds (the app-usage upload a strategy item asks for); 433 stores a batch of
 * statistics events (view and click events) and counts them per object id; 444 stores the contacts
 * the app uploads; 446 keeps a diagnostic report (subtype 4461 box, 4462 device, 4463 app, 4464
 * download) or, with a mobile, the uploaded diagnosis file (answering 44600 as the app expects).
 * Reports and files live in memory; the files are served under /diagnose/.
 */
package net.zenvotro.stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import net.zenvotro.stubserver.StubServer.Reply;
import net.zenvotro.stubserver.StubServer.Request;

import static net.zenvotro.stubserver.AccountFamily.orElse;
import static net.zenvotro.stubserver.AccountFamily.str;
import static net.zenvotro.stubserver.ContentFamily.now;

public class StatFamily implements StubFamily {
    /** What 446New's caller takes for a kept file. */
    static final int FILE_KEPT = 44600;
    /** WinProtocol446.ERR_CODE: a report with nothing in it. */
    static final int EMPTY_REPORT = 4466;
    private static final Set<String> SUBTYPES = new HashSet<>(Arrays.asList("4461", "4462", "4463", "4464"));
    /** Keys of a request that are no part of what is kept (the session token among them). */
    private static final Set<String> SKIPPED_KEYS = new HashSet<>(Arrays.asList("uploadFile", "uploadFileData", "uploadFileName", "token"));

    private StubData mData;
    private int mNextFile = 1;

    @Override
    public void register(StubServer server, StubData data) {
        mData = data;
        server.on(162, this::appUsage);
        server.on(433, this::events);
        server.on(444, this::contacts);
        server.on(446, this::diagnose);
    }

    /** 162: keeps the phone (brand, model, versions) and its packages under the customer it names. */
    private Reply appUsage(Request req) {
        JsonObject usage = new JsonObject();
        for (String key : new String[]{"custID", "phonebrand", "phonemodel", "sdkversion", "appversion"}) {
            usage.addProperty(key, orElse(str(req.json, key), ""));
        }
        JsonElement packages = req.json.get("pkginfos");
        usage.add("pkginfos", packages == null ? new com.google.gson.JsonArray() : packages.deepCopy());
        usage.addProperty("received", now());
        mData.array("appUsage").add(usage);
        return Reply.ok(new JsonObject());
    }

    /** 433: keeps each event with who sent it; answers how many came and how many are stored. */
    private Reply events(Request req) {
        JsonElement events = req.json.get("events");
        if (events == null || !events.isJsonArray()) {
            return Reply.error(43301);
        }
        JsonObject user = mData.user(req);
        JsonObject counts = counts();
        for (JsonElement e : events.getAsJsonArray()) {
            if (!e.isJsonObject() || str(e.getAsJsonObject(), "objid").isEmpty()) {
                return Reply.error(43302);
            }
        }
        for (JsonElement e : events.getAsJsonArray()) {
            JsonObject event = e.getAsJsonObject().deepCopy();
            event.addProperty("customerId", user == null ? orElse(str(req.json, "customerId"), "") : str(user, "customerId"));
            event.addProperty("received", now());
            mData.array("statEvents").add(event);
            String id = str(event, "objid");
            counts.addProperty(id, (counts.has(id) ? counts.get(id).getAsInt() : 0) + 1);
        }
        JsonObject out = new JsonObject();
        out.addProperty("received", events.getAsJsonArray().size());
        out.addProperty("total", mData.array("statEvents").size());
        return Reply.ok(out);
    }

    /** 444: keeps the uploaded contacts as sent; answers how many uploads are kept. */
    private Reply contacts(Request req) {
        JsonObject upload = new JsonObject();
        for (Map.Entry<String, JsonElement> e : req.json.entrySet()) {
            if (!SKIPPED_KEYS.contains(e.getKey())) {
                upload.add(e.getKey(), e.getValue().deepCopy());
            }
        }
        upload.addProperty("received", now());
        mData.array("statContacts").add(upload);
        JsonObject out = new JsonObject();
        out.addProperty("total", mData.array("statContacts").size());
        return Reply.ok(out);
    }

    /** 446: a mobile and a file (446New) keeps the file; else a report of one subtype (its bytes kept as its file). */
    private Reply diagnose(Request req) {
        String name = orElse(req.str("uploadFileName"), "");
        boolean upload = req.json.has("mobile");
        if (upload && (req.file == null || req.file.length == 0 || name.isEmpty())) {
            return Reply.error(44601);
        }
        if (!upload && !SUBTYPES.contains(orElse(req.str("subtype"), ""))) {
            return Reply.error(EMPTY_REPORT);
        }
        JsonObject report = new JsonObject();
        for (Map.Entry<String, JsonElement> e : req.json.entrySet()) {
            if (!SKIPPED_KEYS.contains(e.getKey())) {
                report.add(e.getKey(), e.getValue().deepCopy());
            }
        }
        report.addProperty("uploadFileName", name);
        report.addProperty("received", now());
        if (req.file != null && req.file.length > 0) {
            String path = "/diagnose/" + (mNextFile++) + "-" + orElse(name, "report.log").replaceAll("[^A-Za-z0-9._-]", "_");
            mData.putFile(path, req.file);
            report.addProperty("path", path);
            report.addProperty("size", req.file.length);
        }
        mData.array("diagnoses").add(report);
        return upload ? Reply.error(FILE_KEPT) : Reply.ok(new JsonObject());
    }

    /** objid -> events stored so far. */
    private JsonObject counts() {
        if (!mData.mSeed.has("statCounts")) {
            mData.mSeed.add("statCounts", new JsonObject());
        }
        return mData.mSeed.getAsJsonObject("statCounts");
    }
}
