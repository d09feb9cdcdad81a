/*
 * Callback through which a change of network type is reported by its name.
 */
package com.ixvoro.android.netstate;

/**
 * 网络状态变更回调
 */
public interface NetStateListener {
  void onNetChanged(String netTypeName);
}
