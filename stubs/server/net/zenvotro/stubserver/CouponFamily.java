/*
 * Stand-in for the app's backend (stubs/server): the shop's coupon family. The home page's coupon
 * pop-up (202: data.json "couponPopup" gives its coupons once per shop), the shake for a coupon (766:
 * "shakeCampaign"; 766105 not started, 766106 over, 766107 running, 766102 already shaken, 0 won), the
 * shop's coupons (1101) and red packets of coupons sent in a chat (1103 send, 1104 receive, 1105
 * details, 1106 may this user still receive), and scan-to-win (768: "redPacketCampaign"; 768001 not a
 * code of the campaign, 768002 already scanned by this shop, 768003 not started, 768004 over, 768005
 * claimed by another shop, 0 won) with its p399 lists crmRedPacketInfoList (the shop's prizes) and
 * crmRedPacketInfoListCompetition (the ranking). Coupons are held in ShopData's wallets.
 */
package net.zenvotro.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import net.zenvotro.stubserver.StubServer.Reply;
import net.zenvotro.stubserver.StubServer.Request;

import static net.zenvotro.stubserver.AccountFamily.orElse;
import static net.zenvotro.stubserver.AccountFamily.str;
import static net.zenvotro.stubserver.ShopData.fmt;
import static net.zenvotro.stubserver.ShopData.money;
import static net.zenvotro.stubserver.ShopData.number;

public class CouponFamily implements StubFamily {
    private StubData mData;
    private ShopData mShop;

    @Override
    public void register(StubServer server, StubData data) {
        mData = data;
        mShop = ShopData.of(data);
        server.on(202, this::popup);
        server.on(766, this::shake);
        server.on(768, this::scan);
        server.on(1101, this::myCoupons);
        server.on(1103, this::sendPacket);
        server.on(1104, this::receivePacket);
        server.on(1105, this::packetDetails);
        server.on(1106, this::mayReceive);
        server.onDataSrc("crmRedPacketInfoList", this::prizes);
        server.onDataSrc("crmRedPacketInfoListCompetition", this::ranking);
    }

    /** The user of the session, else the one the request names. */
    private JsonObject user(Request req, String key) {
        JsonObject user = mShop.user(req);
        return user != null ? user : mData.find("users", "customerId", orElse(req.str(key), ""));
    }

    /** p202: the pop-up's coupons go into the shop's wallet the first time, and are listed; later the list is empty. */
    private Reply popup(Request req) {
        JsonObject user = user(req, "customerId");
        if (user == null) {
            return Reply.error(100001);
        }
        JsonObject popup = ShopData.obj(mData.mSeed, "couponPopup");
        JsonArray list = new JsonArray();
        String customerId = str(user, "customerId");
        if (popup != null && mShop.mPopupGiven.add(customerId)) {
            for (JsonElement e : popup.getAsJsonArray("coupons")) {
                JsonObject c = mShop.coupon(e.getAsString());
                if (c != null && ShopData.current(c)) {
                    mShop.give(customerId, str(c, "id"), 1);
                    JsonObject item = new JsonObject();
                    item.addProperty("title", str(c, "title"));
                    item.addProperty("memo", str(c, "desc"));
                    item.addProperty("couponType", "1");
                    item.addProperty("discount", str(c, "reducePrice"));
                    item.addProperty("giftDesc", "满" + str(c, "conditionAmount") + "元可用");
                    item.addProperty("scoreStr", str(c, "reducePrice"));
                    item.addProperty("bonusTypeStr", "1");
                    list.add(item);
                }
            }
        }
        JsonObject out = new JsonObject();
        out.addProperty("backgroundIMG", popup == null ? "" : str(popup, "backgroundIMG"));
        out.addProperty("forwardURL", popup == null ? "" : str(popup, "forwardURL"));
        out.add("list", list);
        return Reply.ok(out);
    }

