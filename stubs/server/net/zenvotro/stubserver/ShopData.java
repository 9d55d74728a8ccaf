/*
 * Stand-in for the app's backend (stubs/server): the shop data its families share (ShopFamily,
 * OrderFamily, CouponFamily). Brands, dealers, products (each with its dealers' offers: price, stock,
 * order limits), coupons and the campaigns come from data.json; carts, orders, coupon wallets, red
 * packets, default dealers and campaign scans live here in memory while the server runs.
 * Records are turned into the shapes the app's reply models read: ProductItem (product lists),
 * ProdInfo (cart lines), DealerInfo (cart and settle groups) and Dealer (dealer lists).
 * A shop sees the dealers of its organisation (the user's and dealer's "orgId"). A 惠配货 dealer (isHph "1")
 * sells goods that another dealer delivers: its offers name that dealer (realDealerId), a sub-product's
 * offer also has sonProd "1".
 */
package net.zenvotro.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;
import net.zenvotro.stubserver.StubServer.Request;

import static net.zenvotro.stubserver.AccountFamily.orElse;
import static net.zenvotro.stubserver.AccountFamily.str;

public class ShopData {
    static final String TIME = "yyyy-MM-dd HH:mm:ss";
    private static final Map<StubData, ShopData> SHOPS = new WeakHashMap<>();

    final StubData mData;
    /** customerId -> cart lines {carId, prodId, dealerId, prodNum} */
    final Map<String, JsonArray> mCarts = new HashMap<>();
    /** every order, oldest first; "_" keys are the server's own */
    final List<JsonObject> mOrders = new ArrayList<>();
    /** customerId -> couponId -> how many the customer holds */
    final Map<String, Map<String, Integer>> mWallets = new HashMap<>();
    /** customerId -> brandCode -> dealerId */
    final Map<String, Map<String, String>> mDefaultDealers = new HashMap<>();
    /** redPackageId -> red packet of coupons sent in a chat */
    final Map<String, JsonObject> mRedPackets = new LinkedHashMap<>();
    /** codes of the red-packet campaign scanned so far */
    final JsonArray mScans = new JsonArray();
    /** customers that got the pop-up coupons (p202) and the shake coupon (p766) */
    final Set<String> mPopupGiven = new HashSet<>();
    final Set<String> mShaken = new HashSet<>();
    /** dealerId -> notices customers sent it (p769) */
    final Map<String, JsonArray> mNotices = new HashMap<>();
    private int mNext = 1;

    private ShopData(StubData data) {
        mData = data;
        JsonObject wallets = obj(data.mSeed, "couponWallets");
        if (wallets != null) {
            for (Map.Entry<String, JsonElement> w : wallets.entrySet()) {
                for (Map.Entry<String, JsonElement> c : w.getValue().getAsJsonObject().entrySet()) {
                    wallet(w.getKey()).put(c.getKey(), c.getValue().getAsInt());
                }
            }
        }
        JsonObject campaign = obj(data.mSeed, "redPacketCampaign");
        if (campaign != null && campaign.has("scans")) {
            mScans.addAll(campaign.getAsJsonArray("scans").deepCopy());
        }
    }

    static ShopData of(StubData data) {
        synchronized (SHOPS) {
            ShopData shop = SHOPS.get(data);
            if (shop == null) {
                shop = new ShopData(data);
                SHOPS.put(data, shop);
            }
            return shop;
        }
    }

    // ---- look-ups ----

    /** The user of the request's session, or null. */
    JsonObject user(Request req) {
        return mData.user(req);
    }

    JsonObject product(String prodId) {
        return prodId == null ? null : mData.find("products", "prodId", prodId);
    }

    JsonObject dealer(String dealerId) {
        return dealerId == null ? null : mData.find("dealers", "dealerId", dealerId);
    }

    JsonObject brand(String brandCode) {
        return brandCode == null ? null : mData.find("brands", "brandCode", brandCode);
    }

