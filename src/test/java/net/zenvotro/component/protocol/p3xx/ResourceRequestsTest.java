/*
 * Each test builds real request objects against the kit that ProtocolTestKit.install() sets up
 * before every test, then either checks them row by row or scripts a reply with
 * ProtocolTestKit.reply before sending one through ProtocolTestKit.send. The requests cover
 * upgrade, location, dictionary, message, region and upload calls. The replies are read back
 * through the request's own getters or through data-model classes built from Response.mContent.
 * The message-box test also counts local broadcasts, so it drains the main looper before
 * asserting.
 */
package net.zenvotro.component.protocol.p3xx;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;

import java.util.Arrays;
import java.util.List;

import net.zenvotro.component.protocol.ProtocolTestKit;
import net.zenvotro.component.protocol.RequestRow;
import net.zenvotro.component.protocol.datamodle.DataCache;
import net.zenvotro.component.protocol.datamodle.M350Response;
import net.zenvotro.component.protocol.p4xx.WinProtocol446;
import net.zenvotro.component.protocol.p4xx.WinProtocol446New;
import net.zenvotro.component.protocol.p8xx.WinProtocol802;
import net.zenvotro.winbase.WinBase;
import net.zenvotro.winbase.parser.Response;
import net.zenvotro.winbase.utils.UtilsDate;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Resource and settings requests (p3xx and the like) of the fenvitra start-page advert, the dictionaries of
 * store activation and the improve-information wizard, the wizard's licence rule, messages, upgrade and the
 * device report.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = Application.class)
public class ResourceRequestsTest {

    /**
     * Application read back from WinBase after the kit is installed; every request in this class
     * is built with it.
     */
    private Application mApp;

    @Before
    public void setUp() throws Exception {
        // Runs before every test, so the replies scripted in one test do not carry into the next.
        ProtocolTestKit.install();
        mApp = (Application) WinBase.getApplicationContext();
    }

    @Test
    public void requestsCarryTheKeysTheirCallersPass() throws Exception {
        // Each row pairs a label, a factory for the request, the protocol number, a flag and the
        // key=value fragments expected for it; the rows are checked in list order by the loop
        // below.
        List<RequestRow> rows = Arrays.asList(
                new RequestRow("301", () -> new WinProtocol301(mApp, "c1"), 301, false, "userid=c1"),
                new RequestRow("330", () -> new WinProtocol330(mApp, "c1", "121.5", "31.2"),
                        330, false, "userid=c1", "longtitude=121.5", "latitude=31.2", "screen"),
                new RequestRow("350", () -> new WinProtocol350(mApp, WinProtocol350.COUNTERQUANTITY),
                        350, false, "dictid=counterQuantity"),
                new RequestRow("370", () -> new WinProtocol370(mApp, "n1", null, 2, 20, "13800000000"),
                        370, false, "usr=n1", "curpage=2", "totalcount=20"),
                new RequestRow("802", () -> new WinProtocol802(mApp, "320102"), 802, false, "regionCode=320102"),
                new RequestRow("446New", () -> new WinProtocol446New(mApp, "13800000000", "/sdcard/log.zip".getBytes()),
                        446, true, "mobile=13800000000", "uploadFileName"),
                new RequestRow("446", () -> {
                    // The 446 request takes its app version and platform from this AppInfo, and
                    // the row expects them back as appVersion=3.2.0 and platform=android next to
                    // the fixed subtype=4463.
                    WinProtocol446.AppInfo info = new WinProtocol446.AppInfo();
                    info.setAppVersion("3.2.0");
                    info.setPlatform("android");
                    return new WinProtocol446(mApp, info, null, null, null);
                }, 446, true, "subtype=4463", "appVersion=3.2.0", "platform=android", "uploadFileName").callerSends());
        // Rows run one after another, so a failure names the first row whose request does not
        // match.
        for (RequestRow row : rows) {
            row.check();
        }
    }

