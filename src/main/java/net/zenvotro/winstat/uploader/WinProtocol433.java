/*
 * Builds and posts one statistics upload under protocol id 433. A caller hands the events over
 * with initEvent, the base class asks getRequestInfo for the body, and onResult gets the reply and
 * logs the event count with the error code. The body is a JSON object whose "events" array holds
 * one object per event, for example {"events":[{"objid":…,"type":…,"starttime":…}]}.
 */
package net.zenvotro.winstat.uploader;

import android.content.Context;

import java.util.ArrayList;

import net.zenvotro.winbase.parser.Response;
import net.zenvotro.winbase.protocol.WinProtocolBase;
import net.zenvotro.winbase.winlog.WinLog;
import net.zenvotro.winstat.event.WinStatBaseEvent;
import net.zenvotro.winstat.event.WinStatEvent;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Uploads a batch of stored statistics events (view and click events), sent as POST.
 */
public class WinProtocol433 extends WinProtocolBase {

    private static final String EVENTS = "events";
    private static final String OBJID = "objid";
    private static final String TYPE = "type";
    private static final String STARTTIME = "starttime";
    private static final String ENDTIME = "endtime";
    private static final String DESP = "desp";
    private static final String EXTRAS = "extras";
    private static final String TC = "tc";
    private static final String PTC = "ptc";
    private static final String LAT = "lat";
    private static final String LOT = "lot";
    private static final String LOCDES = "locdes";
    private static final String USERID = "userid";

    /**
     * Starts empty, so a request sent without initEvent carries an empty events array.
     */
    private ArrayList<WinStatBaseEvent> mEvents = new ArrayList<>();

    public WinProtocol433(Context context) {
        super(context);
        // Set in the constructor, so each instance carries id 433 from the start.
        PID = 433;
    }

    public void initEvent(ArrayList<WinStatBaseEvent> events) {
        // The list is kept by reference, not copied, so changes the caller makes before sending
        // show in the body.
        mEvents = events;
    }

    @Override
    public String getRequestInfo() {
        JSONObject obj = new JSONObject();
        JSONArray array = new JSONArray();
        try {
            for (WinStatBaseEvent event : mEvents) {
                JSONObject item = new JSONObject();
                item.put(OBJID, event.getObjId());
                item.put(TYPE, event.getEventType());
                item.put(STARTTIME, event.getEventStartTime());
                // Only WinStatEvent carries the page and place fields.
                if (event instanceof WinStatEvent) {
                    WinStatEvent statEvent = (WinStatEvent) event;
                    item.put(ENDTIME, statEvent.getEventEndTime());
                    // putOpt leaves the key out when the value is null, so an event with no
                    // description has no "desp" key, while the end time is always written with
                    // put.
                    item.putOpt(DESP, statEvent.getDescription());
                    item.putOpt(EXTRAS, statEvent.getExtras());
                    item.putOpt(TC, statEvent.getTc());
                    item.putOpt(PTC, statEvent.getPtc());
                    item.putOpt(LAT, statEvent.getLat());
                    item.putOpt(LOT, statEvent.getLot());
                    item.putOpt(LOCDES, statEvent.getLocDes());
                    item.putOpt(USERID, statEvent.getUserId());
                }
                array.put(item);
            }
            obj.put(EVENTS, array);
        } catch (JSONException e) {
            // If any put throws, the events array is never added to obj and the body sent is "{}".
            WinLog.e(e);
        }
        return obj.toString();
    }

    /**
     * The events were deleted before sending, so a failed upload only shows in the log.
     */
    @Override
    public void onResult(int type, Response resp, String content) {
        // Only logs; mEvents still holds the list given to initEvent, so the count is that batch's
        // size.
        WinLog.t("stat events uploaded: " + mEvents.size() + " error: " + resp.mError);
    }

    @Override
    public int getProtocalType() {
        return POST;
    }
}
