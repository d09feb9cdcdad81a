/*
 * Builds one Retrofit ApiService on the first getApiService call and returns that same object
 * afterwards. Requests go through an OkHttp client with 20-second connect and read timeouts and no
 * retry on connection failure. Two interceptors run in order: NetInterceptor adds headers, then
 * NetMonitorInterceptor runs. Bodies are converted by a Jackson mapper, and calls are returned as
 * RxJava Observables aimed at ServerUrls.baseUrl.
 */
package com.ixvoro.android.sfawin.api;

import com.ixvoro.android.netmonitor.interceptor.NetMonitorInterceptor;
import com.ixvoro.android.sfawin.util.datetime.SFADateTimeModule;
import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.PropertyAccessor;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import org.joda.time.DateTimeZone;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.jackson.JacksonConverterFactory;

public class ApiClient {
    private static ApiService service = null;
    public static ApiService getApiService() {
        if (service == null) {
            OkHttpClient client = new OkHttpClient().newBuilder()
                .connectTimeout(20, TimeUnit.SECONDS)//连接超时
                .readTimeout(20, TimeUnit.SECONDS)//数据接收超时
                .addInterceptor(new NetInterceptor())//NET自定义Interceptor
                .addInterceptor(new NetMonitorInterceptor())//自定义NetMonitorInterceptor
                .retryOnConnectionFailure(false)
                .build();
            // FIELD visibility ANY lets Jackson read and write fields directly, including private
            // ones without getters or setters.
            ObjectMapper objectMapper = new ObjectMapper()
                .setVisibility(PropertyAccessor.FIELD, JsonAutoDetect.Visibility.ANY);
            // With a date format set, java.util.Date values travel as text in this pattern in the
            // device's default zone, not as epoch numbers.
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
            dateFormat.setTimeZone(TimeZone.getDefault());
            objectMapper.setDateFormat(dateFormat);
            objectMapper.setTimeZone(DateTimeZone.getDefault().toTimeZone());
            objectMapper.registerModule(new SFADateTimeModule());
            // Extra JSON properties in server responses are skipped instead of making
            // deserialization fail.
            objectMapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
            //序列化时null不输出
            objectMapper.setSerializationInclusion(JsonInclude.Include.NON_NULL);
            Retrofit retrofit = new Retrofit.Builder()
                .addConverterFactory(JacksonConverterFactory.create(objectMapper))
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .baseUrl(ServerUrls.baseUrl)
                .client(client)
                .build();
            // The service is kept in the static field, so changing ServerUrls.baseUrl after the
            // first call does not affect requests.
            service = retrofit.create(ApiService.class);
        }
        return service;
    }
}
