/*
 * Describes recommended courses as groups, each with a title, a bigClassId and its own list of
 * course cards. Every value is read-only and filled from outside, so a missing key leaves null.
 */
package com.prisavan.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Recommended courses; only its group element is used.
 */
public class RecommdCourseData implements Serializable {

    /** A group of goods under one big class. */
    public static class CommodityListBean implements Serializable {
        private String title;
        private String bigClassId;
        private List<GoodslistBean> goodslist;

        public String getTitle() {
            return title;
        }

        public String getBigClassId() {
            return bigClassId;
        }

        /**
         * Returns the bean's own list object, so changes made through it show in the bean; it is
         * null when the group had no goodslist.
         */
        public List<GoodslistBean> getGoodslist() {
            return goodslist;
        }

        /** One course goods card. */
        public static class GoodslistBean implements Serializable {
            private String title;
            private String price;
            private String cover;

            public String getTitle() {
                return title;
            }

            public String getPrice() {
                return price;
            }

            public String getCover() {
                return cover;
            }
        }
    }
}
