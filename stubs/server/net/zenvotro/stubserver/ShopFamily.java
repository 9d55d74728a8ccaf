/*
 * Stand-in for the app's backend (stubs/server): the shop's catalogue family. Brands (758), dealers of a
 * brand (754), default dealer query and save (714), product by barcode (757), product lists (701:
 * paged, by category, brand and dealer, hot and favourites), category filter and a product's dealers
 * (716, 7161), a product's contents for its detail (715, 798), the dealer feed of the home page (801),
 * keyword search in a dealer (790), the REST searches 6101 / 6102 / 6103 on the search base, and the
 * p399 data sources of the home, brand and category pages (WR_HOME, WR_BRAND_LIST,
 * WR_BRAND_LIST_CATEGORY, WR_KIND_CATEGORY_FETCH, WR_BRAND_FETCH), of scan-to-cart (BARCODE_CHECK), and the
 * 促销活动 page of the dealers' and products' promotions.
 * The data is ShopData's; the shop's error descriptions (data.json "shopErrorCodes") join the
 * CRM_ERROR_CODE list.
 */
package net.zenvotro.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import net.zenvotro.stubserver.StubServer.Reply;
import net.zenvotro.stubserver.StubServer.Request;

import static net.zenvotro.stubserver.AccountFamily.orElse;
import static net.zenvotro.stubserver.AccountFamily.str;
import static net.zenvotro.stubserver.ShopData.number;

public class ShopFamily implements StubFamily {
    private static final String SEARCH = "api-search/hxd/search/";

    private StubData mData;
    private ShopData mShop;

    @Override
    public void register(StubServer server, StubData data) {
        mData = data;
        mShop = ShopData.of(data);
        for (JsonElement e : data.array("shopErrorCodes")) {
            String code = str(e.getAsJsonObject(), "errorcode");
            if (data.find("errorCodes", "errorcode", code) == null) {
                data.array("errorCodes").add(e.deepCopy());
            }
        }
        server.on(701, this::products);
        server.on(714, this::defaultDealer);
        server.on(715, this::productParts);
        server.on(716, this::categoryProducts);
        server.on(7161, this::productDealers);
        server.on(754, this::brandDealers);
        server.on(757, this::byBarcode);
        server.on(758, this::brands);
        server.on(798, this::productParts);
        server.on(790, this::dealerSearch);
        server.on(801, this::dealerFeed);
        server.onRest(SEARCH + "product/api/6101/searchProductByKey", this::searchProducts);
        server.onRest(SEARCH + "brand/api/6102/v1/searchBrandByKey", this::searchBrands);
        server.onRest(SEARCH + "dealer/api/6103/v1/searchDealerByKey", this::searchDealers);
        server.onDataSrc("WR_HOME", this::home);
        server.onDataSrc("WR_BRAND_LIST", this::brandCategories);
        server.onDataSrc("WR_BRAND_LIST_CATEGORY", this::categoryBrands);
        server.onDataSrc("WR_KIND_CATEGORY_FETCH", this::kinds);
        server.onDataSrc("WR_BRAND_FETCH", this::kindBrands);
        server.onDataSrc("BARCODE_CHECK", this::barcodeCheck);
        server.onPage("/crm/winretail/promotion.html", q -> promotions());
    }

