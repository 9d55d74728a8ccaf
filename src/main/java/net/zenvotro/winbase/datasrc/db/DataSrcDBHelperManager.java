/*
 * Keeps one DataSrcDBHelper per process, built from WinBase's application context when getInstance
 * first loads the nested holder class. The JVM initializes that class once, even under concurrent
 * calls.
 */
package net.zenvotro.winbase.datasrc.db;

import net.zenvotro.winbase.WinBase;

public class DataSrcDBHelperManager {

    private DataSrcDBHelper mHelper = null;

    private DataSrcDBHelperManager() {
        mHelper = new DataSrcDBHelper(WinBase.getApplicationContext());
    }

    public static DataSrcDBHelperManager getInstance() {
        return SingleClass.manager;
    }

    private static class SingleClass {
        private static DataSrcDBHelperManager manager = new DataSrcDBHelperManager();
    }

    public DataSrcDBHelper getHelper() {
        return mHelper;
    }
}
