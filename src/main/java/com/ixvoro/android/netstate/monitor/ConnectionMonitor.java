/*
 * Classifies the device's active connection into an int code: -1 none, 1 Wi-Fi, 2 to 4 mobile
 * generations, 5 unknown mobile. It keeps the last code in a static cache. From API 24 the
 * constructor registers a network callback, and that callback calls refresh on every gain or loss.
 * refresh re-detects the code and passes its display name to the listener. getNetType reads the
 * cache and only detects again while the cached code is -1.
 */
package com.ixvoro.android.netstate.monitor;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkInfo;
import android.net.NetworkRequest;
import android.os.Build;
import android.telephony.TelephonyManager;

import com.ixvoro.android.netstate.NetStateListener;

/**
 * 网络状态检测器
 * 状态：无网络、wifi、2g、3g、4g、未知
 */
public final class ConnectionMonitor {
  private Context context;
  private NetStateListener listener;
  /**
   * The cache is static, so all monitors share it. The -1 value means both no network and not yet
   * detected, so getNetType re-checks it on every call. A connected code stays cached until
   * refresh overwrites it.
   */
  private static volatile int lastNetType = -1;

  public ConnectionMonitor(Context context, NetStateListener listener) {
    this.context = context;
    // Below API 24 no callback is registered, so the cache changes only through explicit refresh
    // calls or the lazy detection in getNetType.
    if (Build.VERSION.SDK_INT >= 24) {
      final ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
      final NetworkRequest.Builder builder = new NetworkRequest.Builder();
      // The request is built without adding or removing any capability or transport, so it keeps
      // the builder's defaults.
      final NetworkRequest request = builder.build();
      // refresh() runs when a network comes up and when one is lost.
      connectivityManager.requestNetwork(request, new ConnectivityManager.NetworkCallback() {
        @Override
        public void onAvailable(Network network) {
          super.onAvailable(network);
          refresh();
        }

        @Override
        public void onLost(Network network) {
          super.onLost(network);
          refresh();
        }
      });
    }
    this.listener = listener;
  }

  /**
   * 刷新网络状态
   */
  public void refresh() {
    // Detection always runs here, even if a code is cached. For example, joining Wi-Fi stores 1,
    // and the listener then receives "WIFI".
    lastNetType = detectNetType();
    if (listener != null) {
      listener.onNetChanged(getNetTypeName(lastNetType));
    }
  }

  /**
   * Maps the codes from detectNetType to names. -1 and any value outside 1 to 5, such as 0 or 6,
   * fall to the default and give "NONE".
   */
  public String getNetTypeName(int netType) {
    String typeName;
    switch (netType) {
      case 1:
        typeName = "WIFI";
        break;
      case 2:
        typeName = "2G";
        break;
      case 3:
        typeName = "3G";
        break;
      case 4:
        typeName = "4G";
        break;
      case 5:
        typeName = "UNKNOWN";
        break;
      default:
        typeName = "NONE";
        break;
    }

    return typeName;
  }

  /**
   * 获取当前网络类型
   *
   * @return 网络类型 -1:无网络 1:wifi 2:2G 3:3G 4:4G 5:未知
   */
  public int getNetType() {
    // Only the no-network code triggers detection. So a device that went offline after caching 4
    // still reports 4 here until refresh runs.
    if (lastNetType == -1) {
      lastNetType = detectNetType();
    }

    return lastNetType;
  }

  /**
   * 检测网络类型
   *
   * @return 网络类型 -1:无网络 1:wifi 2:2G 3:3G 4:4G 5:未知
   */
  public int detectNetType() {
    int netType = -1;
    ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
    NetworkInfo activeNetInfo = cm.getActiveNetworkInfo();
    // A null active network or one not yet connected gives -1 before the type is even looked at.
    if (activeNetInfo == null || !activeNetInfo.isConnected()) {
      return netType;
    }
    if (activeNetInfo.getType() == ConnectivityManager.TYPE_WIFI) {
      // Wi-Fi that is connected but not available still counts as no network.
      netType = activeNetInfo.isAvailable() ? 1 : -1;
    } else if (activeNetInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
      if (activeNetInfo.isAvailable()) {
        // The subtype name is read before the switch but is used only in the default branch below.
        String subtypeName = activeNetInfo.getSubtypeName();
        switch (activeNetInfo.getSubtype()) {
          //2G
          case TelephonyManager.NETWORK_TYPE_GPRS:
          case TelephonyManager.NETWORK_TYPE_CDMA:
          case TelephonyManager.NETWORK_TYPE_EDGE:
          case TelephonyManager.NETWORK_TYPE_1xRTT:
          case TelephonyManager.NETWORK_TYPE_IDEN:
            netType = 2;
            break;

          //3G
          case TelephonyManager.NETWORK_TYPE_UMTS:
          case TelephonyManager.NETWORK_TYPE_HSDPA:
          case TelephonyManager.NETWORK_TYPE_HSPA:
          case TelephonyManager.NETWORK_TYPE_EVDO_0:
          case TelephonyManager.NETWORK_TYPE_EVDO_A:
          case TelephonyManager.NETWORK_TYPE_HSUPA:
          case TelephonyManager.NETWORK_TYPE_EVDO_B:
          case TelephonyManager.NETWORK_TYPE_EHRPD:
          case TelephonyManager.NETWORK_TYPE_HSPAP:
            netType = 3;
            break;

          //4G
          case TelephonyManager.NETWORK_TYPE_LTE:
            netType = 4;
            break;
          default: // 未知
            // A subtype code outside the lists above falls back to its name. A name of "WCDMA" in
            // any case gives 3, and any other unmatched name gives 5.
            if (subtypeName.equalsIgnoreCase("TD-SCDMA")
              || subtypeName.equalsIgnoreCase("WCDMA")
              || subtypeName.equalsIgnoreCase("CDMA2000")) {
              netType = 3;
            } else {
              netType = 5;
            }
            break;
        }
      } else {
        netType = -1;
      }
    } else {
      // Any connection type other than Wi-Fi or mobile, such as ethernet, is reported as -1, the
      // same code as no network.
      netType = -1;
    }
    return netType;
  }
}
