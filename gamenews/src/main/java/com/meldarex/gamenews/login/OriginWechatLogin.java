/*
 * Starts a WeChat OAuth login. Building an instance creates an IWXAPI for the given context. The
 * app id is registered only when the WeChat client is installed; otherwise a notice is printed and
 * shown as a toast. doLogin sends a SendAuth request through that API. The two event handler
 * callbacks only print what they receive.
 */
package com.meldarex.gamenews.login;

import android.content.Context;

import com.meldarex.android.common.utils.ToastUtil;
import com.meldarex.gamenews.app.GlobalConstants;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

public class OriginWechatLogin implements GlobalConstants,IWXAPIEventHandler{

    private IWXAPI wxApi;
    private Context context;
    private static OriginWechatLogin instance;
    public IWXAPI getmApi(){
        return wxApi;
    }
    private OriginWechatLogin(Context context){
        this.context=context;
        init();
    }
    /**
     * Builds a new instance on every call and overwrites the static field, so each caller gets a
     * separate IWXAPI bound to its own context.
     */
    public static OriginWechatLogin getInstance(Context context){
        instance=new OriginWechatLogin(context);
        return  instance;
    }
    private void init(){
        initWxApi();
    }
    public void doLogin(){
        sendAuthRequest();
    }
    private void initWxApi(){
        wxApi= WXAPIFactory.createWXAPI(context,"YOUR_WECHAT_APP_ID",false);
        if(!wxApi.isWXAppInstalled()){
            System.out.println("================== " + Thread.currentThread().getStackTrace()[2].getClassName() + " ===============");
            System.out.println("未安装微信客户端");
            // The API object is kept but not registered in this branch, and getmApi still returns
            // it.
            ToastUtil.show(context, "未安装微信客户端", 2000);
        }else{
            wxApi.registerApp("YOUR_WECHAT_APP_ID");
        }
    }
    private void sendAuthRequest(){

        SendAuth.Req req=new SendAuth.Req();
        // The scope "snsapi_userinfo" asks for user-profile access. The state value should come
        // back in the auth response, where the two can be compared.
        req.scope="snsapi_userinfo";
        req.state="newsportal";
        wxApi.sendReq(req);
    }
    @Override
    public void onReq(BaseReq baseReq) {
        System.out.println("================== "+ Thread.currentThread().getStackTrace()[2].getClassName()+" ===============");
        System.out.println("发送中");
        System.out.println(baseReq.toString());
    }

    @Override
    public void onResp(BaseResp baseResp) {
        System.out.println("================== "+ Thread.currentThread().getStackTrace()[2].getClassName()+" ===============");
        System.out.println("接受中");
        System.out.println(baseResp.toString());
    }
}
