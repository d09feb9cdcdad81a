/*
 * Static entry point for network state: init creates the one shared ConnectionMonitor, and
 * isNetworkAvailable needs init first, then reports true whenever the monitor's type code is
 * anything but -1.
 */
package com.ixvoro.android.netstate;

import android.content.Context;

import com.ixvoro.android.netstate.monitor.ConnectionMonitor;

/**
 * 网络状态检查类
 * 功能：
 * 1. 自动更新网络状态
 * 2. 提供获取网络状态接口
 * 3. 网络状态变更时提供回调接口
 */
public class NetState {
  public static ConnectionMonitor monitor;

  public static void init(Context context, NetStateListener listener) {
    monitor = new ConnectionMonitor(context, listener);
  }

  public static boolean isNetworkAvailable() {
    if (monitor == null) {
      throw new NullPointerException("BestNetState not init");
    }
    return monitor.getNetType() != -1;
  }
}
