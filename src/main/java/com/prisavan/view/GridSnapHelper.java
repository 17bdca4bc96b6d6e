/*
 * Makes a RecyclerView grid stop on page starts: findSnapView picks the shown page-start item
 * nearest the padded start edge after a slow scroll, findTargetSnapPosition picks the page after a
 * fling, and calculateDistanceToFinalSnap gives the scroll that brings that item's start to the
 * edge. OrientationHelpers are cached per layout manager and chosen by the direction it scrolls
 * in.
 */
package com.prisavan.view;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SnapHelper;
import android.view.View;

/**
 * Snaps a grid to whole pages. A page is rowCount lines of spanCount items, so it starts at every
 * multiple of rowCount * spanCount; e.g. 2 lines of 2 items snap to positions 0, 4, 8...
 */
public class GridSnapHelper extends SnapHelper {

    private final int pageSize;
    private OrientationHelper horizontalHelper;
    private OrientationHelper verticalHelper;

    public GridSnapHelper(int rowCount, int spanCount) {
        this.pageSize = rowCount * spanCount;
    }

    @Nullable
    @Override
    public int[] calculateDistanceToFinalSnap(@NonNull RecyclerView.LayoutManager layoutManager,
                                              @NonNull View targetView) {
        int[] out = new int[2];
        if (layoutManager.canScrollHorizontally()) {
            OrientationHelper helper = getHorizontalHelper(layoutManager);
            // Positive when the target lies after the start edge, so the scroll moves forward; the
            // axis that doesn't scroll stays 0.
            out[0] = helper.getDecoratedStart(targetView) - helper.getStartAfterPadding();
        }
        if (layoutManager.canScrollVertically()) {
            OrientationHelper helper = getVerticalHelper(layoutManager);
            out[1] = helper.getDecoratedStart(targetView) - helper.getStartAfterPadding();
        }
        return out;
    }

    /**
     * The shown child that starts a page and lies nearest to the start edge.
     */
    @Nullable
    @Override
    public View findSnapView(RecyclerView.LayoutManager layoutManager) {
        // Without children there is nothing to snap to, and a null snap view leaves the list where
        // it is.
        if (layoutManager.getChildCount() == 0) {
            return null;
        }
        OrientationHelper helper = getHelper(layoutManager);
        int start = helper.getStartAfterPadding();
        View closest = null;
        int closestDistance = Integer.MAX_VALUE;
        for (int i = 0; i < layoutManager.getChildCount(); i++) {
            View child = layoutManager.getChildAt(i);
            int position = layoutManager.getPosition(child);
            // Skips items that aren't page starts and children without an adapter position; if no
            // page start is shown the result is null.
            if (position == RecyclerView.NO_POSITION || position % pageSize != 0) {
                continue;
            }
            // Absolute distance, so a page start just before the edge and one just after compete
            // equally.
            int distance = Math.abs(helper.getDecoratedStart(child) - start);
            if (distance < closestDistance) {
                closestDistance = distance;
                closest = child;
            }
        }
        return closest;
    }

    /**
     * A fling forward goes to the next page, a fling back to the start of the current one.
     */
    @Override
    public int findTargetSnapPosition(RecyclerView.LayoutManager layoutManager, int velocityX,
                                      int velocityY) {
        int itemCount = layoutManager.getItemCount();
        if (itemCount == 0 || layoutManager.getChildCount() == 0) {
            return RecyclerView.NO_POSITION;
        }
        OrientationHelper helper = getHelper(layoutManager);
        // The first shown position is the child that starts nearest the start edge.
        int firstPosition = RecyclerView.NO_POSITION;
        int firstStart = Integer.MAX_VALUE;
        for (int i = 0; i < layoutManager.getChildCount(); i++) {
            View child = layoutManager.getChildAt(i);
            int position = layoutManager.getPosition(child);
            int childStart = helper.getDecoratedStart(child);
            // Only children that still reach past the start edge count, so an item scrolled fully
            // out before it is ignored; the smallest start among the rest is the first shown.
            if (position != RecyclerView.NO_POSITION && helper.getDecoratedEnd(child) > helper.getStartAfterPadding()
                    && childStart < firstStart) {
                firstStart = childStart;
                firstPosition = position;
            }
        }
        if (firstPosition == RecyclerView.NO_POSITION) {
            return RecyclerView.NO_POSITION;
        }
        // Only the velocity along the scroll axis decides; zero or negative goes back to the start
        // of the current page.
        int velocity = layoutManager.canScrollHorizontally() ? velocityX : velocityY;
        int page = firstPosition / pageSize;
        if (velocity > 0) {
            page++;
        }
        // E.g. pageSize 4 and first shown position 5: page 1, a forward fling makes page 2,
        // position 8, clamped to 6 when there are only 7 items.
        return Math.min(page * pageSize, itemCount - 1);
    }

    /**
     * The helper of the direction the grid scrolls in.
     */
    private OrientationHelper getHelper(RecyclerView.LayoutManager layoutManager) {
        return layoutManager.canScrollHorizontally() ? getHorizontalHelper(layoutManager)
                : getVerticalHelper(layoutManager);
    }

    private OrientationHelper getHorizontalHelper(RecyclerView.LayoutManager layoutManager) {
        // Rebuilt when the cached helper belongs to a different layout manager, so a swapped
        // layout manager is never measured through the old one.
        if (horizontalHelper == null || horizontalHelper.getLayoutManager() != layoutManager) {
            horizontalHelper = OrientationHelper.createHorizontalHelper(layoutManager);
        }
        return horizontalHelper;
    }

    private OrientationHelper getVerticalHelper(RecyclerView.LayoutManager layoutManager) {
        if (verticalHelper == null || verticalHelper.getLayoutManager() != layoutManager) {
            verticalHelper = OrientationHelper.createVerticalHelper(layoutManager);
        }
        return verticalHelper;
    }
}
