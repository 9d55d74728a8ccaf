/*
 * Stand-in for the app's backend (stubs/server): the shop's order family. The cart (704: opType 0 list,
 * 1 add or set a line's count, 2 delete lines, 3 clear; isShow "2" answers the counts only), settling
 * the chosen lines (106), delivery addresses (111 list, 152 opType 1 add or update, 2 delete, 3 make
 * default; kept in the user record's "addresses"), usable coupons (763, with the page that checks a
 * choice of them: files/js/couponcheck.html), submitting (709: one order
 * per dealer from the settled cart lines, with its coupon and pay mode; the lines leave the cart and
 * the stock), orders by status and one order's detail (731; "reviewed" "1" once the shop's review of
 * it is kept), order operations (762) that move the
 * status by the app's codes (1 unconfirmed, 2 cancelled, 6 confirmed, 7 received, 11 closed, 12 passed
 * to a salesperson, 82 waiting for online payment), the pay order string of an online order (661 /
 * 668), its pay types (663), choosing a pay type before paying (670) and the dealer notice (769).
 * Nothing is ever paid here: payment stand-ins answer unpaid, so online orders stay at 82. The seed's
 * orders (data.json "orders") are made at the start as a submitted one is, then given their number,
 * times and status (6 with an arrival date: shipped).
 */
package net.zenvotro.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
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

public class OrderFamily implements StubFamily {
    /** The statuses the order counts (p731 isTotal) are given for: all, unconfirmed, confirmed, received, unpaid. */
    private static final int[] COUNTED = {0, 1, 6, 7, 82};

    private StubData mData;
    private ShopData mShop;

    @Override
    public void register(StubServer server, StubData data) {
        mData = data;
        mShop = ShopData.of(data);
        server.on(704, this::cart);
        server.on(106, this::settle);
        server.on(111, this::addresses);
        server.on(152, this::address);
        server.on(763, this::usableCoupons);
        server.on(709, this::submit);
        server.on(731, this::orders);
        server.on(762, this::operate);
        server.on(661, this::payOrder);
        server.on(668, this::payOrder);
        server.on(663, this::payTypes);
        server.on(670, this::choosePayType);
        server.on(769, this::notice);
        seedOrders();
    }

    /** The seed's orders: the customer's lines of one dealer (prodId -> count) to the default address. */
    private void seedOrders() {
        for (JsonElement e : ShopData.array(mData.mSeed, "orders")) {
            JsonObject seed = e.getAsJsonObject();
            JsonObject user = mData.find("users", "customerId", str(seed, "customerId"));
            List<JsonObject> lines = new ArrayList<>();
            for (Map.Entry<String, JsonElement> l : seed.getAsJsonObject("lines").entrySet()) {
                JsonObject line = new JsonObject();
                line.addProperty("prodId", l.getKey());
                line.addProperty("prodNum", l.getValue().getAsInt());
                lines.add(line);
            }
            JsonObject order = newOrder(user, defaultAddress(user), str(seed, "dealerId"), lines, null, null);
            JsonObject dealer = mShop.dealer(str(seed, "dealerId"));
            order.addProperty("orderNo", str(seed, "orderNo"));
            order.addProperty("soid", str(seed, "orderNo"));
            order.addProperty("createtime", ShopData.time(str(seed, "createtime")));
            order.addProperty("updated", String.valueOf(ShopData.time(str(seed, "arrivalDate"))));
            order.addProperty("status", seed.get("status").getAsInt());
            order.addProperty("deliverDate", str(seed, "deliverDate"));
            order.addProperty("arrivalDate", String.valueOf(ShopData.time(str(seed, "arrivalDate"))));
            order.addProperty("deliverMan", str(dealer, "contact"));
            order.addProperty("deliverMobile", str(dealer, "number"));
        }
    }

    // ---- cart ----

    private Reply cart(Request req) {
        JsonObject user = mShop.user(req);
        if (user == null) {
            return Reply.error(100001);
        }
        String customerId = str(user, "customerId");
        JsonArray cart = mShop.cart(customerId);
        int op = number(req.str("opType"), 0);
        JsonArray touched = new JsonArray();
        if (op == 1) {
            // every line is checked before any changes, so a refused request leaves the cart as it was
            List<Object[]> plan = new ArrayList<>();
            for (JsonElement e : ShopData.array(req.json, "prodInfos")) {
                JsonObject info = e.getAsJsonObject();
                JsonObject line = line(customerId, info);
                JsonObject p = mShop.product(line == null ? str(info, "prodId") : str(line, "prodId"));
                if (p == null) {
                    return Reply.error(70404);
                }
                String dealerId = str(info, "dealerId");
                if (dealerId.isEmpty()) {
                    JsonObject chosen = mShop.chooseOffer(p, user);
                    dealerId = line != null ? str(line, "dealerId") : chosen == null ? "" : str(chosen, "dealerId");
                }
                JsonObject offer = ShopData.offer(p, dealerId);
                if (offer == null) {
                    return Reply.error(70401);
                }
                int n = number(str(info, "prodNum"), 0);
                int max = offer.get("maxOrderQuantity").getAsInt();
                if (max > 0 && n > max) {
                    return Reply.error(70402);
                }
                if (n > ShopData.stock(offer)) {
                    return Reply.error(70403);
                }
                plan.add(new Object[]{line, p, dealerId, n});
            }
            for (Object[] step : plan) {
                JsonObject line = (JsonObject) step[0];
                int n = (Integer) step[3];
                if (line == null) {
                    line = lineOf(customerId, str((JsonObject) step[1], "prodId"), (String) step[2]);
                }
                if (n <= 0) {
                    if (line != null) {
                        cart.remove(line);
                    }
                    continue;
                }
                if (line == null) {
                    line = new JsonObject();
                    line.addProperty("carId", mShop.nextId("CAR"));
                    line.addProperty("prodId", str((JsonObject) step[1], "prodId"));
                    cart.add(line);
                }
                line.addProperty("dealerId", (String) step[2]);
                line.addProperty("prodNum", n);
                touched.add(mShop.prodInfo(str(line, "carId"), str(line, "prodId"), str(line, "dealerId"), n));
            }
        } else if (op == 2) {
            for (JsonElement e : ShopData.array(req.json, "prodInfos")) {
                JsonObject line = line(customerId, e.getAsJsonObject());
                if (line != null) {
                    cart.remove(line);
                }
            }
        } else if (op == 3) {
            mShop.mCarts.put(customerId, new JsonArray());
        }
        JsonObject out = cartReply(customerId, !"2".equals(req.str("isShow")));
        out.add("prodInfos", touched);
        return Reply.ok(out);
    }

