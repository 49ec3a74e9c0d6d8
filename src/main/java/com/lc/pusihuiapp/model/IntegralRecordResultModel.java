/*
 * Code plus a page of ExchangeRecordModel entries under the key data.
 */
package com.lc.pusihuiapp.model;

import com.lc.pusihui.common.http.PageModel;

public class IntegralRecordResultModel {
    public int code;
    public PageModel<ExchangeRecordModel> data;
}
