/*
 * Drives the shop's request families through the app's own managers and protocols against a
 * StubServer started on a free port, and checks each reply against the server's seed or against
 * earlier replies. Every test begins in setUp, which puts the real transports back into their
 * static slots, fetches and saves navi, logs in, and stores the account and customer list, so
 * later requests go out as that logged-in store. Replies arrive through callbacks; each helper
 * parks the reply in an AtomicReference, and await runs the main looper until the reference is
 * set. A server is started in setUp and stopped in tearDown for each test.
 */
package net.zenvotro.stubserver;

import android.app.Application;
import android.content.Context;
import android.os.Looper;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import com.google.gson.JsonObject;

import fenvitra.net.zenvotro.wincrm.frame.manager.ProdSearchManager;
import fenvitra.net.zenvotro.wincrm.frame.winretail.MallRetailSalerManager;
import net.zenvotro.component.protocol.datamodle.AddressBook;
import net.zenvotro.component.protocol.datamodle.M106Respone;
import net.zenvotro.component.protocol.datamodle.M152Request;
import net.zenvotro.component.protocol.datamodle.ProdInfo;
import net.zenvotro.component.protocol.newprotocol.IProtocolCallback;
import net.zenvotro.component.protocol.p1xx.WinProtocol102;
import net.zenvotro.component.protocol.p1xx.WinProtocol106;
import net.zenvotro.component.protocol.p1xx.model.g133.M102Request;
import net.zenvotro.component.protocol.p1xx.model.g133.M106Request;
import net.zenvotro.component.protocol.p7xx.WinProtocol701;
import net.zenvotro.component.protocol.p7xx.model.M701Request;
import net.zenvotro.component.protocol.p7xx.model.M704Request;
import net.zenvotro.component.protocol.p7xx.model.M704ResponseNew;
import net.zenvotro.component.protocol.p7xx.model.M709Request;
import net.zenvotro.component.protocol.p7xx.model.M709Response;
import net.zenvotro.component.protocol.p7xx.model.M731Response;
import net.zenvotro.component.protocol.p7xx.model.M762Request;
import net.zenvotro.component.protocol.prodsearch.WinSearchProdProtocol;
import net.zenvotro.component.protocol.prodsearch.model.WinProdInfoEntity;
import net.zenvotro.component.protocol.prodsearch.model.WinProdSearchEntity;
import net.zenvotro.component.usermgr.WinUserManagerHelper;
import net.zenvotro.winbase.WinBase;
import net.zenvotro.winbase.account.AccountHelper;
import net.zenvotro.winbase.libadapter.newframe.ResponseData;
import net.zenvotro.winbase.parser.NaviHelper;
import net.zenvotro.winbase.parser.ParserManager;
import net.zenvotro.winbase.parser.Response;
import net.zenvotro.winbase.protocol.IOnResultCallback;
import net.zenvotro.winbase.protocol.WinProtocolBase;
import net.zenvotro.winbase.utils.UtilsPassword;
import net.zenvotro.winbase.winif.IMallCallback;
import net.zenvotro.wincrm.frame.mall.manager.MallManager;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The shop's families of the server stand-in, through the app's own managers and protocols against
 * the server started in-process: navi, then the store owner logs in and the app keeps the account and
 * the customer record as it does after a login.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = Application.class)
public class ShopServerTest {

    /**
     * This is the seeded store owner's login. The password is hashed with UtilsPassword.hashString
     * both when it is sent and when it is saved with the account.
     */
    private static final String MOBILE = "13800000001";
    private static final String PASSWORD = "abc12345";

    private StubServer mServer;
    private Context mContext;
    /**
     * Taken from the first entry of the login reply's customer array; every shop request below is
     * made as this customer.
     */
    private String mCustomerId;

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        mContext = app;
        // Hands the Robolectric application to the library code before any manager or protocol is
        // built.
        WinBase.setApplication(app);
        // the real transports (other tests put recording ones in these static slots)
        setConstructor(net.zenvotro.winbase.libadapter.winnetwork.WinParserHelper.class,
                net.zenvotro.wincrm.winnetwork.WinNetWorkHelper.class);
        // Each network layer has its own helper with a static constructor slot, so both are reset
        // here. Static fields outlive a single test in the same JVM, so a recording transport left
        // behind by another test would otherwise answer these requests.
        setConstructor(net.zenvotro.winbase.libadapter.newframe.WinParserHelper.class,
                net.zenvotro.wincrm.newframe.WinNetWorkHelper.class);
        // Port 0 lets the server pick a free port; host() then gives the base address that the
        // navi request below uses.
        mServer = StubServer.start(0);

