/*
 * Drives the periodic sync. The custom sync alarm or a connectivity change is handled on a new
 * thread. A sync sends a navigation request (-1) to NAVI_ADDRESS with SyncHandler as listener.
 * SyncHandler then calls setSyncAlarm, which schedules the next alarm disPeriod seconds ahead and
 * stores that time under "next_sync". On a network change, the stored time decides whether to sync
 * now or re-arm the alarm, and the Wi-Fi state starts or pauses the download queue.
 */
package net.zenvotro.winframe.sync;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import net.zenvotro.winbase.WinBase;
import net.zenvotro.winbase.account.AccountHelper;
import net.zenvotro.winbase.libadapter.windownload.WinDownLoadManager;
import net.zenvotro.winbase.parser.NaviHelper;
import net.zenvotro.winbase.parser.ParserManager;
import net.zenvotro.winbase.property.WinProperty;
import net.zenvotro.winbase.shared.WinBaseShared;
import net.zenvotro.winbase.utils.UtilsCollections;
import net.zenvotro.winbase.utils.UtilsDate;
import net.zenvotro.winbase.utils.UtilsDir;
import net.zenvotro.winbase.utils.UtilsFile;
import net.zenvotro.winbase.utils.UtilsNetwork;
import net.zenvotro.winbase.winlog.WinLog;

public class SyncReceiver extends BroadcastReceiver {
    /**
     * Type codes for startSync; only NW_TYPE adds the check against the stored next-sync time.
     */
    public static final int SYNC_TYPE = 0;
    public static final int NW_TYPE = 1;
    /**
     * Preference key holding the next scheduled sync time in milliseconds, stored as a decimal
     * string.
     */
    private static final String NEXT_SYNC = "next_sync";

    @Override
    public void onReceive(Context context, Intent intent) {
        // These final copies let the anonymous Consumer below use the context and action.
        final Context fContext = context;
        final String sAction = intent.getAction();
        WinLog.t("received action: " + sAction);
        WinLog.tl();
        // Emits one dummy value only so the work runs on a new thread, away from the thread that
        // called onReceive; the value itself is ignored.
        Observable.just(Integer.valueOf(1)).observeOn(Schedulers.newThread())
                .subscribe(new Consumer<Integer>() {
                    @Override
                    public void accept(Integer integer) throws Exception {
                        WinLog.tl();
                        if ("fenvitra.net.zenvotro.action.ACTION_SYNC".equals(sAction)) {
                            startSync(fContext, SyncReceiver.SYNC_TYPE);
                        } else if (ConnectivityManager.CONNECTIVITY_ACTION.equals(sAction)) {
                            boolean connect = UtilsNetwork.isNetworkConnected(fContext);
                            if (connect) {
                                startSync(fContext, SyncReceiver.NW_TYPE);
                            }
                            // The Wi-Fi check runs on every connectivity change, even when there
                            // is no network, in which case the queue is paused.
                            boolean isWifi = UtilsNetwork.isWifiConnected(fContext);
                            WinDownLoadManager winDownLoadManager = WinDownLoadManager.getInstance();
                            if (isWifi) {

                                winDownLoadManager.startDownloadQueue(fContext);
                            } else {
                                winDownLoadManager.pauseDownloadQueue(fContext);
                            }

                        }
                    }
                });
    }

    /**
     * Unlike the private overload, this skips the account, navigation-address and next-sync checks
     * and always sends the request.
     */
    public static void startSync() {
        WinLog.tl();
        ParserManager parserManager = new ParserManager();
        SyncHandler handler = SyncHandler.getHandler();
        parserManager.addListener(handler);
        WinLog.tl();
        parserManager.getInfo(-1, WinProperty.getInstance().getParameter("NAVI_ADDRESS"), null, false);
    }

