/*
 * Shows an invitation-text section as one vlayout row: a scrollable strip of category tabs above a
 * two-column grid of passages. Subclasses implement onSelect to react when a tab is tapped, and
 * can hand passages back through setData or addData. The grid adapter is created in the view
 * holder constructor, so those two methods rely on the row having been created first. Tapping a
 * passage fetches its detail and opens a share dialog. The copy button on a text passage puts its
 * content on the clipboard.
 */
package com.lc.pusihuiapp.adapter.invite;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lc.pusihui.common.activity.AbsActivity;
import com.lc.pusihui.common.glide.ImgLoader;
import com.lc.pusihui.common.http.BaseModel;
import com.lc.pusihui.common.http.JsonCallback;
import com.lc.pusihui.common.utils.ClickUtil;
import com.lc.pusihui.common.utils.DialogUtil;
import com.lc.pusihui.common.utils.DisplayUtil;
import com.lc.pusihui.common.widgets.ScaleTransitionPagerTitleView;
import com.lc.pusihuiapp.R;
import com.lc.pusihuiapp.dialog.InviteShareDialog;
import com.lc.pusihuiapp.http.HttpApp;
import com.lc.pusihuiapp.model.ClassifyModel;
import com.lc.pusihuiapp.model.InviteFriendModel;
import com.lc.pusihuiapp.model.PassageDetailModel;
import com.lc.pusihuiapp.model.PassageModel;
import com.lc.pusihuiapp.util.ClipBoardUtil;
import com.luck.picture.lib.decoration.GridSpacingItemDecoration;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import net.lucode.hackware.magicindicator.FragmentContainerHelper;
import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

