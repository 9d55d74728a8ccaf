/*
 * Drives the coupon path on Robolectric: dealer1 chats with shop1 and clicks the first message
 * action, the started picker's intent is reused to open the setting screen with a coupon, and the
 * send button's p1103 request is caught by the stub server. The setting screen's result is then
 * handed to the chat, whose newest message must carry the red packet id the stub returned. The
 * second test builds a red packet message with a Proxy and clicks its view holder on a plain
 * Activity, with stubs for 1105 and 1106, expecting WinRedPacketFragment to start.
 */
package net.zenvotro.nimsdk.activity;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.JsonObject;
import com.netease.nim.uikit.session.activity.BaseMessageActivity;
import com.netease.nim.uikit.session.viewholder.MsgViewHolderRedPacket;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.lang.reflect.Proxy;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import net.zenvotro.component.common.WinResFragmentActivity;
import net.zenvotro.component.libadapter.nimhelper.entiy.ChatProtocolEntity;
import net.zenvotro.component.libadapter.winim.ImChatInfo;
import net.zenvotro.component.protocol.p11xx.model.M1101Response;
import net.zenvotro.component.usermgr.WinUserManagerHelper;
import net.zenvotro.nimsdk.ChatTestKit;
import net.zenvotro.nimsdk.R;
import net.zenvotro.nimsdk.ServerKit;
import net.zenvotro.nimsdk.WinNimSdkHelper;
import net.zenvotro.nimsdk.session.extension.RedPacketAttachment;
import net.zenvotro.stubserver.StubServer;
import net.zenvotro.winbase.Project;
import net.zenvotro.winbase.WinBase;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Coupons in chat: a dealer picks the coupon action in a chat with a shop, sets the coupon (p1103 makes
 * the red packet) and the chat sends the red packet as its attachment.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = Application.class)
public class CouponInChatTest {

    /**
     * Fed to M1101Response and returned by the 1105 stub; its configId is expected back as
     * couponId in p1103, and its memo as the red packet's title.
     */
    private static final String COUPON = "{\"configId\":\"CFG7\",\"memo\":\"满100减10\",\"tn\":5,"
            + "\"conponStatType\":1,\"score\":10,\"detail\":\"全场通用\",\"src\":\"2\",\"status\":1}";

    private StubServer mServer;
    private WinNimSdkHelper mHelper;
    /**
     * Holds the JSON body of the last 1103 request, set by the handler and read after waitFor.
     */
    private final AtomicReference<JsonObject> mCreated = new AtomicReference<>();

    @Before
    public void setUp() throws Exception {
        // The chat kit is started first; ServerKit.start then saves the navi the new server
        // returns.
        mHelper = ChatTestKit.start(Project.WINRETAILDEALER);
        mServer = ServerKit.start();
        // Replies with red packet id RP9, which the chat's newest message must carry.
        mServer.on(1103, request -> {
            mCreated.set(request.json);
            return StubServer.Reply.ok("{\"redPackageId\":\"RP9\"}");
        });
        Application app = RuntimeEnvironment.getApplication();
        // The saved user list pairs customerId d1 with IM account dealer1, the account the test
        // logs in with.
        WinUserManagerHelper.getUserManager(app).save(app, "[{\"customerId\":\"d1\",\"imuser\":\"dealer1\"}]");
    }

    @After
    public void tearDown() {
        // Each setUp starts a new server, so each test stops its own.
        mServer.stop();
    }

