/*
 * One day's practice entry. The date, course title and participant count are all kept as read-only
 * strings, so studyNum must be parsed before any arithmetic.
 */
package com.prisavan.bean;

import java.io.Serializable;

/**
 * One day's practice: its date, course title and how many people did it.
 */
public class DailyPracticeBean implements Serializable {

    private String date;
    private String courseTitle;
    private String studyNum;

    public String getDate() {
        return date;
    }

    public String getCourseTitle() {
        return courseTitle;
    }

    public String getStudyNum() {
        return studyNum;
    }
}
