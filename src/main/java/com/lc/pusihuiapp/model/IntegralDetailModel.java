package com.lc.pusihuiapp.model;

import java.util.List;

/**
 * Maps the detail of one points item: code and a result with name, price, points, quantities, web
 * content and a list of image files.
 */
public class IntegralDetailModel {

    /**
     * code : 1
     */

    public int code;
    public DetailModel result;

    /**
     * The sample also lists integral_id, store_id and file, which have no field here.
     */
    public static class DetailModel {
        /**
         * integral_id : 28
         * store_id : 91
         * integral_name : 3
         * file :
         * price : 2.00
         * integral : 0
         * pay_points : 2
         * add_number : 0
         * web_content :
         */

        public String integral_name;
        public String price;
        public String integral;
        public String pay_points;
        public String add_number;
        public String web_content;
        public List<String> multiple_file;

    }
}
