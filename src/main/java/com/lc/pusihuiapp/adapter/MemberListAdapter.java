/*
 * Inflates item_member_list for each User, but convert binds no data, so rows show only the
 * layout's own static content.
 */
package com.lc.pusihuiapp.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lc.pusihuiapp.R;
import com.lc.pusihuiapp.model.User;

import java.util.List;

public class MemberListAdapter extends BaseQuickAdapter<User, BaseViewHolder> {
    public MemberListAdapter(List<User> data) {
        super(R.layout.item_member_list, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, User item) {
    }
}
