package net.zenvotro.component.naviengine;

import android.util.SparseArray;

import java.lang.reflect.Field;
import java.util.HashMap;

import net.zenvotro.component.xmlparser.FcFvXMLManager;

/**
 * A fc/fv mapping for tests, put into FcFvXMLManager the way a parsed configuration_fcfv document
 * is kept (fc -> activity class, fc+fv -> fragment class); the parts that ship the mapping XML
 * map classes that are not in this part's build.
 */
final class TestMapping {

    private static final int KEY = 0x7f06ffff;

    private TestMapping() {
    }

    @SuppressWarnings("unchecked")
    private static SparseArray<HashMap<String, String>> maps() throws Exception {
        Field field = FcFvXMLManager.class.getDeclaredField("mResArray");
        field.setAccessible(true);
        return (SparseArray<HashMap<String, String>>) field.get(FcFvXMLManager.getInstance());
    }

    static void put(String fc, Class<?> activity, String fv, Class<?> fragment) throws Exception {
        HashMap<String, String> map = maps().get(KEY);
        if (map == null) {
            map = new HashMap<String, String>();
            maps().put(KEY, map);
        }
        map.put(fc, activity.getName());
        map.put(fc + fv, fragment.getName());
    }

    static void clear() throws Exception {
        maps().remove(KEY);
    }
}
