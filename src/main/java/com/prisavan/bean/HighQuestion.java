/*
 * Wrong-question list together with a single purchase flag that covers the whole list.
 */
package com.prisavan.bean;

import java.io.Serializable;
import java.util.List;

/**
 * High-frequency wrong questions and whether they are bought ("1").
 */
public class HighQuestion implements Serializable {

    /**
     * A string flag, so compare it as text, for example "1".equals(getIsbuyErrList()).
     */
    private String isbuyErrList;
    private List<ErrListBean> errList;

    public String getIsbuyErrList() {
        return isbuyErrList;
    }

    public List<ErrListBean> getErrList() {
        return errList;
    }

    public static class ErrListBean implements Serializable {
        private String title;
        /**
         * Both counts stay strings as received; parse them before any arithmetic.
         */
        private String studyNum;
        private String questionNum;

        public String getTitle() {
            return title;
        }

        public String getStudyNum() {
            return studyNum;
        }

        public String getQuestionNum() {
            return questionNum;
        }
    }
}
