/*
 * Groups of free videos, where each titled group holds videos identified by an id and a title. The
 * data is read-only, and every nested class is Serializable so the groups can be put into a Bundle
 * or an Intent extra.
 */
package com.prisavan.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Response of /video/getFreeVideoList for grade "2": groups of free videos.
 */
public class FreeVideo implements Serializable {

    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean implements Serializable {
        private String title;
        private List<Video> videoList;

        public String getTitle() {
            return title;
        }

        public List<Video> getVideoList() {
            return videoList;
        }

        public static class Video implements Serializable {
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
}
