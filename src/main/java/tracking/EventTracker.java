/*
 * A singleton created eagerly. Its tracking calls only write to the log, and its registration
 * lookup reads a static field on App.
 */
package tracking;

import android.content.Context;
import android.util.Log;

import com.prisavan.App;

/**
 * Analytics: events are written to the log.
 */
public class EventTracker {

    private static final String TAG = "EventTracker";
    private static final EventTracker INSTANCE = new EventTracker();

    private EventTracker() {
    }

    public static EventTracker getInstance() {
        return INSTANCE;
    }

    /** Records that a video was opened. */
    public void trackVideo(Context context, String title, String courseId, String kpid) {
        // The context is unused; null values appear in the line as the text null.
        Log.i(TAG, "video title=" + title + " courseId=" + courseId + " kpid=" + kpid);
    }

    /** The push registration id MyReceiver stored, or "". */
    public String getRegistrationId(Context context) {
        // Never returns null, so callers can concatenate or compare the result directly.
        return App.registrationId != null ? App.registrationId : "";
    }
}