    /** 促销活动 (its tree node's page): the dealers' and the products' promotions, as plain HTML. */
    private String promotions() {
        StringBuilder sb = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>促销活动</title>"
                + "</head><body><h3>促销活动</h3><ul>");
        for (JsonObject d : mShop.all("dealers")) {
            if (!str(d, "promotionDesc").isEmpty()) {
                sb.append("<li>").append(str(d, "name")).append("：").append(str(d, "promotionDesc")).append("</li>");
            }
        }
        for (JsonObject p : mShop.all("products")) {
            if (!str(p, "promotion").isEmpty()) {
                sb.append("<li>").append(str(p, "prodName")).append("：").append(str(p, "promotion")).append("</li>");
            }
        }
        return sb.append("</ul></body></html>").toString();
    }

    /**
     * p701: products filtered by dealer, brands ("_"-joined; else a brand's position), category and keyword;
     * obtainType 1 hot, 2 favourites, 16 the 惠配货 goods (the dealer's that another dealer delivers).
     */
    private Reply products(Request req) {
        JsonObject user = mShop.user(req);
        String dealerId = orElse(req.str("dealerId"), "");
        java.util.Set<String> brands = ShopData.codes(req.str("brand"));
        if (brands.isEmpty() && mShop.brand(req.str("positionCode")) != null) {
            // a recommended brand's tile (WR_RECOMMEND) opens the hot products at its brand's position
            brands.add(req.str("positionCode"));
        }
        String cat = orElse(req.str("catCode"), "");
        String keyword = orElse(req.str("keyword"), "").trim();
        String obtain = orElse(req.str("obtainType"), "");
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject p : mShop.all("products")) {
            if ((dealerId.isEmpty() || ShopData.offer(p, dealerId) != null) && (brands.isEmpty() || brands.contains(str(p, "brandCode")))
                    && (cat.isEmpty() || mShop.inCategory(p, cat)) && (keyword.isEmpty() || mShop.matches(p, keyword))) {
                found.add(p);
            }
        }
        if ("1".equals(obtain)) {
            found.sort(Comparator.comparingInt((JsonObject p) -> p.get("sales").getAsInt()).reversed());
        } else if ("2".equals(obtain)) {
            // favourites: what the shop has ordered, most first
            Map<String, Integer> bought = user == null ? new LinkedHashMap<>() : mShop.bought(str(user, "customerId"));
            found.removeIf(p -> !bought.containsKey(str(p, "prodId")));
            found.sort(Comparator.comparingInt((JsonObject p) -> bought.get(str(p, "prodId"))).reversed());
        } else if ("16".equals(obtain)) {
            found.removeIf(p -> ShopData.offer(p, dealerId) == null || str(ShopData.offer(p, dealerId), "realDealerId").isEmpty());
        }
        double[] at = ShopData.location(user);
        JsonArray list = new JsonArray();
        for (JsonObject p : ShopData.page(found, number(req.str("pageNo"), 1), number(req.str("pageSize"), 20))) {
            list.add(mShop.productItem(p, dealerId.isEmpty() ? mShop.chooseOffer(p, user) : ShopData.offer(p, dealerId), user, at));
        }
        Map<String, Integer> perBrand = new LinkedHashMap<>();
        Map<String, Integer> perCat = new LinkedHashMap<>();
        for (JsonObject p : found) {
            perBrand.merge(str(p, "brandCode"), 1, Integer::sum);
            perCat.merge(str(p, "catCode"), 1, Integer::sum);
        }
        JsonArray subBrands = new JsonArray();
        perBrand.forEach((code, n) -> {
            JsonObject b = new JsonObject();
            b.addProperty("subBrandCode", code);
            b.addProperty("subBrand", str(mShop.brand(code), "brandName"));
            b.addProperty("number", String.valueOf(n));
            subBrands.add(b);
        });
        JsonArray cats = new JsonArray();
        perCat.forEach((code, n) -> {
            JsonObject c = new JsonObject();
            c.addProperty("catCode", code);
            c.addProperty("catName", mShop.categoryName(code));
            c.addProperty("number", String.valueOf(n));
            cats.add(c);
        });
        JsonObject out = productPage(list, found.size());
        out.addProperty("dealerId", dealerId);
        out.add("subBrandList", subBrands);
        out.add("prodCatList", cats);
        return Reply.ok(out);
    }

    /** p714: "save" makes the dealer the shop's default for the brand (71402: it already was), "query" lists them. */
    private Reply defaultDealer(Request req) {
        JsonObject user = mShop.user(req);
        String customerId = user == null ? orElse(req.str("userid"), "") : str(user, "customerId");
        Map<String, String> defaults = mShop.defaults(customerId);
        JsonObject out = new JsonObject();
        if ("save".equals(req.str("opcode"))) {
            String brandCode = orElse(req.str("brandcode"), "");
            String dealerId = orElse(req.str("dealerId"), "");
            JsonObject dealer = mShop.dealer(dealerId);
            if (dealer == null || !mShop.dealerBrands(dealerId).contains(brandCode)) {
                return Reply.error(71401);
            }
            boolean same = dealerId.equals(defaults.put(brandCode, dealerId));
            out.add("coupons", coupons(customerId, dealerId));
            return new Reply(same ? 71402 : 0, out.toString(), null);
        }
        JsonArray list = new JsonArray();
        defaults.forEach((brand, dealerId) -> {
            JsonObject d = new JsonObject();
            d.addProperty("brandCode", brand);
            d.addProperty("dealerId", dealerId);
            d.addProperty("dealerName", str(mShop.dealer(dealerId), "name"));
            list.add(d);
        });
        out.add("dealers", list);
        out.add("coupons", new JsonArray());
        return Reply.ok(out);
    }

    /** The coupons the customer holds that the dealer takes, as p714 / p754 list them. */
    private JsonArray coupons(String customerId, String dealerId) {
        JsonArray list = new JsonArray();
        for (Map.Entry<String, Integer> e : mShop.wallet(customerId).entrySet()) {
            JsonObject c = mShop.coupon(e.getKey());
            if (c != null && e.getValue() > 0 && ShopData.current(c) && (str(c, "dealerId").isEmpty() || str(c, "dealerId").equals(dealerId))) {
                JsonObject item = new JsonObject();
                item.addProperty("ruleCode", str(c, "useScope"));
                item.addProperty("title", str(c, "title"));
                item.addProperty("couponType", "1");
                item.addProperty("memo", str(c, "desc"));
                item.addProperty("giftDesc", "满" + str(c, "conditionAmount") + "元减" + str(c, "reducePrice") + "元");
                item.addProperty("discount", str(c, "reducePrice"));
                item.addProperty("bonusTypeStr", "1");
                item.addProperty("scoreStr", str(c, "reducePrice"));
                item.addProperty("gradeDiscountedAmt", str(c, "reducePrice"));
                item.addProperty("moreGrade", 0);
                list.add(item);
            }
        }
        return list;
    }

    /**
     * p715 / p798: the contents of the product (prodId; 715 sends its sysNo, the same id) and its promotion;
     * 798 those of a sub-product that the dealer relDealerId delivers.
     */
    private Reply productParts(Request req) {
        JsonObject p = mShop.product(req.str("prodId"));
        boolean delivered = req.type != 798;
        for (int i = 0; p != null && i < p.getAsJsonArray("offers").size(); i++) {
            JsonObject o = p.getAsJsonArray("offers").get(i).getAsJsonObject();
            delivered |= "1".equals(str(o, "sonProd")) && str(o, "realDealerId").equals(req.str("relDealerId"));
        }
        p = delivered ? p : null;
        JsonArray list = new JsonArray();
        if (p != null && p.has("parts")) {
            for (JsonElement e : p.getAsJsonArray("parts")) {
                JsonObject part = e.getAsJsonObject();
                JsonObject item = new JsonObject();
                item.addProperty("prodName", str(part, "prodName"));
                item.addProperty("prodPrice", str(part, "prodPrice"));
                item.addProperty("sellPrice", str(part, "sellPrice"));
                item.addProperty("count", str(part, "count"));
                item.addProperty("prodImgSmallUrl", str(part, "image"));
                item.addProperty("hiddenPrice", 0);
                list.add(item);
            }
        }
        JsonObject out = new JsonObject();
        out.addProperty("prodPromotion", p == null ? "" : str(p, "promotion"));
        out.add("list", list);
        return Reply.ok(out);
    }

    /** p716: a category's products (of any of the comma-joined brands), sortType 1 best sellers first, 0 the reverse. */
    private Reply categoryProducts(Request req) {
        JsonObject user = mShop.user(req);
        String cat = orElse(req.str("cateCode"), "");
        String brandCode = orElse(req.str("brandCode"), "");
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject p : mShop.all("products")) {
            if ((cat.isEmpty() || mShop.inCategory(p, cat)) && (brandCode.isEmpty() || Arrays.asList(brandCode.split(",")).contains(str(p, "brandCode")))
                    && mShop.chooseOffer(p, user) != null) {
                found.add(p);
            }
        }
        String sort = orElse(req.str("sortType"), "2");
        if ("1".equals(sort) || "0".equals(sort)) {
            Comparator<JsonObject> bySales = Comparator.comparingInt(p -> p.get("sales").getAsInt());
            found.sort("1".equals(sort) ? bySales.reversed() : bySales);
        }
        double[] at = ShopData.location(user);
        JsonArray list = new JsonArray();
        int pageNo = number(req.str("pageNo"), 1), pageSize = number(req.str("pageSize"), 20);
        for (JsonObject p : ShopData.page(found, pageNo, pageSize)) {
            list.add(mShop.productItem(p, mShop.chooseOffer(p, user), user, at));
        }
        JsonObject out = new JsonObject();
        out.addProperty("pageNo", String.valueOf(pageNo));
        out.addProperty("pageSize", String.valueOf(pageSize));
        out.add("productList", list);
        return Reply.ok(out);
    }

    /** p7161: every dealer's offer of a product for the store, nearest first. */
    private Reply productDealers(Request req) {
        JsonObject user = storeUser(req);
        JsonObject p = mShop.product(req.str("prodId"));
        double[] at = ShopData.location(user);
        List<JsonObject> dealers = new ArrayList<>();
        if (p != null) {
            for (JsonElement e : p.getAsJsonArray("offers")) {
                JsonObject d = mShop.dealer(str(e.getAsJsonObject(), "dealerId"));
                if (mShop.serves(d, user)) {
                    dealers.add(d);
                }
            }
        }
        ShopData.byDistance(dealers, at);
        JsonArray list = new JsonArray();
        for (JsonObject d : dealers) {
            list.add(mShop.productItem(p, ShopData.offer(p, str(d, "dealerId")), user, at));
        }
        JsonObject out = new JsonObject();
        out.add("dealers", list);
        return Reply.ok(out);
    }

    /**
     * p754: the dealers of a brand, nearest first. filtertype 1: only the shop's default dealer when it has
     * one; 2 (or no brand): the dealer named; 3: the 惠配货 dealers of the brand, or the one its code names (the
     * cart's header of such a dealer sends its id). With one dealer the shop's coupons for it come along.
     */
    private Reply brandDealers(Request req) {
        JsonObject user = mShop.user(req);
        String brandCode = orElse(req.str("brandCode"), "");
        String dealerId = orElse(req.str("dealerId"), "");
        String filter = orElse(req.str("filtertype"), "0");
        double[] at = ShopData.point(req.str("latitude"), req.str("longitude"));
        at = at == null ? ShopData.location(user) : at;
        List<JsonObject> dealers = new ArrayList<>();
        if (!dealerId.isEmpty() && (brandCode.isEmpty() || "2".equals(filter))) {
            if (mShop.dealer(dealerId) != null) {
                dealers.add(mShop.dealer(dealerId));
            }
        } else if ("3".equals(filter)) {
            for (JsonObject d : mShop.all("dealers")) {
                if ("1".equals(str(d, "isHph")) && mShop.serves(d, user)
                        && (brandCode.equals(str(d, "dealerId")) || mShop.dealerBrands(str(d, "dealerId")).contains(brandCode))) {
                    dealers.add(d);
                }
            }
        } else {
            dealers = mShop.dealersOf(brandCode, user);
            String dft = user == null ? null : mShop.defaults(str(user, "customerId")).get(brandCode);
            if ("1".equals(filter) && dft != null && dealers.contains(mShop.dealer(dft))) {
                dealers.clear();
                dealers.add(mShop.dealer(dft));
            }
        }
        ShopData.byDistance(dealers, at);
        JsonArray list = new JsonArray();
        for (JsonObject d : dealers) {
            list.add(ShopData.dealerCard(d, at));
        }
        JsonObject out = new JsonObject();
        out.add("dealerList", list);
        out.add("coupons", dealers.size() == 1 && user != null ? coupons(str(user, "customerId"), str(dealers.get(0), "dealerId")) : new JsonArray());
        return Reply.ok(out);
    }

    /** p757: the products a scanned barcode (or product code) names, each at its chosen dealer. */
    private Reply byBarcode(Request req) {
        JsonObject user = mShop.user(req);
        JsonObject gps = ShopData.obj(req.json, "gps");
        double[] at = gps == null ? null : ShopData.point(str(gps, "latitude"), str(gps, "longitude"));
        at = at == null ? ShopData.location(user) : at;
        String code = orElse(req.str("barcode"), "");
        JsonArray list = new JsonArray();
        for (JsonObject p : mShop.all("products")) {
            JsonObject offer = mShop.chooseOffer(p, user);
            if (!code.isEmpty() && ShopData.isCode(p, code) && offer != null) {
                list.add(mShop.productItem(p, offer, user, at));
            }
        }
        return Reply.ok(productPage(list, list.size()));
    }

    /**
     * p758: brands (brandCode "0" or none: all; p758Other sends no brandCode and names a dealer), those the
     * dealer sells when one is named, with the shop's default dealer of each.
     */
    private Reply brands(Request req) {
        JsonObject user = mShop.user(req);
        String brandCode = orElse(req.str("brandCode"), "0");
        String dealerId = orElse(req.str("dealerid"), "");
        java.util.Set<String> sold = dealerId.isEmpty() ? null : mShop.dealerBrands(dealerId);
        Map<String, String> defaults = user == null ? new LinkedHashMap<>() : mShop.defaults(str(user, "customerId"));
        JsonArray list = new JsonArray();
        for (JsonObject b : mShop.all("brands")) {
            String code = str(b, "brandCode");
            if ((!"0".equals(brandCode) && !brandCode.equals(code)) || (sold != null && !sold.contains(code))) {
                continue;
            }
            int count = 0;
            for (JsonObject p : mShop.all("products")) {
                if (code.equals(str(p, "brandCode")) && (dealerId.isEmpty() || ShopData.offer(p, dealerId) != null)) {
                    count++;
                }
            }
            JsonObject item = new JsonObject();
            item.addProperty("brandId", code);
            item.addProperty("brandCode", code);
            item.addProperty("brandName", str(b, "brandName"));
            item.addProperty("brandImgUrl", str(b, "brandImgUrl"));
            item.addProperty("totalrecords", String.valueOf(count));
            item.addProperty("tips", str(b, "tips"));
            JsonObject dft = mShop.dealer(defaults.get(code));
            if (dft != null) {
                item.add("selectedDealer", ShopData.dealerCard(dft, ShopData.location(user)));
            }
            list.add(item);
        }
        JsonObject out = new JsonObject();
        out.add("brandList", list);
        return Reply.ok(out);
    }

    /** p790: search within a dealer; type 1 a scanned code, else (0, 2) a word of the name. */
    private Reply dealerSearch(Request req) {
        JsonObject user = mShop.user(req);
        String dealerId = orElse(req.str("dealerId"), "");
        String keyword = orElse(req.str("keyword"), "").trim();
        boolean scan = "1".equals(req.str("type"));
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject p : mShop.all("products")) {
            if (ShopData.offer(p, dealerId) != null && !keyword.isEmpty() && (scan ? ShopData.isCode(p, keyword) : mShop.matches(p, keyword))) {
                found.add(p);
            }
        }
        double[] at = ShopData.location(user);
        JsonArray list = new JsonArray();
        for (JsonObject p : ShopData.page(found, number(req.str("pageNo"), 1), number(req.str("pageSize"), 20))) {
            list.add(mShop.productItem(p, ShopData.offer(p, dealerId), user, at));
        }
        JsonObject out = productPage(list, found.size());
        out.addProperty("dealerId", dealerId);
        return Reply.ok(out);
    }

    /** p801: the dealers near the store, each with its three best sellers. */
    private Reply dealerFeed(Request req) {
        JsonObject user = storeUser(req);
        double[] at = ShopData.location(user);
        List<JsonObject> dealers = mShop.dealersOf("", user);
        ShopData.byDistance(dealers, at);
        JsonArray list = new JsonArray();
        for (JsonObject d : ShopData.page(dealers, number(req.str("pageNo"), 1), number(req.str("pageSize"), 3))) {
            List<JsonObject> sold = new ArrayList<>();
            for (JsonObject p : mShop.all("products")) {
                if (ShopData.offer(p, str(d, "dealerId")) != null) {
                    sold.add(p);
                }
            }
            sold.sort(Comparator.comparingInt((JsonObject p) -> p.get("sales").getAsInt()).reversed());
            JsonArray products = new JsonArray();
            for (JsonObject p : sold.subList(0, Math.min(3, sold.size()))) {
                products.add(mShop.productItem(p, ShopData.offer(p, str(d, "dealerId")), user, at));
            }
            JsonObject item = new JsonObject();
            item.addProperty("dealerId", str(d, "dealerId"));
            item.addProperty("dealerName", str(d, "name"));
            item.add("productList", products);
            list.add(item);
        }
        JsonObject out = new JsonObject();
        out.add("dealerList", list);
        return Reply.ok(out);
    }

    /** REST 6101: the offers of products whose name holds prodName, in the organisation's dealers, by category. */
    private Reply searchProducts(Request req) {
        String word = orElse(req.str("prodName"), "").trim();
        String cat = orElse(req.str("catCode"), "");
        JsonObject org = orgUser(req);
        List<JsonObject> hits = new ArrayList<>();
        Map<String, Integer> perCat = new LinkedHashMap<>();
        for (JsonObject p : mShop.all("products")) {
            if (!word.isEmpty() && !mShop.matches(p, word)) {
                continue;
            }
            for (JsonElement e : p.getAsJsonArray("offers")) {
                JsonObject o = e.getAsJsonObject();
                if (!mShop.serves(mShop.dealer(str(o, "dealerId")), org)) {
                    continue;
                }
                perCat.merge(str(p, "catCode"), 1, Integer::sum);
                if (cat.isEmpty() || mShop.inCategory(p, cat)) {
                    JsonObject brand = mShop.brand(str(p, "brandCode"));
                    JsonObject hit = new JsonObject();
                    hit.addProperty("brandId", str(p, "brandCode"));
                    hit.addProperty("brandCode", str(p, "brandCode"));
                    hit.addProperty("brandName", str(brand, "brandName"));
                    hit.addProperty("prodId", str(p, "prodId"));
                    hit.addProperty("prodCode", str(p, "prodCode"));
                    hit.addProperty("prodName", str(p, "prodName"));
                    hit.addProperty("marketPrice", str(p, "marketPrice"));
                    hit.addProperty("prodSku", str(p, "prodBarCode"));
                    hit.addProperty("memberPrice", str(o, "price"));
                    hit.addProperty("prodSmallImgUrl", str(p, "image"));
                    hit.addProperty("prodPromotion", str(p, "promotion"));
                    hit.addProperty("prodUnit", str(p, "unit"));
                    hit.addProperty("dealerId", str(o, "dealerId"));
                    hit.addProperty("priceType", 1);
                    hit.addProperty("minOrderQuantity", o.get("minOrderQuantity").getAsInt());
                    hit.addProperty("minOrderRatio", o.get("minOrderRatio").getAsInt());
                    hit.addProperty("maxOrderQuantity", o.get("maxOrderQuantity").getAsInt());
                    hits.add(hit);
                }
            }
        }
        JsonObject out = pager(hits, req, true);
        JsonArray cats = new JsonArray();
        perCat.forEach((code, n) -> {
            JsonObject c = new JsonObject();
            c.addProperty("catCode", number(code, 0));
            c.addProperty("catName", mShop.categoryName(code));
            c.addProperty("number", String.valueOf(n));
            c.addProperty("selectFlag", Arrays.asList(cat.split(",")).contains(code) ? 1 : 0);
            cats.add(c);
        });
        out.add("prodCatList", cats);
        return Reply.ok(out);
    }

    /** REST 6102: brands whose name holds brandName. */
    private Reply searchBrands(Request req) {
        String word = orElse(req.str("brandName"), "").trim();
        List<JsonObject> hits = new ArrayList<>();
        for (JsonObject b : mShop.all("brands")) {
            if (str(b, "brandName").contains(word) || str(b, "brandCode").equalsIgnoreCase(word)) {
                JsonObject hit = new JsonObject();
                hit.addProperty("brandCode", str(b, "brandCode"));
                hit.addProperty("brandName", str(b, "brandName"));
                hit.addProperty("brandImg", str(b, "brandImgUrl"));
                hits.add(hit);
            }
        }
        return Reply.ok(pager(hits, req, false));
    }

    /** REST 6103: the organisation's dealers whose name holds dealerName. */
    private Reply searchDealers(Request req) {
        String word = orElse(req.str("dealerName"), "").trim();
        JsonObject org = orgUser(req);
        List<JsonObject> hits = new ArrayList<>();
        for (JsonObject d : mShop.dealersOf("", org)) {
            if (str(d, "name").contains(word)) {
                JsonObject hit = new JsonObject();
                hit.addProperty("dealerId", str(d, "dealerId"));
                hit.addProperty("dealerName", str(d, "name"));
                hit.addProperty("promotionDesc", str(d, "promotionDesc"));
                hits.add(hit);
            }
        }
        return Reply.ok(pager(hits, req, false));
    }

    /** WR_HOME: the banners, then the brands as a grid that opens each brand's page. */
    private Reply home(Request req) {
        JsonArray list = new JsonArray();
        for (JsonElement e : mData.array("homeBanners")) {
            list.add(e.deepCopy());
        }
        int sort = list.size();
        for (JsonObject b : mShop.all("brands")) {
            JsonObject item = brandItem(b, "3");
            item.addProperty("sort", String.valueOf(++sort));
            list.add(item);
        }
        return dataSource("WR_HOME", list);
    }

    private JsonObject brandItem(JsonObject b, String type) {
        String treecode = mData.mSeed.has("brandTreeCode") ? mData.mSeed.get("brandTreeCode").getAsString() : "";
        JsonObject item = new JsonObject();
        item.addProperty("type", type);
        item.addProperty("title", str(b, "brandName"));
        item.addProperty("url", str(b, "brandImgUrl"));
        item.addProperty("brandCode", str(b, "brandCode"));
        item.addProperty("param1", str(b, "brandName"));
        item.addProperty("treecode", treecode);
        item.addProperty("commonTreeCode", treecode);
        return item;
    }

    /** WR_BRAND_LIST: the brand categories {name, type}. */
    private Reply brandCategories(Request req) {
        return dataSource("WR_BRAND_LIST", mData.array("brandCategories").deepCopy());
    }

    /** WR_BRAND_LIST_CATEGORY: the brands of the category "type", as brand entries (type "7"). */
    private Reply categoryBrands(Request req) {
        JsonArray list = new JsonArray();
        for (JsonObject b : mShop.all("brands")) {
            if (str(b, "category").equals(orElse(req.str("type"), ""))) {
                list.add(brandItem(b, "7"));
            }
        }
        return dataSource("WR_BRAND_LIST_CATEGORY", list);
    }

    /** WR_KIND_CATEGORY_FETCH: the two levels of product categories. */
    private Reply kinds(Request req) {
        JsonArray list = new JsonArray();
        for (JsonElement e : mData.array("productCategories")) {
            JsonObject one = e.getAsJsonObject().deepCopy();
            one.addProperty("id", str(one, "itemCode"));
            one.addProperty("levelCode", "1");
            one.add("adList", new JsonArray());
            list.add(one);
        }
        return dataSource("WR_KIND_CATEGORY_FETCH", list);
    }

    /** WR_BRAND_FETCH: the brands with products in the category "type". */
    private Reply kindBrands(Request req) {
        String cat = orElse(req.str("type"), "");
        java.util.Set<String> codes = new java.util.LinkedHashSet<>();
        for (JsonObject p : mShop.all("products")) {
            if (cat.isEmpty() || mShop.inCategory(p, cat)) {
                codes.add(str(p, "brandCode"));
            }
        }
        JsonArray list = new JsonArray();
        for (String code : codes) {
            JsonObject b = mShop.brand(code);
            JsonObject item = new JsonObject();
            item.addProperty("brandCode", code);
            item.addProperty("brandName", str(b, "brandName"));
            item.addProperty("url", str(b, "brandImgUrl"));
            list.add(item);
        }
        return dataSource("WR_BRAND_FETCH", list);
    }

    /** BARCODE_CHECK: the scanned code's product barcodes that a dealer of the shop has in stock. */
    private Reply barcodeCheck(Request req) {
        JsonObject user = mShop.user(req);
        String code = orElse(req.str("PROD_BARCODE"), "");
        JsonArray list = new JsonArray();
        for (JsonObject p : mShop.all("products")) {
            JsonObject offer = mShop.chooseOffer(p, user);
            if (!code.isEmpty() && ShopData.isCode(p, code) && offer != null && ShopData.stock(offer) > 0) {
                JsonObject item = new JsonObject();
                item.addProperty("PROD_BARCODE", str(p, "prodBarCode"));
                list.add(item);
            }
        }
        return dataSource("BARCODE_CHECK", list);
    }

    private static Reply dataSource(String name, JsonArray list) {
        JsonObject out = new JsonObject();
        out.addProperty("datasrc", name);
        out.addProperty("total", list.size());
        out.add("list", list);
        return Reply.ok(out);
    }

    private static JsonObject productPage(JsonArray list, int total) {
        JsonObject out = new JsonObject();
        out.addProperty("totalrecords", total);
        out.addProperty("total", total);
        out.add("productList", list);
        return out;
    }

    /** A REST search page: paging keys (as text for the product search, numbers for the pagers) and "data". */
    private static JsonObject pager(List<JsonObject> hits, Request req, boolean text) {
        int pageNo = number(req.str("pageNo"), 1), pageSize = Math.max(1, number(req.str("pageSize"), 20));
        int pages = (hits.size() + pageSize - 1) / pageSize;
        JsonArray data = new JsonArray();
        ShopData.page(hits, pageNo, pageSize).forEach(data::add);
        JsonObject out = new JsonObject();
        int[] values = {pageNo, pageSize, hits.size(), pages, Math.max(1, pageNo - 1), Math.min(Math.max(1, pages), pageNo + 1)};
        String[] keys = {"pageNo", "pageSize", "totalRows", "totalPages", "previousPageNo", "nextPageNo"};
        for (int i = 0; i < keys.length; i++) {
            if (text) {
                out.addProperty(keys[i], String.valueOf(values[i]));
            } else {
                out.addProperty(keys[i], values[i]);
            }
        }
        if (!text) {
            out.addProperty("curpage", pageNo);
            out.addProperty("totalcount", hits.size());
        }
        out.add("data", data);
        return out;
    }

    /** The store named by storeId (p716 / p7161 / p801), else the session's user. */
    private JsonObject storeUser(Request req) {
        JsonObject user = req.str("storeId") == null ? null : mData.find("users", "storeid", req.str("storeId"));
        return user == null ? mShop.user(req) : user;
    }

    /** For the REST searches: a stand-in user carrying only the organisation asked for. */
    private static JsonObject orgUser(Request req) {
        JsonObject org = new JsonObject();
        org.addProperty("orgId", orElse(req.str("orgId"), ""));
        return org;
    }
}
