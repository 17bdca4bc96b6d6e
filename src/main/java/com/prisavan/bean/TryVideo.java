/*
 * Carries only a trial video's title, read-only, which is null when the element has none.
 */
package com.prisavan.bean;

import java.io.Serializable;

/**
 * A trial video (one element of "tryVideoList" from /index/getIndexData).
 */
public class TryVideo implements Serializable {

    private String title;

    public String getTitle() {
        return title;
    }
}
