package net.zenvotro.nimsdk.session;

import android.app.Application;
import android.view.ViewGroup;
import android.widget.EditText;

import com.netease.nim.uikit.session.activity.BaseMessageActivity;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.List;

import net.zenvotro.component.libadapter.nimhelper.entiy.ChatProtocolEntity;
import net.zenvotro.component.libadapter.nimhelper.entiy.ProductEntity;
import net.zenvotro.component.libadapter.winim.IWinChatIF;
import net.zenvotro.component.libadapter.winim.ImChatInfo;
import net.zenvotro.component.libadapter.winim.WinChatParserHelper;
import net.zenvotro.nimsdk.ChatTestKit;
import net.zenvotro.nimsdk.R;
import net.zenvotro.nimsdk.WinNimSdkHelper;
import net.zenvotro.nimsdk.session.extension.GoodAttachment;
import net.zenvotro.winbase.Project;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;

/**
 * A shop signed in to chat sends a text and the goods card it came with to its dealer; both
 * reach the chat's list, and the dealer, signed in on the device afterwards, has them unread (the
 * main tab's badge count) and in its chat with the shop, read back from their JSON.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = Application.class)
public class ChatSessionTest {

    private WinNimSdkHelper mHelper;

    @Before
    public void setUp() throws Exception {
        mHelper = ChatTestKit.start(Project.FENVITRA);
    }

    private static ImChatInfo chatWith(String account, String project, ProductEntity product) {
        ChatProtocolEntity entity = new ChatProtocolEntity();
        entity.setProject(project);
        entity.setProductEnity(product);
        ImChatInfo info = new ImChatInfo();
        info.setUserHxId(account);
        info.setEntity(entity);
        return info;
    }

    @Test
    public void aTextAndAGoodsCardReachTheListAndTheDealersUnreadCount() {
        assertEquals("ok", ChatTestKit.login(mHelper, "shop1", "t-shop1"));
        ProductEntity product = new ProductEntity();
        product.setProductDes("可乐 500ml");
        product.setmProductPrice("3.5");
        BaseMessageActivity chat = ChatTestKit.openChat(mHelper, chatWith("dealer1", Project.WINRETAILDEALER, product));

        ((EditText) chat.findViewById(R.id.nim_message_input)).setText("有货吗");
        chat.findViewById(R.id.nim_message_send).performClick();
        // the goods action is the only one: the chat came with a product
        ((ViewGroup) chat.findViewById(R.id.nim_message_actions)).getChildAt(0).performClick();
        ChatTestKit.idle();

        List<IMMessage> sent = ChatTestKit.messages(chat);
        assertEquals(2, sent.size());
        assertEquals("有货吗", sent.get(0).getContent());
        assertEquals(3.5, ((GoodAttachment) sent.get(1).getAttachment()).getPrice(), 0);

        mHelper.logoutIm();
        assertEquals("ok", ChatTestKit.login(mHelper, "dealer1", "t-dealer1"));
        IWinChatIF chatIF = WinChatParserHelper.getWinChatLibHelper();
        assertEquals(2, chatIF.getUnreadCount());

        BaseMessageActivity dealerChat = ChatTestKit.openChat(mHelper, chatWith("shop1", Project.FENVITRA, null));
        List<IMMessage> received = ChatTestKit.messages(dealerChat);
        assertEquals(2, received.size());
        assertEquals(MsgDirectionEnum.In, received.get(1).getDirect());
        assertEquals("可乐 500ml", ((GoodAttachment) received.get(1).getAttachment()).getTitle());
        // the open chat has read them
        assertEquals(0, chatIF.getUnreadCount());
    }
}
