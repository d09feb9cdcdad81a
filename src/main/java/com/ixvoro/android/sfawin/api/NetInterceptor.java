/*
 * Adds headers to each outgoing request and shows a toast when the response code is not 200. The
 * authorization header is added only when a user is stored, while the client time, platform, SDK
 * level, fixed app version and code, and package name are always set. The response is passed back
 * to the caller unchanged.
 */
package com.ixvoro.android.sfawin.api;

import android.os.Build;

import com.ixvoro.android.sfawin.config.PrefsManager;
import com.ixvoro.android.sfawin.config.model.UserModel;
import com.ixvoro.android.sfawin.util.AppHelper;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 网络请求拦截,添加请求头信息然后访问网络，获取响应结果
 */

public class NetInterceptor implements Interceptor {

    private static String tag = "NetInterceptor";

    @Override
    public Response intercept(Chain chain) throws IOException {
        // 获取请求
        Request originalRequest = chain.request();
        // 构建新的请求
        Request.Builder builder = originalRequest.newBuilder();
        UserModel user = PrefsManager.getInstance().getUser();
        if (user != null) {
            // If the stored user's token is null, the header value becomes the text "Bearer null".
            builder.addHeader("authorization", "Bearer " + user.token);
        }
        builder.addHeader("clientTime", System.currentTimeMillis() + "")
            .addHeader("system", "android")
            .addHeader("systemCode", Build.VERSION.SDK_INT + "")
            .addHeader("appVersion", "v1.4.1")
            .addHeader("appCode", "81")
            .addHeader("packageName", "com.ixvoro.android.sfawin");
        // 构建新的请求
        Request newRequest = builder.method(originalRequest.method(), originalRequest.body())
                .build();
        // 获取响应
        Response response = chain.proceed(newRequest);
        // Any code other than 200, including other 2xx codes such as 201, shows the toast, and the
        // response is still returned to Retrofit.
        if (response.code() != 200) {
           AppHelper.showToast("网络状态码异常");
        }
        return response;
    }
}
