/*
 * One tracking step with time text, context and address. The isFirst and isEnd flags let a list
 * mark its first and last rows.
 */
package com.lc.pusihuiapp.entity;

import java.io.Serializable;

public class LogisticsDataItem implements Serializable {
    /*"time": "2019-09-30",
                    "ftime": "19:39:10",
                    "context": "...",
                    "location": "..."*/
    public String time = "2019-11-14";
    public String ftime = "20:15:10";
    public String context = "";
    public String address;
    public boolean isEnd;
    public boolean isFirst;
}
