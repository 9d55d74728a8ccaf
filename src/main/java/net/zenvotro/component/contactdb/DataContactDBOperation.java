/*
 * Keeps a local SQLite copy of the IM contact list for each logged-in account, along with the time
 * of its last sync. One shared instance wraps NimContactHelper. Every read and write first asks
 * the user manager for the own IM account and filters or tags rows with it, so several accounts
 * can share the tables. saveDataInfo applies new, changed and removed contacts in one transaction,
 * and saveUpdateTime records the sync time that getUpdateTime later returns. The query methods
 * turn rows into WinNimUserInfo objects and leave out the own account's row, and failed contact
 * writes are reported as statistics events.
 */
package net.zenvotro.component.contactdb;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

import net.zenvotro.component.R;
import net.zenvotro.component.protocol.p11xx.model.M1107Response;
import net.zenvotro.component.protocol.p11xx.model.WinNimUserInfo;
import net.zenvotro.component.usermgr.IWinUserManager;
import net.zenvotro.component.usermgr.WinUserManagerHelper;
import net.zenvotro.winbase.libadapter.winstat.WinStatHelper;
import net.zenvotro.winbase.utils.UtilsClose;
import net.zenvotro.winbase.winlog.WinLog;

public class DataContactDBOperation {

    private final static String TAG = DataContactDBOperation.class.getSimpleName();

    /**
     * Set by the constructor, which getInstance runs once; every method opens its database through
     * this helper.
     */
    private static NimContactHelper mHelper;

    private static DataContactDBOperation sInstance;

    /**
     * The application context, used for the user manager, string resources and statistics events.
     */
    private Context mContext;

    private DataContactDBOperation(Context context) {
        mHelper = new NimContactHelper(context);
        this.mContext = context;
    }

