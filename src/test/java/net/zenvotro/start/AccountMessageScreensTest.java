package net.zenvotro.start;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import net.zenvotro.component.common.MainTabFragmentActivity;
import net.zenvotro.component.usermgr.WinUserManagerHelper;
import net.zenvotro.nimsdk.activity.WinContactListFragment;
import net.zenvotro.nimsdk.fragment.FC1120PushMsgListFragment;
import net.zenvotro.stubserver.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;

import fenvitra.net.zenvotro.wincrm.R;
import fenvitra.net.zenvotro.wincrm.frame.fragment.storeinfo.RetailSalerBaseInfoFragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * From the start against the server stand-in (on a free port): the 消息 tab's menu reaches
 * 通讯录, 基本信息's 性别 shows its wheel and saves the choice (its 关闭 saves nothing, the back key closes it), and a sent comment
 * counts on its article.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, qualifiers = "w360dp-h640dp-xhdpi")
public class AccountMessageScreensTest {

    private static final String MOBILE = "13800000001";

    private StubServer mServer;
    private AppRunner mRunner;

    @Before
    public void setUp() throws Exception {
        mServer = StubServer.start(0);
        AppRunner.setNaviAddress(mServer.host() + "/navi");
        mRunner = new AppRunner();
        mRunner.launch();
        mRunner.loginToHome(MOBILE, "abc12345");
    }

    @After
    public void tearDown() {
        mServer.stop();
    }

    @Test
    public void theMessageTabsMenuOpensTheContacts() {
        ((ViewGroup) mRunner.find("component_maintab_bottom_layout")).getChildAt(2).performClick();
        mRunner.settle();
        View page = null;
        for (Fragment f : ((FragmentActivity) mRunner.top()).getSupportFragmentManager().getFragments()) {
            if (f instanceof FC1120PushMsgListFragment && f.isVisible()) {
                page = f.getView();
            }
        }
        assertTrue(page.findViewById(R.id.title_bar).isShown());
        page.findViewById(R.id.rightbtn).performClick();
        mRunner.settle();

        ListView menu = (ListView) popUp().getContentView().findViewById(R.id.listview);
        int contacts = -1;
        for (int i = 0; i < menu.getCount(); i++) {
            if ("通讯录".equals(((TextView) menu.getAdapter().getView(i, null, menu)
                    .findViewById(R.id.text_view)).getText().toString())) {
                contacts = i;
            }
        }
        assertEquals(4, menu.getCount());
        menu.performItemClick(null, contacts, contacts);
        mRunner.settle();

        assertTrue(AppRunner.describe(mRunner.top()), AppRunner.describe(mRunner.top())
                .endsWith(WinContactListFragment.class.getName()));
        assertTrue(mRunner.thrown().isEmpty());
    }

    @Test
    public void theGenderWheelSavesTheChoice() {
        ((ViewGroup) mRunner.find("component_maintab_bottom_layout")).getChildAt(3).performClick();
        mRunner.settle();
        mRunner.tap("rl_saler_info");
        mRunner.tap("ll_baseinfo");
        // the row's field (a WinEditText holds an EditText) takes the tap
        AppRunner.editText(mRunner.find("et_sex")).performClick();
        mRunner.settle();

        PopupWindow wheel = popUp();
        assertTrue(wheel.isShowing());
        wheel.getContentView().findViewById(R.id.btn_confirm).performClick();
        mRunner.settle();

        assertEquals("男", mServer.data().find("users", "mobile", MOBILE).get("gender").getAsString());
        assertTrue(mRunner.texts().toString(), mRunner.texts().contains("男"));
        assertTrue(mRunner.thrown().isEmpty());
    }

