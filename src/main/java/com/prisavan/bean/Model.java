/*
 * Home page module entry. Unlike the other beans, its module code is an int, so it is compared
 * with == rather than equals.
 */
package com.prisavan.bean;

import java.io.Serializable;

/**
 * A home page module entry (one element of "moduleList" from /index/getIndexData).
 */
public class Model implements Serializable {

    private int module;
    private String title;

    public int getModule() {
        return module;
    }

    public String getTitle() {
        return title;
    }
}
