/*
 * Stores and reads search history for the logged-in user through a shared DbUtil, held by a lazily
 * created singleton. addHistory stamps each keyword with the current time and user id.
 * queryStringHistory and deleteAllHistory filter on that same user id, so each user sees and
 * clears only their own entries. Column names in queries pass through the database's encrypt call
 * before use.
 */
package fenvitra.net.zenvotro.wincrm.frame.fragment.productsearch;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import net.zenvotro.component.usermgr.WinUserManagerHelper;
import net.zenvotro.winbase.WinBase;
import net.zenvotro.winbase.libadapter.windb.IWinDB;
import net.zenvotro.winbase.libadapter.windb.SelectBuilderHelper;
import net.zenvotro.winbase.libadapter.windb.WinDbHelper;
import net.zenvotro.winbase.utils.UtilsDate;

import fenvitra.net.zenvotro.wincrm.frame.domain.ProductSearchEntity;
import fenvitra.net.zenvotro.wincrm.frame.utils.DbUtil;

public class SalerSearchAllHistoryDBManager {

    private DbUtil<ProductSearchEntity> mDb = new DbUtil<>();
    private static SalerSearchAllHistoryDBManager mInstance;

    private SalerSearchAllHistoryDBManager() {

    }

    /**
     * The instance is created on the first call and reused after that.
     */
    public static SalerSearchAllHistoryDBManager getInstance() {
        if (mInstance == null) {
            mInstance = new SalerSearchAllHistoryDBManager();
        }
        return mInstance;
    }

    public boolean addHistory(String searchKey) {
        // A null or empty keyword is rejected with false. A repeated keyword is saved as a new
        // row, not merged.
        if (TextUtils.isEmpty(searchKey)) {
            return false;
        } else {
            ProductSearchEntity item = new ProductSearchEntity();
            item.searchKey = searchKey;
            item.searchTime = UtilsDate.getNow();
            // Records the id of the user logged in at save time, which the queries later filter
            // by.
            item.searchUserId = WinUserManagerHelper.getUserManager(WinBase.getApplicationContext()).getUserInfo().getId();

            mDb.save(item);

            return true;
        }
    }

    public long deleteAllHistory() {
        ProductSearchEntity entity = new ProductSearchEntity();
        IWinDB winDb = WinDbHelper.getWinDB();
        // Deletes the current user's records. The method returns 0 whatever was removed.
        mDb.deleteAll(entity, new SelectBuilderHelper.Builder()
                .setSelection(winDb.encrypt("searchUserId") + "=?")
                .setSelectArgs(new String[]{WinUserManagerHelper.getUserManager(WinBase.getApplicationContext()).getUserInfo().getId()})
                .build());
        return 0;
    }

    // 搜索历史记录查询
    public List<String> queryStringHistory(int count) {

        // The result is never null. It stays empty when the query returns null.
        List<String> strlist = new ArrayList<>();

        ProductSearchEntity entity = new ProductSearchEntity();
        IWinDB winDb = WinDbHelper.getWinDB();

        // Only records stamped with the current user's id are read.
        List<ProductSearchEntity> records = mDb.query(entity, new SelectBuilderHelper.
                Builder()
                .setSelection(winDb.encrypt("searchUserId") + "=?")
                .setSelectArgs(new String[]{WinUserManagerHelper.getUserManager(WinBase.getApplicationContext()).getUserInfo().getId()})
                .setOrderBy(winDb.encrypt("searchTime") + " " + "desc ")
                .setLimit(" 0 ," + count)
                .build());

        // Rows come back newest first, limited by " 0 ," + count. For example, a count of 10 gives
        // " 0 ,10", which is the ten most recent keywords.
        if (records != null) {
            for (ProductSearchEntity item : records) {
                strlist.add(item.searchKey);
            }
        }
        return strlist;
    }
}
