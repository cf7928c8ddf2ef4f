/*
 * Keeps the running Application in a static field for code that has no Context. It also caches the
 * user's points in memory next to the stored user record and starts the analytics and push agents.
 * getContext returns null until onCreate has run. setUserPoint writes the field and the stored
 * value together, and updateUserPoint fetches the profile and goes through setUserPoint.
 * postDeviceId sends the push registration id through DataManager and ignores the outcome.
 */
package com.meldarex.wanba.app;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import com.meldarex.wanba.BuildConfig;
import com.meldarex.wanba.api.RegisterAndLoginWrapper;
import com.meldarex.wanba.api.rx.RxSubscriber;
import com.meldarex.wanba.api.rx.error.ErrorMessage;
import com.meldarex.wanba.base.provider.UserTokenProvider;
import com.meldarex.wanba.data.JmResponse;
import com.meldarex.wanba.data.entity.self.SelfResultBean;
import com.meldarex.wanba.data.entity.tiptop.QuestionScoreAndTimelimitBean;
import com.meldarex.wanba.ui.model.DataManager;
import com.meldarex.wanba.utils.CommParamsUtil;
import com.tendcloud.tenddata.TCAgent;
import com.umeng.message.PushAgent;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 应用：全局上下文、用户积分、推送设备注册与第三方 SDK 初始化
 */
public class App extends Application {
    /** Intent extras of a jump: type and parameter. */
    public static final String JT = "jt";
    public static final String JI = "ji";

    /**
     * Set in onCreate; static helpers that use it, such as Navigator.navigatorToPublish, must not
     * run before then.
     */
    private static App context;

    private int userPoint;
    private ArrayList<QuestionScoreAndTimelimitBean> questionScoreAndTimelimitBeanList;

    public static App getContext() {
        return context;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        context = this;
        // Seeds the points from the stored user once at startup, so getUserPoint never reads
        // storage.
        userPoint = UserTokenProvider.getUserBean(this).getUserPoint();
        // The analytics agent starts only when the build flag is on; push is enabled in every
        // build.
        if (BuildConfig.TalkingData) {
            TCAgent.init(this);
        }
        PushAgent.getInstance(this).enable();
    }

    public SharedPreferences getPreferences() {
        // Every call names the same file in private mode, so all callers share one preference set.
        return getSharedPreferences("wanba", Context.MODE_PRIVATE);
    }

    public int getUserPoint() {
        return userPoint;
    }

    public void setUserPoint(int userPoint) {
        this.userPoint = userPoint;
        // Both copies change together, so a restart seeds the same number through
        // UserTokenProvider.
        UserTokenProvider.updateUserPoint(this, userPoint);
    }

    /** Reads the user's points from the server. */
    public void updateUserPoint() {
        RegisterAndLoginWrapper.getInstance().getSelfResultBean(CommParamsUtil.getCommParamMap(this))
                .enqueue(new Callback<SelfResultBean>() {
                    @Override
                    public void onResponse(Call<SelfResultBean> call, Response<SelfResultBean> response) {
                        SelfResultBean bean = response.body();
                        // Each link is checked because any part may be absent; for example, rs 0
                        // or a missing profilesum leaves the points as they were.
                        if (bean != null && bean.getRs() == 1 && bean.getResult() != null
                                && bean.getResult().getProfilesum() != null) {
                            setUserPoint(bean.getResult().getProfilesum().getUserpoint());
                        }
                    }

                    @Override
                    public void onFailure(Call<SelfResultBean> call, Throwable t) {
                    }
                });
    }

    /** Registers this device's push token with the signed-in user. */
    public void postDeviceId() {
        // Both callbacks are empty, so the outcome of the request is reported to no one.
        DataManager.getInstance().postDeviceId(PushAgent.getInstance(this).getRegistrationId(), "umeng", "", "")
                .subscribe(new RxSubscriber<JmResponse>() {
                    @Override
                    public void _noNext(JmResponse response) {
                    }

                    @Override
                    public void _onError(ErrorMessage msg) {
                    }
                });
    }

    public void setQuestionScoreAndTimelimitBeanList(ArrayList<QuestionScoreAndTimelimitBean> list) {
        // Stores the list reference as given, without copying it.
        questionScoreAndTimelimitBeanList = list;
    }
}
