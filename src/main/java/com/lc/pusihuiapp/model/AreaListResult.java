/*
 * Result type whose payload is a plain list of AreaDataItem entries.
 */
package com.lc.pusihuiapp.model;

import com.lc.pusihui.common.http.BaseDataResult;
import com.lc.pusihuiapp.entity.AreaDataItem;

import java.util.List;

public class AreaListResult extends BaseDataResult{
    public List<AreaDataItem> result;
}
