/*
 * Defines the login view and presenter: the presenter submits a login request and reports either
 * the token or a message.
 */
package com.ixvoro.android.sfawin.view.login;

import com.ixvoro.android.sfawin.model.request.LoginRequestModel;
import com.ixvoro.android.sfawin.view.base.BaseView;
import com.ixvoro.android.sfawin.view.base.Releasable;

public interface LoginContract {
    interface View extends BaseView<Presenter> {
        void onLoginSuccess(String token);// 登录成功
    }

    interface Presenter extends Releasable {
        void login(LoginRequestModel model);// 登录Model
    }
}
