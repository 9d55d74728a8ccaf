/*
 * Stand-in for the app's backend (stubs/server): the account family. Login (102), registration (103),
 * password change (107), verification codes (110, 113), password reset (115), store activation (132 the
 * owner's code, 138 the salesperson's invitation, 135 the store the salesperson prepared, 139 the checked
 * store becomes the owner's account, its password the last six digits of the mobile), password check
 * (149), user update (412), location config (271), device check (789),
 * customer settings and pay password (499, p399 CUSTOMER_SETTING_LIST) and pictures (898).
 * Passwords arrive as UtilsPassword makes them (MD5 hex of the text) and are kept that way; only p149
 * gets the plain text. Error codes are the ones the app handles (102100 unknown user, 102101 wrong
 * password ...) and data.json's errorCodes describe them (p399 CRM_ERROR_CODE).
 */
package net.zenvotro.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.util.Arrays;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import net.zenvotro.stubserver.StubServer.Reply;
import net.zenvotro.stubserver.StubServer.Request;

public class AccountFamily implements StubFamily {
    /** Keys of the customer record that p412 may not change. */
    private static final Set<String> FIXED = new HashSet<>(Arrays.asList(
            "customerId", "mobile", "userName", "password", "storeid", "invitecode", "imuser", "impwd"));

    private StubData mData;
    /** Numbers of new users, addresses and pictures. */
    private int mNextId = 20001;

    @Override
    public void register(StubServer server, StubData data) {
        mData = data;
        server.on(102, this::login);
        server.on(103, this::register);
        server.on(107, this::changePassword);
        server.on(110, this::sendRegisterCode);
        server.on(113, this::sendCode);
        server.on(115, this::resetPassword);
        server.on(132, this::checkActivateCode);
        server.on(135, this::preUser);
        server.on(138, this::invite);
        server.on(139, this::activate);
        server.on(149, this::checkPassword);
        server.on(271, this::locationConfig);
        server.on(412, this::updateUser);
        server.on(499, this::settings);
        server.on(789, this::checkDevice);
        server.on(898, this::pictures);
        server.onDataSrc("CUSTOMER_SETTING_LIST", this::settingList);
    }

    private Reply login(Request req) {
        JsonObject user = mData.find("users", "mobile", String.valueOf(req.str("user")));
        if (user == null) {
            return Reply.error(102100);
        }
        if (user.has("_locked") && user.get("_locked").getAsBoolean()) {
            return Reply.error(102106);
        }
        // after maxLoginFailures wrong passwords a code from p113 (verifyType 3) is needed as well
        int fails = user.has("_fails") ? user.get("_fails").getAsInt() : 0;
        String code = req.str("smsCode");
        if (code != null && !code.isEmpty()) {
            int checked = mData.checkCode(str(user, "mobile"), "login", code);
            if (checked != 0) {
                return Reply.error(checked == 1 ? 102119 : 102120);
            }
        } else if (fails >= mData.mSeed.get("maxLoginFailures").getAsInt()) {
            return Reply.error(102118);
        }
        if (!samePassword(user, req.str("pwd"))) {
            user.addProperty("_fails", fails + 1);
            return Reply.error(102101);
        }
        user.addProperty("_fails", 0);
        JsonObject out = session(user);
        out.addProperty("baid", str(user, "customerId"));
        out.addProperty("tag", str(user, "tag"));
        out.addProperty("channel", str(user, "channel"));
        out.addProperty("counterQuantity", str(user, "counterQuantity"));
        // a weak password still logs in; the app offers to change it
        return new Reply(isWeak(str(user, "password")) ? 102112 : 0, out.toString(), null);
    }

