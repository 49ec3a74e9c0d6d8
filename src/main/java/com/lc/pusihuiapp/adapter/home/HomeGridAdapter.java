/*
 * Lays out the home shortcut grid as one vlayout section of four columns, one cell per
 * HomeGridModel with a round icon and a title. Each bound cell stores its position as the view
 * tag, and the click listener, set once in the holder, reads that tag to pick a destination: fixed
 * screens for positions 0 to 4, a web page or a fallback screen for 5, and the model's href for 6
 * and 7.
 */
package com.lc.pusihuiapp.adapter.home;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.GridLayoutHelper;
import com.lc.pusihui.common.glide.ImgLoader;
import com.lc.pusihui.common.utils.DisplayUtil;
import com.lc.pusihuiapp.R;
import com.lc.pusihuiapp.activity.ExceptionActivity;
import com.lc.pusihuiapp.activity.InviteFriendsActivity;
import com.lc.pusihuiapp.activity.MyTerminalActivity;
import com.lc.pusihuiapp.activity.PointsShopActivity;
import com.lc.pusihuiapp.activity.TerminalPurchaseActivity;
import com.lc.pusihuiapp.activity.WebViewActivity;
import com.lc.pusihuiapp.model.HomeGridModel;
import com.lc.pusihuiapp.util.TextUtil;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class HomeGridAdapter extends DelegateAdapter.Adapter<HomeGridAdapter.ViewHolder> {

    /**
     * The caller's list is kept by reference and returned by getList, so the cell count, the
     * binding and the click lookups all read the same list.
     */
    private List<HomeGridModel> list = new ArrayList<>();
    private Context context;

    public HomeGridAdapter(Context context, List<HomeGridModel> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        // Four columns with list.size() as the item count, then vertical and horizontal gaps of
        // 13dp and 30dp converted to pixels; ten models fill three rows, and the last row holds
        // two cells.
        GridLayoutHelper helper = new GridLayoutHelper(4, list.size(), DisplayUtil.dp2px(13), DisplayUtil.dp2px(30));
        helper.setPadding(DisplayUtil.dp2px(15), DisplayUtil.dp2px(15), DisplayUtil.dp2px(15), DisplayUtil.dp2px(15));
        // With auto-expand off, cells in a short last row keep the column width instead of
        // stretching across the row.
        helper.setAutoExpand(false);
        helper.setMarginBottom(DisplayUtil.dp2px(20));
        return helper;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_home_grid,parent,false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // The click listener reads this tag, so it must be set on every bind for a recycled cell
        // to open its new position's destination.
        holder.itemView.setTag(position);
        holder.setData(list.get(position));
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public List<HomeGridModel> getList(){
        return list;
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        public CircleImageView iv;
        public TextView tv;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            this.iv = itemView.findViewById(R.id.iv);
            this.tv = itemView.findViewById(R.id.tv);

            itemView.setOnClickListener(v -> {
                // Positions past 7 reach default and do nothing; positions 1 and 4 open the same
                // purchase screen, told apart only by goods_type "2" or "1".
                int position = (int) v.getTag();
                switch (position){
                    case 0:
                        itemView.getContext().startActivity(new Intent(itemView.getContext(), InviteFriendsActivity.class));
                        break;
                    case 1:
                        itemView.getContext().startActivity(new Intent(itemView.getContext(), TerminalPurchaseActivity.class)
                                .putExtra("goods_type","2"));
                        break;
                    case 2:
                        itemView.getContext().startActivity(new Intent(itemView.getContext(), MyTerminalActivity.class));
                        break;
                    case 3:
                        itemView.getContext().startActivity(new Intent(itemView.getContext(), PointsShopActivity.class));
                        break;
                    case 4:
                        itemView.getContext().startActivity(new Intent(itemView.getContext(), TerminalPurchaseActivity.class)
                                .putExtra("goods_type","1"));
                        break;
                    case 5:
                        // Position 5 opens ExceptionActivity when TextUtil.isNull reports no href,
                        // and otherwise loads that href in WebViewActivity with the model's title.
                        if (TextUtil.isNull(list.get(position).href)) {
                            itemView.getContext().startActivity(new Intent(itemView.getContext(), ExceptionActivity.class));
                        } else {
                            WebViewActivity.start(itemView.getContext(), list.get(position).href, list.get(position).title);
                        }
                        break;
                    case 6:
                    case 7:
                        WebViewActivity.start(itemView.getContext(), list.get(position).href,list.get(position).title);
                        break;
                    default:
                        break;
                }
            });
        }

        public void setData(HomeGridModel model){
            ImgLoader.display(context,model.img,iv,R.mipmap.iv_default250_155);
            tv.setText(model.title);
        }
    }

}
