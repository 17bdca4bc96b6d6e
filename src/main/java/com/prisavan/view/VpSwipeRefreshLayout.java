/*
 * Keeps pull-to-refresh from taking sideways swipes. onInterceptTouchEvent records where each
 * gesture starts. Once a move goes more than the touch slop sideways, and further across than
 * down, the rest of that gesture is left uncaught so a child pager receives it. The flag set at
 * that point is cleared by the next down, up or cancel. All other events fall through to
 * SwipeRefreshLayout's own interception.
 */
package com.prisavan.view;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

/**
 * SwipeRefreshLayout that leaves mostly horizontal drags to the ViewPagers inside it.
 */
public class VpSwipeRefreshLayout extends SwipeRefreshLayout {

    private final int touchSlop;
    private float startX;
    private float startY;
    private boolean pagerDragging;

    public VpSwipeRefreshLayout(Context context) {
        this(context, null);
    }

    public VpSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Scaled touch slop in pixels for this display; smaller movements are still taps, not
        // drags.
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                startX = ev.getX();
                startY = ev.getY();
                pagerDragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // Once the pager owns the gesture, later moves skip the distance check, so a drag
                // that turns vertical partway cannot start a refresh.
                if (pagerDragging) {
                    return false;
                }
                // Example with a slop of 16 px: a move of 20 px across and 10 down hands the
                // gesture to the pager; 20 across and 30 down does not, and the parent decides.
                float distanceX = Math.abs(ev.getX() - startX);
                float distanceY = Math.abs(ev.getY() - startY);
                // A drag that passes the slop sideways first belongs to the pager until it ends.
                if (distanceX > touchSlop && distanceX > distanceY) {
                    pagerDragging = true;
                    return false;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                pagerDragging = false;
                break;
        }
        // Down, up and cancel always reach the parent's interception as well, so its own gesture
        // tracking stays in step.
        return super.onInterceptTouchEvent(ev);
    }
}