    @Test
    public void upgradeAndDictionaryReplies() throws Exception {
        String pkg = mApp.getPackageName();
        ProtocolTestKit.reply(0, "{\"type\":\"301\",\"info\":[{\"packagename\":\"other.app\",\"ver\":\"9.9\","
                + "\"url\":\"http://h/o.apk\"},{\"packagename\":\"" + pkg + "\",\"ver\":\"99.0\",\"url\":\"http://h/a.apk\"}]}");
        WinProtocol301 p301 = new WinProtocol301(mApp, "c1");
        ProtocolTestKit.send(p301);
        // only the entry of this app counts
        assertEquals("http://h/a.apk", p301.getUpdateUrl());

        // Dictionary reply for counterQuantity with two items; only the first, itemName 1-2台, is
        // turned into an M350Response and checked.
        ProtocolTestKit.reply(0, "{\"items\":[{\"itemId\":\"1\",\"itemName\":\"1-2台\"},{\"itemId\":\"2\",\"itemName\":\"3台以上\"}]}");
        Response resp = ProtocolTestKit.send(new WinProtocol350(mApp, WinProtocol350.COUNTERQUANTITY));
        M350Response first = new M350Response(new JSONObject(resp.mContent).getJSONArray("items").getJSONObject(0));
        assertEquals("1-2台", first.getName());
    }

    @Test
    public void messagesNewerThanTheLastVisitAnnounceTheBox() {
        // One-element array used as a mutable counter that the anonymous receiver can change from
        // inside onReceive.
        final int[] notified = new int[1];
        LocalBroadcastManager.getInstance(mApp).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                notified[0]++;
            }
        }, new IntentFilter("MSG_BOX_NOTIFY"));
        // Last visit is 2024-01-02 10:00:00; on the page below only m2 (2024-01-03) is newer, and
        // m1 (2024-01-01) is older.
        DataCache.getInstance().setAccessMsgBoxTime(UtilsDate.getLongFromyyyyMMddHHmmss("2024-01-02 10:00:00"));
        String page = "{\"curpage\":1,\"totalcount\":3,\"totalpage\":2,\"items\":["
                + "{\"message\":\"旧\",\"alerttime\":\"2024-01-01 09:00:00\",\"msgid\":\"m1\"},"
                + "{\"message\":\"新\",\"alerttime\":\"2024-01-03 09:00:00\",\"msgid\":\"m2\"}]}";

        ProtocolTestKit.reply(0, page);
        WinProtocol370 p370 = new WinProtocol370(mApp, "n1", null, 1, 0, null);
        p370.setIsMsgBox(true);
        ProtocolTestKit.send(p370);
        // LocalBroadcastManager delivers on the main looper, so pending broadcasts are flushed
        // before the counter is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, p370.getResult().getItems().size());
        // Total page 2 and total count 3 come from the reply fields, not from the two items
        // actually on the page.
        assertEquals(2, p370.getResult().getTotalPage());
        assertEquals(3, p370.getResult().getTotalCount());
        assertEquals("m2", p370.getResult().getItems().get(1).getMsgId());
        // Exactly one broadcast for the page, even though it holds two messages and one of them is
        // newer than the last visit.
        assertEquals(1, notified[0]);

        // after the box was opened later, the same page announces nothing
        DataCache.getInstance().setAccessMsgBoxTime(UtilsDate.getLongFromyyyyMMddHHmmss("2024-01-04 00:00:00"));
        ProtocolTestKit.reply(0, page);
        WinProtocol370 again = new WinProtocol370(mApp, "n1", null, 1, 0, null);
        again.setIsMsgBox(true);
        ProtocolTestKit.send(again);
        shadowOf(Looper.getMainLooper()).idle();
        // With the last visit at 2024-01-04 both alert times are older, so the counter stays at
        // the 1 from the first send.
        assertEquals(1, notified[0]);

        // an error reply keeps no result
        ProtocolTestKit.reply(370001, null);
        // This request is not marked as a message-box request; the 370001 reply code with no body
        // leaves getResult null.
        WinProtocol370 failed = new WinProtocol370(mApp, "n1", null, 1, 0, null);
        ProtocolTestKit.send(failed);
        assertEquals(null, failed.getResult());
    }
}
