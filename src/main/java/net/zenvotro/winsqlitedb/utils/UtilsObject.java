/*
 * Converts between entity objects and SQLite data by reflection. getContantValues turns fields
 * into ContentValues for insert and update, getPrimaryKeyString extracts the key for WHERE
 * clauses, cursor2Entity and buildObject turn query rows back into objects, and
 * createSqliteStatement binds a value list onto a compiled statement. Column names are field names
 * passed through UtilsSecret in both directions, so writing and reading depend on the same
 * encoding setting. Values with no direct column type are stored as Java-serialized blobs through
 * object2Byte and read back with byte2Object, while Dates travel as epoch milliseconds.
 */
package net.zenvotro.winsqlitedb.utils;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import net.zenvotro.winbase.libadapter.windb.DBException;
import net.zenvotro.winbase.winlog.WinLog;
import net.zenvotro.winsqlitedb.DataBaseManager;

/**
 * 增删改查操作中对于对象的所有操作方法的类，静态类
 *
 */
public class UtilsObject {

    /**
     * 获取Contract，多用于插入和修改表的数据
     * @param obj 对象，用来转化成插入和修改的数据
     * @throws IllegalAccessException
     */
    public static ContentValues getContantValues(Object obj) throws IllegalAccessException {
        Class<?> clazz = obj.getClass();
        ContentValues map = new ContentValues();
        Field[] fields = UtilsReflect.getDeclaredFields(clazz);
        for (Field field : fields) {
            if (UtilsReflect.isIgnoreField(field)) continue; // 忽略字段
            if (UtilsReflect.isAutoAddPrimaryKey(field)) continue; // 自增表结构
            Object value = UtilsReflect.getFieldValue(obj, field);
            // Leaving the key out means an update keeps the column's current value and an insert
            // takes the column default.
            if (value == null) continue; // 空值不写入
            String name = field.getName();
            name = UtilsSecret.encrypt(name); // 加密

            // Strings and boxed numbers and booleans go in as themselves, byte arrays as blobs, a
            // Date as its millisecond time, and any other type as serialized bytes. A value that
            // cannot be serialized yields a null blob.
            if (value instanceof String) {
                map.put(name, String.valueOf(value));
            } else if (value instanceof Double || value.getClass() == double.class) {
                map.put(name, Double.valueOf(String.valueOf(value)));
            } else if (value instanceof Float || value.getClass() == float.class) {
                map.put(name, Float.valueOf(String.valueOf(value)));
            } else if (value instanceof Long || value.getClass() == long.class) {
                map.put(name, Long.valueOf(String.valueOf(value)));
            } else if (value instanceof Integer || value.getClass() == int.class) {
                map.put(name, Integer.valueOf(String.valueOf(value)));
            } else if (value instanceof Short || value.getClass() == short.class) {
                map.put(name, Short.valueOf(String.valueOf(value)));
            } else if (value instanceof Byte || value.getClass() == byte.class) {
                map.put(name, Byte.valueOf(String.valueOf(value)));
            } else if (value instanceof Boolean || value.getClass() == boolean.class) {
                map.put(name, Boolean.valueOf(String.valueOf(value)));
            } else if (value instanceof byte[]) {
                map.put(name, (byte[]) value);
            } else if (value instanceof Date) {
                map.put(name, ((Date)value).getTime());
            } else {
                map.put(name, object2Byte(value));
            }
        }
        return map;
    }

