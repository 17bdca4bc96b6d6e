package com.prisavan.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Response of /myStudyCenter/findWrongQuestionList: the wrongly answered questions.
 */
public class WrongTopics implements Serializable {

    private String examTitle;
    private String tip;
    private List<ListBean> list;

    public String getExamTitle() {
        return examTitle;
    }

    public String getTip() {
        return tip;
    }

    public List<ListBean> getList() {
        return list;
    }

    /** One row: a question group with its count. */
    public static class ListBean implements Serializable {
        private String id;
        private String title;
        private String num;

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getNum() {
            return num;
        }
    }
}
