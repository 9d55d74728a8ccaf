/*
 * Starts the chat helper for the FENVITRA project through ChatTestKit. Each message is built by
 * signing in as its sender and then out again; the shop then signs in as "shop1" and gets the
 * messages through the SDK's local store or straight from IMNotifier. Notifications are read from
 * the shadow NotificationManager. The tests check that an open chat with the sender suppresses its
 * notification, that one batch holding an admin notice and a chat message gives two notifications,
 * and that a page-type notice opens WinMsgDialogActivity, whose confirm button launches the page.
 */
package net.zenvotro.nimsdk;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.zenvotro.nimsdk.activity.WinMsgDialogActivity;
import net.zenvotro.nimsdk.notifier.IMNotifier;
import net.zenvotro.winbase.Project;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Messages arriving for the signed-in shop: another account's message is notified unless its chat is
 * open; an admin notice of page type 9 also opens the message dialog, whose button goes to the page.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = Application.class)
public class IncomingMessageTest {

    private Application mApp;
    private WinNimSdkHelper mHelper;

    @Before
    public void setUp() throws Exception {
        mApp = RuntimeEnvironment.getApplication();
        mHelper = ChatTestKit.start(Project.FENVITRA);
    }

    /** A text message of the account to the shop, built while that account is signed in. */
    private IMMessage textFrom(String account, String text) {
        // Login must return "ok" before the message is built; logoutIm afterwards lets the next
        // textFrom call, or the shop's own login, sign in again.
        assertEquals("ok", ChatTestKit.login(mHelper, account, "t-" + account));
        IMMessage message = MessageBuilder.createTextMessage("shop1", SessionTypeEnum.P2P, text);
        mHelper.logoutIm();
        return message;
    }

    /** The message as it reaches the shop's device. */
    private static void arrive(IMMessage message) {
        // Saves the message locally with the notify flag set; the tests treat this as its arrival
        // on the shop's device.
        NIMClient.getService(MsgService.class).saveMessageToLocal(message, true);
    }

    private List<Notification> notifications() {
        return shadowOf((NotificationManager) mApp.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
    }

    @Test
    public void anotherAccountsMessageIsNotifiedUnlessItsChatIsOpen() {
        IMMessage first = textFrom("dealer1", "到货了");
        IMMessage second = textFrom("dealer1", "明天送");
        assertEquals("ok", ChatTestKit.login(mHelper, "shop1", "t-shop1"));

        arrive(first);
        // ServerKit.waitFor polls until the first notification is posted; its title is the sender
        // account and its text is the message text.
        ServerKit.waitFor(() -> notifications().size() == 1);
        Notification notification = notifications().get(0);
        assertEquals("dealer1", notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("到货了", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());

        // Setting "dealer1" as the chatting account stands for its chat being open; after half a
        // second of delayed tasks, the count is still one.
        NimCache.setChattingAccount("dealer1");
        arrive(second);
        ChatTestKit.idleFor(500);
        assertEquals(1, notifications().size());
    }

    @Test
    public void anAdminNoticeBeforeAChatMessageInOneBatchIsNotifiedToo() {
        IMMessage notice = textFrom("admin", "新品上市");
        IMMessage chat = textFrom("dealer1", "到货了");
        assertEquals("ok", ChatTestKit.login(mHelper, "shop1", "t-shop1"));

        // Both messages go to onNewMesg as one list with the notice first, and both must still be
        // notified.
        new IMNotifier(mApp).onNewMesg(Arrays.asList(notice, chat));
        ServerKit.waitFor(() -> notifications().size() == 2);

        assertEquals(2, notifications().size());
    }

    @Test
    public void anAdminNoticeOfPageType9OpensTheMessageDialog() {
        IMMessage notice = textFrom("admin", "新品上市");
        // The remote extension holds a map under WinNimConstant.MSG_EXT with page type "9" and the
        // page tree code "T_NEW".
        Map<String, Object> ext = new HashMap<>();
        ext.put("pagetype", "9");
        ext.put("page", "T_NEW");
        Map<String, Object> remote = new HashMap<>();
        remote.put(WinNimConstant.MSG_EXT, ext);
        notice.setRemoteExtension(remote);
        assertEquals("ok", ChatTestKit.login(mHelper, "shop1", "t-shop1"));

        arrive(notice);
        // One idle is enough: after it, the notification is posted and the dialog has been
        // started.
        ChatTestKit.idle();
        assertEquals("新品上市", notifications().get(0).extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        Intent dialogIntent = shadowOf(mApp).getNextStartedActivity();
        assertEquals(WinMsgDialogActivity.class.getName(), dialogIntent.getComponent().getClassName());

        WinMsgDialogActivity dialog = Robolectric.buildActivity(WinMsgDialogActivity.class, dialogIntent).setup().get();
        // The dialog shows the notice's text; clicking confirm starts an activity whose intent
        // carries page type 9 as an int and "T_NEW" as the tree code.
        assertEquals("新品上市", ((TextView) dialog.findViewById(R.id.tv_msg_content)).getText().toString());
        dialog.findViewById(R.id.btn_msg_confirm).performClick();
        // the app is not running: it is started at the notice's page
        Intent launch = shadowOf(dialog).getNextStartedActivity();
        assertEquals(9, launch.getIntExtra("key_page_type", -1));
        assertEquals("T_NEW", launch.getStringExtra("key_treecode"));
    }
}