    /** A touch on 性别 opens the wheel (the row takes no focus); 关闭 lies beside 确定, so a touch on it closes the wheel and saves nothing. */
    @Test
    public void theGenderWheelsCloseSavesNothing() {
        ((ViewGroup) mRunner.find("component_maintab_bottom_layout")).getChildAt(3).performClick();
        mRunner.settle();
        mRunner.tap("rl_saler_info");
        mRunner.tap("ll_baseinfo");
        TextView sex = (TextView) AppRunner.editText(mRunner.find("et_sex"));
        String shown = sex.getText().toString();
        String saved = String.valueOf(mServer.data().find("users", "mobile", MOBILE).get("gender"));
        mRunner.touch(mRunner.find("et_sex"));

        PopupWindow wheel = popUp();
        assertTrue(wheel.isShowing());
        mRunner.touch(wheel.getContentView().findViewById(R.id.btn_cancle));

        assertFalse(wheel.isShowing());
        assertEquals(saved, String.valueOf(mServer.data().find("users", "mobile", MOBILE).get("gender")));
        assertEquals(shown, sex.getText().toString());
        assertTrue(mRunner.thrown().isEmpty());
    }

    /** The back key with 性别's wheel up goes to the wheel (a focusable pop-up): it closes, and 基本信息 stays. */
    @Test
    public void theBackKeyClosesTheGenderWheel() {
        ((ViewGroup) mRunner.find("component_maintab_bottom_layout")).getChildAt(3).performClick();
        mRunner.settle();
        mRunner.tap("rl_saler_info");
        mRunner.tap("ll_baseinfo");
        mRunner.touch(mRunner.find("et_sex"));
        PopupWindow wheel = popUp();
        assertTrue(wheel.isShowing());

        String shown = AppRunner.describe(mRunner.back());

        assertFalse(wheel.isShowing());
        assertTrue(shown, shown.endsWith(RetailSalerBaseInfoFragment.class.getName()));
        assertTrue(mRunner.thrown().toString(), mRunner.thrown().isEmpty());
    }

    @Test
    public void aSentCommentCountsOnItsArticle() throws Exception {
        mRunner.tap("rightbtn");
        ListView menu = (ListView) popUp().getContentView().findViewById(R.id.listview);
        int position = net.zenvotro.component.resmgr.object.ResourceObject.get("wr_home").getTitle()
                .getmRightList().indexOf("jingcaihuodong");
        menu.performItemClick(null, position, position);
        mRunner.settle();
        ListView articles = (ListView) mRunner.find("excitcamp_lv");
        articles.performItemClick(articles.getChildAt(0), 0, 0);
        mRunner.settle();
        assertTrue(mRunner.texts().toString(), mRunner.texts().contains("评论(0)"));

        mRunner.tap("article_comment");
        mRunner.type("edt", "货很好");
        mRunner.tap("report");
        mRunner.tap("back");

        assertTrue(mRunner.texts().toString(), mRunner.texts().contains("评论(1)"));
        assertTrue(mRunner.thrown().isEmpty());
    }

    /** 收货地址 in 删除 mode: a touch on the address row picks it (its box takes no touch), and 完成 deletes it (p152 opType 2). */
    @Test
    public void aTouchedAddressIsDeletedByDone() {
        ((ViewGroup) mRunner.find("component_maintab_bottom_layout")).getChildAt(3).performClick();
        mRunner.settle();
        for (View v : mRunner.views("rightbtn")) {
            if (v.isShown()) {
                v.performClick();
            }
        }
        mRunner.settle();
        mRunner.touch(mRunner.menuRow("收货地址"));
        mRunner.tap("rightbtn");
        ListView list = (ListView) mRunner.find("list");
        mRunner.touch(list.getChildAt(0));
        mRunner.tap("rightbtn");

        assertEquals(0, mServer.data().find("users", "mobile", MOBILE).getAsJsonArray("addresses").size());
        assertEquals(0, list.getCount() - list.getFooterViewsCount());
        assertTrue(mRunner.thrown().isEmpty());
    }

