/*
 * Saves a video's played position with its module, title and course in the private "play_record"
 * preferences, on a one-second timer inherited from SecondTimer.
 */
package com.prisavan.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Keeps playback breakpoints: record stores where a video got to in the "play_record" preferences.
 */
public class PlayRecordHelper extends SecondTimer {

    private final SharedPreferences preferences;

    public PlayRecordHelper(Context context) {
        super("play-record");
        preferences = context.getApplicationContext().getSharedPreferences("play_record", Context.MODE_PRIVATE);
    }

    /** Stores the played seconds of video recordId with its module, title and course. */
    public void record(String recordId, String seconds, String model, String title, String courseId) {
        // recordId alone keys the seconds and suffixed keys hold the rest, so a repeat call for
        // the same id overwrites all four.
        preferences.edit()
                .putString(recordId, seconds)
                .putString(recordId + "_model", model)
                .putString(recordId + "_title", title)
                .putString(recordId + "_courseId", courseId)
                .apply();
    }
}
