/*
 * A plain ListView subclass: the three constructors only pass their arguments to ListView, so it
 * can be created in code or inflated from XML, with or without a style attribute, and no behaviour
 * changes.
 */
package com.prisavan.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * ListView nested in the home page's scrolling content. Its owner sets its height from the rows.
 */
public class ChildListView extends ListView {

    public ChildListView(Context context) {
        super(context);
    }

    public ChildListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ChildListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