        AtomicReference<Response> navi = new AtomicReference<>();
        ParserManager manager = new ParserManager();
        manager.addListener((type, response, message) -> navi.set(response));
        // Type -1 is the navi request. The listener stores whatever response arrives, and await
        // fails the test with "no reply" after 60 seconds.
        manager.getInfo(-1, mServer.host() + "/navi", null, false);
        NaviHelper.getInstance(app).saveNaviModel(await(navi).mContent);

        M102Request login = new M102Request();
        login.setUser(MOBILE);
        login.setPassword(UtilsPassword.hashString(PASSWORD));
        // Login is sent with needAccount false because no account is saved yet; the reply's token,
        // timeout and customer array are what the next lines store.
        JSONObject reply = new JSONObject(send(new WinProtocol102(app, login), false).mContent);
        // Saves the same hash that was sent, together with the reply's token and timeout, so
        // requests sent later with needAccount true go out as this owner.
        AccountHelper.getInstance(app).saveAccount(MOBILE, UtilsPassword.hashString(PASSWORD),
                reply.getString("token"), reply.getString("timeout"), 0);
        // Stores the whole customer array in the user manager, the way it is kept after a real
        // login.
        WinUserManagerHelper.getUserManager(app).save(app, reply.getJSONArray("customer").toString());
        mCustomerId = reply.getJSONArray("customer").getJSONObject(0).getString("customerId");
    }

    @After
    public void tearDown() {
        mServer.stop();
    }

    @Test
    public void theStoresUsualProductsAreWhatItBoughtMostFirst() throws Exception {
        // Only page 1 with a page size of 20 is asked for below, so a purchase history longer than
        // 20 products would make the two lists differ in length.
        M701Request request = MallRetailSalerManager.initRequest701(mCustomerId, null, null, "2", null);
        JSONArray list = new JSONObject(send(new WinProtocol701(mContext, request, 1, 20), true).mContent)
                .getJSONArray("productList");

        // the seeded store's purchase history, most bought first
        JsonObject counts = mServer.data().mSeed.getAsJsonObject("purchaseHistory").getAsJsonObject(mCustomerId);
        List<String> bought = new ArrayList<>(counts.keySet());
        // Sorts by count, highest first (b minus a); for example {P1:3, P2:5} becomes [P2, P1].
        // List.sort is stable, so products with equal counts keep the seed's key order, and the
        // server's list has to match that order too.
        bought.sort((a, b) -> counts.get(b).getAsInt() - counts.get(a).getAsInt());
        List<String> listed = new ArrayList<>();
        for (int i = 0; i < list.length(); i++) {
            listed.add(list.getJSONObject(i).getString("prodId"));
        }
        // Compares whole lists, so both the order and the length must match.
        assertEquals(bought, listed);
    }

    @Test
    public void twoProductsInTheCartGiveTheirCountAndSum() throws Exception {
        // An mError of 0 means the add was accepted: two P1001 and one P2001, both from dealer
        // D001.
        assertEquals(0, cart(1, item("P1001", "D001", 2), item("P2001", "D001", 1)).mError);
        M704ResponseNew cart = cartList();
        assertEquals("2", cart.getTotalProdCate());
        assertEquals("3", cart.getTotalProdNum());
        assertEquals("165.00", cart.getTotalPrice());
        // Both lines sit under one dealer group, the first entry of getProdInfos().
        assertEquals(2, cart.getProdInfos().get(0).getProdInfos().size());

        // the same product again sets its count; more than the dealer holds is refused
        assertEquals(0, cart(1, item("P1001", "D001", 3)).mError);
        // A count of 500 is refused with 70403, and the totals below show that the cart is left
        // unchanged.
        assertEquals(70403, cart(1, item("P2001", "D001", 500)).mError);
        cart = cartList();
        // 3 × P1001 + 1 × P2001 gives 4 items.
        assertEquals("4", cart.getTotalProdNum());
        // Raising P1001 from 2 to 3 moved the sum from 165.00 to 217.00, so P1001 costs 52.00 and
        // P2001 costs 165.00 − 104.00 = 61.00. The settle test's 104.00 for two P1001 agrees with
        // this.
        assertEquals("217.00", cart.getTotalPrice());
    }

    @Test
    public void settledOrderIsPendingThenConfirmedAndReceived() throws Exception {
        cart(1, item("P1001", "D001", 2));
        // Settles the cart line by the carId the server assigned it; carList sends the count as a
        // string.
        JSONArray carList = carList(firstLine().getCarId(), 2);
        M106Request settle = new M106Request();
        settle.setmUserId(mCustomerId);
        settle.setmCartList(carList);
        M106Respone settled = new M106Respone();
        // p106 is sent with needAccount true. M106Respone parses the reply, giving the total 2 ×
        // 52.00 = 104.00 and a single dealer, D001.
        settled.instance(send(new WinProtocol106(mContext, settle), true).mContent);
        assertEquals("104.00", settled.getTotalPrice());
        assertEquals("D001", settled.getDealerinfos().get(0).getDealerid());

        // Uses the first address in the saved list; submit fixes payment "1" for dealer D001 and
        // sends no coupon.
        Response submitted = submit(carList, firstAddress().getAddressId());
        assertEquals(0, submitted.mError);
        M709Response order709 = new M709Response();
        order709.instance(submitted.mContent);
        String orderNo = order709.getOrderNo();
        // After a successful submit the ordered line has left the cart, so the category count
        // reads "0".
        assertEquals("0", cartList().getTotalProdCate());

        // Status 1 lists the new order as pending, priced as it was settled, with the logged-in
        // store as saler.
        M731Response pending = find(orders(1), orderNo);
        assertNotNull(pending);
        assertEquals(104.0, pending.totalPrice, 0.001);
        assertEquals(mCustomerId, pending.saler.id);
        // only an order the dealer confirmed can be received
        assertEquals(76201, operate(orderNo, 4).mError);
        // operType 4 before 3 is refused with 76201; once operType 3 has succeeded, the same 4
        // succeeds.
        assertEquals(0, operate(orderNo, 3).mError);
        assertEquals(0, operate(orderNo, 4).mError);
        // find accepts a null list, so this holds whether status 1 now lists other orders or none
        // at all.
        assertNull(find(orders(1), orderNo));
        // The received order now appears under status 7.
        assertEquals(7, find(orders(7), orderNo).status);
    }

    /** The seeded shipped order O1001 (the system message M1001 names it) is answered by its number with its lines. */
    @Test
    public void theSeededShippedOrderIsAnsweredByItsNumber() {
        // Passing an order number narrows the status-6 query to that one order, so exactly one
        // entry is expected.
        List<M731Response> found = orders(6, "O1001");
        assertEquals(1, found.size());
        M731Response order = found.get(0);
        assertEquals(mCustomerId, order.saler.id);
        assertEquals("D001", order.dealer.id);
        assertEquals("P3001", order.products.get(0).sysno);
        assertEquals(10, order.products.get(0).count);
        assertEquals(2, order.products.get(1).count);
        assertEquals(362.0, order.totalPrice, 0.001);
        assertEquals(6, order.status);
        // Only checks that arrivalDate is not empty, since its value comes from the seed.
        assertFalse(order.arrivalDate.isEmpty());
    }

    @Test
    public void addressAddedChangedAndDeleted() throws Exception {
        // Saving with addressId "0" creates a new address, and the detail text is stored as
        // address1.
        assertEquals(0, address("1", "0", "中关村大街1号院").mError);
        AddressBook added = address("李四");
        // address2 comes back filled in from the region code; the detail text sent does not go
        // there.
        assertEquals("北京市北京市海淀区", added.getAddress2());

        // Saving again under the returned id changes that address in place, so the lookup by
        // receiver still finds a single entry.
        assertEquals(0, address("1", added.getAddressId(), "中关村大街27号").mError);
        assertEquals("中关村大街27号", address("李四").getAddress1());

        assertEquals(0, address("2", added.getAddressId(), null).mError);
        // address(String) returns null once no entry's first name matches.
        assertNull(address("李四"));
        // Deleting an id that is already gone is refused with 15201.
        assertEquals(15201, address("2", added.getAddressId(), null).mError);
    }

    @Test
    public void productSearchFindsAWordOfItsName() throws Exception {
        // Searches within organisation ORG001, page 1 of 20.
        List<WinProdInfoEntity> hits = search("橙汁").getProdInfoList();
        // the orange juice, once for each dealer of the shop's organisation that sells it
        assertEquals(2, hits.size());
        for (WinProdInfoEntity hit : hits) {
            assertEquals("P2001", hit.getProdId());
        }
        // No match gives an empty list and not a failure, because search() asserts that the
        // success branch ran.
        assertTrue(search("咖啡").getProdInfoList().isEmpty());
    }

    @Test
    public void orderOfAProductNotInTheCartIsRefused() throws Exception {
        cart(1, item("P1001", "D001", 2));
        // The line is read back from the cart list to get the carId the server assigned.
        ProdInfo line = firstLine();
        // opType 2 removes that line, so the carId sent next names no cart line.
        cart(2, line);

        Response refused = submit(carList(line.getCarId(), 2), firstAddress().getAddressId());
        assertEquals(70901, refused.mError);
        // no order besides the seeded O1001
        assertEquals(1, orders(0).size());
    }

    // ---- the app's own requests ----

    private static ProdInfo item(String prodId, String dealerId, int count) {
        // Fills only the product, dealer and count, which is what the cart request is built from
        // here.
        ProdInfo info = new ProdInfo();
        info.setProdId(prodId);
        info.setDealId(dealerId);
        info.setProdNum(count);
        return info;
    }

    /** p704 as the cart screen sends it (isShow "2": no lists back). */
    private Response cart(int opType, ProdInfo... infos) {
        List<ProdInfo> list = new ArrayList<>();
        for (ProdInfo i : infos) {
            list.add(i);
        }
        // opType 1 adds each line or sets its count. isShow "2" asks for no lists back, so callers
        // read these replies only for mError.
        M704Request request = MallRetailSalerManager.initM704Request(mContext, opType, list, "2");
        AtomicReference<Response> got = new AtomicReference<>();
        MallRetailSalerManager.prod2ShoppingCart(mContext, request, (IOnResultCallback) (type, response, content) -> got.set(response));
        return await(got);
    }

    private M704ResponseNew cartList() {
        // opType 0 with no lines and isShow "1" returns the full cart, which is parsed into
        // M704ResponseNew.
        M704Request request = MallRetailSalerManager.initM704Request(mContext, 0, null, "1");
        AtomicReference<Response> got = new AtomicReference<>();
        MallRetailSalerManager.prod2ShoppingCart(mContext, request, (IOnResultCallback) (type, response, content) -> got.set(response));
        M704ResponseNew cart = new M704ResponseNew();
        cart.instance(await(got).mContent);
        return cart;
    }

    private ProdInfo firstLine() {
        // Takes the first line of the first dealer group; with an empty cart, get(0) throws.
        return cartList().getProdInfos().get(0).getProdInfos().get(0);
    }

    private static JSONArray carList(String carId, int count) throws Exception {
        // For example, carList("abc", 2) gives [{"carId":"abc","prodNum":"2"}].
        return new JSONArray().put(new JSONObject().put("carId", carId).put("prodNum", "" + count));
    }

    /** p709 as the order screen builds it: pay on delivery, no coupon. */
    private Response submit(JSONArray carList, String addressId) throws Exception {
        M709Request request = new M709Request();
        request.setOpType("1");
        request.setUserid(mCustomerId);
        request.setAddressId(addressId);
        request.setCartList(carList);
        request.setDealerList(new JSONArray().put(new JSONObject().put("dealerid", "D001").put("payinfo", "1")));
        request.setCouponList(new JSONArray());
        AtomicReference<Response> got = new AtomicReference<>();
        // Turns the IMallCallback outcome into a Response. Success gets mError 0 plus the content,
        // and failure keeps its error code, so callers can test mError either way.
        MallRetailSalerManager.submitMallOrder709Pay(mContext, request, new IMallCallback<Integer>() {
            @Override
            public void onSucc(Integer data, String content) {
                got.set(response(0, content));
            }

            @Override
            public void onFail(int error, String message, String content) {
                got.set(response(error, content));
            }
        });
        return await(got);
    }

    /** The orders of a status (p731, first page), or null when there are none, as MallManager gives them. */
    private List<M731Response> orders(int status) {
        return orders(status, null);
    }

    private List<M731Response> orders(int status, String orderId) {
        // The result is wrapped in a one-element array because data can be null when a status has
        // no orders, while await waits for a non-null reference. A failure puts an error String
        // there instead.
        AtomicReference<Object[]> got = new AtomicReference<>();
        MallManager.getOrders(mContext, mCustomerId, status, 1, 20, orderId, new IMallCallback<List<M731Response>>() {
            @Override
            public void onSucc(List<M731Response> data, String content) {
                got.set(new Object[]{data});
            }

            @Override
            public void onFail(int error, String message, String content) {
                got.set(new Object[]{"error " + error});
            }
        });
        Object result = await(got)[0];
        // Fails with the error text when onFail ran; a null list passes through, so callers see
        // "no orders" as null.
        assertTrue(String.valueOf(result), result == null || result instanceof List);
        @SuppressWarnings("unchecked")
        List<M731Response> list = (List<M731Response>) result;
        return list;
    }

    private static M731Response find(List<M731Response> orders, String orderNo) {
        if (orders != null) {
            for (M731Response o : orders) {
                if (o.orderNo.equals(orderNo)) {
                    return o;
                }
            }
        }
        return null;
    }

    private Response operate(String orderNo, int opType) {
        M762Request request = new M762Request();
        request.setCustomerId(mCustomerId);
        request.setOrderNo(orderNo);
        request.setOperType(opType);
        AtomicReference<Response> got = new AtomicReference<>();
        // The reply is returned as it is, and callers check mError.
        MallManager.getProtocol762(mContext, request, (type, response, content) -> got.set(response));
        return await(got);
    }

    /** p152 as the address screens send it: opType 1 save (id "0" new), 2 delete. */
    private Response address(String opType, String addressId, String detail) {
        // Every address sent uses the same receiver name, which address(String) then searches for.
        M152Request request = new M152Request();
        request.setUserId(mCustomerId);
        request.setOpType(opType);
        request.setAddressId(addressId);
        request.setName("李四");
        request.setMobile("13911112222");
        request.setRegionCode("110108");
        // Null on delete, where no detail is needed.
        request.setAddress(detail);
        request.setZipCode("100080");
        AtomicReference<Response> got = new AtomicReference<>();
        MallManager.managerAddress(mContext, request, (type, response, content) -> got.set(response));
        return await(got);
    }

    /** The address of the receiver in the list p111 gives, or null. */
    private AddressBook address(String receiver) throws Exception {
        for (AddressBook a : addresses()) {
            // Returns the first entry whose first name matches, and ignores any later ones.
            if (receiver.equals(a.getFirstName())) {
                return a;
            }
        }
        return null;
    }

    private AddressBook firstAddress() throws Exception {
        return addresses().get(0);
    }

    private List<AddressBook> addresses() throws Exception {
        AtomicReference<Response> got = new AtomicReference<>();
        MallManager.getMallAddressList(mContext, mCustomerId, "", (type, response, content) -> got.set(response));
        // Each element of the reply's "addresses" array is turned into an AddressBook through
        // instance().
        JSONArray array = new JSONObject(await(got).mContent).getJSONArray("addresses");
        List<AddressBook> list = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            AddressBook a = new AddressBook();
            a.instance(array.getJSONObject(i).toString());
            list.add(a);
        }
        return list;
    }

    /** REST 6101 as the product search tab sends it. */
    private WinProdSearchEntity search(String word) {
        WinSearchProdProtocol.RequestPara para = new WinSearchProdProtocol.RequestPara();
        para.mPageNo = "1";
        para.mPageSize = "20";
        para.mProdName = word;
        para.mOrgId = "ORG001";
        AtomicReference<Object> got = new AtomicReference<>();
        new ProdSearchManager().getSearchProdList(para, new IProtocolCallback<WinProdSearchEntity>() {
            @Override
            public void onSuccessful(ResponseData<WinProdSearchEntity> response) {
                got.set(response.getData());
            }

            @Override
            public void onFailure(ResponseData response) {
                // A failure is stored as a String carrying the sub-code, so the assertion below
                // prints it.
                got.set("failed " + response.getSubCode());
            }
        });
        Object result = await(got);
        assertTrue(String.valueOf(result), result instanceof WinProdSearchEntity);
        return (WinProdSearchEntity) result;
    }

    private static Response send(WinProtocolBase protocol, boolean needAccount) {
        AtomicReference<Response> got = new AtomicReference<>();
        // The callback is set before sendRequest, so a reply delivered during the call is not
        // missed.
        protocol.setCallback((type, response, content) -> got.set(response));
        protocol.sendRequest(needAccount);
        return await(got);
    }

    private static Response response(int error, String content) {
        Response r = new Response();
        r.mError = error;
        r.mContent = content;
        return r;
    }

    private static void setConstructor(Class<?> helper, Class<?> impl) throws Exception {
        // The slot is a static field named "constructor", so it is set with a null receiver;
        // getConstructor throws if the impl has no public no-argument constructor.
        Field field = helper.getDeclaredField("constructor");
        field.setAccessible(true);
        field.set(null, impl.getConstructor());
    }

    /** Replies come on the main looper (Retrofit's callback executor): run it until one arrives. */
    private static <T> T await(AtomicReference<T> got) {
        // Deadline of 60 seconds. Each pass idles the main looper so queued callbacks run, then
        // sleeps 10 ms while the request is served on other threads.
        long end = System.currentTimeMillis() + 60000;
        while (got.get() == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        // A timeout fails here with "no reply" instead of returning null.
        assertNotNull("no reply", got.get());
        return got.get();
    }
}
