/*
 * Maps a carrier list grouped by prefix: each Result pairs a prefix string with its companies, and
 * each company has a code, an id, a name and a brand first character.
 */
package com.lc.pusihuiapp.model;

import java.util.List;

public class LogisticsCompanyResultModel {

    public int code;
    public String message;
    public List<Result> result;

    public static class Result {

        public String prefix;
        public List<LogisticsCompanyModel> list;

        public static class LogisticsCompanyModel {

            /**
             * code
             * express_id
             * name
             * brand_first_char
             */
            public String brand_first_char;
            public String code;
            public String express_id;
            public String name;
        }
    }
}
