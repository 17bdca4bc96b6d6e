package com.prisavan.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Counts study time: the scheduled task runs once a second while running is set, and each
 * record call adds one second to the lesson's total in the default preferences.
 */
public class StudyTimeRecorder {

    private final SharedPreferences preferences;
    private final Timer timer = new Timer("study-time", true);
    private volatile boolean running;

    public StudyTimeRecorder(Context context) {
        preferences = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());
    }

    public void schedule(final TimerTask task) {
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                if (running) {
                    task.run();
                }
            }
        }, 1000, 1000);
    }

    public boolean isRunning() {
        return running;
    }

    public void setRunning(boolean running) {
        this.running = running;
    }

    public void cancel() {
        running = false;
        timer.cancel();
    }

    /** Adds one second to the study time of the lesson recordId in module model. */
    public synchronized void record(String recordId, String model) {
        String key = "study_time_" + recordId + "_" + model;
        preferences.edit().putLong(key, preferences.getLong(key, 0) + 1).apply();
    }
}
