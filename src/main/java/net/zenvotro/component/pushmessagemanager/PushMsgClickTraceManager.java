/*
 * Keeps in-memory red-dot state for push messages. It holds one global unviewed flag plus a
 * per-tree-code flag map, all static and guarded by the class lock. The global flag is loaded from
 * the database when the class initialises. A new message sets every flag true and sends the local
 * broadcast NEW_MSG_COMMING. Opening the message list clears every flag, marks all rows viewed in
 * the database and sends MSG_ACTIVITY_OPENED.
 */
package net.zenvotro.component.pushmessagemanager;

import android.content.Intent;
import android.support.annotation.Keep;
import android.support.v4.content.LocalBroadcastManager;

import java.util.HashMap;
import java.util.Map;

import net.zenvotro.component.pushmessagemanager.db.PushMsgDBOperation;
import net.zenvotro.winbase.WinBase;
import net.zenvotro.winbase.winlog.WinLog;

@Keep
public class PushMsgClickTraceManager {
    /**
     * Maps each registered tree code to whether its red dot shows. Entries are added only through
     * addtreeCode and are never removed.
     */
    private static Map<String,Boolean> map = new HashMap<>();

    private static boolean mHasUnviewedMsg = false;
    private static PushMsgDBOperation mMsgDB = PushMsgDBOperation.getInstance();

    static {
        // Runs a database query the first time the class is used, so the initial flag matches rows
        // whose viewed column is 0 for the current user.
        mHasUnviewedMsg = mMsgDB.hasUnviewedMsg();
    }

    public static synchronized boolean hasUnviewedMsg() {
        return mHasUnviewedMsg;
    }

    public static synchronized void newMsgComming() {
        WinLog.t();
        mHasUnviewedMsg = true;
        // Only values of existing keys change during the loop, so the map's structure stays the
        // same and iterating keySet does not fail.
        for (String key : map.keySet()) {
            WinLog.t();
            map.put(key, true);
        }
        LocalBroadcastManager bm = LocalBroadcastManager.getInstance(WinBase.getApplicationContext());
        bm.sendBroadcast(new Intent("NEW_MSG_COMMING"));
    }

    public static synchronized void msgListActivityOpened(){
        mHasUnviewedMsg = false;
        for (String s : map.keySet()) {
            map.put(s, false);
        }
        mMsgDB.updateAllMsgViewed();
        LocalBroadcastManager bm = LocalBroadcastManager.getInstance(WinBase.getApplicationContext());
        bm.sendBroadcast(new Intent("MSG_ACTIVITY_OPENED"));
    }

    /**
     * Clears the dot for this one code only. The global flag and the database are left unchanged.
     */
    public static synchronized void treeCodeClicked(String treecode){
        map.put(treecode,false);
    }

    public synchronized static boolean isShowRedDot(String treecode){
        return map.get(treecode);
    }

    /**
     * A new code takes the current global flag; for example, it shows a dot if unviewed messages
     * already exist. An existing code keeps its own flag.
     */
    public static synchronized void addtreeCode(String treecode){
        if (!map.containsKey(treecode)){
            map.put(treecode,mHasUnviewedMsg);
        }
    }
}
