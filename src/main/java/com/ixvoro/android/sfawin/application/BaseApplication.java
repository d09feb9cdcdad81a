/*
 * Runs the real startup behind Tinker's host application. When the base context attaches, it
 * stores the Application and this object in static fields, installs MultiDex, then starts
 * TinkerManager. onCreate then sets up, in order, network-state watching, Crashlytics, barcode
 * decoding limited to four formats, and NetMonitor. getAppContext and getInstance return null
 * until the base context has been attached.
 */
package com.ixvoro.android.sfawin.application;

import android.annotation.TargetApi;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.multidex.MultiDex;

import com.ixvoro.android.bscan.core.BarcodeCore;
import com.ixvoro.android.netmonitor.NetMonitor;
import com.ixvoro.android.netstate.NetState;
import com.ixvoro.android.netstate.NetStateListener;
import com.ixvoro.android.sfawin.util.AppHelper;
import com.ixvoro.android.sfawin.view.manager.ActivityManager;
import com.ixvoro.android.tinker.TinkerManager;
import com.crashlytics.android.Crashlytics;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.DecodeHintType;
import com.tencent.tinker.loader.app.DefaultApplicationLike;

import io.fabric.sdk.android.Fabric;

import java.util.Collection;
import java.util.EnumSet;

/**
 * 基础类
 * 功能：
 * 1. 提供全局使用方法应用上下文
 * 2。 Tinker初始化
 */
public class BaseApplication extends DefaultApplicationLike {
  private static final String TAG = "BaseApplication";
  private static Application application;
  private static BaseApplication instance;

  public BaseApplication(Application application, int tinkerFlags, boolean tinkerLoadVerifyFlag,
                         long applicationStartElapsedTime, long applicationStartMillisTime,
                         Intent tinkerResultIntent) {
    super(application, tinkerFlags, tinkerLoadVerifyFlag,
        applicationStartElapsedTime, applicationStartMillisTime, tinkerResultIntent);
  }

  /**
   * install multiDex before install tinker
   */
  @Override
  public void onBaseContextAttached(Context base) {
    super.onBaseContextAttached(base);
    application = getApplication();
    instance = this;
    //多DEX
    MultiDex.install(base);

    //热更新
    TinkerManager.init(this, "http://handset.example/sfawin/");
  }

  @Override
  public void onCreate() {
    super.onCreate();
    // NetState.init must run before anything calls NetState.isNetworkAvailable. The listener runs
    // after each refresh, which has already stored the new code. When that code is -1 and the
    // screen is on, a loading view is shown on the top activity; regaining a network triggers
    // nothing here.
    NetState.init(getApplication(), new NetStateListener() {
      @Override
      public void onNetChanged(String netTypeName) {
        if (!NetState.isNetworkAvailable()) {
          if (AppHelper.getInstance().isScreenOn()) {
            ActivityManager.getInstance().showLoadingOnTop();
          }
        }
      }
    });

    Fabric.with(getApplication(), new Crashlytics());
    BarcodeCore.init(getApplication());
    // The set ends up holding CODE_128, EAN_13, EAN_8 and QR_CODE, and the POSSIBLE_FORMATS hint
    // limits barcode decoding to these formats.
    Collection<BarcodeFormat> formats;
    formats = EnumSet.noneOf(BarcodeFormat.class);
    formats.addAll(EnumSet.of(BarcodeFormat.CODE_128));
    formats.addAll(EnumSet.of(BarcodeFormat.EAN_13));
    formats.addAll(EnumSet.of(BarcodeFormat.EAN_8));
    formats.addAll(EnumSet.of(BarcodeFormat.QR_CODE));
    BarcodeCore.hints.put(DecodeHintType.POSSIBLE_FORMATS, formats);
    NetMonitor.init(getApplication());
  }

  public static BaseApplication getInstance() {
    return instance;
  }

  public static Context getAppContext() {
    return application;
  }


  /**
   * This class is not itself an Application, so callbacks are forwarded to the Application it
   * wraps.
   */
  @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
  public void registerActivityLifecycleCallbacks(Application.ActivityLifecycleCallbacks callbacks) {
    getApplication().registerActivityLifecycleCallbacks(callbacks);
  }
}
