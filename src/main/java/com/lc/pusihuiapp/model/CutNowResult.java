/*
 * Result whose only payload is a cut activity id.
 */
package com.lc.pusihuiapp.model;

import com.lc.pusihui.common.http.BaseDataResult;

public class CutNowResult extends BaseDataResult{

    /**自砍活动Id*/
    public String cut_activity_id;
}
