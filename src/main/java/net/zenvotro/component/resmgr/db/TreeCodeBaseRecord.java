/*
 * Describes one table to the DBDecorator base: the constructor registers column names and SQL
 * types in the inherited map, and the overrides turn that map into create and drop statements and
 * report the table name.
 */
package net.zenvotro.component.resmgr.db;

import java.util.Map;
import java.util.Set;

import net.zenvotro.winbase.db.DBDecorator;
import net.zenvotro.winbase.db.DBHelperBase;

public class TreeCodeBaseRecord extends DBDecorator{

    static final String TREECODE = "treecode";
    protected static final String CONTENT = "content";
    /**
     * Static and read by the final overrides, so subclasses such as TreeCodeRecord still use
     * "TreeCodeBaseRecord" as their table name.
     */
    protected static final String TAG = TreeCodeBaseRecord.class.getSimpleName();
    public TreeCodeBaseRecord(DBHelperBase db) {
        super(db);
        map.put(TREECODE, "TEXT");
        map.put(CONTENT, "BLOB");
    }
    @Override
    public final String getCreatesql() {
        StringBuilder sb = new StringBuilder();
        sb.append("CREATE TABLE").append(" ").append(TAG).append(" (");
        Set<Map.Entry<String, String>>  set = map.entrySet();
        for(Map.Entry<String, String> e:set )
        {
            sb.append(e.getKey()).append(" ").append(e.getValue()).append(",");
        }
        // Each map entry ends with a comma, so this last column closes the list, e.g. (treecode
        // TEXT,content BLOB,nullColumnHack TEXT), with the first two in the map's iteration order.
        sb.append("nullColumnHack").append(" ").append("TEXT").append(")");
        String sql = sb.toString();
        return sql;
    }
    @Override
    public final String getDropsql() {
        return "DROP TABLE IF EXISTS " + TAG +";" ;
    }
    @Override
    public final String getTableName() {
        return TAG;
    }

}
