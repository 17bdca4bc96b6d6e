/*
 * Receives a FileDownloader's outcome: progress percentages, then either the finished file or an
 * error message.
 */
package download;

import java.io.File;

/**
 * Callbacks of FileDownloader, all on the main thread.
 */
public interface DownloadListener {
    void onSuccess(File file);

    void onFailure(String error);

    void onProgress(int percent);
}
