/*
 * Read-only list that pairs each term with its video module. Both values stay strings as received,
 * and every element is Serializable so the list can travel in extras.
 */
package com.prisavan.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Response of /video/getKnowPointVideoModuleList: the video module of each term.
 */
public class ClassTrem implements Serializable {

    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean implements Serializable {
        private String module;
        private String term;

        public String getModule() {
            return module;
        }

        public String getTerm() {
            return term;
        }
    }
}
