/*
 * Signs in as shop1 and opens chats through ChatTestKit.openChat, each built from a
 * ChatProtocolEntity naming the peer's project and, optionally, an order. One test checks the head
 * panel's visibility against the peer's project; the other clicks the only message action of a
 * chat given an order and reads the first row of the message list as the order card.
 */
package net.zenvotro.nimsdk.session;

import android.app.Application;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.netease.nim.uikit.session.activity.BaseMessageActivity;

import java.util.Arrays;

import net.zenvotro.component.libadapter.nimhelper.entiy.ChatProtocolEntity;
import net.zenvotro.component.libadapter.nimhelper.entiy.OrderEntity;
import net.zenvotro.component.libadapter.winim.ImChatInfo;
import net.zenvotro.nimsdk.ChatTestKit;
import net.zenvotro.nimsdk.R;
import net.zenvotro.nimsdk.WinNimSdkHelper;
import net.zenvotro.winbase.Project;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;

/**
 * The shop's chat screen: the head panel shows for a chat with a dealer only, and an order sent from
 * the chat shows as its card.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = Application.class)
public class ChatScreenTest {

    private WinNimSdkHelper mHelper;

    @Before
    public void setUp() throws Exception {
        mHelper = ChatTestKit.start(Project.FENVITRA);
        assertEquals("ok", ChatTestKit.login(mHelper, "shop1", "t-shop1"));
    }

    /**
     * The project set here is the peer's; a null order gives a chat without the order action.
     */
    private BaseMessageActivity chatWith(String account, String project, OrderEntity order) {
        ChatProtocolEntity entity = new ChatProtocolEntity();
        entity.setProject(project);
        entity.setOrderEntity(order);
        ImChatInfo info = new ImChatInfo();
        info.setUserHxId(account);
        info.setEntity(entity);
        return ChatTestKit.openChat(mHelper, info);
    }

    @Test
    public void theHeadPanelShowsForAChatWithADealerOnly() {
        // A WINRETAILDEALER peer shows both the head layout and the saler panel, with the
        // buy-goods button.
        BaseMessageActivity withDealer = chatWith("dealer1", Project.WINRETAILDEALER, null);
        assertEquals(View.VISIBLE, withDealer.findViewById(R.id.head_layout).getVisibility());
        assertEquals(View.VISIBLE, withDealer.findViewById(R.id.layout_saler_show).getVisibility());
        assertEquals("购买商品", ((Button) withDealer.findViewById(R.id.btn_chat_head1_saler)).getText().toString());

        // A WINRETAILSR peer hides the whole head layout.
        BaseMessageActivity withSr = chatWith("sr1", Project.WINRETAILSR, null);
        assertEquals(View.GONE, withSr.findViewById(R.id.head_layout).getVisibility());
    }

    @Test
    public void anOrderSentFromTheChatShowsItsNumberCountsAndTwoPictures() {
        OrderEntity order = new OrderEntity();
        order.setOrderId("O100");
        order.setOrderPrice(99.5);
        order.setTypeAmount(3);
        order.setAmount(7);
        // Three picture URLs are given, yet the card shows only two, as the last assertion checks.
        order.setProductAvatarList(Arrays.asList("http://img/a.png", "http://img/b.png", "http://img/c.png"));
        BaseMessageActivity chat = chatWith("dealer1", Project.WINRETAILDEALER, order);

        // the order action is the only one of a shop's chat that came with an order
        ((ViewGroup) chat.findViewById(R.id.nim_message_actions)).getChildAt(0).performClick();
        // Lets the sent order reach the list before its first child is read.
        ChatTestKit.idleFor(100);

        RecyclerView list = (RecyclerView) chat.findViewById(R.id.nim_message_list);
        // In a fresh chat the order card is the first message row.
        View card = list.getChildAt(0);
        assertEquals("O100", ((TextView) card.findViewById(R.id.text_order_number)).getText().toString());
        // The card puts the two counts on two lines; %n builds the break as the line separator of
        // the JVM running the test.
        assertEquals(String.format("3种商品%n共7件"), ((TextView) card.findViewById(R.id.tv_order_count)).getText().toString());
        assertEquals(2, ((ViewGroup) card.findViewById(R.id.image_linearlayout)).getChildCount());
    }
}
