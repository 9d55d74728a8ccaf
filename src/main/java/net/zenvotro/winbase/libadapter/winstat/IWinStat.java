/*
 * Contract for a statistics backend: recording crash, view and click events, attaching a log file
 * path to a crash time, posting an M444Request with a result callback, and triggering an upload.
 */
package net.zenvotro.winbase.libadapter.winstat;

import android.app.Activity;
import android.content.Context;

import net.zenvotro.winbase.protocol.IOnResultCallback;
import net.zenvotro.winbase.protocol.datemodel.M444Request;

import org.json.JSONObject;

public interface IWinStat {

    /**
     * Returns a WinStatHelper.CrashTime, which pairs a log path with a crash time.
     */
    WinStatHelper.CrashTime getCrashTime();
    void updateErrorEventWithLogFile(long crashEventTime, String path);
    void addCrashEvent(Context context, String extras, long crashEventTime);
    void addClientViewEvent(Activity activity, WinStatHelper.Event event);
    void addViewEvent(Context context, WinStatHelper.Event event);
    void addClickEvent(Context context, WinStatHelper.Event event);
    /**
     * The click overloads identify the event by a resource id, a string id or a full Event, with
     * optional extras text and a JSON object.
     */
    void addClickEvent(Context context, int resIdEventId);
    void addClickEvent(Context context, int resIdEventId, String extras);
    void addClickEvent(Context context, String eventId);
    void addClickEvent(Context context, String eventId, String extras);
    void addClickEvent(Context context, String eventId, String extras, JSONObject jsonObject);
    void postContact(Context context, M444Request request, IOnResultCallback callback);
    void doUpLoader(Context context, int uiEventType, String posid);

}
