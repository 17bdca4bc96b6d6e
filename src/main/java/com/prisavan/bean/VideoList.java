/*
 * Wraps a list of free videos, each with an id and title. getList returns the held list itself,
 * which is null when the answer lacks it.
 */
package com.prisavan.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Response of /video/getFreeVideoList for grade "1": a flat list of free videos.
 */
public class VideoList implements Serializable {

    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean implements Serializable {
        private String id;
        private String title;

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }
    }
}
