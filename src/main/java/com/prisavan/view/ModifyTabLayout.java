/*
 * Extends TabLayout with per-tab widths and backgrounds and a drawable bottom line. Setters store
 * values in fields, then updateTabViews pushes the width and backgrounds onto the tab views in the
 * strip; it runs again on every selection change and every added tab. dispatchDraw draws the line
 * after the children from the same strip and selected position, so the line follows the selection
 * on each redraw.
 */
package com.prisavan.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.support.design.widget.TabLayout;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

/**
 * TabLayout with a fixed tab width, a selected text colour, selected/unselected tab backgrounds
 * and its own bottom line (a colour or an image) centred under the selected tab. The settings may
 * be made before the tabs exist; each tab added later gets them.
 */
public class ModifyTabLayout extends TabLayout {

    private int bottomLineWidth;
    /**
     * Stays 0 until set, and at 0 or less no line is drawn; the line also needs a drawable.
     */
    private int bottomLineHeight;
    private Drawable bottomLineDrawable;
    /**
     * Resource ids; 0 means leave that tab's background as it is.
     */
    private int textBgSelectResId;
    private int textBgUnSelectResId;
    private int tabWidth;

    public ModifyTabLayout(Context context) {
        super(context);
        init();
    }

    public ModifyTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ModifyTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // The bottom line below replaces the built-in indicator.
        setSelectedTabIndicatorHeight(0);
        // Both selection and unselection refresh, so the old tab gets its unselected background
        // and the new one its selected one.
        addOnTabSelectedListener(new OnTabSelectedListener() {
            @Override
            public void onTabSelected(Tab tab) {
                updateTabViews();
            }

            @Override
            public void onTabUnselected(Tab tab) {
                updateTabViews();
            }

            @Override
            public void onTabReselected(Tab tab) {
            }
        });
    }

    /**
     * Width of the bottom line in pixels; 0 uses the tab's width.
     */
    public void setBottomLineWidth(int width) {
        this.bottomLineWidth = width;
        invalidate();
    }

    /**
     * Height of the bottom line in pixels.
     */
    public void setBottomLineHeight(int height) {
        this.bottomLineHeight = height;
        invalidate();
    }

    /**
     * Background of the bottom line: a colour or a drawable resource.
     */
    public void setBottomLineHeightBgResId(int resId) {
        this.bottomLineDrawable = ContextCompat.getDrawable(getContext(), resId);
        invalidate();
    }

    /**
     * Text colour (a colour resource) of the selected tab; the others keep the normal colour.
     */
    public void setmTextColorSelectId(int colorResId) {
        // Keeps the current normal colour by reading it back from the existing colour state list.
        setTabTextColors(getTabTextColors().getDefaultColor(),
                ContextCompat.getColor(getContext(), colorResId));
    }

    /**
     * Background of the selected tab.
     */
    public void setmTextBgSelectResId(int resId) {
        this.textBgSelectResId = resId;
        updateTabViews();
    }

    /**
     * Background of the tabs that are not selected.
     */
    public void setmTextBgUnSelectResId(int resId) {
        this.textBgUnSelectResId = resId;
        updateTabViews();
    }

    /**
     * Every tab gets a third of the screen width when isThree, otherwise a quarter; the strip
     * scrolls when the tabs are wider than the screen.
     */
    public void setupTabWidth(boolean isThree, int screenWidth) {
        // E.g. 1080 px gives 360 px tabs when isThree, else 270 px.
        this.tabWidth = screenWidth / (isThree ? 3 : 4);
        // Scrollable mode lets the tabs keep the fixed width even when together they are wider
        // than the strip.
        setTabMode(MODE_SCROLLABLE);
        updateTabViews();
    }

    @Override
    public void addTab(Tab tab, int position, boolean setSelected) {
        // TabLayout's shorter addTab overloads delegate here, so tabs added after the setters
        // still get the width and backgrounds.
        super.addTab(tab, position, setSelected);
        updateTabViews();
    }

    /**
     * Applies the width and backgrounds to the tab views.
     */
    private void updateTabViews() {
        ViewGroup strip = getTabStrip();
        if (strip == null) {
            return;
        }
        int selected = getSelectedTabPosition();
        for (int i = 0; i < strip.getChildCount(); i++) {
            View tabView = strip.getChildAt(i);
            if (tabWidth > 0) {
                // The tab views sit in a LinearLayout strip; weight 0 stops leftover space from
                // stretching them past tabWidth.
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) tabView.getLayoutParams();
                params.width = tabWidth;
                params.weight = 0;
                tabView.setLayoutParams(params);
            }
            int bgResId = i == selected ? textBgSelectResId : textBgUnSelectResId;
            // With no resource set for this state the background is left alone, so an earlier one
            // stays.
            if (bgResId != 0) {
                tabView.setBackgroundResource(bgResId);
            }
        }
        invalidate();
    }

    /**
     * The strip holding the tab views is this layout's only child.
     */
    private ViewGroup getTabStrip() {
        if (getChildCount() > 0 && getChildAt(0) instanceof ViewGroup) {
            return (ViewGroup) getChildAt(0);
        }
        return null;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        ViewGroup strip = getTabStrip();
        int selected = getSelectedTabPosition();
        // No line without a strip, a drawable, a positive height or a valid selection;
        // getSelectedTabPosition is -1 when nothing is selected.
        if (strip == null || bottomLineDrawable == null || bottomLineHeight <= 0
                || selected < 0 || selected >= strip.getChildCount()) {
            return;
        }
        View tabView = strip.getChildAt(selected);
        int lineWidth = bottomLineWidth > 0 ? bottomLineWidth : tabView.getWidth();
        // The tab's left is relative to the strip, so the strip's own left is added; e.g. a tab at
        // 360 that is 360 wide gives centre 540 and, with line width 0, a line from 360 to 720.
        int centerX = strip.getLeft() + tabView.getLeft() + tabView.getWidth() / 2;
        int bottom = strip.getTop() + strip.getHeight();
        bottomLineDrawable.setBounds(centerX - lineWidth / 2, bottom - bottomLineHeight,
                centerX + lineWidth / 2, bottom);
        bottomLineDrawable.draw(canvas);
    }
}
