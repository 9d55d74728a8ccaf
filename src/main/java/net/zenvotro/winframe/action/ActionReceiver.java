/*
 * Receives scheduled action broadcasts plus boot and clock-change broadcasts. A boot or clock
 * change reloads pending action rows on a worker thread and passes each to ActionAlarmManager,
 * whose alarm later comes back here as ACTION_FOR_ACTION. For that intent, handle finds the row by
 * hash and skips items already executed or outside their time window. It then dispatches by action
 * code and type to a parser request, a local broadcast, a stat upload or an ActionHolder process
 * class. Afterwards the row's exe count is raised or the row is deleted, which decides whether the
 * item can run again.
 */
package net.zenvotro.winframe.action;

import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;

import java.util.List;

import net.zenvotro.component.usermgr.IWinUserInfo;
import net.zenvotro.component.usermgr.WinUserManagerHelper;
import net.zenvotro.winbase.WinBase;
import net.zenvotro.winbase.db.BaseDBOperator;
import net.zenvotro.winbase.libadapter.winstat.WinStatHelper;
import net.zenvotro.winbase.parser.NaviHelper;
import net.zenvotro.winbase.parser.ParserManager;
import net.zenvotro.winbase.parser.ParserUtils;
import net.zenvotro.winbase.parser.model.ActionItemModel;
import net.zenvotro.winbase.utils.UtilsCollections;
import net.zenvotro.winbase.utils.UtilsDate;
import net.zenvotro.winbase.winlog.WinLog;
import net.zenvotro.winframe.sync.SyncHandler;

import org.json.JSONException;
import org.json.JSONObject;

public class ActionReceiver extends BroadcastReceiver {

    /**
     * Intent action ActionAlarmManager uses for scheduled items. The extras below carry the action
     * code, item type, action id, and the hash used to find the database row.
     */
    public static final String ACTION_FOR_ACTION = "net.zenvotro.action.ACTION_ACTION";

    public static final String EXTRA_ACTION = "action";
    public static final String EXTRA_TYPE = "type";
    public static final String EXTRA_HASHCODE = "hash";
    public static final String EXTRA_ACTIONID = "actionId";

    /**
     * Action codes sent in EXTRA_ACTION that select doGetAction, doPostAction or doActAction;
     * recoverActions derives them from the item type.
     */
    public static final int GET_ACTION = 0;
    public static final int POST_ACTION = 1;
    public static final int ACTION_ACTION = 2;

    /**
     * Per-call helpers, reassigned at the start of every handle call before any use.
     */
    private SyncHandler mSyncHandler;
    private ParserManager mParserManager;
    private NaviHelper mNaviHelper;
    private BaseDBOperator mBaseDBOperator;

    /**
     * JSON key for the user id sent with type 301.
     */
    private static String USERID = "userid";

    @Override
    public void onReceive(Context context, Intent intent) {
        WinLog.t("receive action:" + intent.getAction());

        // Boot and clock changes both rebuild alarms from the database, since AlarmManager alarms
        // do not survive a reboot.
        if (ACTION_FOR_ACTION.equals(intent.getAction())) {
            startActions(context, intent);
        } else if (Intent.ACTION_BOOT_COMPLETED.equals(intent.getAction())
                || Intent.ACTION_TIME_CHANGED.equals(intent.getAction())) {
            recoverActions(context);
        }
    }

    private void recoverActions(final Context context) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                BaseDBOperator dbOperator = BaseDBOperator.getInstance(context);
                // Selects items with a non-zero actionId that never ran (exe 0), plus every
                // actionId 0 item, since those are deleted once they run.
                String selection = "(actionId!=? AND exe=?) OR (actionId=?)";
                String[] selectionArgs = new String[]{"0", Integer.toString(0), "0"};

