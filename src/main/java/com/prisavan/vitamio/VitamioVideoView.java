/*
 * Holds one MediaPlayer for the current video, plus the listeners the player screens attach. The
 * host sets a source with setVideoSource or setVideoPath1 and then calls startPlay. startPlay
 * builds a new player for a new address or resumes the player already on it, and pausePlay and
 * resumePlay act on that same player. Hiding the window pauses a playing video and marks it for
 * resumePlay, and detaching releases the player. A linked VitamioMediaController toggles playback
 * through isPlaying, pausePlay and startPlay, and getTag reports the address to download.
 */
package com.prisavan.vitamio;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.prisavan.App;

import io.vov.vitamio.MediaPlayer;

/**
 * Video area of the player screens, driving one MediaPlayer. A video is given by its code; it is
 * played from App.baseUrl + "/files/" + code + ".mp4", which is also its download address.
 * startPlay prepares a new source (onPrepared is posted to the listener) and starts it, or
 * resumes the source already prepared.
 */
public class VitamioVideoView extends FrameLayout {

    /**
     * Null until the first startPlay with an address, and again after detaching; every use checks
     * for null first.
     */
    private MediaPlayer mediaPlayer;
    private FrameLayout parentLayout;
    private VitamioMediaController mediaController;
    private NetWorkChangeListener netWorkChangeListener;
    private ScaleChangeListener scaleChangeListener;
    private ShareListener shareListener;
    private DownloadListener downloadListener;
    private MediaPlayer.OnCompletionListener onCompletionListener;
    private MediaPlayer.OnPreparedListener onPreparedListener;
    private boolean living;
    private String kpid;
    private String courseId;
    private String videocode;
    /**
     * Built by pathOf; null for an empty code, which makes startPlay do nothing.
     */
    private String videoPath;
    private String title;
    /**
     * True while playback is paused because the window was hidden; resumePlay starts it again.
     */
    private boolean pausedByHost;
    /**
     * The download control in the top corner; shown once a ShareListener is set, a tap hands on to it.
     */
    private TextView downloadText;

    public VitamioVideoView(Context context) {
        this(context, null);
    }

