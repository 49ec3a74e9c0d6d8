/*
 * Lets the user pick a province, then a city, then a district from lists fetched level by level,
 * and reports the three picks to a GetAreaInfoCallback. One RecyclerView and adapter serve all
 * levels. type says which level is shown and which cached list backs the adapter, and parent_id is
 * the id whose children the next request asks for. A list click records the pick, advances type
 * and fetches the next level. Tapping a level's tab goes back to that level's cached list. The
 * dialog closes itself after the district pick and passes null as the street item.
 */
package com.lc.pusihuiapp.dialog;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lc.pusihui.common.http.JsonCallback;
import com.lc.pusihui.common.utils.ToastUtil;
import com.lc.pusihuiapp.R;
import com.lc.pusihuiapp.adapter.AreaListAdapter;
import com.lc.pusihuiapp.entity.AreaDataItem;
import com.lc.pusihuiapp.http.HttpApp;
import com.lc.pusihuiapp.model.AreaListResult;
import com.lzy.okgo.model.HttpParams;

import java.util.ArrayList;
import java.util.List;

public class ChooseAreaDialog extends BaseDialog implements View.OnClickListener {
    private TextView titleTv, provinceTv, cityTv, areaTv;
    private ImageView chooseCloseImg;
    private RecyclerView recyclerView;
    private GetAreaInfoCallback callback;
    private AreaListAdapter listAdapter;
    /**
     * Cached rows per level; item clicks index them with adapter positions, so each must match the
     * list shown while its level is active.
     */
    private List<AreaDataItem> proviceList = new ArrayList<>();
    private List<AreaDataItem> cityList = new ArrayList<>();
    private List<AreaDataItem> areaList = new ArrayList<>();

    public AreaDataItem provinceItem;
    public AreaDataItem cityItem;
    public AreaDataItem areaItem;
    public AreaDataItem streetItem;
    /**
     * Level being shown: 1 province, 2 city, 3 district. Requests send it as the level to fetch.
     */
    public int type = 1;
    /**
     * Empty asks for top-level provinces; after a click it holds the clicked item's area_id, the
     * parent of the next level.
     */
    public String parent_id = "";
    /**
     * Chosen row per level; used to scroll back to the pick and to read the final items for the
     * callback. Reset to 0 when a higher level is reopened.
     */
    private int pos_province;
    private int pos_city;
    private int pos_are;

