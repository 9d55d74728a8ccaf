/*
 * Fires a stored alarm when its broadcast arrives. The intent's action holds the alarm id, which
 * is the key of a JSON record in the alarm_table of the alarm_db key-value store. The record is
 * read and removed, and its atTime and args are then handed to a NotifyAlarmCallback.
 */
package net.zenvotro.wincrm.frame.alarm;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import net.zenvotro.winbase.sql.KvDb;
import net.zenvotro.winbase.sql.Table;
import net.zenvotro.winbase.winlog.WinLog;

import org.json.JSONObject;

public class AlarmReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        WinLog.t("AlarmReceiver.onReceive ");
        if (intent.getCategories().contains("net.zenvotro.wincrm.ALARM_RECEIVER")) {
            long id = Long.parseLong(intent.getAction());
            KvDb db = new KvDb(context, "alarm_db");
            Table tab = db.tab("alarm_table");
            // The record is removed right after it is read, so a stored alarm fires at most once
            // even if parsing fails below.
            String str = tab.get("" + id);
            tab.remove("" + id);

            if (!TextUtils.isEmpty(str)) {
                try {
                    JSONObject obj = new JSONObject(str);
                    JSONObject args = obj.optJSONObject("args");
                    // atTime is required, so a record without it throws, is logged, and raises no
                    // notification; a missing args yields null.
                    long atTime = obj.getLong("atTime");

                    IAlarmCallback callback = new NotifyAlarmCallback();

                    callback.onAlarm(id, atTime, args);
                } catch (Exception ex) {
                    WinLog.e(ex);
                }
            }
        }
    }
}
