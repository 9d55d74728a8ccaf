/*
 * Stand-in for the app's backend (stubs/server): the short-video family (REST on the smsr base,
 * api-htv/htv/...). Discovery (6001), follow feed (6002), search (6003 users, 6004 videos), play
 * detail (6007), comments (6008 list, 6013 comment, 6025 reply), share (6009), follow (6010),
 * collect (6011), like (6012), bonus (6014), user info (6015, 6016, avatar 6017), follow and fan
 * lists (6018), collections (6019), works (6020), reward detail (6023), delete (6024), dealers for
 * the product (6026), coupons (6027), upload signature (6033) and upload registration (6006).
 * A user is its "userCode" (the store id). Videos and authors come from data.json ("videos",
 * "htvUsers"; app users are authors too, from "users"); a video's product and the dealers offering
 * it are the shop's ("products", "brands", "dealers"). Follows, likes, collections, comments,
 * bonuses, coupons and uploads live in memory. Flags: "1" do, "2" undo; videoStatus "1" published,
 * "0" in review, "2" off the shelf, "4" deleted.
 */
package net.zenvotro.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;
import net.zenvotro.stubserver.StubServer.Reply;
import net.zenvotro.stubserver.StubServer.Request;

import static net.zenvotro.stubserver.AccountFamily.orElse;
import static net.zenvotro.stubserver.AccountFamily.str;
import static net.zenvotro.stubserver.ContentFamily.now;
import static net.zenvotro.stubserver.ContentFamily.page;
import static net.zenvotro.stubserver.ContentFamily.time;

public class VideoFamily implements StubFamily {
    static final String BASE = "api-htv/htv/";
    private static final String DO = "1";
    private static final String UNDO = "2";
    private static final String PUBLISHED = "1";
    private static final String IN_REVIEW = "0";
    private static final String DELETED = "4";

    private StubData mData;
    private final SecureRandom mRandom = new SecureRandom();
    /** Numbers of comments, replies, rewards and pictures. */
    private int mNextId = 1;
    private int mNextVideo = 9001;

    @Override
    public void register(StubServer server, StubData data) {
        mData = data;
        server.onRest(BASE + "homePage/api/6001/discovery", this::discovery);
        server.onRest(BASE + "homePage/api/6002/follow", this::followFeed);
        server.onRest(BASE + "search/api/6003/searchUser", this::searchUser);
        server.onRest(BASE + "search/api/6004/searchVideo", this::searchVideo);
        server.onRest(BASE + "video/api/6006/upload", this::upload);
        server.onRest(BASE + "video/api/6007/playDetail", this::detail);
        server.onRest(BASE + "comment/api/6008/v1/queryCommentList", this::comments);
        server.onRest(BASE + "video/api/6009/v1/saveVideoShare", this::share);
        server.onRest(BASE + "follow/api/6010/v1/clickFollow", this::follow);
        server.onRest(BASE + "collection/api/6011/v1/clickCollection", this::collect);
        server.onRest(BASE + "clickLike/api/6012/v1/clickLike", this::like);
        server.onRest(BASE + "comment/api/6013/v1/insertComment", this::comment);
        server.onRest(BASE + "user/api/6014/v1/getBonus", this::bonus);
        server.onRest(BASE + "user/api/6015/v1/getUserInFo", this::userInfo);
        server.onRest(BASE + "user/api/6016/v1/updateUserInFo", this::updateUser);
        server.onRest(BASE + "user/api/6017/v1/updateUserHead", this::uploadHead);
        server.onRest(BASE + "follow/api/6018/v1/list", this::followList);
        server.onRest(BASE + "collection/api/6019/v1/list", this::collections);
        server.onRest(BASE + "video/api/6020/v1/listForUser", this::works);
        server.onRest(BASE + "vedio/api/6023/rewardDetail", this::rewardDetail);
        server.onRest(BASE + "video/api/6024/removeVideo", this::delete);
        server.onRest(BASE + "comment/api/6025/v1/replyComment", this::reply);
        server.onRest(BASE + "video/api/6026/getStoreBrandProductDealer", this::dealers);
        server.onRest(BASE + "video/api/6027/robbingCoupon", this::coupon);
        server.onRest(BASE + "video/api/6033/getSignature", this::signature);
    }

    /** 6001: showType "1" the banner videos and the first page, "3" a page of the published videos. */
    private Reply discovery(Request req) {
        String user = orElse(req.str("userCode"), "");
        List<JsonObject> common = new ArrayList<>();
        JsonArray banners = new JsonArray();
        long now = System.currentTimeMillis();
        for (JsonObject v : published()) {
            common.add(video(v, user, false));
            if ("1".equals(str(v, "bannerRecommend")) && time(str(v, "bannerStartTime")) <= now
                    && (str(v, "bannerEndTime").isEmpty() || now <= time(str(v, "bannerEndTime")))) {
                banners.add(video(v, user, false));
            }
        }
        common.sort(Comparator.comparing((JsonObject v) -> str(v, "listRecommend")).reversed());
        JsonObject out = new JsonObject();
        if ("1".equals(req.str("showType"))) {
            out.add("bannerVideos", banners);
        }
        out.add("commonVideos", page(common, req.str("pageNo"), req.str("pageSize")));
        return Reply.ok(out);
    }

