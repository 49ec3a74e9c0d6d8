/*
 * Invite page data: banner adverts, category entries and a paged list of PassageModel items.
 */
package com.lc.pusihuiapp.model;

import com.lc.pusihui.common.http.PageModel;

import java.util.List;

public class InviteFriendModel {

    public List<AdModel> banner;
    public List<ClassifyModel> classify;
    public PageModel<PassageModel> list;
}