    private Reply register(Request req) {
        String mobile = req.str("userMobile");
        if (!isMobile(mobile)) {
            return Reply.error(110002);
        }
        if (mData.find("users", "mobile", mobile) != null) {
            return Reply.error(103001);
        }
        if (!isHash(req.str("pwd"))) {
            return Reply.error(103003);
        }
        if (mData.checkCode(mobile, "register", req.str("smsCode")) != 0) {
            return Reply.error(113004);
        }
        String id = String.valueOf(mNextId++);
        JsonObject user = newUser(id, mobile, req.str("pwd").toLowerCase(), orElse(req.str("nickname"), mobile),
                orElse(req.str("company"), ""), orElse(req.str("invitecode"), ""), req);
        user.addProperty("cityId", orElse(req.str("cityId"), ""));
        user.addProperty("channel", "");
        user.addProperty("counterQuantity", "");
        user.add("addresses", new JsonArray());
        addUser(user);
        // the device registered from is bound to the new account (p789)
        String device = req.str("smDid");
        if (device != null && !device.isEmpty() && mData.find("devices", "smDid", device) == null) {
            mData.array("devices").add(device(device, "C" + id, mobile));
        }
        return Reply.ok(session(user));
    }

    /** A new account as registration and activation both make it: id numbers its store, code and chat account. */
    private static JsonObject newUser(String id, String mobile, String password, String nickName, String storeName,
            String inviter, Request req) {
        JsonObject user = new JsonObject();
        user.addProperty("customerId", "C" + id);
        user.addProperty("mobile", mobile);
        user.addProperty("userName", mobile);
        user.addProperty("password", password);
        user.addProperty("nickName", nickName);
        user.addProperty("storeid", "S" + id);
        user.addProperty("storeName", storeName);
        user.addProperty("storename", storeName);
        user.addProperty("actStatus", "0");
        user.addProperty("invitecode", "ZV" + id);
        user.addProperty("inviter", inviter);
        user.addProperty("imuser", "imc" + id);
        user.addProperty("impwd", StubWire.md5Hex("imC" + id).substring(0, 12));
        user.addProperty("headPic", "");
        user.addProperty("htvnew", "0");
        user.addProperty("tag", "");
        user.addProperty("orgId", "");
        user.addProperty("latitude", orElse(req.str("lat"), ""));
        user.addProperty("longitude", orElse(req.str("lon"), ""));
        return user;
    }

    /** Adds the new account to the users, with its chat account (p1107 asks for its friends). */
    private void addUser(JsonObject user) {
        mData.array("users").add(user);
        JsonObject chat = new JsonObject();
        chat.addProperty("accid", str(user, "imuser"));
        chat.addProperty("customerId", str(user, "customerId"));
        chat.addProperty("nickName", str(user, "nickName"));
        chat.addProperty("storeName", str(user, "storeName"));
        chat.addProperty("mobile", str(user, "mobile"));
        chat.addProperty("avatarUrl", "");
        chat.addProperty("role", "shop");
        chat.addProperty("updated", ContentFamily.now());
        mData.array("chatAccounts").add(chat);
    }

    private Reply changePassword(Request req) {
        JsonObject user = mData.user(req);
        if (user == null) {
            user = mData.find("users", "customerId", String.valueOf(req.str("customerId")));
        }
        if (user == null) {
            return Reply.error(100001);
        }
        if (!samePassword(user, req.str("pwd"))) {
            return Reply.error(107001);
        }
        String newPwd = req.str("newPwd");
        if (!isHash(newPwd)) {
            return Reply.error(115800);
        }
        if (samePassword(user, newPwd)) {
            return Reply.error(107002);
        }
        user.addProperty("password", newPwd.toLowerCase());
        return Reply.ok(new JsonObject());
    }

    /** p110: code for registration or store activation (smsType 1 SMS, 2 voice: both "sent" alike). */
    private Reply sendRegisterCode(Request req) {
        String mobile = req.str("mobile");
        if (!isMobile(mobile)) {
            return Reply.error(110002);
        }
        if (mData.find("users", "mobile", mobile) != null) {
            return Reply.error(110001);
        }
        mData.sendCode(mobile, "register");
        return Reply.ok(new JsonObject());
    }

