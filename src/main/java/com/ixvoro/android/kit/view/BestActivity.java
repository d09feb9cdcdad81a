/*
 * Base activity that puts every screen under the language chosen by the shared BaseProfile and
 * forwards creation, new intents, results, key presses and back presses to an ActivityDelegate.
 * The delegate comes from createDelegate or, if that returns null, from ActivityDelegateFactory;
 * when neither yields one, the activity finishes right after creation.
 */
package com.ixvoro.android.kit.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;

import androidx.appcompat.app.AppCompatActivity;

import com.ixvoro.android.kit.view.delegate.ActivityDelegateFactory;

import common.base.app.kit.core.BaseProfile;

import java.util.Locale;

public class BestActivity extends AppCompatActivity {
    private ActivityDelegate delegate;

    @Override
    public void applyOverrideConfiguration(Configuration overrideConfiguration) {
        if (overrideConfiguration != null) {
            Configuration uiMode = getBaseContext().getResources().getConfiguration();
            boolean supportMultipleLanguage = BaseProfile.getInstance().getLanguageConfig().isMultiLanguage();
            if (supportMultipleLanguage) {
                overrideConfiguration.setLocales(uiMode.getLocales());
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                overrideConfiguration.setLocale(uiMode.locale != null ? (Locale) uiMode.locale.clone() : null);
            } else {
                overrideConfiguration.locale = uiMode.locale != null ? (Locale) uiMode.locale.clone() : null;
            }
        }
        super.applyOverrideConfiguration(overrideConfiguration);
    }

    @Override
    protected void attachBaseContext(Context base) {
        // 使用多语言的配置，返回指定语言的上下文对象
        super.attachBaseContext(BaseProfile.getInstance().getLanguageHelper().attachLanguage(base));
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Up navigation goes through onBackPressed so the delegate can intercept it.
        onBackPressed();
        return true;
    }

    /**
     * Hook for subclasses; returning null falls back to the factory default.
     */
    protected ActivityDelegate createDelegate() {
        return ActivityDelegate.create(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        this.delegate = createDelegate();
        if (this.delegate == null) {
            this.delegate = ActivityDelegateFactory.createDefault(this);
        }
        if (this.delegate == null) {
            // super.onCreate must still run, because Android throws if an activity's onCreate
            // skips it.
            super.onCreate(savedInstanceState);
            finish();
            return;
        }
        // beforeCreate runs ahead of super.onCreate and afterCreate only once it has returned.
        this.delegate.beforeCreate((Activity) this);
        super.onCreate(savedInstanceState);
        this.delegate.afterCreate(this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (this.delegate != null) this.delegate.handleNewIntent(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (this.delegate != null) this.delegate.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean flag = false;
        if (this.delegate != null) flag = this.delegate.onKeyDown(keyCode, event);
        // A true result from the delegate consumes the key; otherwise the default handling runs.
        return flag ? true : super.onKeyDown(keyCode, event);
    }

    @Override
    public void onBackPressed() {
        if ((this.delegate == null) || (!this.delegate.onBackPressed())) super.onBackPressed();
    }

}
