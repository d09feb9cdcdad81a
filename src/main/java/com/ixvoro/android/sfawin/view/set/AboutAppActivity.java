/*
 * Shows the app's version details and lets a tap on the code image start an update check. onCreate
 * binds the views, sets up the toolbar, fills in the version and patch text, and logs the visit.
 * The click handler asks AppUpdater to check against the update URL. It adds the user's region
 * code when a user is stored.
 */
package com.ixvoro.android.sfawin.view.set;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixvoro.android.appupdate.AppUpdater;
import com.ixvoro.android.sfawin.R;
import com.ixvoro.android.sfawin.analytics.Analytics;
import com.ixvoro.android.sfawin.config.PrefsManager;
import com.ixvoro.android.sfawin.config.model.UserModel;
import com.ixvoro.android.sfawin.util.AppHelper;
import com.ixvoro.android.sfawin.view.base.BaseActivity;
import com.ixvoro.android.sfawin.view.manager.ActivityManager;
import com.ixvoro.android.tinker.TinkerManager;

public class AboutAppActivity extends BaseActivity {

    @BindView(R.id.activity_about_app_toolbar)
    Toolbar toolbar;
    @BindView(R.id.activity_about_app_codeIV)
    ImageView codeIV;
    @BindView(R.id.activity_about_app_versionNameTv)
    TextView versionNameTv;
    @BindView(R.id.activity_about_app_patchInfoTV)
    TextView patchInfoTV;

    /**
     * Starts this screen through the shared ActivityManager starter, with no extras.
     */
    public static void open() {
        ActivityManager.newStarter().setTargetClass(AboutAppActivity.class).start();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_app);
        // Binding must follow setContentView, because the views are looked up in the content just
        // set.
        ButterKnife.bind(this);
        setupToolbar(toolbar);
        updateVersionInfo();
        Analytics.logButtonClick("关于");
    }

    private void updateVersionInfo() {
        // Joins the version name and code with a dash. For example, name 2.3.1 and code 45 give
        // "2.3.1-45".
        versionNameTv.setText(AppHelper.getInstance().getVersionName() + "-" + AppHelper.getInstance().getVersionCode());
        // Shows the patch information reported by TinkerManager.
        patchInfoTV.setText(TinkerManager.getPatchInfo());
    }

    @OnClick({R.id.activity_about_app_codeIV})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.activity_about_app_codeIV:
                UserModel model = PrefsManager.getInstance().getUser();
                // Without a stored user, the check runs with no region code. No UpdateListener is
                // set on this screen.
                if (model != null) {
                    AppUpdater.getInstance().setUrl("https://update.example/app/").setRegionCode(model.regionCode).check(this);
                } else {
                    AppUpdater.getInstance().setUrl("https://update.example/app/").check(this);
                }
                break;
        }
    }

    /**
     * Left empty; all setup happens in onCreate.
     */
    @Override
    public void initData(Bundle savedInstanceState) {
    }

}
