/*
 * Builds a product attribute picker in which each AttributeData row shows a group title and a
 * nested, flow-wrapped list of that group's values. Tapping a value makes it the only selected
 * value in its own group, redraws that group, then passes it to onSelect, which a concrete
 * subclass must supply. Selection is held in each value's isSelected flag, so groups are
 * independent of one another.
 */
package com.lc.pusihuiapp.adapter;

import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lc.pusihuiapp.R;
import com.lc.pusihuiapp.entity.AttributeData;
import com.lc.pusihuiapp.view.FlowRecyclerView;
import com.library.flowlayout.FlowLayoutManager;

import java.util.List;

public abstract class FawAttrAdapter extends BaseQuickAdapter<AttributeData, BaseViewHolder> {
    public FawAttrAdapter(List<AttributeData> data) {
        super(R.layout.item_attr_layout, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, AttributeData item) {
        helper.setText(R.id.tv_attr_title, item.attr_name);
        FlowRecyclerView recyclerView = helper.getView(R.id.recyclerview);
        // A fresh layout manager and inner adapter are attached on every bind, so the nested list
        // always reflects the goods_attr list of the item in this row.
        recyclerView.setLayoutManager(new FlowLayoutManager());
        recyclerView.setAdapter(new AttrAdapter(item.goods_attr));
    }

    /**
     * Called after the clicked value's group has been updated and redrawn, so the isSelected flags
     * are already final when it runs.
     */
    public abstract void onSelect(AttributeData.AttrValues attribute);

    /**
     * Declared as an inner class so its click handler can call the outer adapter's onSelect.
     */
    public class AttrAdapter extends BaseQuickAdapter<AttributeData.AttrValues, BaseViewHolder> {
        public AttrAdapter(List<AttributeData.AttrValues> data) {
            super(R.layout.item_attr_good, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, AttributeData.AttrValues attribute) {
            TextView tv_attr = helper.getView(R.id.item_attr_tv);
            if (attribute.isSelected) {
                tv_attr.setBackgroundResource(R.drawable.attr_orange_corner20_seleced);
                tv_attr.setTextColor(mContext.getResources().getColor(R.color.white));
            } else {
                tv_attr.setBackgroundResource(R.drawable.attr_gray_corner20_normal);
                tv_attr.setTextColor(mContext.getResources().getColor(R.color.text_gray_dark));
            }
            tv_attr.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // getData here is the inner adapter's list, so only values in the same
                    // attribute group are cleared; with values A, B and C and B tapped, A and C
                    // end false and B ends true.
                    for (AttributeData.AttrValues attr : getData()) {
                        attr.isSelected = false;
                    }
                    attribute.isSelected = true;
                    notifyDataSetChanged();
                    onSelect(attribute);
                }
            });
            tv_attr.setText(attribute.attr_value);
        }
    }
}
