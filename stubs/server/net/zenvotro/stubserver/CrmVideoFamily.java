/*
 * Stand-in for the app's backend (stubs/server): the older video family. The video list (286: the
 * long videos, by label, or one by videoId), the short video (270), play reports (288: a play record
 * and whether it earns a reward; 287: the play finished), commentaries (289: the list, or firstName
 * sets the customer's commentary name), commentaries and likes sent while playing (884) and the
 * labels (p399 CrmVideoService286_GET_TAG). Videos, labels and the seeded commentaries come from
 * data.json ("crmVideos", "crmVideoLabels", "crmVideoCommentaries"); plays, likes, names and new
 * commentaries live in memory.
 */
package net.zenvotro.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.util.ArrayList;
import java.util.List;
import net.zenvotro.stubserver.StubServer.Reply;
import net.zenvotro.stubserver.StubServer.Request;

import static net.zenvotro.stubserver.AccountFamily.orElse;
import static net.zenvotro.stubserver.AccountFamily.str;
import static net.zenvotro.stubserver.ContentFamily.now;
import static net.zenvotro.stubserver.ContentFamily.number;

public class CrmVideoFamily implements StubFamily {
    private static final String LONG = "long";
    private static final String SHORT = "short";

    private StubData mData;
    private int mNextRecord = 1;

    @Override
    public void register(StubServer server, StubData data) {
        mData = data;
        server.on(270, req -> list(req, SHORT));
        server.on(286, req -> list(req, LONG));
        server.on(287, this::played);
        server.on(288, this::play);
        server.on(289, this::commentaries);
        server.on(884, this::send);
        server.onDataSrc("CrmVideoService286_GET_TAG", this::labels);
    }

