/*
 * Stand-in for the app's backend (stubs/server): the content family. Articles (187 list, 188 detail,
 * 195 browse, 191 comments and voters, 426 praise and comment, 425 share, p399 ARTICLE_LIST the brand
 * columns) and push messages (370, paged, by type and organisation, with each user's read state).
 * Articles, columns and messages come from data.json ("articles", "articleColumns", "messages"); votes,
 * comments, shares and browses live in memory. Each article's page (share_link) is rendered from its
 * "content" and served like an uploaded file. Also holds the paging and time helpers the other
 * content families share.
 */
package net.zenvotro.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.nio.charset.StandardCharsets;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import net.zenvotro.stubserver.StubServer.Reply;
import net.zenvotro.stubserver.StubServer.Request;

import static net.zenvotro.stubserver.AccountFamily.orElse;
import static net.zenvotro.stubserver.AccountFamily.str;

public class ContentFamily implements StubFamily {
    static final String TIME_FORMAT = "yyyy-MM-dd HH:mm:ss";
    /** targettype of an article; "1" is a UGC post, which this server doesn't keep. */
    private static final String ARTICLE = "0";
    private static final String VOTE = "1";
    private static final String COMMENT = "0";
    /** Messages on a page of 370. */
    private static final int MESSAGE_PAGE_SIZE = 20;
    /** How many voters an article shows beside its own cell. */
    private static final int VOTERS_SHOWN = 10;

    private StubData mData;

    @Override
    public void register(StubServer server, StubData data) {
        mData = data;
        // the content families' error descriptions join the table p399 CRM_ERROR_CODE serves
        data.array("errorCodes").addAll(data.array("contentErrorCodes").deepCopy());
        for (JsonElement e : data.array("articles")) {
            JsonObject article = e.getAsJsonObject();
            data.putFile(pagePath(str(article, "id")), page(article).getBytes(StandardCharsets.UTF_8));
        }
        server.on(187, this::articles);
        server.on(188, this::article);
        server.on(191, this::comments);
        server.on(195, this::browse);
        server.on(370, this::messages);
        server.on(425, this::share);
        server.on(426, this::vote);
        server.onDataSrc("ARTICLE_LIST", this::columns);
    }