    private void startSync(Context context, int type) {
        ParserManager parserManager = new ParserManager();
        SyncHandler handler = SyncHandler.getHandler();
        parserManager.addListener(handler);
        AccountHelper accountHelper = AccountHelper.getInstance(WinBase.getApplicationContext());
        NaviHelper naviHelper = NaviHelper.getInstance(WinBase.getApplicationContext());
        boolean flag = true;
        // A sync is blocked when there is no account, or when neither a query URL nor any
        // navigation address is known.
        if (!accountHelper.hasAccountExist(null)) {
            flag = false;
        }
        if (null == naviHelper.getQueryUrl() && UtilsCollections.isEmpty(naviHelper.getAllNaviAddrs())) {
            flag = false;
        }
        switch (type) {
            case NW_TYPE:
                String shared = WinBaseShared.getShared(WinBase.getApplicationContext(), NEXT_SYNC);
                // If no time is stored, the network path adds no gate and the sync proceeds when
                // flag allows it.
                if (null != shared) {
                    try {
                        long nextSyncTime = Long.parseLong(shared);
                        // A sync happens only if the stored time passed more than 500 ms ago. With
                        // next 10000: at 10600 the difference is 600, so it syncs; at 10400, or
                        // any time before 10000, it re-arms the alarm for 10000 instead.
                        if (System.currentTimeMillis() - nextSyncTime > 500) {
                            UtilsFile.writeToSDCardAsc((UtilsDate.getyyyyMMddHHmmss(System.currentTimeMillis())
                                            + ": network change and trigger a sync"
                                    ) + "\r\n",
                                    UtilsDir.getDefaultPath(),
                                    UtilsDir.getLogFileName(),
                                    true);
                        } else {
                            setNextSyncAlarm(WinBase.getApplicationContext(), nextSyncTime);
                            UtilsFile.writeToSDCardAsc(
                                    (UtilsDate.getyyyyMMddHHmmss(System.currentTimeMillis())
                                            + ": network change and re-schedual a sync at "
                                            + UtilsDate.getyyyyMMddHHmmss(nextSyncTime)
                                    ) + "\r\n",
                                    UtilsDir.getDefaultPath(),
                                    UtilsDir.getLogFileName(),
                                    true);
                            flag = false;
                        }
                    } catch (NumberFormatException e) {
                        WinLog.e(e);
                    }
                }
                break;
        }

        if (flag) {
            parserManager.getInfo(-1, WinProperty.getInstance().getParameter("NAVI_ADDRESS"), null, false);
        }
    }


    /**
     * 设置同步timer,每次网点同步后调用future的指定时间
     */
    public static void setSyncAlarm() {
        NaviHelper naviHelper = NaviHelper.getInstance(WinBase.getApplicationContext());
        // The period is in seconds and is converted to milliseconds; for example, 3600 schedules
        // the sync one hour from now.
        long next = naviHelper.getDisPeriod() * 1000L + System.currentTimeMillis();
        WinLog.t("next sync time is:" + UtilsDate.getyyyyMMddHHmmss(next));
        setNextSyncAlarm(WinBase.getApplicationContext(), next);
        // The time is stored after the alarm is set, so a later network change can compare against
        // it.
        WinBaseShared.setShared(WinBase.getApplicationContext(), NEXT_SYNC, String.valueOf(next));
    }

    /**
     * set the alarm that triggers the next sync broadcast
     *
     * @param context
     * @param next    in ms
     */
    private static void setNextSyncAlarm(Context context, long next) {
        Intent category = new Intent("fenvitra.net.zenvotro.action.ACTION_SYNC");
        // The same action, request code 0 and FLAG_UPDATE_CURRENT yield a matching PendingIntent
        // each time, so the cancel below removes the earlier alarm and only one sync alarm stays
        // pending.
        PendingIntent sender = PendingIntent.getBroadcast(context, 0, category,
                PendingIntent.FLAG_UPDATE_CURRENT);
        AlarmManager alarmMgr = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        alarmMgr.cancel(sender);
        try {
            // RTC_WAKEUP takes a wall-clock time in milliseconds and wakes the device when the
            // alarm fires.
            alarmMgr.set(AlarmManager.RTC_WAKEUP, next, sender);
        } catch (NullPointerException e) {
            WinLog.e(e);
        }
    }
}
