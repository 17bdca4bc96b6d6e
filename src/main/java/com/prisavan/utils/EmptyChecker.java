/*
 * Tests emptiness by type, checking text, then collections, then maps.
 */
package com.prisavan.utils;

import java.util.Collection;
import java.util.Map;

/**
 * True for null and for an empty text, collection or map.
 */
public class EmptyChecker {

    public static boolean isEmpty(Object obj) {
        if (obj == null) {
            return true;
        }
        if (obj instanceof CharSequence) {
            return ((CharSequence) obj).length() == 0;
        }
        if (obj instanceof Collection) {
            return ((Collection<?>) obj).isEmpty();
        }
        if (obj instanceof Map) {
            return ((Map<?, ?>) obj).isEmpty();
        }
        // Any other object, an empty array included, counts as not empty.
        return false;
    }
}
