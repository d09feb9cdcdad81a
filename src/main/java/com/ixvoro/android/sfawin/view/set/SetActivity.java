/*
 * Settings screen with three actions: check for updates, open the about screen and log out. Clicks
 * on all three buttons land in one onClick, which logs an analytics event and branches on the view
 * id. The update check reports its results through updateListener as toast messages.
 */
package com.ixvoro.android.sfawin.view.set;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixvoro.android.appupdate.AppUpdater;
import com.ixvoro.android.appupdate.UpdateListener;
import com.ixvoro.android.sfawin.R;
import com.ixvoro.android.sfawin.analytics.Analytics;
import com.ixvoro.android.sfawin.config.PrefsManager;
import com.ixvoro.android.sfawin.config.model.UserModel;
import com.ixvoro.android.sfawin.util.AppHelper;
import com.ixvoro.android.sfawin.view.base.BaseActivity;
import com.ixvoro.android.sfawin.view.login.LoginActivity;
import com.ixvoro.android.sfawin.view.manager.ActivityManager;

public class SetActivity extends BaseActivity {

    @BindView(R.id.activity_set_toolbar)
    Toolbar toolbar;
    @BindView(R.id.activity_set_checkBtn)
    Button activitySetCheckBtn;
    @BindView(R.id.activity_set_aboutBtn)
    Button activitySetAboutBtn;
    @BindView(R.id.activity_set_logoutBtn)
    Button activitySetLogoutBtn;

    /**
     * Starts this screen through the shared ActivityManager starter, with no extras.
     */
    public static void open() {
        ActivityManager.newStarter().setTargetClass(SetActivity.class).start();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set);
        ButterKnife.bind(this);
        setupToolbar(toolbar);
        Analytics.logButtonClick("设置");
    }

    /**
     * One handler serves three buttons, told apart by view id.
     */
    @OnClick({R.id.activity_set_checkBtn, R.id.activity_set_aboutBtn, R.id.activity_set_logoutBtn})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.activity_set_checkBtn:
                UserModel userModel = PrefsManager.getInstance().getUser();
                // The check needs a stored user, because the region code comes from it. Without
                // one, nothing happens apart from the analytics event below.
                if (userModel != null) {
                    AppUpdater.getInstance().setListener(updateListener).setUrl("https://update.example/app/").setRegionCode(userModel.regionCode).check(this);
                }
                Analytics.logCustomEvent("设置", "监测更新");
                break;
            case R.id.activity_set_aboutBtn:
                Analytics.logCustomEvent("设置", "关于");
                AboutAppActivity.open();
                break;
            case R.id.activity_set_logoutBtn:
                Analytics.logCustomEvent("设置", "退出登录");
                // The session is ended through PrefsManager before the login screen is started.
                PrefsManager.getInstance().logout();
                ActivityManager.newStarter().setTargetClass(LoginActivity.class).setAnimationType(5).start();
                break;
        }
    }

    @Override
    public void initData(Bundle savedInstanceState) {

    }

    /**
     * Turns update-check events into toasts. Results, errors and download start, failure and
     * success each show a message; check start and download progress do nothing.
     */
    private UpdateListener updateListener = new UpdateListener() {
        @Override
        public void onCheckStart() {

        }

        @Override
        public void onCheckError(String s, Throwable throwable) {
            AppHelper.showToast("检测失败~~");
        }

        @Override
        public void onCheckResult(boolean hasNewVersion) {
            // For example, true shows the new-version toast and false shows the no-new-version
            // one.
            if (hasNewVersion) {
                AppHelper.showToast("检测到新版本");
            } else {
                AppHelper.showToast("未检测到新版本");
            }
        }

        @Override
        public void onDownloadStart() {
            AppHelper.showToast("新版本已经开始下载");
        }

        @Override
        public void onDownloadProgress(long l) {

        }

        @Override
        public void onDownloadError(String s, Throwable throwable) {
            AppHelper.showToast("新版本下载失败");
        }

        @Override
        public void onDownloadSuccess() {
            AppHelper.showToast("新版本下载成功");
        }
    };
}
