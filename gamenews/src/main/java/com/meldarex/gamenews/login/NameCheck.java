/*
 * Checks a nickname with the server and turns the reply code into a Handler message. doNameCheck
 * stores the nick and sends an asynchronous request, passing this object as both the response
 * handler and the listener. handle() then parses the JSON reply with Gson into a MsgEntity and
 * sends one empty message per known rs code to mHandler. A NameCheckCallback built around this
 * instance receives those messages. The listener callbacks are empty, so handle() is the only
 * place a reply is acted on.
 */
package com.meldarex.gamenews.login;

import android.os.Handler;

import com.meldarex.android.common.http.RequestInfo;
import com.meldarex.android.common.http.ResponseHandler;
import com.meldarex.android.common.http.ResponseInfo;
import com.meldarex.android.common.http.ResponseListener;
import com.meldarex.android.common.http.exception.RequestError;
import com.meldarex.android.common.http.exception.ResponseException;
import com.meldarex.gamenews.app.App;
import com.meldarex.gamenews.app.BusProvider;
import com.meldarex.gamenews.app.GlobalConstants;
import com.meldarex.gamenews.model.common.MsgEntity;
import com.google.gson.Gson;
import com.readystatesoftware.notificationlog.Log;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;

import org.json.JSONException;

public class NameCheck implements ResponseHandler, ResponseListener, GlobalConstants {
    private static final String TAG ="NameCheck";
    private String mNick;
    private static NameCheck mNameCheck;
    private Handler mHandler;
    private NameCheck(){
        init();
        initHandler();
    }
    /**
     * Lazily creates one shared instance with no locking. The first call also builds the Handler,
     * so it must run on a thread that has a Looper, such as the main thread.
     */
    public static NameCheck getInstance(){
        if(mNameCheck==null){
            mNameCheck=new NameCheck();
        }
        return mNameCheck;
    }
    private void init(){

    }
    private void initHandler(){
        // The no-argument Handler form binds to the calling thread's Looper. Every message from
        // handle() is delivered to NameCheckCallback on that thread.
        mHandler=new Handler(new NameCheckCallback(this));

    }
    /**
     * mNick keeps the last nick requested, and a new call overwrites it. Replies are not matched
     * to a particular nick.
     */
    public void doNameCheck(String nick){
        this.mNick=nick;
        requestFromServer(mNick);
    }
    private void requestFromServer(String name){
        String url="http://api.newsportal.example/app/check/nick";
        HashMap<String,String>params=new HashMap<String, String>();
        try {
            // The name is URL-encoded here before it goes into the params. If the encoding call
            // threw, the map would have no "nick" entry and the request would still be sent.
            params.put("nick", URLEncoder.encode(name,"UTF-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        RequestInfo requestInfo=new RequestInfo.Builder()
                .method(0)
                .params(params)
                .requestMode(0)
                .showTips(false)
                .url(url)
                .build();
        // This object is passed twice, once as the ResponseHandler and once as the
        // ResponseListener.
        App.request.request(requestInfo,this,this);
    }
    @Override
    public void onResponse(String response) {

    }

    @Override
    public void onCacheResponse(String response) {

    }

    @Override
    public void onError(RequestError requestError) {
      
    }

    @Override
    public Object handle(ResponseInfo responseInfo, boolean fromCache) throws JSONException {
        String str=responseInfo.getResponse();
        Gson gson=new Gson();
        MsgEntity entity=gson.fromJson(str,MsgEntity.class);
        int rs=entity.getRs();
        // Maps rs to a message: 1 gives 1300, -1000 gives 1301, -1001 gives 1302, -10108 gives
        // 1303 and -804 gives 1304. Any other code sends nothing. For example, a reply whose rs is
        // -804 sends 1304 and logs a line.
        switch (rs){
            case 1:
                com.readystatesoftware.notificationlog.Log.i(TAG,"修改成功");
                mHandler.sendEmptyMessage(1300);
                break;
            case -1000:
                com.readystatesoftware.notificationlog.Log.i(TAG, "系统错误");
                mHandler.sendEmptyMessage(1301);

                break;
            case -1001:

                mHandler.sendEmptyMessage(1302);
                break;
            case -804:
                mHandler.sendEmptyMessage(1304);
                com.readystatesoftware.notificationlog.Log.i(TAG,"敏感词");
                break;
            case -10108:
                com.readystatesoftware.notificationlog.Log.i(TAG,"已经存在");
                mHandler.sendEmptyMessage(1303);
                break;
        }
        // Results go out only through the Handler, so the return value is always null.
        return  null;
    }
    @Override
    public boolean isFromCache() {
        return false;
    }

    @Override
    public Object getResult() throws ResponseException {
        return null;
    }

    @Override
    public void onHandlerComplete(ResponseHandler handler, Object obj) {

    }
    /**
     * Posts the int, boxed as an Integer, to the shared bus. Any subscriber for that type receives
     * it.
     */
    final void sendIntOtto(int which) {
        System.out.println("test >>>>>> sending otto");
        BusProvider.getInstance().post(which);
    }
}
