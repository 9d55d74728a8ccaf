/*
 * Describes the SQLite table that maps an app version to a classes2.dex SHA1. It registers its two
 * TEXT columns in the inherited column map and builds the create and drop SQL from that map. The
 * name is this class's simple name, so subclasses use the same table.
 */
package net.zenvotro.component.libadapter.winmultidex;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import net.zenvotro.winbase.db.DBDecorator;
import net.zenvotro.winbase.db.DBHelperBase;

public class DexInstallBaseRecord extends DBDecorator{
	
	protected static final String TAG = DexInstallBaseRecord.class.getSimpleName();// 表名
	
	protected static final String VERSION = "treecode";//版本号
	
	protected static final String CONTENT = "content";//2thdex的SHA1
	
	public DexInstallBaseRecord(DBHelperBase helper) {
        super(helper);
        map.put(VERSION, "TEXT");
        map.put(CONTENT, "TEXT");
    }
	
	@Override
	public final String getCreatesql() {
		StringBuilder sb = new StringBuilder();
        sb.append("CREATE TABLE ").append(TAG)
				.append(" (");
        Iterator<Map.Entry<String, String>> iter = map.entrySet()
				.iterator();
        while (iter.hasNext()) {
            HashMap.Entry<String, String> e = iter
					.next();
            sb.append(e.getKey()).append(" ")
					.append(e.getValue()).append(",");
        }
        // Every column is written with a trailing comma, so this extra column closes the list,
        // e.g. "CREATE TABLE DexInstallBaseRecord (treecode TEXT,content TEXT,nullColumnHack
        // TEXT)", in the map's iteration order.
        sb.append("nullColumnHack").append(" ").append("TEXT").append(")");
        return sb.toString();
	}

	@Override
	public final String getDropsql() {
		StringBuilder sb = new StringBuilder();
        return sb.append("DROP TABLE IF EXISTS ").append(TAG)
                .append(";").toString();
	}

	@Override
	public final String getTableName() {
		return TAG;
	}

}
