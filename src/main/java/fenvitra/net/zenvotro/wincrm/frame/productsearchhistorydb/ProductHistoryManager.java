/*
 * Single entry point that passes history calls on to the shared ProductHistoryDbOperation.
 * getInstance builds one manager lazily. init must run before any other call, because it binds the
 * database operation that addHistory, deleteHistory and both searchHistory overloads use, and
 * without it they throw NullPointerException.
 */
package fenvitra.net.zenvotro.wincrm.frame.productsearchhistorydb;

import android.content.Context;

import java.util.List;

public class ProductHistoryManager {
    public static ProductHistoryManager instance;
    private ProductHistoryDbOperation mHistoryDBOperation;

    private Context mContext;

    public static ProductHistoryManager getInstance() {
        if (instance == null) {
            instance = new ProductHistoryManager();
        }

        return instance;
    }

    /**
     * Calling this again with another context changes nothing for the database, since getsInstance
     * keeps the instance built on the first call.
     */
    public void init(Context context) {
        mContext = context;
        mHistoryDBOperation = ProductHistoryDbOperation.getsInstance(mContext);
    }

    public boolean addHistory(ProductHistoryEntity history) {
        return mHistoryDBOperation.addHistory(history);
    }

    public long deleteHistory(String dealerId) {
      return  mHistoryDBOperation.deleteHistory(dealerId);
    }


    /**
     * Returns at most 20 rows for the dealer, newest first, or an empty list.
     */
    public List<ProductHistoryEntity> searchHistory(String dealerId) {
        List<ProductHistoryEntity> entities = mHistoryDBOperation.queryHistory(dealerId);

        return entities;

    }

    /**
     * Like the other overload, but the caller chooses the row count.
     */
    public List<ProductHistoryEntity> searchHistory(String dealerId, int limit) {
        List<ProductHistoryEntity> entities = mHistoryDBOperation.queryHistory(dealerId, limit);

        return entities;

    }


}
