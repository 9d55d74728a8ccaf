package net.zenvotro.start;

import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.zenvotro.component.common.MainTabFragmentActivity;
import net.zenvotro.component.libadapter.baidulocation.BaiduMapHelper;
import net.zenvotro.component.naviengine.NaviTreecodeJump;
import net.zenvotro.stubserver.StubServer;

import fenvitra.net.zenvotro.wincrm.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * From the start against the server stand-in (on a free port): an order's lines show
 * their price, count and unit; an activated store shows its name on 我的 and has its chat account, and so
 * does a newly registered account; a store renamed twice keeps the second name, also when 性别 is saved
 * after the rename; 关注's 更多 opens the owner's follow list; a chat's 全部订单 lists its dealer's orders, also from a
 * chat that has no order.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, qualifiers = "w360dp-h640dp-xhdpi")
public class ServerRepliesTest {

    private static final String MOBILE = "13800000001";

    private StubServer mServer;
    private AppRunner mRunner;

    @Before
    public void setUp() throws Exception {
        // the phone's position fix (the AMap stand-in's), which the cart and the order's submission wait for
        System.setProperty("amap.location", "39.9087,116.4600");
        mServer = StubServer.start(0);
        AppRunner.setNaviAddress(mServer.host() + "/navi");
        mRunner = new AppRunner();
        mRunner.launch();
    }

    @After
    public void tearDown() {
        mServer.stop();
        System.clearProperty("amap.location");
    }

    private void tab(int i) {
        ((ViewGroup) mRunner.find("component_maintab_bottom_layout")).getChildAt(i).performClick();
        mRunner.settle();
    }

    private List<String> texts(String idName) {
        List<String> out = new ArrayList<>();
        for (View v : mRunner.views(idName)) {
            out.add(((TextView) v).getText().toString());
        }
        return out;
    }

    /** 我的 → 全部订单 → the seeded order O1001: each line shows its price, count and unit. */
    @Test
    public void anOrdersLinesShowTheirPriceCountAndUnit() {
        mRunner.loginToHome(MOBILE, "abc12345");
        tab(3);
        mRunner.tap("rl_all_order");
        View row = mRunner.find("brand_textview");
        while (!(row.getParent() instanceof android.support.v7.widget.RecyclerView)) {
            row = (View) row.getParent();
        }
        row.performClick();
        mRunner.settle();

        JsonObject p = mServer.data().find("products", "prodId", "P3001");
        String price = null;
        for (JsonElement e : p.getAsJsonArray("offers")) {
            if ("D001".equals(e.getAsJsonObject().get("dealerId").getAsString())) {
                price = String.format("%.2f", Double.parseDouble(e.getAsJsonObject().get("price").getAsString()));
            }
        }
        assertTrue(texts("price_one_textview").toString(), texts("price_one_textview").contains(price));
        assertTrue(texts("number_one_textview").toString(), texts("number_one_textview").contains("10"));
        assertTrue(texts("unit_one_textview").toString(), texts("unit_one_textview").contains(p.get("unit").getAsString()));
        assertTrue(mRunner.thrown().isEmpty());
    }

    /** Store activation (as StartTest's) ends on the tabs: 我的 shows the store, 通讯录 finds the chat account. */
    @Test
    public void anActivatedStoreShowsItsNameAndHasItsChatAccount() {
        String owner = "13800000005";
        mRunner.tap("btn_invoke");
        mRunner.type("et_phone", owner);
        mRunner.tap("btn_obtain_verify_code");
        mRunner.type("et_verify_code", mServer.data().code(owner));
        mRunner.tap("btn_go_invoke_store");
        mRunner.tap("btn_invoke_invoke");
        BaiduMapHelper.setLatitude(39.95);
        BaiduMapHelper.setLongitude(116.30);
        mRunner.type("et_phone_num", "13900000001");
        mRunner.tap("btn_go_invoke_store");
        ((ViewGroup) mRunner.find("right_container")).getChildAt(0).performClick();
        mRunner.settle();
        // the dialog that tells the password: OK
        AppRunner.showing(AppRunner.dialog().getWindow().getDecorView(), "OK").performClick();
        assertTrue(mRunner.settle() instanceof MainTabFragmentActivity);

        tab(3);
        assertTrue(mRunner.texts().toString(), mRunner.texts().contains("万家食杂店"));
        // 消息's 通讯录 (the tab shows no title bar here)
        NaviTreecodeJump.jumpByTreecode(mRunner.top(), "tongxunlu");
        mRunner.settle();
        assertTrue(AppRunner.describe(mRunner.top()), AppRunner.describe(mRunner.top()).endsWith("WinContactListFragment"));
        assertNotEquals("聊天账号不存在", AppRunner.toast());
        assertTrue(mRunner.thrown().isEmpty());
    }

