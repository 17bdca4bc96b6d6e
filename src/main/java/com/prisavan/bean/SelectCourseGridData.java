/*
 * Holds a course's id and title as read-only text, either of which is null when the element omits
 * it.
 */
package com.prisavan.bean;

import java.io.Serializable;

/**
 * A course of an exam (one element of "courseList" from /exam/findCourceByExamId).
 */
public class SelectCourseGridData implements Serializable {

    private String id;
    private String title;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }
}
