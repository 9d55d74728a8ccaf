/*
 * Keeps a list of daily reminder times as a JSON array in shared preferences and schedules a
 * single system alarm for the next due reminder. Every read goes through getAllAlarm, which parses
 * the stored text and sorts the items by time of day. Adding and removing read, change and write
 * back the whole list, then reschedule or cancel. startAlarm picks the first time later today, or
 * else the earliest time tomorrow. sendAlarm registers a repeating broadcast to WinAlarmReceiver
 * that carries that item's id. An on/off switch kept in the same file is checked before
 * scheduling.
 */
package net.zenvotro.wincrm.frame.winalarm;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

import net.zenvotro.component.usermgr.IWinUserInfo;
import net.zenvotro.component.usermgr.WinUserManagerHelper;
import net.zenvotro.winbase.WinBase;
import net.zenvotro.winbase.winlog.WinLog;

import org.json.JSONArray;
import org.json.JSONObject;

public class WinAlarmManager {
    /**
     * The alarm list and the on/off switch are both kept in this preferences file.
     */
    private static final String SP_NAME = "setting_config";
    public static final String KEY_CLASS_PUSH_MSG = "KEY_CLASS_PUSH_MSG";
    private static final String KEY_ALARMDATA = "alarmdata";

    public static final String VALUE_TRUE = "1";
    public static final String VALUE_FALSE= "0";

    public static final String KEY_ALARM_ID = "alarm_id";

    /**
     * One lazily created instance that holds the application context and is shared by the receiver
     * and other callers.
     */
    private static WinAlarmManager mInstance;
    private Context mContext;
    private WinAlarmManager() {
        mContext = WinBase.getApplicationContext();
    }

    /**
     * Only hour and minute are parsed; parseDate moves them onto today's date.
     */
    private SimpleDateFormat mFmt = new SimpleDateFormat("HH:mm");

    public static WinAlarmManager getInstance() {
        if (mInstance == null) {
            mInstance = new WinAlarmManager();
        }
        return mInstance;
    }

    /**
     * start a alarm manager
     */
    public void startAlarm() {
        IWinUserInfo iWinUserInfo = WinUserManagerHelper.getUserManager(mContext).getUserInfo();
        if (iWinUserInfo == null || TextUtils.isEmpty(iWinUserInfo.getId())) { //未登录
            return;
        }

        if (!getAlarmState()) { // 系统提醒被关闭
            return;
        }

        // The list comes back sorted by time of day, so the first item later than now is the next
        // one due today.
        List<RemaidItem> remaidItems = getAllAlarm();
        if (remaidItems.isEmpty()) {
            return;
        }
        Date now = new Date();
        RemaidItem item = null;
        for (RemaidItem end : remaidItems) {
            Date date = this.parseDate(end.remindTime);
            if (now.before(date)) {
                item = end;
                break;
            }
        }

        Date someDayTime;
        // No time is left today, so the earliest item is scheduled 24 hours ahead. For example,
        // with items at 08:00 and 17:00 and the time now 18:30, the alarm is set for 08:00
        // tomorrow.
        if (item == null) {
            item = remaidItems.get(0);
            someDayTime = this.parseDate(item.remindTime);
            someDayTime.setTime(someDayTime.getTime() + 24 * 60 * 60 * 1000);
        } else {
            someDayTime = this.parseDate(item.remindTime);
        }

        sendAlarm(someDayTime, item);

    }

    private void sendAlarm(Date date, RemaidItem item) {

        Intent inent = new Intent(mContext, WinAlarmReceiver.class);
        inent.putExtra(KEY_ALARM_ID, item.id);
        // Request code 0 with FLAG_UPDATE_CURRENT reuses one pending intent. Each call therefore
        // replaces the previous alarm and updates the id extra instead of adding a second alarm.
        PendingIntent sender = PendingIntent.getBroadcast(mContext, 0, inent, PendingIntent.FLAG_UPDATE_CURRENT);

        long firstTime = date.getTime();

        // Schedule the alarm!
        AlarmManager am = (AlarmManager) mContext.getSystemService(Context.ALARM_SERVICE);
        // Fires at firstTime and then every 15 seconds until it is replaced or cancelled. The
        // receiver calls startAlarm on each firing, which replaces it with the next due time.
        am.setRepeating(AlarmManager.RTC_WAKEUP, firstTime, 15*1000, sender);
        WinLog.t("next alarm is ",date.toString());
    }

