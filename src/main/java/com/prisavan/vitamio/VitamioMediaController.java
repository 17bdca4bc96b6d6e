/*
 * Draws two overlays on top of the video view and turns two quick taps into play or pause. Both
 * labels start hidden: the host shows the question label through the public field and the
 * mobile-data tip through showFlowTip, and it gives the tip its click handler.
 * VitamioVideoView.setMediaController links the two views. After that, a double tap calls back
 * into the video view and reports the resulting playing state to the DoubleClickListener. Touch
 * handling only looks at down events and never consumes them.
 */
package com.prisavan.vitamio;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * Layer over the video view: a question label, the mobile-data tip that waits for a tap before
 * playing, and a double tap that plays or pauses the video.
 */
public class VitamioMediaController extends FrameLayout {

    /**
     * The question label in the top corner; hidden until the host shows it.
     */
    public TextView questionText;
    /**
     * Centred tip over a translucent background; while it is visible, double taps are ignored.
     */
    private TextView flowText;
    private VitamioVideoView videoView;
    private DoubleClickListener doubleClickListener;
    /**
     * Event time of the down that may start a double tap; 0 means none is pending.
     */
    private long lastDownTime;
    /**
     * Where that down landed; the next down is compared with it against the double-tap slop.
     */
    private float lastDownX;
    private float lastDownY;

    public VitamioMediaController(Context context) {
        this(context, null);
    }

    public VitamioMediaController(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Eight density-independent pixels in pixels, shared by the padding of both labels.
        int padding = dp(8);

        questionText = new TextView(context);
        questionText.setText("提问");
        questionText.setTextColor(Color.WHITE);
        questionText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        questionText.setPadding(padding, padding, padding, padding);
        questionText.setVisibility(View.GONE);
        addView(questionText, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.TOP | Gravity.END));

        flowText = new TextView(context);
        flowText.setText("当前为非WiFi网络，播放将消耗流量，点击继续播放");
        flowText.setTextColor(Color.WHITE);
        flowText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        flowText.setGravity(Gravity.CENTER);
        // Black with alpha 0x99, so the video stays visible through the tip.
        flowText.setBackgroundColor(0x99000000);
        // Twice as much padding sideways as vertically, for the longer line of text.
        flowText.setPadding(padding * 2, padding, padding * 2, padding);
        flowText.setVisibility(View.GONE);
        addView(flowText, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.CENTER));
    }

    /**
     * Set by VitamioVideoView.setMediaController.
     */
    void setVideoView(VitamioVideoView videoView) {
        this.videoView = videoView;
    }

    public void setonDoubleOnclick(DoubleClickListener listener) {
        this.doubleClickListener = listener;
    }

    public void showFlowTip() {
        flowText.setVisibility(View.VISIBLE);
    }

    public void hideFlowTip() {
        flowText.setVisibility(View.GONE);
    }

    public void setFlowTextOnClickListener(View.OnClickListener listener) {
        // The tip has no click behaviour of its own; hiding it and starting playback are left to
        // this listener.
        flowText.setOnClickListener(listener);
    }

    /**
     * Watches only the down events, so taps still reach the views below: a second down soon and
     * near after the first is a double tap.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            // Event time rather than wall clock, so both downs are measured on the same clock.
            long now = event.getEventTime();
            int slop = ViewConfiguration.get(getContext()).getScaledDoubleTapSlop();
            // Example with a 300 ms timeout and a 100 px slop: downs 200 ms and 30 px apart make a
            // double tap, while downs 400 ms apart make the second down the new first one.
            if (lastDownTime > 0 && now - lastDownTime <= ViewConfiguration.getDoubleTapTimeout()
                    && Math.abs(event.getX() - lastDownX) < slop
                    && Math.abs(event.getY() - lastDownY) < slop) {
                // Reset so a third quick tap starts a new pair instead of toggling again.
                lastDownTime = 0;
                onDoubleTap();
            } else {
                lastDownTime = now;
                lastDownX = event.getX();
                lastDownY = event.getY();
            }
        }
        // Returning false on a down also means the rest of that gesture is not delivered here,
        // which is why only downs are tracked.
        return false;
    }

    /**
     * Pauses a playing video or plays a paused one, then tells the listener whether the video
     * now plays (true: hide the cover). Ignored while the tip waits for its tap.
     */
    private void onDoubleTap() {
        // With no linked video view, or while the tip still waits, the tap is dropped, so a double
        // tap cannot start playback on mobile data.
        if (videoView == null || flowText.getVisibility() == View.VISIBLE) {
            return;
        }
        if (videoView.isPlaying()) {
            videoView.pausePlay();
        } else {
            videoView.startPlay();
        }
        if (doubleClickListener != null) {
            // Read after the toggle, so the listener gets the resulting state, not the state
            // before.
            doubleClickListener.hideCover(videoView.isPlaying());
        }
    }

    private int dp(int value) {
        // Adding 0.5 before the cast rounds to the nearest pixel: 3 dp at density 1.5 is 4.5 and
        // becomes 5 rather than 4.
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }

    public interface DoubleClickListener {
        /**
         * Receives true when the double tap left the video playing, false when it left it paused.
         */
        void hideCover(boolean flag);
    }
}
