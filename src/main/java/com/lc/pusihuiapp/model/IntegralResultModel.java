/*
 * The same page of ExchangeRecordModel entries, but under the key result.
 */
package com.lc.pusihuiapp.model;

import com.lc.pusihui.common.http.PageModel;

public class IntegralResultModel {
    public int code;
    public PageModel<ExchangeRecordModel> result;
}
