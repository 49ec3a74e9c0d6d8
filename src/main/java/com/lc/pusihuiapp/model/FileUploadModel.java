/*
 * Upload result with the stored url and a separate url for viewing.
 */
package com.lc.pusihuiapp.model;

import com.lc.pusihui.common.http.BaseDataResult;

public class FileUploadModel extends BaseDataResult {
    public String url;
    public String view_url;
}
