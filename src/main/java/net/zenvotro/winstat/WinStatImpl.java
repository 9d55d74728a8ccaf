/*
 * Records analytics events for the IWinStat interface. Each add*Event method builds a WinStatEvent
 * and hands it to handleEvent, which stores it in the stat database on a new thread. After enough
 * stored events, handleEvent pulls a batch back out and sends it through WinProtocol433. Crash
 * records go straight to the database without that counter, getCrashTime reads the last crash row
 * back, and doUpLoader and postContact delegate to the uploader and to WinProtocol444. The one
 * piece of state shared between calls is the event counter, guarded by mUploadLock because
 * background threads update it.
 */
package net.zenvotro.winstat;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.support.annotation.Keep;

import io.reactivex.Observable;
import io.reactivex.functions.Action;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;

import net.zenvotro.winbase.WinBase;
import net.zenvotro.winbase.libadapter.winstat.IWinStat;
import net.zenvotro.winbase.libadapter.winstat.WinStatHelper;
import net.zenvotro.winbase.protocol.IOnResultCallback;
import net.zenvotro.winbase.protocol.datemodel.M444Request;
import net.zenvotro.winbase.winlog.WinLog;
import net.zenvotro.winstat.db.IWinStatDBColumns;
import net.zenvotro.winstat.db.WinStatDBOperator;
import net.zenvotro.winstat.event.WinStatBaseEvent;
import net.zenvotro.winstat.event.WinStatCrashEvent;
import net.zenvotro.winstat.event.WinStatEvent;
import net.zenvotro.winstat.uploader.WinProtocol433;
import net.zenvotro.winstat.uploader.WinProtocol444;
import net.zenvotro.winstat.uploader.WinStatEventUploader;

import org.json.JSONObject;

@Keep
public class WinStatImpl implements IWinStat {

    /**
     * Threshold compared with the counter before its post-increment, so an upload starts on the
     * 22nd stored event after each reset: the counter reads 21 on that event, and 21 > 20.
     */
    private static final int EVENTNUMS = 20;
    /**
     * Counts events stored since the last batch upload; read and written only inside synchronized
     * (mUploadLock).
     */
    private int mEventNums = 0;
    /**
     * Lock for mEventNums; the add methods' own synchronized monitor does not cover it, because
     * handleEvent's work runs later on another thread.
     */
    private final Object mUploadLock = new Object();

    /**
     * Moves stored stat events into one WinProtocol433 request: the cursor from getStatEvents(100)
     * is read into WinStatEvent objects, those rows are deleted, and the list is sent. Called from
     * handleEvent's background thread while mUploadLock is held.
     */
    private void upload433(final Context context) {
        WinLog.t("try to uploading the stat events");
        Cursor c = WinStatDBOperator.getInstance(context).getStatEvents(100);
        if (c != null) {
            // An empty cursor sends nothing, but it is still closed below.
            if (c.getCount() > 0) {
                c.moveToFirst();
                ArrayList<WinStatBaseEvent> msts = new ArrayList<>();
                while (!c.isAfterLast()) {
                    WinStatEvent tempEvent = new WinStatEvent(c);
                    msts.add(tempEvent);
                    c.moveToNext();
                }
                WinLog.t("try to uploading the stat events", msts.size());
                // Deletion happens before sendRequest, so the batch is already out of the table by
                // the time the request is issued.
                WinStatDBOperator.getInstance(context).deleteStatEvents(msts);
                WinProtocol433 sProtocol433 = new WinProtocol433(context);
                sProtocol433.initEvent(msts);
                sProtocol433.sendRequest(true);
            }
            c.close();
        }
    }


