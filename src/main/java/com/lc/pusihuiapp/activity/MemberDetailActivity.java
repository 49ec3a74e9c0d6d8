/*
 * Shows one agent member's details, loaded by the "id" intent extra, and lets the user change that
 * member's level or profit rate when the "edit" extra is true. main binds the views, reads the
 * flag and calls getDate. The success callback of getDate fills the text views and attaches the
 * two popups to the level and profit fields. Each popup choice sends the change through
 * HttpApp.agentSetLevel and, on code 0, calls getDate again so the screen reloads from the server.
 * A level change also posts a LevelSetEvent on the default EventBus. Every request here shows a
 * loading dialog while it runs.
 */
package com.lc.pusihuiapp.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.lc.pusihui.common.activity.AbsActivity;
import com.lc.pusihui.common.glide.ImgLoader;
import com.lc.pusihui.common.http.BaseModel;
import com.lc.pusihui.common.http.JsonCallback;
import com.lc.pusihui.common.utils.DialogUtil;
import com.lc.pusihui.common.utils.ToastUtil;
import com.lc.pusihuiapp.R;
import com.lc.pusihuiapp.event.LevelSetEvent;
import com.lc.pusihuiapp.http.HttpApp;
import com.lc.pusihuiapp.model.DelegateUser;
import com.lc.pusihuiapp.model.LevelModel;
import com.lc.pusihuiapp.popup.LevelPopupWindow;
import com.lc.pusihuiapp.popup.RatePopupWindow;
import com.lxj.xpopup.XPopup;
import com.lzy.okgo.model.HttpParams;

import de.hdodenhof.circleimageview.CircleImageView;

import org.greenrobot.eventbus.EventBus;

public class MemberDetailActivity extends AbsActivity {
    /**
     * Bound in main and filled only after getDate gets a response with code 0 and non-null data.
     */
    TextView tv_level, tv_profit, tv_name, tv_num, tv_number, tv_total, tv_calc_total, tv_member;
    CircleImageView civ;
    /**
     * Read once in main from the "edit" extra. It decides whether the level and profit fields get
     * the write icon and accept taps.
     */
    boolean edit;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_member_detail;
    }

    @Override
    protected void main(Bundle savedInstanceState) {
        setTitle("个人详情");
        civ=findViewById(R.id.civ);
        tv_name=findViewById(R.id.item_goods_name_tv);
        tv_num=findViewById(R.id.tv_num);
        tv_level=findViewById(R.id.tv_level);
        tv_profit=findViewById(R.id.tv_profit);
        tv_number=findViewById(R.id.tv_number);
        tv_total=findViewById(R.id.tv_total);
        tv_calc_total=findViewById(R.id.tv_calc_total);
        tv_member=findViewById(R.id.tv_member);
        // Must be set before getDate, because the success callback reads it to enable editing. It
        // is false when the extra is absent.
        edit=getIntent().getBooleanExtra("edit",false);
        getDate();
    }

    /**
     * Called from main and again after each successful edit, so each successful load rebuilds the
     * level popup and both listeners from fresh data. If code is not 0 or data is null, the views
     * keep what they showed before and no message appears.
     */
    final void getDate(){
        HttpApp.agentDetail(getIntent().getStringExtra("id"), new JsonCallback<BaseModel<DelegateUser>>() {
            @Override
            public void onSuccess(BaseModel<DelegateUser> model) {
                if(model.code==0&&model.data!=null){
                    ImgLoader.displayAvatar(mContext,model.data.avatar,civ);
                    tv_name.setText(model.data.name);
                    tv_num.setText(model.data.phone);
                    tv_level.setText(model.data.distribution_rule);
                    // Units are appended by string concatenation; for example, a profit of 5 shows
                    // as "5%" and a terminal sum of 12 shows as "12台".
                    tv_profit.setText(model.data.profit+"%");
                    tv_number.setText(model.data.sum_terminal+"台");
                    tv_total.setText(model.data.team_activation+"台");
                    tv_calc_total.setText(model.data.sum_price+"元");
                    tv_member.setText(model.data.partner+"人");

                    // One level popup is built per successful load and receives the member's
                    // current rule id. Inside it, the onSelect parameter named model hides the
                    // outer response of the same name.
                    LevelPopupWindow window=new LevelPopupWindow(mContext,model.data.distribution_rule_id) {
                        @Override
                        public void onSelect(LevelModel model) {
                            HttpParams httpParams=new HttpParams();
                            httpParams.put("member_id",getIntent().getStringExtra("id"));
                            // The rule id comes from the LevelModel the user picked, not from the
                            // loaded member data.
                            httpParams.put("distribution_rule_id",model.distribution_rule_id);

                            HttpApp.agentSetLevel(httpParams, new JsonCallback<BaseModel<Void>>() {
                                @Override
                                public void onSuccess(BaseModel<Void> model) {
                                    if(model.code==0){
                                        // The event is posted before the reload so that
                                        // subscribers elsewhere also learn the level changed.
                                        // getDate then refreshes this screen.
                                        EventBus.getDefault().post(new LevelSetEvent());
                                        getDate();
                                    }else {
                                        ToastUtil.show(model.message);
                                    }
                                }

                                @Override
                                public Dialog createLoadingDialog() {
                                    return DialogUtil.loadingDialog(mContext);
                                }

                                @Override
                                public boolean showLoadingDialog() {
                                    return true;
                                }
                            });

                        }
                    };
                    tv_level.setOnClickListener(v -> new XPopup.Builder(mContext).asCustom(window).show());
                    // Unlike the level popup, a new rate popup is created on every tap.
                    tv_profit.setOnClickListener(v -> new XPopup.Builder(mContext).asCustom(new RatePopupWindow(mContext) {
                        @Override
                        public void onSelect(String val) {
                            HttpParams httpParams=new HttpParams();
                            httpParams.put("member_id",getIntent().getStringExtra("id"));
                            // Here model is the outer response, so the member's current rule id is
                            // sent with the chosen profit. The level stays the same and no event
                            // is posted.
                            httpParams.put("distribution_rule_id",model.data.distribution_rule_id);
                            httpParams.put("profit",val);

                            HttpApp.agentSetLevel(httpParams, new JsonCallback<BaseModel<Void>>() {
                                @Override
                                public void onSuccess(BaseModel<Void> model) {
                                    if(model.code==0){
                                        getDate();
                                    }else {
                                        ToastUtil.show(model.message);
                                    }
                                }

                                @Override
                                public Dialog createLoadingDialog() {
                                    return DialogUtil.loadingDialog(mContext);
                                }

                                @Override
                                public boolean showLoadingDialog() {
                                    return true;
                                }
                            });
                        }
                    }).show());
                    // The write icon sits on the left of each field only in edit mode.
                    tv_level.setCompoundDrawablesWithIntrinsicBounds(edit? ContextCompat.getDrawable(mContext, R.mipmap.write_icon):null, null, null, null);
                    tv_profit.setCompoundDrawablesWithIntrinsicBounds(edit?ContextCompat.getDrawable(mContext, R.mipmap.write_icon):null, null, null, null);
                    // setOnClickListener marks a view clickable, so these calls must come after
                    // it; otherwise edit being false would not block taps.
                    tv_level.setClickable(edit);
                    tv_profit.setClickable(edit);
                }
            }

            @Override
            public Dialog createLoadingDialog() {
                return DialogUtil.loadingDialog(mContext);
            }

            @Override
            public boolean showLoadingDialog() {
                return true;
            }
        });
    }
}