    /** p766: first "true" only asks how the campaign stands; a shake gives its coupon once. */
    private Reply shake(Request req) {
        JsonObject user = user(req, "userid");
        JsonObject campaign = ShopData.obj(mData.mSeed, "shakeCampaign");
        if (user == null || campaign == null) {
            return Reply.error(user == null ? 100001 : 766106);
        }
        int phase = ShopData.phase(campaign);
        if (phase != 0) {
            return Reply.error(phase < 0 ? 766105 : 766106);
        }
        String customerId = str(user, "customerId");
        JsonObject coupon = new JsonObject();
        coupon.addProperty("id", str(campaign, "couponId"));
        coupon.addProperty("url", str(campaign, "url"));
        JsonObject out = new JsonObject();
        out.add("coupon", coupon);
        out.addProperty("button", str(campaign, "button"));
        out.addProperty("treeCode", str(campaign, "treeCode"));
        if (mShop.mShaken.contains(customerId)) {
            return new Reply(766102, out.toString(), null);
        }
        if ("true".equals(req.str("first"))) {
            return Reply.error(766107);
        }
        mShop.mShaken.add(customerId);
        mShop.give(customerId, str(campaign, "couponId"), 1);
        return Reply.ok(out);
    }

    /** The code a scanned campaign QR names: its "c" parameter, else its last path part, else all of it. */
    private static String code(String scanned) {
        String s = orElse(scanned, "").trim();
        int q = s.indexOf('?');
        if (q >= 0) {
            for (String pair : s.substring(q + 1).split("&")) {
                if (pair.startsWith("c=")) {
                    return pair.substring(2);
                }
            }
        }
        return s.substring(s.lastIndexOf('/') + 1);
    }

    /** p768: a scanned code of the campaign wins its red packet (cash, type 1) or coupon (type 2) once. */
    private Reply scan(Request req) {
        JsonObject user = user(req, "customerid");
        if (user == null) {
            return Reply.error(100001);
        }
        JsonObject campaign = ShopData.obj(mData.mSeed, "redPacketCampaign");
        String activity = orElse(req.str("activitycode"), "");
        if (campaign == null || (!activity.isEmpty() && !activity.equals(str(campaign, "activityCode")))) {
            return Reply.error(768001);
        }
        int phase = ShopData.phase(campaign);
        if (phase != 0) {
            return Reply.error(phase < 0 ? 768003 : 768004);
        }
        String code = code(req.str("scanqrcodeurl"));
        JsonObject prize = null;
        for (JsonElement e : campaign.getAsJsonArray("codes")) {
            if (str(e.getAsJsonObject(), "code").equals(code)) {
                prize = e.getAsJsonObject();
            }
        }
        if (prize == null) {
            return Reply.error(768001);
        }
        String customerId = str(user, "customerId");
        for (JsonElement e : mShop.mScans) {
            if (str(e.getAsJsonObject(), "code").equals(code)) {
                return Reply.error(str(e.getAsJsonObject(), "customerId").equals(customerId) ? 768002 : 768005);
            }
        }
        JsonObject won = new JsonObject();
        won.addProperty("code", code);
        won.addProperty("customerId", customerId);
        won.addProperty("mobile", orElse(req.str("mobile"), str(user, "mobile")));
        won.addProperty("amount", str(prize, "amount"));
        won.addProperty("type", str(prize, "type"));
        won.addProperty("couponId", str(prize, "couponId"));
        won.addProperty("time", ShopData.now());
        mShop.mScans.add(won);
        JsonObject coupon = mShop.coupon(str(prize, "couponId"));
        if ("2".equals(str(prize, "type")) && coupon != null) {
            mShop.give(customerId, str(coupon, "id"), 1);
        }
        BigDecimal all = BigDecimal.ZERO;
        int times = 0;
        for (JsonElement e : mShop.mScans) {
            JsonObject s = e.getAsJsonObject();
            if (str(s, "customerId").equals(customerId)) {
                times++;
                all = "1".equals(str(s, "type")) ? all.add(money(str(s, "amount"))) : all;
            }
        }
        JsonObject item = new JsonObject();
        item.addProperty("id", code);
        item.addProperty("amount", str(prize, "amount"));
        item.addProperty("qrCode", orElse(req.str("scanqrcodeurl"), ""));
        // how many coupons the scan gave (shown as 券名x1张)
        item.addProperty("couponNumber", "1");
        item.addProperty("redPacketName", str(campaign, "name"));
        item.addProperty("source", str(campaign, "sponsorName"));
        item.addProperty("creatDate", str(won, "time"));
        item.addProperty("acCode", str(campaign, "activityCode"));
        item.addProperty("couponConfigId", str(prize, "couponId"));
        item.addProperty("couponConfigName", coupon == null ? "" : str(coupon, "title"));
        item.addProperty("couponSumAmount", str(prize, "amount"));
        item.addProperty("mobile", str(won, "mobile"));
        item.addProperty("type", str(prize, "type"));
        item.addProperty("sponsorImg", str(campaign, "sponsorImg"));
        item.addProperty("sponsorName", str(campaign, "sponsorName"));
        item.addProperty("sponsorCode", str(campaign, "sponsorCode"));
        item.addProperty("status", "1");
        item.addProperty("scanNumber", String.valueOf(times));
        item.addProperty("giveDate", str(won, "time"));
        JsonArray items = new JsonArray();
        items.add(item);
        JsonObject packet = new JsonObject();
        packet.add("redPacketList", items);
        packet.addProperty("allAmount", fmt(all));
        packet.addProperty("tiems", String.valueOf(times));
        JsonObject out = new JsonObject();
        out.addProperty("type", str(prize, "type"));
        out.addProperty("msg", "1".equals(str(prize, "type")) ? "恭喜您获得" + str(prize, "amount") + "元红包"
                : "恭喜您获得优惠券" + (coupon == null ? "" : str(coupon, "title")));
        out.add("redpacket", packet);
        return Reply.ok(out);
    }