    /** The cart line a request names: by its carId, else by product and dealer (any dealer when none is named). */
    private JsonObject line(String customerId, JsonObject info) {
        JsonObject line = mShop.cartLine(customerId, str(info, "carId"));
        if (line == null) {
            line = lineOf(customerId, str(info, "prodId"), str(info, "dealerId"));
        }
        return line;
    }

    private JsonObject lineOf(String customerId, String prodId, String dealerId) {
        for (JsonElement e : mShop.cart(customerId)) {
            JsonObject line = e.getAsJsonObject();
            if (str(line, "prodId").equals(prodId) && (dealerId.isEmpty() || str(line, "dealerId").equals(dealerId))) {
                return line;
            }
        }
        return null;
    }

    /**
     * The cart: kinds (prodcatnum), pieces (totalprodnum) and the sum of the lines in stock (totalPrice);
     * with full, the lines grouped by dealer and up to four best sellers of those dealers not in the cart.
     */
    private JsonObject cartReply(String customerId, boolean full) {
        Map<String, JsonArray> groups = new LinkedHashMap<>();
        BigDecimal total = BigDecimal.ZERO;
        BigDecimal missing = BigDecimal.ZERO;
        Map<String, BigDecimal> perDealer = new LinkedHashMap<>();
        int pieces = 0;
        JsonArray cart = mShop.cart(customerId);
        for (JsonElement e : cart) {
            JsonObject line = e.getAsJsonObject();
            int n = line.get("prodNum").getAsInt();
            JsonObject info = mShop.prodInfo(str(line, "carId"), str(line, "prodId"), str(line, "dealerId"), n);
            groups.computeIfAbsent(str(line, "dealerId"), k -> new JsonArray()).add(info);
            pieces += n;
            if (!"-1".equals(str(info, "stockStatus"))) {
                total = total.add(money(str(info, "tPrice")));
                perDealer.merge(str(line, "dealerId"), money(str(info, "tPrice")), BigDecimal::add);
            }
        }
        for (Map.Entry<String, BigDecimal> e : perDealer.entrySet()) {
            BigDecimal gap = money(str(mShop.dealer(e.getKey()), "minOrderAmount")).subtract(e.getValue());
            missing = gap.signum() > 0 ? missing.add(gap) : missing;
        }
        JsonObject out = new JsonObject();
        out.addProperty("prodcatnum", String.valueOf(cart.size()));
        out.addProperty("totalprodnum", String.valueOf(pieces));
        out.addProperty("totalPrice", fmt(total));
        out.addProperty("rePrice", fmt(missing));
        out.addProperty("selectPromNum", "0");
        if (full) {
            JsonArray byDealers = new JsonArray();
            JsonArray recommended = new JsonArray();
            for (Map.Entry<String, JsonArray> g : groups.entrySet()) {
                JsonObject group = ShopData.dealerInfo(mShop.dealer(g.getKey()));
                group.add("prodInfos", g.getValue());
                byDealers.add(group);
                List<JsonObject> sold = new ArrayList<>();
                for (JsonObject p : mShop.all("products")) {
                    JsonObject offer = ShopData.offer(p, g.getKey());
                    if (offer != null && ShopData.stock(offer) > 0 && lineOf(customerId, str(p, "prodId"), "") == null) {
                        sold.add(p);
                    }
                }
                sold.sort((a, b) -> b.get("sales").getAsInt() - a.get("sales").getAsInt());
                for (JsonObject p : sold) {
                    if (recommended.size() < 4) {
                        JsonObject offer = ShopData.offer(p, g.getKey());
                        recommended.add(mShop.prodInfo("", str(p, "prodId"), g.getKey(), offer.get("minOrderQuantity").getAsInt()));
                    }
                }
            }
            out.add("prodInfosByDealers", byDealers);
            out.add("recProdInfos", recommended);
        }
        return out;
    }

