/*
 * Reads entity classes by reflection for the database layer. It picks the instance fields that can
 * be columns, finds fields by name or by the DBPrimaryKey mark, reads their values, maps Java
 * types to column types and builds new entities. Every field lookup goes through
 * getDeclaredFields, so the other methods never see static or synthetic fields.
 */
package net.zenvotro.winsqlitedb.utils;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import net.zenvotro.winbase.libadapter.windb.DBIgnoreKey;
import net.zenvotro.winbase.libadapter.windb.DBPrimaryKey;

/**
 * 反射操作实体类字段的静态类
 *
 */
public class UtilsReflect {

    /**
     * 获取实体类中对应表列的字段
     * Static and compiler-made fields are no columns, so they are left out.
     */
    public static Field[] getDeclaredFields(Class<?> clazz) {
        List<Field> list = new ArrayList<Field>();
        // Class.getDeclaredFields returns only fields declared on clazz itself, so superclass
        // fields are not included, in whatever order the runtime reports.
        for (Field field : clazz.getDeclaredFields()) {
            if (Modifier.isStatic(field.getModifiers()) || field.isSynthetic()) continue;
            list.add(field);
        }
        return list.toArray(new Field[list.size()]);
    }

    /**
     * 按字段名获取字段，没有时返回null
     */
    public static Field getDeclaredField(Class<?> clazz, String name) {
        // A linear search over the filtered fields; a static field with the name still yields
        // null.
        for (Field field : getDeclaredFields(clazz)) {
            if (field.getName().equals(name)) {
                return field;
            }
        }
        return null;
    }

    /**
     * 是否为忽略字段
     */
    public static boolean isIgnoreField(Field field) {
        return field.isAnnotationPresent(DBIgnoreKey.class);
    }

    /**
     * 是否为自增主键
     */
    public static boolean isAutoAddPrimaryKey(Field field) {
        // The presence check comes first because getAnnotation returns null on an unmarked field.
        return field.isAnnotationPresent(DBPrimaryKey.class)
                && field.getAnnotation(DBPrimaryKey.class).isAutoAdd();
    }

    /**
     * 获取主键字段，没有标注DBPrimaryKey时返回null
     */
    public static Field getPrimaryField(Object obj) {
        // The first marked field in array order wins; obj must not be null, since its class is
        // read here.
        for (Field field : getDeclaredFields(obj.getClass())) {
            if (field.isAnnotationPresent(DBPrimaryKey.class)) {
                return field;
            }
        }
        return null;
    }

    /**
     * 获取字段值
     */
    public static Object getFieldValue(Object obj, Field field) throws IllegalAccessException {
        // Opening access lets private fields be read; a primitive comes back boxed, an int 5 as
        // Integer 5.
        if (!field.isAccessible()) {
            field.setAccessible(true);
        }
        return field.get(obj);
    }

    /**
     * 字段类型对应的数据库列类型
     * The mapping follows UtilsObject: numbers and booleans are INTEGER or REAL, a Date is kept as
     * milliseconds, and any other object is serialized into a BLOB.
     */
    public static DataType getFieldDataType(Class<?> type) {
        // The checks use ==, so only these exact classes match; char, Character and any subclass
        // of Date fall through to BLOB.
        if (type == String.class) {
            return DataType.TEXT;
        } else if (type == int.class || type == Integer.class || type == long.class || type == Long.class
                || type == short.class || type == Short.class || type == byte.class || type == Byte.class
                || type == boolean.class || type == Boolean.class) {
            return DataType.INTEGER;
        } else if (type == float.class || type == Float.class || type == double.class || type == Double.class) {
            return DataType.REAL;
        } else if (type == Date.class) {
            return DataType.TIME;
        }
        return DataType.BLOB;
    }

    /**
     * 创建实体对象，实体类需有无参构造
     */
    public static <T> T newInstance(Class<T> clazz) throws InstantiationException, IllegalAccessException {
        return clazz.newInstance();
    }
}
