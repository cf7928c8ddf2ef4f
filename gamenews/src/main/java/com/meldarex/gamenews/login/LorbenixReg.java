/*
 * Keeps one shared sign-in handler that sends the passport request, turns the reply into bus
 * events and opens the nick screen when needed. Both doReg forms only build a parameter map and
 * call auth, so every reply lands in onHandlerComplete or onError. The last account is kept as
 * JSON in the app preferences through saveLastAcc and getLastAcc. doLogOut clears local state
 * without waiting for the server.
 */
package com.meldarex.gamenews.login;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.meldarex.android.common.http.RequestInfo;
import com.meldarex.android.common.http.ResponseHandler;
import com.meldarex.android.common.http.ResponseListener;
import com.meldarex.android.common.http.StringResponseHandler;
import com.meldarex.android.common.http.exception.RequestError;
import com.meldarex.android.common.http.internal.PageData;
import com.meldarex.android.common.http.internal.PageDataHandler;
import com.meldarex.gamenews.app.App;
import com.meldarex.gamenews.app.BusProvider;
import com.meldarex.gamenews.app.GlobalConstants;
import com.meldarex.gamenews.datamanager.CurrentUserInfoManager;
import com.meldarex.gamenews.model.EventBusModel.MsgEvent;
import com.meldarex.gamenews.model.account.Account;
import com.meldarex.gamenews.model.account.Profile;
import com.meldarex.gamenews.ui.activity.NameCheckActivity;
import com.meldarex.gamenews.util.BaseTools;
import com.google.gson.Gson;

import de.greenrobot.event.EventBus;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

/**
 * Sign-in with the passport (POST .../api/auth, reply {"rs":..,"result":{"profile":{..}}}). A
 * success sets the App account and announces 1103 (and 1300 on the first login); a taken nick
 * (-10108) keeps the account and opens the nick screen; the other failures announce 1301-1304.
 * Events go as MsgEvent on EventBus and as Integer on the Otto bus.
 */
public class LorbenixReg implements ResponseListener<PageData<Account>> {
    /**
     * Created lazily in getInstance; that method is synchronized, so concurrent callers get the
     * same object.
     */
    private static LorbenixReg instance;
    /** The screen that asked last; it opens the nick screen. */
    private WeakReference<Context> context;

    private LorbenixReg() {
    }

    public static synchronized LorbenixReg getInstance(Context context) {
        if (instance == null) {
            instance = new LorbenixReg();
        }
        // Each call replaces the context, so the nick screen opens on whichever caller asked last.
        // The weak reference does not keep a closed screen alive.
        instance.context = new WeakReference<Context>(context);
        return instance;
    }

    /** Own ("client") account. */
    public void doReg(String account, String nick, String password, String email) {
        Map<String, String> params = new HashMap<String, String>();
        // The fixed domain marks an own account. The third-party form below sends otherid, icon
        // and token instead of account, password and email.
        params.put("logindomain", GlobalConstants.DOMAIN_CLIENT);
        params.put("account", account);
        params.put("nick", nick);
        params.put("password", password);
        params.put("email", email);
        auth(params);
    }

    /** Third-party account (loginDomain qq, sinaweibo or wxlogin) signed in with its token. */
    void doReg(String loginDomain, String otherId, String nick, String icon, String token) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("logindomain", loginDomain);
        params.put("otherid", otherId);
        params.put("nick", nick);
        params.put("icon", icon);
        params.put("token", token);
        auth(params);
    }

    private void auth(Map<String, String> params) {
        RequestInfo info = new RequestInfo.Builder()
                .method(1)
                .withDefaultParams(true)
                .params(params)
                .url("http://passport.gamenews.example/api/auth")
                .build();
        // The reply is parsed into PageData<Account>, and this object is the listener, so the
        // result reaches onHandlerComplete.
        App.request.request(info, new PageDataHandler<Account>(Account.class), this);
    }

    /** The account of the last finished sign-in, or null. */
    public Account getLastAcc() {
        // With no stored value Gson gets a null string and returns null, which is how "no account"
        // is reported.
        return new Gson().fromJson(preferences().getString("last_account", null), Account.class);
    }

    public void saveLastAcc(Account account) {
        // Putting null removes the key, so a later getLastAcc returns null; commit writes
        // synchronously.
        preferences().edit().putString("last_account", account == null ? null : new Gson().toJson(account)).commit();
    }

    /** Signs out with the passport, forgets the account here and announces 1104. */
    public void doLogOut(Activity activity) {
        RequestInfo info = new RequestInfo.Builder().method(1).withDefaultParams(true)
                .url("http://passport.gamenews.example/api/auth/logout").build();
        // No listener is given, so the server's reply is ignored. The local sign-out below goes
        // ahead at once whatever the server answers.
        App.request.request(info, new StringResponseHandler(), null);
        CurrentUserInfoManager.getInstance().clear(activity);
        BaseTools.clear();
        App.instance.setAccount(null);
        saveLastAcc(null);
        // Posted after the account is cleared so listeners see the signed-out state.
        post(1104);
    }

    private SharedPreferences preferences() {
        return App.instance.getPreferences();
    }

    private static void post(int code) {
        // The same int goes on both buses: EventBus subscribers get a MsgEvent, Otto subscribers
        // get the boxed Integer.
        EventBus.getDefault().post(new MsgEvent(code));
        BusProvider.getInstance().post(code);
    }

    /**
     * Left empty, like onResponse: results are taken from the parsed data in onHandlerComplete,
     * not from the raw message.
     */
    @Override
    public void onCacheResponse(String message) {
    }

    @Override
    public void onResponse(String message) {
    }

    @Override
    public void onError(RequestError error) {
        // A failed request is reported the same way as an unknown rs, as 1301.
        post(1301);
    }

    @Override
    public void onHandlerComplete(ResponseHandler handler, PageData<Account> data) {
        // A null reply becomes rs -1000, which matches no branch below and so posts 1301.
        int rs = data == null ? -1000 : data.getRs();
        Account account = data == null ? null : data.getT();
        boolean hasProfile = account != null && account.getProfile() != null;
        // Success needs both rs 1 and a profile; rs 1 without a profile falls through to 1301.
        if (rs == 1 && hasProfile) {
            // The account is set before 1103 goes out so subscribers can read it; 1300 follows
            // only on the first login.
            App.instance.setAccount(account);
            post(1103);
            if (App.instance.isFirstLogin()) {
                post(1300);
            }
        } else if (rs == -10108) {
            // Without a profile the account is left unchanged and only 1303 is posted.
            if (hasProfile) {
                App.instance.setAccount(account);
                Profile profile = account.getProfile();
                Bundle args = new Bundle();
                args.putString("uid", profile.getUid());
                args.putString("nick", profile.getNick());
                args.putString("icon", profile.getIcon());
                args.putString("logindomain", profile.getLogindomain());
                // The screen may be gone by the time the reply arrives. The nick screen is then
                // skipped, but 1303 still goes out.
                if (context.get() != null) {
                    NameCheckActivity.startNameCheckActivity(context.get(), args);
                }
            }
            post(1303);
        } else if (rs == -1001) {
            // -1001 maps to 1302 and -804 to 1304; any other code posts 1301.
            post(1302);
        } else if (rs == -804) {
            post(1304);
        } else {
            post(1301);
        }
    }
}
