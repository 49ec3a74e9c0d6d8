/*
 * Keeps one static, process-wide stack of activities that callers push onto and later remove or
 * finish by instance, by exact class, or all at once. init must run first, because the other
 * methods use the stack field directly. release empties the stack and drops it, so init is needed
 * again after it. Class matches compare runtime classes exactly, so a subclass never matches.
 * removeActivity only unlinks activities, while the finish and retain methods also call finish()
 * on what they remove.
 */
package com.lc.pusihui.common.utils;

import android.app.Activity;

import androidx.appcompat.app.AppCompatActivity;

import java.util.Iterator;
import java.util.Stack;

/**
 * @describe Activity管理
 */
public class ActivityStack {

    /**
     * Null until init runs. Stack extends Vector, so index 0 is the bottom and the last index is
     * the top.
     */
    private static Stack<AppCompatActivity> activityStack;

    public static void init() {
        if (activityStack == null) {
            activityStack = new Stack<>();
        }
    }

    /**
     * 这里获取堆栈实例
     *
     * @return
     */
    public static Stack<AppCompatActivity> getActivityStack() {
        return activityStack;
    }

    /**
     * 这里获取堆栈数目
     *
     * @return
     */
    public static int getActivityStackSize() {
        return activityStack.size();
    }

    /**
     * 将enableFragment放置到堆栈中
     *
     * @param enableFragment
     */
    public static AppCompatActivity pushActivity(AppCompatActivity enableFragment) {
        // Returns the activity it was given; the same activity may be pushed more than once.
        return activityStack.push(enableFragment);
    }

    /**
     * 将指定类的Activity移出堆栈
     *
     * @param clz
     * @return
     */
    public static boolean removeActivity(Class<? extends Activity> clz) {
        boolean removed = false;
        Iterator<AppCompatActivity> iterator = activityStack.iterator();
        while (iterator.hasNext()) {
            AppCompatActivity activity = iterator.next();
            // Drops every instance of the exact class, not just the first, without finishing any
            // of them; the result is true if at least one was removed.
            if (activity != null && activity.getClass().equals(clz)) {
                iterator.remove();
                removed = true;
            }
        }
        return removed;
    }

    /**
     * 获取堆栈顶部的Activity
     *
     * @return
     */
    public static AppCompatActivity getTopActivity() {
        // Throws EmptyStackException when the stack holds nothing.
        return activityStack.peek();
    }

    /**
     * 弹出Activity出堆栈并使其释放
     *
     * @return
     */
    public static boolean popActivity() {
        AppCompatActivity activity = activityStack.pop();
        activity.finish();
        return false;
    }

    /**
     * 使指定Activity从堆栈中释放
     *
     * @param activity
     */
    public static void finishActivity(AppCompatActivity activity) {
        // The activity is finished even if it was never in the stack; remove drops only its first
        // occurrence.
        activityStack.remove(activity);
        activity.finish();
    }


    /**
     * 结束指定的Activity
     */
    public static void finishActivity(Class<? extends AppCompatActivity> cls) {
        Iterator<AppCompatActivity> iterable = activityStack.iterator();
        try {
            while (iterable.hasNext()) {
                AppCompatActivity activity = iterable.next();
                // Removing through the iterator lets the loop keep walking the stack; each
                // exact-class match is unlinked before it is finished.
                if (activity.getClass().equals(cls)) {
                    iterable.remove();
                    activity.finish();
                }
            }
        } catch (Exception e) {

        }
    }

    /**
     * 指定移除哪些Activity
     *
     * @param classes
     */
    public static void finishActivities(Class... classes) {
        // Classes are handled in argument order, and an empty argument list does nothing.
        for (int i = 0, length = classes.length; i < length; i++) {
            finishActivity(classes[i]);
        }
    }
    /**
     * 结束所有Activity
     */
    public static void finishAllActivities() {
        // 从栈顶向下遍历，避免移除元素后跳过下一个
        for (int i = activityStack.size() - 1; i >= 0; i--) {
            // Null entries are skipped and stay in the stack. remove(i) returns the activity so it
            // can be finished; with three entries, i runs 2, 1, 0.
            if (null != activityStack.get(i)) {
                activityStack.remove(i).finish();
            }
        }
    }

    /**
     * 只保留指定类的Activity，结束其余的
     *
     * @param activityClz
     */
    public static void retainActivity(Class<? extends AppCompatActivity> activityClz) {
        Iterator<AppCompatActivity> iterator = activityStack.iterator();
        while (iterator.hasNext()) {
            AppCompatActivity activity = iterator.next();
            // If no activity of activityClz is present, this finishes and removes everything;
            // every instance of the kept class stays.
            if (!activity.getClass().equals(activityClz)) {
                iterator.remove();
                activity.finish();
            }
        }
    }

    /**
     * 判断是否有Activity的实例
     *
     * @param clz
     * @return
     */
    public static boolean hasActivity(Class<? extends AppCompatActivity> clz) {
        for (int i = 0; i < activityStack.size(); i++) {
            // Compares Class objects by reference, so the result is true only for an instance of
            // exactly clz; the search stops at the first hit from the bottom.
            if (activityStack.get(i).getClass() == clz) {
                return true;
            }
        }
        return false;
    }

    /**
     * 清空Activity栈
     */
    public static void release() {
        // Afterwards, every method except init and getActivityStack throws NullPointerException
        // until init runs again.
        activityStack.clear();
        activityStack = null;
    }
}