    /** p187: one column's articles (article_type), newest first; wd searches title and summary. */
    private Reply articles(Request req) {
        String type = orElse(req.str("article_type"), "");
        String category = orElse(req.str("mainCategory"), "");
        String wd = orElse(req.str("wd"), "");
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement e : mData.array("articles")) {
            JsonObject a = e.getAsJsonObject();
            if ((type.isEmpty() || type.equals(str(a, "article_type")))
                    && (category.isEmpty() || category.equals(str(a, "mainCategory")))
                    && (wd.isEmpty() || str(a, "title").contains(wd) || str(a, "summury").contains(wd))) {
                found.add(a);
            }
        }
        found.sort((a, b) -> str(b, "time").compareTo(str(a, "time")));
        int size = number(req.str("pagesize"), 20);
        int from = (number(req.str("page"), 1) - 1) * size;
        JsonArray list = new JsonArray();
        for (int i = from; i < found.size() && i < from + size; i++) {
            list.add(article(found.get(i), orElse(req.str("userid"), "")));
        }
        JsonObject out = new JsonObject();
        out.addProperty("count", String.valueOf(found.size()));
        out.add("articles", list);
        return Reply.ok(out);
    }

    /** p188: the article with the reader's vote. */
    private Reply article(Request req) {
        JsonObject a = mData.find("articles", "id", orElse(req.str("articleid"), ""));
        if (a == null) {
            return Reply.error(18801);
        }
        JsonObject out = new JsonObject();
        out.add("articles", article(a, orElse(req.str("userid"), "")));
        return Reply.ok(out);
    }

    /** p195: the reader opened the article; counted once per reader (each time when nobody is logged in). */
    private Reply browse(Request req) {
        JsonObject a = target(req);
        if (a == null) {
            return Reply.error(19501);
        }
        String user = orElse(req.str("userid"), "");
        if (user.isEmpty() || find("articleBrowses", a, user) == null) {
            mData.array("articleBrowses").add(record(a, user));
            a.addProperty("browse_count", String.valueOf(number(str(a, "browse_count"), 0) + 1));
        }
        JsonObject out = new JsonObject();
        out.addProperty("browse_count", str(a, "browse_count"));
        return Reply.ok(out);
    }

    /** p191: the comments (votetype "0") or the voters ("1") of an article, newest first, before lastTime. */
    private Reply comments(Request req) {
        JsonObject a = target(req);
        if (a == null) {
            return Reply.error(19101);
        }
        boolean voters = VOTE.equals(req.str("votetype"));
        String before = orElse(req.str("lastTime"), "");
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement e : mData.array(voters ? "articleVotes" : "articleComments")) {
            JsonObject c = e.getAsJsonObject();
            if (str(c, "targetid").equals(str(a, "id")) && (before.isEmpty() || str(c, "time").compareTo(before) < 0)) {
                found.add(0, c);
            }
        }
        int size = number(req.str("pagesize"), 20);
        int from = (number(req.str("page"), 1) - 1) * size;
        JsonArray list = new JsonArray();
        for (int i = from; i < found.size() && i < from + size; i++) {
            JsonObject c = found.get(i);
            JsonObject user = mData.find("users", "customerId", str(c, "userid"));
            JsonObject item = new JsonObject();
            item.addProperty("nickName", user == null ? "" : str(user, "nickName"));
            item.addProperty("headPic", user == null ? "" : str(user, "headPic"));
            item.addProperty("time", str(c, "time"));
            item.addProperty("content", str(c, "comment"));
            list.add(item);
        }
        JsonObject out = new JsonObject();
        out.addProperty("count", String.valueOf(found.size()));
        out.add("comments", list);
        return Reply.ok(out);
    }

    /** p426: votetype "1" praises the article (once per reader), "0" comments on it. */
    private Reply vote(Request req) {
        JsonObject a = target(req);
        String user = orElse(req.str("userid"), "");
        if (a == null) {
            return Reply.error(42601);
        }
        if (mData.find("users", "customerId", user) == null) {
            return Reply.error(100001);
        }
        JsonObject out = new JsonObject();
        if (VOTE.equals(req.str("votetype"))) {
            if (find("articleVotes", a, user) != null) {
                return Reply.error(42602);
            }
            mData.array("articleVotes").add(record(a, user));
            out.addProperty("vote_count", String.valueOf(count("articleVotes", a)));
        } else if (COMMENT.equals(req.str("votetype"))) {
            String text = orElse(req.str("comment"), "").trim();
            if (text.isEmpty()) {
                return Reply.error(42603);
            }
            JsonObject comment = record(a, user);
            comment.addProperty("comment", text);
            comment.addProperty("parentId", orElse(req.str("parentId"), ""));
            mData.array("articleComments").add(comment);
            out.addProperty("comment_count", String.valueOf(count("articleComments", a)));
        } else {
            return Reply.error(42604);
        }
        return Reply.ok(out);
    }

    /** p425: a share of the article (share_src: the platform). */
    private Reply share(Request req) {
        JsonObject a = target(req);
        if (a == null) {
            return Reply.error(42501);
        }
        JsonObject share = record(a, orElse(req.str("userid"), ""));
        share.addProperty("share_src", orElse(req.str("share_src"), ""));
        mData.array("articleShares").add(share);
        JsonObject out = new JsonObject();
        out.addProperty("share_count", String.valueOf(count("articleShares", a)));
        return Reply.ok(out);
    }

    /** ARTICLE_LIST: the brand columns with how many articles each holds. */
    private Reply columns(Request req) {
        JsonArray list = new JsonArray();
        for (JsonElement e : mData.array("articleColumns")) {
            JsonObject column = e.getAsJsonObject().deepCopy();
            int num = 0;
            for (JsonElement a : mData.array("articles")) {
                if (str(a.getAsJsonObject(), "article_type").equals(str(column, "article_type"))) {
                    num++;
                }
            }
            column.addProperty("num", String.valueOf(num));
            list.add(column);
        }
        JsonObject out = new JsonObject();
        out.addProperty("datasrc", "ARTICLE_LIST");
        out.add("list", list);
        return Reply.ok(out);
    }

    /**
     * p370: the messages for the user ("usr": the mobile) — sent to everybody or to this mobile, of
     * the organisation "filter" when the message has one, of the msgFunTypes asked for, with the
     * keyword; newest first, 20 a page ("totalcount" is the total the app last had), isread from the
     * user's read state.
     */
    private Reply messages(Request req) {
        String usr = orElse(req.str("usr"), "");
        String org = orElse(req.str("filter"), "");
        String keyword = orElse(req.str("keyword"), "");
        boolean mine = "1".equals(req.str("ismy"));
        Set<String> types = new HashSet<>();
        JsonElement asked = req.json.get("msgFunTypes");
        if (asked != null && asked.isJsonArray()) {
            asked.getAsJsonArray().forEach(t -> types.add(t.getAsString()));
        }
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement e : mData.array("messages")) {
            JsonObject m = e.getAsJsonObject();
            String to = str(m, "to");
            if ((to.isEmpty() ? !mine : to.equals(usr))
                    && (str(m, "org").isEmpty() || str(m, "org").equals(org))
                    && (types.isEmpty() || types.contains(str(m, "msgFunType")))
                    && (keyword.isEmpty() || str(m, "message").contains(keyword))) {
                found.add(m);
            }
        }
        found.sort((a, b) -> str(b, "alerttime").compareTo(str(a, "alerttime")));
        int size = MESSAGE_PAGE_SIZE;
        int pages = (found.size() + size - 1) / size;
        int page = number(req.str("curpage"), 1);
        JsonArray items = new JsonArray();
        for (int i = (page - 1) * size; i < found.size() && i < page * size; i++) {
            JsonObject item = found.get(i).deepCopy();
            JsonArray readBy = item.has("readBy") ? item.remove("readBy").getAsJsonArray() : new JsonArray();
            item.remove("to");
            item.remove("org");
            int read = 0;
            for (JsonElement r : readBy) {
                read |= r.getAsString().equals(usr) ? 1 : 0;
            }
            item.addProperty("isread", read);
            items.add(item);
        }
        JsonObject out = new JsonObject();
        out.addProperty("curpage", page);
        out.addProperty("totalcount", found.size());
        out.addProperty("totalpage", pages);
        out.add("items", items);
        return Reply.ok(out);
    }

    /** The article as 187 and 188 send it: counts, the reader's vote, voters and its page. */
    private JsonObject article(JsonObject a, String user) {
        JsonObject out = a.deepCopy();
        out.remove("content");
        out.addProperty("vote_count", String.valueOf(count("articleVotes", a)));
        out.addProperty("comment_count", String.valueOf(count("articleComments", a)));
        out.addProperty("sc_count", String.valueOf(count("articleShares", a)));
        out.addProperty("is_voted", find("articleVotes", a, user) == null ? "0" : "1");
        out.addProperty("is_collection", "0");
        out.addProperty("share_link", "{host}" + pagePath(str(a, "id")));
        JsonArray voters = new JsonArray();
        JsonArray votes = mData.array("articleVotes");
        for (int i = votes.size() - 1; i >= 0 && voters.size() < VOTERS_SHOWN; i--) {
            JsonObject v = votes.get(i).getAsJsonObject();
            JsonObject voter = mData.find("users", "customerId", str(v, "userid"));
            if (str(v, "targetid").equals(str(a, "id")) && voter != null) {
                JsonObject item = new JsonObject();
                item.addProperty("nickName", str(voter, "nickName"));
                item.addProperty("time", str(v, "time"));
                item.addProperty("header", str(voter, "headPic"));
                voters.add(item);
            }
        }
        out.add("voter_header_list", voters);
        return out;
    }

    /** The article a 191/195/425/426 request names (targettype "0"), or null. */
    private JsonObject target(Request req) {
        if (!ARTICLE.equals(orElse(req.str("targettype"), ARTICLE))) {
            return null;
        }
        return mData.find("articles", "id", orElse(req.str("targetid"), ""));
    }

    private JsonObject record(JsonObject article, String user) {
        JsonObject r = new JsonObject();
        r.addProperty("targetid", str(article, "id"));
        r.addProperty("targettype", ARTICLE);
        r.addProperty("userid", user);
        r.addProperty("time", now());
        return r;
    }

    private JsonObject find(String name, JsonObject article, String user) {
        for (JsonElement e : mData.array(name)) {
            JsonObject r = e.getAsJsonObject();
            if (str(r, "targetid").equals(str(article, "id")) && str(r, "userid").equals(user)) {
                return r;
            }
        }
        return null;
    }

    private int count(String name, JsonObject article) {
        int n = 0;
        for (JsonElement e : mData.array(name)) {
            n += str(e.getAsJsonObject(), "targetid").equals(str(article, "id")) ? 1 : 0;
        }
        return n;
    }

    private static String pagePath(String id) {
        return "/h5/article/" + id + ".html";
    }

    private static String page(JsonObject a) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + str(a, "title") + "</title></head><body>"
                + "<h3>" + str(a, "title") + "</h3><p>" + str(a, "username") + " " + str(a, "time") + "</p>"
                + str(a, "content") + "</body></html>";
    }

    /** One page of the list as the REST lists send it: data plus pageNo, pageSize, totalRows ... */
    static JsonObject page(List<JsonObject> all, String pageNo, String pageSize) {
        int size = number(pageSize, 10);
        int no = number(pageNo, 1);
        int pages = (all.size() + size - 1) / size;
        JsonArray data = new JsonArray();
        for (int i = (no - 1) * size; i < all.size() && i < no * size; i++) {
            data.add(all.get(i));
        }
        JsonObject out = new JsonObject();
        out.addProperty("pageNo", String.valueOf(no));
        out.addProperty("pageSize", String.valueOf(size));
        out.addProperty("totalRows", String.valueOf(all.size()));
        out.addProperty("totalPages", String.valueOf(pages));
        out.addProperty("previousPageNo", String.valueOf(Math.max(1, no - 1)));
        out.addProperty("nextPageNo", String.valueOf(no < pages ? no + 1 : no));
        out.add("data", data);
        return out;
    }

    /** A positive number, or the fallback when s is none ("0" too: an unset page). */
    static int number(String s, int fallback) {
        try {
            int n = Integer.parseInt(s == null ? "" : s.trim());
            return n > 0 ? n : fallback;
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    static String now() {
        return new SimpleDateFormat(TIME_FORMAT).format(new Date());
    }

    /** Milliseconds of a "yyyy-MM-dd HH:mm:ss" time; 0 when there is none. */
    static long time(String s) {
        try {
            return s == null || s.isEmpty() ? 0 : new SimpleDateFormat(TIME_FORMAT).parse(s).getTime();
        } catch (ParseException e) {
            return 0;
        }
    }
}
