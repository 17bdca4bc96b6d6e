/*
 * Hosts a nested ViewPager subclass; the outer class has no members of its own.
 */
package com.prisavan.tools;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * Holder of the pager class used by the home page's carousels (in XML:
 * com.prisavan.tools.ViewPagerAdapter$MyViewPager).
 */
public class ViewPagerAdapter {

    /**
     * The ViewPager of the banner and ad carousels.
     */
    public static class MyViewPager extends ViewPager {

        public MyViewPager(Context context) {
            super(context);
        }

        /**
         * Both constructors only call super; this two-argument form is the one layout inflation
         * uses when the view is declared in XML.
         */
        public MyViewPager(Context context, AttributeSet attrs) {
            super(context, attrs);
        }
    }
}
