/*
 * Stores push messages in the SQLite table tb_push_msg_cache, with each row tagged by the current
 * user's id in the customerid column. savePushMsgs skips rows that hasMsg reports as present,
 * inserts the rest in one transaction, then returns the user's full list from getPushMsgs, newest
 * alert_time first. The read and viewed flags change either per row by id or in bulk for the user.
 * Queries fall back to zero, false or an empty list after logging an error.
 */
package net.zenvotro.component.pushmessagemanager.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import net.zenvotro.component.protocol.datamodle.Item370PushMsg;
import net.zenvotro.component.usermgr.IWinUserInfo;
import net.zenvotro.component.usermgr.WinUserManagerHelper;
import net.zenvotro.winbase.WinBase;
import net.zenvotro.winbase.utils.UtilsClose;
import net.zenvotro.winbase.winlog.WinLog;

public class PushMsgDBOperation {
    private PushMsgDBHelper mDbHelper;
    private final static String TAG = PushMsgDBOperation.class.getSimpleName();
    private static  PushMsgDBOperation sInstance;

	/**
	 * Creates the single instance on first call, with a helper bound to the application context.
	 */
	public static PushMsgDBOperation getInstance() {
		if (sInstance == null) {
			sInstance = new PushMsgDBOperation();
		}
		return sInstance;
	}
	
	private PushMsgDBOperation() {
		mDbHelper = new PushMsgDBHelper(WinBase.getApplicationContext());
	}
	
	/**
	 * The null where-clause deletes every row for all users, not only the current one.
	 */
	public void clearMsgs() {
		SQLiteDatabase db = mDbHelper.getWritableDatabase();
		db.delete("tb_push_msg_cache", null, null);
	}
	
	/**
	 * A null or empty input skips the inserts but still returns the stored list. The user id is
	 * read once, so every row in the batch gets the same customerid.
	 */
	public List<Item370PushMsg> savePushMsgs(List<Item370PushMsg> pushMsgs) {
		String userId = getUserId();
		
		if (pushMsgs != null && !pushMsgs.isEmpty()) {
			// One ContentValues object is reused across the loop and cleared after each insert, so
			// no value leaks from one message into the next.
			ContentValues contentValues = new ContentValues();
			SQLiteDatabase db = mDbHelper.getWritableDatabase();
			db.beginTransaction();  
			try {
				for(Item370PushMsg msg : pushMsgs) {
					
					if (!hasMsg(msg,userId)) {
						contentValues.put("alert_time", msg.getAlertTime());
						contentValues.put("msg", msg.getMessage());
						contentValues.put("tree_code", msg.getTreedCode());

						// Boolean values are stored as 1 or 0. This is why other queries compare
						// readed and viewed against the string "0".
						contentValues.put("readed", msg.isReaded());
						contentValues.put("viewed", msg.isOpened());
						contentValues.put("pagetype", msg.getPagetype());
						
						// The full message JSON is kept in data, and getPushMsgs rebuilds each
						// message from it.
						contentValues.put("data", msg.toJson());
						
						contentValues.put("customerid", userId);
						db.insert("tb_push_msg_cache", null, contentValues);
						contentValues.clear();
					}
				}
				// Success is marked only if the whole loop finishes. After an exception,
				// endTransaction rolls back every insert from this batch, and the error is just
				// logged.
				db.setTransactionSuccessful();
			} catch (Exception e) {
				WinLog.e(e);
			} finally {
				db.endTransaction();  
			}
		}
		// Returns every stored message for the user, not only the ones passed in, so the result
		// can be longer than the input.
		pushMsgs = getPushMsgs();
		return pushMsgs;
	}
	
	/**
	 * 获取本地未读消息数量
	 * @return
	 */
	public int getUnreadMsgCount() {
		// Counts the current user's rows whose readed is 0; the sort order does not affect the
		// count. It returns 0 when the query fails.
		Cursor dbCursor = null;
        int unread = 0;
        try {
			SQLiteDatabase db = mDbHelper.getWritableDatabase();
			dbCursor = db.query("tb_push_msg_cache", new String[]{
					"id"},
					"readed=? and customerid=?",
					new String[]{"0", getUserId()}, null, null,
					"alert_time desc");
			if (dbCursor != null) {
				unread = dbCursor.getCount();
			}
        }catch (Exception e) {
            WinLog.e(e);
        }finally {
        	UtilsClose.close(dbCursor);
        }
        return unread;
	}
	
	/**
	 * Returns the logged-in user's id, or an empty string when there is no user info or its id is
	 * empty.
	 */
	private String getUserId(){
		String userId = "";
        IWinUserInfo userInfo = WinUserManagerHelper.getUserManager(WinBase.getApplicationContext()).getUserInfo();
        
        if (userInfo != null && ! TextUtils.isEmpty(userInfo.getId())) {
        	userId = userInfo.getId();
        }
        return userId;
	}
	
