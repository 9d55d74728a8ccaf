/*
 * Contract for code that acts when a stored alarm with its arguments fires.
 */
package net.zenvotro.wincrm.frame.alarm;

import org.json.JSONObject;

public interface IAlarmCallback {
    void onAlarm(long id, long atTime, JSONObject args);
}
