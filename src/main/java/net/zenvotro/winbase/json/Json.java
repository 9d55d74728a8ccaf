/*
 * Maps between org.json values and plain objects using reflection. Only non-static fields marked
 * with @JsonColumn take part, on the class and on all its superclasses, and each JSON key is the
 * field name. Reading goes from, fromObject, fromValue: each value is converted by the field's
 * declared type, with recursion into nested objects and lists, which are created through their
 * no-argument constructors. Writing goes to, toValue, toArray: it recurses the same way and skips
 * null fields.
 */
package net.zenvotro.winbase.json;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 按 @JsonColumn 标记的字段在 json 与对象之间转换，键名即字段名。
 * 支持 String、数值、布尔、List（元素为上述类型或对象）和嵌套对象。
 */
public class Json {

    /**
     * 用 json 填充对象中标记的字段
     */
    public static void from(String data, Object target) throws Exception {
        // Null data is an error here, unlike in the Class overload. Fields are set in getColumns
        // order, so a missing required key leaves the earlier fields already filled.
        if (data == null) {
            throw new JSONException("no json data");
        }
        fromObject(new JSONObject(data), target);
    }

    /**
     * 由 json 生成该类的对象；data 为空时返回 null
     */
    public static <T> T from(String data, Class<T> cls) throws Exception {
        // An empty string also returns null rather than failing in the JSONObject parser.
        if (data == null || data.length() == 0) {
            return null;
        }
        // cls needs a no-argument constructor, which may be private. A non-static inner class has
        // none, so it fails with an exception.
        T target = newInstance(cls);
        fromObject(new JSONObject(data), target);
        return target;
    }

    /**
     * 对象中标记的字段生成 json 文本
     */
    public static String to(Object obj) throws Exception {
        JSONObject json = new JSONObject();
        to(obj, json);
        return json.toString();
    }

    /**
     * 列表生成 json 数组
     */
    public static JSONArray to(List<?> list) throws Exception {
        return toArray(list);
    }

    /**
     * 把对象中标记的字段写入给出的 json；值为 null 的字段不写
     */
    public static void to(Object obj, JSONObject json) throws Exception {
        // obj must not be null. A field holding null produces no key, so reading the result back
        // fails for that field unless it is marked opt.
        for (Field field : getColumns(obj.getClass())) {
            Object value = field.get(obj);
            if (value != null) {
                json.put(field.getName(), toValue(value));
            }
        }
    }

    private static Object toValue(Object value) throws Exception {
        // These types pass through unchanged. A Collection becomes an array, and any other value,
        // a Map or an enum included, is written as a nested object of its own annotated fields,
        // giving {} when it has none.
        if (value instanceof String || value instanceof Number || value instanceof Boolean
                || value instanceof JSONObject || value instanceof JSONArray) {
            return value;
        }
        if (value instanceof Collection) {
            return toArray((Collection<?>) value);
        }
        JSONObject json = new JSONObject();
        to(value, json);
        return json;
    }

    private static JSONArray toArray(Collection<?> list) throws Exception {
        JSONArray array = new JSONArray();
        for (Object item : list) {
            // Null items become JSONObject.NULL so positions are kept: [a, null, b] stays three
            // long.
            array.put(item == null ? JSONObject.NULL : toValue(item));
        }
        return array;
    }

    private static void fromObject(JSONObject json, Object target) throws Exception {
        for (Field field : getColumns(target.getClass())) {
            String key = field.getName();
            // A JSON null counts as absent, so {"name":null} fails for a required field and leaves
            // an opt field as it was.
            if (!json.has(key) || json.isNull(key)) {
                if (!field.getAnnotation(JsonColumn.class).opt()) {
                    throw new JSONException("missing " + key + " for " + target.getClass().getSimpleName());
                }
                continue;
            }
            field.set(target, fromValue(json.get(key), field.getType(), field.getGenericType()));
        }
    }

    private static Object fromValue(Object value, Class<?> type, Type genericType) throws Exception {
        if (type == String.class) {
            // A String field takes any value as text, so 12 arrives as "12" and a nested object as
            // its JSON string.
            return value.toString();
        }
        if (type == int.class || type == Integer.class) {
            // Numbers are narrowed by Number's conversions, so 3.9 read into an int gives 3.
            // Numeric strings are trimmed and parsed (" 42 " gives 42), and a non-numeric string
            // throws NumberFormatException.
            return value instanceof Number ? ((Number) value).intValue() : Integer.valueOf(value.toString().trim());
        }
        if (type == long.class || type == Long.class) {
            return value instanceof Number ? ((Number) value).longValue() : Long.valueOf(value.toString().trim());
        }
        if (type == double.class || type == Double.class) {
            return value instanceof Number ? ((Number) value).doubleValue() : Double.valueOf(value.toString().trim());
        }
        if (type == float.class || type == Float.class) {
            return value instanceof Number ? ((Number) value).floatValue() : Float.valueOf(value.toString().trim());
        }
        if (type == boolean.class || type == Boolean.class) {
            // From a string, only "true" in any case gives true; "yes", "1" and the number 1 all
            // give false.
            return value instanceof Boolean ? value : Boolean.valueOf(value.toString().trim());
        }
        // These field types receive the raw org.json value.
        if (type == JSONObject.class || type == JSONArray.class || type == Object.class) {
            return value;
        }
        if (List.class.isAssignableFrom(type)) {
            if (!(value instanceof JSONArray)) {
                throw new JSONException("not an array: " + value);
            }
            // The element type comes from the field's generic argument: List<Foo> yields Foo
            // objects. A raw List, List<?> or List<List<Foo>> falls back to Object and keeps the
            // raw JSON values.
            Class<?> itemType = Object.class;
            if (genericType instanceof ParameterizedType) {
                Type arg = ((ParameterizedType) genericType).getActualTypeArguments()[0];
                if (arg instanceof Class) {
                    itemType = (Class<?>) arg;
                }
            }
            JSONArray array = (JSONArray) value;
            // An ArrayList is always built, so the field's declared type must accept one.
            List<Object> list = new ArrayList<Object>(array.length());
            for (int i = 0; i < array.length(); i++) {
                list.add(array.isNull(i) ? null : fromValue(array.get(i), itemType, itemType));
            }
            return list;
        }
        if (!(value instanceof JSONObject)) {
            throw new JSONException("not an object: " + value);
        }
        // Any other type is treated as a nested object, and its value must be a JSONObject.
        Object obj = newInstance(type);
        fromObject((JSONObject) value, obj);
        return obj;
    }

    private static List<Field> getColumns(Class<?> cls) {
        List<Field> fields = new ArrayList<Field>();
        // The walk goes up to Object but stops before it, so subclass fields come first and
        // inherited annotated fields are included.
        for (Class<?> c = cls; c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                if (field.isAnnotationPresent(JsonColumn.class) && !Modifier.isStatic(field.getModifiers())) {
                    // This lets private fields be read and written.
                    field.setAccessible(true);
                    fields.add(field);
                }
            }
        }
        return fields;
    }

    private static <T> T newInstance(Class<T> cls) throws Exception {
        // With no arguments, getDeclaredConstructor finds the no-argument constructor of any
        // visibility, and setAccessible lets a private one be called.
        Constructor<T> constructor = cls.getDeclaredConstructor();
        constructor.setAccessible(true);
        return constructor.newInstance();
    }
}
