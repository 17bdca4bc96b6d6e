/*
 * Copies one URL into a file. start spawns a named thread that runs download, which opens the
 * connection, rejects answers outside 2xx and streams the body in 8 KB chunks. Every result is
 * posted through a Handler on the main looper. Progress is reported only when the server gave a
 * length, and only when the whole percent changes.
 */
package download;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads one URL into a file on a background thread and reports to the listener on the main
 * thread. A failed download leaves no partial file behind.
 */
public class FileDownloader {

    private final String url;
    private final File target;
    private final DownloadListener listener;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public FileDownloader(String url, File target, DownloadListener listener) {
        this.url = url;
        this.target = target;
        this.listener = listener;
    }

    public void start() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                download();
            }
        }, "FileDownloader").start();
    }

    private void download() {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            // Fifteen seconds to connect and thirty between reads; either timeout surfaces as an
            // IOException and ends in onFailure.
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(30000);
            int code = connection.getResponseCode();
            // Checked before the file is opened, so a rejected request never creates or truncates
            // the target.
            if (code < 200 || code >= 300) {
                postFailure("下载失败: HTTP " + code);
                return;
            }
            File parent = target.getParentFile();
            // Creates the download folder on first use.
            if (parent != null) {
                parent.mkdirs();
            }
            // getContentLength gives -1 when the server sends no length; that disables progress
            // but not the copy.
            long total = connection.getContentLength();
            long done = 0;
            // Starts at -1 so the first computed percent, even 0, is always posted.
            int lastPercent = -1;
            InputStream in = connection.getInputStream();
            OutputStream out = new FileOutputStream(target);
            try {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                    done += n;
                    if (total > 0) {
                        // Multiplied before dividing, in long arithmetic: 8192 of 1000000 bytes
                        // gives 819200 / 1000000 = 0 percent, and 100 is reached only with the
                        // last byte.
                        int percent = (int) (done * 100 / total);
                        if (percent != lastPercent) {
                            lastPercent = percent;
                            postProgress(percent);
                        }
                    }
                }
            } finally {
                // Closed before onSuccess is posted, so the listener sees a complete file.
                out.close();
                in.close();
            }
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    listener.onSuccess(target);
                }
            });
        } catch (IOException e) {
            // Deletes whatever part was written; a failure before the file was opened finds
            // nothing to delete.
            target.delete();
            postFailure("下载失败: " + e.getMessage());
        } finally {
            if (connection != null) {
                // Runs on every path, including the early return for an HTTP error.
                connection.disconnect();
            }
        }
    }

    private void postProgress(final int percent) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onProgress(percent);
            }
        });
    }

    private void postFailure(final String error) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onFailure(error);
            }
        });
    }
}
