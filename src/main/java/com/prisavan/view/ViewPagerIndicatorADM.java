/*
 * Draws the page dots of an ad carousel and drives the ViewPager it is attached to. attachTo must
 * come before setDataForHome, because setupViewPager uses the stored pager and fragment manager.
 * With more than one item, the adapter reports 100000 pages and maps each one to an item by
 * modulo, so swiping keeps cycling. A self-reposting Runnable advances one page every carouselTime
 * ms while the view is marked visible and not touched. When an AMFragment reports a removal, the
 * item is dropped from this list and from App's ad data, and the remainder goes back to
 * HomeFragment.
 */
package com.prisavan.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.annotation.LayoutRes;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.prisavan.App;
import com.prisavan.R;
import com.prisavan.bean.ADMData;
import com.prisavan.fragments.AMFragment;
import com.prisavan.fragments.HomeFragment;
import listener.OnItemRemovedListener;

import java.util.ArrayList;

public class ViewPagerIndicatorADM extends View {

       /**
        * Written by the pager's touch listener and read by autoScrollTask, which holds off the
        * automatic advance during a drag.
        */
       public boolean isTouching;
    private float dotRadius = 10;// 小圆点大小

    private ViewPager viewPager;

    private float indicatorX;// 指示器圆点x
    private float indicatorY;
    /**
     * Horizontal distance of the selected dot from the first dot, in pixels.
     */
    private float selectedOffset;// 选中圆点偏移距离
    private int itemCount = 0;

    public FragmentManager fragmentManager;
    /**
     * Starts false, so the carousel does not auto-advance until setVisible(true).
     */
    public boolean visible = false;

    private CarouselPagerAdapter pagerAdapter;
    private int currentPosition = 0;
    private int carouselTime = 5000;

    private ArrayList<ADMData.ListBean> items;

    private int layoutRes;
    private HomeFragment homeFragment;

    private Paint dotPaint;
    private Paint selectedDotPaint;

    public ViewPagerIndicatorADM(Context context, AttributeSet attrs) {
        super(context, attrs);
        dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        dotPaint.setColor(context.getResources().getColor(R.color.ge2e2e2));
        selectedDotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        selectedDotPaint.setColor(context.getResources().getColor(R.color.theme_bar_title));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Dots are 4*dotRadius apart. Example: width 1080, 3 items, radius 10 gives x = 540 -
        // 2*1.5*10 = 510, so dots sit at 510, 550 and 590.
        indicatorX = (int) (getWidth() / 2 - (itemCount - 1) * 1.5 * dotRadius);
        // getHeight()/5 is integer division done before *4, e.g. height 203 gives 40*4 = 160.
        indicatorY = getHeight() / 5 * 4;
        for (int i = 0; i < itemCount; i++) {
            canvas.drawCircle(indicatorX + i * 4 * dotRadius, indicatorY, dotRadius, dotPaint);
        }
        // 绘制选中圆点
        canvas.drawCircle(indicatorX + selectedOffset, indicatorY, dotRadius, selectedDotPaint);
    }

