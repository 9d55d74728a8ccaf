package net.zenvotro.winframe;

import android.app.AlarmManager;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;

import java.util.ArrayList;
import java.util.List;

import net.zenvotro.winbase.WinBase;
import net.zenvotro.winbase.db.BaseDBOperator;
import net.zenvotro.winbase.parser.model.ActionItemModel;
import net.zenvotro.winbase.utils.UtilsDate;
import net.zenvotro.winframe.action.ActionAlarmManager;
import net.zenvotro.winframe.action.ActionReceiver;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlarmManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Server-scheduled actions: an action's alarm runs it once through ActionReceiver; actions out
 * of their time are retired.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = Application.class)
public class ActionTest {

    private Application mApp;
    private BaseDBOperator mDb;
    private final List<String> mUploads = new ArrayList<>();

    /** The main tabs' receiver of the 161 upload. */
    private final BroadcastReceiver mUploadReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            mUploads.add(intent.getAction());
        }
    };

    @Before
    public void setUp() throws Exception {
        SyncNetwork.install();
        mApp = RuntimeEnvironment.getApplication();
        WinBase.setApplication(mApp);
        mDb = BaseDBOperator.getInstance(mApp);
        mDb.deleteActionRecord(null, null);
        LocalBroadcastManager.getInstance(mApp).registerReceiver(mUploadReceiver, new IntentFilter("MSG_UPLOAD_161"));
    }

    @After
    public void tearDown() {
        LocalBroadcastManager.getInstance(mApp).unregisterReceiver(mUploadReceiver);
    }

    private ActionItemModel store(String json) {
        ActionItemModel item = new ActionItemModel();
        item.instance(json);
        item.mRowId = mDb.addActionRecord(item);
        return item;
    }

    /**
     * Hands the intent to the receiver the manifest gives it, as the system does, and waits until
     * the receiver's worker thread has had its time.
     */
    private void deliver(Intent intent, ActionItemModel item) throws Exception {
        List<ResolveInfo> receivers = mApp.getPackageManager().queryBroadcastReceivers(intent, 0);
        assertEquals(1, receivers.size());
        BroadcastReceiver receiver = (BroadcastReceiver) Class.forName(receivers.get(0).activityInfo.name)
                .newInstance();
        int exe = exe(item);
        receiver.onReceive(mApp, intent);
        for (int i = 0; i < 20 && exe(item) == exe; i++) {
            Thread.sleep(100);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private int exe(ActionItemModel item) {
        List<ActionItemModel> rows = mDb.getActionItemModels("hashcode=?", new String[]{item.mHashCode}, null, null, null, 0);
        return rows.isEmpty() ? -1 : rows.get(0).mExe;
    }

    private List<ShadowAlarmManager.ScheduledAlarm> alarms() {
        return shadowOf((AlarmManager) mApp.getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms();
    }

    @Test
    public void firedAlarmRunsTheActionOnce() throws Exception {
        ActionItemModel item = store("{\"type\":161,\"actionid\":\"a161\",\"delay\":30}");
        ActionAlarmManager.startActionAlarm(mApp, ActionReceiver.GET_ACTION, item);
        Intent fired = shadowOf(alarms().get(0).operation).getSavedIntent();

        // the alarm fires twice: the action runs once
        deliver(fired, item);
        deliver(fired, item);
        assertEquals(1, mUploads.size());
        assertEquals(1, exe(item));
    }

    @Test
    public void bootRearmsTheActionsNotRunYet() throws Exception {
        ActionItemModel waiting = store("{\"type\":161,\"actionid\":\"a1\",\"delay\":30}");
        ActionItemModel done = store("{\"type\":161,\"actionid\":\"a2\",\"delay\":30}");
        ContentValues values = new ContentValues();
        values.put("exe", 1);
        mDb.updateActionRecord(values, "hashcode=?", new String[]{done.mHashCode});

        deliver(new Intent(Intent.ACTION_BOOT_COMPLETED), waiting);
        for (int i = 0; i < 20 && alarms().isEmpty(); i++) {
            Thread.sleep(100);
        }
        assertEquals(1, alarms().size());
        assertEquals(waiting.mHashCode, shadowOf(alarms().get(0).operation).getSavedIntent()
                .getStringExtra(ActionReceiver.EXTRA_HASHCODE));
    }

    @Test
    public void actionsOutOfTheirTimeAreRetiredWithoutRunning() {
        // more than 30 minutes from its start time when it fires
        String later = UtilsDate.getyyyyMMddHHmmss(System.currentTimeMillis() + 2 * 3600 * 1000L);
        ActionItemModel early = store("{\"type\":161,\"actionid\":\"a1\",\"starttime\":\"" + later + "\"}");
        new ActionReceiver().handle(161, ActionReceiver.GET_ACTION, "a1", early.mHashCode);
        assertTrue(mUploads.isEmpty());
        assertEquals(1, exe(early));

        // a fixed time already past when scheduled: one-off (id 0) rows go, others count as run
        String past = UtilsDate.getyyyyMMddHHmmss(System.currentTimeMillis() - 3600 * 1000L);
        ActionItemModel oneOff = store("{\"type\":161,\"delay\":1,\"extras\":{\"time\":\"" + past + "\"}}");
        ActionItemModel kept = store("{\"type\":162,\"actionid\":\"a2\",\"extras\":{\"time\":\"" + past + "\"}}");
        ActionAlarmManager.startActionAlarm(mApp, ActionReceiver.GET_ACTION, oneOff);
        ActionAlarmManager.startActionAlarm(mApp, ActionReceiver.GET_ACTION, kept);
        assertTrue(alarms().isEmpty());
        assertEquals(-1, exe(oneOff));
        assertEquals(1, exe(kept));
    }

    @Test
    public void actionWithoutDelayIsSentAtOnceAndStrategyActionAsksForItsTime() {
        ActionItemModel now = store("{\"type\":161,\"actionid\":\"a1\"}");
        ActionAlarmManager.startActionAlarm(mApp, ActionReceiver.GET_ACTION, now);
        assertTrue(alarms().isEmpty());
        List<Intent> sent = shadowOf(mApp).getBroadcastIntents();
        assertEquals(now.mHashCode, sent.get(sent.size() - 1).getStringExtra(ActionReceiver.EXTRA_HASHCODE));

        String time = UtilsDate.getyyyyMMddHHmmss(System.currentTimeMillis());
        ActionItemModel strategy = store("{\"type\":302,\"actionid\":\"a302\",\"extras\":{\"time\":\""
                + time + "\",\"distfac\":\"60000\"}}");
        new ActionReceiver().handle(302, ActionReceiver.GET_ACTION, "a302", strategy.mHashCode);
        assertEquals(Integer.valueOf(302), SyncNetwork.SENT.get(0));
        assertTrue(SyncNetwork.INFOS.get(0).contains(time));
    }
}