    /**
     * stop alarm
     */
    public void stopAlarm() {
        // This intent matches the one in sendAlarm except for the extra, and pending-intent
        // matching ignores extras, so this cancels the scheduled alarm.
        Intent inent = new Intent(mContext, WinAlarmReceiver.class);
        PendingIntent sender = PendingIntent.getBroadcast(mContext, 0, inent, PendingIntent.FLAG_UPDATE_CURRENT);
        // And cancel the alarm.
        AlarmManager am = (AlarmManager) mContext.getSystemService(Context.ALARM_SERVICE);
        am.cancel(sender);
    }

    /**
     * Reads and parses the whole stored list on each call. Returns null for an empty id or when no
     * item matches.
     */
    public RemaidItem getAlarmById(String id) {
        if (!TextUtils.isEmpty(id)) {
            List<RemaidItem> items = getAllAlarm();
            for (RemaidItem item : items) {
                if (id.equals(item.id)) {
                    return item;
                }
            }
        }

        return  null;
    }

    public List<RemaidItem> getAllAlarm() {
        ArrayList<RemaidItem> items = new ArrayList<RemaidItem>();
        // Missing data gives "", which fails JSON parsing. The error is logged. A malformed entry
        // is logged and skipped, and the other entries are kept.
        String data = getSettingValue();
        try {
            JSONArray jsonArray = new JSONArray(data);

            for (int i = 0; i < jsonArray.length(); i++) {
                try {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    RemaidItem item = new RemaidItem(jsonObject);
                    items.add(item);
                } catch (Exception e) {
                    WinLog.e(e);
                }
            }
        } catch (Exception e) {
            WinLog.e(e);
        }

        // Sorting by parsed time of day puts "09:30" before "17:00" whatever the storage order.
        Collections.sort(items, new Comparator<RemaidItem>() {
            @Override
            public int compare(RemaidItem lhs, RemaidItem rhs) {
                Date l;
                Date r;
                try {
                    l = WinAlarmManager.this.parseDate(lhs.remindTime);
                    r = WinAlarmManager.this.parseDate(rhs.remindTime);
                } catch (Exception e) {
                    WinLog.e();
                    return 0;
                }
                return l.compareTo(r);
            }
        });

        return items;
    }

    /**
     * Replaces the whole stored list with the given items.
     */
    public void saveAllAlarm(List<RemaidItem> items) {
        JSONArray jsonArray = new JSONArray();
        for (RemaidItem item : items) {
            jsonArray.put(item.toJson());
        }

        saveSettingValue(jsonArray.toString());
    }

    public void addAlarmItem(RemaidItem item) {
        List<RemaidItem> items = getAllAlarm();
        // Equality is by id only, so an item with an existing id replaces the stored one. Its
        // position does not matter because every read sorts again.
        if (items.contains(item)) {
            items.remove(item);
        }

        items.add(item);
        this.saveAllAlarm(items);

        // Reschedules so that a newly added earlier time takes effect.
        startAlarm();
    }

    public void removeAlarmItem(RemaidItem item) {
        List<RemaidItem> items = getAllAlarm();
        int indexOf = items.indexOf(item);
        if (indexOf >= 0) {
            items.remove(item);
            this.saveAllAlarm(items);

            // With no items left the alarm is cancelled. Otherwise it is rescheduled, since the
            // removed item may have been the next one due.
            if (items.isEmpty()) {
                this.stopAlarm();
            } else {
                this.startAlarm();
            }
        }
    }

    /**
     * 写sp
     *
     * @param setValue 值
     */
    protected void saveSettingValue(String setValue) {
        // Every read and write in this class uses the same file name and MODE_MULTI_PROCESS.
        // commit writes synchronously before returning.
        SharedPreferences settings = mContext.getSharedPreferences(SP_NAME, Context.MODE_MULTI_PROCESS);
        settings.edit().putString(KEY_ALARMDATA, setValue).commit();
    }

