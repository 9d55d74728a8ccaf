/*
 * Stand-in for the app's backend (stubs/server): the resource family. Resource tree (393), data sources
 * (399: CRM_ERROR_CODE, CRM_REGION, CRM_AREA_VERSION, and the page data sources of data.json's
 * "dataSources"; other families add theirs with StubServer.onDataSrc), dictionaries (350), start-page
 * advert (330), upgrade (301), strategy (302), the download list of a category (398, data.json's
 * "downloads"), areas (396) and the business-licence rule per region (802).
 * The tree is the app's own seed, src/main/assets/bizres/json.txt (unescaped as the app does), when the
 * app has one; else data.json's "resourceTree".
 */
package net.zenvotro.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import net.zenvotro.stubserver.StubServer.Reply;
import net.zenvotro.stubserver.StubServer.Request;

import static net.zenvotro.stubserver.AccountFamily.orElse;
import static net.zenvotro.stubserver.AccountFamily.str;

public class ResourceFamily implements StubFamily {
    static final String SEED_TREE = "src/main/assets/bizres/json.txt";
    private static final String ROOT = "root";

    private StubServer mServer;
    private StubData mData;
    /** treecode -> node of the tree (with its subtree) */
    private final Map<String, JsonObject> mNodes = new HashMap<>();
    /** regionCode -> area */
    private final Map<String, JsonObject> mAreas = new HashMap<>();

    @Override
    public void register(StubServer server, StubData data) {
        mServer = server;
        mData = data;
        index(loadTree(), null);
        for (JsonElement e : data.array("areas")) {
            mAreas.put(str(e.getAsJsonObject(), "regionCode"), e.getAsJsonObject());
        }
        server.on(301, this::upgrade);
        server.on(302, this::strategy);
        server.on(330, this::advert);
        server.on(350, this::dictionary);
        server.on(393, this::tree);
        server.on(396, this::areas);
        server.on(398, this::downloads);
        server.on(399, this::dataSource);
        server.on(802, this::licenceRule);
        server.onDataSrc("CRM_ERROR_CODE", this::errorCodes);
        server.onDataSrc("CRM_REGION", this::region);
        server.onDataSrc("CRM_AREA_VERSION", this::areaVersion);
    }

