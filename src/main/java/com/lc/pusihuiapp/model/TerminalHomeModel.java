/*
 * Terminal home page data: a page of goods and a list of banner ads.
 */
package com.lc.pusihuiapp.model;

import com.lc.pusihui.common.http.PageModel;

import java.util.List;

public class TerminalHomeModel {

    public PageModel<GoodItem> list;
    public List<AdModel> banner;

}