    /**
     * 读sp
     */
    protected String getSettingValue() {
        SharedPreferences settings = mContext.getSharedPreferences(SP_NAME, Context.MODE_MULTI_PROCESS);
        return settings.getString(KEY_ALARMDATA, "");
    }

    public Date parseDate(String str) {
        Date date= null;
        try {
            Date parse = mFmt.parse(str);
            // The parsed "HH:mm" is applied to today's local date. Returns null when the text
            // does not parse.
            Calendar parsed = Calendar.getInstance();
            parsed.setTime(parse);
            Calendar cal = Calendar.getInstance();
            cal.set(Calendar.HOUR_OF_DAY, parsed.get(Calendar.HOUR_OF_DAY));
            cal.set(Calendar.MINUTE, parsed.get(Calendar.MINUTE));
            cal.set(Calendar.SECOND, 0);
            cal.set(Calendar.MILLISECOND, 0);
            date = cal.getTime();
        } catch (Exception e) {
            WinLog.e(e);
        }

        return date;
    }

    /**
     * 获取系统消息提醒开启状态
     *
     * @return true:开启，false:关闭
     */
    public boolean getAlarmState() {

        SharedPreferences settings = mContext.getSharedPreferences(SP_NAME, Context.MODE_MULTI_PROCESS);
        // A missing value counts as on, so reminders are enabled until someone turns them off.
        String state = settings.getString(KEY_CLASS_PUSH_MSG, VALUE_TRUE);
        return VALUE_TRUE.equals(state);
    }

    /**
     * 设置系统消息提醒开关
     *
     * @param setValue true:打开；false:关闭
     */
    public void setAlarmState(boolean setValue) {

        SharedPreferences settings = mContext.getSharedPreferences(SP_NAME, Context.MODE_MULTI_PROCESS);
        settings.edit().putString(KEY_CLASS_PUSH_MSG, setValue ? VALUE_TRUE : VALUE_FALSE).commit();
        // The switch takes effect at once: turning it on schedules the next alarm, and turning it
        // off cancels it.
        if (setValue) {
            this.startAlarm();
        } else {
            this.stopAlarm();
        }
    }

    public static class RemaidItem {
        public String id;
        public String remindTime; //17:00 冒号是英文
        public String[] remindRepeat;

        public RemaidItem(String time, String[] remd) {
            // The id is the creation time in milliseconds, so two items created in the same
            // millisecond share an id and count as equal.
            id = "" + System.currentTimeMillis();
            this.remindTime = time;
            this.remindRepeat = remd;
        }

        public RemaidItem(JSONObject jsonObject) {
            // optString returns "" for a missing field.
            id = jsonObject.optString("id");
            remindTime = jsonObject.optString("remind_time");
            JSONArray jsonArr = jsonObject.optJSONArray("remind_repeat");

            // With no remind_repeat, jsonArr is null and this line throws. getAllAlarm then
            // skips this entry.
            remindRepeat = new String[jsonArr.length()];
            for (int i = 0; i < remindRepeat.length; i++) {
                remindRepeat[i] =jsonArr.optString(i);
            }
        }

        /**
         * Writes the same three keys that the JSON constructor reads, so saved items can be read
         * back.
         */
        public JSONObject toJson() {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("id", id);
                jsonObject.put("remind_time", remindTime);
                JSONArray array = new JSONArray();
                for (int i = 0; i < remindRepeat.length; i++) {
                    array.put(remindRepeat[i]);
                }

                jsonObject.put("remind_repeat", array);
            } catch (Exception e) {
                WinLog.e(e);
            }

            return jsonObject;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;

            RemaidItem that = (RemaidItem) o;

            // Only the id decides equality; time and repeat days are ignored. This lets
            // addAlarmItem and removeAlarmItem match stored items by id.
            return id.equals(that.id);
        }

        @Override
        public int hashCode() {
            return id.hashCode();
        }
    }

}
