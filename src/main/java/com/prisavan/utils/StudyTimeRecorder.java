/*
 * Adds study seconds per lesson and module to the default shared preferences, one second per
 * record call, with the inherited one-second timer available to drive those calls.
 */
package com.prisavan.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * Counts study time: each record call adds one second to the lesson's total in the default
 * preferences.
 */
public class StudyTimeRecorder extends SecondTimer {

    private final SharedPreferences preferences;

    public StudyTimeRecorder(Context context) {
        super("study-time");
        preferences = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());
    }

    /** Adds one second to the study time of the lesson recordId in module model. */
    public synchronized void record(String recordId, String model) {
        // synchronized so two threads can't both read the old total and lose a second; e.g.
        // recordId "7" in model "v" counts under "study_time_7_v".
        String key = "study_time_" + recordId + "_" + model;
        preferences.edit().putLong(key, preferences.getLong(key, 0) + 1).apply();
    }
}
