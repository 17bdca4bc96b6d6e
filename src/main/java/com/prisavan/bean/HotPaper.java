/*
 * One hot paper as a read-only unitid and title, Serializable so it can travel in an extra.
 */
package com.prisavan.bean;

import java.io.Serializable;

/**
 * A hot exam paper (one element of "unitlist" from /study/getUnitlist).
 */
public class HotPaper implements Serializable {

    private String unitid;
    private String title;

    public String getUnitid() {
        return unitid;
    }

    public String getTitle() {
        return title;
    }
}
