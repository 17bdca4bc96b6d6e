/*
 * Carries only a scrolling notice's title, read-only, which is null when the element has none.
 */
package com.prisavan.bean;

import java.io.Serializable;

/**
 * A scrolling notice (one element of "scrollInfoList" from /index/getIndexData).
 */
public class ScrollInfo implements Serializable {

    private String title;

    public String getTitle() {
        return title;
    }
}
