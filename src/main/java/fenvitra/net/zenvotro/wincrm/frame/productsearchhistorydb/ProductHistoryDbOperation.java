/*
 * Stores and reads product search history rows in a local SQLite table. getsInstance builds one
 * shared instance on the application context, and that instance owns a ProductSearchHistoryBase
 * that opens the database file. addHistory writes or replaces one row inside a transaction, and
 * deleteHistory removes every row of one dealer. The two queryHistory overloads read one dealer's
 * rows, newest update time first. Every statement filters on the dealer column, so each result
 * only holds rows of the dealer that was asked for.
 */
package fenvitra.net.zenvotro.wincrm.frame.productsearchhistorydb;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import net.zenvotro.winbase.winlog.WinLog;

/**
 * 商品搜索历史记录的数据库操作
 */
public class ProductHistoryDbOperation {
    private final static String TAG = ProductHistoryDbOperation.class.getSimpleName();
    private ProductSearchHistoryBase mDataBase;

    /**
     * Created lazily by getsInstance; the unsynchronized null check is the only guard around its
     * creation.
     */
    private static ProductHistoryDbOperation sInstance;

    /**
     * Each direct call builds its own open helper, separate from the one held by the shared
     * instance.
     */
    public ProductHistoryDbOperation(Context context) {
        mDataBase = new ProductSearchHistoryBase(context);
    }

    /**
     * Only the first call uses its context, and it takes the application context from it; later
     * calls ignore the argument and return the same object.
     */
    public static ProductHistoryDbOperation getsInstance(Context context) {
        if (sInstance == null) {
            sInstance = new ProductHistoryDbOperation(context.getApplicationContext());
        }
        return sInstance;
    }

    /**
     * 表字段
     */
    private static final String DATA_ID = ProductSearchHistoryDbColumus.TbProductHistotyData.DATA_ID;
    private static final String NAME = ProductSearchHistoryDbColumus.TbProductHistotyData.DATA_NAME;
    private static final String UPDATETIME = ProductSearchHistoryDbColumus.TbProductHistotyData.DATA_UPDATE;
    private static final String DEALER_ID = ProductSearchHistoryDbColumus.TbProductHistotyData.DATA_DEALER_ID;


    /**
     * Returns false without opening the database when the entity is null or has no name, which the
     * schema declares NOT NULL. The replace call is an INSERT OR REPLACE, so adding a row whose
     * data id is already stored overwrites that row's name, time and dealer instead of failing.
     */
    public boolean addHistory(ProductHistoryEntity history) {
        if (history == null || TextUtils.isEmpty(history.getmName()))
            return false;

        SQLiteDatabase db = mDataBase.getWritableDatabase();
        boolean isSuccess = true;
        try {
            db.beginTransaction();
            ContentValues values = new ContentValues();

            values.put(DATA_ID, history.mDataId);
            values.put(NAME, history.mName);
            values.put(UPDATETIME, history.mUpdatetime);
            values.put(DEALER_ID, history.mDealerId);
            db.replace(ProductSearchHistoryDbColumus.TbProductHistotyData.TB_NAME, null, values);
            // Marks the transaction so that endTransaction commits it; when an exception skips
            // this line, endTransaction rolls the write back.
            db.setTransactionSuccessful();
        } catch (Exception e) {
            WinLog.e(e);
            isSuccess = false;
        } finally {
            // The database is closed after every add, and the next call reopens it through the
            // helper.
            if (db != null) {
                db.endTransaction();
                db.close();
            }
        }

        return isSuccess;
    }

    /**
     * Returns the number of rows removed, which is 0 when the dealer has none; the dealer id is
     * bound to the placeholder rather than pasted into the SQL.
     */
    public long deleteHistory(String dealerId) {
        SQLiteDatabase db = mDataBase.getReadableDatabase();
        String sql = DEALER_ID + "=?";
        String[] values = {dealerId};
        long res = db.delete(ProductSearchHistoryDbColumus.TbProductHistotyData.TB_NAME, sql, values);
        return res;
    }

    /**
     * Returns at most 20 rows, because "limit 0 ,20" means offset 0 and count 20. The order
     * compares update times as TEXT, so the values sort as strings. The result is an empty list
     * when nothing matches.
     */
    public List<ProductHistoryEntity> queryHistory(String mDealerId) {
        List<ProductHistoryEntity> histories = new ArrayList<ProductHistoryEntity>();
        SQLiteDatabase db = mDataBase.getReadableDatabase();

        String sql = "select * from " + ProductSearchHistoryDbColumus.TbProductHistotyData.TB_NAME +
                " where " + DEALER_ID + "=?" +
                " order by " + UPDATETIME + " desc limit 0 ,20";

        // String.valueOf turns a null dealer id into the text "null", so the query matches rows
        // stored with that text and never rows whose dealer column is SQL NULL.
        Cursor cursor = db.rawQuery(sql, new String[] {String.valueOf(mDealerId)});
        if (null != cursor) {
            try {
                int count = cursor.getCount();
                if (count > 0) {
                    while(cursor.moveToNext()) {
                        ProductHistoryEntity history = new ProductHistoryEntity();

                        // Each column is found by name in the select * result, so the column order
                        // in the table does not matter here.
                        history.setDataId(cursor.getString(cursor.getColumnIndex(DATA_ID)));
                        history.setmName(cursor.getString(cursor.getColumnIndex(NAME)));
                        history.setmUpdatetime(cursor.getString(cursor.getColumnIndex(UPDATETIME)));
                        history.setmDealerId(cursor.getString(cursor.getColumnIndex(DEALER_ID)));
                        histories.add(history);
                    }
                }
            } catch (Exception e) {
                WinLog.e(e);
            } finally {
                // The cursor is closed on every path, but the database itself is left open.
                cursor.close();
            }
        }


        return histories;
    }

    /**
     * Same as the other overload, except the row count comes from the caller and is appended to
     * the SQL text. For example, limit 5 gives "limit 0 ,5", and a negative limit means no upper
     * bound in SQLite.
     */
    public List<ProductHistoryEntity> queryHistory(String mDealerId, int limit) {
        List<ProductHistoryEntity> histories = new ArrayList<ProductHistoryEntity>();
        SQLiteDatabase db = mDataBase.getReadableDatabase();

        String sql = "select * from " + ProductSearchHistoryDbColumus.TbProductHistotyData.TB_NAME +
                " where " + DEALER_ID + "=?" +
                " order by " + UPDATETIME + " desc limit 0 ," + limit;

        Cursor cursor = db.rawQuery(sql, new String[] {String.valueOf(mDealerId)});
        if (null != cursor) {
            try {
                int count = cursor.getCount();
                if (count > 0) {
                    while (cursor.moveToNext()) {
                        ProductHistoryEntity history = new ProductHistoryEntity();

                        history.setDataId(cursor.getString(cursor.getColumnIndex(DATA_ID)));
                        history.setmName(cursor.getString(cursor.getColumnIndex(NAME)));
                        history.setmUpdatetime(cursor.getString(cursor.getColumnIndex(UPDATETIME)));
                        history.setmDealerId(cursor.getString(cursor.getColumnIndex(DEALER_ID)));
                        histories.add(history);
                    }
                }
            } catch (Exception e) {
                WinLog.e(e);
            } finally {
                cursor.close();
            }
        }


        return histories;
    }
}
