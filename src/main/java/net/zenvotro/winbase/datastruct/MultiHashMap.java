/*
 * HashMap from each key to a list of values; it adds no methods, so callers create and fill each
 * list themselves.
 */
package net.zenvotro.winbase.datastruct;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 一个键对应多个值的 HashMap，get 返回该键的值列表
 */
public class MultiHashMap<K, V> extends HashMap<K, ArrayList<V>> {

    private static final long serialVersionUID = 1L;

    public MultiHashMap(int initialCapacity) {
        super(initialCapacity);
    }
}