    /** p113: verifyType 1 register, 2 password reset, 3 login. */
    private Reply sendCode(Request req) {
        String mobile = req.str("mobile");
        if (!isMobile(mobile)) {
            return Reply.error(113003);
        }
        String type = String.valueOf(req.str("verifyType"));
        String purpose = "1".equals(type) ? "register" : "2".equals(type) ? "reset" : "login";
        boolean known = mData.find("users", "mobile", mobile) != null;
        if ("register".equals(purpose) && known) {
            return Reply.error(113002);
        }
        if (!"register".equals(purpose) && !known) {
            return Reply.error(113001);
        }
        mData.sendCode(mobile, purpose);
        return Reply.ok(new JsonObject());
    }

    private Reply resetPassword(Request req) {
        String mobile = String.valueOf(req.str("mobile"));
        JsonObject user = mData.find("users", "mobile", mobile);
        if (user == null) {
            return Reply.error(115002);
        }
        if (!isHash(req.str("newPwd"))) {
            return Reply.error(115800);
        }
        int checked = mData.checkCode(mobile, "reset", req.str("smsCode"));
        if (checked != 0) {
            return Reply.error(checked == 1 ? 115250 : 115252);
        }
        user.addProperty("password", req.str("newPwd").toLowerCase());
        user.addProperty("_fails", 0);
        return Reply.ok(new JsonObject());
    }

    /** p132: the code p110 sent to the owner's mobile before a store is activated. */
    private Reply checkActivateCode(Request req) {
        String mobile = String.valueOf(req.str("mobile"));
        if (mData.find("users", "mobile", mobile) != null) {
            return Reply.error(110001);
        }
        if (mData.checkCode(mobile, "register", req.str("smsCode")) != 0) {
            return Reply.error(113004);
        }
        return Reply.ok(new JsonObject());
    }

    /** p135: the store a salesperson (srMobile) prepared for the owner (preUserMobile). */
    private Reply preUser(Request req) {
        JsonObject pre = preUserOf(req.str("srMobile"), req.str("preUserMobile"));
        if (pre == null) {
            return Reply.error(135001);
        }
        JsonObject out = new JsonObject();
        out.add("preUserInfo", pre.deepCopy());
        return Reply.ok(out);
    }

    /** p138: the salesperson (typed or scanned srMobile) invites the owner; he must have prepared a store for him. */
    private Reply invite(Request req) {
        JsonObject pre = preUserOf(req.str("srMobile"), req.str("preUserMobile"));
        if (pre == null) {
            return Reply.error(135001);
        }
        pre.addProperty("latitude", orElse(req.str("latitude"), ""));
        pre.addProperty("longitude", orElse(req.str("longitude"), ""));
        return Reply.ok(new JsonObject());
    }

