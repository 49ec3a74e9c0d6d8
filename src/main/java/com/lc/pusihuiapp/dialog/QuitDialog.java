/*
 * Centered dialog fragment of fixed size that confirms a logout. Its layout, style and window size
 * come through the AbsDialogFragment hooks, and setWindowAttributes also binds the views. Tapping
 * the close image only dismisses the dialog. Tapping the text clears the saved session values in
 * SpUtil, opens the login screen and finishes the settings and main activities.
 */
package com.lc.pusihuiapp.dialog;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.lc.pusihui.common.dialog.AbsDialogFragment;
import com.lc.pusihui.common.utils.ActivityStack;
import com.lc.pusihui.common.utils.DisplayUtil;
import com.lc.pusihui.common.utils.SpUtil;
import com.lc.pusihuiapp.R;
import com.lc.pusihuiapp.activity.LoginRegisterActivity;
import com.lc.pusihuiapp.activity.MainActivity;
import com.lc.pusihuiapp.activity.SettingActivity;

public class QuitDialog extends AbsDialogFragment {

    private ImageView ivDelete;
    private TextView tv;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    protected boolean canCancel() {
        return false;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_quit;
    }

    @Override
    protected int getDialogStyle() {
        return R.style.dialog;
    }

    @Override
    protected void setWindowAttributes(Window window) {
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.CENTER;
        // Sizes are given in dp and converted to pixels by DisplayUtil.dp2px before they are
        // written to the window params.
        params.width = DisplayUtil.dp2px(300f);
        params.height = DisplayUtil.dp2px(175f);
        window.setAttributes(params);
        // Views are bound from this hook, so the listeners are attached only once the base class
        // calls setWindowAttributes. The dialog_quit views must already be findable by then.
        initView();
    }

    private void initView() {
        ivDelete = findViewById(R.id.address_del_img);
        ivDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        tv = findViewById(R.id.tv);
        tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each session key is overwritten with an empty string instead of being removed.
                SpUtil.getInstance().setStringValue("token", "");
                SpUtil.getInstance().setStringValue("member_id", "");
                SpUtil.getInstance().setStringValue("avatar", "");
                SpUtil.getInstance().setStringValue("nickname", "");
                SpUtil.getInstance().setStringValue("distribution_id", "");
                SpUtil.getInstance().setStringValue("invitation_code", "");
                SpUtil.getInstance().setStringValue("member_rank_id", "");
                // These are reset as part of logout too: enable_notification goes to true and
                // last_show_timestamp to 0.
                SpUtil.getInstance().setBooleanValue("enable_notification",true);
                SpUtil.getInstance().setLongValue("last_show_timestamp",0L);
                // NEW_TASK allows the start from a context outside the task, and SINGLE_TOP reuses
                // the login activity if it is already on top instead of stacking another copy.
                startActivity(new Intent(getActivity(), LoginRegisterActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP));
                // The login screen is started first and the settings and main activities are
                // finished after it, so they do not stay behind it in the back stack.
                ActivityStack.finishActivities(SettingActivity.class, MainActivity.class);
            }
        });
    }
}
