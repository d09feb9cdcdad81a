package com.ixvoro.android.sfawin.analytics;

import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.CustomEvent;
import com.crashlytics.android.answers.LoginEvent;

/**
 * 统计类
 */
public class Analytics {
  /**
   * 自定义事件
   *
   * @param action     动作（固定值）
   * @param buttonName 动作属性（动态值）
   */
  public static void logCustomEvent(String action, String buttonName) {
    // The second argument goes into the ButtonName attribute, whatever it holds.
    Answers.getInstance().logCustom(new CustomEvent(action)
        .putCustomAttribute("ButtonName", buttonName));
  }

  /**
   * 登录事件
   *
   * @param method  登录方式
   * @param success 是否登录成功
   */
  public static void logLogin(String method, boolean success) {

    // The first argument is sent as the login method.
    Answers.getInstance().logLogin(new LoginEvent()
        .putMethod(method)
        .putSuccess(success));
  }

  /**
   * 按钮点击
   *
   * @param buttonName 按钮名称
   */
  public static void logButtonClick(String buttonName) {
    // Null names are dropped. Every click is logged under the fixed action "界面".
    if (buttonName != null) {
      logCustomEvent("界面", buttonName);
    }
  }
}
