/*
 * Holds the list of purchasable packages. Each PackageBean has an id, a name, a time-package type
 * and a list of plans, matching the sample JSON inside it. Every member is a plain getter or
 * setter, and all values, prices included, are kept as strings.
 */
package com.app.baozi.models;

import java.util.ArrayList;

public class GetPackage extends BasePojo {

    /**
     * Package-private with no default, so it is null until set and other classes in the package
     * can reach it directly.
     */
    ArrayList<PackageBean> packageList;

    public ArrayList<PackageBean> getPackageList() {
        return packageList;
    }

    public void setPackageList(ArrayList<PackageBean> packageList) {
        this.packageList = packageList;
    }

    /**
     * A static nested class, so it can be created without a GetPackage instance.
     */
    public static class PackageBean{
        /**
         * {"id":"6","name":"体验包","time_package_type":"1","plan":[{"id":"1","package_id":"6","name":"限时体验包","price":"5","origin_price":"10","add_time":"30","label":"测试"},{"id":"28","package_id":"6","name":"限时体验包","price":"0.1","origin_price":"7","add_time":"30","label":"限时"}]}
         */

        private String id;
        private String name;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getTime_package_type() {
            return time_package_type;
        }

        public void setTime_package_type(String time_package_type) {
            this.time_package_type = time_package_type;
        }

        public ArrayList<GetPackeageList> getPlan() {
            return plan;
        }

        public void setPlan(ArrayList<GetPackeageList> plan) {
            this.plan = plan;
        }

        /**
         * Kept as a string, like "1" in the sample, not as a number.
         */
        private String time_package_type;
        /**
         * Each entry is one plan; in the sample, two plans share package_id "6" and differ in id,
         * price and label.
         */
        private ArrayList<GetPackeageList>  plan;





    }
}
