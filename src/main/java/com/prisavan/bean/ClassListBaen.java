/*
 * Three-level knowledge-point tree: first-level groups hold second-level groups, which hold
 * third-level points. Only the leaves (TrdBean) carry an id, so they are the one level that can be
 * referred to by id. The upper levels are named groupings.
 */
package com.prisavan.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Response of /knowPoint/getlist: a three-level list of knowledge points (fst / snd / trd).
 */
public class ClassListBaen implements Serializable {

    private List<FstBean> fst;

    public List<FstBean> getFst() {
        return fst;
    }

    public static class FstBean implements Serializable {
        private String name;
        private List<SndBean> snd;

        public String getName() {
            return name;
        }

        public List<SndBean> getSnd() {
            return snd;
        }

        /**
         * Each level is Serializable so that the whole tree can go into a Bundle or an Intent
         * extra.
         */
        public static class SndBean implements Serializable {
            private String name;
            private List<TrdBean> trd;

            public String getName() {
                return name;
            }

            public List<TrdBean> getTrd() {
                return trd;
            }

            public static class TrdBean implements Serializable {
                private String id;
                private String name;

                public String getId() {
                    return id;
                }

                public String getName() {
                    return name;
                }
            }
        }
    }
}
