/*
 * Supplies User entries to a BaseQuickAdapter list using the item_group_member row layout, with
 * the constructor handing that layout and the caller's list to the base class.
 */
package com.lc.pusihuiapp.adapter.group;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lc.pusihuiapp.R;
import com.lc.pusihuiapp.model.User;

import java.util.List;

public class GroupMemberAdapter extends BaseQuickAdapter<User, BaseViewHolder> {


    public GroupMemberAdapter(List<User> list) {
        super(R.layout.item_group_member,list);
    }

    @Override
    protected void convert(BaseViewHolder helper, User item) {

    }
}
