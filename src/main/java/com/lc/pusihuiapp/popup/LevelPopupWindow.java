/*
 * Loads the level options for a distribution rule id from the server into a three-column grid and
 * lets the user mark them. The adapter starts empty and takes the response data only when the
 * response code is 0, with a loading dialog shown during the request. Each tap flips one item's
 * isSelect flag, so several items can be marked. Ensure passes only the first marked item in list
 * order to onSelect, or nothing if none is marked, and closes either way.
 */
package com.lc.pusihuiapp.popup;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lc.pusihui.common.http.BaseModel;
import com.lc.pusihui.common.http.JsonCallback;
import com.lc.pusihui.common.utils.DialogUtil;
import com.lc.pusihui.common.utils.DisplayUtil;
import com.lc.pusihuiapp.R;
import com.lc.pusihuiapp.adapter.LevelAdapter;
import com.lc.pusihuiapp.http.HttpApp;
import com.lc.pusihuiapp.model.LevelModel;
import com.luck.picture.lib.decoration.GridSpacingItemDecoration;
import com.lxj.xpopup.core.BottomPopupView;

import java.util.ArrayList;
import java.util.List;

public abstract class LevelPopupWindow extends BottomPopupView {

    private LevelAdapter levelAdapter;
    private String distribution_rule_id;

    public LevelPopupWindow(Context context, String distribution_rule_id) {
        super(context);
        this.distribution_rule_id = distribution_rule_id;
    }

    @Override
    protected void onCreate() {
        super.onCreate();

        findViewById(R.id.tv_ensure).setOnClickListener(v -> {
            List<LevelModel> list = levelAdapter.getData();
            for (LevelModel m : list) {
                if (m.isSelect) {
                    onSelect(m);
                    break;
                }
            }
            dialog.dismiss();
        });

        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));
        recyclerView.addItemDecoration(new GridSpacingItemDecoration(3, DisplayUtil.dp2px(10), true));
        // Starts with an empty list so the grid and its click handler exist before the request
        // returns. A tap can therefore only land on items from the response.
        levelAdapter = new LevelAdapter(new ArrayList<>());
        recyclerView.setAdapter(levelAdapter);
        levelAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                LevelModel m = levelAdapter.getItem(position);
                // Toggles rather than sets, and other items keep their flags, so a second tap on
                // an item unmarks it.
                m.isSelect = !m.isSelect;
                levelAdapter.notifyItemChanged(position);
            }
        });
        HttpApp.agentLevelList(distribution_rule_id, new JsonCallback<BaseModel<List<LevelModel>>>() {
            @Override
            public void onSuccess(BaseModel<List<LevelModel>> model) {
                // On any other code the grid keeps its current list.
                if (model.code == 0) {
                    levelAdapter.setNewData(model.data);
                }
            }

            @Override
            public Dialog createLoadingDialog() {
                return DialogUtil.loadingDialog(LevelPopupWindow.this.getContext());
            }

            @Override
            public boolean showLoadingDialog() {
                return true;
            }
        });
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.popup_level;
    }

    public abstract void onSelect(LevelModel model);
}
