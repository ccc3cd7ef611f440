/*
 * Carries the coupon list the server returns, with each coupon's amount, title, expiry and the
 * price plans it is valid for, plus a local check flag for a list view to toggle. Amounts and
 * dates stay as text, so whoever shows or sums them must parse them and handle empty or
 * non-numeric values.
 */
package com.app.baozi.models;

import java.io.Serializable;
import java.util.List;

/**
 * Coupon list: {"list":[{"id", "value", "title", "end_time", "package_plan":[{"id"}]}]}. Passed
 * through a Bundle, so every part is Serializable.
 */
public class CouponPojo implements Serializable {

    /**
     * Null when the response has no list key; not defaulted to an empty list.
     */
    private List<CouponBean> list;

    public List<CouponBean> getList() {
        return list;
    }

    public void setList(List<CouponBean> list) {
        this.list = list;
    }

    public static class CouponBean implements Serializable {

        private String id;
        /**
         * Discount amount as numeric text.
         */
        private String value;
        private String title;
        /**
         * Expiry as numeric text.
         */
        private String end_time;
        /**
         * Plans the coupon applies to.
         */
        private List<PackagePlanBean> package_plan;
        /**
         * View selection state, not sent by the server.
         */
        private boolean check;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getEnd_time() {
            return end_time;
        }

        public void setEnd_time(String end_time) {
            this.end_time = end_time;
        }

        /**
         * Null when the coupon has no package_plan key.
         */
        public List<PackagePlanBean> getPackage_plan() {
            return package_plan;
        }

        public void setPackage_plan(List<PackagePlanBean> package_plan) {
            this.package_plan = package_plan;
        }

        /**
         * False on every coupon just parsed, since the server does not send it; any selection has
         * to be set after parsing.
         */
        public boolean isCheck() {
            return check;
        }

        public void setCheck(boolean check) {
            this.check = check;
        }

        /**
         * Keeps only the plan id, with the same String type as GetPackeageList.id.
         */
        public static class PackagePlanBean implements Serializable {

            private String id;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }
        }
    }
}
