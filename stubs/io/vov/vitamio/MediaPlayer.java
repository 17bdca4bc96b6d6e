// Stand-in for the Vitamio native media player: the native decoder is not served. A plain holder
// of the play state the video views drive: data source, playing flag and position. The position
// runs on the uptime clock while playing; nothing is decoded or shown.
package io.vov.vitamio;

import android.content.Context;
import android.os.SystemClock;

public class MediaPlayer {

    public interface OnPreparedListener {
        void onPrepared(MediaPlayer mp);
    }

    public interface OnCompletionListener {
        void onCompletion(MediaPlayer mp);
    }

    private String dataSource;
    private boolean playing;
    /** Position in ms when playback last started, paused or seeked. */
    private long basePosition;
    /** Uptime in ms when playback last started (or seeked while playing). */
    private long startedAt;

    public MediaPlayer() {
    }

    public MediaPlayer(Context context) {
    }

    public void setDataSource(String path) {
        dataSource = path;
        playing = false;
        basePosition = 0;
    }

    public String getDataSource() {
        return dataSource;
    }

    /**
     * Unlike Vitamio, which must be prepared before start, this stub plays at once. No prepared or
     * completion callback is ever fired, and the position grows without end.
     */
    public void start() {
        if (!playing) {
            playing = true;
            startedAt = SystemClock.uptimeMillis();
        }
    }

    public void pause() {
        if (playing) {
            basePosition = getCurrentPosition();
            playing = false;
        }
    }

    public boolean isPlaying() {
        return playing;
    }

    /** Current position in ms. */
    public long getCurrentPosition() {
        if (playing) {
            return basePosition + (SystemClock.uptimeMillis() - startedAt);
        }
        return basePosition;
    }

    public void seekTo(long msec) {
        basePosition = msec;
        startedAt = SystemClock.uptimeMillis();
    }

    public void release() {
        dataSource = null;
        playing = false;
        basePosition = 0;
    }
}
