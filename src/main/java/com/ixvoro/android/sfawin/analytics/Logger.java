/*
 * Logging hooks that accept a tag and a message but do nothing.
 */
package com.ixvoro.android.sfawin.analytics;

/**
 * 日志工具（空实现）
 */
public class Logger {
 
  public static void logInfo(String tag, String msg) {
  }
 
  public static void logError(String tag, String msg) {
  }

  public static void logDebug(String tag, String msg) {
  }
}