    /** 注册 as a new user does: at the next start there is no 聊天账号不存在 and 通讯录 opens. */
    @Test
    public void aNewlyRegisteredAccountHasItsChatAccount() {
        String mobile = "13912340001";
        mRunner.tap("btn_register");
        mRunner.type("et_phone", mobile);
        mRunner.tap("btn_obtain_verify_code");
        mRunner.type("et_verify_code", mServer.data().code(mobile));
        mRunner.type("et_pwd", "abc12345");
        mRunner.type("et_pwd_again", "abc12345");
        ((CheckBox) mRunner.find("retail_agreement_cb")).setChecked(true);
        ((ViewGroup) mRunner.find("right_container")).getChildAt(0).performClick();
        // registered: the wizard 基本信息 follows
        assertTrue(AppRunner.describe(mRunner.settle()), AppRunner.describe(mRunner.top()).endsWith("WinImproveInfoFragment"));

        // the next start (the account's session kept): p1107 finds its chat account
        mRunner.launch();
        assertNotEquals("聊天账号不存在", AppRunner.toast());
        NaviTreecodeJump.jumpByTreecode(mRunner.top(), "tongxunlu");
        mRunner.settle();
        assertTrue(AppRunner.describe(mRunner.top()), AppRunner.describe(mRunner.top()).endsWith("WinContactListFragment"));
        assertNotEquals("聊天账号不存在", AppRunner.toast());
        assertTrue(mRunner.thrown().toString(), mRunner.thrown().isEmpty());
    }

    /** 门店信息's store name changed twice: the next start shows the second name. */
    @Test
    public void aStoreRenamedTwiceKeepsTheSecondNameOnTheNextStart() {
        mRunner.loginToHome(MOBILE, "abc12345");
        tab(3);
        for (String name : new String[]{"阳光百货超市", "阳光生活超市"}) {
            mRunner.tap("rl_saler_info");
            mRunner.tap("ll_baseinfo");
            rename(name);
            mRunner.tap("back");
            mRunner.tap("back");
        }
        assertEquals("阳光生活超市", mServer.data().find("users", "mobile", MOBILE).get("storeName").getAsString());

        assertTrue(mRunner.launch() instanceof MainTabFragmentActivity);
        tab(3);
        assertTrue(mRunner.texts().toString(), mRunner.texts().contains("阳光生活超市"));
        assertTrue(mRunner.thrown().isEmpty());
    }

    /** On 基本信息: 店铺名称's edit screen saves the name and comes back. */
    private void rename(String name) {
        AppRunner.editText(mRunner.find("et_storeName")).performClick();
        mRunner.settle();
        mRunner.type("et_text", name);
        ((ViewGroup) mRunner.find("right_container")).getChildAt(0).performClick();
        mRunner.settle();
    }

    /** 基本信息: 店铺名称 renamed, then 性别 saved on the same visit: the next start shows the new name. */
    @Test
    public void aRenameStaysWhenTheGenderIsSavedAfterIt() {
        mRunner.loginToHome(MOBILE, "abc12345");
        tab(3);
        mRunner.tap("rl_saler_info");
        mRunner.tap("ll_baseinfo");
        rename("阳光百货超市");
        AppRunner.editText(mRunner.find("et_sex")).performClick();
        mRunner.settle();
        // the wheel's first choice (男; the seed's owner is 女)
        PopupWindow wheel = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        wheel.getContentView().findViewById(R.id.btn_confirm).performClick();
        mRunner.settle();
        assertEquals("男", mServer.data().find("users", "mobile", MOBILE).get("gender").getAsString());

        assertTrue(mRunner.launch() instanceof MainTabFragmentActivity);
        tab(3);
        assertTrue(mRunner.texts().toString(), mRunner.texts().contains("阳光百货超市"));
        assertTrue(mRunner.thrown().isEmpty());
    }

