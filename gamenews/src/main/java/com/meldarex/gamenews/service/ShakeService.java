/*
 * A started service that returns no binder and, when created, sends a request to the shake-wait
 * endpoint, handing the response to ShakeWaitListener through a StringResponseHandler. It also
 * defines an app-info request whose response PageDataHandler parses into ShakeSwitchInfo for
 * ShakeSwitchListener.
 */
package com.meldarex.gamenews.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.meldarex.android.common.http.RequestInfo;
import com.meldarex.android.common.http.StringResponseHandler;
import com.meldarex.android.common.http.internal.PageDataHandler;
import com.meldarex.gamenews.app.App;
import com.meldarex.gamenews.app.GlobalConstants;
import com.meldarex.gamenews.model.shake.ShakeSwitchInfo;

import java.lang.reflect.Type;

public class ShakeService extends Service implements GlobalConstants {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The request goes out once per service creation; further startService calls on a running
        // instance do not repeat it, since only onCreate triggers it.
        startShake();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    private void startShake() {
        requestShakeWait();
    }

    private void requestAppInfo() {
        RequestInfo requestInfo = new RequestInfo.Builder()
                .method(1)
                .showTips(true)
                .url("http://api.newsapp.example/app/newsclient/appinfo")
                .requestMode(0).build();

        // The cast makes the argument's static type Type, which decides which PageDataHandler
        // constructor the compiler picks.
        PageDataHandler<ShakeSwitchInfo> handler = new PageDataHandler<ShakeSwitchInfo>((Type) ShakeSwitchInfo.class);
        App.request.request(requestInfo, handler, new ShakeSwitchListener(this));
    }

    private void requestShakeWait() {
        RequestInfo requestInfo = new RequestInfo.Builder()
                .method(1)
                .showTips(true)
                .url("http://api.newsapp.example/app/newsclient/shakewait")
                .requestMode(0).build();

        StringResponseHandler handler = new StringResponseHandler();
        App.request.request(requestInfo, handler, new ShakeWaitListener(this));
    }

}
