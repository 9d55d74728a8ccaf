package net.zenvotro.winstat.uploader;

import android.content.Context;
import android.database.Cursor;

import java.util.ArrayList;

import net.zenvotro.winbase.winlog.WinLog;
import net.zenvotro.winstat.db.WinStatDBOperator;
import net.zenvotro.winstat.event.WinStatBaseEvent;
import net.zenvotro.winstat.event.WinStatEvent;

/**
 * Uploads scheduled by the server (ActionReceiver): 433 sends every stored statistics event, in
 * requests of at most 100 events. The other types have nothing stored to send.
 */
public class WinStatEventUploader {

    private static final int EVENTS_PER_REQUEST = 100;

    public static void doUpLoader(Context context, int protocolid, String uploadstategy) {
        WinLog.t("stat uploader " + protocolid + " strategy: " + uploadstategy);
        switch (protocolid) {
            case 433:
                upload433(context);
                break;
            default:
                WinLog.t("no stored events for protocol " + protocolid);
                break;
        }
    }

    /**
     * Each batch is deleted before it is sent, like WinStatImpl does, so the loop ends when the
     * table is empty.
     */
    private static void upload433(Context context) {
        WinStatDBOperator operator = WinStatDBOperator.getInstance(context);
        while (true) {
            ArrayList<WinStatBaseEvent> events = new ArrayList<>();
            Cursor c = operator.getStatEvents(EVENTS_PER_REQUEST);
            if (c == null) {
                return;
            }
            while (c.moveToNext()) {
                events.add(new WinStatEvent(c));
            }
            c.close();
            if (events.isEmpty()) {
                return;
            }
            operator.deleteStatEvents(events);
            WinProtocol433 protocol433 = new WinProtocol433(context);
            protocol433.initEvent(events);
            protocol433.sendRequest(true);
        }
    }
}