    /** 286 / 270: one video (videoId) or a page of the kind's videos with the label; "total" is how many match. */
    private Reply list(Request req, String kind) {
        String videoId = orElse(req.str("videoId"), "");
        String label = orElse(req.str("labelId"), "");
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement e : mData.array("crmVideos")) {
            JsonObject v = e.getAsJsonObject();
            if (videoId.isEmpty() ? kind.equals(str(v, "kind")) && (label.isEmpty() || label.equals(str(v, "labelId")))
                    : videoId.equals(str(v, "videoId"))) {
                found.add(v);
            }
        }
        int size = number(req.str("pagesize"), 10);
        int page = number(req.str("page"), 1);
        JsonArray list = new JsonArray();
        for (int i = (page - 1) * size; i < found.size() && i < page * size; i++) {
            JsonObject v = found.get(i).deepCopy();
            v.remove("kind");
            v.remove("reward");
            v.addProperty("pointTimes", String.valueOf(found.get(i).get("pointTimes").getAsInt()));
            v.addProperty("total", String.valueOf(found.size()));
            list.add(v);
        }
        JsonObject out = new JsonObject();
        out.add("list", list);
        return Reply.ok(out);
    }

    /** 288: a play starts; answers its playRecordId and isReward "1" for a reward video's first play by the customer. */
    private Reply play(Request req) {
        JsonObject v = mData.find("crmVideos", "videoId", orElse(req.str("videoId"), ""));
        String customer = orElse(req.str("customerId"), "");
        if (v == null) {
            return Reply.error(28801);
        }
        boolean first = true;
        for (JsonElement e : mData.array("crmVideoPlays")) {
            JsonObject p = e.getAsJsonObject();
            first &= !(str(p, "customerId").equals(customer) && str(p, "videoId").equals(str(v, "videoId")));
        }
        JsonObject record = new JsonObject();
        record.addProperty("playRecordId", "PR" + (mNextRecord++));
        record.addProperty("customerId", customer);
        record.addProperty("videoId", str(v, "videoId"));
        record.addProperty("videoType", orElse(req.str("videoType"), ""));
        record.addProperty("isReward", first && "1".equals(str(v, "reward")) ? "1" : "0");
        record.addProperty("start", now());
        mData.array("crmVideoPlays").add(record);
        JsonObject out = new JsonObject();
        out.addProperty("playRecordId", str(record, "playRecordId"));
        out.addProperty("isReward", str(record, "isReward"));
        return Reply.ok(out);
    }

    /** 287: the play (playRecordId) finished; answers how often the customer finished the video. */
    private Reply played(Request req) {
        JsonObject record = mData.find("crmVideoPlays", "playRecordId", orElse(req.str("playRecordId"), ""));
        if (record == null || !str(record, "customerId").equals(orElse(req.str("customerId"), ""))
                || !str(record, "videoId").equals(orElse(req.str("videoId"), ""))) {
            return Reply.error(28701);
        }
        record.addProperty("end", now());
        int times = 0;
        for (JsonElement e : mData.array("crmVideoPlays")) {
            JsonObject p = e.getAsJsonObject();
            times += str(p, "customerId").equals(str(record, "customerId")) && str(p, "videoId").equals(str(record, "videoId"))
                    && p.has("end") ? 1 : 0;
        }
        JsonObject out = new JsonObject();
        out.addProperty("answerTimes", times);
        return Reply.ok(out);
    }

    /** 289: firstName sets the customer's commentary name; else the video's commentaries by showTime. */
    private Reply commentaries(Request req) {
        String customer = orElse(req.str("customerId"), "");
        String name = req.str("firstName");
        if (name != null) {
            if (name.trim().length() < 2) {
                return Reply.error(28901);
            }
            JsonObject user = mData.find("users", "customerId", customer);
            if (user == null) {
                return Reply.error(100001);
            }
            user.addProperty("_commentaryName", name);
            return Reply.ok(new JsonObject());
        }
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement e : mData.array("crmVideoCommentaries")) {
            if (str(e.getAsJsonObject(), "videoId").equals(req.str("videoId"))) {
                found.add(e.getAsJsonObject());
            }
        }
        found.sort((a, b) -> Integer.compare(a.get("showTime").getAsInt(), b.get("showTime").getAsInt()));
        JsonArray list = new JsonArray();
        found.forEach(list::add);
        JsonObject out = new JsonObject();
        out.add("list", list);
        return Reply.ok(out);
    }

    /** 884: a commentary at showTime (content), or a like when there is none; answers the video's likes. */
    private Reply send(Request req) {
        JsonObject v = mData.find("crmVideos", "videoId", orElse(req.str("videoId"), ""));
        JsonObject user = mData.find("users", "customerId", orElse(req.str("customerId"), ""));
        if (v == null || user == null) {
            return Reply.error(88401);
        }
        String content = orElse(req.str("content"), "");
        if (content.isEmpty()) {
            v.addProperty("pointTimes", v.get("pointTimes").getAsInt() + 1);
        } else {
            String nick = str(user, "nickName");
            JsonObject c = new JsonObject();
            c.addProperty("videoId", str(v, "videoId"));
            c.addProperty("firstName", orElse(str(user, "_commentaryName"), nick.isEmpty() ? "" : nick.substring(0, 1)));
            c.addProperty("publisher", nick);
            c.addProperty("showTime", number(req.str("showTime"), 0));
            c.addProperty("content", content);
            c.addProperty("type", "1");
            c.addProperty("replyContent", "");
            c.addProperty("replyPerson", "");
            mData.array("crmVideoCommentaries").add(c);
        }
        JsonObject out = new JsonObject();
        out.addProperty("pointTimes", v.get("pointTimes").getAsInt());
        if (SHORT.equals(str(v, "kind"))) {
            out.addProperty("shortPointTimes", v.get("pointTimes").getAsInt());
        }
        return Reply.ok(out);
    }

    /** CrmVideoService286_GET_TAG: the labels; the first is the tab the list opens on. */
    private Reply labels(Request req) {
        JsonObject out = new JsonObject();
        out.addProperty("datasrc", "CrmVideoService286_GET_TAG");
        out.add("list", mData.array("crmVideoLabels").deepCopy());
        return Reply.ok(out);
    }
}
