/*
 * Keeps a social SDK service for the "com.umeng.login" descriptor and passes each activity result
 * to the SSO handler registered for its request code, so authorization can complete. It also
 * replaces BaseActivity's MsgEvent handlers with empty ones.
 */
package com.meldarex.gamenews.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.meldarex.gamenews.model.EventBusModel.MsgEvent;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.sso.UMSsoHandler;

/**
 * 用于响应activityResult回调操作的基类
 */
public class AbstractLoginActivity extends BaseActivity {
    protected UMSocialService mController;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mController = UMServiceFactory.getUMSocialService("com.umeng.login");
    }

    @Override
    public void onEventMainThread(MsgEvent event) {
    }

    @Override
    public void onEvent(MsgEvent event) {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        /** 将SSO授权结果交给对应的handler处理 */
        UMSsoHandler ssoHandler = mController.getConfig().getSsoHandler(requestCode);
        Log.i("SinaLogin", "ssohandler = " + ssoHandler);
        // A request code with no registered SSO handler yields null and is ignored, so results of
        // unrelated activities pass through after super.
        if (ssoHandler != null) {
            ssoHandler.authorizeCallBack(requestCode, resultCode, data);
        }
    }


}
