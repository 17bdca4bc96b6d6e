/*
 * Holds one promotion commodity as read-only data. There are no setters or constructor, so the
 * fields can only be filled by something that writes private fields directly, such as a JSON
 * mapper or deserialization. Any field missing from the input stays null or 0.
 */
package com.prisavan.bean;

import java.io.Serializable;

/**
 * Promotion center data; only its commodity element is used.
 */
public class PromotionCenterData implements Serializable {

    public static class CommodityListBean implements Serializable {
        private String longTitle;
        private String activityTag;
        /**
         * isActivity is the only numeric field, so it reads 0 when the input leaves it out, while
         * the text fields, prices included, read null.
         */
        private int isActivity;
        private String state;
        private String price;
        private String costPrice;
        private String commissionProportion;
        private String coverUrl;

        public String getLongTitle() {
            return longTitle;
        }

        public String getActivityTag() {
            return activityTag;
        }

        public int getIsActivity() {
            return isActivity;
        }

        public String getState() {
            return state;
        }

        public String getPrice() {
            return price;
        }

        public String getCostPrice() {
            return costPrice;
        }

        public String getCommissionProportion() {
            return commissionProportion;
        }

        public String getCoverUrl() {
            return coverUrl;
        }
    }
}