public abstract class InviteTabAdapter extends DelegateAdapter.Adapter<InviteTabAdapter.InviteTabVh> {
    /**
     * Assigned only when the row's view holder is built. addData and setData use it, so they must
     * not run before the row exists.
     */
    private PassageAdapter passageAdapter;
    /**
     * A copy of model.classify taken at construction; it sets the tab count and titles.
     */
    private List<ClassifyModel> titles = new ArrayList<>();
    /**
     * Moves the tab indicator when handlePageSelected is called. The row's MagicIndicator is
     * attached to it in the view holder.
     */
    private FragmentContainerHelper containerHelper = new FragmentContainerHelper();

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return new LinearLayoutHelper();
    }

    @Override
    public InviteTabVh onCreateViewHolder(ViewGroup parent, int viewType) {
        return new InviteTabVh(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_invite_tab, parent, false));
    }

    protected InviteFriendModel model;

    public InviteTabAdapter(InviteFriendModel model) {
        this.model = model;
        // model.classify must not be null here. Later changes to it do not change the tab list.
        titles.addAll(model.classify);
    }

    public FragmentContainerHelper getContainerHelper() {
        return containerHelper;
    }


    public void addData(List<PassageModel> list) {
        // Appends to the passages already in the grid, after which notifyDataSetChanged refreshes
        // the outer row.
        passageAdapter.addData(list);
        notifyDataSetChanged();
    }

    public void setData(List<PassageModel> list) {
        // Clears the grid first, then installs the new list, so nothing from the previous contents
        // stays.
        passageAdapter.setNewData(null);
        passageAdapter.setNewData(list);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // The tabs and the grid together form one row of the outer layout.
        return 1;
    }

    @Override
    public void onBindViewHolder(@NonNull InviteTabAdapter.InviteTabVh holder, int position) {

    }

    /**
     * @param id 选中分类的 friends_classify_id
     */
    public abstract void onSelect(String id);

    class InviteTabVh extends RecyclerView.ViewHolder {
        public final MagicIndicator magicIndicator;
        private CommonNavigatorAdapter adapter;
        public final RecyclerView recyclerView;

        public InviteTabVh(@NonNull View itemView) {
            super(itemView);
            magicIndicator = itemView.findViewById(R.id.magic_indicator);
            CommonNavigator commonNavigator = new CommonNavigator(itemView.getContext());
            // With adjust mode off, tabs keep their own widths and the strip scrolls instead of
            // stretching them to fill the width.
            commonNavigator.setAdjustMode(false);
            if (adapter == null) {
                adapter = new CommonNavigatorAdapter() {

                    @Override
                    public int getCount() {
                        return titles.size();
                    }

                    @Override
                    public IPagerTitleView getTitleView(Context context, int index) {
                        SimplePagerTitleView simplePagerTitleView = new ScaleTransitionPagerTitleView(context);
                        simplePagerTitleView.setText(titles.get(index).title);
                        simplePagerTitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
                        // Normal and selected colors are both black, so the title color does not
                        // change with selection.
                        simplePagerTitleView.setNormalColor(context.getResources().getColor(R.color.black));
                        simplePagerTitleView.setSelectedColor(context.getResources().getColor(R.color.black));
                        simplePagerTitleView.setOnClickListener(v -> {
                            //点击 tab
                            containerHelper.handlePageSelected(index);
                            onSelect(model.classify.get(index).friends_classify_id);
                        });

                        return simplePagerTitleView;
                    }

                    @Override
                    public IPagerIndicator getIndicator(Context context) {
                        LinePagerIndicator indicator = new LinePagerIndicator(context);
                        indicator.setRoundRadius(DisplayUtil.dp2px(2));
                        // MODE_EXACTLY draws a fixed 9.5dp-wide, 3.5dp-high line with 2dp rounded
                        // corners, whatever the title width. Both colors passed are main_color, so
                        // the line stays one color.
                        indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                        indicator.setLineHeight(DisplayUtil.dp2px(3.5f));
                        indicator.setLineWidth(DisplayUtil.dp2px(9.5f));
                        indicator.setColors(ContextCompat.getColor(context, R.color.main_color), ContextCompat.getColor(context, R.color.main_color));
                        return indicator;
                    }
                };
            }

            commonNavigator.setAdapter(adapter);
            magicIndicator.setNavigator(commonNavigator);
            containerHelper.attachMagicIndicator(magicIndicator);

            recyclerView = itemView.findViewById(R.id.recyclerView);
            // Two columns with 10dp spacing; the true flag also applies the spacing at the outer
            // edges.
            recyclerView.setLayoutManager(new GridLayoutManager(itemView.getContext(), 2));
            recyclerView.addItemDecoration(new GridSpacingItemDecoration(2, DisplayUtil.dp2px(10), true));
            // The grid starts from the passages that came with the model.
            passageAdapter = new PassageAdapter(model.list.data);
            recyclerView.setAdapter(passageAdapter);
            passageAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                @Override
                public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                    // Only the copy button of a text passage is registered as a child view in
                    // convert, so this copies that passage's content. Taps are ignored when
                    // ClickUtil.canClick() reports false.
                    if (!ClickUtil.canClick()) return;
                    //复制文案
                    ClipBoardUtil.clipboard(Objects.requireNonNull(passageAdapter.getItem(position)).content);
                }
            });
            passageAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    if (!ClickUtil.canClick()) return;
                    // Loads the passage detail by its id while a loading dialog shows. The share
                    // dialog opens only when the response code is 0, using the activity's fragment
                    // manager, so the row's context must be an AbsActivity.
                    HttpApp.inviteFriendsDetail(passageAdapter.getItem(position).id, new JsonCallback<BaseModel<PassageDetailModel>>() {
                        @Override
                        public void onSuccess(BaseModel<PassageDetailModel> model) {
                            if (model.code == 0) {
                                new InviteShareDialog(model.data).show(((AbsActivity) itemView.getContext()).getSupportFragmentManager(), "");
                            }
                        }

                        @Override
                        public Dialog createLoadingDialog() {
                            return DialogUtil.loadingDialog(itemView.getContext());
                        }

                        @Override
                        public boolean showLoadingDialog() {
                            return true;
                        }
                    });
                }
            });
        }

    }

    class PassageAdapter extends BaseQuickAdapter<PassageModel, BaseViewHolder> {

        public PassageAdapter(List<PassageModel> bean) {
            super(R.layout.item_passage_layout, bean);
        }

        @Override
        protected void convert(BaseViewHolder helper, PassageModel bean) {
            // A passage with a file is shown as an image: the text block ll is hidden and the
            // image riv is shown.
            if (!TextUtils.isEmpty(bean.file)) {
                helper.setGone(R.id.ll, false);
                helper.setGone(R.id.riv, true);
                ImgLoader.display(mContext, bean.file, (ImageView) helper.getView(R.id.riv));
            } else {//文字
                // Without a file, the text block shows the content, and its copy button is
                // registered so the grid's child-click handler receives it.
                helper.setGone(R.id.ll, true).setGone(R.id.riv, false);
                helper.setText(R.id.tv_content, bean.content);
                helper.addOnClickListener(R.id.tv_copy);
            }



        }
    }
}
