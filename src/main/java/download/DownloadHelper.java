/*
 * Starts one lesson download. It builds the target file under the app's private files and
 * registers a DownloadTask with the OfflineLessonManager singleton straight away. It then hands
 * the URL to a FileDownloader, whose main-thread callbacks keep that task's progress and done flag
 * current.
 */
package download;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.prisavan.offline.DownloadTask;
import com.prisavan.offline.OfflineLessonManager;

import java.io.File;

/**
 * Starts an offline download of a lesson video into the app's files and records it as a task.
 */
public class DownloadHelper {

    private static final String TAG = "DownloadHelper";

    /**
     * Saves the video as files/download/&lt;name&gt;.mp4. The task stays in OfflineLessonManager with
     * its progress; a failed task is removed again and the error shown.
     */
    public static void download(final Context context, boolean isContentList, String url, String name,
                                String kpid, String model, String typeName, boolean flag) {
        // Example: name lesson1 gives <files dir>/download/lesson1.mp4; the same name points to
        // the same file again.
        File target = new File(new File(context.getFilesDir(), "download"), name + ".mp4");
        final DownloadTask task = new DownloadTask(url, name, kpid, model, typeName, target);
        // Registered before the transfer starts, so the task is listed even before any byte
        // arrives.
        OfflineLessonManager.getInstance().addTask(task);
        new FileDownloader(url, target, new DownloadListener() {
            @Override
            public void onSuccess(File file) {
                task.setProgress(100);
                task.setDone(true);
                Log.i(TAG, "downloaded " + file.getAbsolutePath());
            }

            @Override
            public void onFailure(String error) {
                OfflineLessonManager.getInstance().getTaskList().remove(task);
                Log.w(TAG, error);
                // Safe to show a toast here because FileDownloader posts every callback on the
                // main thread; the context must still be usable when the failure arrives.
                Toast.makeText(context, error, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onProgress(int percent) {
                task.setProgress(percent);
            }
        }).start();
    }
}
