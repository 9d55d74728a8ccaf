package net.zenvotro.nimsdk;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.RecyclerView;

import com.netease.nim.uikit.NimUIKit;
import com.netease.nim.uikit.session.activity.BaseMessageActivity;
import com.netease.nim.uikit.session.module.list.MsgAdapter;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.List;

import net.zenvotro.component.contactdb.DataContactDBOperation;
import net.zenvotro.component.libadapter.winim.IMequestCallback;
import net.zenvotro.component.libadapter.winim.ImChatInfo;
import net.zenvotro.component.usermgr.WinUserManagerHelper;
import net.zenvotro.winbase.WinBase;
import net.zenvotro.winbase.account.AccountHelper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The chat as the app starts it: WinNimSdkHelper (the class WinNimHelper loads by name) set up for the
 * project, accounts signed in through it, and the chat screen it opens.
 */
public final class ChatTestKit {

    private ChatTestKit() {
    }

    /**
     * Call in @Before: the application, the project (group), a signed-in shop user and the IM SDK as
     * WinCrmInit starts it.
     */
    public static WinNimSdkHelper start(String project) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        WinBase.setApplication(app);
        WinBase.setResourcesStrings("门店订货", "android", "test", project);
        // granted at the first start (WinPermissionActivity asks)
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE);
        // the contact cache and the local broadcasts keep the context they were first built with
        clearStatic(DataContactDBOperation.class, "sInstance");
        clearStatic(LocalBroadcastManager.class, "mInstance");
        AccountHelper.getInstance(app).saveAccount("13800000000", "pwd", "token1", "3600", 0);
        WinUserManagerHelper.getUserManager(app).save(app, "[{\"customerId\":\"c1\",\"imuser\":\"shop1\"}]");
        NimUIKit.clearCache();
        NimCache.setChattingAccount(null);
        WinNimSdkHelper helper = new WinNimSdkHelper();
        helper.initImSdk(app);
        return helper;
    }

    private static void clearStatic(Class<?> cls, String name) throws Exception {
        Field field = cls.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, null);
    }

    /** Signs in and returns the callback's outcome: "ok" or the failure code. */
    public static String login(WinNimSdkHelper helper, String account, String token) {
        final String[] outcome = new String[1];
        helper.loginIm(account, token, new IMequestCallback() {
            @Override
            public void onSuccess() {
                outcome[0] = "ok";
            }

            @Override
            public void onFailed(int code) {
                outcome[0] = String.valueOf(code);
            }

            @Override
            public void onException(Throwable throwable) {
                outcome[0] = throwable.toString();
            }
        });
        idle();
        return outcome[0];
    }

    /** Opens the chat as the app does (jumpChatActivity) and returns the started chat screen. */
    public static BaseMessageActivity openChat(WinNimSdkHelper helper, ImChatInfo info) {
        helper.jumpChatActivity(info);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(BaseMessageActivity.class.getName(), intent.getComponent().getClassName());
        BaseMessageActivity activity = Robolectric.buildActivity(BaseMessageActivity.class, intent).setup().get();
        idle();
        return activity;
    }

    /** The messages of the chat screen's list. */
    public static List<IMMessage> messages(BaseMessageActivity activity) {
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.nim_message_list);
        return ((MsgAdapter) list.getAdapter()).getData();
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper with its clock moved on, for tasks posted with a delay. */
    public static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }
}