    private JsonObject loadTree() {
        Path seed = Paths.get(SEED_TREE);
        try {
            if (Files.isRegularFile(seed)) {
                StubServer.log("resource tree from " + SEED_TREE);
                return new JsonParser().parse(unescape(new String(Files.readAllBytes(seed), StandardCharsets.UTF_8)))
                        .getAsJsonObject();
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        StubServer.log("resource tree from data.json");
        return mData.mSeed.getAsJsonObject("resourceTree");
    }

    /** Indexes the node and its children (items and title items); a node without ptreecode gets its parent's. */
    private void index(JsonObject node, String parent) {
        String treecode = str(node, "treecode");
        if (treecode.isEmpty()) {
            return;
        }
        mNodes.put(treecode, node);
        if (parent != null && !node.has("ptreecode")) {
            node.addProperty("ptreecode", parent);
        }
        for (JsonObject child : children(node)) {
            index(child, treecode);
        }
    }

    private static Iterable<JsonObject> children(JsonObject node) {
        java.util.List<JsonObject> list = new java.util.ArrayList<>();
        JsonObject title = node.has("title") && node.get("title").isJsonObject() ? node.getAsJsonObject("title") : null;
        for (JsonObject holder : new JsonObject[]{node, title == null ? null : obj(title, "left"), title == null ? null : obj(title, "right")}) {
            if (holder != null && holder.has("items") && holder.get("items").isJsonArray()) {
                for (JsonElement e : holder.getAsJsonArray("items")) {
                    if (e.isJsonObject()) {
                        list.add(e.getAsJsonObject());
                    }
                }
            }
        }
        return list;
    }

    private static JsonObject obj(JsonObject o, String key) {
        return o.has(key) && o.get(key).isJsonObject() ? o.getAsJsonObject(key) : null;
    }

    /** p393: the node with its subtree; its own items paged by respage / pageSize. */
    private Reply tree(Request req) {
        JsonObject node = mNodes.get(orElse(req.str("treecode"), ROOT));
        if (node == null) {
            return Reply.error(39301);
        }
        JsonObject out = node.deepCopy();
        if (out.has("items") && out.get("items").isJsonArray()) {
            out.add("items", page(out.getAsJsonArray("items"), number(req.str("respage"), 1), number(req.str("pageSize"), 20)));
        }
        return Reply.ok(out);
    }

    /** p399: a data source answered by a family, else from data.json's "dataSources" (op "2" pages it). */
    private Reply dataSource(Request req) throws Exception {
        String name = String.valueOf(req.str("datasrc"));
        StubServer.Handler handler = mServer.dataSrc(name);
        if (handler != null) {
            return handler.handle(req);
        }
        JsonObject sources = mData.mSeed.getAsJsonObject("dataSources");
        if (sources == null || !sources.has(name)) {
            return Reply.error(39901);
        }
        JsonObject out = sources.getAsJsonObject(name).deepCopy();
        out.addProperty("datasrc", name);
        if ("2".equals(req.str("op")) && out.has("list")) {
            out.addProperty("totalcount", out.getAsJsonArray("list").size());
            out.add("list", page(out.getAsJsonArray("list"), number(req.str("page"), 1), number(req.str("pagezise"), 20)));
        }
        return Reply.ok(out);
    }

    /** CRM_ERROR_CODE: every description, unless the app already has this version ("updated"). */
    private Reply errorCodes(Request req) {
        String updated = mData.mSeed.get("errorCodesUpdated").getAsString();
        JsonObject out = new JsonObject();
        out.addProperty("datasrc", "CRM_ERROR_CODE");
        out.addProperty("updated", updated);
        out.add("list", updated.equals(req.str("updated")) ? new JsonArray() : mData.array("errorCodes").deepCopy());
        return Reply.ok(out);
    }

    /** CRM_REGION: the areas whose parent is "code" ("" gives the provinces). */
    private Reply region(Request req) {
        String parent = orElse(req.str("code"), "");
        JsonArray list = new JsonArray();
        for (JsonElement e : mData.array("areas")) {
            if (str(e.getAsJsonObject(), "p").equals(parent)) {
                list.add(area(e.getAsJsonObject(), "regionCode"));
            }
        }
        JsonObject out = new JsonObject();
        out.addProperty("datasrc", "CRM_REGION");
        out.add("list", list);
        return Reply.ok(out);
    }

    /** CRM_AREA_VERSION: the areas' version, with all areas when the app's ("update") is another. */
    private Reply areaVersion(Request req) {
        String version = mData.mSeed.get("areasUpdated").getAsString();
        JsonArray list = new JsonArray();
        if (!version.equals(req.str("update"))) {
            for (JsonElement e : mData.array("areas")) {
                list.add(area(e.getAsJsonObject(), "regionCode"));
            }
        }
        JsonObject out = new JsonObject();
        out.addProperty("datasrc", "CRM_AREA_VERSION");
        out.addProperty("update", version);
        out.add("list", list);
        return Reply.ok(out);
    }

    /** p396: provinces, cities and counties as {id, name, p}; isHot "1" keeps hot areas (and what they lie in), area one subtree. */
    private Reply areas(Request req) {
        Set<String> keep = new HashSet<>();
        for (JsonObject a : mAreas.values()) {
            if (!"1".equals(req.str("isHot")) || "1".equals(str(a, "hot"))) {
                for (String code = str(a, "regionCode"); mAreas.containsKey(code); code = str(mAreas.get(code), "p")) {
                    keep.add(code);
                }
            }
        }
        String root = orElse(req.str("area"), "");
        JsonArray cities = new JsonArray();
        for (JsonElement e : mData.array("areas")) {
            JsonObject a = e.getAsJsonObject();
            if (keep.contains(str(a, "regionCode")) && level(a) <= 3 && (root.isEmpty() || within(str(a, "regionCode"), root))) {
                cities.add(area(a, "id"));
            }
        }
        JsonObject out = new JsonObject();
        out.add("cities", cities);
        return Reply.ok(out);
    }

    /** p802: checkIsNotLimit "1" where a store may go on without a business licence (region or a parent listed). */
    private Reply licenceRule(Request req) {
        String code = orElse(req.str("regionCode"), "");
        boolean free = false;
        for (JsonElement e : mData.array("licenceNotLimitRegions")) {
            free |= within(code, e.getAsString());
        }
        JsonObject out = new JsonObject();
        out.addProperty("regionCode", code);
        out.addProperty("checkIsNotLimit", free ? "1" : "0");
        return Reply.ok(out);
    }

    private Reply dictionary(Request req) {
        JsonObject dictionaries = mData.mSeed.getAsJsonObject("dictionaries");
        String id = req.str("dictid");
        JsonArray items = new JsonArray();
        if (id == null || id.isEmpty()) {
            for (Map.Entry<String, JsonElement> e : dictionaries.entrySet()) {
                items.addAll(e.getValue().getAsJsonObject().getAsJsonArray("items").deepCopy());
            }
        } else if (dictionaries.has(id)) {
            items = dictionaries.getAsJsonObject(id).getAsJsonArray("items").deepCopy();
        } else {
            return Reply.error(350001);
        }
        JsonObject out = new JsonObject();
        out.addProperty("dictid", id);
        out.add("items", items);
        return Reply.ok(out);
    }

    /** p330: the start-page adverts showing now. */
    private Reply advert(Request req) {
        Date now = new Date();
        JsonArray adverts = new JsonArray();
        for (JsonElement e : mData.array("adverts")) {
            JsonObject a = e.getAsJsonObject();
            Date start = date(str(a, "advertStartTime"));
            Date end = date(str(a, "advertEndTime"));
            if ((start == null || !now.before(start)) && (end == null || !now.after(end))) {
                adverts.add(a.deepCopy());
            }
        }
        JsonObject out = new JsonObject();
        out.add("advert", adverts);
        return Reply.ok(out);
    }

    /** p398: the downloads of the category that are newer than the app's version of it ("dver"). */
    private Reply downloads(Request req) {
        String category = orElse(req.str("category"), "");
        JsonObject all = mData.mSeed.getAsJsonObject("downloads");
        JsonArray download = new JsonArray();
        if (all != null && all.has(category)) {
            for (JsonElement e : all.getAsJsonArray(category)) {
                if (newer(str(e.getAsJsonObject(), "version"), orElse(req.str("dver"), "0"))) {
                    download.add(e.deepCopy());
                }
            }
        }
        JsonObject out = new JsonObject();
        out.addProperty("category", category);
        out.addProperty("truncate", 0);
        out.addProperty("totalRecord", download.size());
        out.add("download", download);
        return Reply.ok(out);
    }

    /** p301: the packages data.json's "apks" offers in a newer version than the app's ("ver"). */
    private Reply upgrade(Request req) {
        JsonArray info = new JsonArray();
        for (JsonElement e : mData.array("apks")) {
            if (newer(str(e.getAsJsonObject(), "ver"), orElse(req.str("ver"), "0"))) {
                info.add(e.deepCopy());
            }
        }
        JsonObject out = new JsonObject();
        out.addProperty("type", 301);
        out.add("info", info);
        return Reply.ok(out);
    }

    /** p302: the scheduled get / action / post items of data.json's "strategy". */
    private Reply strategy(Request req) {
        JsonObject out = mData.mSeed.getAsJsonObject("strategy").deepCopy();
        out.addProperty("type", 302);
        out.addProperty("time", new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()));
        return Reply.ok(out);
    }

    private static JsonObject area(JsonObject a, String codeKey) {
        JsonObject out = new JsonObject();
        out.addProperty(codeKey, str(a, "regionCode"));
        out.addProperty("name", str(a, "name"));
        out.addProperty("p", str(a, "p"));
        return out;
    }

    private int level(JsonObject a) {
        int level = 1;
        for (String p = str(a, "p"); mAreas.containsKey(p); p = str(mAreas.get(p), "p")) {
            level++;
        }
        return level;
    }

    /** Is the area "code" the area "root" or inside it? */
    private boolean within(String code, String root) {
        for (String c = code; mAreas.containsKey(c); c = str(mAreas.get(c), "p")) {
            if (c.equals(root)) {
                return true;
            }
        }
        return false;
    }

    private static JsonArray page(JsonArray all, int page, int size) {
        JsonArray out = new JsonArray();
        for (int i = (page - 1) * size; i >= 0 && i < all.size() && i < page * size; i++) {
            out.add(all.get(i));
        }
        return out;
    }

    private static int number(String s, int fallback) {
        try {
            return Math.max(1, Integer.parseInt(s));
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    /** Dotted versions: is a newer than b ("1.10" > "1.9")? */
    static boolean newer(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int d = Integer.compare(part(x, i), part(y, i));
            if (d != 0) {
                return d > 0;
            }
        }
        return false;
    }

    private static int part(String[] parts, int i) {
        try {
            return i < parts.length ? Integer.parseInt(parts[i].replaceAll("\\D.*", "")) : 0;
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static Date date(String s) {
        try {
            return s.isEmpty() ? null : new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(s);
        } catch (ParseException e) {
            return null;
        }
    }

    /** %uXXXX and %XX escapes, as the app's UtilsString.unescape reads the seed file. */
    static String unescape(String src) {
        StringBuilder sb = new StringBuilder(src.length());
        for (int i = 0; i < src.length(); ) {
            if (src.startsWith("%u", i) && hex(src, i + 2, 4)) {
                sb.append((char) Integer.parseInt(src.substring(i + 2, i + 6), 16));
                i += 6;
            } else if (src.charAt(i) == '%' && hex(src, i + 1, 2)) {
                sb.append((char) Integer.parseInt(src.substring(i + 1, i + 3), 16));
                i += 3;
            } else {
                sb.append(src.charAt(i++));
            }
        }
        return sb.toString();
    }

    private static boolean hex(String s, int start, int len) {
        if (start + len > s.length()) {
            return false;
        }
        for (int i = start; i < start + len; i++) {
            if (Character.digit(s.charAt(i), 16) < 0) {
                return false;
            }
        }
        return true;
    }
}
