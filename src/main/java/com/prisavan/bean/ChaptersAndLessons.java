/*
 * Three-level tree of the chapter catalogue: chapters hold sections, and sections hold lessons.
 * Both sections and lessons can carry a vid to play. PlayChaptersAndLessonsActivity receives the
 * tree as a serializable intent extra, passes it on to the catalog fragment and walks it to find
 * titles by vid.
 */
package com.prisavan.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Response of /video/getvideolist: chapters (one), sections (two) and lessons, with watch times.
 */
public class ChaptersAndLessons implements Serializable {

    /**
     * Watch-time totals and the grade arrive as strings, so any arithmetic on them needs parsing
     * first.
     */
    private String totalWatchTimeLength;
    private String totalTimeLength;
    private String grade;
    private List<ListBean> list;

    public String getTotalWatchTimeLength() {
        return totalWatchTimeLength;
    }

    public String getTotalTimeLength() {
        return totalTimeLength;
    }

    public String getGrade() {
        return grade;
    }

    public List<ListBean> getList() {
        return list;
    }

    /** A chapter. */
    public static class ListBean implements Serializable {
        /**
         * Every nested class is Serializable because serializing the tree writes each list
         * element, down to the lessons.
         */
        private String one;
        private List<OnelistBean> onelist;

        public String getOne() {
            return one;
        }

        public List<OnelistBean> getOnelist() {
            return onelist;
        }

        /** A section; it may be a playable video itself. */
        public static class OnelistBean implements Serializable {
            /**
             * Section title; findTitle returns it when the section's own vid matches.
             */
            private String two;
            private String vid;
            /**
             * Purchase and free flags stay strings as received, on sections and on lessons alike.
             */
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

            /** A lesson. */
            public static class TwolistBean implements Serializable {
                private String title;
                private String vid;
                private String isbuy;
                private String isfree;

                public String getTitle() {
                    return title;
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
            }
        }
    }
}