    /** 我的 → 个人中心 → 身份证 by touch opens the page (it gets the extras it reads); a photo of the front picked there is uploaded (p898 addpics). */
    @Test
    public void theIdCardOfThePersonalCentreTakesAPhoto() {
        ((ViewGroup) mRunner.find("component_maintab_bottom_layout")).getChildAt(3).performClick();
        mRunner.settle();
        for (View v : mRunner.views("rightbtn")) {
            if (v.isShown()) {
                mRunner.touch(v);
            }
        }
        mRunner.touch(mRunner.menuRow("个人中心"));
        mRunner.touch(mRunner.find("tv_idcard"));
        assertTrue(mRunner.thrown().toString(), mRunner.thrown().isEmpty());

        int before = mServer.data().array("pictures").size();
        mRunner.touch(mRunner.find("img_id_positive"));
        mRunner.touch(popUp().getContentView().findViewById(R.id.open_album));
        assertTrue(mRunner.runUntil(() -> mServer.data().array("pictures").size() > before));
        assertEquals("salerIdentityFace", mServer.data().array("pictures").get(before).getAsJsonObject()
                .get("bstype").getAsString());
        assertTrue(mRunner.thrown().toString(), mRunner.thrown().isEmpty());
    }

    /** 我的 → 退出登录 shows its confirm over the page; a touch on 取消 keeps the account and leaves 退出登录. */
    @Test
    public void theLogoutsCancelKeepsTheAccount() {
        openLogout();
        mRunner.touch(AppRunner.showing(AppRunner.dialog().getWindow().getDecorView(), "取消"));

        assertEquals(mServer.data().find("users", "mobile", MOBILE).get("customerId").getAsString(),
                WinUserManagerHelper.getUserManager(mRunner.top()).getUserInfo().getId());
        assertTrue(mRunner.top() instanceof MainTabFragmentActivity);
        assertTrue(mRunner.thrown().toString(), mRunner.thrown().isEmpty());
    }

    /** 我的 → 退出登录, then a touch on 确定 logs out: the account is gone and the start screen shows. */
    @Test
    public void theLogoutsOkLogsOut() {
        openLogout();
        mRunner.touch(AppRunner.showing(AppRunner.dialog().getWindow().getDecorView(), "确定"));

        assertNull(WinUserManagerHelper.getUserManager(mRunner.top()).getUserInfo());
        assertTrue(mRunner.texts().toString(), mRunner.texts().containsAll(java.util.Arrays.asList("登录", "注册")));
        assertTrue(mRunner.thrown().toString(), mRunner.thrown().isEmpty());
    }

    /**
     * 退出登录's confirm lies centred and closes on an outside touch: a touch above it (where a phone shows no
     * dialog) closes it as a cancel, so 退出登录 is left with the account kept, and the page under it gets nothing.
     */
    @Test
    public void aTouchBesideTheLogoutsConfirmCancelsIt() {
        openLogout();
        View screen = mRunner.top().getWindow().getDecorView();
        mRunner.touch(screen, screen.getWidth() / 2f, screen.getHeight() / 4f);

        assertNull(AppRunner.dialog());
        assertTrue(mRunner.top() instanceof MainTabFragmentActivity);
        assertEquals(mServer.data().find("users", "mobile", MOBILE).get("customerId").getAsString(),
                WinUserManagerHelper.getUserManager(mRunner.top()).getUserInfo().getId());
        assertTrue(mRunner.thrown().toString(), mRunner.thrown().isEmpty());
    }

    /** 我的 → 关于我们 by touch: the page's script asks AboutPlugin for the version and shows its answer. */
    @Test
    public void theAboutPageShowsTheVersion() {
        openFromMine("关于我们");
        Phone.WebEngine page = Shadow.extract(mRunner.find("web_view"));
        assertTrue(mRunner.runUntil(() -> "版本 1.0".equals(page.element("version", "textContent"))));
        assertTrue(mRunner.thrown().toString(), mRunner.thrown().isEmpty());
    }

    /** 我的's menu (its title's right button) → 退出登录, by touch. */
    private void openLogout() {
        openFromMine("退出登录");
        assertTrue(AppRunner.describe(mRunner.top()), AppRunner.describe(mRunner.top()).endsWith("FC2240LogoutFragment"));
    }

    /** 我的's menu → the item of that name, by touch. */
    private void openFromMine(String item) {
        ((ViewGroup) mRunner.find("component_maintab_bottom_layout")).getChildAt(3).performClick();
        mRunner.settle();
        for (View v : mRunner.views("rightbtn")) {
            if (v.isShown()) {
                mRunner.touch(v);
            }
        }
        mRunner.touch(mRunner.menuRow(item));
    }

    private static PopupWindow popUp() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }
}