    /** p106: settles the chosen lines (carList {carId, prodNum}) and answers them with their dealers, prices and pay types. */
    private Reply settle(Request req) {
        JsonObject user = mShop.user(req);
        if (user == null) {
            return Reply.error(100001);
        }
        String customerId = str(user, "customerId");
        JsonArray chosen = ShopData.array(req.json, "carList");
        if (chosen.size() == 0) {
            // the older form names product codes ("A,B,")
            for (String code : orElse(req.str("prodIds"), "").split(",")) {
                for (JsonElement e : mShop.cart(customerId)) {
                    JsonObject p = mShop.product(str(e.getAsJsonObject(), "prodId"));
                    if (!code.trim().isEmpty() && str(p, "prodCode").equals(code.trim())) {
                        JsonObject c = new JsonObject();
                        c.addProperty("carId", str(e.getAsJsonObject(), "carId"));
                        chosen.add(c);
                    }
                }
            }
        }
        List<JsonObject> lines = new ArrayList<>();
        for (JsonElement e : chosen) {
            JsonObject line = mShop.cartLine(customerId, str(e.getAsJsonObject(), "carId"));
            if (line == null) {
                return Reply.error(10601);
            }
            int n = number(str(e.getAsJsonObject(), "prodNum"), line.get("prodNum").getAsInt());
            JsonObject offer = ShopData.offer(mShop.product(str(line, "prodId")), str(line, "dealerId"));
            if (offer == null || ShopData.stock(offer) < n) {
                return Reply.error(10602);
            }
            lines.add(line);
        }
        if (lines.isEmpty()) {
            return Reply.error(10601);
        }
        BigDecimal total = BigDecimal.ZERO;
        boolean online = true;
        JsonArray products = new JsonArray();
        JsonArray dealers = new JsonArray();
        for (int i = 0; i < lines.size(); i++) {
            JsonObject line = lines.get(i);
            line.addProperty("prodNum", number(str(chosen.get(i).getAsJsonObject(), "prodNum"), line.get("prodNum").getAsInt()));
            JsonObject info = mShop.prodInfo(str(line, "carId"), str(line, "prodId"), str(line, "dealerId"), line.get("prodNum").getAsInt());
            JsonObject dealer = mShop.dealer(str(line, "dealerId"));
            products.add(info);
            dealers.add(ShopData.dealerInfo(dealer));
            total = total.add(money(str(info, "tPrice")));
            online &= "1".equals(str(dealer, "isOnline"));
        }
        JsonObject payTypes = mData.mSeed.getAsJsonObject("payTypes").deepCopy();
        if (!online) {
            payTypes.add("quickPay", new JsonArray());
        }
        JsonObject out = new JsonObject();
        out.add("products", products);
        out.add("dealerinfo", dealers);
        out.add("payTypes", payTypes);
        out.addProperty("totalProdPrice", fmt(total));
        out.addProperty("shipPrice", "0.00");
        out.addProperty("totalPrice", fmt(total));
        out.addProperty("orderTotalPrice", fmt(total));
        out.addProperty("orderTotalPoint", "0");
        JsonObject address = defaultAddress(user);
        if (address != null) {
            out.add("addressBook", address.deepCopy());
        }
        return Reply.ok(out);
    }

    // ---- addresses ----

    private static JsonArray addressBook(JsonObject user) {
        if (!user.has("addresses") || !user.get("addresses").isJsonArray()) {
            user.add("addresses", new JsonArray());
        }
        return user.getAsJsonArray("addresses");
    }

    private static boolean isDefault(JsonObject address) {
        return "true".equals(str(address, "default"));
    }

    private static JsonObject defaultAddress(JsonObject user) {
        JsonObject first = null;
        for (JsonElement e : addressBook(user)) {
            first = first == null ? e.getAsJsonObject() : first;
            if (isDefault(e.getAsJsonObject())) {
                return e.getAsJsonObject();
            }
        }
        return first;
    }