    /**
     * Stores one event off the caller's thread. Observable.empty() completes at once, observeOn
     * moves that completion to a new thread, and doOnComplete runs the insert and counter check
     * there. The database gets the application context, while upload433 gets the context as
     * passed.
     */
    private void handleEvent(final Context context, final WinStatEvent event) {

        Observable.empty().observeOn(Schedulers.newThread()).doOnComplete(new Action() {
            @Override
            public void run() throws Exception {
                WinLog.t("add view event to db for page id: " + event.getObjId() + " desp is: " + event.getDescription());
                WinStatDBOperator.getInstance(context.getApplicationContext()).addStatEvent(event);
                synchronized (mUploadLock) {
                    // The comparison uses the old value. For example, a count of 21 passes 21 >
                    // 20, triggers the upload and resets to 0, and the next 21 events only
                    // increment.
                    if (mEventNums++ > EVENTNUMS) {
                        mEventNums = 0;
                        upload433(context);
                    }
                }
            }
        }).subscribe();
    }

    /**
     * Builds a view-type record (type 1, as in addViewEvent) with LOAD_WEB_URL_EVENT as
     * constructor argument, then copies every field of the helper event into it, including the
     * object id.
     */
    @Override
    public synchronized void addClientViewEvent(Activity activity, WinStatHelper.Event event) {

        WinStatEvent eventObj = new WinStatEvent("LOAD_WEB_URL_EVENT", 1);

        eventObj.setDescription(event.mDescription);
        eventObj.setEventEndTime(event.mEventEndTime);
        eventObj.setExtras(event.mExtras);
        eventObj.setLat(event.mLat);
        eventObj.setLocDes(event.mLocDes);
        eventObj.setLot(event.mLot);
        eventObj.setPtc(event.mPtc);
        eventObj.setTc(event.mTc);
        eventObj.setUserId(event.mUserId);
        eventObj.setEventStartTime(event.mEventStartTime);
        eventObj.setEventType(1);
        eventObj.setObjId(event.mObjId);

        handleEvent(activity, eventObj);
    }

    /**
     * Copies each field of the helper event into a type-1 event; the type is set both in the
     * constructor and by setEventType.
     */
    @Override
    public synchronized void addViewEvent(Context context, WinStatHelper.Event event) {

        WinStatEvent eventObj = new WinStatEvent(1);

        eventObj.setDescription(event.mDescription);
        eventObj.setEventEndTime(event.mEventEndTime);
        eventObj.setExtras(event.mExtras);
        eventObj.setLat(event.mLat);
        eventObj.setLocDes(event.mLocDes);
        eventObj.setLot(event.mLot);
        eventObj.setPtc(event.mPtc);
        eventObj.setTc(event.mTc);
        eventObj.setUserId(event.mUserId);
        eventObj.setEventStartTime(event.mEventStartTime);
        eventObj.setEventType(1);
        eventObj.setObjId(event.mObjId);

        handleEvent(context, eventObj);
    }

    /**
     * Same copy as addViewEvent but with event type 2, the value every addClickEvent overload
     * uses.
     */
    @Override
    public synchronized void addClickEvent(Context context, WinStatHelper.Event event) {

        WinStatEvent eventObj = new WinStatEvent(2);

        eventObj.setDescription(event.mDescription);
        eventObj.setEventEndTime(event.mEventEndTime);
        eventObj.setExtras(event.mExtras);
        eventObj.setLat(event.mLat);
        eventObj.setLocDes(event.mLocDes);
        eventObj.setLot(event.mLot);
        eventObj.setPtc(event.mPtc);
        eventObj.setTc(event.mTc);
        eventObj.setUserId(event.mUserId);
        eventObj.setEventStartTime(event.mEventStartTime);
        eventObj.setEventType(2);
        eventObj.setObjId(event.mObjId);

        handleEvent(context, eventObj);
    }

    /**
     * Records a click on a string object id with only a start time, taken from the clock at the
     * call; other fields stay as the constructor leaves them.
     */
    @Override
    public synchronized void addClickEvent(Context context, String objid) {

        WinStatEvent event = new WinStatEvent(objid,
                2);

        long curTime = System.currentTimeMillis();
        event.setEventStartTime(curTime);
        handleEvent(context, event);
    }


