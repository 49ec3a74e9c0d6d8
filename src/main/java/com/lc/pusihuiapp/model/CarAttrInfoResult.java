/*
 * Result carrying a goods count and a list of AttributeData entries inside an inner ResultData
 * object.
 */
package com.lc.pusihuiapp.model;

import com.lc.pusihui.common.http.BaseDataResult;
import com.lc.pusihuiapp.entity.AttributeData;

import java.util.List;

public class CarAttrInfoResult extends BaseDataResult{
    public ResultData result;

    public class ResultData{
        public int goods_number;
        public List<AttributeData> attr;
    }


}
