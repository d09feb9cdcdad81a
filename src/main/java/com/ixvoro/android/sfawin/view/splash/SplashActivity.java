/*
 * Shows a tinted launch screen, then opens login. onCreate sets the theme, tints the status bar
 * and sets the layout; openLoginDelayed calls logout on PrefsManager and launches login 300 ms
 * later, and the back key is ignored in the meantime.
 */
package com.ixvoro.android.sfawin.view.splash;

import android.os.Build;
import android.os.Bundle;
import android.view.WindowManager;

import com.ixvoro.android.sfawin.R;
import com.ixvoro.android.sfawin.config.PrefsManager;
import com.ixvoro.android.sfawin.view.base.BaseActivity;
import com.ixvoro.android.sfawin.view.login.LoginActivity;
import com.readystatesoftware.systembartint.SystemBarTintManager;

public class SplashActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme is set before super.onCreate and setContentView so that the window and the
        // inflated layout use it.
        setTheme(R.style.CurAppTheme);
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        SystemBarTintManager tintManager = new SystemBarTintManager(this);
        tintManager.setStatusBarTintEnabled(true);//状态栏着色
        tintManager.setTintColor(getResources().getColor(R.color.colorPrimary));//设置着色颜色
        setContentView(R.layout.activity_splash);
        openLoginDelayed();//延迟登录
    }

    private void openLoginDelayed() {
        PrefsManager.getInstance().logout();

        // Posting to the decor view runs the task on the main thread. finish removes the splash,
        // so pressing back on login does not return here.
        getWindow().getDecorView().postDelayed(new Runnable() {
            @Override
            public void run() {
            LoginActivity.launch();
            finish();
            }
            }, 300);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
    }
    @Override
    public void onBackPressed() {
        return; //启动页禁止返回
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
