/*
 * Tracks live BaseActivity instances in creation order and drives navigation between them.
 * BaseActivity adds itself in onCreate and removes itself in onDestroy, so the last entry is the
 * newest screen; showLoadingOnTop, finishTopActivity and ActivityStarter all act on that top
 * entry. ActivityStarter is a builder: set a target class, optional extras, clear-top and an
 * animation type, then call start. start either unwinds to an existing instance or launches a new
 * one from the top screen.
 */
package com.ixvoro.android.sfawin.view.manager;

import android.content.Intent;
import android.os.Bundle;

import com.ixvoro.android.sfawin.R;
import com.ixvoro.android.sfawin.analytics.Logger;
import com.ixvoro.android.sfawin.application.BaseApplication;
import com.ixvoro.android.sfawin.config.PrefsManager;
import com.ixvoro.android.sfawin.view.base.BaseActivity;

import java.util.LinkedList;

public class ActivityManager {

    private final static String TAG = "ActivityManager";

    /**
     * Static, so it is shared through the single instance. addActivity, removeActivity,
     * finishTopActivity and findActivity lock on the manager; the other methods read the list
     * without the lock.
     */
    private static final LinkedList<BaseActivity> activityStack = new LinkedList<>();

    /**
     * volatile lets the double-checked creation in getInstance publish a fully built manager to
     * other threads.
     */
    private static volatile ActivityManager instance = null;

    public static ActivityManager getInstance() {
        if (instance == null) {
            synchronized (ActivityManager.class) {
                if (instance == null) {
                    instance = new ActivityManager();
                }
            }
        }
        return instance;
    }

    private ActivityManager() {

    }

    /**
     * 入栈
     */
    public synchronized void addActivity(BaseActivity activity) {
        activityStack.add(activity);
        Logger.logDebug(TAG, "mActivityList size :" + activityStack.size());
    }

    /**
     * 出栈
     */
    public synchronized void removeActivity(BaseActivity activity) {
        activityStack.remove(activity);
    }

    public void showLoadingOnTop() {
        if (!isStackEmpty()) {
            BaseActivity activity = activityStack.getLast();
            activity.showLoading();
        }
    }

    private boolean isStackEmpty() {
        return (activityStack == null) || (activityStack.size() == 0);
    }

    /**
     * 移除栈顶
     */
    public synchronized void finishTopActivity() {
        // With zero or one entry nothing happens, so this method never finishes the last remaining
        // screen.
        if (activityStack.isEmpty()||activityStack.size()<=1) {

            return;
        }
        // The entry leaves the stack at once; when the activity's own onDestroy later calls
        // removeActivity, it finds nothing left to remove.
        BaseActivity topActivity = activityStack.removeLast();
        topActivity.finish();
    }

    /**
     * 查找指定Activity
     */
    public synchronized BaseActivity findActivity(Class targetClass) {
        // Matching needs the exact class, so a subclass instance does not match. The oldest
        // matching instance is returned because iteration starts at the bottom.
        if (!isStackEmpty()) {
            for (BaseActivity activity :activityStack ) {
                if (activity.getClass().equals(targetClass)){
                    return activity;
                }
            }
        }
        return null;
    }

    public void finishAllActivities() {
        // Entries are not removed here; each finished activity removes itself when its onDestroy
        // runs.
        PrefsManager.getInstance().setEnterApp(false);
        for (BaseActivity activity : activityStack) {
            activity.finish();
        }
    }

    /**
     * Returns the live list itself, so callers see the shared stack and can change it.
     */
    public LinkedList<BaseActivity> getActivityStack() {
        return activityStack;
    }

    public static ActivityStarter newStarter() {
        return new ActivityStarter(getInstance());
    }

    public static class ActivityStarter {

        ActivityManager manager;
        Class targetClass;
        Bundle extras;
        boolean clearTop = false;
        /**
         * 0 selects the right-enter, left-exit slide; in start, only the values 0 to 5 map to
         * animations.
         */
        int animationType = 0;


        public ActivityStarter(ActivityManager manager) {
            this.manager = manager;
        }

        public ActivityStarter setTargetClass(Class targetClass) {
            this.targetClass = targetClass;
            return this;
        }

        public ActivityStarter setClearTop(boolean clearTop) {
            this.clearTop = clearTop;
            return this;
        }

        public ActivityStarter setExtras(Bundle extras) {
            this.extras = extras;
            return this;
        }

        public ActivityStarter setAnimationType(int animationType) {
            this.animationType = animationType;
            return this;
        }

        public void start() {
            start(null);
        }

        public void start(Integer requestCode) {

            // Without a target class, start does nothing.
            if (targetClass == null) {
                return;
            }

            LinkedList<BaseActivity> activityStack = manager.getActivityStack();

            // Example: the stack [Main, A, B, C] with target A finishes C, then B, stops at A and
            // hands A the extras through initData. No intent is sent and the request code is not
            // used. If no A exists, a new one is launched below.
            if (clearTop && activityStack != null && activityStack.size() > 0) {
                BaseActivity targetActivity = manager.findActivity(targetClass);
                if (targetActivity != null) {
                    for (int i = activityStack.size() - 1; i >= 0; i--) {
                        BaseActivity activity = activityStack.get(i);
                        if (activity.equals(targetActivity)) {
                            break;
                        }
                        // Finished screens stay in the list until their onDestroy removes them.
                        activity.finish();
                    }
                    targetActivity.initData(extras);
                    return;
                }
            }
            Intent intent = new Intent();
            if (extras != null) {
                intent.putExtras(extras);
            }
            // With no registered screen there is no activity context, so the application context
            // starts the target in a new task. The request code and the animation are not applied
            // in this case.
            if (activityStack == null || activityStack.size() <= 0) {
                /**
                 * 继续加载第一个页面
                 */
                Logger.logError(TAG, "");
                intent.setClass(BaseApplication.getAppContext(), targetClass);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                BaseApplication.getAppContext().startActivity(intent);
            } else {
                // Launching from the newest screen places the new one above it, and
                // startActivityForResult returns the result to that screen.
                BaseActivity topActivity = activityStack.getLast();
                intent.setClass(topActivity, targetClass);
                if (requestCode != null) {
                    topActivity.startActivityForResult(intent, requestCode);
                } else {
                    topActivity.startActivity(intent);
                }
                // Values other than 0 to 5 leave the system's default transition in place.
                switch (animationType) {
                    case 0:
                        topActivity.overridePendingTransition(R.anim.right_enter, R.anim.left_exit);
                        break;
                    case 1:
                        topActivity.overridePendingTransition(R.anim.scale_enter, R.anim.scale_exit);
                        break;
                    case 2:
                        topActivity.overridePendingTransition(R.anim.fade_enter, R.anim.fade_exit);
                        break;
                    case 3:
                        topActivity.overridePendingTransition(R.anim.scale_translate_enter, R.anim.scale_exit);
                        break;
                    case 4:
                        topActivity.overridePendingTransition(R.anim.zoom_enter, R.anim.zoom_exit);
                        break;
                    case 5:
                        topActivity.overridePendingTransition(R.anim.bottom_enter, R.anim.top_exit);
                        break;
                }
            }

        }
    }

}