    /**
     * 主键限制
     * 检查主键是否存在且有值，用于update和delete等数据库操作
     * @param obj    标准对象
     * @return 主键字段名和主键值
     * @throws DBException
     */
    public static String[] getPrimaryKeyString(Object obj) throws DBException {
        // A class without a primary-key field is rejected before any value is read.
        Field primaryField = UtilsReflect.getPrimaryField(obj);
        if (primaryField == null) {
            throw new DBException(obj.getClass().getSimpleName() + " class must has primaryField");
        }

        try {
            Object o = UtilsReflect.getFieldValue(obj, primaryField);
            if (o != null) { // 主键字段一定要有值
                // Only String, Long, Integer and Short keys are accepted, and each becomes its
                // string form. For example, a Long key of 42 returns the raw field name and "42".
                // The name comes back unencoded, so callers encode it themselves, as
                // UpdateTableValueCommand does.
                String value;
                if (o instanceof String) {
                    value = String.valueOf(o);
                } else if (o instanceof Long || o.getClass() == long.class) {
                    value = String.valueOf(o);
                } else if (o instanceof Integer || o.getClass() == int.class) {
                    value = String.valueOf(o);
                } else if (o instanceof Short || o.getClass() == short.class) {
                    value = String.valueOf(o);
                } else {
                    throw new DBException(obj.getClass().getSimpleName() + " : " + UtilsSecret.decrypt(primaryField.getName()) + " invalid type");
                }
                return new String[]{primaryField.getName(), value};
            } else {
                throw new DBException(obj.getClass().getSimpleName() + " : " + primaryField.getName() + " primary field can not be null");
            }
        } catch (IllegalAccessException e) {
            WinLog.e(e);
            throw new DBException(obj.getClass().getSimpleName() + " : " + primaryField.getName() + " must has fieldValue");
        }
    }

    /**
     * 由游标解析出一系列对象集合
     * @param clazz    对象类
     * @param cursor   游标
     * @throws IllegalAccessException
     * @throws NoSuchFieldException
     * @throws InstantiationException
     */
    public static <T> List cursor2Entity(Class<T> clazz, Cursor cursor) throws IllegalAccessException, NoSuchFieldException, InstantiationException {
        List<T> cursorlst = new ArrayList<T>();
        try {
        // Reads the rows from the first to past the last, building one object per row; an empty
        // cursor gives an empty list.
        if (cursor.moveToFirst()) {
            while (!cursor.isAfterLast()) {
                T t = buildObject(clazz, cursor);
                cursorlst.add(t);
                cursor.moveToNext();
            }
        }
        } finally {
            // Because the cursor is closed and releaseDataBase called here even when building an
            // object throws, the caller hands both the cursor and one database hold over to this
            // method.
            cursor.close();

            DataBaseManager.getInstance().releaseDataBase();
        }

        return cursorlst;
    }