    /** crmRedPacketInfoList: the shop's prizes, newest first (scanned, then the wallet's): param1 what, param2 amount, param3 when. */
    private Reply prizes(Request req) {
        JsonObject user = user(req, "customer_id");
        String mobile = orElse(req.str("mobile"), user == null ? "" : str(user, "mobile"));
        String customerId = user == null ? "" : str(user, "customerId");
        JsonObject campaign = ShopData.obj(mData.mSeed, "redPacketCampaign");
        JsonArray list = new JsonArray();
        for (int i = mShop.mScans.size() - 1; i >= 0; i--) {
            JsonObject s = mShop.mScans.get(i).getAsJsonObject();
            if (str(s, "customerId").equals(customerId) || (!mobile.isEmpty() && str(s, "mobile").equals(mobile))) {
                JsonObject coupon = mShop.coupon(str(s, "couponId"));
                JsonObject item = new JsonObject();
                item.addProperty("type", str(s, "type"));
                item.addProperty("param1", "1".equals(str(s, "type")) ? str(campaign, "name") : str(coupon, "title"));
                item.addProperty("param2", str(s, "amount"));
                item.addProperty("param3", str(s, "time"));
                list.add(item);
            }
        }
        // and the prizes of data.json's "wallet", which 我的奖品 counts too (p731)
        for (JsonElement e : ShopData.array(ShopData.obj(ShopData.obj(mData.mSeed, "wallet"), customerId), "prizes")) {
            JsonObject p = e.getAsJsonObject();
            JsonObject item = new JsonObject();
            item.addProperty("type", "1");
            item.addProperty("param1", str(p, "name"));
            item.addProperty("param2", str(p, "amount"));
            item.addProperty("param3", str(p, "time"));
            list.add(item);
        }
        return dataSource("crmRedPacketInfoList", list);
    }

    /** crmRedPacketInfoListCompetition: the shops by cash won, most first: param1 the masked mobile, param2 the sum. */
    private Reply ranking(Request req) {
        Map<String, BigDecimal> sums = new LinkedHashMap<>();
        for (JsonElement e : mShop.mScans) {
            JsonObject s = e.getAsJsonObject();
            if ("1".equals(str(s, "type"))) {
                sums.merge(str(s, "mobile"), money(str(s, "amount")), BigDecimal::add);
            }
        }
        List<Map.Entry<String, BigDecimal>> rows = new ArrayList<>(sums.entrySet());
        rows.sort((a, b) -> b.getValue().compareTo(a.getValue()));
        JsonArray list = new JsonArray();
        for (int i = 0; i < rows.size(); i++) {
            String m = rows.get(i).getKey();
            JsonObject item = new JsonObject();
            item.addProperty("param1", m.length() == 11 ? m.substring(0, 3) + "****" + m.substring(7) : m);
            item.addProperty("param2", fmt(rows.get(i).getValue()));
            item.addProperty("sort", String.valueOf(i + 1));
            list.add(item);
        }
        return dataSource("crmRedPacketInfoListCompetition", list);
    }

