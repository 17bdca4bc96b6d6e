/*
 * Thin wrappers over android.util.Log, so output follows the platform's filtering by tag and
 * level. Messages are passed as given, with no formatting.
 */
package com.prisavan.utils;

import android.util.Log;

/**
 * Log output; log and info are the same level.
 */
public class AppLogger {

    public static void log(String tag, String msg) {
        info(tag, msg);
    }

    public static void info(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void warn(String tag, String msg) {
        Log.w(tag, msg);
    }

    public static void error(String tag, String msg) {
        Log.e(tag, msg);
    }
}
