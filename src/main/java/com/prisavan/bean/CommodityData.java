/*
 * Describes a bought course package as it is passed between screens. PlayCourseScheduleActivity
 * reads it from an intent extra, shows its course name and hands it to the schedule catalogue. The
 * received fields are read-only. ModuleListBean alone has setters, so its rows, including their
 * expanded flag, can be edited in place.
 */
package com.prisavan.bean;

import java.io.Serializable;
import java.util.List;

/**
 * A commodity (a bought course package): its courses, modules and study state.
 */
public class CommodityData implements Serializable {

    private String wap_coursedetail;
    /**
     * courseid and coursename name the package as a whole, while courseList holds its individual
     * courses.
     */
    private String courseid;
    private String coursename;
    private String studyState;
    private List<CourseListBean> courseList;
    private List<ModuleListBean> moduleList;

    public String getWap_coursedetail() {
        return wap_coursedetail;
    }

    public String getCourseid() {
        return courseid;
    }

    public String getCoursename() {
        return coursename;
    }

    public String getStudyState() {
        return studyState;
    }

    public List<CourseListBean> getCourseList() {
        return courseList;
    }

    public List<ModuleListBean> getModuleList() {
        return moduleList;
    }

    /** A course of the commodity. */
    public static class CourseListBean implements Serializable {
        private String id;
        private String title;

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }
    }

    /** A module ("课程" or "试题"); key is the row's expanded flag in the schedule list. */
    public static class ModuleListBean implements Serializable {
        private String module;
        private String title;
        private String type;
        /**
         * Defaults to false, so every module row starts collapsed until setKey(true). It is not
         * transient, so it is serialized along with the object.
         */
        private boolean key;

        public String getModule() {
            return module;
        }

        public void setModule(String module) {
            this.module = module;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public boolean isKey() {
            return key;
        }

        public void setKey(boolean key) {
            this.key = key;
        }
    }
}