    /**
     * p139: the store the owner checked (preUserInfo) becomes his account: the mobile logs in with the
     * last six digits as password. Answers the session, the customer and the checked store.
     */
    private Reply activate(Request req) {
        JsonElement sent = req.json.get("preUserInfo");
        if (sent == null || !sent.isJsonObject()) {
            return Reply.error(135001);
        }
        JsonObject info = sent.getAsJsonObject();
        JsonObject pre = mData.find("preUsers", "preUserCode", str(info, "preUserCode"));
        if (pre == null || !str(pre, "preUserMobile").equals(str(info, "preUserMobile"))) {
            return Reply.error(135001);
        }
        String mobile = str(pre, "preUserMobile");
        if (mData.find("users", "mobile", mobile) != null) {
            return Reply.error(110001);
        }
        for (Map.Entry<String, JsonElement> e : info.entrySet()) {
            if (!e.getKey().startsWith("_") && !e.getKey().startsWith("sr") && !e.getKey().startsWith("preUser")) {
                pre.add(e.getKey(), e.getValue().deepCopy());
            }
        }
        pre.addProperty("preUserName", orElse(str(info, "preUserName"), str(pre, "preUserName")));
        pre.addProperty("preUserStatus", "1");
        String id = String.valueOf(mNextId++);
        JsonObject user = newUser(id, mobile, StubWire.md5Hex(mobile.substring(mobile.length() - 6)),
                str(pre, "preUserName"), str(pre, "storeName"), str(pre, "srMobile"), req);
        user.addProperty("channel", str(pre, "storeType"));
        user.addProperty("counterQuantity", str(pre, "counterQuantity"));
        user.addProperty("regionCode", str(pre, "regionCode"));
        for (String key : new String[]{"age", "gender", "storeManagementForm", "storeEmployeeNum", "storeManageRange",
                "storeMonomerChain", "storeOpenTime", "storeCloseTime", "majorBusinessCategory", "storeArea",
                "storeBusinessArea", "storeMobilePay"}) {
            user.addProperty(key, str(pre, key));
        }
        JsonObject address = new JsonObject();
        address.addProperty("addressId", "A" + (mNextId++));
        address.addProperty("customerId", "C" + id);
        address.addProperty("default", "true");
        address.addProperty("firstName", str(pre, "preUserName"));
        address.addProperty("mobile", mobile);
        address.addProperty("regionCode", str(pre, "regionCode"));
        address.addProperty("address1", str(pre, "detailAddress") + str(pre, "houseNum") + str(pre, "signBuilding"));
        address.addProperty("address2", str(pre, "regionAddress"));
        JsonArray addresses = new JsonArray();
        addresses.add(address);
        user.add("addresses", addresses);
        addUser(user);
        JsonObject out = session(user);
        user.addProperty("_activated", true);
        out.add("preUserInfo", pre.deepCopy());
        return Reply.ok(out);
    }

    private JsonObject preUserOf(String srMobile, String preUserMobile) {
        for (JsonElement e : mData.array("preUsers")) {
            JsonObject pre = e.getAsJsonObject();
            if (str(pre, "srMobile").equals(srMobile) && str(pre, "preUserMobile").equals(preUserMobile)) {
                return pre;
            }
        }
        return null;
    }

    /** p149: may this (plain) password become the mobile's new one? */
    private Reply checkPassword(Request req) {
        JsonObject user = mData.find("users", "mobile", String.valueOf(req.str("mobile")));
        if (user == null) {
            return Reply.error(149001);
        }
        String hash = StubWire.md5Hex(String.valueOf(req.str("pwd")));
        if (isWeak(hash)) {
            return Reply.error(149002);
        }
        if (samePassword(user, hash)) {
            return Reply.error(149003);
        }
        return Reply.ok(new JsonObject());
    }

    /** p271: keeps where the customer is and answers the anti-cheating settings. */
    private Reply locationConfig(Request req) {
        JsonObject user = mData.user(req);
        if (user != null && req.str("lat") != null && req.str("lon") != null) {
            JsonObject at = new JsonObject();
            at.addProperty("lat", req.str("lat"));
            at.addProperty("lon", req.str("lon"));
            at.addProperty("time", System.currentTimeMillis());
            user.add("_location", at);
        }
        JsonObject out = new JsonObject();
        out.add("antiCheatingConfig", mData.mSeed.get("locationConfig").deepCopy());
        return Reply.ok(out);
    }