    /**
     * Synchronized so that concurrent first calls create only one instance; the application
     * context is kept so the singleton does not hold on to the caller's own context.
     */
    public synchronized static DataContactDBOperation getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new DataContactDBOperation(context.getApplicationContext());
        }
        return sInstance;
    }

    /**
     * 通讯录的最后的更新时间
     */
    public String getUpdateTime() {
        // Reads the single time row for the own account and returns "" when there is none or the
        // query fails, so an empty string means no sync time is stored.
        Cursor cursor = null;
        try {
            SQLiteDatabase db = mHelper.getReadableDatabase();
            String sql = "select updateTime from "
                    + TbContractInfo.TB_TIME_NAME + " where "
                    + TbContractInfo.ACCOUNT_ID + " = '" + getSelfImAccount()
                    + "' ";
            WinLog.t("sql = " + sql);
            cursor = db.rawQuery(sql, null);
            if (cursor != null && cursor.moveToNext()) {
                // The response object only carries the value out; the first matching row is
                // returned.
                M1107Response info = new M1107Response();
                info.mUpdateTime = cursor.getString(cursor
                        .getColumnIndex(TbContractInfo.UPDATETIME));
                return info.mUpdateTime;
            }
        } catch (Exception e) {
            WinLog.e(e);
        } finally {
            UtilsClose.close(cursor);
        }
        return "";
    }

    /**
     * 存储更新的数据到数据库
     *
     * @param newFriend    新的好友
     * @param updateFriend 更新的好友
     * @param deleteFriend 删除的好友
     */
    public boolean saveDataInfo(List<WinNimUserInfo> newFriend,
                                List<WinNimUserInfo> updateFriend, List<WinNimUserInfo> deleteFriend) {
        // Returns true when all three lists were processed without an exception escaping.
        // insertUser, updateUser and deleteUser catch and report their own failures, so one bad
        // contact neither rolls back the others nor turns the result false. Null or empty lists
        // are skipped.
        boolean result = false;
        String selfImAccount = getSelfImAccount();
        SQLiteDatabase db = mHelper.getWritableDatabase();
        try {
            db.beginTransaction();
            // 新添加的好友
            if (newFriend != null && !newFriend.isEmpty()) {
                for (WinNimUserInfo nimContactInfo : newFriend) {
                    // The contact table has no unique key on the contact, so this lookup is what
                    // stops a repeated insert of the same account from adding a second row.
                    WinNimUserInfo user = getImUserInfo(nimContactInfo
                            .getAccount());
                    if (user != null) {
                        continue;
                    }
                    insertUser(nimContactInfo, db, selfImAccount);

                }
            }

            // 更新的好友
            if (updateFriend != null && !updateFriend.isEmpty()) {
                for (WinNimUserInfo nimContactInfo : updateFriend) {
                    // Changes for accounts that are not stored yet are dropped rather than
                    // inserted.
                    WinNimUserInfo user = getImUserInfo(nimContactInfo
                            .getAccount());
                    if (user == null) {
                        continue;
                    }
                    updateUser(nimContactInfo, db, selfImAccount);

                }
            }
            // 删除的好友
            if (deleteFriend != null && !deleteFriend.isEmpty()) {
                for (WinNimUserInfo nimContactInfo : deleteFriend) {
                    WinNimUserInfo user = getImUserInfo(nimContactInfo
                            .getAccount());
                    if (user == null) {
                        continue;
                    }
                    // Deletes by the stored row's account; accounts that are not stored are
                    // ignored.
                    deleteUser(user, db, selfImAccount);
                }
            }
            // Marks the transaction for commit; without it, endTransaction in the finally block
            // rolls back every change made above.
            db.setTransactionSuccessful();
            result = true;
        } catch (Exception e) {
            WinLog.e(e);
        } finally {
            // The database stays open here; the helper shares it with other calls.
            if (db != null) {
                db.endTransaction();
            }
        }
        return result;
    }

    private boolean insertUser(WinNimUserInfo user, SQLiteDatabase db,
                               String selfAccount) {
        boolean result = false;
        try {
            ContentValues cv = new ContentValues();
            // Tags the row with the own account so that queries filtered by ACCOUNT_ID find it
            // later.
            cv.put(TbContractInfo.ACCOUNT_ID, selfAccount);
            cv.put(TbContractInfo.USERID, user.getAccount());
            cv.put(TbContractInfo.NICKNAME, user.getName());
            cv.put(TbContractInfo.MOBILE, user.getMobile());
            cv.put(TbContractInfo.AVATARURL, user.getAvatar());
            cv.put(TbContractInfo.EXT, user.getExt());
            db.insert(TbContractInfo.TB_NAME, null, cv);
            result = true;
        } catch (Exception e) {
            addErrorEvent(user);
            WinLog.e(e);
        }
        return result;
    }

    private void addErrorEvent(WinNimUserInfo user) {
        // The resource string is a format pattern whose placeholder receives the contact's
        // account, then " mobile:" and the mobile number. Insert, update and delete failures all
        // report under the same insert event key.
        String eventStr = String.format(mContext.getString(R.string.retail_contact_insert_click), user.getAccount() + " mobile:" + user.getMobile());
        WinStatHelper.getInstance().addClickEvent(mContext, EventConstantsComponent.RETAIL_CONTACT_INSERT_CLICK, eventStr);
    }

    private boolean updateUser(WinNimUserInfo user, SQLiteDatabase db,
                               String selfAccount) {
        boolean result = false;
        try {
            ContentValues cv = new ContentValues();
            // Rewrites every stored field except ACCOUNT_ID; the where clause matches only this
            // contact under the own account.
            cv.put(TbContractInfo.USERID, user.getAccount());
            cv.put(TbContractInfo.NICKNAME, user.getName());
            cv.put(TbContractInfo.MOBILE, user.getMobile());
            cv.put(TbContractInfo.AVATARURL, user.getAvatar());
            cv.put(TbContractInfo.EXT, user.getExt());
            db.update(
                    TbContractInfo.TB_NAME,
                    cv,
                    TbContractInfo.USERID + "=? and "
                            + TbContractInfo.ACCOUNT_ID + "=?",
                    new String[]{user.getAccount(), selfAccount});
            result = true;
        } catch (Exception e) {
            addErrorEvent(user);
            WinLog.e(e);
        }

        return result;
    }

    private boolean deleteUser(WinNimUserInfo user, SQLiteDatabase db,
                               String selfAccount) {
        boolean result = false;
        try {
            // Removes every row for this contact under the own account, duplicates included.
            db.delete(TbContractInfo.TB_NAME, TbContractInfo.USERID + "=? and "
                    + TbContractInfo.ACCOUNT_ID + "=?", new String[]{
                    user.getAccount(), selfAccount});
            result = true;
        } catch (Exception e) {
            addErrorEvent(user);
            WinLog.e(e);
        }
        return result;
    }

    /**
     * @param dateStr 更新的时间
     */
    public boolean saveUpdateTime(String dateStr) {
        boolean result = false;
        // A null or empty time returns false without touching the database.
        if (dateStr == null || dateStr.isEmpty()) {
            return result;
        }
        SQLiteDatabase db = mHelper.getWritableDatabase();
        try {
            db.beginTransaction();
            ContentValues cv = new ContentValues();
            cv.put(TbContractInfo.ACCOUNT_ID, getSelfImAccount());
            cv.put(TbContractInfo.UPDATETIME, dateStr);

            // ACCOUNT_ID is the primary key of the time table, so replace overwrites the earlier
            // row: saving "a" and then "b" leaves one row holding "b".
            db.replace(TbContractInfo.TB_TIME_NAME, null, cv);
            db.setTransactionSuccessful();
            result = true;
        } catch (Exception e) {
            WinLog.e(e);
        } finally {
            if (db != null) {
                db.endTransaction();
            }
        }
        return result;
    }

    /**
     * 查询 im用户的信息
     *
     * @param account 用户账户
     */
    public WinNimUserInfo getImUserInfo(String account) {
        // Returns null both when no row matches and when the query fails; saveDataInfo treats
        // either case as "not stored".
        WinNimUserInfo info = null;
        Cursor cursor = null;

        String selfImAccount = getSelfImAccount();
        try {
            SQLiteDatabase db = mHelper.getReadableDatabase();
            String sql = "select * from " + TbContractInfo.TB_NAME
                    + " where " + TbContractInfo.ACCOUNT_ID + " = ? and "
                    + TbContractInfo.USERID + " = ?";
            WinLog.t("sql = " + sql);
            // String.valueOf turns a null account into the text "null", which matches only a row
            // stored with that text.
            cursor = db.rawQuery(sql, new String[]{String.valueOf(selfImAccount), String.valueOf(account)});
            if (cursor != null && cursor.moveToNext()) {
                info = new WinNimUserInfo();
                info.mAccount = cursor.getString(cursor
                        .getColumnIndex(TbContractInfo.USERID));
                info.mAvatar = cursor.getString(cursor
                        .getColumnIndex(TbContractInfo.AVATARURL));
                info.mExt = cursor.getString(cursor
                        .getColumnIndex(TbContractInfo.EXT));
                info.mMobile = cursor.getString(cursor
                        .getColumnIndex(TbContractInfo.MOBILE));
                info.mName = cursor.getString(cursor
                        .getColumnIndex(TbContractInfo.NICKNAME));
            }
        } catch (Exception e) {
            WinLog.e(e);
            return null;
        } finally {
            UtilsClose.close(cursor);
        }
        return info;
    }


    /**
     * 获取所有用户列表
     *
     * @return 返回查询的结果
     */
    public List<WinNimUserInfo> getAllFriend() {
        // Returns the own account's contacts without the own account's row. The list is empty when
        // none exist, and the method returns null on failure or a null cursor.
        String selfImAccount = getSelfImAccount();
        List<WinNimUserInfo> list = new ArrayList<WinNimUserInfo>();
        Cursor cursor = null;
        try {
            SQLiteDatabase db = mHelper.getReadableDatabase();
            cursor = db.query(TbContractInfo.TB_NAME, null,
                    TbContractInfo.ACCOUNT_ID + "=?",
                    new String[]{selfImAccount}, null, null, null);
            if (cursor == null) {
                return null;
            }
            while (cursor.moveToNext()) {
                WinNimUserInfo info = new WinNimUserInfo();
                info.mAccount = cursor.getString(cursor
                        .getColumnIndex(TbContractInfo.USERID));
                info.mAvatar = cursor.getString(cursor
                        .getColumnIndex(TbContractInfo.AVATARURL));
                info.mExt = cursor.getString(cursor
                        .getColumnIndex(TbContractInfo.EXT));
                info.mMobile = cursor.getString(cursor
                        .getColumnIndex(TbContractInfo.MOBILE));
                info.mName = cursor.getString(cursor
                        .getColumnIndex(TbContractInfo.NICKNAME));
                // Leaves out the own account in case it was stored as a contact of itself.
                if (!info.mAccount.equals(selfImAccount)) {
                    list.add(info);
                }
            }
        } catch (Exception e) {
            WinLog.e(e);
            return null;
        } finally {
            UtilsClose.close(cursor);
        }

        return list;
    }

    private String getSelfImAccount() {
        // Reads the "imuser" entry of the current user's info; every query and write in this class
        // is scoped by this value.
        IWinUserManager userManager = WinUserManagerHelper.getUserManager(mContext);
        return userManager.getUserInfo().getString("imuser");
    }

    /**
     * 根据名称号码和手机号搜索
     */
    public List<WinNimUserInfo> getSearchFriendList(String keyword) {
        // Prefix search, so the mobile or the nickname must start with the keyword: "138" matches
        // "13812345678" but not "01380". Empty results and null returns follow the same rules as
        // getAllFriend.
        String selfImAccount = getSelfImAccount();
        List<WinNimUserInfo> list = new ArrayList<WinNimUserInfo>();
        Cursor cursor = null;
        try {
            SQLiteDatabase db = mHelper.getReadableDatabase();
            String sql = "select * from " + TbContractInfo.TB_NAME
                    + " where " + TbContractInfo.ACCOUNT_ID + "= ? and  ("
                    + TbContractInfo.MOBILE + " like ? "
                    + "or " + TbContractInfo.NICKNAME + " like ?)";
            cursor = db.rawQuery(sql, new String[]{String.valueOf(selfImAccount), keyword + "%", keyword + "%"});
            if (cursor == null) {
                return null;
            }
            while (cursor.moveToNext()) {
                WinNimUserInfo info = new WinNimUserInfo();
                info.mAccount = cursor.getString(cursor
                        .getColumnIndex(TbContractInfo.USERID));
                info.mAvatar = cursor.getString(cursor
                        .getColumnIndex(TbContractInfo.AVATARURL));
                info.mExt = cursor.getString(cursor
                        .getColumnIndex(TbContractInfo.EXT));
                info.mMobile = cursor.getString(cursor
                        .getColumnIndex(TbContractInfo.MOBILE));
                info.mName = cursor.getString(cursor
                        .getColumnIndex(TbContractInfo.NICKNAME));
                if (!info.mAccount.equals(selfImAccount)) {
                    list.add(info);
                }
            }
        } catch (Exception e) {
            WinLog.e(e);
            return null;
        } finally {
            UtilsClose.close(cursor);
        }

        return list;
    }

    /**
     * 获取通讯录朋友的总数
     */
    public long getAllFriendCount() {
        // Counts rows under the own account except the own account's row, which matches what
        // getAllFriend returns; returns 0 on failure.
        Cursor cursor = null;
        long count = 0;
        try {
            SQLiteDatabase db = mHelper.getReadableDatabase();
            String sql = "select count(*) from " + TbContractInfo.TB_NAME
                    + " where " + TbContractInfo.ACCOUNT_ID + " = '"
                    + getSelfImAccount() + "' and "
                    + TbContractInfo.USERID + " != '"
                    + getSelfImAccount() + "'";
            cursor = db.rawQuery(sql, null);
            if (cursor == null) {
                return 0;
            }
            // count(*) yields a single row, so this loop runs once.
            while (cursor.moveToNext()) {
                count = cursor.getLong(0);
            }
        } catch (Exception e) {
            WinLog.e(e);
            return 0;
        } finally {
            UtilsClose.close(cursor);
        }
        return count;
    }

    public List<WinNimUserInfo> getAllItems(int currentPage, int indexSize) {

        // currentPage starts at 1, so with indexSize 20, page 1 reads rows 0 to 19. Paging runs in
        // SQL before the own-account row is dropped, so a page that contains it returns indexSize
        // - 1 entries. Returns null on failure.
        List<WinNimUserInfo> list;
        Cursor cursor = null;

        // The offset steps by indexSize rows per page. For example, page 3
        // skips 2 * indexSize rows and then reads up to indexSize rows.
        int maxResult = (currentPage - 1) * indexSize;
        try {
            String selfImAccount = getSelfImAccount();
            SQLiteDatabase db = mHelper.getReadableDatabase();
            String sql = "select * from " + TbContractInfo.TB_NAME
                    + " where " + TbContractInfo.ACCOUNT_ID + " = '"
                    + selfImAccount + "' limit " + indexSize + " offset "
                    + maxResult;
            cursor = db.rawQuery(sql, null);

            list = new ArrayList<WinNimUserInfo>();
            if (cursor == null) {
                return null;
            }

            while (cursor.moveToNext()) {
                WinNimUserInfo info = new WinNimUserInfo();
                info.mAccount = cursor.getString(cursor
                        .getColumnIndex(TbContractInfo.USERID));
                info.mAvatar = cursor.getString(cursor
                        .getColumnIndex(TbContractInfo.AVATARURL));
                info.mExt = cursor.getString(cursor
                        .getColumnIndex(TbContractInfo.EXT));
                info.mMobile = cursor.getString(cursor
                        .getColumnIndex(TbContractInfo.MOBILE));
                info.mName = cursor.getString(cursor
                        .getColumnIndex(TbContractInfo.NICKNAME));
                if (!info.mAccount.equals(selfImAccount)) {
                    list.add(info);
                }
            }
        } catch (Exception e) {
            WinLog.e(e);
            return null;
        } finally {
            UtilsClose.close(cursor);
        }
        return list;
    }
}
