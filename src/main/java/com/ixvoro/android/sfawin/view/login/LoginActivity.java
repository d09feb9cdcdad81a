/*
 * Collects domain, user name and password, validates them, and hands a login request with the
 * password hashed by MD5 to the presenter while a waiting view is shown. The presenter answers
 * with onLoginSuccess or showMessage, and both hide the waiting view. On create the fields are
 * pre-filled from stored login info and an update check runs. The loginRequest field links the
 * click handler to onLoginSuccess, which stores the login info without the password and opens the
 * main screen.
 */
package com.ixvoro.android.sfawin.view.login;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixvoro.android.appupdate.AppUpdater;
import com.ixvoro.android.sfawin.R;
import com.ixvoro.android.sfawin.analytics.Analytics;
import com.ixvoro.android.sfawin.config.PrefsManager;
import com.ixvoro.android.sfawin.config.model.LoginModel;
import com.ixvoro.android.sfawin.config.model.UserModel;
import com.ixvoro.android.sfawin.model.request.LoginRequestModel;
import com.ixvoro.android.sfawin.util.AppHelper;
import com.ixvoro.android.sfawin.util.StringUtil;
import com.ixvoro.android.sfawin.view.main.MainActivity;
import com.ixvoro.android.sfawin.view.manager.ActivityManager;
import com.ixvoro.android.sfawin.view.widget.waiting.WaitingView;

import java.util.concurrent.atomic.AtomicInteger;

public class LoginActivity extends AppCompatActivity implements LoginContract.View {

    @BindView(R.id.activity_login_btn)
    Button loginBtn;
    @BindView(R.id.activity_login_domain)
    EditText domainEt;
    @BindView(R.id.activity_login_user_name)
    EditText userNameEt;
    @BindView(R.id.activity_login_password)
    EditText passwordEt;
    @BindView(R.id.activity_login_passwordIV)
    ImageView passwordIv;
    @BindView(R.id.activity_login_version)
    TextView versionTv;

    /**
     * Waiting请求loading
     */
    private WaitingView waitingView;
    private AtomicInteger requestCounter;

    /**
     * Built on each valid login click and read again in onLoginSuccess to save the remembered
     * fields; it is null until the first valid submit.
     */
    LoginRequestModel loginRequest;
    // 登录功能
    private LoginContract.Presenter presenter;


    /**
     * Time in milliseconds of the last back press that showed the exit hint; starting at 0 makes
     * the first press always show it.
     */
    long lastBackPressTime = 0; //上次点击返回时间

    public static void launch() {
        ActivityManager.newStarter()
                .setTargetClass(LoginActivity.class)
                .setAnimationType(2)
                .start();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
         // Binding must follow setContentView, because the views are looked up in the inflated
         // layout, and must precede initData, which writes to them.
         ButterKnife.bind(this);
        Analytics.logButtonClick("登录");
        presenter = new LoginPresenterImpl(this); // 登录
        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.release();
        }
    }

    @Override
    public void onResume(){
        super.onResume();
    }

    private void initData() {
        waitingView = new WaitingView(this);
        requestCounter = new AtomicInteger(0);

        // Fills the fields from saved login info; onLoginSuccess saves it with a null password, so
        // the password field normally comes back empty.
        LoginModel loginModel = PrefsManager.getInstance().getLoginInfo();
        if (loginModel != null) {
            userNameEt.setText(loginModel.userCode);
            passwordEt.setText(loginModel.password);
            domainEt.setText(loginModel.regionCode);
        }
        checkAppUpdate();

    }

    private void checkAppUpdate() {
        UserModel userModel = PrefsManager.getInstance().getUser();
        // The saved user's region code goes to the updater when a user is stored; without one the
        // check runs with the URL alone.
        if (userModel != null) {
            AppUpdater.getInstance()
                    .setUrl("https://update.example/app/")
                    .setRegionCode(userModel.regionCode)
                    .check(this);
        } else {
            AppUpdater.getInstance()
                    .setUrl("https://update.example/app/")
                    .check(this);
        }
    }

    @OnClick({R.id.activity_login_btn, R.id.activity_login_passwordIV, R.id.activity_login_logo})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.activity_login_passwordIV:
                // The icon's selected state tracks whether the password is visible, and each tap
                // flips both the icon and the input type.
                if (passwordIv.isSelected()) {
                    //是，设为否：

                    passwordIv.setSelected(false);
                    passwordEt.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                } else {
                    //否，设为是：
                    passwordIv.setSelected(true);
                    passwordEt.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                }
                break;
            case R.id.activity_login_btn:
                // 按钮方便点击次数的统计
                Analytics.logCustomEvent("登录","登录");
                String domain = domainEt.getText().toString().trim();
                String userName = userNameEt.getText().toString();
                String pwd = passwordEt.getText().toString();

                // The first empty field in the order user name, password, domain shows its toast
                // and stops the login.
                if (StringUtil.isEmpty(userName)) {
                    AppHelper.showToast("请输入用户名");
                    return;
                }
                if (StringUtil.isEmpty(pwd)) {
                    AppHelper.showToast("请输入密码");
                    return;
                }
                if (StringUtil.isEmpty(domain)) {
                    AppHelper.showToast("请输入域名");
                    return;
                }
                loginRequest = new LoginRequestModel();
                loginRequest.userCode = userName;
                // Only the MD5 digest of the password is sent, and source is the same fixed value
                // on every request.
                loginRequest.password = StringUtil.md5(pwd);
                loginRequest.regionCode = domain;
                loginRequest.source = 4;

                // 执行登录逻辑
                waitingView.show();
                presenter.login(loginRequest);
                break;
            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        long curTime = System.currentTimeMillis();
        // A second press within 2000 ms closes all tracked activities and this one; otherwise the
        // hint shows and the window restarts. For example, presses at 10000 and 11500 exit, but
        // presses at 10000 and 12500 do not.
        if (curTime - lastBackPressTime > 2 * 1000) {
            Toast.makeText(this, "再点击一次退出优赢", Toast.LENGTH_SHORT).show();
            lastBackPressTime = curTime;
        } else {
            ActivityManager.getInstance().finishAllActivities();
            finish();
        }
    }

    @Override
    public void onLoginSuccess(String token) {
        Analytics.logLogin("登录", true);
       waitingView.hide();
        ActivityManager.getInstance().finishAllActivities();
        // Cleared before conversion so the stored login info keeps only user name and domain, not
        // the digest.
        loginRequest.password = null; // 密码不保存，只记住用户名和域名
        LoginModel loginInfo = loginRequest.toLoginInfo();
        PrefsManager.getInstance().setLoginInfo(loginInfo);
        AppHelper.showToast("登录成功");
        ActivityManager.newStarter().setTargetClass(MainActivity.class).start();
        finish();
    }

    @Override
    public void showMessage(String message) {
        // Every presenter message, including the network hint, is logged as a failed login.
        Analytics.logLogin("登录", false);
        waitingView.hide();
        AppHelper.showToast(message);
    }


}