    /**
     * The integer id becomes its decimal string, so 42 is stored the same as "42".
     */
    @Override
    public synchronized void addClickEvent(Context context, int objid) {

        WinStatEvent event = new WinStatEvent(String.valueOf(objid),
                2);

        long curTime = System.currentTimeMillis();
        event.setEventStartTime(curTime);
        handleEvent(context, event);

    }

    /**
     * A null desp or null extras leaves the constructor's value in place; extras is stored as the
     * JSON text from toString.
     */
    @Override
    public synchronized void addClickEvent(Context context, String objid,
                                           String desp, JSONObject extras) {

        WinStatEvent event = new WinStatEvent(objid,
                2);

        if (desp != null) {
            event.setDescription(desp);
        }
        if(extras!=null) {
            event.setExtras(extras.toString());
        }
        long curTime = System.currentTimeMillis();
        event.setEventStartTime(curTime);
        handleEvent(context, event);
    }

    @Override
    public synchronized void addClickEvent(Context context, int objid, String desp) {
        WinStatEvent event = new WinStatEvent(String.valueOf(objid),
                2);

        if (desp != null) {
            event.setDescription(desp);
        }
        long curTime = System.currentTimeMillis();
        event.setEventStartTime(curTime);
        handleEvent(context, event);
    }

    @Override
    public synchronized void addClickEvent(Context context, String objid, String desp) {
        WinStatEvent event = new WinStatEvent(objid,
                2);

        if (desp != null) {
            event.setDescription(desp);
        }
        long curTime = System.currentTimeMillis();
        event.setEventStartTime(curTime);
        handleEvent(context, event);
    }

    /**
     * Unlike the other add methods, this writes on the calling thread and does not touch the
     * upload counter.
     */
    @Override
    public void addCrashEvent(Context context, String logpath, long firstTime) {
        WinStatCrashEvent event = new WinStatCrashEvent(context, logpath, firstTime);
        WinStatDBOperator.getInstance(context.getApplicationContext()).addCrashEvent(event);
    }

    /**
     * The operator is fetched with a null context and used only when that lookup returns non-null;
     * otherwise the call does nothing.
     */
    @Override
    public void updateErrorEventWithLogFile(long fistwritetime, String logpath) {
        if (WinStatDBOperator.getInstance(null) != null) {
            WinStatDBOperator.getInstance(null).
                    updateErrorEventWithLogFile(fistwritetime, logpath);
        }
    }

    @Override
    public void doUpLoader(Context context, int protocolid, String uploadstategy) {
        WinStatEventUploader.doUpLoader(context, protocolid, uploadstategy);
    }

    /**
     * Returns the time and log path from the last row of the crash cursor, or null when the cursor
     * is null or empty. The time is read as a string and parsed, so a non-numeric value throws
     * NumberFormatException.
     */
    @Override
    public WinStatHelper.CrashTime getCrashTime() {

        WinStatHelper.CrashTime tempTime = null;
        Cursor c = WinStatDBOperator.getInstance(WinBase.getApplication()).getAllCrashEvents();
        if (c != null) {
            if (c.moveToLast()) {
                tempTime = new WinStatHelper.CrashTime();
                tempTime.crashEventTime = Long.parseLong(c.getString(c.getColumnIndex(
                        IWinStatDBColumns.CRASH_EVENT_TIME)));
                tempTime.path = c.getString(c.getColumnIndex(
                        IWinStatDBColumns.CRASH_LOG_PATH));
            }
            c.close();
        }
        return tempTime;
    }

    /**
     * The callback is attached before sendRequest so it is in place when the request runs.
     */
    @Override
    public void postContact(Context context, M444Request request, IOnResultCallback callback) {
        WinProtocol444 winProtocol444 = new WinProtocol444(context, request);
        winProtocol444.setCallback(callback);
        winProtocol444.sendRequest(true);
    }

}
