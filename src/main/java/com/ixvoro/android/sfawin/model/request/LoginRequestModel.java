/*
 * Holds login credentials together with an int source and a region code.
 */
package com.ixvoro.android.sfawin.model.request;

import com.ixvoro.android.sfawin.config.model.LoginModel;

public class LoginRequestModel {
    public String userCode;
    public String password;
    public int source;
    public String regionCode;

    /**
     * Copies user code, password and region code into a new LoginModel; source is not copied, so
     * the returned LoginModel leaves it unset.
     */
    public LoginModel toLoginInfo() {
        LoginModel info = new LoginModel();
        info.userCode = userCode;
        info.password = password;
        info.regionCode = regionCode;
        return info;
    }
}
