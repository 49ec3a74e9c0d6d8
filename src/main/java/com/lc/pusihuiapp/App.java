package com.lc.pusihuiapp;

import android.app.Activity;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.lc.pusihui.common.CommonAppContext;
import com.lc.pusihui.common.utils.ActivityStack;
import com.lc.pusihui.common.widgets.refresh.CustomRefreshFooter;
import com.lc.pusihui.common.widgets.refresh.CustomRefreshHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * The application: keeps ActivityStack in step with the live activities and gives every
 * SmartRefreshLayout the app's own header and footer.
 */
public class App extends CommonAppContext {

    /**
     * Folder under Pictures/ that saved images go to.
     */
    public static String file_path = "app_images";

    static {
        SmartRefreshLayout.setDefaultRefreshHeaderCreator((context, layout) -> new CustomRefreshHeader(context));
        SmartRefreshLayout.setDefaultRefreshFooterCreator((context, layout) -> new CustomRefreshFooter(context));
    }

    @Override
    public void onCreate() {
        super.onCreate();
        ActivityStack.init();
        // Every activity is pushed when created and dropped when destroyed, so
        // ActivityStack.finishActivities sees the screens that are open.
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                if (activity instanceof AppCompatActivity) {
                    ActivityStack.pushActivity((AppCompatActivity) activity);
                }
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                ActivityStack.getActivityStack().remove(activity);
            }
        });
    }
}