    /** p412: the app sends its whole customer record back with the changes (and maybe a head picture). */
    private Reply updateUser(Request req) {
        JsonElement sent = req.json.get("customer");
        if (sent != null && sent.isJsonArray() && sent.getAsJsonArray().size() > 0) {
            sent = sent.getAsJsonArray().get(0);
        }
        JsonObject user = mData.user(req);
        if (user == null && sent != null && sent.isJsonObject()) {
            // the owner's first update right after p139 comes before any login, without a session of his
            JsonObject owner = mData.find("users", "customerId", str(sent.getAsJsonObject(), "customerId"));
            if (owner != null && owner.has("_activated") && str(owner, "mobile").equals(str(sent.getAsJsonObject(), "mobile"))) {
                owner.remove("_activated");
                user = owner;
            }
        }
        if (user == null) {
            return Reply.error(100001);
        }
        if (sent == null || !sent.isJsonObject()) {
            return Reply.error(41201);
        }
        // the store's name as the app reads it (WinUserInfoImpl.getString("storeName")): storename first, storeName
        // while that is empty (the wizard's and the activation's new store); the store-name screen writes storename
        // and leaves an older storeName, which changes nothing
        String storeName = orElse(str(sent.getAsJsonObject(), "storename"), str(sent.getAsJsonObject(), "storeName"));
        for (Map.Entry<String, JsonElement> e : sent.getAsJsonObject().entrySet()) {
            if (!FIXED.contains(e.getKey()) && !e.getKey().startsWith("_")) {
                user.add(e.getKey(), e.getValue().deepCopy());
            }
        }
        // 活动信息's submit is answered with the store's luck code; it is known by what it always sends, channel and
        // counterQuantity as "" (its dealer phone is optional, and an empty one is left out of the record)
        if ("".equals(req.str("channel")) && "".equals(req.str("counterQuantity")) && str(user, "luckcode").isEmpty()) {
            user.addProperty("luckcode", "LK" + (mNextId++));
        }
        // storeName and storename name the one store
        if (!storeName.isEmpty()) {
            user.addProperty("storeName", storeName);
            user.addProperty("storename", storeName);
        }
        if (user.has("addresses") && user.get("addresses").isJsonArray()) {
            for (JsonElement e : user.getAsJsonArray("addresses")) {
                JsonObject address = e.getAsJsonObject();
                if (str(address, "addressId").isEmpty()) {
                    address.addProperty("addressId", "A" + (mNextId++));
                }
                address.addProperty("customerId", str(user, "customerId"));
            }
        }
        // an empty value (活动信息 sends channel and counterQuantity as "") leaves the stored one as it is
        for (String key : new String[]{"channel", "channelId", "counterQuantity"}) {
            if (req.str(key) != null && !req.str(key).isEmpty()) {
                user.addProperty(key, req.str(key));
            }
        }
        if (req.file != null && req.file.length > 0) {
            String path = "/pics/head-" + str(user, "customerId") + "-" + (mNextId++) + ".jpg";
            mData.putFile(path, req.file);
            user.addProperty("headPic", "{host}" + path);
        }
        JsonObject out = new JsonObject();
        out.add("customer", customers(user));
        out.addProperty("baid", str(user, "customerId"));
        out.addProperty("tag", str(user, "tag"));
        out.addProperty("channel", str(user, "channel"));
        out.addProperty("counterQuantity", str(user, "counterQuantity"));
        return Reply.ok(out);
    }

