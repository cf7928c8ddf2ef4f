/*
 * Handles third-party login and account binding. sign() sorts the request parameters, hashes them
 * with values from Sign and adds the result as a "sign" entry. authLogin builds such a map from
 * the saved user and sends it after signing. authRegister and authBind each send a request, store
 * the returned user, show toasts, may open the nickname screen, and report the outcome through
 * AuthStateListener. Callers must set the listener and the protected fields, such as nick, before
 * a request if they want callbacks or a nickname to be passed on.
 */
package com.meldarex.wanba.ui.listener;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.Toast;

import com.meldarex.wanba.api.RegisterAndLoginWrapper;
import com.meldarex.wanba.app.App;
import com.meldarex.wanba.app.Sign;
import com.meldarex.wanba.base.provider.UserTokenProvider;
import com.meldarex.wanba.data.entity.AuthRegisterBean;
import com.meldarex.wanba.data.entity.BindBean;
import com.meldarex.wanba.data.entity.UserBean;
import com.meldarex.wanba.ui.activity.ModifyNicknameActivity;
import com.meldarex.wanba.utils.StringUtils;
import com.meldarex.wanba.utils.Utils;

import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 该类主要用于处理第三方登录逻辑
 */
public class BaseAuth {

    public static final int LOGIN = 1;
    public static final int BIND = 2;
    protected final int FLAG_SINA_REGISTER = 2;
    protected final int FLAG_QQ_REGISTER = 3;
    protected final int FLAG_WEIXIN_REGISTER = 8;
    protected final int FLAG_MODIFY_NICKNAME = 9;
    protected final int FLAG_MOBILE_REGISTER = 12;
    protected int oprationType = -1;
    protected AuthStateListener listener;

    protected String fromPage;
    protected String otherid;
    /**
     * authRegister passes this field to the nickname screen; authLogin uses its own local nick,
     * taken from the saved profile.
     */
    protected String nick;

