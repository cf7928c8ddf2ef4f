/*
 * Builds one Gson Retrofit whose Call callbacks run on the main thread, and hands out service
 * proxies for every group. On each lookup, getInstance compares the stored base URL with
 * RetrofitClient.baseUrl() and rebuilds the client when they differ, so a changed backend property
 * takes effect on the next lookup. Proxies created earlier stay bound to the old Retrofit. Every
 * create method returns retrofit.create(service) from the same instance, so the group a caller
 * picks does not change the result.
 */
package com.meldarex.wanba.api;

import android.os.Handler;
import android.os.Looper;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Retrofit for the account, profile and publish services of RegisterAndLoginWrapper (plain
 * retrofit2.Call, Gson). All groups share the one backend of RetrofitClient.baseUrl().
 */
public class RetrofitRegisterClient {

    private static RetrofitRegisterClient instance;

    private final String baseUrl;
    private final Retrofit retrofit;

    private RetrofitRegisterClient(String baseUrl) {
        this.baseUrl = baseUrl;
        // No client is given, so Retrofit builds a default OkHttpClient. The cookie and
        // query-parameter interceptors that RetrofitClient adds do not apply to these services.
        retrofit = new Retrofit.Builder().baseUrl(baseUrl)
                .addConverterFactory(GsonConverterFactory.create())
                // callbacks on the UI thread, as the callers update views in them
                .callbackExecutor(new Handler(Looper.getMainLooper())::post)
                .build();
    }

    /**
     * Built on first use and again whenever the backend setting has changed.
     */
    public static synchronized RetrofitRegisterClient getInstance() {
        // The URL is read once, so the comparison and the new instance use the same value even if
        // the property changes in between.
        String url = RetrofitClient.baseUrl();
        if (instance == null || !instance.baseUrl.equals(url)) {
            instance = new RetrofitRegisterClient(url);
        }
        return instance;
    }

    /**
     * The create methods are interchangeable; for example, createLoginService(ServiceLogin.class)
     * and createServiceSelf(ServiceLogin.class) give equivalent proxies.
     */
    public <T> T createMobileCodeService(Class<T> service) {
        return retrofit.create(service);
    }

    public <T> T createMobileCodeServiceForPwd(Class<T> service) {
        return retrofit.create(service);
    }

    public <T> T createRegisterService(Class<T> service) {
        return retrofit.create(service);
    }

    public <T> T createRegisterForAuthService(Class<T> service) {
        return retrofit.create(service);
    }

    public <T> T createServiceRegister(Class<T> service) {
        return retrofit.create(service);
    }

    public <T> T createLoginService(Class<T> service) {
        return retrofit.create(service);
    }

    public <T> T createPasswordService(Class<T> service) {
        return retrofit.create(service);
    }

    public <T> T createBindingService(Class<T> service) {
        return retrofit.create(service);
    }

    public <T> T createUnBindingService(Class<T> service) {
        return retrofit.create(service);
    }

    public <T> T createNicknameService(Class<T> service) {
        return retrofit.create(service);
    }

    public <T> T createServiceBaseInfo(Class<T> service) {
        return retrofit.create(service);
    }

    public <T> T createServiceSelf(Class<T> service) {
        return retrofit.create(service);
    }
}
