package net.zenvotro.winsqlitedb.utils;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;

import net.zenvotro.winbase.libadapter.windb.DBIgnoreKey;
import net.zenvotro.winbase.winlog.WinLog;
import net.zenvotro.winsqlitedb.DataBaseManager;

/**
 * 判断表结构信息的方法静态类
 * 
 *
 */
public class UtilsTable {

    /**
     * 获取表名（加密之后的表名）
     * @param clazz  对象表类名
     */
    public static String getTableName(Class<?> clazz) {
        // Dots become underscores before encoding, so a class named a.b.User maps to the encoding
        // of "a_b_User".
        return UtilsSecret.encrypt(clazz.getName().replace('.', '_'));
    }


    /**
     * 判断表是否存在
     * 
     * @param clazz    用来生成表的对象的类
     * @return true:表已存在  false：表不存在
     */
    public static boolean isTableExist(Class<?> clazz) {
        WinLog.t();
        String tabname = getTableName(clazz);//orm加密处理
        // Only a positive answer is ever cached, so a missing table is rechecked on every call and
        // is cached from the first check after it exists.
        boolean flag = UtilsCache.getTableExist(tabname);
        if (!flag) {
            SQLiteDatabase db = DataBaseManager.getInstance().getDataBase();
            // sqlite_master holds one row per table, so the count is 1 when the table exists and 0
            // otherwise.
            String sql = "SELECT count(*) FROM sqlite_master WHERE type='table' AND name='" + tabname + "'";
            Cursor cs = db.rawQuery(sql, null);
            if (cs.moveToNext()) {
                int count = cs.getInt(0);
                if (count > 0) {
                    flag = true; // 表存在
                    UtilsCache.putTableExist(tabname, flag);
                }
            }
            cs.close();

            DataBaseManager.getInstance().releaseDataBase();
        }

        return flag;
    }

    /**
     * 判断表结构是否与数据库中的表结构相符
     * 比较的是表的列名及列类型，不考虑表存在的情况
     * @param clazz
     * @return    true:与数据库表结构相符    false:与数据库表结构不符
     */
    public static boolean isTableMatchEntity(Class<?> clazz) {
        WinLog.t();
        HashMap<String, String> entityinfo = getObjectInfo(clazz);
        HashMap<String, String> dbinfo = getTableInfo(clazz);
        // Returns true only when both maps hold the same field names with the same type strings;
        // an extra, missing or retyped column makes it false.
        return entityinfo.equals(dbinfo);
    }

    /**
     * 获取实体中表里还没有的列
     * @param clazz    用来生成表的对象的类
     */
    public static Field[] getNewColumns(Class<?> clazz) {
        HashMap<String, String> dbinfo = getTableInfo(clazz);
        ArrayList<Field> ret = new ArrayList<Field>();
        for (Field f : UtilsReflect.getDeclaredFields(clazz)) {
            // Compares raw field names against decoded column names. Fields marked DBIgnoreKey are
            // never reported, and a column that getTableInfo skipped for having no type counts as
            // absent.
            if (!f.isAnnotationPresent(DBIgnoreKey.class) && !dbinfo.containsKey(f.getName())) {
                ret.add(f);
            }
        }
        return ret.toArray(new Field[ret.size()]);
    }

    /**
     * 获取数据库中表的各列信息
     * @param clazz    用来生成表的对象的类
     */
    private static HashMap<String, String> getTableInfo(Class<?> clazz) {
        WinLog.t();
        String tabname = getTableName(clazz);
        HashMap<String, String> info = new HashMap<String, String>();

        SQLiteDatabase db = DataBaseManager.getInstance().getDataBase();
        Cursor cs = db.rawQuery("pragma table_info( " + tabname + " )", null);

        while (cs.moveToNext()) {
            int nameIndex = cs.getColumnIndex("name");
            int typeIndex = cs.getColumnIndex("type");
            String columnname = cs.getString(nameIndex);
            String columntype = cs.getString(typeIndex);

            // Columns with no declared type are left out of the map.
            if (columntype == null || TextUtils.isEmpty(columntype) || TextUtils.equals(columntype, "null"))
                continue;

            columnname = UtilsSecret.decrypt(columnname);
            info.put(columnname, columntype);
        }
        cs.close();

        DataBaseManager.getInstance().releaseDataBase();

        return info;
    }

    /**
     * 获取对象中的各列信息
     * @param clazz    用来生成表的对象的类
     */
    private static HashMap<String, String> getObjectInfo(Class clazz) {
        WinLog.t();
        Field[] fields = UtilsReflect.getDeclaredFields(clazz);
        HashMap<String, String> ret = new HashMap<String, String>();
        if (fields != null && fields.length > 0) {
            for(Field f: fields) {
                if (f.isAnnotationPresent(DBIgnoreKey.class)) {
                    continue;
                }
                // Keys are raw field names, so they line up with the decoded column names from
                // getTableInfo.
                String colname = f.getName();
                String dbtype = UtilsReflect.getFieldDataType(f.getType()).toString();
                if(dbtype != null) {
                    ret.put(colname, dbtype);
                }
            }
        }
        return ret;
    }
}
