package net.zenvotro.winframe;

import android.app.AlarmManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import net.zenvotro.winbase.WinBase;
import net.zenvotro.winbase.account.AccountHelper;
import net.zenvotro.winbase.db.BaseDBOperator;
import net.zenvotro.winbase.parser.NaviHelper;
import net.zenvotro.winbase.parser.ParserManager;
import net.zenvotro.winbase.parser.Response;
import net.zenvotro.winbase.parser.model.ActionItemModel;
import net.zenvotro.winbase.shared.WinBaseShared;
import net.zenvotro.winframe.action.ActionReceiver;
import net.zenvotro.winframe.sync.SyncHandler;
import net.zenvotro.winframe.sync.SyncReceiver;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlarmManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Background sync: the navi reply schedules the next sync, the 302 strategy reply stores its
 * items and schedules each one, and the scheduled actions run once.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = Application.class)
public class SyncTest {

    private static final String NAVI = "{\"query\":\"http://127.0.0.1:18080/query\","
            + "\"upload\":\"http://127.0.0.1:18080/upload\",\"sync\":\"600\",\"distfac\":\"600\",\"dver\":\"7\"}";

    private Application mApp;
    private ShadowAlarmManager mAlarms;
    private BaseDBOperator mDb;

    @Before
    public void setUp() throws Exception {
        SyncNetwork.install();
        WinBase.setApplication(RuntimeEnvironment.getApplication());
        mApp = RuntimeEnvironment.getApplication();
        mAlarms = shadowOf((AlarmManager) mApp.getSystemService(Context.ALARM_SERVICE));
        mDb = BaseDBOperator.getInstance(mApp);
        mDb.deleteActionRecord(null, null);
        mDb.deleteInfoRecord(null, null);
        // The handler is one per process: give it a transport of this test.
        ParserManager pm = new ParserManager();
        pm.addListener(SyncHandler.getHandler());
        Field field = SyncHandler.class.getDeclaredField("mParserManager");
        field.setAccessible(true);
        field.set(SyncHandler.getHandler(), pm);
        WinBaseShared.setShared(mApp, "dver", 0);
    }

    @Test
    public void naviReplySchedulesTheNextSyncAndStrategySchedulesItsActions() throws Exception {
        String strategy = "{\"type\":302,\"get\":[{\"type\":301,\"actionid\":\"a301\",\"delay\":60}],"
                + "\"action\":[{\"type\":507,\"actionid\":\"a507\",\"delay\":120}]}";
        SyncNetwork.reply(302, strategy);
        long before = System.currentTimeMillis();

        SyncHandler.getHandler().onResult(-1, response(NAVI), null);

        // the next sync: "sync" seconds from now, as its alarm and as NEXT_SYNC
        ShadowAlarmManager.ScheduledAlarm sync = alarmFor("fenvitra.net.zenvotro.action.ACTION_SYNC");
        assertNotNull(sync);
        assertTrue(sync.triggerAtTime >= before + 600 * 1000L
                && sync.triggerAtTime <= System.currentTimeMillis() + 600 * 1000L);
        assertEquals(String.valueOf(sync.triggerAtTime), WinBaseShared.getShared(mApp, "next_sync"));

        // dver 7 is newer than the stored 0: the strategy was asked for, and each item stored and
        // scheduled at its delay
        assertEquals(Integer.valueOf(302), SyncNetwork.SENT.get(SyncNetwork.SENT.size() - 1));
        assertEquals(7, WinBaseShared.getIntShared(mApp, "dver"));
        List<ActionItemModel> stored = mDb.getActionItemModels(null, null, null, null, null, 0);
        assertEquals(2, stored.size());
        assertEquals(2, actionAlarms().size());
        for (ShadowAlarmManager.ScheduledAlarm alarm : actionAlarms()) {
            Intent intent = shadowOf(alarm.operation).getSavedIntent();
            long delay = "a301".equals(intent.getStringExtra(ActionReceiver.EXTRA_ACTIONID)) ? 60 : 120;
            assertTrue(alarm.triggerAtTime >= before + delay * 1000);
            assertEquals(ActionReceiver.ACTION_FOR_ACTION, intent.getAction());
        }
    }

