/*
 * One page of points-shop goods through PageModel, with a code and the points ratio as a string.
 */
package com.lc.pusihuiapp.model;

import com.lc.pusihui.common.http.PageModel;

public class PointGdResultModel {

    public int code;
    public PageModel<PointGoodModel> result;
    public String integral_ratio;

    /**
     * Non-static, so each PointGoodModel is bound to an enclosing PointGdResultModel instance.
     */
    public class PointGoodModel{
        public String integral_name;
        public String integral_id;
        public String integral;
        public String file;
        public String price;
    }
}