    private static JsonObject address(JsonObject user, String addressId) {
        for (JsonElement e : addressBook(user)) {
            if (str(e.getAsJsonObject(), "addressId").equals(addressId)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** p111: the shop's delivery addresses, the default one first. */
    private Reply addresses(Request req) {
        JsonObject user = mShop.user(req);
        if (user == null) {
            return Reply.error(100001);
        }
        JsonArray list = new JsonArray();
        JsonObject dft = defaultAddress(user);
        if (dft != null) {
            list.add(dft.deepCopy());
        }
        for (JsonElement e : addressBook(user)) {
            if (e.getAsJsonObject() != dft) {
                list.add(e.deepCopy());
            }
        }
        JsonObject out = new JsonObject();
        out.add("addresses", list);
        return Reply.ok(out);
    }

    /** p152: opType 1 adds (addressId "0" or none) or updates, 2 deletes, 3 makes an address the default. */
    private Reply address(Request req) {
        JsonObject user = mShop.user(req);
        if (user == null) {
            return Reply.error(100001);
        }
        JsonArray book = addressBook(user);
        String op = orElse(req.str("opType"), "");
        String id = orElse(req.str("addressId"), "");
        boolean isNew = id.isEmpty() || "0".equals(id) || "null".equals(id);
        JsonObject address = isNew ? null : address(user, id);
        if (!("1".equals(op) && isNew) && address == null) {
            return Reply.error(15201);
        }
        if ("1".equals(op)) {
            String region = orElse(req.str("regionCode"), isNew ? "" : str(address, "regionCode"));
            if (orElse(req.str("name"), "").isEmpty() || orElse(req.str("mobile"), "").isEmpty()
                    || orElse(req.str("address1"), "").isEmpty() || mData.find("areas", "regionCode", region) == null) {
                return Reply.error(15202);
            }
            if (isNew) {
                address = new JsonObject();
                address.addProperty("addressId", mShop.nextId("A"));
                address.addProperty("customerId", str(user, "customerId"));
                address.addProperty("default", book.size() == 0 ? "true" : "false");
                book.add(address);
            }
            address.addProperty("firstName", req.str("name"));
            address.addProperty("name", req.str("name"));
            address.addProperty("mobile", req.str("mobile"));
            address.addProperty("phone", orElse(req.str("phone"), ""));
            address.addProperty("address1", req.str("address1"));
            address.addProperty("address2", regionText(region));
            address.addProperty("regionCode", region);
            address.addProperty("zip", orElse(req.str("zip"), ""));
            address.addProperty("latitude", orElse(req.str("lat"), str(address, "latitude")));
            address.addProperty("longitude", orElse(req.str("lon"), str(address, "longitude")));
        } else if ("2".equals(op)) {
            book.remove(address);
            if (isDefault(address) && book.size() > 0) {
                book.get(0).getAsJsonObject().addProperty("default", "true");
            }
        } else if ("3".equals(op)) {
            for (JsonElement e : book) {
                e.getAsJsonObject().addProperty("default", e.getAsJsonObject() == address ? "true" : "false");
            }
        } else {
            return Reply.error(15202);
        }
        JsonObject out = new JsonObject();
        out.addProperty("addressId", str(address, "addressId"));
        return Reply.ok(out);
    }

    /** The names of the region and the areas it lies in, province first ("北京市北京市朝阳区"). */
    private String regionText(String code) {
        StringBuilder text = new StringBuilder();
        for (JsonObject a = mData.find("areas", "regionCode", code); a != null; a = mData.find("areas", "regionCode", str(a, "p"))) {
            text.insert(0, str(a, "name"));
            if (str(a, "p").isEmpty()) {
                break;
            }
        }
        return text.toString();
    }

    // ---- coupons of an order ----

    /** The cart lines named by a carList, as {prodId, prodNum} of the dealer; unknown lines are left out. */
    private List<JsonObject> chosenLines(String customerId, JsonArray carList, String dealerId) {
        List<JsonObject> lines = new ArrayList<>();
        for (JsonElement e : carList) {
            JsonObject line = mShop.cartLine(customerId, str(e.getAsJsonObject(), "carId"));
            if (line != null && (dealerId == null || str(line, "dealerId").equals(dealerId))) {
                JsonObject l = line.deepCopy();
                l.addProperty("prodNum", number(str(e.getAsJsonObject(), "prodNum"), line.get("prodNum").getAsInt()));
                lines.add(l);
            }
        }
        return lines;
    }

    /** p763: the coupons the shop holds that the dealer's chosen lines meet; the one worth most comes selected. */
    private Reply usableCoupons(Request req) {
        JsonObject user = mShop.user(req);
        if (user == null) {
            return Reply.error(100001);
        }
        String customerId = str(user, "customerId");
        String dealerId = orElse(req.str("dealerid"), "");
        List<JsonObject> lines = chosenLines(customerId, ShopData.array(req.json, "carList"), dealerId);
        JsonArray records = new JsonArray();
        JsonObject best = null;
        for (Map.Entry<String, Integer> e : mShop.wallet(customerId).entrySet()) {
            JsonObject c = mShop.coupon(e.getKey());
            if (mShop.usable(customerId, c, dealerId, lines)) {
                JsonObject dealer = mShop.dealer(str(c, "dealerId"));
                JsonObject r = new JsonObject();
                r.addProperty("id", str(c, "id"));
                r.addProperty("type", 1);
                r.addProperty("couponType", 1);
                r.addProperty("title", str(c, "title"));
                r.addProperty("desc", str(c, "desc"));
                r.addProperty("detail", str(c, "detail"));
                r.addProperty("reducePrice", money(str(c, "reducePrice")).doubleValue());
                r.addProperty("addPrice", 0);
                r.addProperty("discount", str(c, "reducePrice"));
                r.addProperty("conditionAmount", str(c, "conditionAmount"));
                r.addProperty("startdate", str(c, "startdate"));
                r.addProperty("enddate", str(c, "enddate"));
                r.addProperty("useScope", str(c, "useScope"));
                r.addProperty("statType", number(str(c, "statType"), 2));
                r.addProperty("dealerId", str(c, "dealerId"));
                r.addProperty("sponsor", dealer == null ? "3" : "2");
                r.addProperty("poiName", dealer == null ? "" : str(dealer, "name"));
                r.addProperty("sponsorName", dealer == null ? "平台" : str(dealer, "name"));
                JsonObject brand = mShop.brand(str(c, "brandCode"));
                r.addProperty("brandName", brand == null ? "" : str(brand, "brandName"));
                r.addProperty("number", String.valueOf(e.getValue()));
                r.addProperty("selected", 0);
                records.add(r);
                if (best == null || money(str(c, "reducePrice")).compareTo(money(str(best, "discount"))) > 0) {
                    best = r;
                }
            }
        }
        if (best != null) {
            best.addProperty("selected", 1);
        }
        JsonObject out = new JsonObject();
        out.add("records", records);
        // the chooser checks the chosen coupons against the order in this page (stubs/server/files/js)
        out.addProperty("js", "{host}/js/couponcheck.html");
        return Reply.ok(out);
    }

    // ---- orders ----

    /**
     * p709: one order per dealer from the chosen cart lines (carList), with each dealer's pay mode
     * (dealerList payinfo: 1 on delivery, 10 / 14 online) and coupon (couponList). Refused when a line isn't
     * in the cart (70901), the address isn't the shop's (70902), a coupon can't be used (70903), stock is
     * short (70904), or a dealer's conditions aren't met (70906 with errorInfo per dealer).
     */
    private Reply submit(Request req) {
        JsonObject user = mShop.user(req);
        if (user == null) {
            return Reply.error(100001);
        }
        String customerId = str(user, "customerId");
        JsonArray carList = ShopData.array(req.json, "carList");
        if (carList.size() == 0) {
            return Reply.error(70901);
        }
        Map<String, List<JsonObject>> byDealer = new LinkedHashMap<>();
        for (JsonElement e : carList) {
            JsonObject line = mShop.cartLine(customerId, str(e.getAsJsonObject(), "carId"));
            if (line == null) {
                return Reply.error(70901);
            }
            JsonObject l = line.deepCopy();
            l.addProperty("prodNum", number(str(e.getAsJsonObject(), "prodNum"), line.get("prodNum").getAsInt()));
            byDealer.computeIfAbsent(str(line, "dealerId"), k -> new ArrayList<>()).add(l);
        }
        JsonObject address = address(user, orElse(req.str("addressId"), ""));
        if (address == null) {
            return Reply.error(70902);
        }
        Map<String, JsonObject> dealerChoices = new LinkedHashMap<>();
        for (JsonElement e : ShopData.array(req.json, "dealerList")) {
            dealerChoices.put(str(e.getAsJsonObject(), "dealerid"), e.getAsJsonObject());
        }
        Map<String, JsonObject> coupons = new LinkedHashMap<>();
        for (JsonElement e : ShopData.array(req.json, "couponList")) {
            String dealerId = str(e.getAsJsonObject(), "dealerId");
            JsonObject c = mShop.coupon(str(e.getAsJsonObject(), "couponId"));
            if (!byDealer.containsKey(dealerId) || coupons.containsKey(dealerId) || !mShop.usable(customerId, c, dealerId, byDealer.get(dealerId))) {
                return Reply.error(70903);
            }
            coupons.put(dealerId, c);
        }
        JsonArray errors = new JsonArray();
        for (Map.Entry<String, List<JsonObject>> g : byDealer.entrySet()) {
            JsonObject dealer = mShop.dealer(g.getKey());
            BigDecimal sum = BigDecimal.ZERO;
            for (JsonObject l : g.getValue()) {
                JsonObject offer = ShopData.offer(mShop.product(str(l, "prodId")), g.getKey());
                if (offer == null) {
                    return Reply.error(70905);
                }
                if (ShopData.stock(offer) < l.get("prodNum").getAsInt()) {
                    return Reply.error(70904);
                }
                sum = sum.add(money(str(offer, "price")).multiply(BigDecimal.valueOf(l.get("prodNum").getAsInt())));
            }
            if (sum.compareTo(money(str(dealer, "minOrderAmount"))) < 0) {
                errors.add(errorInfo(g.getKey(), "未达到起送金额" + str(dealer, "minOrderAmount") + "元"));
            }
            String pay = payMode(dealerChoices.get(g.getKey()));
            if (!"1".equals(pay) && !"1".equals(str(dealer, "isOnline"))) {
                errors.add(errorInfo(g.getKey(), "该经销商不支持在线支付"));
            }
        }
        if (errors.size() > 0) {
            JsonObject out = new JsonObject();
            out.add("errorInfo", errors);
            out.addProperty("result", "0");
            return new Reply(70906, out.toString(), null);
        }
        List<String> orderNos = new ArrayList<>();
        BigDecimal cost = BigDecimal.ZERO, payable = BigDecimal.ZERO, discount = BigDecimal.ZERO;
        String firstName = "";
        int pieces = 0;
        for (Map.Entry<String, List<JsonObject>> g : byDealer.entrySet()) {
            JsonObject order = newOrder(user, address, g.getKey(), g.getValue(), dealerChoices.get(g.getKey()), coupons.get(g.getKey()));
            orderNos.add(str(order, "orderNo"));
            cost = cost.add(money(str(order, "totalprice")));
            payable = payable.add(money(str(order, "othertotalprice")));
            discount = discount.add(money(str(order, "discount18")));
            firstName = firstName.isEmpty() ? order.getAsJsonArray("products").get(0).getAsJsonObject().get("name").getAsString() : firstName;
            for (JsonObject l : g.getValue()) {
                pieces += l.get("prodNum").getAsInt();
                mShop.cart(customerId).remove(mShop.cartLine(customerId, str(l, "carId")));
            }
        }
        JsonObject out = new JsonObject();
        out.addProperty("orderNo", String.join(",", orderNos));
        JsonArray nos = new JsonArray();
        orderNos.forEach(nos::add);
        out.add("orderNos", nos);
        out.addProperty("orderName", firstName + (pieces > 1 ? "等" + pieces + "件商品" : ""));
        out.addProperty("orderContent", orderNos.size() + "个订单");
        out.addProperty("orderCost", fmt(cost));
        out.addProperty("otherTotal", fmt(payable));
        out.addProperty("discount", fmt(discount));
        out.addProperty("result", "1");
        out.addProperty("resultMsg", "订单提交成功");
        out.addProperty("exceptionOrder", 0);
        out.addProperty("payDiscountType", "0");
        return Reply.ok(out);
    }

    private static String payMode(JsonObject choice) {
        return choice == null ? "1" : orElse(str(choice, "payinfo"), "1");
    }

    private static JsonObject errorInfo(String dealerId, String text) {
        JsonObject e = new JsonObject();
        e.addProperty("orgId", dealerId);
        e.addProperty("errorDesc", text);
        e.addProperty("brandCode", "");
        return e;
    }

    /** A new order of the dealer's lines (its stock goes down, its sales up; the coupon is used), as p731 answers it. */
    private JsonObject newOrder(JsonObject user, JsonObject address, String dealerId, List<JsonObject> lines, JsonObject choice, JsonObject coupon) {
        JsonObject dealer = mShop.dealer(dealerId);
        String pay = payMode(choice);
        long now = System.currentTimeMillis();
        JsonArray products = new JsonArray();
        BigDecimal total = BigDecimal.ZERO;
        for (JsonObject l : lines) {
            JsonObject p = mShop.product(str(l, "prodId"));
            JsonObject offer = ShopData.offer(p, dealerId);
            int n = l.get("prodNum").getAsInt();
            offer.addProperty("stock", ShopData.stock(offer) - n);
            p.addProperty("sales", p.get("sales").getAsInt() + n);
            total = total.add(money(str(offer, "price")).multiply(BigDecimal.valueOf(n)));
            JsonObject item = new JsonObject();
            item.addProperty("sysno", str(p, "prodId"));
            item.addProperty("sysNo", str(p, "prodId"));
            item.addProperty("name", str(p, "prodName"));
            item.addProperty("desc", str(p, "spec"));
            item.addProperty("imageurl", str(p, "image"));
            item.addProperty("number", n);
            item.addProperty("price", money(str(offer, "price")).doubleValue());
            item.addProperty("points", 0);
            item.addProperty("isGift", 0);
            item.addProperty("realDealerId", str(offer, "realDealerId"));
            item.addProperty("sonProd", str(offer, "sonProd"));
            item.add("unitList", ShopData.units(p, offer));
            products.add(item);
        }
        BigDecimal reduce = BigDecimal.ZERO;
        JsonArray coupons = new JsonArray();
        if (coupon != null) {
            reduce = money(str(coupon, "reducePrice"));
            mShop.wallet(str(user, "customerId")).merge(str(coupon, "id"), -1, Integer::sum);
            JsonObject c = new JsonObject();
            c.addProperty("name", str(coupon, "title"));
            c.addProperty("price", str(coupon, "reducePrice"));
            c.addProperty("addPrice", "0");
            coupons.add(c);
        }
        JsonObject member = new JsonObject();
        member.addProperty("dealerId", dealerId);
        member.addProperty("name", str(dealer, "name"));
        member.addProperty("address", str(dealer, "address"));
        member.addProperty("contact", str(dealer, "contact"));
        member.addProperty("number", str(dealer, "number"));
        member.addProperty("latitude", str(dealer, "latitude"));
        member.addProperty("longitude", str(dealer, "longitude"));
        member.addProperty("payMethods", str(dealer, "isOnline"));
        // the shop that ordered (Member731 reads its id from "salerId"), at its delivery address
        JsonObject saler = new JsonObject();
        saler.addProperty("salerId", str(user, "customerId"));
        saler.addProperty("name", str(user, "storeName"));
        saler.addProperty("address", str(address, "address2") + str(address, "address1"));
        saler.addProperty("contact", orElse(str(address, "firstName"), str(user, "nickName")));
        saler.addProperty("number", str(user, "mobile"));
        saler.addProperty("latitude", str(address, "latitude"));
        saler.addProperty("longitude", str(address, "longitude"));
        JsonObject order = new JsonObject();
        String orderNo = mShop.nextId("SO");
        order.addProperty("orderNo", orderNo);
        order.addProperty("soid", orderNo);
        order.addProperty("createtime", now);
        order.addProperty("updated", String.valueOf(now));
        order.addProperty("status", "1".equals(pay) ? 1 : 82);
        order.addProperty("payinfo", pay);
        order.addProperty("onlinePayStatus", 0);
        order.addProperty("totalprice", total.doubleValue());
        order.addProperty("discount18", reduce.doubleValue());
        order.addProperty("payOccurrenceDiscount", 0);
        order.addProperty("othertotalprice", total.subtract(reduce).max(BigDecimal.ZERO).doubleValue());
        order.addProperty("receiveaddress", str(address, "address2") + str(address, "address1"));
        order.addProperty("receiveid", orElse(str(address, "firstName"), str(user, "nickName")));
        order.addProperty("receivephone", str(address, "mobile"));
        order.addProperty("shipinfo", "");
        order.addProperty("remark", choice == null ? "" : str(choice, "remark"));
        order.addProperty("inviter", choice == null ? "" : str(choice, "inviter"));
        order.addProperty("arrivalDate", "");
        order.addProperty("deliverDate", "");
        order.addProperty("deliverMan", "");
        order.addProperty("deliverMobile", "");
        order.addProperty("isDeliverEditable", 0);
        order.addProperty("orderVersion", "1");
        order.addProperty("orderSource", "");
        order.addProperty("orderImage", products.get(0).getAsJsonObject().get("imageurl").getAsString());
        order.addProperty("payMethods", "1".equals(str(dealer, "isOnline")) ? 1 : 0);
        order.addProperty("payDiscountType", 0);
        order.addProperty("reviewStatus", 1);
        order.addProperty("orderForStoreStatus", "0");
        order.add("dealer", member);
        order.add("saler", saler);
        order.add("products", products);
        order.add("coupons", coupons);
        order.addProperty("_customerId", str(user, "customerId"));
        order.addProperty("_dealerId", dealerId);
        if (coupon != null) {
            order.addProperty("_couponId", str(coupon, "id"));
        }
        mShop.mOrders.add(order);
        return order;
    }

    /**
     * p731: the shop's orders of a status (0 all), newest first and paged, or the one order named by
     * orderid; isTotal 1 answers the counts per status instead ("cntnew": those of the last day) and the
     * wallet's counts.
     */
    private Reply orders(Request req) {
        JsonObject user = mShop.user(req);
        if (user == null) {
            return Reply.error(100001);
        }
        String customerId = str(user, "customerId");
        List<JsonObject> mine = new ArrayList<>();
        for (int i = mShop.mOrders.size() - 1; i >= 0; i--) {
            JsonObject o = mShop.mOrders.get(i);
            if (str(o, "_customerId").equals(customerId) && !o.has("_deleted")) {
                mine.add(o);
            }
        }
        JsonObject out = new JsonObject();
        if ("1".equals(req.str("isTotal"))) {
            long dayAgo = System.currentTimeMillis() - 24 * 3600 * 1000L;
            JsonArray subtotal = new JsonArray();
            for (int status : COUNTED) {
                int count = 0, fresh = 0;
                for (JsonObject o : mine) {
                    if (status == 0 || o.get("status").getAsInt() == status) {
                        count++;
                        fresh += o.get("createtime").getAsLong() > dayAgo ? 1 : 0;
                    }
                }
                JsonObject s = new JsonObject();
                s.addProperty("status", String.valueOf(status));
                s.addProperty("cnt", String.valueOf(count));
                s.addProperty("cntnew", String.valueOf(fresh));
                subtotal.add(s);
            }
            out.add("subtotal", subtotal);
            walletCounts(customerId, out);
            return Reply.ok(out);
        }
        String orderId = orElse(req.str("orderid"), "");
        int status = number(req.str("status"), 0);
        // a chat's 全部订单 sends its dealer (huiChatDealerId): that dealer's orders alone
        String dealerId = orElse(req.str("huiChatDealerId"), "");
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject o : mine) {
            if (!dealerId.isEmpty() && !str(o, "_dealerId").equals(dealerId)) {
                continue;
            }
            if (orderId.isEmpty() ? status == 0 || o.get("status").getAsInt() == status : str(o, "orderNo").equals(orderId)) {
                found.add(o);
            }
        }
        if (!orderId.isEmpty() && found.isEmpty()) {
            return Reply.error(73101);
        }
        JsonArray results = new JsonArray();
        for (JsonObject o : ShopData.page(found, number(req.str("currentPageNo"), 1), number(req.str("pageSize"), 10))) {
            JsonObject order = StubData.customer(o);
            order.addProperty("reviewed", reviewed(customerId, str(o, "orderNo")) ? "1" : "0");
            results.add(order);
        }
        out.addProperty("totalCount", found.size());
        out.add("results", results);
        return Reply.ok(out);
    }

    /** A review of the order (a form the shop filled for it, objId its number: SurveyFamily keeps them) was kept. */
    private boolean reviewed(String customerId, String orderNo) {
        for (JsonElement e : mData.array("surveyResults")) {
            JsonObject r = e.getAsJsonObject();
            if (str(r, "customerId").equals(customerId) && str(r, "objId").equals(orderNo)) {
                return true;
            }
        }
        return false;
    }

    /**
     * The counts 我的 shows under its wallet buttons, from what the wallet pages (WalletFamily) list: the
     * coupons held, the 惠币 left, the prizes (those won by scanning too) and the payments.
     */
    private void walletCounts(String customerId, JsonObject out) {
        int coupons = 0, points = 0, prizes = 0;
        for (int n : mShop.wallet(customerId).values()) {
            coupons += Math.max(n, 0);
        }
        for (JsonElement e : mShop.mScans) {
            prizes += str(e.getAsJsonObject(), "customerId").equals(customerId) ? 1 : 0;
        }
        JsonObject all = mData.mSeed.has("wallet") ? mData.mSeed.getAsJsonObject("wallet") : new JsonObject();
        JsonObject wallet = all.has(customerId) ? all.getAsJsonObject(customerId) : new JsonObject();
        for (JsonElement e : ShopData.array(wallet, "points")) {
            points += number(str(e.getAsJsonObject(), "points"), 0);
        }
        out.addProperty("coupons", String.valueOf(coupons));
        out.addProperty("hcoin", String.valueOf(points));
        out.addProperty("myWinning", String.valueOf(prizes + ShopData.array(wallet, "prizes").size()));
        out.addProperty("myReserve", String.valueOf(ShopData.array(wallet, "payments").size()));
    }

    /**
     * p762: opertype 1 the buyer cancels an unconfirmed or unpaid order (status 2; a finished, cancelled or
     * closed one is deleted from the list), 2 the seller deletes (closes, 11), 3 / 8 the dealer confirms
     * (6, with its delivery), 4 / 5 the buyer confirms receipt of a confirmed order (7), 6 the buyer closes
     * (11), 7 passed to a salesperson (12), 10 the dealer confirms the stock of a confirmed order.
     */
    private Reply operate(Request req) {
        JsonObject user = mShop.user(req);
        if (user == null) {
            return Reply.error(100001);
        }
        JsonObject order = mShop.order(str(user, "customerId"), orElse(req.str("orderno"), ""));
        if (order == null) {
            return Reply.error(76202);
        }
        int status = order.get("status").getAsInt();
        boolean open = status == 1 || status == 82;
        int next;
        switch (number(req.str("opertype"), 0)) {
            case 1:
                if (status == 2 || status == 7 || status == 11) {
                    order.addProperty("_deleted", true);
                    next = status;
                } else {
                    next = open ? 2 : -1;
                }
                break;
            case 2:
            case 6:
                next = open ? 11 : -1;
                break;
            case 3:
            case 8:
                next = status == 1 || status == 12 ? 6 : -1;
                break;
            case 4:
            case 5:
                next = status == 6 ? 7 : -1;
                break;
            case 7:
                next = status == 1 ? 12 : -1;
                break;
            case 10:
                next = status == 6 ? 6 : -1;
                break;
            default:
                next = -1;
        }
        if (next < 0) {
            return Reply.error(76201);
        }
        if (next == 2 || next == 11) {
            giveBack(order);
        }
        if (next == 6 && status != 6) {
            JsonObject dealer = mShop.dealer(str(order, "_dealerId"));
            SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd");
            order.addProperty("deliverDate", orElse(req.str("deliverDate"), day.format(new Date())));
            // the order screens read the arrival time as milliseconds
            order.addProperty("arrivalDate", String.valueOf(System.currentTimeMillis() + 24 * 3600 * 1000L));
            order.addProperty("deliverMan", orElse(req.str("deliverMan"), str(dealer, "contact")));
            order.addProperty("deliverMobile", str(dealer, "number"));
        }
        if (req.str("reason") != null) {
            order.addProperty("_reason", req.str("reason"));
        }
        order.addProperty("status", next);
        order.addProperty("updated", String.valueOf(System.currentTimeMillis()));
        if (next == 7 && status != 7) {
            // the order screens read the completion time as milliseconds
            order.addProperty("endDate", System.currentTimeMillis());
        }
        JsonObject out = new JsonObject();
        out.addProperty("orderNo", str(order, "orderNo"));
        out.addProperty("status", next);
        return Reply.ok(out);
    }

    /** A cancelled or closed order gives its stock and its coupon back. */
    private void giveBack(JsonObject order) {
        for (JsonElement e : order.getAsJsonArray("products")) {
            JsonObject item = e.getAsJsonObject();
            JsonObject p = mShop.product(str(item, "sysno"));
            JsonObject offer = ShopData.offer(p, str(order, "_dealerId"));
            if (offer != null) {
                offer.addProperty("stock", ShopData.stock(offer) + item.get("number").getAsInt());
                p.addProperty("sales", p.get("sales").getAsInt() - item.get("number").getAsInt());
            }
        }
        if (order.has("_couponId")) {
            mShop.give(str(order, "_customerId"), str(order, "_couponId"), 1);
        }
    }

    // ---- payment ----

    /** The order a pay request names (customerId / customerid, else the session's user), or null. */
    private JsonObject payableOrder(Request req) {
        JsonObject user = mShop.user(req);
        String customerId = user != null ? str(user, "customerId") : orElse(req.str("customerId"), orElse(req.str("customerid"), ""));
        return mShop.order(customerId, orElse(req.str("orderNo"), ""));
    }

    /**
     * p661 / p668: the pay order of an order waiting for online payment: payType 14 a signed order string
     * ("param"), 10 a charge (id, channel, amount); the discount of the pay type comes off.
     */
    private Reply payOrder(Request req) {
        JsonObject order = payableOrder(req);
        if (order == null) {
            return Reply.error(76202);
        }
        if (order.get("status").getAsInt() != 82) {
            return Reply.error(66101);
        }
        String payType = orElse(req.str("payType"), "");
        if (quickPayType(payType) == null || !"1".equals(str(mShop.dealer(str(order, "_dealerId")), "isOnline"))) {
            return Reply.error(66102);
        }
        String amount = fmt(money(str(order, "othertotalprice")));
        String orderNo = str(order, "orderNo");
        JsonObject out = new JsonObject();
        out.addProperty("channelId", payType);
        if ("14".equals(payType)) {
            String content = "partner=\"2088000000000000\"&seller_id=\"shop@vendor.example\"&out_trade_no=\"" + orderNo
                    + "\"&subject=\"" + orderNo + "\"&body=\"" + orderNo + "\"&total_fee=\"" + amount
                    + "\"&notify_url=\"http://pay.vendor.example/notify\"&service=\"mobile.securitypay.pay\"&payment_type=\"1\"&_input_charset=\"utf-8\"";
            out.addProperty("param", content + "&sign=\"" + StubWire.md5Hex(content + mData.salt()) + "\"&sign_type=\"MD5\"");
        } else {
            out.addProperty("id", "ch_" + mShop.nextId(orderNo + "_"));
            out.addProperty("channel", "quick_pay");
            out.addProperty("amount", amount);
            out.addProperty("currency", "CNY");
            out.addProperty("orderNo", orderNo);
            out.addProperty("subject", orderNo);
        }
        order.addProperty("payinfo", payType);
        return Reply.ok(out);
    }

    /** The quick-pay type of data.json "payTypes", or null. */
    private JsonObject quickPayType(String payType) {
        for (JsonElement e : mData.mSeed.getAsJsonObject("payTypes").getAsJsonArray("quickPay")) {
            if (str(e.getAsJsonObject(), "payType").equals(payType)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** p663: the online pay types an unconfirmed or unpaid order can take (none when its dealer isn't online). */
    private Reply payTypes(Request req) {
        JsonObject order = payableOrder(req);
        if (order == null) {
            return Reply.error(76202);
        }
        int status = order.get("status").getAsInt();
        if (status != 1 && status != 82) {
            return Reply.error(66101);
        }
        JsonArray types = new JsonArray();
        if ("1".equals(str(mShop.dealer(str(order, "_dealerId")), "isOnline"))) {
            for (JsonElement e : mData.mSeed.getAsJsonObject("payTypes").getAsJsonArray("quickPay")) {
                JsonObject t = e.getAsJsonObject().deepCopy();
                t.addProperty("selected", str(t, "payType").equals(str(order, "payinfo")) ? "1" : "0");
                types.add(t);
            }
        }
        JsonObject out = new JsonObject();
        out.add("payTypes", types);
        out.addProperty("type", str(order, "payinfo"));
        return Reply.ok(out);
    }

    /**
     * p670: the pay type chosen before paying an order: an online one makes it wait for payment (82) with
     * the pay type's discount off; answers that discount (with a leading "-") and what is left to pay.
     */
    private Reply choosePayType(Request req) {
        JsonObject order = payableOrder(req);
        if (order == null) {
            return Reply.error(76202);
        }
        int status = order.get("status").getAsInt();
        if (status != 1 && status != 82) {
            return Reply.error(76201);
        }
        String payType = orElse(req.str("payType"), "");
        JsonObject type = quickPayType(payType);
        if (type == null || !"1".equals(str(mShop.dealer(str(order, "_dealerId")), "isOnline"))) {
            return Reply.error(66102);
        }
        BigDecimal off = money(str(type, "payDiscount"));
        BigDecimal left = money(str(order, "totalprice")).subtract(money(str(order, "discount18"))).subtract(off).max(BigDecimal.ZERO);
        order.addProperty("payinfo", payType);
        order.addProperty("status", 82);
        order.addProperty("payOccurrenceDiscount", off.doubleValue());
        order.addProperty("othertotalprice", left.doubleValue());
        order.addProperty("updated", String.valueOf(System.currentTimeMillis()));
        JsonObject out = new JsonObject();
        out.addProperty("payOccurrenceDiscount", off.signum() > 0 ? "-" + fmt(off) : fmt(off));
        out.addProperty("otherTotal", fmt(left));
        return Reply.ok(out);
    }

    /** p769: a notice from a customer (from) to a dealer (to), kept with the dealer (msgtype 1: asks for online pay). */
    private Reply notice(Request req) {
        if (mShop.dealer(req.str("to")) == null) {
            return Reply.error(76901);
        }
        JsonObject n = new JsonObject();
        n.addProperty("from", orElse(req.str("from"), ""));
        n.addProperty("msgtype", orElse(req.str("msgtype"), ""));
        n.addProperty("time", ShopData.now());
        mShop.mNotices.computeIfAbsent(req.str("to"), k -> new JsonArray()).add(n);
        JsonObject out = new JsonObject();
        out.addProperty("result", "1");
        return Reply.ok(out);
    }
}
