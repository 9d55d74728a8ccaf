package fenvitra.net.zenvotro.wincrm.frame.activity;

import android.app.Application;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import java.lang.reflect.Field;
import java.time.Duration;

import net.zenvotro.winbase.WinBase;

import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import fenvitra.net.zenvotro.wincrm.R;
import fenvitra.net.zenvotro.wincrm.frame.RetailTestKit;

import static org.robolectric.Shadows.shadowOf;

/**
 * What the screens of this package tell the user: the text of the last WinToast (a toast with its
 * own view) and the message of the last WinDialog.
 */
public final class ActivityTests {

    private ActivityTests() {
    }

    /** RetailTestKit's set-up plus the app's names, which WinCrmInit gives WinBase at start. */
    public static Application install() throws Exception {
        Application app = RetailTestKit.install();
        WinBase.setResourcesStrings(app.getString(R.string.app_name), app.getString(R.string.platform_name),
                app.getString(R.string.src_name), app.getString(R.string.group_name));
        return app;
    }

    /**
     * Numbered requests are answered on a worker thread, as the network answers them, instead of
     * inside sendRequest; for screens that send while they are still being built.
     */
    public static void answerLater() throws Exception {
        Field field = net.zenvotro.winbase.libadapter.winnetwork.WinParserHelper.class.getDeclaredField("constructor");
        field.setAccessible(true);
        field.set(null, LaterNetwork.class.getConstructor());
    }

    public static class LaterNetwork extends RetailTestKit.Network {
        @Override
        public void getInfo(final int type, final String url, final String json, final boolean flag) {
            new Thread(() -> LaterNetwork.super.getInfo(type, url, json, flag)).start();
        }
    }

    /** Lets the screens' delayed work (the base fragment's 100 ms init, 200 ms loads) run. */
    public static void settle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    /** Taps the title bar's right button (the first button of its right container) under root. */
    public static void tapTitleRight(View root) {
        ((ViewGroup) root.findViewById(R.id.right_container)).getChildAt(0).performClick();
    }

    public static String toast() {
        Toast toast = ShadowToast.getLatestToast();
        if (toast == null) {
            return null;
        }
        View view = toast.getView();
        TextView text = view == null ? null : (TextView) view.findViewById(R.id.winsdk_toast_tv);
        return text == null ? ShadowToast.getTextOfLatestToast() : text.getText().toString();
    }

    public static String dialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog == null) {
            return null;
        }
        TextView msg = (TextView) dialog.findViewById(R.id.dlg_cmmn_alert_msg);
        return msg == null ? null : msg.getText().toString();
    }
}
