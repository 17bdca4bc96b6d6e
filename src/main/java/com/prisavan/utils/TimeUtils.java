/*
 * Breaks a millisecond duration into hour, minute and second entries of a new map.
 */
package com.prisavan.utils;

import java.util.HashMap;
import java.util.Map;

/**
 * Time conversions.
 */
public class TimeUtils {

    /** Splits a duration into whole hours, minutes (0-59) and seconds (0-59). */
    public static Map<String, Long> toTimeMap(long millis) {
        Map<String, Long> map = new HashMap<>();
        // E.g. 3,725,000 ms gives hour 1, minute 2, second 5; leftover milliseconds are dropped
        // and hours are not capped.
        map.put("hour", millis / 3600000);
        map.put("minute", millis % 3600000 / 60000);
        map.put("second", millis % 60000 / 1000);
        return map;
    }
}