    /**
     * 6002: the published videos of the authors the user follows; showType "1" adds the first page of
     * those authors and, while the user follows nobody, the authors to recommend.
     */
    private Reply followFeed(Request req) {
        String user = orElse(req.str("userCode"), "");
        List<String> followed = follows(user, true);
        List<JsonObject> videos = new ArrayList<>();
        for (JsonObject v : published()) {
            if (followed.contains(str(v, "authorCode"))) {
                videos.add(video(v, user, false));
            }
        }
        JsonObject out = new JsonObject();
        out.add("followVideos", page(videos, req.str("pageNo"), req.str("pageSize")));
        if ("1".equals(req.str("showType"))) {
            List<JsonObject> authors = new ArrayList<>();
            for (String code : followed) {
                authors.add(user(code, user));
            }
            out.add("followers", page(authors, "1", req.str("pageSize")));
            JsonArray recommend = new JsonArray();
            if (followed.isEmpty()) {
                for (JsonElement e : mData.array("htvUsers")) {
                    JsonObject a = e.getAsJsonObject();
                    if (!str(a, "userCode").equals(user) && hasPublished(str(a, "userCode"))) {
                        JsonObject item = new JsonObject();
                        for (String key : new String[]{"userCode", "userNickName", "headImg", "operator", "operatorName"}) {
                            item.addProperty(key, str(a, key));
                        }
                        recommend.add(item);
                    }
                }
            }
            out.add("recommendFollowUsers", recommend);
        }
        return Reply.ok(out);
    }

    /** 6003: authors whose nickname holds the text. */
    private Reply searchUser(Request req) {
        String text = orElse(req.str("userNickName"), "");
        String user = orElse(req.str("userCode"), "");
        List<JsonObject> found = new ArrayList<>();
        for (String code : authors()) {
            JsonObject u = user(code, user);
            if (!text.isEmpty() && str(u, "userNickName").contains(text)) {
                found.add(u);
            }
        }
        return Reply.ok(page(found, req.str("pageNo"), req.str("pageSize")));
    }