    public ChooseAreaDialog(Context context, GetAreaInfoCallback areaInfoCallback) {
        super(context);
        setContentView(R.layout.dialog_choose_area_layout);
        this.callback = areaInfoCallback;
        titleTv = (TextView) findViewById(R.id.choose_area_title_tv);
        provinceTv = (TextView) findViewById(R.id.choose_province_tv);
        cityTv = (TextView) findViewById(R.id.choose_city_tv);
        areaTv = (TextView) findViewById(R.id.choose_area_tv);
        recyclerView = (RecyclerView) findViewById(R.id.area_recyclerView);
        chooseCloseImg = (ImageView) findViewById(R.id.choose_close_img);
        chooseCloseImg.setOnClickListener(this);
        provinceTv.setOnClickListener(this);
        cityTv.setOnClickListener(this);
        areaTv.setOnClickListener(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        listAdapter = new AreaListAdapter(new ArrayList<>());
        recyclerView.setAdapter(listAdapter);
        listAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                    @Override
                    public void onItemChildClick(BaseQuickAdapter adapter, View view, final int position) {
                        // Marks the tapped row and makes its area_id the parent for the next fetch
                        // before any level switch.
                        AreaDataItem areaDataItem = listAdapter.getData().get(position);
                        areaDataItem.isChoose = true;
                        parent_id = areaDataItem.area_id;
                        // Clears the flag on every other row, both in the adapter data and in the
                        // cached list of the current level, so one row per level stays marked.
                        for (int i = 0; i < listAdapter.getData().size(); i++) {
                            if (position != i) {
                                listAdapter.getData().get(i).isChoose = false;
                                if (type == 1) {
                                    proviceList.get(i).isChoose = false;
                                } else if (type == 2) {
                                    cityList.get(i).isChoose = false;
                                } else if (type == 3) {
                                    areaList.get(i).isChoose = false;
                                }
                            }
                        }
                        listAdapter.notifyDataSetChanged();

                        // Example: tapping province row 2 stores pos_province = 2, shows its name
                        // on the province tab, resets the city tab to 请选择, hides the district tab,
                        // moves to type 2 and fetches that province's cities.
                        if (type == 1) {
                            pos_province = position;
                            proviceList.get(position).isChoose = true;
                            provinceTv.setText(areaDataItem.area_name);
                            cityTv.setVisibility(View.VISIBLE);
                            areaTv.setVisibility(View.INVISIBLE);
                            cityTv.setText("请选择");
                            type = 2;
                            getArealistData(true);
                        } else if (type == 2) {
                            pos_city = position;
                            cityList.get(position).isChoose = true;
                            cityTv.setText(areaDataItem.area_name);
                            cityTv.setVisibility(View.VISIBLE);
                            areaTv.setVisibility(View.VISIBLE);
                            areaTv.setText("请选择");
                            type = 3;
                            getArealistData(true);
                        } else if (type == 3) {
                            pos_are = position;
                            areaList.get(position).isChoose = true;
                            areaTv.setText(areaDataItem.area_name);
                            cityTv.setVisibility(View.VISIBLE);
                            areaTv.setVisibility(View.VISIBLE);
                            //选择完成
                            callback.getAddress(proviceList.get(pos_province), cityList.get(pos_city), areaList.get(pos_are), null);
                            dismiss();
                        }
                    }
                }
        );
        // Starts with type 1 and empty parent_id, so the first request loads provinces.
        getArealistData(true);
    }

    /**
     * The response goes to the level it was asked for, and only while that level is still shown.
     */
    private void addressAreaList() {
        HttpParams params = new HttpParams();
        params.put("parent_id", parent_id);
        params.put("type", type);
        // Captured now because type can change before the response arrives, for example when the
        // province tab is tapped during a city fetch.
        final int level = type;

        HttpApp.addressAreaList(params, new JsonCallback<AreaListResult>() {
            @Override
            public void onSuccess(AreaListResult result) {
                // Shows the server's message on every response, including successful ones.
                ToastUtil.show(result.message);
                // A code of 0 counts as success; otherwise the shown list stays as it was.
                if (result.code == 0 && level == type) {
                    if (type == 1) {
                        proviceList.clear();
                        proviceList.addAll(result.result);
                        // Each level refills its cached list in place, hands it to the adapter and
                        // scrolls to the top of the new rows.
                        listAdapter.setNewData(proviceList);
                        recyclerView.scrollToPosition(0);
                        Log.e("省",listAdapter.getData().size()+"________");
                    } else if (type == 2) {
                        cityList.clear();
                        cityList.addAll(result.result);
                        listAdapter.setNewData(cityList);
                        recyclerView.scrollToPosition(0);
                    } else if (type == 3) {
                        areaList.clear();
                        areaList.addAll(result.result);
                        listAdapter.setNewData(areaList);
                        recyclerView.scrollToPosition(0);
                    }
                }
            }

            @Override
            public void onFinish() {
            }

        });
    }

    public void setDialogTitle(String title) {
        this.titleTv.setText(title);
    }

    /**
     * Every load goes through here; the request uses the current type and parent_id, so callers
     * set both first.
     */
    private void getArealistData(boolean v) {
        addressAreaList();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Anchors the dialog to the bottom of the screen; BaseDialog.onCreate already makes it
        // full width.
        getWindow().setGravity(Gravity.BOTTOM); //此处可以设置dialog显示的位置
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.choose_close_img:
                dismiss();
                break;
            case R.id.choose_province_tv:
                // Always returns to the province level and clears parent_id, even if provinces
                // have not loaded yet.
                type = 1;
                parent_id = "";
                // With provinces cached, drops the city and district caches so their tabs do
                // nothing until a new province is picked.
                if (proviceList.size() > 0) {
                    listAdapter.setNewData(proviceList);
                    recyclerView.scrollToPosition(pos_province);
                    cityTv.setText("请选择");

                    areaTv.setVisibility(View.INVISIBLE);

                    pos_city = 0;
                    pos_are = 0;
                    cityList.clear();
                    areaList.clear();
                }
                break;
            case R.id.choose_city_tv:
                // The city tab only works once cities are cached; reopening it discards district
                // results and resets that pick.
                if (cityList.size() > 0) {
                    type = 2;
                    listAdapter.setNewData(cityList);
                    recyclerView.scrollToPosition(pos_city);
                    areaTv.setVisibility(View.VISIBLE);
                    areaTv.setText("请选择");
                    pos_are = 0;
                    areaList.clear();
                }

                break;
            case R.id.choose_area_tv:
                // Reopens the district list without changing the earlier picks.
                if (areaList.size() > 0) {
                    type = 3;
                    listAdapter.setNewData(areaList);
                    recyclerView.scrollToPosition(pos_are);
                }
                break;
        }
    }

    /**
     * Receives the picked province, city and district items, plus a street item that this dialog
     * passes as null.
     */
    public interface GetAreaInfoCallback {
        void getAddress(AreaDataItem provinceItem, AreaDataItem cityItem, AreaDataItem areaItem, AreaDataItem streetItem);
    }
}
