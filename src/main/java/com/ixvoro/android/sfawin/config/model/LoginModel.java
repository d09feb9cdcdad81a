/*
 * Login credentials and region code, saved as JSON by PrefsManager.setLoginInfo.
 */
package com.ixvoro.android.sfawin.config.model;

public class LoginModel {
    public String userCode;
    public String password;
    public String regionCode;
}
