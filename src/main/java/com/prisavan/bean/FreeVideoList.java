/*
 * Read-only list of free video terms for the home page; each term gives its termid, grad, title
 * and cover as strings.
 */
package com.prisavan.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Response of /video/getFreeTermList: the free video terms shown on the home page.
 */
public class FreeVideoList implements Serializable {

    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean implements Serializable {
        private String termid;
        /**
         * A string, so a check against a value such as "2" is a text comparison.
         */
        private String grad;
        private String title;
        private String cover;

        public String getTermid() {
            return termid;
        }

        public String getGrad() {
            return grad;
        }

        public String getTitle() {
            return title;
        }

        public String getCover() {
            return cover;
        }
    }
}
