/*
 * Produces SQL text from entity classes by reflection: a CREATE TABLE IF NOT EXISTS statement with
 * one column per stored field, a DROP TABLE IF EXISTS statement, and an INSERT OR REPLACE template
 * with one placeholder per column. Table and column names go through UtilsTable and UtilsSecret
 * encoding, so they match the names the rest of the library queries.
 */
package net.zenvotro.winsqlitedb.helper;

import android.text.TextUtils;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import net.zenvotro.winbase.libadapter.windb.DBException;
import net.zenvotro.winbase.libadapter.windb.DBPrimaryKey;
import net.zenvotro.winsqlitedb.utils.UtilsReflect;
import net.zenvotro.winsqlitedb.utils.UtilsSecret;
import net.zenvotro.winsqlitedb.utils.UtilsTable;

/**
 * 创建表的sql语句帮助类
 *
 */
public class SQLStringHelper {
    
    /**
     * 由类生成创建表的sql语句
     * @param cls    用来生成表的对象的类
     */
    public static String getCreateTablesql(Class<?> cls) throws DBException {
        Field[] fields = UtilsReflect.getDeclaredFields(cls);
        if (fields.length <= 0) {
            throw new DBException("createTable fileds.length = 0");
        }
        
        String strTableName = UtilsTable.getTableName(cls);
        StringBuilder sb = new StringBuilder("CREATE TABLE IF NOT EXISTS " + strTableName + " ( ");
        
        // Each kept field adds "name type", an optional primary-key clause and a trailing comma.
        // Fields flagged as ignored, or whose type string is empty, add nothing.
        for(int i = 0; i < fields.length; i++) {
            Field field = fields[i];
            if (UtilsReflect.isIgnoreField(field)) continue; // 属于忽略字段

            String strColName = field.getName();
            strColName = UtilsSecret.encrypt(strColName); // 加密

            String coltype = UtilsReflect.getFieldDataType(field.getType()).toString();
            if (TextUtils.isEmpty(coltype)) {
                continue; // 这种情况下，属于不支持插入数据库的类型
            }

            sb.append(strColName);
            sb.append(" ");
            sb.append(coltype);
            // With isAutoAdd the column becomes "primary key autoincrement", which SQLite accepts
            // only on an INTEGER column.
            if (field.isAnnotationPresent(DBPrimaryKey.class)) {
                sb.append(" primary key");
                DBPrimaryKey primaryKey = field.getAnnotation(DBPrimaryKey.class);
                boolean isAutoAdd = primaryKey.isAutoAdd();
                if (isAutoAdd) { // 可以自增
                    sb.append(" autoincrement");
                }
            }
            sb.append(",");
        }
        // Drops the comma left by the last appended column before closing the list, so "( a T1,b
        // T2," becomes "( a T1,b T2 )".
        sb.delete(sb.length() - 1, sb.length());
        sb.append(" )");
        
        return sb.toString();
    }
    
    /**
     * 由类生成删表的SQL语句
     */
    public static String deleteTablesql(Class<?> cls) {
        String tabname = UtilsTable.getTableName(cls);
        String sql = "drop table if exists " + tabname;
        return sql;
    }
    
    /**
     * 由类生成插入数据的SQL语句
     */
    public static String insertSql(Object obj) throws IllegalAccessException {
        Class<?> clazz = obj.getClass();
        StringBuilder sql = new StringBuilder();
        
        sql.append("INSERT");
        sql.append(" OR REPLACE "); // 采用替换规则 当主键重复时，替换原主键
        sql.append(" INTO ");
        sql.append(UtilsTable.getTableName(clazz));
        sql.append('(');

        // 要设置的参数
        List<Object> bindArgs = new ArrayList<Object>();

        int count = 0;

        Field[] fields = UtilsReflect.getDeclaredFields(clazz);
        // Columns are taken in declared-field order, skipping ignored fields and auto-increment
        // keys so that the database assigns those. Values must later be bound in this same order.
        for (Field field : fields) {

            if (UtilsReflect.isIgnoreField(field)) continue; // 忽略字段
            if (UtilsReflect.isAutoAddPrimaryKey(field)) continue; // 主键自增加

            String name = field.getName();
            name = UtilsSecret.encrypt(name); // 加密

            Object value = UtilsReflect.getFieldValue(obj, field);

            sql.append(count > 0 ? "," : "");
            sql.append(name);
            bindArgs.add(value);
            ++count;
        }
        sql.append(')');
        sql.append(" VALUES (");
        // Adds one placeholder per collected column, so two columns give "(a,b) VALUES (?,?)".
        for (count = 0; count < bindArgs.size(); ++count) {
            sql.append(count > 0 ? ",?" : "?");
        }
        sql.append(')');
        return sql.toString();
    }   
}
