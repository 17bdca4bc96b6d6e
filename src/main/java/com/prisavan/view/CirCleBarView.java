/*
 * Draws a grey track circle and, over it, a round-capped arc for the progress value, both with the
 * same stroke and sized to the largest square that fits inside the padding; setProgress stores the
 * value and redraws.
 */
package com.prisavan.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;

import com.prisavan.R;

/**
 * Ring showing a progress of 0-100 as an arc that starts at the top and runs clockwise.
 */
public class CirCleBarView extends View {

    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF arcBounds = new RectF();
    private int progress;

    public CirCleBarView(Context context) {
        this(context, null);
    }

    public CirCleBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 4 dp converted to pixels by screen density; the track and arc share this width so the
        // arc lies exactly on the track.
        float strokeWidth = 4 * getResources().getDisplayMetrics().density;
        trackPaint.setStyle(Paint.Style.STROKE);
        trackPaint.setStrokeWidth(strokeWidth);
        trackPaint.setColor(ContextCompat.getColor(context, R.color.ge2e2e2));
        arcPaint.setStyle(Paint.Style.STROKE);
        arcPaint.setStrokeWidth(strokeWidth);
        arcPaint.setStrokeCap(Paint.Cap.ROUND);
        arcPaint.setColor(ContextCompat.getColor(context, R.color.theme_bar_title));
    }

    /**
     * Percent of the ring to fill; 100 or more draws the whole ring.
     */
    public void setProgress(int progress) {
        this.progress = progress;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Insetting the bounds by half the stroke keeps the stroke inside the square instead of
        // clipping at its edges.
        float half = trackPaint.getStrokeWidth() / 2;
        float size = Math.min(getWidth() - getPaddingLeft() - getPaddingRight(),
                getHeight() - getPaddingTop() - getPaddingBottom());
        // Centres the square in the content area; e.g. a 200×100 view without padding gives size
        // 100, left 50, top 0.
        float left = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight() - size) / 2;
        float top = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom() - size) / 2;
        arcBounds.set(left + half, top + half, left + size - half, top + size - half);
        canvas.drawArc(arcBounds, 0, 360, false, trackPaint);
        if (progress > 0) {
            // -90 degrees is the top; e.g. progress 25 sweeps 90 degrees to the right side, and
            // zero or negative progress draws only the track.
            canvas.drawArc(arcBounds, -90, 360f * progress / 100, false, arcPaint);
        }
    }
}