    /**
     * Returns null for an empty input without hashing. If MD5 throws, the text "md5error" is
     * returned; if MD5 fails internally, its null is returned.
     */
    public String getMD5(String str) {
        String md5 = null;
        try {
            if (StringUtils.isEmpty(str)) {
                md5 = null;
            } else {
                md5 = MD5(str);
            }
        } catch (Exception e) {
            e.printStackTrace();
            md5 = "md5error";
        }
        return md5;
    }
    /** 计算字符串的MD5摘要
     *
     * @param source 源字符串
     * @return 大写十六进制的摘要，出错时为null
     */
    public String MD5(String source) {
        try {
            // Hashes the bytes of the string in the platform's default charset. Each 16-byte
            // digest becomes 32 uppercase hex characters.
            MessageDigest messageDigest = MessageDigest.getInstance("MD5");
            byte[] sourceBytes = source.getBytes();
            messageDigest.update(sourceBytes);
            byte[] digestByte = messageDigest.digest();
            int digestLength = digestByte.length;
            // The capacity is two characters per digest byte: 16 << 1 = 32.
            StringBuilder builder = new StringBuilder(digestLength << 1);
            for (byte digest : digestByte) {
                // The mask after the unsigned shift handles negative bytes. For example, byte -1
                // is promoted to the int 0xFFFFFFFF; >>> 4 & 0x0f gives 15, so 'F', and & 0x0f
                // gives 'F' again, producing "FF". Byte 0x3C gives "3C".
                builder.append(hexDigits[(digest >>> 4) & 0x0f]);
                builder.append(hexDigits[digest & 0x0f]);
            }
            return builder.toString();

        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    private static final char[] hexDigits = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9',
            'A', 'B', 'C', 'D', 'E', 'F'};


    /**
     * md5签名
     */
    public boolean sign(Context context, HashMap<String, String> paramMap) {
        // Entries are sorted by key, then each key and value are joined with no separator. For
        // example, {time=5, aid=7} becomes "aid7time5", whatever the HashMap order was.
        List<Map.Entry<String, String>> infoIds = new ArrayList<Map.Entry<String, String>>(paramMap.entrySet());
        Collections.sort(infoIds, new Comparator<Map.Entry<String, String>>() {
                    public int compare(Map.Entry<String, String> o1, Map.Entry<String, String> o2) {
                        return (o1.getKey()).toString().compareTo(o2.getKey());
                    }
                }
        );
        StringBuilder buffer = new StringBuilder();
        for (int i = 0; i < infoIds.size(); i++) {
            Map.Entry<String, String> entry = infoIds.get(i);
            buffer.append(entry.getKey()).append(entry.getValue());
        }
        Sign signInfo = new Sign();
        String sMD5 = getMD5(signInfo.getS(context));
        // A nonzero result from getSR stops signing: false is returned and the map is not changed.
        int srInt = signInfo.getSR(context, sMD5);
        if (srInt != 0) {
            return false;
        } else {
            String bufferStr = buffer.toString();
            // The joined parameter string, followed by the value from getAS for that string, is
            // hashed. The digest is stored under "sign", after the string was built, so it is not
            // part of its own input.
            String bufferAS = bufferStr + signInfo.getAS(context, bufferStr);
            String bufferASMD5 = getMD5(bufferAS);
            paramMap.put("sign", bufferASMD5);
            return true;
        }
    }

    /**
     * 第三方登录
     */
    public void authRegister(final Context context, final HashMap<String, String> paramMap) {
        // Sends the already signed map. On rs 1, otherid is copied from the request map onto the
        // returned user before the user is stored. The device id and user points are then posted.
        Call<AuthRegisterBean> authCall = RegisterAndLoginWrapper.getInstance()
                .getRegisterAuthBean(paramMap);
        authCall.enqueue(new Callback<AuthRegisterBean>() {
            @Override
            public void onResponse(Call<AuthRegisterBean> call, Response<AuthRegisterBean> response) {
                AuthRegisterBean bean = response.body();
                if (bean != null && bean.getRs() == 1) {
                    String otherId = paramMap.get("otherid");
                    bean.getUserBean().setOtherId(otherId);
                    UserTokenProvider.putUserBean(context,bean);
                    App.getContext().postDeviceId();
                    App.getContext().updateUserPoint();
                    // The "client" domain only notifies the listener; it shows no pointtext toast
                    // and never opens the nickname screen.
                    if (bean.getProfile().getLogindomain().equals("client")) {
                        if(listener != null){
                            listener.loginSuccess();
                        }
                    } else {
                        if (!TextUtils.isEmpty(bean.getPointtext())) {
                            Toast.makeText(context, bean.getPointtext(), Toast.LENGTH_SHORT).show();
                        }
                        // 0x200: 昵称已修改过
                        if ((bean.getProfile().getFlag() & 0x200) <= 0) {
                            Intent intent = new Intent(context, ModifyNicknameActivity.class);
                            intent.putExtra("nick", nick);
                            intent.putExtra("icon", bean.getProfile().getIcon());
                            context.startActivity(intent);
                        }
                        if(listener!=null){
                            listener.loginSuccess();
                        }
                    }
                } else {
                    if(listener != null){
                        listener.loginFailed();
                    }
                }
            }

            @Override
            public void onFailure(Call<AuthRegisterBean> call, Throwable t) {
                if(listener!=null){
                    listener.loginFailed();
                }
            }
        });
    }

    /**
     * 第三方授权登录
     */
    public void authLogin(final Activity activity) {
        // Requires a stored user with a profile; the map is built from that saved profile, and the
        // current time in milliseconds is added.
        UserBean user = UserTokenProvider.getUserBean(activity);
        String logindomain = user.getProfile().getLogindomain();
        String time = String.valueOf(System.currentTimeMillis());
        final String otherid = user.getOtherId();
        String icon = user.getProfile().getIcon();
        final String nick = user.getProfile().getNick();
        final HashMap<String, String> paramMap = new HashMap<>();
        paramMap.put("logindomain", logindomain);
        paramMap.put("otherid", otherid);
        paramMap.put("appkey", "YOUR_APP_KEY");
        paramMap.put("channelid", Utils.getChanelId());
        paramMap.put("clientid", Utils.getDeviceIMEI());
        paramMap.put("platform", "1");
        paramMap.put("source", "0");
        // "mock" is "0" on a phone and "1" otherwise.
        paramMap.put("mock", Utils.isPhone() ? "0" : "1");
        paramMap.put("icon", icon);
        paramMap.put("nick", nick);
        paramMap.put("time", time);
        // Nothing is sent unless signing succeeds; otherwise a toast is shown.
        boolean signRes = sign(activity, paramMap);
        if (signRes) {
            // The signed map is sent both through authRegister and through the call enqueued
            // below, and each response is handled by its own callback.
            authRegister(activity, paramMap);
            Call<AuthRegisterBean> authCall = RegisterAndLoginWrapper.getInstance().getRegisterAuthBean(paramMap);
            authCall.enqueue(new Callback<AuthRegisterBean>() {
                @Override
                public void onResponse(Call<AuthRegisterBean> call, Response<AuthRegisterBean> response) {
                    AuthRegisterBean bean = response.body().getAuthLoginBean();
                    if (bean.getRs() == 1) {
                        if(listener !=null){
                            listener.loginSuccess();
                        }
                        bean.getUserBean().setOtherId(otherid);
                        UserTokenProvider.putUserBean(activity,bean);
                        // If the nickname flag bit is set, a success toast is shown; if not, the
                        // nickname screen opens. The activity finishes in both cases.
                        if((bean.getProfile().getFlag() & 0x200) >0){
                            remindToast(activity,"登录成功");
                            activity.finish();
                        }else{
                            Intent intent = new Intent(activity, ModifyNicknameActivity.class);
                            intent.putExtra("nick",nick);
                            activity.startActivity(intent);
                            activity.finish();
                        }
                    }else{
                        if(listener != null){
                            listener.loginFailed();
                        }
                        remindToast(activity,"登录失败");
                    }
                }

                @Override
                public void onFailure(Call<AuthRegisterBean> call, Throwable t) {
                    if(listener!=null){
                        listener.loginFailed();
                    }
                    remindToast(activity,"登录失败");
                }
            });
        }else{
            Toast.makeText(activity,"签名失败",Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 绑定接口
     *
     * @param paramMap 账号绑定信息
     */
    protected void authBind(final Context context,HashMap<String, String> paramMap) {
        Call<BindBean> bindCall = RegisterAndLoginWrapper.getInstance()
                .getAuthBindBean(paramMap);
        bindCall.enqueue(new Callback<BindBean>() {
            @Override
            public void onResponse(Call<BindBean> call, Response<BindBean> response) {
                // A missing body or missing nested bean gives rs 0, which falls through to the
                // generic "binding failed" toast and bindFailed.
                BindBean bindBean = response.body() == null ? null : response.body().getBindBean();
                int rs = bindBean == null ? 0 : bindBean.getRs();
                if (rs == 1) {
                    if (!TextUtils.isEmpty(bindBean.getPointtext())) {
                        Toast.makeText(context,bindBean.getPointtext(),Toast.LENGTH_SHORT).show();
                    }else{
                        remindToast(context,"绑定成功");
                    }
                    UserTokenProvider.putUserBean(context,bindBean);
                    // The return keeps bindFailed below from being called after a success; without
                    // a listener, the null check below skips it anyway.
                    if(listener!=null){
                        listener.bindSuccess();
                        return;
                    }
                } else if (rs == -1001) {
                    remindToast(context,"缺少必要参数");
                } else if (rs == -10108) {
                    remindToast(context,"已经被绑定了");
                } else if (rs == -10203) {
                    remindToast(context,"手机已经绑定过了");
                } else if (rs == -10204) {
                    remindToast(context,"验证码失效");
                } else if (rs == -10206) {
                    remindToast(context,"验证码错误");
                } else {
                    remindToast(context,"绑定失败");
                }
                if (listener != null) {
                    listener.bindFailed();
                }
            }

            @Override
            public void onFailure(Call<BindBean> call, Throwable t) {
                if (listener != null) {
                    listener.bindFailed();
                }
                remindToast(context,"绑定失败");
            }
        });
    }

    private void remindToast(Context context,String info) {
        Toast.makeText(context,info,Toast.LENGTH_SHORT).show();
    }

    /*
     *
     * 第三方操作流程，定义接口
     */

    public interface AuthStateListener {

        void loginStart();

        void loginSuccess();

        void loginFailed();

        void authCancel();

        void authFailed();

        void authSuccess();

        void bindStart();

        void bindSuccess();

        void bindFailed();

    }

    public void setAuthStateListener(AuthStateListener listener) {
        this.listener = listener;
    }
}
