/*
 * Selected exam category: its id, a courseIds string and the course list. Only CourseListBean has
 * setters, so individual course entries can be changed after the object is read.
 */
package com.prisavan.bean;

import java.io.Serializable;
import java.util.List;

/**
 * The selected exam category with its courses (stored as JSON under "App_category").
 */
public class HomeSelectCourse implements Serializable {

    private String categoryId;
    /**
     * A single string kept alongside courseList; nothing in this class keeps the two in step.
     */
    private String courseIds;
    private List<CourseListBean> courseList;

    public String getCategoryId() {
        return categoryId;
    }

    public String getCourseIds() {
        return courseIds;
    }

    public List<CourseListBean> getCourseList() {
        return courseList;
    }

    public static class CourseListBean implements Serializable {
        private String id;
        private String title;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }
}
