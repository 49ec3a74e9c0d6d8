/*
 * Callback contract with one method for each activity lifecycle stage, from create through stop
 * and destroy.
 */
package com.lc.pusihui.common.interfaces;

/**
 * 自行如果需要生命周期，可以根据需要添加相应的方法
 */
public interface LifeCycleListener {

    void onCreate();

    void onStart();

    void onReStart();

    void onPause();

    void onResume();

    void onDestroy();

    void onStop();


}
