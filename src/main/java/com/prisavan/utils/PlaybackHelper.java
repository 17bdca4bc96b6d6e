/*
 * Both methods only write a log line under the PlaybackHelper tag; the class holds no state and
 * starts or frees nothing.
 */
package com.prisavan.utils;

/**
 * Holder for a playback session of the free video screen; that screen keeps the field but never
 * creates one, so there is nothing to resume or release.
 */
public class PlaybackHelper {

    private static final String TAG = "PlaybackHelper";

    public void resume() {
        AppLogger.info(TAG, "resume");
    }

    public void release() {
        AppLogger.info(TAG, "release");
    }
}
