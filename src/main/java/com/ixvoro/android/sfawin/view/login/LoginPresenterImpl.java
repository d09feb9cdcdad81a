/*
 * Logs in as a two-step chain. The login request returns a token, and a user record built from it
 * is stored. Then the warehouse list is fetched and stored before the view is told of success. A
 * missing network, transport error or unsuccessful reply at either step ends in showMessage. The
 * request and token are captured by the subscribers to carry data from one step to the next.
 */
package com.ixvoro.android.sfawin.view.login;

import com.auth0.android.jwt.Claim;
import com.auth0.android.jwt.JWT;
import com.ixvoro.android.androidlibs.common.json.JsonUtil;
import com.ixvoro.android.netstate.NetState;
import com.ixvoro.android.sfawin.api.ApiClient;
import com.ixvoro.android.sfawin.config.PrefsManager;
import com.ixvoro.android.sfawin.config.model.UserModel;
import com.ixvoro.android.sfawin.model.request.LoginRequestModel;
import com.ixvoro.android.sfawin.model.response.BaseResListModel;
import com.ixvoro.android.sfawin.model.response.BaseResModel;
import com.ixvoro.android.sfawin.model.response.WarehouseResModel;

import java.util.Map;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class LoginPresenterImpl implements LoginContract.Presenter {
    private LoginContract.View view;

    public LoginPresenterImpl(LoginContract.View view) {
        this.view = view;
    }

    /**
     * The request is final because the subscriber reads its region and user code after the reply
     * arrives.
     */
    @Override
    public void login(final LoginRequestModel request) {
        //错误信息展示
        if (!NetState.isNetworkAvailable()) {
            view.showMessage("请检查你的网络");
            return;
        }

        ApiClient.getApiService().login(JsonUtil.toJson(request))
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseResModel<String>>() {
                    @Override
                    public void onCompleted() {//必须实现的类，不然会报错

                    }

                    @Override
                    public void onError(Throwable e) {
                        view.showMessage("服务器异常");
                    }

                    @Override
                    public void onNext(BaseResModel<String> model) {
                        handleLogin(model);
                    }

                    /**
                     * 处理登录
                     */
                    public void handleLogin(BaseResModel<String> model) {
                        if (model.success) {
                            // The user is stored from the token plus the request's region and user
                            // code before warehouses load, so it stays stored even if the
                            // warehouse step fails.
                            UserModel userModel = new UserModel();
                            userModel.token = model.data;
                            userModel.regionCode = request.regionCode;
                            userModel.userCode = request.userCode;
                            userModel.userId = parseUserId(model.data);
                            PrefsManager.getInstance().setUser(userModel);
                            loadWarehouses(model.data);
                        } else {
                            view.showMessage(model.message);
                        }
                    }
                });
    }


    /**
     * Decodes the token's payload without verifying it and returns its uid claim as a string; the
     * token is expected to be a JWT that carries that claim.
     */
    private String parseUserId(String token) {
        JWT jwt = new JWT(token);
        Map<String, Claim> claims = jwt.getClaims();
        Claim uid = claims.get("uid");
        return uid.asString();
    }

    /**
     * The token is not sent with this request; it is kept only to pass to onLoginSuccess once the
     * list is saved.
     */
    private void loadWarehouses(final String token) {
        if (!NetState.isNetworkAvailable()) {
            view.showMessage("请检查你的网络");
            return;
        }

        ApiClient.getApiService().getWarehouses()
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseResListModel<WarehouseResModel>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        view.showMessage("服务器异常");
                    }

                    @Override
                    public void onNext(BaseResListModel<WarehouseResModel> model) {
                        handleWarehouses(model);
                    }

                    public void handleWarehouses(BaseResListModel<WarehouseResModel> model) {
                        if (model.success) {
                            // The list is stored before the view is told of success, so storage is
                            // filled by the time onLoginSuccess runs.
                            PrefsManager.getInstance().setWarehouseList(model.data);
                            view.onLoginSuccess(token);
                        } else {
                            view.showMessage(model.message);
                        }
                    }
                });
    }

    @Override
    public void release() {

    }
}