    @Test
    public void aCouponSetInChatIsSentAsItsRedPacket() throws Exception {
        assertEquals("ok", ChatTestKit.login(mHelper, "dealer1", "t-dealer1"));
        ChatProtocolEntity entity = new ChatProtocolEntity();
        // The peer's project is FENVITRA while this helper was started as WINRETAILDEALER.
        entity.setProject(Project.FENVITRA);
        ImChatInfo info = new ImChatInfo();
        info.setUserHxId("shop1");
        info.setEntity(entity);
        BaseMessageActivity chat = ChatTestKit.openChat(mHelper, info);

        // the dealer's coupon action, the only one of a chat without goods or order
        ((ViewGroup) chat.findViewById(R.id.nim_message_actions)).getChildAt(0).performClick();
        // The click starts the picker for a result; its intent is kept so receiveResult below can
        // match that request.
        ShadowActivity.IntentForResult picker = shadowOf(chat).getNextStartedActivityForResult();
        assertEquals(WinSelectCouponsFragment.class.getName(),
                picker.intent.getStringExtra(WinResFragmentActivity.FRAGMENTCLSNAME));

        // the picked coupon goes on to the setting screen with the picker's extras
        Intent setting = new Intent(picker.intent);
        // Only the fragment name is overwritten, so the setting screen receives every other extra
        // the picker got.
        setting.putExtra(WinResFragmentActivity.FRAGMENTCLSNAME, WinCouponsSettingFragment.class.getName());
        setting.putExtra("couponInfo", new M1101Response(new JSONObject(COUPON)));
        WinResFragmentActivity settingScreen = Robolectric.buildActivity(WinResFragmentActivity.class, setting)
                .setup().get();
        // the fragment sets itself up 100 ms after its view
        ChatTestKit.idleFor(200);
        // The click only works after that delayed setup; waitFor then pumps the looper until the
        // screen is finishing.
        settingScreen.findViewById(R.id.btn_send).performClick();
        ServerKit.waitFor(settingScreen::isFinishing);

        // one coupon for a one-to-one chat
        assertEquals("CFG7", mCreated.get().get("couponId").getAsString());
        // getAsString reads a JSON string or number alike, so this holds whichever type the
        // request uses for amount.
        assertEquals("1", mCreated.get().get("amount").getAsString());
        assertEquals(Activity.RESULT_OK, shadowOf(settingScreen).getResultCode());

        // the picker hands the setting screen's result back unchanged
        shadowOf(chat).receiveResult(picker.intent, Activity.RESULT_OK, shadowOf(settingScreen).getResultIntent());
        ChatTestKit.idle();
        List<IMMessage> messages = ChatTestKit.messages(chat);
        // The red packet is the newest message, so it is read from the end of the list.
        RedPacketAttachment packet = (RedPacketAttachment) messages.get(messages.size() - 1).getAttachment();
        assertEquals("RP9", packet.getRedPacketId());
        assertEquals("满100减10", packet.getCounponTitle());
    }

    @Test
    public void aGuideOpeningAClaimableCouponOutsideTheChatSeesItsDetails() throws Exception {
        // Resource strings are set for FENVITRA before the view holder runs.
        WinBase.setResourcesStrings("门店订货", "android", "test", Project.FENVITRA);
        // Only this test answers 1105 and 1106; the first test registers no handler for them.
        mServer.on(1106, request -> StubServer.Reply.ok("{\"result\":\"1\"}"));
        mServer.on(1105, request -> StubServer.Reply.ok("{\"greet\":\"恭喜发财\",\"redPackCouponInfo\":" + COUPON
                + ",\"redPackRecevieds\":[]}"));
        RedPacketAttachment packet = new RedPacketAttachment();
        packet.setRedPacketId("RP9");
        // The proxy answers only the three getters the holder is expected to call; every other
        // method returns null, which throws NullPointerException for a method with a primitive
        // return type.
        IMMessage message = (IMMessage) Proxy.newProxyInstance(IMMessage.class.getClassLoader(),
                new Class[]{IMMessage.class}, (proxy, method, args) -> {
                    switch (method.getName()) {
                        case "getAttachment":
                            return packet;
                        case "getDirect":
                            return MsgDirectionEnum.In;
                        case "getFromAccount":
                            return "shop1";
                        default:
                            return null;
                    }
                });

        // the red packet shown on a screen that is not a chat screen
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        View item = LayoutInflater.from(host).inflate(R.layout.nim_message_item, null);
        // The holder is built with a null argument and binds the inflated item directly to the
        // proxy message.
        new MsgViewHolderRedPacket(null).convert(item, message);
        item.findViewById(R.id.nim_message_content).performClick();
        // peekNextStartedActivity does not consume the intent, so getNextStartedActivity below
        // still returns it.
        ServerKit.waitFor(() -> shadowOf(host).peekNextStartedActivity() != null);

        assertEquals(WinRedPacketFragment.class.getName(),
                shadowOf(host).getNextStartedActivity().getStringExtra(WinResFragmentActivity.FRAGMENTCLSNAME));
    }
}
