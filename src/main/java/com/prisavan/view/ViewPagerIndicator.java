/*
 * Ties a MyViewPager showing one NetworkImageView per banner to a row of dots drawn by this view.
 * The banners list is shared by the adapter, onDraw and autoScrollTask; page changes update
 * currentPosition and redraw the dots, and touches on the pager set isTouching. autoScrollTask is
 * posted on the pager and reposts itself every five seconds while attached, but moves a page only
 * when not touching, visible and with at least two banners.
 */
package com.prisavan.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.android.volley.toolbox.NetworkImageView;
import com.prisavan.App;
import com.prisavan.R;
import com.prisavan.bean.ViewPagerBanner;
import com.prisavan.tools.ViewPagerAdapter.MyViewPager;

import java.util.ArrayList;

/**
 * Dot indicator and auto-scroll for the home banner carousel. init must be called before
 * setViewPager, which fills the pager with one image page per banner. The dots are drawn and the
 * pages advance only while setVisible(true).
 */
public class ViewPagerIndicator extends View {

    private static final int CAROUSEL_TIME = 5000;

    /**
     * In pixels, used as is without density scaling; dot spacing is four times this.
     */
    private float dotRadius = 10;// 小圆点大小
    private MyViewPager viewPager;
    private BannerPagerAdapter pagerAdapter;
    private ArrayList<ViewPagerBanner> banners = new ArrayList<>();
    /**
     * Index of the highlighted dot, kept in step with the pager's selected page.
     */
    private int currentPosition = 0;
    private boolean visible = false;
    /**
     * True from a finger down or move until up or cancel; checked by autoScrollTask.
     */
    private boolean isTouching;

    private Paint dotPaint;
    private Paint selectedDotPaint;

    public ViewPagerIndicator(Context context) {
        this(context, null);
    }

    public ViewPagerIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        dotPaint.setColor(ContextCompat.getColor(context, R.color.ge2e2e2));
        selectedDotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        selectedDotPaint.setColor(ContextCompat.getColor(context, R.color.theme_bar_title));
    }

    /**
     * Keeps the pager this indicator follows and starts the auto-scroll. The pages are plain
     * views, so the fragment manager is not needed.
     */
    public void init(FragmentManager fragmentManager, MyViewPager viewPager) {
        this.viewPager = viewPager;
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                currentPosition = position;
                invalidate();
            }
        });
        viewPager.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                    case MotionEvent.ACTION_MOVE:
                        isTouching = true;
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        isTouching = false;
                        break;
                }
                // The pager still handles the gesture.
                return false;
            }
        });
        // Removing first keeps a second init call from running two scroll loops side by side.
        viewPager.removeCallbacks(autoScrollTask);
        viewPager.postDelayed(autoScrollTask, CAROUSEL_TIME);
    }

    /**
     * Shows the banners from the first one.
     */
    public void setViewPager(ArrayList<ViewPagerBanner> banners) {
        this.banners = banners;
        this.currentPosition = 0;
        // A new adapter each time, reading the replaced banners list.
        pagerAdapter = new BannerPagerAdapter();
        viewPager.setAdapter(pagerAdapter);
        // Jumps without animation to the first page, matching currentPosition 0.
        viewPager.setCurrentItem(0, false);
        invalidate();
    }

    public void notifyDataChanged() {
        // Call only after setViewPager, which creates pagerAdapter; before that it is null.
        pagerAdapter.notifyDataSetChanged();
        invalidate();
    }

    /**
     * Shows or hides the dots and switches the auto-scroll on or off.
     */
    public void setVisible(boolean visible) {
        this.visible = visible;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int count = banners.size();
        if (!visible || count == 0) {
            return;
        }
        // Dots sit 4 × dotRadius apart, centred horizontally, at four fifths of the height.
        float startX = getWidth() / 2f - (count - 1) * 2 * dotRadius;
        float y = getHeight() / 5f * 4;
        for (int i = 0; i < count; i++) {
            // E.g. 3 banners, radius 10, width 300: startX 110 and dots at 110, 150, 190, the
            // middle one centred.
            canvas.drawCircle(startX + i * 4 * dotRadius, y, dotRadius,
                    i == currentPosition ? selectedDotPaint : dotPaint);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Null before init; once init has run, reattaching restarts the loop that detaching
        // removed.
        if (viewPager != null) {
            viewPager.removeCallbacks(autoScrollTask);
            viewPager.postDelayed(autoScrollTask, CAROUSEL_TIME);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        if (viewPager != null) {
            viewPager.removeCallbacks(autoScrollTask);
        }
        super.onDetachedFromWindow();
    }

    /**
     * 自动轮播: moves to the next banner, from the last back to the first.
     */
    private final Runnable autoScrollTask = new Runnable() {
        @Override
        public void run() {
            int count = banners.size();
            if (!isTouching && visible && count > 1) {
                // Wraps to the first banner after the last, e.g. item 2 of 3 goes to (2 + 1) % 3 =
                // 0 with a smooth scroll.
                viewPager.setCurrentItem((viewPager.getCurrentItem() + 1) % count, true);
            }
            // Reposted even when it skipped, so a paused carousel resumes on a later tick without
            // another post.
            viewPager.postDelayed(this, CAROUSEL_TIME);
        }
    };

    /**
     * One image page per banner.
     */
    private class BannerPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return banners.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            // Each page object is the image view itself, which instantiateItem returns.
            return view == object;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            ViewPagerBanner banner = banners.get(position);
            NetworkImageView imageView = new NetworkImageView(container.getContext());
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            imageView.setContentDescription(banner.getTitle());
            // Loaded through Volley with the shared App.imageLoader; FIT_XY stretches the image to
            // fill the page and the title serves as its accessibility text.
            imageView.setImageUrl(banner.getImg(), App.imageLoader);
            container.addView(imageView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            return imageView;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            // Removes the page view when the pager drops a banner page.
            container.removeView((View) object);
        }

        @Override
        public int getItemPosition(@NonNull Object object) {
            // Rebuilds the pages on notifyDataSetChanged, since the list may have been replaced.
            return POSITION_NONE;
        }
    }
}