    /** 6004: published videos whose name holds the text. */
    private Reply searchVideo(Request req) {
        String text = orElse(req.str("videoName"), "");
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject v : published()) {
            if (!text.isEmpty() && str(v, "videoName").contains(text)) {
                found.add(video(v, orElse(req.str("userCode"), ""), true));
            }
        }
        return Reply.ok(page(found, req.str("pageNo"), req.str("pageSize")));
    }

    /** 6006: a video the author published to the video cloud; it waits for review. The first upload earns a bonus. */
    private Reply upload(Request req) {
        String author = orElse(req.str("authorCode"), "");
        if (!"0".equals(req.str("retCode")) || orElse(req.str("demandId"), "").isEmpty()) {
            return Reply.error(600601);
        }
        if (profile(author) == null) {
            return Reply.error(600602);
        }
        boolean first = true;
        for (JsonElement e : mData.array("videos")) {
            first &= !str(e.getAsJsonObject(), "authorCode").equals(author);
        }
        String time = now();
        JsonObject v = new JsonObject();
        v.addProperty("id", "V" + (mNextVideo++));
        v.addProperty("videoName", orElse(req.str("videoName"), ""));
        v.addProperty("videoImg", orElse(req.str("videoImg"), ""));
        v.addProperty("authorCode", author);
        v.addProperty("videoDuration", orElse(req.str("videoDuration"), "0"));
        v.addProperty("videoDesc", orElse(req.str("videoDesc"), ""));
        v.addProperty("videoStatus", IN_REVIEW);
        v.addProperty("demandId", req.str("demandId"));
        v.addProperty("videoUrl", orElse(req.str("videoUrl"), ""));
        String url = orElse(req.str("videoUrl"), "");
        v.addProperty("videoFileName", url.substring(url.lastIndexOf('/') + 1));
        v.addProperty("bannerRecommend", "0");
        v.addProperty("listRecommend", "0");
        v.addProperty("displaySaleRegion", "");
        v.addProperty("saleRegionName", "");
        for (String key : new String[]{"sortTime", "created", "updated"}) {
            v.addProperty(key, time);
        }
        v.addProperty("createdBy", author);
        v.addProperty("updatedBy", author);
        v.addProperty("playCount", 0);
        v.addProperty("minBonus", "0");
        v.addProperty("maxBonus", "0");
        v.addProperty("poiStatus", "1");
        v.add("coupons", new JsonArray());
        mData.array("videos").add(v);
        String bonus = first ? mData.mSeed.get("uploadBonus").getAsString() : "0";
        if (first) {
            reward(author, str(v, "id"), "2", "上传视频奖励", bonus);
        }
        JsonObject out = new JsonObject();
        out.addProperty("isReward", first ? "1" : "0");
        out.addProperty("bonus", bonus);
        return Reply.ok(out);
    }

    /** 6007: the video to play (counted as a play), with the user's like, collection and follow. */
    private Reply detail(Request req) {
        JsonObject v = find(req.str("id"));
        String user = orElse(req.str("userCode"), "");
        if (v == null || (!PUBLISHED.equals(str(v, "videoStatus")) && !str(v, "authorCode").equals(user))) {
            return Reply.error(600701);
        }
        v.addProperty("playCount", v.get("playCount").getAsInt() + 1);
        JsonObject out = video(v, user, true);
        JsonObject author = orEmpty(profile(str(v, "authorCode")));
        out.addProperty("authorNickName", str(author, "userNickName"));
        out.addProperty("authorHeadImg", str(author, "headImg"));
        out.addProperty("shareURL", "{host}/h5/video/" + str(v, "id") + ".html");
        JsonObject follow = followOf(user, str(v, "authorCode"));
        out.addProperty("mayCancel", follow == null ? str(author, "mayCancel") : str(follow, "mayCancel"));
        out.addProperty("timerStartTime", str(v, "timerStartTime"));
        out.addProperty("timerEndTime", str(v, "timerEndTime"));
        out.add("coupons", v.get("coupons").deepCopy());
        JsonObject product = product(v, user);
        if (product != null) {
            out.add("videoProductVO", product);
        }
        out.addProperty("prodStatus", product != null ? 1 : 0);
        return Reply.ok(out);
    }

    /** 6008: the comments on a video with their replies, newest first. */
    private Reply comments(Request req) {
        JsonObject v = find(req.str("videoId"));
        if (v == null) {
            return Reply.error(600801);
        }
        String user = orElse(req.str("userCode"), "");
        JsonObject now = new JsonObject();
        now.addProperty("nowUserCode", user);
        now.addProperty("nowUserNikeName", str(orEmpty(profile(user)), "userNickName"));
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : mData.array("htvComments")) {
            JsonObject c = e.getAsJsonObject();
            if (str(c, "videoId").equals(str(v, "id"))) {
                list.add(0, c);
            }
        }
        JsonArray out = new JsonArray();
        for (JsonObject c : list) {
            JsonObject item = c.deepCopy();
            item.addProperty("videoCommentCount", String.valueOf(list.size()));
            item.addProperty("userNikeName", str(orEmpty(profile(str(c, "userCode"))), "userNickName"));
            item.add("commentUser", now);
            out.add(item);
        }
        return Reply.ok(out);
    }

    /** 6009: a share of the video (sharingApproach 1 QQ, 2 WeChat, 3 Moments); answers how often it was shared. */
    private Reply share(Request req) {
        JsonObject v = find(req.str("videoId"));
        if (v == null) {
            return Reply.error(600901);
        }
        JsonObject share = new JsonObject();
        share.addProperty("videoId", str(v, "id"));
        share.addProperty("userCode", orElse(req.str("userCode"), ""));
        share.addProperty("poiCode", orElse(req.str("poiCode"), ""));
        share.addProperty("sharingApproach", orElse(req.str("sharingApproach"), ""));
        share.addProperty("time", now());
        mData.array("htvShares").add(share);
        return Reply.ok(new JsonPrimitive(String.valueOf(count("htvShares", "videoId", str(v, "id")))));
    }

    /** 6010: follows or unfollows; answers "0" not following, "1" following, "2" following each other. */
    private Reply follow(Request req) {
        String user = orElse(req.str("userCode"), "");
        String other = orElse(req.str("followUserCode"), "");
        if (profile(user) == null || profile(other) == null) {
            return Reply.error(601001);
        }
        if (user.equals(other)) {
            return Reply.error(601002);
        }
        JsonObject follow = followOf(user, other);
        if (DO.equals(req.str("flag")) && follow == null) {
            follow = new JsonObject();
            follow.addProperty("userCode", user);
            follow.addProperty("followUserCode", other);
            follow.addProperty("created", now());
            follow.addProperty("mayCancel", "1".equals(req.str("recommendFollow")) ? orElse(req.str("mayCancel"), "1") : "1");
            follow.addProperty("srcType", orElse(req.str("srcType"), ""));
            follow.addProperty("videoId", orElse(req.str("videoId"), ""));
            mData.array("htvFollows").add(follow);
        } else if (UNDO.equals(req.str("flag")) && follow != null) {
            if ("0".equals(str(follow, "mayCancel"))) {
                return Reply.error(601003);
            }
            mData.array("htvFollows").remove(follow);
        } else if (!DO.equals(req.str("flag")) && !UNDO.equals(req.str("flag"))) {
            return Reply.error(601004);
        }
        String state = followOf(user, other) == null ? "0" : followOf(other, user) == null ? "1" : "2";
        return Reply.ok(new JsonPrimitive(state));
    }

    /** 6011: collects or uncollects a video (not one's own); answers "1" collected or "0". */
    private Reply collect(Request req) {
        return mark(req, "htvCollections", 601101);
    }

    /** 6012: likes or unlikes a video; answers "1" liked or "0". */
    private Reply like(Request req) {
        return mark(req, "htvLikes", 601201);
    }

    private Reply mark(Request req, String name, int error) {
        JsonObject v = find(req.str("videoId"));
        String user = orElse(req.str("userCode"), "");
        if (v == null || !PUBLISHED.equals(str(v, "videoStatus")) || profile(user) == null) {
            return Reply.error(error);
        }
        if ("htvCollections".equals(name) && str(v, "authorCode").equals(user)) {
            return Reply.error(error + 1);
        }
        JsonObject mark = markOf(name, user, str(v, "id"));
        if (DO.equals(req.str("flag")) && mark == null) {
            mark = new JsonObject();
            mark.addProperty("userCode", user);
            mark.addProperty("videoId", str(v, "id"));
            mark.addProperty("time", orElse(req.str("likeTime"), orElse(req.str("creatd"), now())));
            mData.array(name).add(mark);
        } else if (UNDO.equals(req.str("flag")) && mark != null) {
            mData.array(name).remove(mark);
        } else if (!DO.equals(req.str("flag")) && !UNDO.equals(req.str("flag"))) {
            return Reply.error(error + 2);
        }
        return Reply.ok(new JsonPrimitive(markOf(name, user, str(v, "id")) == null ? "0" : "1"));
    }

    /** 6013: a comment on a published video, shown at displayTime. */
    private Reply comment(Request req) {
        JsonObject v = find(req.str("videoId"));
        String user = orElse(req.str("userCode"), "");
        String text = orElse(req.str("content"), "").trim();
        if (v == null || !PUBLISHED.equals(str(v, "videoStatus")) || profile(user) == null) {
            return Reply.error(601301);
        }
        if (text.isEmpty()) {
            return Reply.error(601302);
        }
        JsonObject c = new JsonObject();
        c.addProperty("id", "HC" + (mNextId++));
        c.addProperty("videoId", str(v, "id"));
        c.addProperty("videoName", str(v, "videoName"));
        c.addProperty("userCode", user);
        c.addProperty("content", text);
        c.addProperty("displayTime", orElse(req.str("displayTime"), "0"));
        c.addProperty("commentTime", now());
        c.addProperty("status", "1");
        c.add("htvNewReplyCommentVo", new JsonArray());
        mData.array("htvComments").add(c);
        JsonObject out = new JsonObject();
        out.addProperty("id", str(c, "id"));
        out.addProperty("userNikeName", str(profile(user), "userNickName"));
        return Reply.ok(out);
    }

    /** 6025: a reply to a comment of the video, kept under its id; answers the replier's nickname. */
    private Reply reply(Request req) {
        String user = orElse(req.str("userCode"), "");
        String text = orElse(req.str("replyContent"), "").trim();
        JsonObject c = null;
        for (JsonElement e : mData.array("htvComments")) {
            JsonObject o = e.getAsJsonObject();
            if (str(o, "id").equals(req.str("commentId")) && str(o, "videoId").equals(req.str("videoId"))) {
                c = o;
            }
        }
        if (c == null || profile(user) == null) {
            return Reply.error(602501);
        }
        if (text.isEmpty()) {
            return Reply.error(602502);
        }
        JsonObject r = new JsonObject();
        r.addProperty("commentId", "HR" + (mNextId++));
        r.addProperty("replyComment", text);
        r.addProperty("replyPeople", str(profile(user), "userNickName"));
        r.addProperty("userCode", user);
        r.addProperty("time", now());
        c.getAsJsonArray("htvNewReplyCommentVo").add(r);
        return Reply.ok(new JsonPrimitive(str(r, "replyPeople")));
    }

    /**
     * 6014: the red packet of a video: a random amount between its minBonus and maxBonus while its
     * reward runs, once per user; "0" when there is none (anymore).
     */
    private Reply bonus(Request req) {
        JsonObject v = find(req.str("videoId"));
        String user = orElse(req.str("userCode"), "");
        if (v == null || profile(user) == null) {
            return Reply.error(601401);
        }
        String amount = "0";
        if (rewardOpen(v, user)) {
            double min = Double.parseDouble(orElse(str(v, "minBonus"), "0"));
            double max = Double.parseDouble(str(v, "maxBonus"));
            amount = String.format(Locale.US, "%.2f", min + mRandom.nextDouble() * (max - min));
            reward(user, str(v, "id"), "1", "视频红包", amount);
        }
        JsonObject out = new JsonObject();
        out.addProperty("bonusNum", amount);
        return Reply.ok(out);
    }

    /** 6015: an author's page (otherUserCode, else the user's own) with counts and the follow state. */
    private Reply userInfo(Request req) {
        String user = orElse(req.str("userCode"), "");
        String other = orElse(req.str("otherUserCode"), user);
        if (profile(other) == null) {
            return Reply.error(601501);
        }
        return Reply.ok(user(other, user));
    }

    /** 6016: changes the nickname, sex, signature or head picture (only what is sent). */
    private Reply updateUser(Request req) {
        JsonObject a = account(orElse(req.str("userCode"), ""));
        if (a == null) {
            return Reply.error(601601);
        }
        String sex = req.str("sex");
        if (sex != null && !"1".equals(sex) && !"2".equals(sex)) {
            return Reply.error(601602);
        }
        if (req.str("userNickName") != null && req.str("userNickName").trim().isEmpty()) {
            return Reply.error(601603);
        }
        for (String key : new String[]{"userNickName", "sex", "singature", "headImg"}) {
            if (req.str(key) != null) {
                a.addProperty(key, req.str(key));
            }
        }
        a.addProperty("updated", now());
        return Reply.ok(new JsonPrimitive("1"));
    }

    /** 6017: a picture (multipart, the part's file name as pid) kept and served; 6016 then sets it. */
    private Reply uploadHead(Request req) {
        if (req.file == null || req.file.length == 0) {
            return Reply.error(601701);
        }
        String name = orElse(req.str("fileName"), "file");
        String path = "/pics/htv-" + (mNextId++) + "-" + name.replaceAll("[^A-Za-z0-9._-]", "_");
        mData.putFile(path, req.file);
        JsonObject pic = new JsonObject();
        pic.addProperty("pid", name);
        pic.addProperty("purl", "{host}" + path);
        JsonArray out = new JsonArray();
        out.add(pic);
        return Reply.ok(out);
    }

    /** 6018: type "1" whom reqUserCode follows, "2" who follows reqUserCode, with the user's follow state. */
    private Reply followList(Request req) {
        String user = orElse(req.str("userCode"), "");
        String of = orElse(req.str("reqUserCode"), user);
        if (profile(of) == null) {
            return Reply.error(601801);
        }
        List<JsonObject> list = new ArrayList<>();
        for (String code : follows(of, !"2".equals(req.str("type")))) {
            list.add(user(code, user));
        }
        return Reply.ok(page(list, req.str("pageNo"), req.str("pageSize")));
    }

    /** 6019: the published videos reqUserCode (else the user) collected, last collected first. */
    private Reply collections(Request req) {
        String user = orElse(req.str("userCode"), "");
        String of = orElse(req.str("reqUserCode"), user);
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : mData.array("htvCollections")) {
            JsonObject c = e.getAsJsonObject();
            JsonObject v = find(str(c, "videoId"));
            if (str(c, "userCode").equals(of) && v != null && PUBLISHED.equals(str(v, "videoStatus"))) {
                list.add(0, video(v, user, true));
            }
        }
        return Reply.ok(page(list, req.str("pageNo"), req.str("pageSize")));
    }

    /** 6020: type "1" the user's own videos in any state but deleted, "2" authorCode's published ones; newest first. */
    private Reply works(Request req) {
        String user = orElse(req.str("userCode"), "");
        boolean own = "1".equals(req.str("type"));
        String author = own ? user : orElse(req.str("authorCode"), "");
        if (profile(author) == null) {
            return Reply.error(602001);
        }
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : mData.array("videos")) {
            JsonObject v = e.getAsJsonObject();
            String status = str(v, "videoStatus");
            if (str(v, "authorCode").equals(author) && (own ? !DELETED.equals(status) : PUBLISHED.equals(status))) {
                list.add(video(v, user, true));
            }
        }
        list.sort(Comparator.comparing((JsonObject v) -> str(v, "created")).reversed());
        return Reply.ok(page(list, req.str("pageNo"), req.str("pageSize")));
    }

    /** 6023: the user's latest bonus entry with the balance before and after it. */
    private Reply rewardDetail(Request req) {
        String user = orElse(req.str("userCode"), "");
        JsonObject a = profile(user);
        if (a == null) {
            return Reply.error(602301);
        }
        JsonObject out = null;
        for (JsonElement e : mData.array("htvRewards")) {
            if (str(e.getAsJsonObject(), "userCode").equals(user)) {
                out = e.getAsJsonObject().deepCopy();
            }
        }
        if (out == null) {
            out = new JsonObject();
            out.addProperty("userCode", user);
            out.addProperty("consumeNum", "0");
            out.addProperty("preAmount", orElse(str(a, "bounsNum"), "0"));
            out.addProperty("afterAmount", orElse(str(a, "bounsNum"), "0"));
        }
        out.addProperty("bounsNum", orElse(str(a, "bounsNum"), "0"));
        return Reply.ok(out);
    }

    /** 6024: the author deletes a video of theirs (vId); answers 1. */
    private Reply delete(Request req) {
        JsonObject v = find(req.str("vId"));
        if (v == null || DELETED.equals(str(v, "videoStatus"))) {
            return Reply.error(602401);
        }
        if (!str(v, "authorCode").equals(req.str("userCode"))) {
            return Reply.error(602402);
        }
        v.addProperty("videoStatus", DELETED);
        v.addProperty("updated", now());
        return Reply.ok(new JsonPrimitive(1));
    }

    /** 6026: the dealers of the user's organisation that offer the product (prodId, brandCode), nearest to the store first. */
    private Reply dealers(Request req) {
        JsonObject p = mData.find("products", "prodId", orElse(req.str("prodId"), ""));
        if (p == null || (!orElse(req.str("brandCode"), "").isEmpty() && !str(p, "brandCode").equals(req.str("brandCode")))) {
            return Reply.error(602601);
        }
        JsonArray data = new JsonArray();
        for (JsonObject d : offerers(p, orElse(req.str("userCode"), ""))) {
            JsonObject item = new JsonObject();
            item.addProperty("address", str(d, "address"));
            item.addProperty("dealerId", str(d, "dealerId"));
            item.addProperty("latitude", Double.parseDouble(str(d, "latitude")));
            item.addProperty("longitude", Double.parseDouble(str(d, "longitude")));
            item.addProperty("dealerName", str(d, "name"));
            item.addProperty("number", str(d, "number"));
            double km = d.get("_km").getAsDouble();
            item.addProperty("distance", km < 0 ? "" : km < 1 ? Math.round(km * 1000) + "m" : String.format(Locale.US, "%.1fkm", km));
            data.add(item);
        }
        JsonObject out = new JsonObject();
        out.add("data", data);
        return Reply.ok(out);
    }

    /** 6027: grabs a coupon of the video: status "1" got it, "2" got it before, "0" none left or not now. */
    private Reply coupon(Request req) {
        JsonObject v = find(req.str("videoId"));
        String user = orElse(req.str("userCode"), "");
        if (v == null || profile(user) == null) {
            return Reply.error(602701);
        }
        JsonObject c = null;
        for (JsonElement e : v.getAsJsonArray("coupons")) {
            JsonObject o = e.getAsJsonObject();
            if (str(o, "couponId").equals(req.str("couponId")) && (orElse(req.str("id"), "").isEmpty() || str(o, "id").equals(req.str("id")))) {
                c = o;
            }
        }
        if (c == null) {
            return Reply.error(602702);
        }
        String status;
        String des;
        long now = System.currentTimeMillis();
        boolean got = false;
        for (JsonElement e : mData.array("htvCouponGrabs")) {
            JsonObject g = e.getAsJsonObject();
            got |= str(g, "userCode").equals(user) && str(g, "id").equals(str(c, "id"));
        }
        if (got) {
            status = "2";
            des = "您已领取过该优惠券";
        } else if (now < time(str(c, "couponStartTime")) || (!str(c, "couponEndTime").isEmpty() && now > time(str(c, "couponEndTime")))) {
            status = "0";
            des = "不在领取时间内";
        } else if (ContentFamily.number(str(c, "count"), 0) <= 0) {
            status = "0";
            des = "优惠券已抢完";
        } else {
            c.addProperty("count", String.valueOf(Integer.parseInt(str(c, "count")) - 1));
            JsonObject g = new JsonObject();
            g.addProperty("userCode", user);
            g.addProperty("videoId", str(v, "id"));
            g.addProperty("couponId", str(c, "couponId"));
            g.addProperty("id", str(c, "id"));
            g.addProperty("time", now());
            mData.array("htvCouponGrabs").add(g);
            status = "1";
            des = str(c, "couponTitle");
        }
        JsonObject out = new JsonObject();
        out.addProperty("status", status);
        out.addProperty("des", des);
        return Reply.ok(out);
    }

    /**
     * 6033: the video cloud's upload signature for a known user: base64(HMAC-SHA1(secretKey, original)
     * followed by original), original being secretId, currentTimeStamp, expireTime and random.
     */
    private Reply signature(Request req) throws Exception {
        if (profile(orElse(req.str("userCode"), "")) == null) {
            return Reply.error(603301);
        }
        JsonObject secret = mData.mSeed.getAsJsonObject("vodSecret");
        long now = System.currentTimeMillis() / 1000;
        String original = "secretId=" + str(secret, "secretId") + "&currentTimeStamp=" + now
                + "&expireTime=" + (now + secret.get("expireSeconds").getAsLong()) + "&random=" + mRandom.nextInt(Integer.MAX_VALUE);
        Mac mac = Mac.getInstance("HmacSHA1");
        mac.init(new SecretKeySpec(str(secret, "secretKey").getBytes(StandardCharsets.UTF_8), "HmacSHA1"));
        byte[] sign = mac.doFinal(original.getBytes(StandardCharsets.UTF_8));
        byte[] text = original.getBytes(StandardCharsets.UTF_8);
        byte[] all = new byte[sign.length + text.length];
        System.arraycopy(sign, 0, all, 0, sign.length);
        System.arraycopy(text, 0, all, sign.length, text.length);
        return Reply.ok(new JsonPrimitive(Base64.getEncoder().encodeToString(all)));
    }

    /** The video as the lists send it; full adds the viewer's like, collection, reward and follow state. */
    private JsonObject video(JsonObject v, String viewer, boolean full) {
        JsonObject out = v.deepCopy();
        for (String key : new String[]{"prodId", "coupons", "videoUrl", "timerStartTime", "timerEndTime"}) {
            out.remove(key);
        }
        String id = str(v, "id");
        String author = str(v, "authorCode");
        JsonObject a = orEmpty(profile(author));
        out.addProperty("playCount", str(v, "playCount"));
        out.addProperty("videoLikeNum", String.valueOf(count("htvLikes", "videoId", id)));
        out.addProperty("videoCollectionNum", String.valueOf(count("htvCollections", "videoId", id)));
        out.addProperty("userCode", author);
        out.addProperty("userAccount", str(a, "userAccount"));
        out.addProperty("userNickName", str(a, "userNickName"));
        out.addProperty("headImg", str(a, "headImg"));
        if (full) {
            boolean own = author.equals(viewer);
            out.addProperty("videoUrl", str(v, "videoUrl"));
            out.addProperty("videoIsLike", markOf("htvLikes", viewer, id) == null ? "0" : "1");
            out.addProperty("videoIsCollection", own ? "2" : markOf("htvCollections", viewer, id) == null ? "0" : "1");
            out.addProperty("videoIsReward", rewardOpen(v, viewer) ? "1" : "0");
            out.addProperty("authorIsFollow", own ? "2" : followOf(viewer, author) == null ? "0" : "1");
        }
        return out;
    }

    /** An author's page as viewer sees it (6015, 6018, 6003). */
    private JsonObject user(String code, String viewer) {
        JsonObject out = profile(code);
        int all = 0;
        int valid = 0;
        int review = 0;
        for (JsonElement e : mData.array("videos")) {
            JsonObject v = e.getAsJsonObject();
            if (str(v, "authorCode").equals(code) && !DELETED.equals(str(v, "videoStatus"))) {
                all++;
                valid += PUBLISHED.equals(str(v, "videoStatus")) ? 1 : 0;
                review += IN_REVIEW.equals(str(v, "videoStatus")) ? 1 : 0;
            }
        }
        out.addProperty("id", code);
        out.addProperty("city", str(out, "cityRegion"));
        out.addProperty("bounsNumDec", String.format(Locale.US, "%.2f", Double.parseDouble(orElse(str(out, "bounsNum"), "0"))));
        out.addProperty("videoNum", String.valueOf(all));
        out.addProperty("videoVilidNum", String.valueOf(valid));
        out.addProperty("videoCheckNum", String.valueOf(review));
        out.addProperty("videoCollectionNum", String.valueOf(count("htvCollections", "userCode", code)));
        out.addProperty("followNum", String.valueOf(follows(code, true).size()));
        out.addProperty("fansNum", String.valueOf(follows(code, false).size()));
        JsonObject follow = followOf(viewer, code);
        out.addProperty("followFlag", follow == null ? "0" : "1");
        out.addProperty("byFollowFlag", followOf(code, viewer) == null ? "0" : "1");
        if (follow != null) {
            out.addProperty("mayCancel", str(follow, "mayCancel"));
        }
        return out;
    }

    /** A copy of the author's profile: data.json's "htvUsers", else made from the app user whose store it is; or null. */
    private JsonObject profile(String code) {
        JsonObject a = mData.find("htvUsers", "userCode", code);
        if (a != null) {
            return a.deepCopy();
        }
        JsonObject u = code.isEmpty() ? null : mData.find("users", "storeid", code);
        if (u == null) {
            return null;
        }
        JsonObject out = new JsonObject();
        out.addProperty("userCode", code);
        out.addProperty("customerId", str(u, "customerId"));
        out.addProperty("userAccount", str(u, "mobile"));
        out.addProperty("userNickName", str(u, "nickName"));
        out.addProperty("userResources", "1");
        out.addProperty("userIdentity", "1");
        out.addProperty("brandCode", "");
        out.addProperty("cityRegion", str(u, "cityId"));
        JsonObject city = mData.find("areas", "regionCode", str(u, "cityId"));
        out.addProperty("regionName", city == null ? "" : str(city, "name"));
        out.addProperty("sex", str(u, "gender"));
        out.addProperty("headImg", str(u, "headPic"));
        out.addProperty("singature", "");
        out.addProperty("mayCancel", "1");
        out.addProperty("bounsNum", "0");
        return out;
    }

    /**
     * The video's product (data.json "products", the video's prodId) as VideoProductPojo reads it, sold
     * by the nearest of its dealers that serve the user; or null.
     */
    private JsonObject product(JsonObject v, String user) {
        JsonObject p = mData.find("products", "prodId", str(v, "prodId"));
        List<JsonObject> dealers = p == null ? new ArrayList<>() : offerers(p, user);
        if (dealers.isEmpty()) {
            return null;
        }
        JsonObject dealer = dealers.get(0);
        JsonObject offer = new JsonObject();
        for (JsonElement e : p.getAsJsonArray("offers")) {
            if (str(e.getAsJsonObject(), "dealerId").equals(str(dealer, "dealerId"))) {
                offer = e.getAsJsonObject();
            }
        }
        JsonObject brand = orEmpty(mData.find("brands", "brandCode", str(p, "brandCode")));
        JsonObject out = new JsonObject();
        out.addProperty("brandId", str(p, "brandCode"));
        out.addProperty("brandCode", str(p, "brandCode"));
        out.addProperty("brandName", str(brand, "brandName"));
        out.addProperty("prodId", str(p, "prodId"));
        out.addProperty("prodCode", str(p, "prodCode"));
        out.addProperty("prodName", str(p, "prodName"));
        out.addProperty("marketPrice", str(p, "marketPrice"));
        out.addProperty("prodSku", str(p, "spec"));
        out.addProperty("memberPrice", str(offer, "price"));
        out.addProperty("prodSmallImgUrl", str(p, "image"));
        out.addProperty("prodImgSecondUrl", str(p, "image"));
        out.addProperty("prodPromotion", str(p, "promotion"));
        out.addProperty("prodUnit", str(p, "unit"));
        out.addProperty("dealerId", str(dealer, "dealerId"));
        out.addProperty("storeDealerBindStatus", "0");
        out.addProperty("minOrderQuantity", ContentFamily.number(str(offer, "minOrderQuantity"), 1));
        out.addProperty("minOrderRatio", ContentFamily.number(str(offer, "minOrderRatio"), 1));
        out.addProperty("relDealerId", str(offer, "realDealerId"));
        out.addProperty("sonProd", str(offer, "sonProd"));
        out.addProperty("sysNo", str(p, "prodId"));
        out.addProperty("showType", "1");
        out.addProperty("appShow", "1");
        out.addProperty("detailUrl", "");
        return out;
    }

    /**
     * Copies of the dealers offering the product that serve the user (same "orgId" when both have one),
     * each with "_km" its distance from the store (-1 unknown), nearest first.
     */
    private List<JsonObject> offerers(JsonObject product, String user) {
        JsonObject u = user.isEmpty() ? null : mData.find("users", "storeid", user);
        String org = u == null ? "" : str(u, "orgId");
        double[] at = location(user);
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : product.getAsJsonArray("offers")) {
            JsonObject d = mData.find("dealers", "dealerId", str(e.getAsJsonObject(), "dealerId"));
            if (d != null && (org.isEmpty() || str(d, "orgId").isEmpty() || org.equals(str(d, "orgId")))) {
                JsonObject copy = d.deepCopy();
                copy.addProperty("_km", at == null ? -1 : distance(at[0], at[1],
                        Double.parseDouble(str(d, "latitude")), Double.parseDouble(str(d, "longitude"))));
                out.add(copy);
            }
        }
        out.sort(Comparator.comparingDouble((JsonObject d) -> d.get("_km").getAsDouble()));
        return out;
    }

    private static JsonObject orEmpty(JsonObject o) {
        return o == null ? new JsonObject() : o;
    }

    /** The author's own record in "htvUsers" (made from the app user the first time it changes), or null. */
    private JsonObject account(String code) {
        JsonObject a = mData.find("htvUsers", "userCode", code);
        if (a == null && profile(code) != null) {
            a = profile(code);
            a.addProperty("created", now());
            mData.array("htvUsers").add(a);
        }
        return a;
    }

    /** Books a bonus to the user's balance. */
    private void reward(String user, String videoId, String type, String content, String amount) {
        JsonObject a = account(user);
        double before = Double.parseDouble(orElse(str(a, "bounsNum"), "0"));
        String after = String.format(Locale.US, "%.2f", before + Double.parseDouble(amount));
        a.addProperty("bounsNum", after);
        JsonObject r = new JsonObject();
        r.addProperty("id", "R" + (mNextId++));
        r.addProperty("userCode", user);
        r.addProperty("videoId", videoId);
        r.addProperty("consumeType", type);
        r.addProperty("consumeContent", content);
        r.addProperty("consumeNum", amount);
        r.addProperty("preAmount", String.format(Locale.US, "%.2f", before));
        r.addProperty("afterAmount", after);
        r.addProperty("time", now());
        mData.array("htvRewards").add(r);
    }

    /** Does the video hand out a red packet now that the user hasn't had yet? */
    private boolean rewardOpen(JsonObject v, String user) {
        long now = System.currentTimeMillis();
        if (Double.parseDouble(orElse(str(v, "maxBonus"), "0")) <= 0 || now < time(str(v, "rewardStartTime"))
                || (!str(v, "rewardEndTime").isEmpty() && now > time(str(v, "rewardEndTime")))) {
            return false;
        }
        for (JsonElement e : mData.array("htvRewards")) {
            JsonObject r = e.getAsJsonObject();
            if (str(r, "userCode").equals(user) && str(r, "videoId").equals(str(v, "id")) && "1".equals(str(r, "consumeType"))) {
                return false;
            }
        }
        return true;
    }

    /** following: whom the user follows, else who follows the user; in the order they did. */
    private List<String> follows(String user, boolean following) {
        List<String> out = new ArrayList<>();
        for (JsonElement e : mData.array("htvFollows")) {
            JsonObject f = e.getAsJsonObject();
            if (str(f, following ? "userCode" : "followUserCode").equals(user)) {
                out.add(str(f, following ? "followUserCode" : "userCode"));
            }
        }
        return out;
    }

    private JsonObject followOf(String user, String other) {
        for (JsonElement e : mData.array("htvFollows")) {
            JsonObject f = e.getAsJsonObject();
            if (str(f, "userCode").equals(user) && str(f, "followUserCode").equals(other)) {
                return f;
            }
        }
        return null;
    }

    private JsonObject markOf(String name, String user, String videoId) {
        for (JsonElement e : mData.array(name)) {
            JsonObject m = e.getAsJsonObject();
            if (str(m, "userCode").equals(user) && str(m, "videoId").equals(videoId)) {
                return m;
            }
        }
        return null;
    }

    private int count(String name, String key, String value) {
        int n = 0;
        for (JsonElement e : mData.array(name)) {
            n += str(e.getAsJsonObject(), key).equals(value) ? 1 : 0;
        }
        return n;
    }

    private JsonObject find(String id) {
        return id == null ? null : mData.find("videos", "id", id);
    }

    /** The published videos, newest first. */
    private List<JsonObject> published() {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : mData.array("videos")) {
            if (PUBLISHED.equals(str(e.getAsJsonObject(), "videoStatus"))) {
                out.add(e.getAsJsonObject());
            }
        }
        out.sort(Comparator.comparing((JsonObject v) -> str(v, "sortTime")).reversed());
        return out;
    }

    private boolean hasPublished(String author) {
        for (JsonObject v : published()) {
            if (str(v, "authorCode").equals(author)) {
                return true;
            }
        }
        return false;
    }

    /** Every author: the "htvUsers" and the app users' stores. */
    private List<String> authors() {
        List<String> out = new ArrayList<>();
        for (String name : new String[]{"htvUsers", "users"}) {
            for (JsonElement e : mData.array(name)) {
                String code = str(e.getAsJsonObject(), "htvUsers".equals(name) ? "userCode" : "storeid");
                if (!code.isEmpty() && !out.contains(code)) {
                    out.add(code);
                }
            }
        }
        return out;
    }

    /** Where the user's store is: its latitude and longitude, else its default address's; or null. */
    private double[] location(String code) {
        JsonObject u = code.isEmpty() ? null : mData.find("users", "storeid", code);
        if (u == null) {
            return null;
        }
        JsonObject at = u;
        if (str(u, "latitude").isEmpty() && u.has("addresses") && u.getAsJsonArray("addresses").size() > 0) {
            at = u.getAsJsonArray("addresses").get(0).getAsJsonObject();
        }
        try {
            return new double[]{Double.parseDouble(str(at, "latitude")), Double.parseDouble(str(at, "longitude"))};
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /** Great-circle distance in km. */
    static double distance(double lat1, double lon1, double lat2, double lon2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLon = Math.toRadians(lon2 - lon1);
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        return 2 * 6371.0 * Math.asin(Math.sqrt(h));
    }
}
