/*
 * Wraps each scheduled task so a daemon timer thread ticks every second from one second after
 * scheduling, and the task runs only on ticks where running is true; running starts false.
 */
package com.prisavan.utils;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Runs a scheduled task once a second while running is set; the base of the play-time recorders.
 */
public class SecondTimer {

    private final Timer timer;
    /**
     * volatile because it is set from the caller's thread and read on the timer thread.
     */
    private volatile boolean running;

    protected SecondTimer(String name) {
        timer = new Timer(name, true);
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
        // After Timer.cancel the timer rejects further schedule calls, so a cancelled instance
        // cannot be started again.
        timer.cancel();
    }
}
