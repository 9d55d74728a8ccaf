/*
 * Stand-in for the app's backend (stubs/server): the wallet pages that 我的 opens in a web view, plain
 * HTML for the user the query names (userid): the coupons of the shop's wallet (ShopData), the points
 * and prizes of data.json's "wallet" (prizes also those won by scanning, ShopData's scans) and its
 * payments. An unknown user or method gets no page (404).
 */
package net.zenvotro.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static net.zenvotro.stubserver.AccountFamily.str;

public class WalletFamily implements StubFamily {
    private StubData mData;
    private ShopData mShop;

    @Override
    public void register(StubServer server, StubData data) {
        mData = data;
        mShop = ShopData.of(data);
        server.onPage("/crm/winretaildealer/myCash.do", q -> "mainMyCoupon".equals(q.get("method")) ? coupons(q.get("userid")) : null);
        server.onPage("/crm/ejoy365s/myPoint.do", q -> "listRetail".equals(q.get("method")) ? points(q.get("userid")) : null);
        server.onPage("/crm/crmShakeNewWinningDetailAction.do", q -> "myPrize".equals(q.get("method")) ? prizes(q.get("userid")) : null);
        server.onPage("/act/page/hdh/h5/index", q -> payments(q.get("userid")));
    }

    private String coupons(String userId) {
        if (mData.find("users", "customerId", String.valueOf(userId)) == null) {
            return null;
        }
        List<String[]> rows = new ArrayList<>();
        for (Map.Entry<String, Integer> e : mShop.wallet(userId).entrySet()) {
            JsonObject c = mShop.coupon(e.getKey());
            if (c != null && e.getValue() > 0) {
                rows.add(new String[]{str(c, "title"), str(c, "desc"), str(c, "startdate") + " ~ " + str(c, "enddate"),
                        e.getValue() + "张"});
            }
        }
        return page("我的优惠券", new String[]{"优惠券", "说明", "有效期", "数量"}, rows);
    }

    private String points(String userId) {
        JsonObject wallet = wallet(userId);
        if (wallet == null) {
            return null;
        }
        List<String[]> rows = new ArrayList<>();
        int total = 0;
        for (JsonObject p : list(wallet, "points")) {
            total += Integer.parseInt(str(p, "points"));
            rows.add(new String[]{str(p, "time"), str(p, "desc"), str(p, "points")});
        }
        return page("惠币：" + total, new String[]{"时间", "说明", "惠币"}, rows);
    }

    private String prizes(String userId) {
        JsonObject wallet = wallet(userId);
        if (wallet == null) {
            return null;
        }
        List<String[]> rows = new ArrayList<>();
        for (JsonElement e : mShop.mScans) {
            JsonObject s = e.getAsJsonObject();
            if (str(s, "customerId").equals(userId)) {
                JsonObject coupon = mShop.coupon(str(s, "couponId"));
                rows.add(new String[]{str(s, "time"), coupon == null ? "红包" : str(coupon, "title"), str(s, "amount")});
            }
        }
        for (JsonObject p : list(wallet, "prizes")) {
            rows.add(new String[]{str(p, "time"), str(p, "name"), str(p, "amount")});
        }
        return page("我的中奖", new String[]{"时间", "奖品", "金额"}, rows);
    }

    private String payments(String userId) {
        JsonObject wallet = wallet(userId);
        if (wallet == null) {
            return null;
        }
        List<String[]> rows = new ArrayList<>();
        for (JsonObject p : list(wallet, "payments")) {
            rows.add(new String[]{str(p, "time"), str(p, "orderNo"), str(p, "amount"), str(p, "status")});
        }
        return page("我的支付", new String[]{"时间", "订单号", "金额", "状态"}, rows);
    }

    /** data.json's "wallet" of the user (empty when it has none), or null for an unknown user. */
    private JsonObject wallet(String userId) {
        if (mData.find("users", "customerId", String.valueOf(userId)) == null) {
            return null;
        }
        JsonObject all = mData.mSeed.has("wallet") ? mData.mSeed.getAsJsonObject("wallet") : new JsonObject();
        return all.has(userId) ? all.getAsJsonObject(userId) : new JsonObject();
    }

    private static List<JsonObject> list(JsonObject wallet, String key) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : wallet.has(key) ? wallet.getAsJsonArray(key) : new JsonArray()) {
            list.add(e.getAsJsonObject());
        }
        return list;
    }

    private static String page(String title, String[] head, List<String[]> rows) {
        StringBuilder sb = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>")
                .append(esc(title)).append("</title></head><body><h3>").append(esc(title)).append("</h3>");
        if (rows.isEmpty()) {
            return sb.append("<p>暂无记录</p></body></html>").toString();
        }
        sb.append("<table><tr>");
        for (String h : head) {
            sb.append("<th>").append(esc(h)).append("</th>");
        }
        sb.append("</tr>");
        for (String[] row : rows) {
            sb.append("<tr>");
            for (String cell : row) {
                sb.append("<td>").append(esc(cell)).append("</td>");
            }
            sb.append("</tr>");
        }
        return sb.append("</table></body></html>").toString();
    }

    private static String esc(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }
}
