package com.prisavan.utils;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Keeps playback breakpoints: the scheduled task runs once a second while running is set, and
 * record stores where a video got to in the "play_record" preferences.
 */
public class PlayRecordHelper {

    private final SharedPreferences preferences;
    private final Timer timer = new Timer("play-record", true);
    private volatile boolean running;

    public PlayRecordHelper(Context context) {
        preferences = context.getApplicationContext().getSharedPreferences("play_record", Context.MODE_PRIVATE);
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

    /** Stores the played seconds of video recordId with its module, title and course. */
    public void record(String recordId, String seconds, String model, String title, String courseId) {
        preferences.edit()
                .putString(recordId, seconds)
                .putString(recordId + "_model", model)
                .putString(recordId + "_title", title)
                .putString(recordId + "_courseId", courseId)
                .apply();
    }
}
