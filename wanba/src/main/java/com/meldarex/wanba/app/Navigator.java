/*
 * Turns a jump type and parameter into an activity start. Every start goes through start, which
 * adds FLAG_ACTIVITY_NEW_TASK so a non-Activity context such as App can launch. Case 55 is the
 * exception: it leaves the start to WebviewActivity.loadAnswerDetailUrl with the caller's context.
 * navigatorToPublish uses the application context, so App.onCreate must have run before it is
 * called.
 */
package com.meldarex.wanba.app;

import android.content.Context;
import android.content.Intent;

import com.meldarex.wanba.ui.activity.FragmentHostActivity;
import com.meldarex.wanba.ui.activity.LoginActivity;
import com.meldarex.wanba.ui.activity.PublishContentActivity;
import com.meldarex.wanba.ui.activity.SearchAcitivity;
import com.meldarex.wanba.ui.activity.WanbaHomeActivity;
import com.meldarex.wanba.ui.activity.WebviewActivity;
import com.meldarex.wanba.ui.activity.self.UserCenterActivity;

/**
 * 页面跳转：jt（跳转类型）与 ji（跳转参数）
 * -1 首页（ji 由首页处理），51 用户中心（ji=pid），55 回答详情（ji=aid），60 活动列表，1001 登录；
 * 其他（如 -10000）不跳转。
 */
public class Navigator {
    /**
     * Eager singleton; only navigatorToSearch is an instance method, and the rest are static.
     */
    private static final Navigator INSTANCE = new Navigator();

    public static Navigator getInstance() {
        return INSTANCE;
    }

    public void navigatorToSearch() {
        SearchAcitivity.navSearch();
    }

    public static void navigatorTo(Context context, int jt, String ji) {
        switch (jt) {
            case -1:
                // Both jt and ji travel as extras, so home reads -1 back under App.JT.
                start(context, new Intent(context, WanbaHomeActivity.class).putExtra(App.JT, jt).putExtra(App.JI, ji));
                break;
            case 51:
                start(context, UserCenterActivity.getUserCenterIntent(context, ji));
                break;
            case 55:
                WebviewActivity.loadAnswerDetailUrl(context, ji);
                break;
            case 60:
                start(context, FragmentHostActivity.getEventsIntent(context));
                break;
            case 1001:
                start(context, new Intent(context, LoginActivity.class));
                break;
            // Any other code, for example 52, does nothing and reports nothing to the caller.
            default:
                break;
        }
    }

    public static void navigatorToInvite(Context context, String pid, String nick, String point) {
        start(context, PublishContentActivity.getInviteIntent(context, pid, nick, point));
    }

    /**
     * Same as the four-argument form plus tagid, which is passed straight to the invite intent.
     */
    public static void navigatorToInvite(Context context, String pid, String nick, String point, String tagid) {
        start(context, PublishContentActivity.getInviteIntent(context, pid, nick, point, tagid));
    }

    /** Asking starts with the choice of a game; the caller has checked the login and the publish right. */
    public static void navigatorToPublish() {
        start(App.getContext(), FragmentHostActivity.getSelectGameIntent(App.getContext()));
    }

    private static void start(Context context, Intent intent) {
        // addFlags mutates and returns the intent, so an intent built by the caller still carries
        // the flag afterwards.
        context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }
}