    public VitamioVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
        // 8 dp in pixels, rounded to the nearest pixel.
        int padding = (int) (8 * getResources().getDisplayMetrics().density + 0.5f);
        downloadText = new TextView(context);
        downloadText.setText("下载");
        downloadText.setTextColor(Color.WHITE);
        downloadText.setPadding(padding, padding, padding, padding);
        downloadText.setVisibility(View.GONE);
        downloadText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reachable only while a ShareListener is set, since setShareListener hides this
                // control when given null.
                shareListener.onShareClick(false);
            }
        });
        addView(downloadText, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.TOP | Gravity.START));
    }

    public void setParentLayout(FrameLayout parentLayout) {
        this.parentLayout = parentLayout;
    }

    /**
     * The controller drawn over this view; its double tap plays or pauses this view.
     */
    public void setMediaController(VitamioMediaController mediaController) {
        this.mediaController = mediaController;
        // Linked both ways, so the controller's double tap can reach back into this view.
        mediaController.setVideoView(this);
    }

    public void setNetWorkChangeListener(NetWorkChangeListener listener) {
        this.netWorkChangeListener = listener;
    }

    public void setOnScaleChangeListener(ScaleChangeListener listener) {
        this.scaleChangeListener = listener;
    }

    public void setShareListener(ShareListener listener) {
        this.shareListener = listener;
        downloadText.setVisibility(listener != null ? View.VISIBLE : View.GONE);
    }

    public void setDownLoadListener(DownloadListener listener) {
        this.downloadListener = listener;
    }

    public void setOnCompletionListener(MediaPlayer.OnCompletionListener listener) {
        this.onCompletionListener = listener;
    }

    public void setOnPreparedListener(MediaPlayer.OnPreparedListener listener) {
        this.onPreparedListener = listener;
    }

    public void setLiving(boolean living) {
        this.living = living;
    }

    /**
     * The lesson and course the played video belongs to.
     */
    public void setVideoIds(String kpid, String courseId) {
        this.kpid = kpid;
        this.courseId = courseId;
    }

    public void setVideocode(String videocode) {
        this.videocode = videocode;
    }

    /**
     * Sets the address to play from a video code.
     */
    public void setVideoPath1(String videocode) {
        // Only the address changes; the stored code and title stay as they were.
        this.videoPath = pathOf(videocode);
    }

    /**
     * Sets the code, its address and the title; playback starts with the next startPlay.
     */
    public void setVideoSource(String videocode, String title) {
        this.videocode = videocode;
        this.videoPath = pathOf(videocode);
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    /**
     * Plays the current address. A new address replaces the player's source and reports
     * onPrepared after starting; the address already prepared just resumes. Without an address
     * nothing happens.
     */
    public void startPlay() {
        // Cleared first, so an explicit start cancels a pending resumePlay even when there is no
        // address.
        pausedByHost = false;
        if (TextUtils.isEmpty(videoPath)) {
            return;
        }
        // Compared with the player's own data source, so a second startPlay for the same code only
        // calls start and posts no new onPrepared.
        if (mediaPlayer != null && videoPath.equals(mediaPlayer.getDataSource())) {
            mediaPlayer.start();
            return;
        }
        if (mediaPlayer != null) {
            // The old player is released before it is replaced, so at most one is held at a time.
            mediaPlayer.release();
        }
        final MediaPlayer player = new MediaPlayer();
        // Assigned before the callback is posted, so the identity check in that callback sees this
        // player as the current one.
        mediaPlayer = player;
        player.setDataSource(videoPath);
        player.start();
        // Posted to the view's queue, so onPrepared runs after startPlay has returned, never
        // during it.
        post(new Runnable() {
            @Override
            public void run() {
                // A source replaced in between does not report.
                if (player == mediaPlayer && onPreparedListener != null) {
                    onPreparedListener.onPrepared(player);
                }
            }
        });
    }

    public void pausePlay() {
        // A player that is not playing is left alone, so pausing twice, or before any start, does
        // nothing.
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
        }
    }

    /**
     * Starts again the playback that was paused when the window was hidden; the caller passes 1
     * when its screen resumes. Playback paused by pausePlay stays paused.
     */
    public void resumePlay(int from) {
        // pausedByHost is cleared before starting, so a second call does nothing until the window
        // is hidden again.
        if (pausedByHost && mediaPlayer != null) {
            pausedByHost = false;
            mediaPlayer.start();
        }
    }

    boolean isPlaying() {
        // Package-private; the controller uses it to choose between pausing and playing.
        return mediaPlayer != null && mediaPlayer.isPlaying();
    }

    /**
     * Position of the current video in ms; 0 before any video plays.
     */
    public long getCurrentPosition() {
        // Read once: the host's timer thread calls this while the main thread may release.
        MediaPlayer player = mediaPlayer;
        return player != null ? player.getCurrentPosition() : 0;
    }

    /**
     * The download address of the current video: the first address the DownloadListener gives,
     * otherwise the address played.
     */
    @Override
    public VideoTag getTag() {
        // Only the first entry is examined: a listener giving an empty first address falls back to
        // the played address, even if later entries are filled.
        if (downloadListener != null) {
            String[] urls = downloadListener.getPlayUrls();
            if (urls != null && urls.length > 0 && !TextUtils.isEmpty(urls[0])) {
                return new VideoTag(urls[0]);
            }
        }
        // Carries null when no video code was set.
        return new VideoTag(videoPath);
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        // Only a video that is actually playing gets marked, so returning to the window does not
        // start one that was paused before.
        if (visibility != View.VISIBLE && isPlaying()) {
            mediaPlayer.pause();
            pausedByHost = true;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (mediaPlayer != null) {
            mediaPlayer.release();
            // Nulled so a later startPlay builds a new player and getCurrentPosition returns 0
            // meanwhile.
            mediaPlayer = null;
        }
    }

    private static String pathOf(String videocode) {
        // Null and empty codes give no address at all.
        if (TextUtils.isEmpty(videocode)) {
            return null;
        }
        return App.baseUrl + "/files/" + videocode + ".mp4";
    }

    /**
     * What getTag returns: the current video's download address.
     */
    public static class VideoTag {
        private final String downloadUrl;

        public VideoTag(String downloadUrl) {
            this.downloadUrl = downloadUrl;
        }

        public String getDownloadUrl() {
            return downloadUrl;
        }
    }

    public interface ScaleChangeListener {
        void onScaleChanged(boolean confirmed, boolean pendingFlag);
    }

    public interface NetWorkChangeListener {
        void onNetworkChanged(boolean isConnected);
    }

    public interface ShareListener {
        void onShareClick(boolean isContentList);
    }

    public interface DownloadListener {
        String[] getPlayUrls();
    }
}
