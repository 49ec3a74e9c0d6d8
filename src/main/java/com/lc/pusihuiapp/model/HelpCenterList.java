/*
 * Maps a help article list: code, message and a flat list of titles with article and category ids.
 */
package com.lc.pusihuiapp.model;

import java.util.List;

public class HelpCenterList {


    /**
     * code : 1
     * message : 文章列表
     * result : [{"title":"使用流程","article_classify_id":2,"article_id":4},{"title":"机器相关","article_classify_id":2,"article_id":6},{"title":"申请流程","article_classify_id":3,"article_id":2},{"title":"机器相关","article_classify_id":3,"article_id":9},{"title":"扫码排查","article_classify_id":5,"article_id":7}]
     */

    public int code;
    public String message;
    public List<ResultBean> result;

    /**
     * Rows are not nested by category; in the sample, five rows carry category ids 2, 2, 3, 3 and
     * 5, so any grouping is up to the reader.
     */
    public static class ResultBean {
        /**
         * title : 使用流程
         * article_classify_id : 2
         * article_id : 4
         */

        public String title;
        public int article_classify_id;
        public int article_id;
    }
}