    /**
     * 更新指示器
     */
    private void updateIndicator(int position, float positionOffset) {
        if (itemCount > 0) {
            // On the last real item the offset is not interpolated, so while swiping from it to
            // the wrapped-around first item the selected dot stays on the last dot. Example with 3
            // items: position 2 gives 4*2*10 = 80, while position 0 at offset 0.5 gives 20.
            if (position == itemCount - 1) {
                selectedOffset = (int) (4 * position * dotRadius);
            } else {
                selectedOffset = (int) (4 * (position + positionOffset) * dotRadius);
            }
            invalidate();
        }
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public void notifyDataChanged() {
        // Requires setDataForHome to have created pagerAdapter.
        pagerAdapter.notifyDataSetChanged();
    }

    public void setCarouselTime(int carouselTime) {
        // Values under 2000 ms are ignored; a new value takes effect at the next repost of
        // autoScrollTask.
        if (carouselTime != this.carouselTime && carouselTime >= 2000) {
            this.carouselTime = carouselTime;
        }
    }

    /**
     * 首页调用
     */
    public void setDataForHome(ArrayList<ADMData.ListBean> data, @LayoutRes int layoutRes,
                               HomeFragment fragment) {
        this.layoutRes = layoutRes;
        this.homeFragment = fragment;
        this.currentPosition = 0;
        if (viewPager != null) {
            viewPager.setCurrentItem(currentPosition, true);
        }
        this.items = data;
        this.itemCount = data.size();
        setupViewPager();
    }

    public void attachTo(FragmentManager fm, ViewPager viewPager) {

        this.viewPager = viewPager;
        fragmentManager = fm;
        // The task reposts itself, so from here it keeps running until onItemRemoved removes it.
        this.viewPager.postDelayed(autoScrollTask, carouselTime);

        this.viewPager.setOnTouchListener(new OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_CANCEL:
                        isTouching = false;
                        break;
                    // A parent taking the drag sends ACTION_CANCEL, which ends the touch like
                    // ACTION_UP. Returning false lets the pager still handle the gesture.
                    case MotionEvent.ACTION_DOWN:
                        isTouching = true;
                        break;
                    case MotionEvent.ACTION_UP:
                        isTouching = false;
                        break;
                    case MotionEvent.ACTION_MOVE:
                        isTouching = true;
                        break;
                }
                return false;
            }
        });
    }

    private void setupViewPager() {
        pagerAdapter = new CarouselPagerAdapter(fragmentManager);
        viewPager.setAdapter(pagerAdapter);
        // With a single item no page listener is added, so selectedOffset keeps its current value.
        if (items.size() > 1) {
            viewPager.setCurrentItem(currentPosition, true);
            viewPager.setOffscreenPageLimit(2);
            viewPager.addOnPageChangeListener(new PageChangeListener());
        }
    }

    /**
     * A viewPager representing a carousel of {@link AMFragment}s.
     */
    private class CarouselPagerAdapter extends FragmentStatePagerAdapter {

        private CarouselPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            // Example: 3 items report 100000 pages, and page 7 shows item 7 % 3 = 1; paging starts
            // at 0, so only forward swipes wrap.
            return items.size() > 1 ? 100000 : items.size() == 1 ? 1 : 0;
        }

        @Override
        public Fragment getItem(int position) {
            // getCount returns 0 when items is empty, so this modulo is not reached with itemCount
            // 0.
            final int reallyPosition = position % itemCount;

            if (items != null) {
                try {
                    AMFragment fragment = AMFragment.newInstance(items.get(reallyPosition), layoutRes,
                            reallyPosition);
                    fragment.setOnItemRemovedListener(itemRemovedListener);
                    return fragment;
                } catch (Exception e) {
                    return null;
                }
            } else {
                return null;
            }
        }
    }

    private OnItemRemovedListener itemRemovedListener = new OnItemRemovedListener() {
        @Override
        public void onItemRemoved(int position) {

            // Relies on this list and App's ad list being index-aligned, since the same position
            // is removed from both. The auto-scroll task is stopped before HomeFragment rebuilds
            // the carousel from the shortened list.
            items.remove(position);
            notifyDataChanged();
            App.getInstance().admData.getList().remove(position);
            viewPager.removeCallbacks(autoScrollTask);
            homeFragment.showAdm(items);

        }

    };

    /**
     * A ViewPager listener..
     */
    private class PageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            final int realPosition = position % itemCount;
            ViewPagerIndicatorADM.this.updateIndicator(realPosition, positionOffset);
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }

        @Override
        public void onPageSelected(int position) {
        }

    }

    /**
     * 自动轮播
     */
    Runnable autoScrollTask = new Runnable() {

        @Override
        public void run() {
            // Skips the advance while touched or hidden but still reposts below, so the timer
            // keeps ticking.
            if (!isTouching && visible) {
                try {
                    currentPosition = viewPager.getCurrentItem();
                    viewPager.setCurrentItem(currentPosition + 1, true);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            viewPager.postDelayed(this, carouselTime);
        }

    };
}