    /**
     * An order placed with 海淀副食批发 (D002) besides the seeded one of D001: its row's chat with the dealer, then
     * the chat head's 全部订单, lists that dealer's orders alone.
     */
    @Test
    public void aChatsAllOrdersListsThatDealersOrdersOnly() {
        mRunner.loginToHome(MOBILE, "abc12345");
        String dealer = mServer.data().find("dealers", "dealerId", "D002").get("name").getAsString();
        String seeded = mServer.data().find("dealers", "dealerId", "D001").get("name").getAsString();
        // 搜索商品 → 经销商 → the dealer's goods: two of the first, 选好了, 结算, 提交订单, 完成
        mRunner.openDealerBySearch(dealer);
        mRunner.touch(mRunner.views("btn_increase").get(0));
        mRunner.touch(mRunner.views("btn_increase").get(0));
        mRunner.touch(mRunner.find("btn_ok"));
        mRunner.touch(mRunner.find("btn_ok"));
        List<View> ok = mRunner.views("ok_button");
        mRunner.touch(ok.get(ok.size() - 1));
        mRunner.touch(((ViewGroup) mRunner.find("right_container")).getChildAt(0));

        // 我的订单's 全部订单: the new order on top, O1001 below; the top row's chat, its head's third button
        NaviTreecodeJump.jumpByTreecode(mRunner.top(), "quanbudingdan");
        mRunner.settle();
        assertTrue(mRunner.texts().toString(), mRunner.texts().containsAll(Arrays.asList(dealer, seeded)));
        mRunner.touch(mRunner.find("conect_online_dealer"));
        mRunner.touch(AppRunner.showing(mRunner.top().getWindow().getDecorView(), "全部订单"));

        assertTrue(AppRunner.describe(mRunner.top()), AppRunner.describe(mRunner.top()).endsWith("RetailSalerOrderCheckFragment"));
        assertTrue(mRunner.texts().toString(), mRunner.texts().containsAll(Arrays.asList("全部订单(1)", dealer)));
        assertFalse(mRunner.texts().toString(), mRunner.texts().contains(seeded));
        assertTrue(mRunner.thrown().toString(), mRunner.thrown().isEmpty());
    }

    /** A chat opened from 要货下单's chat icon has no order: its head finds the dealer by the chat id (p399). */
    @Test
    public void aChatFromTheDealersGoodsFindsItsDealerForAllOrdersAndBuying() {
        mRunner.loginToHome(MOBILE, "abc12345");
        mRunner.touch(mRunner.views("dealer_layout").get(0));
        mRunner.touch(mRunner.find("img_send_msg"));
        mRunner.touch(AppRunner.showing(mRunner.top().getWindow().getDecorView(), "全部订单"));
        assertTrue(AppRunner.describe(mRunner.top()), AppRunner.describe(mRunner.top()).endsWith("RetailSalerOrderCheckFragment"));
        assertTrue(mRunner.texts().toString(), mRunner.texts().containsAll(Arrays.asList("全部订单(1)", "朝阳惠民商贸")));
        mRunner.top().finish();
        mRunner.settle();
        mRunner.touch(AppRunner.showing(mRunner.top().getWindow().getDecorView(), "购买商品"));
        assertTrue(AppRunner.describe(mRunner.top()), AppRunner.describe(mRunner.top()).endsWith("FcProdListFragment"));
        assertTrue(mRunner.thrown().toString(), mRunner.thrown().isEmpty());
    }

    /** 惠电视 → 关注: the owner follows two pages of accounts, so 更多 opens 我的视频 on its 关注 list. */
    @Test
    public void moreOfTheFollowedAccountsOpensTheOwnersFollowList() {
        mRunner.loginToHome(MOBILE, "abc12345");
        tab(1);
        mRunner.touch(AppRunner.showing(mRunner.top().getWindow().getDecorView(), "关注"));
        mRunner.tap("mfllow_more");
        assertTrue(AppRunner.describe(mRunner.top()), AppRunner.describe(mRunner.top()).endsWith("HuiTvMineFragment"));
        assertTrue(mRunner.texts().toString(), mRunner.texts().contains("洁净宝官方"));
        assertTrue(mRunner.thrown().toString(), mRunner.thrown().isEmpty());
    }
}
