package com.ixvoro.android.appupdate;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import org.json.JSONObject;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Replacement for the maker's app-update library. check() asks the update server for the newest
 * version record of this package ({@code GET <url>latest?packageName=&regionCode=}, answered with
 * {@code {versionCode, versionName}}) and compares it with the installed version code. The result
 * goes to the listener, or to a toast when there is none. Downloading is not part of it.
 * The system property {@code sfawin.server}, when set, replaces the scheme and host of the URL.
 */
public class AppUpdater {
    private static final AppUpdater instance = new AppUpdater();
    private UpdateListener listener;
    private String url;
    private String regionCode;

    public static AppUpdater getInstance() {
        return instance;
    }

    public AppUpdater setListener(UpdateListener listener) {
        this.listener = listener;
        return this;
    }

    public AppUpdater setUrl(String url) {
        this.url = url;
        return this;
    }

    public AppUpdater setRegionCode(String regionCode) {
        this.regionCode = regionCode;
        return this;
    }

    public void check(final Activity activity) {
        final UpdateListener listener = this.listener;
        final String region = regionCode;
        this.listener = null;
        this.regionCode = null;
        String server = System.getProperty("sfawin.server");
        String base = server == null ? url : url.replaceFirst("^https?://[^/]+/", server);
        final HttpUrl.Builder request = HttpUrl.get(base).newBuilder("latest")
                .addQueryParameter("packageName", activity.getPackageName());
        if (region != null) {
            request.addQueryParameter("regionCode", region);
        }
        final Handler main = new Handler(Looper.getMainLooper());
        if (listener != null) {
            listener.onCheckStart();
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                try (Response response = new OkHttpClient().newCall(
                        new Request.Builder().url(request.build()).build()).execute()) {
                    JSONObject latest = new JSONObject(response.body().string());
                    int installed = activity.getPackageManager()
                            .getPackageInfo(activity.getPackageName(), 0).versionCode;
                    final boolean hasNew = latest.getInt("versionCode") > installed;
                    final String name = latest.optString("versionName");
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            if (listener != null) {
                                listener.onCheckResult(hasNew);
                            } else if (hasNew) {
                                Toast.makeText(activity, "发现新版本 " + name, Toast.LENGTH_LONG).show();
                            }
                        }
                    });
                } catch (final Exception e) {
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            if (listener != null) {
                                listener.onCheckError(e.getMessage(), e);
                            }
                        }
                    });
                }
            }
        }).start();
    }
}