	/**
	 * Writes the message's readed flag to the row matching its id. The result is the number of
	 * rows changed, so 0 means no row had that id.
	 */
	public int updateMsgUnread(Item370PushMsg msg) {
		ContentValues cv = new ContentValues();
        SQLiteDatabase db = mDbHelper.getWritableDatabase();
        cv.put("readed", msg.isReaded());
        int id = db.update("tb_push_msg_cache", cv, "id=?", new String[]{String.valueOf(msg.getId())});
        return id;
	}
	
	/**
	 * Like updateMsgUnread but for the viewed column; it also returns the number of rows changed.
	 */
	public int updateMsgOpened(Item370PushMsg msg) {
		ContentValues cv = new ContentValues();
        SQLiteDatabase db = mDbHelper.getWritableDatabase();
        cv.put("viewed", msg.isOpened());
        int id = db.update("tb_push_msg_cache", cv, "id=?", new String[]{String.valueOf(msg.getId())});
        return id;
	}
	
	/**
	 * Sets viewed to 1 only on the current user's rows where it is still 0.
	 */
	public void updateAllMsgViewed() {
		ContentValues cv = new ContentValues();
        SQLiteDatabase db = mDbHelper.getWritableDatabase();
        cv.put("viewed", 1);
        String userId = getUserId();
        db.update("tb_push_msg_cache", cv, "viewed=? and customerid=?",new String[]{"0",userId});
    }
	
	/**
	 * Each message is rebuilt from its stored JSON. The id, readed and viewed values are then
	 * taken from the columns, because those change after the insert and the JSON does not.
	 */
	public List<Item370PushMsg> getPushMsgs() {
		List<Item370PushMsg> pushMsgs = new ArrayList<Item370PushMsg>();
		Cursor dbCursor = null;
		String userId = getUserId();
        try {
        	String orderBy = "alert_time desc";
			SQLiteDatabase db = mDbHelper.getReadableDatabase();
			dbCursor = db.query("tb_push_msg_cache", null,
					"customerid=?", new String[]{userId}, null, null, orderBy);
			// If a row fails to parse, the loop stops and the messages gathered so far are
			// returned.
			while (dbCursor != null && dbCursor.moveToNext()) {
				String data_json = dbCursor.getString(dbCursor.getColumnIndex("data"));
				Item370PushMsg pushmsg = new Item370PushMsg(data_json);
				pushmsg.setId(dbCursor.getInt(dbCursor.getColumnIndex("id")));
				pushmsg.setReaded(dbCursor.getInt(dbCursor.getColumnIndex("readed")));
				pushmsg.setOpened(dbCursor.getInt(dbCursor.getColumnIndex("viewed")));
				pushMsgs.add(pushmsg);
			}
        }catch (Exception e) {
            WinLog.e(e);
        }finally {
        	UtilsClose.close(dbCursor);
        }
        return pushMsgs;
	}
	
	/**
	 * A duplicate means a row with the same message text, alert_time and user id.
	 */
	public boolean hasMsg(Item370PushMsg msg, String userId){
		boolean isRepeat = false;
		Cursor dbCursor = null;
		// Messages without time or text count as already stored, so they are never inserted
		if (TextUtils.isEmpty(msg.getAlertTime()) || TextUtils.isEmpty(msg.getMessage())) {
			isRepeat = true;
			return isRepeat;
		} else {
			try {
				String orderBy = "alert_time desc";
				SQLiteDatabase db = mDbHelper.getReadableDatabase();
				String selection = "msg=? and alert_time=? and customerid=?";
				dbCursor = db.query("tb_push_msg_cache", new String[]{"id"}, selection,
						new String[]{msg.getMessage(), msg.getAlertTime(), userId}, null, null, orderBy);
				// Any matching row makes the result true. If the query throws, false is returned
				// and the message would be inserted.
				while (dbCursor != null && dbCursor.moveToNext()) {
					isRepeat = true;
				}
				return isRepeat;
			}catch (Exception e) {
				WinLog.e(e);
			}finally {
				UtilsClose.close(dbCursor);
			}
			return isRepeat;
		}
	}
	
	/**
	 * Returns true when the current user has at least one row with viewed 0. It returns false if
	 * the query fails.
	 */
	public boolean hasUnviewedMsg() {
		boolean isViewed = false;
		Cursor dbCursor = null;
		try {
			String userId = getUserId();
			String orderBy = "alert_time desc";
			SQLiteDatabase db = mDbHelper.getReadableDatabase();
			String selection = "viewed=? and customerid=?";
			dbCursor = db.query("tb_push_msg_cache", new String[]{"id"}, selection,
					new String[]{"0", userId}, null, null, orderBy);
			while (dbCursor != null && dbCursor.moveToNext()) {
				isViewed = true;
			}
			return isViewed;
		}catch (Exception e) {
			WinLog.e(e);
		}finally {
			UtilsClose.close(dbCursor);
		}
		return isViewed;
	}
}
