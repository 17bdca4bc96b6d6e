/*
 * Shows one notice title on a single ellipsized line and, while attached with more than one
 * notice, swaps to the next every three seconds through a self-reposting runnable on a main-thread
 * handler. setList and startScroll both cancel any pending swap first, so at most one is ever
 * queued.
 */
package com.prisavan.view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

import com.prisavan.bean.ScrollInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * One-line notice bar: shows the notices' titles one after another, each for a few seconds.
 */
public class ScrrollTextView extends TextView {

    private static final long SHOW_TIME = 3000;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private List<ScrollInfo> list = new ArrayList<>();
    private int index;

    private final Runnable nextTask = new Runnable() {
        @Override
        public void run() {
            // Wraps past the end, e.g. with three notices 0, 1, 2, 0; this task is only posted
            // when the list has more than one entry.
            index = (index + 1) % list.size();
            showCurrent();
            handler.postDelayed(this, SHOW_TIME);
        }
    };

    public ScrrollTextView(Context context) {
        this(context, null);
    }

    public ScrrollTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSingleLine(true);
        setEllipsize(TextUtils.TruncateAt.END);
    }

    /**
     * Replaces the notices and shows the first one.
     */
    public void setList(List<ScrollInfo> list) {
        handler.removeCallbacks(nextTask);
        // A null list becomes empty, which shows blank text; cycling stays stopped until
        // startScroll or the next attach.
        this.list = list != null ? list : new ArrayList<ScrollInfo>();
        index = 0;
        showCurrent();
    }

    /**
     * Starts cycling; with one notice or none there is nothing to cycle.
     */
    public void startScroll() {
        handler.removeCallbacks(nextTask);
        if (list.size() > 1) {
            handler.postDelayed(nextTask, SHOW_TIME);
        }
    }

    private void showCurrent() {
        setText(list.isEmpty() ? "" : list.get(index).getTitle());
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        startScroll();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the reposting loop so the handler no longer holds this view after it leaves the
        // window.
        handler.removeCallbacks(nextTask);
        super.onDetachedFromWindow();
    }
}