    private static Reply dataSource(String name, JsonArray list) {
        JsonObject out = new JsonObject();
        out.addProperty("datasrc", name);
        out.addProperty("total", list.size());
        out.add("list", list);
        return Reply.ok(out);
    }

    /** A coupon as the chat's coupon lists read it (M1101Response); count is what the shop holds or the packet has. */
    private JsonObject coupon1101(JsonObject c, int count) {
        JsonObject brand = mShop.brand(str(c, "brandCode"));
        JsonObject item = new JsonObject();
        item.addProperty("couponId", str(c, "id"));
        item.addProperty("configId", str(c, "id"));
        item.addProperty("ruleCode", str(c, "useScope"));
        item.addProperty("memo", str(c, "title"));
        item.addProperty("giftDesc", str(c, "desc"));
        item.addProperty("detail", str(c, "desc"));
        item.addProperty("tn", count);
        item.addProperty("couponType", "1");
        item.addProperty("couponConditionType", 1);
        item.addProperty("couponStartTime", str(c, "startdate"));
        item.addProperty("couponEndTime", str(c, "enddate"));
        item.addProperty("discount", str(c, "reducePrice"));
        item.addProperty("score", str(c, "reducePrice"));
        item.addProperty("conponStatType", number(str(c, "statType"), 0));
        item.addProperty("dealerId", str(c, "dealerId"));
        item.addProperty("brandCode", str(c, "brandCode"));
        item.addProperty("brandName", brand == null ? "" : str(brand, "brandName"));
        item.addProperty("brandLogo", brand == null ? "" : str(brand, "brandImgUrl"));
        item.addProperty("status", 1);
        return item;
    }

    /** p1101: the coupons the shop holds. */
    private Reply myCoupons(Request req) {
        JsonObject user = user(req, "userid");
        if (user == null) {
            return Reply.error(100001);
        }
        JsonArray list = new JsonArray();
        for (Map.Entry<String, Integer> e : mShop.wallet(str(user, "customerId")).entrySet()) {
            JsonObject c = mShop.coupon(e.getKey());
            if (c != null && e.getValue() > 0 && ShopData.current(c)) {
                list.add(coupon1101(c, e.getValue()));
            }
        }
        JsonObject out = new JsonObject();
        out.add("couponList", list);
        return Reply.ok(out);
    }

    /** p1103: puts "amount" of the shop's coupon into a new red packet for a chat (110301: it holds fewer). */
    private Reply sendPacket(Request req) {
        JsonObject user = user(req, "userId");
        if (user == null) {
            return Reply.error(100001);
        }
        String customerId = str(user, "customerId");
        JsonObject c = mShop.coupon(req.str("couponId"));
        int amount = number(req.str("amount"), 0);
        if (c == null || amount <= 0 || mShop.wallet(customerId).getOrDefault(str(c, "id"), 0) < amount) {
            return Reply.error(110301);
        }
        mShop.give(customerId, str(c, "id"), -amount);
        JsonObject packet = new JsonObject();
        String id = mShop.nextId("RP");
        packet.addProperty("redPackageId", id);
        packet.addProperty("senderId", customerId);
        packet.addProperty("couponId", str(c, "id"));
        packet.addProperty("amount", amount);
        packet.addProperty("left", amount);
        packet.addProperty("startTime", orElse(req.str("startTime"), ShopData.now()));
        packet.addProperty("endTime", orElse(req.str("endTime"), ""));
        packet.addProperty("teamId", orElse(req.str("teamId"), "0"));
        packet.add("receipts", new JsonArray());
        mShop.mRedPackets.put(id, packet);
        JsonObject out = new JsonObject();
        out.addProperty("redPackageId", id);
        return Reply.ok(out);
    }

