/*
 * Common base for the app's screens. In onCreate it tints a translucent status bar, registers with
 * ActivityManager's stack and builds a waiting view; in onDestroy it hides that view, cancels
 * subscriptions and unregisters. Subclasses get start-up data through initData, which runs once
 * from the first onStart, and ActivityStarter can hand them new data later. Back and the home menu
 * item go through ActivityManager, and a visible waiting view takes precedence over back
 * navigation.
 */
package com.ixvoro.android.sfawin.view.base;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.WindowManager;

import com.ixvoro.android.sfawin.R;
import com.ixvoro.android.sfawin.analytics.Logger;
import com.ixvoro.android.sfawin.view.main.MainActivity;
import com.ixvoro.android.sfawin.view.manager.ActivityManager;
import com.ixvoro.android.sfawin.view.widget.LoadingDialog;
import com.ixvoro.android.sfawin.view.widget.waiting.WaitingView;
import com.readystatesoftware.systembartint.SystemBarTintManager;

import rx.subscriptions.CompositeSubscription;

public abstract class BaseActivity extends AppCompatActivity {

    private static String TAG = "BaseActivity";
    /**
     * Guards initData so that later onStart calls, such as returning from another screen, do not
     * load the data again.
     */
    private boolean firstStart = true;
    protected WaitingView waitingView;
    protected LoadingDialog loadingDialog;
    /** Requests started for this screen by the select dialogs; cancelled when it is destroyed. */
    public final CompositeSubscription subscriptions = new CompositeSubscription();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Translucent status flags need API 19; below that level the window keeps its normal
        // status bar.
        if (Build.VERSION.SDK_INT >= 19) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        /**
         * 需要设置statusBar的动态颜色
         */
        SystemBarTintManager tintManager = new SystemBarTintManager(this);
        tintManager.setStatusBarTintEnabled(true);
        tintManager.setTintColor(getResources().getColor(R.color.colorPrimaryDark));
        // Appends this screen to the stack, so it becomes the top for ActivityStarter and
        // showLoadingOnTop until a later screen registers.
        ActivityManager.getInstance().addActivity(this);
        waitingView = new WaitingView(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (firstStart) {
            firstStart = false;
            // getExtras is null when the intent carried no extras, so initData must accept a null
            // bundle.
            initData(getIntent().getExtras());
        }
        Logger.logDebug(TAG, "onStart");
    }


    @Override
    public void onResume() {
        super.onResume();
        Logger.logDebug(TAG, "onResume");
    }

    @Override
    public void onPause() {
        super.onPause();
        Logger.logDebug(TAG, "onPause");
    }

    @Override
    protected void onStop() {
        super.onStop();
        Logger.logDebug(TAG, "onStop");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Logger.logDebug(TAG, "onDestroy");
        hideWaitingView();
        // Cancels requests still running, so their results are not delivered to a destroyed
        // screen.
        subscriptions.unsubscribe();

        // Removal uses equality, which for activities is identity, so each instance removes only
        // its own entry.
        ActivityManager.getInstance().removeActivity(this);
    }


    /**
     * Posting to the UI thread lets background code such as ActivityManager.showLoadingOnTop call
     * this. Each call creates a new dialog and replaces the loadingDialog reference.
     */
    public void showLoading() {
        // 在UI线程中显示加载框
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                loadingDialog = LoadingDialog.create(BaseActivity.this);
                loadingDialog.show();
            }
        });
    }


    public void showWaitingView() {
        if (waitingView != null) {
            waitingView.show();
        }
    }

    public void hideWaitingView() {
        if (waitingView != null) {
            waitingView.hide();
        }
    }

    /**
     * waitingView is set in onCreate, so it is non-null here. A visible waiting view consumes the
     * back press and is only hidden.
     */
    @Override
    public void onBackPressed() {
        /**
         * 再一次判断loading状态，如果有在显示的则隐藏
         */
        if (waitingView.isShown()){
            hideWaitingView();
        }else{
            super.onBackPressed();
            // After normal back handling, the manager also removes the last stack entry and
            // finishes it, unless that entry is the only one.
            ActivityManager.getInstance().finishTopActivity();
        }

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result;
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                result = true;
                break;
            case R.id.menu_home:
                // Animation type 6 matches none of the starter's cases, so the default transition
                // is used.
                ActivityManager.newStarter().setTargetClass(MainActivity.class).setAnimationType(6).start();
                result = true;
                break;
            default:
                result = super.onOptionsItemSelected(item);
        }
        return result;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        this.getMenuInflater().inflate(R.menu.menu_btn, menu);
        return true;
    }

    public void setupToolbar(Toolbar toolbar) {
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        // getSupportActionBar is non-null here because the toolbar was just installed.
        actionBar.setDisplayHomeAsUpEnabled(true);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every result code falls to default and is ignored; subclasses override this to act on
        // results.
        switch (resultCode) {
            default:
                break;
        }
    }

    /**
     * Receives the intent extras, possibly null, on the first onStart. It also receives new extras
     * when an ActivityStarter with clear-top returns to an existing instance.
     */
    public abstract void initData(Bundle bundle);
}
