/*
 * Has the same tree shape as ChaptersAndLessons but is a separate type. Chapters hold sections and
 * sections hold lessons, yet only sections carry a vid and purchase flags. Lessons here keep just
 * a title, so this data cannot match or play a lesson row by vid.
 */
package com.prisavan.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Response of /video/getvideolist read for the live playback tree (same shape as ChaptersAndLessons).
 */
public class LivePlayback implements Serializable {

    private String grade;
    private List<ListBean> list;

    public String getGrade() {
        return grade;
    }

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean implements Serializable {
        private String one;
        private List<OnelistBean> onelist;

        public String getOne() {
            return one;
        }

        public List<OnelistBean> getOnelist() {
            return onelist;
        }

        public static class OnelistBean implements Serializable {
            /**
             * Section fields mirror the sections of ChaptersAndLessons; isbuy and isfree are
             * strings as received.
             */
            private String two;
            private String vid;
            private String isbuy;
            private String isfree;
            private List<TwolistBean> twolist;

            public String getTwo() {
                return two;
            }

            public List<TwolistBean> getTwolist() {
                return twolist;
            }

            public String getVid() {
                return vid;
            }

            public String getIsbuy() {
                return isbuy;
            }

            public String getIsfree() {
                return isfree;
            }

            public static class TwolistBean implements Serializable {
                /**
                 * The only lesson field: the vid, isbuy and isfree of a ChaptersAndLessons lesson
                 * are absent here.
                 */
                private String title;

                public String getTitle() {
                    return title;
                }
            }
        }
    }
}
