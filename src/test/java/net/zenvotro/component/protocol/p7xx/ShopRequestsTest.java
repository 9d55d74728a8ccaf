/*
 * Shop, pay, coupon and picture requests are checked in two ways. One test builds each request
 * from its model or constructor arguments and checks it against the keys its caller should
 * produce, including keys the request adds on its own. The other tests queue a canned reply with
 * ProtocolTestKit.reply, send the request through ProtocolTestKit.send, and parse
 * Response.mContent with the model classes that screens read. The shared PRODUCT JSON feeds both
 * the barcode and the search replies. A reply must be queued before each send, and each test
 * starts from a kit reinstalled in setUp.
 */
package net.zenvotro.component.protocol.p7xx;

import android.app.Application;
import android.os.Parcel;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import net.zenvotro.component.protocol.ProtocolTestKit;
import net.zenvotro.component.protocol.RequestRow;
import net.zenvotro.component.protocol.datamodle.M898Response;
import net.zenvotro.component.protocol.datamodle.ProdReq;
import net.zenvotro.component.protocol.p1xx.model.g133.M763Request;
import net.zenvotro.component.protocol.p6xx.WinProtocol661;
import net.zenvotro.component.protocol.p6xx.WinProtocol663;
import net.zenvotro.component.protocol.p6xx.WinProtocol668;
import net.zenvotro.component.protocol.p6xx.WinProtocol670;
import net.zenvotro.component.protocol.p6xx.model.M661Response;
import net.zenvotro.component.protocol.p6xx.model.M663Request;
import net.zenvotro.component.protocol.p6xx.model.M670Request;
import net.zenvotro.component.protocol.p6xx.model.M670Response;
import net.zenvotro.component.protocol.p7xx.model.M701Request;
import net.zenvotro.component.protocol.p7xx.model.M704Request;
import net.zenvotro.component.protocol.p7xx.model.M704Response;
import net.zenvotro.component.protocol.p7xx.model.M709Request;
import net.zenvotro.component.protocol.p7xx.model.M715Request;
import net.zenvotro.component.protocol.p7xx.model.M715Response;
import net.zenvotro.component.protocol.p7xx.model.M716Request;
import net.zenvotro.component.protocol.p7xx.model.M731Request;
import net.zenvotro.component.protocol.p7xx.model.M731Response;
import net.zenvotro.component.protocol.p7xx.model.M754Request;
import net.zenvotro.component.protocol.p7xx.model.M757Response;
import net.zenvotro.component.protocol.p7xx.model.M758Request;
import net.zenvotro.component.protocol.p7xx.model.M762Request;
import net.zenvotro.component.protocol.p7xx.model.M768Request;
import net.zenvotro.component.protocol.p7xx.model.M769Request;
import net.zenvotro.component.protocol.p7xx.model.M790Request;
import net.zenvotro.component.protocol.p7xx.model.M790Response;
import net.zenvotro.component.protocol.p7xx.model.M798Request;
import net.zenvotro.component.protocol.p7xx.model.M1314Request;
import net.zenvotro.component.protocol.p7xx.model.ProductItem;
import net.zenvotro.component.protocol.p7xx.model.ProductUnity;
import net.zenvotro.component.protocol.p7xx.model.WinProtocol758Other;
import net.zenvotro.component.protocol.p8xx.WinProtocol801;
import net.zenvotro.component.protocol.p11xx.WinProtocol1101;
import net.zenvotro.component.protocol.p11xx.WinProtocol1103;
import net.zenvotro.component.protocol.p11xx.WinProtocol1104;
import net.zenvotro.component.protocol.p11xx.WinProtocol1105;
import net.zenvotro.component.protocol.p11xx.WinProtocol1106;
import net.zenvotro.component.protocol.p11xx.model.M1103Request;
import net.zenvotro.component.protocol.p8xx.WinProtocol898Get;
import net.zenvotro.component.protocol.p8xx.WinProtocol898Upload;
import net.zenvotro.component.protocol.p8xx.model.M801Request;
import net.zenvotro.winbase.WinBase;
import net.zenvotro.winbase.json.Json;
import net.zenvotro.winbase.parser.Response;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/**
 * Shop requests (p7xx with the pay p6xx and picture/feed p8xx ones) of the fenvitra home page, browsing,
 * search, cart, orders and coupons, and of its pictures.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = Application.class)
public class ShopRequestsTest {

    /**
     * One product with a single promotion, a single price type and a single owner d1; that owner
     * has minimum order 2 and one master unit 箱 priced 48, with a discount of 45.5. The 757 and
     * 790 replies reuse it.
     */
    private static final String PRODUCT = "{\"prodId\":\"p1\",\"prodName\":\"可乐\",\"brandCode\":\"B1\","
            + "\"prodPromotion\":\"满10箱送1箱\",\"promotions\":[{\"promotionName\":\"买赠\","
            + "\"promotionNameNew\":\"【买赠】满10箱送1箱\"}],\"pricetypeList\":[{\"id\":\"t1\",\"price\":\"40\"}],"
            + "\"prodOwner\":[{\"ownerId\":\"d1\",\"ownerName\":\"经销商甲\",\"distance\":\"1.2\",\"stockStatus\":\"1\","
            + "\"minOrderQuantity\":\"2\",\"minOrderRatio\":\"1\",\"unitList\":[{\"unitName\":\"箱\","
            + "\"unitPrice\":\"48\",\"unitDiscountPrice\":\"45.5\",\"isMaster\":\"1\"}]}]}";

    private Application mApp;

    @Before
    public void setUp() throws Exception {
        ProtocolTestKit.install();
        // Application read back from WinBase after install; every request below is built with it.
        mApp = (Application) WinBase.getApplicationContext();
    }

    @Test
    public void requestsCarryTheKeysTheirCallersPass() throws Exception {
        // Rows are grouped by screen; each gives a label, a request factory, the protocol number,
        // a flag and the key fragments the request must carry.
        List<RequestRow> rows = Arrays.asList(
                // browsing: products, brands, dealers, default dealer, barcode, category pages
                new RequestRow("701", () -> {
                    M701Request r = new M701Request();
                    r.setUserid("c1");
                    r.setDealerId("d1");
                    // The page numbers come from the constructor, not the model: 1 and 20 are
                    // expected as pageNo=1 and pageSize=20 beside the model's fields.
                    r.setObtainType("1");
                    return new WinProtocol701(mApp, r, 1, 20);
                }, 701, false, "pageNo=1", "pageSize=20", "userid=c1", "dealerId=d1", "obtainType=1"),
                new RequestRow("758", () -> {
                    M758Request r = new M758Request();
                    r.setUserId("c1");
                    r.setBrandCode("B1");
                    r.setDealerid("d1");
                    return new WinProtocol758(mApp, r);
                }, 758, false, "userid=c1", "brandCode=B1", "dealerid=d1"),
                new RequestRow("758Other", () -> new WinProtocol758Other(mApp, "d1", "c1"),
                        758, false, "userid=c1", "dealerid=d1"),
                new RequestRow("754", () -> {
                    M754Request r = new M754Request();
                    r.setUserId("c1");
                    r.setBrandCode("B1");
                    r.setLongtitude("121.5");
                    r.setLatitude("31.2");
                    r.setFilterType("1");
                    // The model's setLongtitude value is expected under the key longitude, and
                    // setFilterType under the lowercase filtertype.
                    return new WinProtocol754(mApp, r);
                }, 754, false, "userid=c1", "brandCode=B1", "longitude=121.5", "latitude=31.2", "filtertype=1"),
                new RequestRow("714", () -> {
                    WinProtocol714 p = new WinProtocol714(mApp, "c1");
                    // doSave supplies the brand and dealer, which appear as brandcode=B1 and
                    // dealerId=d1; the row expects an opcode key without pinning its value.
                    p.doSave("B1", "d1");
                    return p;
                }, 714, false, "userid=c1", "opcode", "brandcode=B1", "dealerId=d1"),
                new RequestRow("757", () -> new WinProtocol757(mApp, "c1", "6901234567890", 31.2, 121.5),
                        757, false, "userid=c1", "barcode=6901234567890", "gps"),
                new RequestRow("716", () -> {
                    M716Request r = new M716Request();
                    r.setStoreId("s1");
                    r.setCateCode("K1");
                    r.setPageNo(1);
                    r.setPageSize(20);
                    return new WinProtocol716(mApp, r);
                }, 716, false, "storeId=s1", "cateCode=K1", "pageNo=1", "pageSize=20"),
                new RequestRow("7161", () -> new WinProtocol7161(mApp, "s1", "p1"), 7161, false, "storeId=s1", "prodId=p1"),
                // dealer feed on the home page
                new RequestRow("801", () -> {
                    M801Request r = new M801Request();
                    r.setStoreId("s1");
                    r.setPageNo(2);
                    r.setPageSize(3);
                    return new WinProtocol801(mApp, r);
                }, 801, false, "storeId=s1", "pageNo=2", "pageSize=3"),
                // search
                new RequestRow("790", () -> {
                    M790Request r = new M790Request();
                    r.setKeyword("可乐");
                    r.setType("1");
                    r.setUserid("c1");
                    return new WinProtocol790(mApp, r, 1, 20);
                }, 790, false, "keyword=可乐", "type=1", "userid=c1", "pageNo=1"),
                // cart
                new RequestRow("704", () -> {
                    ProdReq prod = new ProdReq();
                    prod.setProdId("p1");
                    prod.setProdNum("3");
                    M704Request r = new M704Request();
                    r.setOpType("0");
                    r.setCustId("c1");
                    r.setProdInfos(Collections.singletonList(prod));
                    // The third constructor argument "1" is expected as isNew=1, and the single
                    // product goes out under prodInfos.
                    return new WinProtocol704(mApp, r, "1");
                }, 704, true, "opType=0", "custId=c1", "isNew=1", "prodInfos"),
                // order: coupons, submit, offline dealer notice, pay order string
                new RequestRow("763", () -> {
                    M763Request r = new M763Request();
                    r.setmUserId("c1");
                    r.setmDealerId("d1");
                    // The cart JSON array is expected under carList; payinfo=3 is also expected
                    // although nothing here sets it.
                    r.setmJson(new JSONArray().put("cart1"));
                    return new WinProtocol763(mApp, r);
                }, 763, false, "userid=c1", "dealerid=d1", "carList", "payinfo=3"),
                new RequestRow("709", () -> {
                    M709Request r = new M709Request();
                    r.setUserid("c1");
                    r.setAddressId("a9");
                    // Pay info 14 passes straight through as payinfo=14.
                    r.setPayinfo("14");
                    return new WinProtocol709(mApp, r);
                }, 709, true, "userid=c1", "addressId=a9", "payinfo=14"),
                new RequestRow("769", () -> new WinProtocol769(mApp, new M769Request("c1", "d1", "1")),
                        769, false, "from=c1", "to=d1", "msgtype=1"),
                new RequestRow("661", () -> new WinProtocol661(mApp, "o1", "c1", "1", "14"),
                        661, false, "orderNo=o1", "customerId=c1", "payPlatform=1", "payType=14"),
                new RequestRow("668", () -> new WinProtocol668(mApp, "o1", "c1", "1", "10"),
                        668, false, "orderNo=o1", "customerId=c1", "payType=10"),
                // orders: list, operations, pay types, pay result, goods detail
                new RequestRow("731", () -> {
                    M731Request r = new M731Request();
                    r.setUserId("c1");
                    // PROTOCOL_STATUS_SENDING is expected to go out as status=6. The user is sent
                    // as customer and the page as currentPageNo, and isNew=1 is added without
                    // being set.
                    r.setStatus(WinProtocol731.PROTOCOL_STATUS_SENDING);
                    r.setPageNo(1);
                    r.setPageSize(10);
                    r.setHuiChatDealerId("d1");
                    return new WinProtocol731(mApp, r);
                }, 731, false, "customer=c1", "status=6", "currentPageNo=1", "pageSize=10", "huiChatDealerId=d1",
                        "isNew=1"),
                new RequestRow("762", () -> {
                    M762Request r = new M762Request();
                    r.setCustomerId("c1");
                    r.setOrderNo("o1");
                    r.setOperType(5);
                    return new WinProtocol762(mApp, r);
                }, 762, false, "customerid=c1", "orderno=o1", "opertype=5"),
                new RequestRow("663", () -> {
                    M663Request r = new M663Request();
                    r.setOrderNo("o1");
                    r.setLat("31.2");
                    r.setLon("121.5");
                    // The model is given old, yet the row expects orderVersion=newOrder, so the
                    // request is expected to send newOrder whatever is set here.
                    r.setOrderVersion("old");
                    return new WinProtocol663(mApp, r);
                }, 663, false, "orderNo=o1", "orderVersion=newOrder", "lat=31.2", "lon=121.5"),
                new RequestRow("670", () -> {
                    M670Request r = new M670Request();
                    r.setOrderId("o1");
                    // The order id set here is expected under orderNo, and the customer id under
                    // the lowercase customerid.
                    r.setPayType("14");
                    r.setCustomerId("c1");
                    return new WinProtocol670(mApp, r);
                }, 670, false, "orderNo=o1", "payType=14", "customerid=c1"),
                new RequestRow("798", () -> {
                    M798Request r = new M798Request();
                    r.setProId("p1");
                    r.setRelDealerId("d1");
                    return new WinProtocol798(mApp, r);
                }, 798, false, "prodId=p1", "relDealerId=d1"),
                new RequestRow("715", () -> {
                    M715Request r = new M715Request();
                    r.setProId("p1");
                    return new WinProtocol715(mApp, r);
                }, 715, false, "prodId=p1"),
                // scan to win, shake coupon, web cart action
                new RequestRow("768", () -> new WinProtocol768(mApp, new M768Request("c1", "ACT1", "http://q/1", "13800000000")),
                        768, false, "customerid=c1", "activitycode=ACT1", "scanqrcodeurl=http://q/1", "mobile=13800000000"),
                new RequestRow("766", () -> new Winprotocol766(mApp, "c1", true), 766, false, "userid=c1", "first=true"),
                new RequestRow("1314", () -> {
                    M1314Request r = new M1314Request();
                    r.setUserId("c1");
                    r.setProdId("p1");
                    r.setActivityId("A1");
                    return new WinProtocol1314(mApp, r);
                }, 1314, false, "userId=c1", "prodId=p1", "activityId=A1"),
                // coupons and red packets in chat
                new RequestRow("1101", () -> new WinProtocol1101(mApp, "c1"), 1101, false, "userId=c1"),
                new RequestRow("1103", () -> {
                    M1103Request r = new M1103Request();
                    r.setUserId("c1");
                    r.setCouponId("k1");
                    r.setAmount("3");
                    return new WinProtocol1103(mApp, r);
                }, 1103, false, "userId=c1", "couponId=k1", "amount=3"),
                new RequestRow("1104", () -> new WinProtocol1104(mApp, "c1", "r1"), 1104, false, "userId=c1", "redPackageId=r1"),
                new RequestRow("1105", () -> new WinProtocol1105(mApp, "r1"), 1105, false, "redPackageId=r1"),
                new RequestRow("1106", () -> new WinProtocol1106(mApp, "r1", "c1"), 1106, false, "redPackageId=r1", "userId=c1"),
                // pictures
                new RequestRow("898Get", () -> new WinProtocol898Get(mApp, "c1", WinProtocol898Get.OP_GET, "salerBusinessLicenses"),
                        898, true, "userid=c1", "opcode=getpicsbyuserid", "bstype=salerBusinessLicenses"),
                new RequestRow("898Upload", () -> new WinProtocol898Upload(mApp, "c1", new byte[]{1, 2}, "a.png",
                        "salerIdentityFace", "s1", "正面", 31.2, 121.5),
                        898, true, "userid=c1", "opcode=addpics", "belongs=salerIdentityFace", "belongsid=s1",
                        "uploadFile=a.png", "lat=31.2", "lon=121.5"));
        // Checked in list order, so the first mismatching row stops the test.
        for (RequestRow row : rows) {
            row.check();
        }
    }

    @Test
    public void cartAndProductRepliesGiveWhatTheScreensRead() throws Exception {
        // prodcatnum 4 is read back through getTotalProdCate as the string 4, and parsed below
        // only to compare it as a number.
        ProtocolTestKit.reply(0, "{\"prodcatnum\":\"4\",\"prodInfos\":[{\"prodId\":\"p1\",\"prodNum\":\"3\"}]}");
        Response resp = ProtocolTestKit.send(new WinProtocol704(mApp, new M704Request(), "1"));
        M704Response cart = new M704Response();
        cart.instance(resp.mContent);
        assertEquals(4, Integer.parseInt(cart.getTotalProdCate()));
        assertEquals("p1", cart.getProdInfos().get(0).getProdId());
        // a reply without products or count: no list, no count
        ProtocolTestKit.reply(0, "{}");
        // An empty object leaves both the product list and the category count null rather than
        // empty or zero.
        resp = ProtocolTestKit.send(new WinProtocol704(mApp, new M704Request(), "1"));
        M704Response empty = new M704Response();
        empty.instance(resp.mContent);
        assertNull(empty.getProdInfos());
        assertNull(empty.getTotalProdCate());

        // Barcode reply with the shared product; total is 1.
        ProtocolTestKit.reply(0, "{\"productList\":[" + PRODUCT + "],\"total\":1}");
        resp = ProtocolTestKit.send(new WinProtocol757(mApp, "c1", "690", 31.2, 121.5));
        ProductItem item = new M757Response(new JSONObject(resp.mContent)).getProducts().get(0);
        assertEquals("d1", item.getProdOwner().get(0).getOwnerId());
        assertEquals("2", item.getProdOwner().get(0).getminOrderQuantity());
        // Units are looked up by owner id, so d1 selects the unitList of the only owner; its
        // discount price 45.5 is kept as a string and parsed for the comparison.
        ProductUnity unit = item.getUnitList("d1").get(0);
        assertEquals(45.5, Double.parseDouble(unit.unitDiscountPrice), 0);
        assertEquals("1", unit.isMaster);
        assertEquals("【买赠】满10箱送1箱", item.getProdGifts().get(0).getPromotionNameNew());
        // One entry in pricetypeList gives a price list of size 1.
        assertEquals(1, item.getPriceList().size());

        ProtocolTestKit.reply(0, "{\"productList\":[" + PRODUCT + "],\"total\":21}");
        resp = ProtocolTestKit.send(new WinProtocol790(mApp, new M790Request(), 2, 20));
        M790Response search = new M790Response(new JSONObject(resp.mContent));
        // getTotalRecords reads total, 21, while the product list holds only one item.
        assertEquals(21, search.getTotalRecords());
        assertEquals("可乐", search.getProducts().get(0).getProdName());

        ProtocolTestKit.reply(0, "{\"list\":[{\"prodName\":\"可乐\",\"sellPrice\":\"45\",\"count\":\"2\"}]}");
        resp = ProtocolTestKit.send(new WinProtocol715(mApp, new M715Request()));
        M715Response meal = new M715Response(new JSONObject(resp.mContent));
        assertEquals("45", meal.getList().get(0).getSellPrice());
    }

    @Test
    public void orderAndPayRepliesGiveWhatTheScreensRead() throws Exception {
        // Order reply with one coupon of price 10 and one product whose single unit has discount
        // price 45.
        ProtocolTestKit.reply(0, "{\"orderNo\":\"o1\",\"coupons\":[{\"name\":\"满100减10\",\"price\":\"10\","
                + "\"addPrice\":\"0\"}],\"products\":[{\"name\":\"可乐\",\"number\":2,\"unitList\":[{\"unitName\":\"箱\","
                + "\"unitPrice\":\"48\",\"unitDiscountPrice\":\"45\",\"isMaster\":\"1\"}]}]}");
        Response resp = ProtocolTestKit.send(new WinProtocol731(mApp, new M731Request()));
        M731Response order = new M731Response(new JSONObject(resp.mContent));
        assertEquals("10", order.coupons.get(0).getPrice());
        // the order detail screen gets the order in a Parcel, coupons and units included
        Parcel parcel = Parcel.obtain();
        // Writes the coupons and units that the copy below must restore.
        order.writeToParcel(parcel, 0);
        // Rewinds to the start; without it createFromParcel would read from where writing ended.
        parcel.setDataPosition(0);
        M731Response copy = M731Response.CREATOR.createFromParcel(parcel);
        assertEquals("满100减10", copy.coupons.get(0).getName());
        assertEquals("45", copy.products.get(0).unities.get(0).unitDiscountPrice);

        // The pay platform's order string comes back unchanged from the param field.
        ProtocolTestKit.reply(0, "{\"channelId\":\"14\",\"param\":\"partner=1&sign=x\"}");
        resp = ProtocolTestKit.send(new WinProtocol661(mApp, "o1", "c1", "1", "14"));
        assertEquals("partner=1&sign=x", new M661Response(resp.mContent).getParam());

        ProtocolTestKit.reply(0, "{\"payOccurrenceDiscount\":\"-2.50\",\"otherTotal\":\"1\"}");
        resp = ProtocolTestKit.send(new WinProtocol670(mApp, new M670Request()));
        M670Response pay = new M670Response();
        Json.from(resp.mContent, pay);
        // Json.from fills the fields as strings, so -2.50 keeps its sign and two decimals.
        assertEquals("-2.50", pay.payOccurrenceDiscount);
        assertEquals("1", pay.otherTotal);
    }

    @Test
    public void pictureRepliesGiveTheGroupsTheScreensShow() throws Exception {
        // Upload reply with error code 0 and one picture, pid 9.
        ProtocolTestKit.reply(0, "{\"errcode\":0,\"pics\":[{\"pid\":\"9\",\"purl\":\"http://h/9.png\"}]}");
        WinProtocol898Upload upload = new WinProtocol898Upload(mApp, "c1", new byte[]{1}, "a.png",
                "salerIdentityFace", "s1", "正面", 31.2, 121.5);
        ProtocolTestKit.send(upload);
        M898Response uploaded = upload.getM898Response();
        // Belongs and description are the values passed to the upload constructor; only the
        // picture list comes from the reply.
        assertEquals("salerIdentityFace", uploaded.getBelongs());
        assertEquals("正面", uploaded.toJson().optString("description"));
        assertEquals("http://h/9.png", uploaded.getItems().get(0).getPurl());
        // the upload is cached with toJson and read back like a server group
        M898Response cached = new M898Response(uploaded.toJson());
        // The user id c1 also comes from the constructor and survives the toJson round trip.
        assertEquals("c1", cached.getUserId());
        assertEquals("http://h/9.png", cached.getItems().get(0).getPurl());

        ProtocolTestKit.reply(0, "{\"items\":[{\"belongs\":\"salerIdentityBack\",\"isLocked\":\"1\","
                + "\"pics\":[{\"pid\":\"3\",\"purl\":\"http://h/3.png\"}]}]}");
        Response resp = ProtocolTestKit.send(new WinProtocol898Get(mApp, "c1"));
        M898Response group = new M898Response(new JSONObject(resp.mContent).getJSONArray("items").getJSONObject(0));
        // A server group carries its own belongs and isLocked, read here as salerIdentityBack and
        // 1.
        assertEquals("1", group.getmIsLocked());
        assertEquals("salerIdentityBack", group.getBelongs());
        assertEquals("http://h/3.png", group.getItems().get(0).getPurl());

        // a failed upload leaves no group
        ProtocolTestKit.reply(898002, null);
        WinProtocol898Upload failed = new WinProtocol898Upload(mApp, "c1", new byte[]{1}, "a.png",
                "salerIdentityFace", "s1", "正面", 31.2, 121.5);
        ProtocolTestKit.send(failed);
        // Reply code 898002 with no body leaves getM898Response null.
        assertNull(failed.getM898Response());
    }
}