    /** p499: CUSTOMER_SETTING (switches), CUSTOMER_IDENTITY (pay password: set, check, change), VIDEO_SHARE_LOG. */
    private Reply settings(Request req) {
        String target = String.valueOf(req.str("target"));
        JsonObject out = new JsonObject();
        if ("VIDEO_SHARE_LOG".equals(target)) {
            JsonObject share = new JsonObject();
            share.addProperty("customerId", req.str("customer_id"));
            share.addProperty("videoId", req.str("videoId"));
            share.addProperty("remoteIp", req.str("remoteIp"));
            share.addProperty("time", System.currentTimeMillis());
            mData.array("videoShareLog").add(share);
            out.addProperty("result", "1");
            return Reply.ok(out);
        }
        JsonObject user = mData.user(req);
        if (user == null) {
            return Reply.error(100001);
        }
        if (!user.has("_settings")) {
            user.add("_settings", new JsonObject());
        }
        String payPwd = user.has("_payPwd") ? user.get("_payPwd").getAsString() : null;
        if ("CUSTOMER_SETTING".equals(target)) {
            String key = String.valueOf(req.str("key"));
            // the payment code can't be switched on before a pay password is set
            boolean refused = "PaymentCode".equals(key) && "1".equals(req.str("value")) && payPwd == null;
            if (!refused) {
                user.getAsJsonObject("_settings").addProperty(key, req.str("value"));
            }
            out.addProperty("result", refused ? "0" : "1");
        } else if ("CUSTOMER_IDENTITY".equals(target)) {
            // password: the old one ("" when there is none yet), indentity: the new one; equal when only checked
            String newPwd = req.str("indentity");
            boolean ok = isHash(newPwd) && (payPwd == null || payPwd.equalsIgnoreCase(String.valueOf(req.str("password"))));
            if (ok) {
                user.addProperty("_payPwd", newPwd.toLowerCase());
            }
            out.addProperty("result", ok ? "1" : "0");
        } else {
            return Reply.error(49901);
        }
        return Reply.ok(out);
    }

    private Reply settingList(Request req) {
        JsonObject user = mData.user(req);
        if (user == null) {
            return Reply.error(100001);
        }
        JsonArray list = new JsonArray();
        if (user.has("_settings")) {
            for (Map.Entry<String, JsonElement> e : user.getAsJsonObject("_settings").entrySet()) {
                JsonObject item = new JsonObject();
                item.addProperty("setKey", e.getKey());
                item.add("setValue", e.getValue());
                list.add(item);
            }
        }
        JsonObject out = new JsonObject();
        out.addProperty("datasrc", "CUSTOMER_SETTING_LIST");
        out.add("list", list);
        return Reply.ok(out);
    }

    /**
     * p789: the device check. A device is bound to the account registered from it, else to the first
     * account that logs in on it; result 100 names that account, 999 means the device is unknown.
     */
    private Reply checkDevice(Request req) {
        String device = req.str("smDid");
        JsonObject out = new JsonObject();
        if (device == null || device.isEmpty()) {
            out.addProperty("result", "999");
            return Reply.ok(out);
        }
        JsonObject bound = mData.find("devices", "smDid", device);
        String customerId = req.str("customerId");
        if (bound == null && customerId != null && !customerId.isEmpty()) {
            bound = device(device, customerId, orElse(req.str("phone"), ""));
            mData.array("devices").add(bound);
        }
        out.addProperty("result", "100");
        if (bound != null) {
            out.addProperty("phone", str(bound, "phone"));
            out.addProperty("customerId", str(bound, "customerId"));
        }
        return Reply.ok(out);
    }

