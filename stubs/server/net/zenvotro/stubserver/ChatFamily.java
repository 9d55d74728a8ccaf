/*
 * Stand-in for the app's backend (stubs/server): the chat contacts family. Friend changes since a time
 * (1107: new, updated and deleted friends of a chat account, and the time to ask from next), one
 * account's profile (1108), and the chat account behind a dealer (p399 poiInfoBycustDealderId) or
 * behind a chat id (p399 poiInfoBycustId, getCustomerIdAndOrgIdByAccid with its dealer). Chat accounts and friendships come from data.json
 * ("chatAccounts", "chatFriends": a friendship holds for both sides, "deleted" the time it ended).
 */
package net.zenvotro.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import net.zenvotro.stubserver.StubServer.Reply;
import net.zenvotro.stubserver.StubServer.Request;

import static net.zenvotro.stubserver.AccountFamily.orElse;
import static net.zenvotro.stubserver.AccountFamily.str;
import static net.zenvotro.stubserver.ContentFamily.now;
import static net.zenvotro.stubserver.ContentFamily.time;

public class ChatFamily implements StubFamily {
    private StubData mData;

    @Override
    public void register(StubServer server, StubData data) {
        mData = data;
        server.on(1107, this::friendChanges);
        server.on(1108, this::account);
        server.onDataSrc("poiInfoBycustDealderId", this::dealerAccount);
        server.onDataSrc("poiInfoBycustId", this::chatIdAccount);
        server.onDataSrc("getCustomerIdAndOrgIdByAccid", this::accidAccount);
    }

    /**
     * 1107: with no splitTime every current friend is new; else friends made after it are new, ended
     * after it deleted, and older friends whose profile changed after it updated.
     */
    private Reply friendChanges(Request req) {
        String accid = orElse(req.str("accid"), "");
        if (mData.find("chatAccounts", "accid", accid) == null) {
            return Reply.error(110701);
        }
        long since = time(orElse(req.str("splitTime"), ""));
        JsonArray added = new JsonArray();
        JsonArray updated = new JsonArray();
        JsonArray deleted = new JsonArray();
        for (JsonElement e : mData.array("chatFriends")) {
            JsonObject f = e.getAsJsonObject();
            String other = accid.equals(str(f, "accid")) ? str(f, "friend") : accid.equals(str(f, "friend")) ? str(f, "accid") : null;
            JsonObject friend = other == null ? null : mData.find("chatAccounts", "accid", other);
            if (friend == null) {
                continue;
            }
            long ended = time(str(f, "deleted"));
            if (ended > 0) {
                if (since > 0 && ended > since && time(str(f, "time")) <= since) {
                    deleted.add(user(friend));
                }
            } else if (time(str(f, "time")) > since) {
                added.add(user(friend));
            } else if (time(str(friend, "updated")) > since) {
                updated.add(user(friend));
            }
        }
        JsonObject out = new JsonObject();
        out.addProperty("splitTime", now());
        out.add("newFriends", added);
        out.add("updateFriends", updated);
        out.add("deleteFriends", deleted);
        return Reply.ok(out);
    }

    /** 1108: the account's profile under "info". */
    private Reply account(Request req) {
        JsonObject a = mData.find("chatAccounts", "accid", orElse(req.str("accid"), ""));
        if (a == null) {
            return Reply.error(110801);
        }
        JsonObject out = new JsonObject();
        out.add("info", user(a));
        return Reply.ok(out);
    }

    /** poiInfoBycustDealderId: the chat account of the dealer (dealerId); type "saler" asks for its salesperson instead. */
    private Reply dealerAccount(Request req) {
        String role = "saler".equals(req.str("type")) ? "sr" : "dealer";
        JsonArray list = new JsonArray();
        for (JsonElement e : mData.array("chatAccounts")) {
            JsonObject a = e.getAsJsonObject();
            if (role.equals(str(a, "role")) && (str(a, "dealerId").equals(req.str("dealerId"))
                    || ("sr".equals(role) && str(a, "customerId").equals(req.str("dealerId"))))) {
                list.add(poi(a));
            }
        }
        return poiReply("poiInfoBycustDealderId", list);
    }

    /** poiInfoBycustId: the account behind the chat id (customer_id). */
    private Reply chatIdAccount(Request req) {
        JsonObject a = mData.find("chatAccounts", "accid", orElse(req.str("customer_id"), ""));
        JsonArray list = new JsonArray();
        if (a != null) {
            list.add(poi(a));
        }
        return poiReply("poiInfoBycustId", list);
    }

    /** getCustomerIdAndOrgIdByAccid: the account behind the chat id (yxAccid), a dealer's with its dealer as orgId. */
    private Reply accidAccount(Request req) {
        JsonObject a = mData.find("chatAccounts", "accid", orElse(req.str("yxAccid"), ""));
        JsonArray list = new JsonArray();
        if (a != null) {
            JsonObject poi = poi(a);
            poi.addProperty("orgId", str(a, "dealerId"));
            list.add(poi);
        }
        return poiReply("getCustomerIdAndOrgIdByAccid", list);
    }

    /** An empty list when there is no such account: the app then says the dealer can't chat. */
    private static Reply poiReply(String name, JsonArray list) {
        JsonObject out = new JsonObject();
        out.addProperty("datasrc", name);
        out.add("list", list);
        return Reply.ok(out);
    }

    private static JsonObject poi(JsonObject a) {
        JsonObject out = new JsonObject();
        out.addProperty("customerId", str(a, "customerId"));
        out.addProperty("hxId", str(a, "accid"));
        out.addProperty("mobile", str(a, "mobile"));
        out.addProperty("nickName", str(a, "nickName"));
        out.addProperty("storeName", str(a, "storeName"));
        return out;
    }

    /** A chat account as the contact list reads it; ext carries the role. */
    private static JsonObject user(JsonObject a) {
        JsonObject ext = new JsonObject();
        ext.addProperty("role", str(a, "role"));
        JsonObject out = new JsonObject();
        out.addProperty("userAccid", str(a, "accid"));
        out.addProperty("nickName", str(a, "nickName"));
        out.addProperty("mobile", str(a, "mobile"));
        out.addProperty("avatarUrl", str(a, "avatarUrl"));
        out.addProperty("ext", ext.toString());
        return out;
    }
}