    @Test
    public void syncAlarmSendsTheNaviRequestOnlyWithAnAccount() throws Exception {
        Intent sync = new Intent("fenvitra.net.zenvotro.action.ACTION_SYNC");
        new SyncReceiver().onReceive(mApp, sync);
        Thread.sleep(500);
        assertTrue(SyncNetwork.SENT.isEmpty());

        AccountHelper.getInstance(mApp).saveAccount("13800000000", "pwd", "t1", "3600", 0L);
        NaviHelper.getInstance(mApp).saveNaviModel(NAVI);
        new SyncReceiver().onReceive(mApp, sync);
        waitFor(-1);
        assertEquals(Integer.valueOf(-1), SyncNetwork.SENT.get(0));
        AccountHelper.getInstance(mApp).removeCurAccount();
    }

    @Test
    public void networkChangeBeforeTheNextSyncOnlyRearmsItsAlarm() throws Exception {
        AccountHelper.getInstance(mApp).saveAccount("13800000000", "pwd", "t1", "3600", 0L);
        NaviHelper.getInstance(mApp).saveNaviModel(NAVI);
        long next = System.currentTimeMillis() + 3600 * 1000L;
        WinBaseShared.setShared(mApp, "next_sync", String.valueOf(next));

        new SyncReceiver().onReceive(mApp, new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        for (int i = 0; i < 50 && alarmFor("fenvitra.net.zenvotro.action.ACTION_SYNC") == null; i++) {
            Thread.sleep(100);
        }
        assertEquals(next, alarmFor("fenvitra.net.zenvotro.action.ACTION_SYNC").triggerAtTime);
        assertTrue(SyncNetwork.SENT.isEmpty());

        // a sync that is past due goes out at once
        WinBaseShared.setShared(mApp, "next_sync", String.valueOf(System.currentTimeMillis() - 60 * 1000L));
        new SyncReceiver().onReceive(mApp, new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        waitFor(-1);
        AccountHelper.getInstance(mApp).removeCurAccount();
    }

    @Test
    public void strategyIsAskedForOnlyWhenItsVersionIsNewer() {
        WinBaseShared.setShared(mApp, "dver", 7);
        SyncHandler.getHandler().onResult(-1, response(NAVI), null);
        assertTrue(SyncNetwork.SENT.isEmpty());
        assertNotNull(alarmFor("fenvitra.net.zenvotro.action.ACTION_SYNC"));

        // a failed strategy reply leaves the stored version, so the next navi asks again
        WinBaseShared.setShared(mApp, "dver", 6);
        SyncHandler.getHandler().onResult(-1, response(NAVI), null);
        assertEquals(Integer.valueOf(302), SyncNetwork.SENT.get(0));
        assertEquals(6, WinBaseShared.getIntShared(mApp, "dver"));
        assertTrue(actionAlarms().isEmpty());
    }

    private static void waitFor(int type) throws InterruptedException {
        for (int i = 0; i < 50; i++) {
            synchronized (SyncNetwork.SENT) {
                if (SyncNetwork.SENT.contains(type)) {
                    return;
                }
            }
            Thread.sleep(100);
        }
        throw new AssertionError("request " + type + " not sent: " + SyncNetwork.SENT);
    }

    private static Response response(String content) {
        Response rsp = new Response();
        rsp.mContent = content;
        return rsp;
    }

    private ShadowAlarmManager.ScheduledAlarm alarmFor(String action) {
        for (ShadowAlarmManager.ScheduledAlarm alarm : mAlarms.getScheduledAlarms()) {
            if (action.equals(shadowOf(alarm.operation).getSavedIntent().getAction())) {
                return alarm;
            }
        }
        return null;
    }

    private List<ShadowAlarmManager.ScheduledAlarm> actionAlarms() {
        List<ShadowAlarmManager.ScheduledAlarm> list = new ArrayList<>();
        for (ShadowAlarmManager.ScheduledAlarm alarm : mAlarms.getScheduledAlarms()) {
            if (ActionReceiver.ACTION_FOR_ACTION.equals(shadowOf(alarm.operation).getSavedIntent().getAction())) {
                list.add(alarm);
            }
        }
        return list;
    }
}
