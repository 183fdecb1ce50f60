/*
 * Null-tolerant emptiness check: null counts as empty, the same as a collection with no elements.
 */
package com.altaren.engine.utils;

import java.util.Collection;

/**
 * 集合工具类
 */
public class CollectionUtil {

    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }
}