                List<ActionItemModel> listActions = dbOperator.getActionItemModels(selection, selectionArgs, null, null, null, 0);
                if (!UtilsCollections.isEmpty(listActions)) {
                    for (ActionItemModel ami : listActions) {
                        WinLog.t("recover:" + ami.toString());
                        // Type ranges map to codes: above 499 is ACTION_ACTION, 400 to 499 is
                        // POST_ACTION, and anything lower is GET_ACTION. For example, 501 acts,
                        // 432 posts and 301 gets.
                        int action = GET_ACTION;
                        if (ami.mType > 499) {
                            action = ACTION_ACTION;
                        } else if (ami.mType > 399) {
                            action = POST_ACTION;
                        }
                        ActionAlarmManager.startActionAlarm(context, action, ami);
                    }
                }
            }
        }).start();
    }

    /**
     * Reads the extras and runs handle on a new thread, off the thread that called onReceive.
     */
    private void startActions(final Context context, final Intent intent) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Missing type or action extras read as -1; action -1 matches no case in handle's
                // switch.
                int type = intent.getIntExtra(EXTRA_TYPE, -1);
                int action = intent.getIntExtra(EXTRA_ACTION, -1);
                String actionId = intent.getStringExtra(EXTRA_ACTIONID);
                String hashcode = intent.getStringExtra(EXTRA_HASHCODE);

                handle(type, action, actionId, hashcode);
            }
        }).start();
    }

    /**
     * Steps run in a fixed order: row lookup, executed check, time window, dispatch, then
     * bookkeeping. An exception during dispatch is logged and skips the final update or delete.
     */
    public void handle(int type, int action, String actionId, String hashcode) {
        mParserManager = new ParserManager();
        mSyncHandler = SyncHandler.getHandler();
        mParserManager.addListener(mSyncHandler);
        mNaviHelper = NaviHelper.getInstance(WinBase.getApplicationContext());
        mBaseDBOperator = BaseDBOperator.getInstance(WinBase.getApplicationContext());

        try {
            if (hashcode == null) {
                WinLog.t();
                return;
            }

            ActionItemModel item = retrieveAction(hashcode);
            // No row for the hash, for example one already deleted after running, means there is
            // nothing to run.
            if (item == null) {
                WinLog.t();
                return;
            }

            // Items with a real actionId run once, so exe above 0 stops them, except type 398.
            // actionId 0 items are not limited here.
            if (!TextUtils.equals("0", actionId)
                    && 398 != type
                    && item.mExe > 0) {
                WinLog.t("this actionId:" + actionId + " type: " + type + "has been executed once, won't execute any more.");
                WinLog.t();
                return;
            }

            // allow a 30 minute tolerance around the start time
            do {
                long startTime = 0L;
                String time = item.mExtras.get("time");
                if (!TextUtils.isEmpty(time)) {
                    startTime = UtilsDate.getLongFromyyyyMMddHHmmss(time);
                    String dist = item.mExtras.get("distfac");
                    if (TextUtils.isEmpty(dist)) {
                        dist = "0";
                    }
                    long ld = Long.parseLong(dist);

                    long now = System.currentTimeMillis();
                    // With a time extra, the run window is startTime - ld to startTime + ld, with
                    // ld taken from distfac as is. For example, ld = 5000 and startTime 12:00:00
                    // accept 11:59:55 to 12:00:05.
                    if (now < startTime - ld) {
                        // Too early: the item is counted as executed and is not rescheduled.
                        updateAction(1, item);
                        WinLog.t();
                        return;
                    } else if (now > startTime + ld) {
                        // Too late: ActionAlarmManager gets the item back. It reschedules it, or
                        // deletes it or marks it expired if the time is over 15 s past.
                        ActionAlarmManager.startActionAlarm(WinBase.getApplicationContext(),
                                action, item);
                        WinLog.t();
                        return;
                    }

                    break;
                }

                String strStartTime = item.mStartTime;
                if (!TextUtils.isEmpty(strStartTime)) {
                    startTime = UtilsDate.getLongFromyyyyMMddHHmmss(strStartTime);

                    long timeR = startTime - System.currentTimeMillis();
                    // For example, start 10:00 and now 10:31 give timeR of -31 minutes, beyond the
                    // tolerance, so the item is counted as executed and skipped.
                    if (Math.abs(timeR) > (30 * 60 * 1000)) {
                        updateAction(1, item);
                        WinLog.t();
                        return;
                    }

                    break;
                }
            } while (false);

            // Reached when the window check passes or no time is set. An unknown action code runs
            // nothing but still reaches the bookkeeping below.
            switch (action) {
                case GET_ACTION:
                    doGetAction(type, item);
                    break;
                case POST_ACTION:
                    doPostAction(type, item);
                    break;
                case ACTION_ACTION:
                    doActAction(type, item);
                    break;
                default:
                    break;
            }

            // Items with a non-zero actionId get exe raised so the check above blocks a rerun,
            // except type 507, which is left free to run again. actionId 0 items are deleted by
            // hash.
            if (!TextUtils.equals("0", actionId)) {
                if (507 != type) {
                    updateAction(1, item);
                }
            } else {
                deleteAction(hashcode);
            }
        } catch (NumberFormatException ex) {
            WinLog.e(ex);
        } catch (Exception ex) {
            WinLog.e(ex);
        }
    }

    /**
     * Creates a new instance through the no-argument constructor and runs it. A null class means
     * no handler, and the boolean result is ignored.
     */
    private void doAction(Class<?> cls, int type, ActionItemModel item, Object parameter) {
        if (cls != null) {
            try {
                // A class that does not implement IActionProcess throws ClassCastException, which
                // only handle's outer catch logs.
                IActionProcess ap = (IActionProcess) cls.newInstance();
                ap.processAction(type, item, parameter);
            } catch (InstantiationException ex) {
                WinLog.e(ex);
            } catch (IllegalAccessException ex) {
                WinLog.e(ex);
            }
        }
    }

    private void doGetAction(int type, ActionItemModel item) {
        String info = null;
        switch (type) {
            // 161 and 162 only send a local broadcast and return, skipping both the parser request
            // and the class lookup.
            case 161:
                Intent msg161intent = new Intent("MSG_UPLOAD_161");
                LocalBroadcastManager.getInstance(WinBase.getApplicationContext()).sendBroadcast(msg161intent);
                return;
            case 162:
                Intent msg162intent = new Intent("MSG_UPLOAD_162");
                LocalBroadcastManager.getInstance(WinBase.getApplicationContext()).sendBroadcast(msg162intent);
                return;
            case 301:
                IWinUserInfo ui = WinUserManagerHelper.getUserManager(WinBase.getApplicationContext()).getUserInfo();
                String userid = ui.getId();
                // Without a user id the empty info is sent instead of the JSON object.
                if (TextUtils.isEmpty(userid)) {
                    info = ParserUtils.getEmptyInfo();
                } else {
                    JSONObject obj = new JSONObject();
                    try {
                        obj.put(USERID, userid);
                    } catch (JSONException e) {
                        WinLog.e(e);
                    }
                    info = obj.toString();
                }
                break;
            case 302:
                String time = item.mExtras.get("time");
                info = ParserUtils.getStategyInfo(time);
                break;

            case 388:
                info = ParserUtils.getEmptyInfo();
                break;
            default:
                break;
        }

        // Types that built info query the navigation URL through the parser manager whose listener
        // handle registered. Other types fall back to their ActionHolder class.
        if (info != null) {
            mParserManager.getInfo(type, mNaviHelper.getQueryUrl(), info, true);
        } else {
            Class<?> process = ActionHolder.getActionProcessClass(type);
            doAction(process, type, item, null);
        }
    }

    /**
     * handle the post info type action
     */
    private void doPostAction(int type, ActionItemModel item) {
        // 432, 433 and 444 upload the item's string extras through WinStatHelper; every other type
        // uses its ActionHolder class.
        switch(type) {
            case 432:
            case 433:
            case 444:
                WinStatHelper.getInstance().doUpLoader(WinBase.getApplicationContext(), type,  item.mStringExtras);
                break;
            default:
                Class<?> process = ActionHolder.getActionProcessClass(type);
                doAction(process, type, item, null);
                break;
        }
    }

    /**
     * handle the combined action
     */
    private void doActAction(int type, ActionItemModel item) {
        WinLog.t("this actionId:" + item.mActionId + " type: " + type + "will be processed !!!");
        // Types 501 to 503 share the class looked up for 501, and 504 to 506 the one for 504. The
        // original type is still passed, so the process can tell them apart.
        switch (type) {
            case 501:
            case 502:
            case 503:
                Class<?> process = ActionHolder.getActionProcessClass(501);
                doAction(process, type, item, null);
                break;
            case 504:
            case 505:
            case 506:
                process = ActionHolder.getActionProcessClass(504);
                doAction(process, type, item, null);
                break;
            default:
                process = ActionHolder.getActionProcessClass(type);
                doAction(process, type, item, null);
                break;
        }
    }

    /**
     * get the special action from db
     */
    private ActionItemModel retrieveAction(String hashcode) {
        String selection = "hashcode=?";
        String[] selectionArgs = new String[]{hashcode};
        List<ActionItemModel> list = mBaseDBOperator.getActionItemModels(selection, selectionArgs, null, null, null, 0);
        // If several rows share the hash, only the first is used.
        return UtilsCollections.isEmpty(list) ? null : list.get(0);
    }

    private void updateAction(int exe, ActionItemModel item) {
        ContentValues values = new ContentValues();
        // exe is written as the loaded count plus exe, not incremented in SQL, so it is based on
        // the item's value when it was read.
        values.put("exe", item.mExe + exe);

        String selection = "hashcode=?";
        String[] args = new String[] {item.mHashCode};
        long ret = mBaseDBOperator.updateActionRecord(values, selection, args);
        // When no row matches the hash, the update is repeated by row id; a second miss is only
        // logged.
        if (ret == 0) {
            WinLog.t("failed to update the exist action: " + item.mHashCode + " id: " + item.mRowId + ". Try again");
            selection = "_id=?";
            args = new String[] {String.valueOf(item.mRowId)};
            ret = mBaseDBOperator.updateActionRecord(values, selection, args);
            if (ret <= 0) {
                WinLog.t("not record affected");
            }
        }
    }

    private void deleteAction(String hashcode) {
        String where = "hashcode=?";
        String[] selectionArgs = {hashcode};

        mBaseDBOperator.deleteActionRecord(where, selectionArgs);
    }
}
