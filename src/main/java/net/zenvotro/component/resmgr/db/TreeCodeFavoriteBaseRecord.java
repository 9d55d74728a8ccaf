/*
 * Defines the favourites table for the DBDecorator base: one treecode TEXT column is registered in
 * the inherited map, and the fixed nullColumnHack TEXT column is added when the create SQL is
 * built. The table is named after this class's simple name.
 */
package net.zenvotro.component.resmgr.db;

import java.util.Map;
import java.util.Set;

import net.zenvotro.winbase.db.DBDecorator;
import net.zenvotro.winbase.db.DBHelperBase;

public class TreeCodeFavoriteBaseRecord extends DBDecorator{
    
    /**
     * An instance field, unlike the static keys in TreeCodeBaseRecord; subclasses use it as the
     * column name in their queries.
     */
    protected final String TreeCode = "treecode";
    protected static final String TAG = TreeCodeFavoriteBaseRecord.class.getSimpleName();
    public TreeCodeFavoriteBaseRecord(DBHelperBase db) {
        super(db);
        map.put(TreeCode, "TEXT");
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
        // Closes the list after the trailing comma, giving (treecode TEXT,nullColumnHack TEXT).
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
