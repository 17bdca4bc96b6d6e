/*
 * Holds the home page ad list as read-only data, in which each ad carries an id, image, link and
 * title, all as strings.
 */
package com.prisavan.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Response of /userInfo/getAdList: the ads shown on the home page.
 */
public class ADMData implements Serializable {

    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    /**
     * Serializable as well, because serializing ADMData serializes every element of its list.
     */
    public static class ListBean implements Serializable {
        private String id;
        private String img;
        private String link;
        private String title;

        public String getId() {
            return id;
        }

        public String getImg() {
            return img;
        }

        public String getLink() {
            return link;
        }

        public String getTitle() {
            return title;
        }
    }
}
