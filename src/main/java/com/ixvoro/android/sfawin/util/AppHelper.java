/*
 * Lazily created singleton with app-wide helpers: version code and version name read from
 * PackageManager for the application context and cached after the first success, the screen-on
 * state, and toasts. showToast checks the calling thread; off the main thread it hands the message
 * to the main thread through an RxJava observable. Both paths end in showToastNow, which reuses
 * one static Toast and only updates its text.
 */
package com.ixvoro.android.sfawin.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.os.PowerManager;
import android.widget.Toast;

import com.ixvoro.android.sfawin.application.BaseApplication;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 * 应用辅助类
 * <li>获取应用的VersionName</li>
 */
public class AppHelper {
    public static Toast toast;
    /**
     * volatile so the double-checked locking in getInstance cannot publish a partly built instance
     * to another thread.
     */
    private static volatile AppHelper instance = null;

    private String unusedCache = null;

    private String cachedVersionName = null;

    @SuppressWarnings("unused")
    private String unusedCacheAlt = null;

    /**
     * -1 means not read yet; once set, getVersionCode returns it without asking PackageManager.
     */
    int cachedVersionCode = -1;

    private AppHelper() {

    }

    public static AppHelper getInstance() {
        // 双重校验
        if (instance == null) {
            synchronized (AppHelper.class) {
                // Second check inside the lock, so two threads that both saw null still create
                // only one instance.
                if (instance == null) {
                    instance = new AppHelper();
                }
            }
        }
        return instance;
    }

    /**
     * 获取应用的 VersionCode
     *
     * @return the App's current VersionCode.
     */
    public int getVersionCode() {
        if (cachedVersionCode != -1)
            return cachedVersionCode;

        try {
            Context context = BaseApplication.getAppContext();
            PackageManager manager = context.getPackageManager();
            cachedVersionCode = manager.getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (Exception e) {
            e.printStackTrace();
            // Returns 0 on failure but leaves the cache at -1, so the next call tries the lookup
            // again.
            return 0;
        }

        return cachedVersionCode;
    }

    //获取手机屏幕状态
    public boolean isScreenOn() {
        PowerManager pm = (PowerManager) BaseApplication.getAppContext()
                .getSystemService(Context.POWER_SERVICE);
        return pm.isScreenOn();
    }

    /**
     * 获取应用的 VersionName
     *
     * @return the App's current VersionName.
     */
    public String getVersionName() {
        // null also means not read, so after a failed lookup each call retries and returns null
        // until one succeeds.
        if (cachedVersionName != null) {
            return cachedVersionName;
        }

        try {
            Context context = BaseApplication.getAppContext();
            PackageManager manager = context.getPackageManager();
            cachedVersionName = manager.getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return cachedVersionName;
    }

    /**
     * 主线程Toast
     */
    synchronized public static void showToast(String msg) {
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            // On the main thread a null or empty message shows nothing.
            if (!StringUtil.isEmpty(msg)) {
                showToastNow(msg);
            }

        } else {
            // Observable.just emits msg once, and observeOn delivers it on the Android main
            // thread.
            Observable.just(msg)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1() {

                        @Override
                        public void call(Object toast) {
                            showOnMainThread((String) toast);
                        }

                        public void showOnMainThread(String msg) {
                            AppHelper.showToastNow(msg);
                        }
                    });
        }
    }

    private static void showToastNow(String msg) {

        // The first call creates the shared toast with the application context; later calls reuse
        // it and change only its text.
        if (toast == null) {
            toast = Toast.makeText(BaseApplication.getAppContext(), msg, Toast.LENGTH_SHORT);
            toast.show();
        } else {
            toast.setText(msg);
            toast.show();
        }

    }

}
