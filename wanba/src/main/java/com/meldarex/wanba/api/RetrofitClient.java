package com.meldarex.wanba.api;

import com.meldarex.wanba.BuildConfig;
import com.meldarex.wanba.api.Interceptor.AddCookieInterceptor;
import com.meldarex.wanba.api.Interceptor.QueryParameterInterceptor;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Retrofit for the rx.Observable APIs of ApiWrapper. Every request carries the client cookie and,
 * for a stored user, the identity query parameters.
 */
public class RetrofitClient {

    private static RetrofitClient instance;

    private final String baseUrl;
    private final Retrofit retrofit;

    private RetrofitClient(String baseUrl) {
        this.baseUrl = baseUrl;
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(new AddCookieInterceptor())
                .addInterceptor(new QueryParameterInterceptor())
                .build();
        retrofit = new Retrofit.Builder().baseUrl(baseUrl).client(client)
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build();
    }

    /**
     * The backend: system property meldarex.backend when set. The real host is not in the tree, so
     * the fallback is a placeholder built from BuildConfig.Env.
     */
    static String baseUrl() {
        return System.getProperty("meldarex.backend", "http://api.wanba." + BuildConfig.Env + "/");
    }

    /**
     * Built on first use and again whenever the backend setting has changed.
     */
    public static synchronized RetrofitClient getInstance() {
        if (instance == null || !instance.baseUrl.equals(baseUrl())) {
            instance = new RetrofitClient(baseUrl());
        }
        return instance;
    }

    public <T> T createService(Class<T> service) {
        return retrofit.create(service);
    }
}