    /** Why the user can't receive from the packet now (110404 none, 110403 expired, 110402 had one, 110401 empty), or 0. */
    private int refusal(JsonObject packet, String customerId) {
        if (packet == null) {
            return 110404;
        }
        long end = ShopData.time(str(packet, "endTime"));
        if (end >= 0 && end < System.currentTimeMillis()) {
            return 110403;
        }
        for (JsonElement e : packet.getAsJsonArray("receipts")) {
            if (str(e.getAsJsonObject(), "receivedCustomerId").equals(customerId)) {
                return 110402;
            }
        }
        return packet.get("left").getAsInt() <= 0 ? 110401 : 0;
    }

    /** p1104: one coupon of the packet goes to the user; answers the tip the chat shows. */
    private Reply receivePacket(Request req) {
        JsonObject user = user(req, "userId");
        if (user == null) {
            return Reply.error(100001);
        }
        String customerId = str(user, "customerId");
        JsonObject packet = mShop.mRedPackets.get(orElse(req.str("redPackageId"), ""));
        int refused = refusal(packet, customerId);
        if (refused != 0) {
            return Reply.error(refused);
        }
        packet.addProperty("left", packet.get("left").getAsInt() - 1);
        mShop.give(customerId, str(packet, "couponId"), 1);
        JsonObject receipt = new JsonObject();
        receipt.addProperty("name", orElse(str(user, "nickName"), str(user, "mobile")));
        receipt.addProperty("receiveTime", ShopData.now());
        receipt.addProperty("receivedCustomerId", customerId);
        receipt.addProperty("redPackageId", str(packet, "redPackageId"));
        receipt.addProperty("icon", str(user, "headPic"));
        packet.getAsJsonArray("receipts").add(receipt);
        JsonObject sender = mData.find("users", "customerId", str(packet, "senderId"));
        JsonObject out = new JsonObject();
        out.addProperty("result", str(receipt, "name") + "领取了" + (sender == null ? "" : str(sender, "nickName")) + "的红包");
        return Reply.ok(out);
    }

    /** p1105: the packet's coupon, who received it and when, and what to share. */
    private Reply packetDetails(Request req) {
        JsonObject packet = mShop.mRedPackets.get(orElse(req.str("redPackageId"), ""));
        JsonObject c = packet == null ? null : mShop.coupon(str(packet, "couponId"));
        if (c == null) {
            return Reply.error(110404);
        }
        JsonObject sender = mData.find("users", "customerId", str(packet, "senderId"));
        JsonObject info = coupon1101(c, packet.get("amount").getAsInt());
        info.addProperty("receivedAmount", packet.get("amount").getAsInt() - packet.get("left").getAsInt());
        info.addProperty("couponStartTime", str(packet, "startTime"));
        info.addProperty("couponEndTime", str(packet, "endTime"));
        info.addProperty("senderName", sender == null ? "" : str(sender, "nickName"));
        info.addProperty("senderIcon", sender == null ? "" : str(sender, "headPic"));
        JsonObject out = new JsonObject();
        out.addProperty("greet", "恭喜发财，大吉大利");
        out.addProperty("shareUrl", "{host}/h5/redpacket?id=" + str(packet, "redPackageId"));
        out.addProperty("shareImg", str(c, "brandCode").isEmpty() ? "" : str(mShop.brand(str(c, "brandCode")), "brandImgUrl"));
        out.add("redPackCouponInfo", info);
        out.add("redPackRecevieds", packet.getAsJsonArray("receipts").deepCopy());
        return Reply.ok(out);
    }

    /** p1106: result "1" when the user may still receive from the packet, else "0". */
    private Reply mayReceive(Request req) {
        JsonObject user = user(req, "userId");
        JsonObject packet = mShop.mRedPackets.get(orElse(req.str("redPackageId"), ""));
        if (packet == null) {
            return Reply.error(110404);
        }
        JsonObject out = new JsonObject();
        out.addProperty("result", user != null && refusal(packet, str(user, "customerId")) == 0 ? "1" : "0");
        return Reply.ok(out);
    }
}
