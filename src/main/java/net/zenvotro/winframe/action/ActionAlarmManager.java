/*
 * Schedules a stored action item to come back later as an ActionReceiver broadcast. It builds the
 * item's intent and cancels any earlier alarm for it. It then takes the fire time from the item's
 * time extra, its start time, or its relative delay. Finally it sets a wake-up alarm, broadcasts
 * at once, or marks the item expired in the database.
 */
package net.zenvotro.winframe.action;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import java.util.Random;

import net.zenvotro.winbase.db.BaseDBOperator;
import net.zenvotro.winbase.parser.model.ActionItemModel;
import net.zenvotro.winbase.utils.UtilsDate;
import net.zenvotro.winbase.winlog.WinLog;

public class ActionAlarmManager {
    /**
     * Prefix of the intent type. Adding the item's hash makes each item's intent distinct, so its
     * PendingIntent and alarm do not replace another item's.
     */
    private static final String MIMETYPE = "action/";

    public static void startActionAlarm(Context context, int action, ActionItemModel item) {
        if (item == null) {
            return;
        }

        Intent intent = new Intent(ActionReceiver.ACTION_FOR_ACTION);
        intent.setType(MIMETYPE + item.mHashCode);
        intent.putExtra(ActionReceiver.EXTRA_ACTION, action);
        intent.putExtra(ActionReceiver.EXTRA_TYPE, item.mType);
        intent.putExtra(ActionReceiver.EXTRA_ACTIONID, item.mActionId);
        intent.putExtra(ActionReceiver.EXTRA_HASHCODE, item.mHashCode);
        PendingIntent pintent = PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);

        AlarmManager alarm = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // Drops any alarm already set for this same intent before a new one is set.
        alarm.cancel(pintent);

        boolean canAddToAlarm = true;
        // Default fire time is mDelay seconds from now, used when neither time extra is set.
        long startTime = System.currentTimeMillis() + item.mDelay * 1000;
        // Single-pass loop, so break can leave the time selection early.
        do {
            // wait at near by the start time
            String time = item.mExtras.get("time");
            if (!TextUtils.isEmpty(time)) {
                startTime = UtilsDate.getLongFromyyyyMMddHHmmss(time);
                // A time more than 15 seconds in the past marks the item expired.
                if (startTime < System.currentTimeMillis() - 15 * 1000) {
                    canAddToAlarm = false;
                    break;
                }

                String dist = item.mExtras.get("distfac");
                if (TextUtils.isEmpty(dist)) {
                    dist = "0";
                }

                // A non-numeric distfac throws NumberFormatException out of this method.
                long ld = Long.parseLong(dist);
                Random rd = new Random();
                rd.setSeed(System.currentTimeMillis());
                int r = rd.nextInt(1000);
                // Adds random jitter of about plus or minus distfac seconds. For ld = 10: r = 0
                // gives -10000 ms, r = 499 gives 0, and r = 999 gives 10020 ms.
                startTime += ld * 1000 * r / 499 - ld * 1000;
                // mDelay now holds the absolute fire time, which is non-zero for a real date, so
                // the alarm branch below is taken.
                item.mDelay = startTime;
                break;
            }

            String strStartTime = item.mStartTime;
            if (!TextUtils.isEmpty(strStartTime)) {
                long lstart = UtilsDate.getLongFromyyyyMMddHHmmss(strStartTime);
                long left = lstart - System.currentTimeMillis();
                // A start time still in the future is used as is; one already passed expires the
                // item.
                if (left > 0) {
                    startTime = lstart;
                    item.mDelay = startTime;
                    break;
                }

                canAddToAlarm = false;
            }
        } while (false);

        if (canAddToAlarm) {
            // A zero delay with no time extras means run now, so the same intent is broadcast
            // directly.
            if (0 != item.mDelay) {
                WinLog.t("start action alarm, action:" + action + " type:" + item.mType
                        + " actionId: " + item.mActionId + " hash:" + item.mHashCode + " delay:"
                        + UtilsDate.getHHmmssBetween(startTime - System.currentTimeMillis()));

                alarm.set(AlarmManager.RTC_WAKEUP, startTime, pintent);
            } else {
                WinLog.t("no need to trigger the alarm, execute the action type: " + item.mType + " hash:" + item.mHashCode + " at once.");
                context.sendBroadcast(intent);
            }
        } else {
            WinLog.t("this action won't execute again due to expired: " + item.toString());

            BaseDBOperator dbOperator = BaseDBOperator.getInstance(context.getApplicationContext());
            String selection = "_id=?";
            String[] selectionArgs = new String[] {String.valueOf(item.mRowId)};
            // Items with actionId 0 are removed. Others keep their row with exe raised by one,
            // which ActionReceiver treats as already executed.
            if (item.mActionId.equals("0")) {
                dbOperator.deleteActionRecord(selection, selectionArgs);
            } else {
                ContentValues values = new ContentValues();
                values.put("exe", item.mExe + 1);
                dbOperator.updateActionRecord(values, selection, selectionArgs);
            }
        }
    }
}