    /**
     * 解析游标获取对象
     * @param clazz    对象类
     * @param cursor   游标
     * @throws InstantiationException
     * @throws IllegalAccessException
     * @throws NoSuchFieldException
     */
    @SuppressWarnings("unchecked")
    public static <T> T buildObject(Class<T> clazz, Cursor cursor) throws InstantiationException, IllegalAccessException, NoSuchFieldException {
        // Creates an empty instance, then fills only the fields whose decoded column name matches
        // a declared field. NULL columns and unknown columns leave the field at its default.
        T t = UtilsReflect.newInstance(clazz);
        int count = cursor.getColumnCount();

        for (int i = 0; i < count; ++i) {
            // isNull is checked first, so a primitive field is never assigned from a NULL column.
            if (cursor.isNull(i)) continue; // 没有数据
            String cname = cursor.getColumnName(i);
            cname = UtilsSecret.decrypt(cname); // 解密

            Field field = UtilsReflect.getDeclaredField(clazz, cname);
            if (field == null) continue;
            Class<?> ftype = field.getType();

            // Private fields need access enabled before field.set works.
            if (!field.isAccessible()) {
                field.setAccessible(true);
            }

            if (ftype == String.class) {
                String value = cursor.getString(i);
                field.set(t, value);
            } else if (ftype == double.class || ftype == Double.class) {
                Double value = cursor.getDouble(i);
                field.set(t, value);
            } else if (ftype == float.class || ftype == Float.class) {
                Float value = cursor.getFloat(i);
                field.set(t, value);
            } else if (ftype == long.class || ftype == Long.class) {
                Long value = cursor.getLong(i);
                field.set(t, value);
            } else if (ftype == int.class || ftype == Integer.class) {
                Integer value = cursor.getInt(i);
                field.set(t, value);
            } else if (ftype == byte.class || ftype == Byte.class) {
                // Byte columns are read as text and parsed. A value that is not a valid byte is
                // logged, and the field keeps its default.
                String value = cursor.getString(i);
                try {
                    field.set(t, Byte.parseByte(value));
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            } else if (ftype == short.class || ftype == Short.class) {
                Short value = cursor.getShort(i);
                field.set(t, value);
            } else if (ftype == boolean.class || ftype == Boolean.class) {
                // Booleans come back as integers: 0 gives false and any other value gives true.
                int value = cursor.getInt(i);
                field.set(t, value == 0 ? false : true);
            } else if (ftype == byte[].class) {
                byte[] value = cursor.getBlob(i);
                field.set(t, value);
            } else if (ftype == Date.class) {
                long value = cursor.getLong(i);
                Date date = new Date(value);
                field.set(t, date);
            } else {
                // Any other field type is expected to hold a serialized blob. If it cannot be
                // deserialized, the field is set to null.
                byte[] value = cursor.getBlob(i);
                Object obj = byte2Object(value); // 获取对象
                field.set(t, obj);
            }
        }
        return t;
    }

    /**
     * 将byte数组解析为对象类
     * @param data   byte数组
     */
    public static Object byte2Object(byte[] data) {
        // Deserializes with standard Java object streams and returns null on I/O or unknown-class
        // errors; both streams are closed in finally.
        ByteArrayInputStream bais = null;
        ObjectInputStream ois = null;
        try {
            bais = new ByteArrayInputStream(data);
            ois = new ObjectInputStream(bais);
            return ois.readObject();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } finally {
            try {
                if (ois != null)
                    ois.close();
                if (bais != null)
                    bais.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * 将对象解析为byte数组
     * @param obj    对象类
     */
    public static byte[] object2Byte(Object obj) {
        // Serializes with ObjectOutputStream and returns null if writing fails, for example when
        // the object graph holds a type that is not Serializable.
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        ObjectOutputStream oos = null;
        byte[] bs = null;
        try {
            oos = new ObjectOutputStream(baos);
            oos.writeObject(obj);
            oos.flush();
            bs = baos.toByteArray();
        } catch (IOException e) {
            e.printStackTrace();
        } 
        return bs;
    }

    /**
     * Binds args in list order to 1-based parameters. The statement is returned open and is not
     * executed here; the caller holds its own counted open of the database while using it.
     */
    public static SQLiteStatement createSqliteStatement(final String sql, final List<Object> bindArgs) {
        SQLiteStatement statement;
        try {
            statement = DataBaseManager.getInstance().getDataBase().compileStatement(sql.toString());
        } finally {
            DataBaseManager.getInstance().releaseDataBase();
        }
        // Order of the type checks matters: Double and Float bind as doubles before the general
        // Number branch. A Float of 1.5f therefore binds 1.5, an Integer of 3 binds the long 3,
        // and Boolean true binds 1 while false binds 0.
        for (int index = 0; index < bindArgs.size(); ++index) {
            final int varIndex = index + 1;
            Object value = bindArgs.get(index);
            if (value == null) {
                statement.bindNull(varIndex); // SQLiteStatement 从1开始
            } else if ((value instanceof Double) || (value instanceof Float)) {
                final double d = ((Number)value).doubleValue();
                statement.bindDouble(varIndex, d);
            } else if (value instanceof Number) {
                final long l = ((Number)value).longValue();
                statement.bindLong(varIndex, l);
            } else if (value instanceof Boolean) {
                final Boolean b = (Boolean)value;
                if (b) {
                    statement.bindLong(varIndex, 1);
                } else {
                    statement.bindLong(varIndex, 0);
                }
            } else if (value instanceof byte[]) {
                statement.bindBlob(varIndex, (byte[])value);
            } else if (value instanceof String) {
                statement.bindString(varIndex, value.toString());
            } else if (value instanceof Date) {
                // as getContantValues stores it, so buildObject can read it back
                statement.bindLong(varIndex, ((Date) value).getTime());
            } else {
                // Other types bind as serialized bytes, matching how getContantValues stores them
                // and how buildObject reads them back.
                byte[] data = object2Byte(value);
                statement.bindBlob(varIndex, data);
            }
        }
        return statement;
    }
}
