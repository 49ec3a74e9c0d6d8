/*
 * Points-shop categories: a code and a list of category id and title pairs.
 */
package com.lc.pusihuiapp.model;

import java.util.List;

public class PointClassifyModel {

    public int code;
    public List<ClassifyModel> result;

    public static class ClassifyModel {
        public String integral_classify_id;
        public String title;
    }

}