    /** p898: addpics keeps an uploaded picture; getpicsbyuserid lists a user's pictures by bstype, newest first. */
    private Reply pictures(Request req) {
        String op = String.valueOf(req.str("opcode"));
        JsonObject user = mData.user(req);
        if ("addpics".equals(op)) {
            if (user == null) {
                return Reply.error(100001);
            }
            if (req.file == null || req.file.length == 0) {
                return Reply.error(89801);
            }
            String pid = "P" + (mNextId++);
            String path = "/pics/" + pid + ".jpg";
            mData.putFile(path, req.file);
            JsonObject pic = new JsonObject();
            pic.addProperty("pid", pid);
            pic.addProperty("purl", "{host}" + path);
            pic.addProperty("userid", str(user, "customerId"));
            pic.addProperty("bstype", orElse(req.str("bstype"), orElse(req.str("belongs"), "")));
            pic.addProperty("imgType", orElse(req.str("imgType"), ""));
            pic.addProperty("belongsid", orElse(req.str("belongsid"), ""));
            pic.addProperty("description", orElse(req.str("description"), ""));
            pic.addProperty("latitude", orElse(req.str("latitude"), ""));
            pic.addProperty("longitude", orElse(req.str("longitude"), ""));
            // "0" waits for review; "1" checked, "2" refused (set in data.json)
            pic.addProperty("isLocked", "0");
            mData.array("pictures").add(pic);
            JsonObject item = new JsonObject();
            item.addProperty("pid", pid);
            item.addProperty("purl", "{host}" + path);
            JsonArray pics = new JsonArray();
            pics.add(item);
            JsonObject out = new JsonObject();
            out.addProperty("errcode", 0);
            out.add("pics", pics);
            return Reply.ok(out);
        }
        if (!"getpicsbyuserid".equals(op)) {
            return Reply.error(89802);
        }
        String userId = orElse(req.str("userid"), user == null ? "" : str(user, "customerId"));
        Set<String> types = new HashSet<>();
        for (String t : orElse(req.str("bstype"), "").split(",")) {
            if (!t.trim().isEmpty()) {
                types.add(t.trim());
            }
        }
        String imgType = orElse(req.str("imgType"), "");
        Map<String, JsonObject> groups = new LinkedHashMap<>();
        JsonArray all = mData.array("pictures");
        for (int i = all.size() - 1; i >= 0; i--) {
            JsonObject pic = all.get(i).getAsJsonObject();
            String type = str(pic, "bstype");
            if (!str(pic, "userid").equals(userId) || (!types.isEmpty() && !types.contains(type))
                    || (!imgType.isEmpty() && !imgType.equals(str(pic, "imgType")))) {
                continue;
            }
            JsonObject group = groups.get(type);
            if (group == null) {
                group = new JsonObject();
                group.addProperty("userid", userId);
                group.addProperty("belongs", type);
                for (String key : new String[]{"belongsid", "description", "latitude", "longitude", "isLocked"}) {
                    group.addProperty(key, str(pic, key));
                }
                group.add("pics", new JsonArray());
                groups.put(type, group);
            }
            JsonObject item = new JsonObject();
            item.addProperty("pid", str(pic, "pid"));
            item.addProperty("purl", str(pic, "purl"));
            group.getAsJsonArray("pics").add(item);
        }
        JsonArray items = new JsonArray();
        groups.values().forEach(items::add);
        JsonObject out = new JsonObject();
        out.add("items", items);
        return Reply.ok(out);
    }

    /** A new session: token, timeout and the customer record, as p102 and p103 answer. */
    private JsonObject session(JsonObject user) {
        JsonObject out = new JsonObject();
        out.addProperty("token", mData.login(user));
        out.addProperty("timeout", mData.mSeed.get("tokenTimeout").getAsString());
        out.add("customer", customers(user));
        return out;
    }

    private static JsonArray customers(JsonObject user) {
        JsonArray customers = new JsonArray();
        customers.add(StubData.customer(user));
        return customers;
    }

    private static JsonObject device(String device, String customerId, String phone) {
        JsonObject bound = new JsonObject();
        bound.addProperty("smDid", device);
        bound.addProperty("customerId", customerId);
        bound.addProperty("phone", phone);
        return bound;
    }

    private boolean isWeak(String hash) {
        for (JsonElement weak : mData.array("weakPasswords")) {
            if (StubWire.md5Hex(weak.getAsString()).equalsIgnoreCase(hash)) {
                return true;
            }
        }
        return false;
    }

    private static boolean samePassword(JsonObject user, String hash) {
        return hash != null && str(user, "password").equalsIgnoreCase(hash);
    }

    private static boolean isMobile(String s) {
        return s != null && s.matches("1\\d{10}");
    }

    private static boolean isHash(String s) {
        return s != null && s.matches("[0-9a-fA-F]{32}");
    }

    static String str(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() && o.get(key).isJsonPrimitive() ? o.get(key).getAsString() : "";
    }

    static String orElse(String value, String other) {
        return value == null || value.isEmpty() ? other : value;
    }
}