    JsonObject coupon(String id) {
        return id == null ? null : mData.find("coupons", "id", id);
    }

    List<JsonObject> all(String name) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : mData.array(name)) {
            list.add(e.getAsJsonObject());
        }
        return list;
    }

    /** The dealer's offer of the product, or null when the dealer doesn't sell it. */
    static JsonObject offer(JsonObject product, String dealerId) {
        if (product != null && dealerId != null) {
            for (JsonElement e : product.getAsJsonArray("offers")) {
                if (str(e.getAsJsonObject(), "dealerId").equals(dealerId)) {
                    return e.getAsJsonObject();
                }
            }
        }
        return null;
    }

    /** Does the dealer serve the user's organisation (a user or dealer without one is served by all)? */
    boolean serves(JsonObject dealer, JsonObject user) {
        String org = user == null ? "" : str(user, "orgId");
        return dealer != null && (org.isEmpty() || str(dealer, "orgId").isEmpty() || org.equals(str(dealer, "orgId")));
    }

    /** The brands the dealer sells, in catalogue order. */
    Set<String> dealerBrands(String dealerId) {
        Set<String> brands = new LinkedHashSet<>();
        for (JsonObject p : all("products")) {
            if (offer(p, dealerId) != null) {
                brands.add(str(p, "brandCode"));
            }
        }
        return brands;
    }

    /** The dealers that sell the brand (any brand when it is empty) and serve the user. */
    List<JsonObject> dealersOf(String brandCode, JsonObject user) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject d : all("dealers")) {
            Set<String> brands = dealerBrands(str(d, "dealerId"));
            if (serves(d, user) && !brands.isEmpty() && (brandCode.isEmpty() || brands.contains(brandCode))) {
                list.add(d);
            }
        }
        return list;
    }

    Map<String, String> defaults(String customerId) {
        return mDefaultDealers.computeIfAbsent(customerId, k -> new HashMap<>());
    }

    /**
     * The offer a product is shown and sold at when no dealer is named: the user's default dealer of the
     * brand, else the nearest (else cheapest) serving dealer with stock, else any serving dealer.
     */
    JsonObject chooseOffer(JsonObject product, JsonObject user) {
        if (user != null) {
            JsonObject dft = offer(product, defaults(str(user, "customerId")).get(str(product, "brandCode")));
            if (dft != null) {
                return dft;
            }
        }
        double[] at = location(user);
        JsonObject best = null;
        double bestKey = Double.MAX_VALUE;
        for (JsonElement e : product.getAsJsonArray("offers")) {
            JsonObject o = e.getAsJsonObject();
            JsonObject d = dealer(str(o, "dealerId"));
            if (!serves(d, user)) {
                continue;
            }
            double key = at == null ? money(str(o, "price")).doubleValue() : km(at, d);
            if (stock(o) <= 0) {
                key += 100000;
            }
            if (best == null || key < bestKey) {
                best = o;
                bestKey = key;
            }
        }
        return best;
    }

    /** level-one code -> name and level-two code -> name of the product categories */
    String categoryName(String code) {
        for (JsonElement e : mData.array("productCategories")) {
            JsonObject one = e.getAsJsonObject();
            if (str(one, "itemCode").equals(code)) {
                return str(one, "itemName");
            }
            for (JsonElement t : one.getAsJsonArray("list")) {
                if (str(t.getAsJsonObject(), "itemCode").equals(code)) {
                    return str(t.getAsJsonObject(), "itemName");
                }
            }
        }
        return "";
    }

    /** The level-one category the level-two code lies in ("" when there is none). */
    String parentCategory(String code) {
        for (JsonElement e : mData.array("productCategories")) {
            JsonObject one = e.getAsJsonObject();
            for (JsonElement t : one.getAsJsonArray("list")) {
                if (str(t.getAsJsonObject(), "itemCode").equals(code)) {
                    return str(one, "itemCode");
                }
            }
        }
        return "";
    }

    /** Is the product in the category (its own, or the level-one category above it)? A comma list of codes means any of them. */
    boolean inCategory(JsonObject product, String codes) {
        String cat = str(product, "catCode");
        List<String> any = Arrays.asList(codes.split(","));
        return any.contains(cat) || any.contains(parentCategory(cat));
    }

    /** Does the product match a search word: in its name or brand name, or its code or barcode? */
    boolean matches(JsonObject product, String word) {
        String w = word.trim().toLowerCase(Locale.ROOT);
        JsonObject brand = brand(str(product, "brandCode"));
        return str(product, "prodName").toLowerCase(Locale.ROOT).contains(w)
                || (brand != null && str(brand, "brandName").toLowerCase(Locale.ROOT).contains(w))
                || str(product, "prodCode").equalsIgnoreCase(w) || str(product, "prodBarCode").equals(w);
    }

    /** Does the scanned code name the product (its barcode or product code)? */
    static boolean isCode(JsonObject product, String code) {
        return str(product, "prodBarCode").equals(code.trim()) || str(product, "prodCode").equalsIgnoreCase(code.trim());
    }

    // ---- stock, money, places ----

    static int stock(JsonObject offer) {
        return offer.get("stock").getAsInt();
    }

    /** "-1" out of stock (or less than wanted), "2" running low (under ten minimum orders), else "0". */
    static String stockStatus(JsonObject offer, int wanted) {
        int stock = offer == null ? 0 : stock(offer);
        if (stock <= 0 || stock < wanted) {
            return "-1";
        }
        return stock < 10 * Math.max(1, offer.get("minOrderQuantity").getAsInt()) ? "2" : "0";
    }

    static String stockRemark(String status) {
        return "-1".equals(status) ? "缺货" : "2".equals(status) ? "库存紧张" : "";
    }

    static BigDecimal money(String s) {
        try {
            return new BigDecimal(s.trim());
        } catch (RuntimeException e) {
            return BigDecimal.ZERO;
        }
    }

    static String fmt(BigDecimal amount) {
        return amount.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    static int number(String s, int fallback) {
        try {
            return Integer.parseInt(s.trim());
        } catch (RuntimeException e) {
            return fallback;
        }
    }

    /** Where the user's store is: its last reported place (p271), else its own or its first address's coordinates. */
    static double[] location(JsonObject user) {
        if (user == null) {
            return null;
        }
        JsonObject at = obj(user, "_location");
        double[] p = at == null ? null : point(str(at, "lat"), str(at, "lon"));
        p = p != null ? p : point(str(user, "latitude"), str(user, "longitude"));
        JsonArray addresses = user.has("addresses") && user.get("addresses").isJsonArray() ? user.getAsJsonArray("addresses") : new JsonArray();
        for (int i = 0; p == null && i < addresses.size(); i++) {
            p = point(str(addresses.get(i).getAsJsonObject(), "latitude"), str(addresses.get(i).getAsJsonObject(), "longitude"));
        }
        return p;
    }

    /** A request's coordinates, or null when they are missing or zero (no location fix). */
    static double[] point(String lat, String lon) {
        try {
            double a = Double.parseDouble(lat), o = Double.parseDouble(lon);
            return a == 0 && o == 0 || Double.isNaN(a) || Double.isNaN(o) ? null : new double[]{a, o};
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** Great-circle distance in km from the point to the dealer. */
    static double km(double[] at, JsonObject dealer) {
        double lat1 = Math.toRadians(at[0]), lat2 = Math.toRadians(Double.parseDouble(str(dealer, "latitude")));
        double dLat = lat2 - lat1;
        double dLon = Math.toRadians(Double.parseDouble(str(dealer, "longitude")) - at[1]);
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(lat1) * Math.cos(lat2) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        return 6371 * 2 * Math.atan2(Math.sqrt(h), Math.sqrt(1 - h));
    }

    static String distance(double[] at, JsonObject dealer) {
        if (at == null || dealer == null) {
            return "";
        }
        double km = km(at, dealer);
        return km < 1 ? Math.round(km * 1000) + "m" : String.format(Locale.US, "%.1fkm", km);
    }

    /** Sorts dealers nearest first (kept in catalogue order without a location). */
    static void byDistance(List<JsonObject> dealers, double[] at) {
        if (at != null) {
            dealers.sort((a, b) -> Double.compare(km(at, a), km(at, b)));
        }
    }

    // ---- reply shapes ----

    /** A product as the product lists show it (ProductItem), priced at the offer (none: no dealer). */
    JsonObject productItem(JsonObject p, JsonObject offer, JsonObject user, double[] at) {
        JsonObject item = new JsonObject();
        JsonObject brand = brand(str(p, "brandCode"));
        String brandName = brand == null ? "" : str(brand, "brandName");
        item.addProperty("id", str(p, "prodId"));
        item.addProperty("prodId", str(p, "prodId"));
        item.addProperty("sysNo", str(p, "prodId"));
        item.addProperty("prodName", str(p, "prodName"));
        item.addProperty("prodNameZh", str(p, "prodName"));
        item.addProperty("prodCode", str(p, "prodCode"));
        item.addProperty("prodBarCode", str(p, "prodBarCode"));
        item.addProperty("brandId", str(p, "brandCode"));
        item.addProperty("brandCode", str(p, "brandCode"));
        item.addProperty("brand", brandName);
        item.addProperty("brandName", brandName);
        item.addProperty("catId", str(p, "catCode"));
        item.addProperty("catCode", str(p, "catCode"));
        item.addProperty("catName", categoryName(str(p, "catCode")));
        item.addProperty("parentCatCode", parentCategory(str(p, "catCode")));
        item.addProperty("imageUrl", str(p, "image"));
        item.addProperty("prodSmallImgUrl", str(p, "image"));
        item.addProperty("prodLargeImgUrl", str(p, "image"));
        item.addProperty("marketPrice", str(p, "marketPrice"));
        item.addProperty("prodSize", str(p, "spec"));
        item.addProperty("prodSimpleDesc", str(p, "desc"));
        item.addProperty("prodPromotion", str(p, "promotion"));
        item.addProperty("prodType", "1");
        item.addProperty("isSaled", offer == null ? "0" : "1");
        item.addProperty("sort", str(p, "sales"));
        item.addProperty("moreDealer", p.getAsJsonArray("offers").size() > 1);
        if (p.has("parts")) {
            // a product with contents opens its detail (p715) from the lists
            item.addProperty("appShow", "1");
            item.addProperty("showType", "1");
        }
        if (offer != null) {
            JsonObject dealer = dealer(str(offer, "dealerId"));
            String status = stockStatus(offer, 1);
            item.addProperty("dealerId", str(offer, "dealerId"));
            item.addProperty("poiName", str(dealer, "name"));
            // in metres, which the dealer pop-up of 商品筛选 (PopupDealerList) shows to one decimal
            item.addProperty("distance", at == null ? "" : String.format(Locale.US, "%.1f", km(at, dealer) * 1000));
            item.addProperty("memberPrice", str(offer, "price"));
            item.addProperty("prodPrice", str(offer, "price"));
            item.addProperty("minOrderQuantity", str(offer, "minOrderQuantity"));
            item.addProperty("maxOrderQuantity", str(offer, "maxOrderQuantity"));
            item.addProperty("minOrderRatio", str(offer, "minOrderRatio"));
            item.addProperty("quantity", str(offer, "stock"));
            item.addProperty("stockStatus", status);
            item.addProperty("stockRemark", stockRemark(status));
            item.addProperty("relDealerId", str(offer, "realDealerId"));
            item.addProperty("sonProd", str(offer, "sonProd"));
            item.add("unitList", units(p, offer));
        }
        JsonArray owners = new JsonArray();
        for (JsonElement e : p.getAsJsonArray("offers")) {
            JsonObject o = e.getAsJsonObject();
            JsonObject d = dealer(str(o, "dealerId"));
            if (serves(d, user)) {
                String status = stockStatus(o, 1);
                JsonObject owner = new JsonObject();
                owner.addProperty("ownerId", str(o, "dealerId"));
                owner.addProperty("ownerName", str(d, "name"));
                owner.addProperty("distance", distance(at, d));
                owner.addProperty("stockStatus", status);
                owner.addProperty("stockRemark", stockRemark(status));
                owner.addProperty("minOrderQuantity", str(o, "minOrderQuantity"));
                owner.addProperty("minOrderRatio", str(o, "minOrderRatio"));
                owner.add("unitList", units(p, o));
                owners.add(owner);
            }
        }
        item.add("prodOwner", owners);
        return item;
    }

    static JsonArray units(JsonObject p, JsonObject offer) {
        JsonObject unit = new JsonObject();
        unit.addProperty("unitName", str(p, "unit"));
        unit.addProperty("unitPrice", str(p, "marketPrice"));
        unit.addProperty("unitDiscountPrice", str(offer, "price"));
        unit.addProperty("isMaster", "1");
        JsonArray units = new JsonArray();
        units.add(unit);
        return units;
    }

    /** A cart line as the cart and settle pages show it (ProdInfo); carId "" for a recommended product. */
    JsonObject prodInfo(String carId, String prodId, String dealerId, int prodNum) {
        JsonObject p = product(prodId);
        JsonObject offer = offer(p, dealerId);
        String status = offer == null ? "-1" : stockStatus(offer, prodNum);
        String price = offer == null ? "0.00" : str(offer, "price");
        JsonObject info = new JsonObject();
        info.addProperty("carId", carId);
        info.addProperty("prodId", prodId);
        info.addProperty("sysNo", prodId);
        info.addProperty("prodName", str(p, "prodName"));
        info.addProperty("prodCode", str(p, "prodCode"));
        info.addProperty("brandCode", str(p, "brandCode"));
        info.addProperty("desc", str(p, "spec"));
        info.addProperty("imageUrl", str(p, "image"));
        info.addProperty("productimage", str(p, "image"));
        info.addProperty("dealId", dealerId);
        info.addProperty("prodNum", String.valueOf(prodNum));
        info.addProperty("price", price);
        info.addProperty("memberPrice", price);
        info.addProperty("marketprice", str(p, "marketPrice"));
        info.addProperty("tPrice", fmt(money(price).multiply(BigDecimal.valueOf(prodNum))));
        info.addProperty("minOrderQuantity", offer == null ? "1" : str(offer, "minOrderQuantity"));
        info.addProperty("maxOrderQuantity", offer == null ? "0" : str(offer, "maxOrderQuantity"));
        info.addProperty("minOrderRatio", offer == null ? "1" : str(offer, "minOrderRatio"));
        info.addProperty("quantity", offer == null ? "0" : str(offer, "stock"));
        info.addProperty("stockStatus", status);
        info.addProperty("stockRemark", offer == null ? "已下架" : stockRemark(status));
        info.addProperty("isCheckOut", "1");
        info.addProperty("point", "0");
        info.addProperty("realDealerId", offer == null ? "" : str(offer, "realDealerId"));
        info.addProperty("sonProd", offer == null ? "" : str(offer, "sonProd"));
        return info;
    }

    /** A dealer as the cart and settle pages group by it (DealerInfo); online dealers take quick pay. */
    static JsonObject dealerInfo(JsonObject dealer) {
        JsonObject info = new JsonObject();
        info.addProperty("dealerid", str(dealer, "dealerId"));
        info.addProperty("dealername", str(dealer, "name"));
        info.addProperty("dealtip", "满" + str(dealer, "minOrderAmount") + "元起送");
        info.addProperty("minOrderAmount", str(dealer, "minOrderAmount"));
        info.addProperty("isHph", orElse(str(dealer, "isHph"), "0"));
        JsonObject pay = new JsonObject();
        pay.addProperty("isOnline", str(dealer, "isOnline"));
        pay.addProperty("selectedType", "1");
        info.add("payInfo", pay);
        return info;
    }

    /** A dealer as the dealer lists show it (Dealer). */
    static JsonObject dealerCard(JsonObject dealer, double[] at) {
        JsonObject card = new JsonObject();
        card.addProperty("dealerId", str(dealer, "dealerId"));
        card.addProperty("name", str(dealer, "name"));
        card.addProperty("address", str(dealer, "address"));
        card.addProperty("contact", str(dealer, "contact"));
        card.addProperty("number", str(dealer, "number"));
        card.addProperty("distance", distance(at, dealer));
        card.addProperty("dealertips", str(dealer, "promotionDesc"));
        card.addProperty("latitude", str(dealer, "latitude"));
        card.addProperty("longitude", str(dealer, "longitude"));
        card.addProperty("afterSaleService", str(dealer, "afterSaleService"));
        card.addProperty("qualitySafe", str(dealer, "qualitySafe"));
        card.addProperty("deliveryTime", str(dealer, "deliveryTime"));
        card.addProperty("headPic", "");
        card.addProperty("extraInfo", "满" + str(dealer, "minOrderAmount") + "元起送");
        return card;
    }

    // ---- coupons ----

    Map<String, Integer> wallet(String customerId) {
        return mWallets.computeIfAbsent(customerId, k -> new LinkedHashMap<>());
    }

    void give(String customerId, String couponId, int count) {
        wallet(customerId).merge(couponId, count, Integer::sum);
    }

    /** Is the coupon valid today (its start and end dates included)? */
    static boolean current(JsonObject coupon) {
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        return str(coupon, "startdate").compareTo(today) <= 0
                && (str(coupon, "enddate").isEmpty() || str(coupon, "enddate").compareTo(today) >= 0);
    }

    /**
     * The amount of the dealer's lines {prodId, prodNum} the coupon applies to (all, or its brand's), or
     * null when the coupon is out of date or for another dealer.
     */
    BigDecimal couponBase(JsonObject coupon, String dealerId, List<JsonObject> lines) {
        if (!current(coupon) || (!str(coupon, "dealerId").isEmpty() && !str(coupon, "dealerId").equals(dealerId))) {
            return null;
        }
        BigDecimal base = BigDecimal.ZERO;
        for (JsonObject line : lines) {
            JsonObject p = product(str(line, "prodId"));
            JsonObject offer = offer(p, dealerId);
            if (offer != null && (str(coupon, "brandCode").isEmpty() || str(coupon, "brandCode").equals(str(p, "brandCode")))) {
                base = base.add(money(str(offer, "price")).multiply(BigDecimal.valueOf(line.get("prodNum").getAsInt())));
            }
        }
        return base;
    }

    /** Can the customer use the coupon on the dealer's lines: held, current, and its condition met? */
    boolean usable(String customerId, JsonObject coupon, String dealerId, List<JsonObject> lines) {
        BigDecimal base = coupon == null ? null : couponBase(coupon, dealerId, lines);
        return base != null && wallet(customerId).getOrDefault(str(coupon, "id"), 0) > 0
                && base.compareTo(money(str(coupon, "conditionAmount"))) >= 0 && base.signum() > 0;
    }

    // ---- orders, carts, ids ----

    JsonArray cart(String customerId) {
        return mCarts.computeIfAbsent(customerId, k -> new JsonArray());
    }

    JsonObject cartLine(String customerId, String carId) {
        for (JsonElement e : cart(customerId)) {
            if (str(e.getAsJsonObject(), "carId").equals(carId)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** The customer's order (not deleted), or null. */
    JsonObject order(String customerId, String orderNo) {
        for (JsonObject o : mOrders) {
            if (str(o, "orderNo").equals(orderNo) && str(o, "_customerId").equals(customerId) && !o.has("_deleted")) {
                return o;
            }
        }
        return null;
    }

    /** prodId -> how many the customer has ordered (the seed's purchase history, then orders; cancelled ones left out). */
    Map<String, Integer> bought(String customerId) {
        Map<String, Integer> bought = new HashMap<>();
        JsonObject history = obj(obj(mData.mSeed, "purchaseHistory"), customerId);
        if (history != null) {
            for (Map.Entry<String, JsonElement> e : history.entrySet()) {
                bought.put(e.getKey(), e.getValue().getAsInt());
            }
        }
        for (JsonObject o : mOrders) {
            if (str(o, "_customerId").equals(customerId) && o.get("status").getAsInt() != 2) {
                for (JsonElement e : o.getAsJsonArray("products")) {
                    bought.merge(str(e.getAsJsonObject(), "sysno"), e.getAsJsonObject().get("number").getAsInt(), Integer::sum);
                }
            }
        }
        return bought;
    }

    /** A new id: prefix, today's date and a running number (order numbers, cart lines, packets). */
    String nextId(String prefix) {
        return prefix + new SimpleDateFormat("yyyyMMdd").format(new Date()) + String.format("%04d", mNext++);
    }

    static String now() {
        return new SimpleDateFormat(TIME).format(new Date());
    }

    /** Milliseconds of "yyyy-MM-dd HH:mm:ss" or "yyyy-MM-dd", or -1. */
    static long time(String s) {
        for (String pattern : new String[]{TIME, "yyyy-MM-dd"}) {
            try {
                return new SimpleDateFormat(pattern).parse(s).getTime();
            } catch (ParseException e) {
                // next pattern
            }
        }
        return -1;
    }

    /** A campaign's state now: -1 not started, 0 running, 1 over. */
    static int phase(JsonObject campaign) {
        long now = System.currentTimeMillis();
        long start = time(str(campaign, "startTime")), end = time(str(campaign, "endTime"));
        return start > now ? -1 : end >= 0 && end < now ? 1 : 0;
    }

    // ---- JSON helpers ----

    static JsonObject obj(JsonObject o, String key) {
        return o != null && o.has(key) && o.get(key).isJsonObject() ? o.getAsJsonObject(key) : null;
    }

    /** An array under the key, also when the app sent it as a JSON string. */
    static JsonArray array(JsonObject o, String key) {
        if (o == null || !o.has(key) || o.get(key).isJsonNull()) {
            return new JsonArray();
        }
        JsonElement e = o.get(key);
        if (e.isJsonPrimitive()) {
            String s = e.getAsString().trim();
            e = s.startsWith("[") ? new JsonParser().parse(s) : new JsonArray();
        }
        return e.isJsonArray() ? e.getAsJsonArray() : new JsonArray();
    }

    /** One page (1-based) of the list. */
    static <T> List<T> page(List<T> all, int pageNo, int pageSize) {
        int from = Math.max(0, (Math.max(1, pageNo) - 1) * Math.max(1, pageSize));
        return from >= all.size() ? new ArrayList<>() : all.subList(from, Math.min(all.size(), from + Math.max(1, pageSize)));
    }

    /** The entries of a "_"-joined list (brands of p701), without empty ones and the text "null". */
    static Set<String> codes(String joined) {
        Set<String> set = new LinkedHashSet<>();
        for (String s : orElse(joined, "").split("_")) {
            if (!s.trim().isEmpty() && !"null".equals(s.trim())) {
                set.add(s.trim());
            }
        }
        return set;
    }
}
