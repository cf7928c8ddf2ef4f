/*
 * Lets the user reset a forgotten password or change the current one, with the screen title picked
 * by the "operationType" extra. Sending a verification code checks the phone number and locks the
 * send button while the request runs. On success, a VerCodeTask counts down on that button for 60
 * seconds. Submitting checks all inputs locally, sends password, phone number and code, and saves
 * the returned user bean if the result code is 1. The actDestory flag and onDestroy's cancel keep
 * the countdown from touching the button once the screen is gone.
 */
package com.meldarex.wanba.ui.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.meldarex.wanba.R;
import com.meldarex.wanba.api.RegisterAndLoginWrapper;
import com.meldarex.wanba.base.provider.UserTokenProvider;
import com.meldarex.wanba.base.view.StackActivity;
import com.meldarex.wanba.data.entity.PasswordBean;
import com.meldarex.wanba.data.entity.VerificationCodeBean;
import com.meldarex.wanba.utils.CommParamsUtil;
import com.tendcloud.tenddata.TCAgent;
import com.umeng.message.PushAgent;

import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Des: 修改/找回密码
 */
public class RetrievePasswordActivity extends StackActivity implements View.OnClickListener {
    private TextView title;
    private EditText mobile;
    private EditText mobilecode;
    private EditText password;
    private Button sendVerCode;
    /**
     * The two accepted operationType values; any other value leaves the title unset but still
     * takes the forgot-password branch after a successful submit.
     */
    private final String forgotpassword = "forgotpassword";
    private final String modifypassword = "modifypassword";
    private String operationType = "";
    /**
     * Set in onDestroy before the task is cancelled, so progress updates already queued on the
     * main thread skip their UI changes.
     */
    private boolean actDestory = false;
    private VerCodeTask verCodeTask;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PushAgent.getInstance(this).onAppStart();
        setContentView(R.layout.activity_wanba_retrieve_password);
        title = (TextView) findViewById(R.id.activity_retrieve_password_title);
        mobile = (EditText) findViewById(R.id.retrieve_pwd_mobile);
        mobilecode = (EditText) findViewById(R.id.retrieve_pwd_vercode);
        password = (EditText) findViewById(R.id.retrieve_pwd_password);
        sendVerCode = (Button) findViewById(R.id.retrieve_pwd_send_vercode_button);
        // The same value is sent with the verification-code request and checked again after a
        // successful submit.
        operationType = getIntent().getStringExtra("operationType");
        if (operationType.equals(forgotpassword)) {  //找回密码
            title.setText("找回密码");
        } else if (operationType.equals(modifypassword)) {    //修改密码
            title.setText("修改密码");
        }
        // Only the send-code button registers this listener, so onClick does not check which view
        // was clicked.
        sendVerCode.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        onPageStart();
    }

    @Override
    protected void onPause() {
        super.onPause();
        onPageEnd();
    }

    public void onPageStart() {
        // The start and end calls use the same page name string so the analytics page time pairs
        // up across onResume and onPause.
        TCAgent.onPageStart(this, getString(R.string.td_retrieve_password_txt));
    }

    public void onPageEnd() {
        TCAgent.onPageEnd(this, getString(R.string.td_retrieve_password_txt));
    }

    @Override
    public void onClick(View v) {
        sendVerificationCode();
    }

    /**
     * 提交修改/找回密码
     *
     * @param v
     */
    public void onRetrievePasswordClick(View v) {
        final String mobileStr = mobile.getText().toString();
        final String passwordStr = password.getText().toString();
        String mobilecodeStr = mobilecode.getText().toString();
        // Checks run in this order and the first failure shows its message and returns, so only
        // one message is shown per tap.
        if (TextUtils.isEmpty(mobileStr) || TextUtils.isEmpty(passwordStr) || TextUtils.isEmpty(mobilecodeStr)) {
            remindToast("请将信息填写完整");
            return;
        }
        if (!isPhoneNumberValid(mobileStr)) {
            remindToast("请填写正确的手机号码");
            return;
        }
        if (!isVercodeValid(mobilecodeStr)) {
            remindToast("请正确输入验证码");
            return;
        }
        // Length is checked on its own first so the user gets a specific message; isPasswordValid
        // repeats the 6 to 16 bound in its pattern.
        if (passwordStr.length() < 6) {
            remindToast("密码不能少于6位");
            return;
        }
        if (passwordStr.length() > 16) {
            remindToast("密码不能超过16位");
            return;
        }
        if (!isPasswordValid(passwordStr)) {
            remindToast("密码仅支持大小写字母，数字，部分特殊符号");
            return;
        }
        final HashMap<String, String> paramMap = new HashMap<String, String>();
        paramMap.put("password", passwordStr);
        paramMap.put("mobile", mobileStr);
        paramMap.put("mobilecode", mobilecodeStr);
        CommParamsUtil.getCommParamMap(this, paramMap);
        Call<PasswordBean> passwordBeanCall = RegisterAndLoginWrapper.getInstance().getPasswordBean(paramMap);
        passwordBeanCall.enqueue(new Callback<PasswordBean>() {
            @Override
            public void onResponse(Call<PasswordBean> call, Response<PasswordBean> response) {
                // A missing body, for example from a non-2xx HTTP status, is treated like any
                // other failed attempt.
                if (response.body() == null) {
                    remindToast("修改密码失败");
                    return;
                }
                PasswordBean  passwordBean = response.body().getPasswordBean();
                int rs = passwordBean.getRs();
                // 1 is the only success code; each other known code gets its own message, and
                // anything else falls through to the generic failure.
                if (rs == 1) {
                    remindToast("修改/找回密码成功");
                    // The returned bean is saved as the current user before leaving, so later
                    // screens read the updated token data.
                    UserTokenProvider.putUserBean(RetrievePasswordActivity.this, passwordBean);
                    // Changing a password returns to the calling screen, while a recovered
                    // password opens the home screen, since the user may have come from the login
                    // flow.
                    if (operationType.equals(modifypassword)) {
                        finish();
                    } else {
                        Intent intent = new Intent(RetrievePasswordActivity.this,
                                WanbaHomeActivity.class);
                        startActivity(intent);
                        finish();
                    }
                } else if (rs == -10125) {
                    remindToast("修改的密码不能和上次一致");
                } else if (rs == -10103) {
                    remindToast("该手机号没注册过");
                } else if (rs == -50204) {
                    remindToast("手机号错误");
                } else if (rs == -10206) {
                    remindToast("验证码错误");
                } else if (rs == -10204) {
                    remindToast("验证码校验失败");
                } else {   //其他错误
                    remindToast("修改密码失败");
                }
            }

            @Override
            public void onFailure(Call<PasswordBean> call, Throwable t) {
                remindToast("修改密码失败");
            }
        });
    }

    /**
     * 发送验证码点击
     */
    private void sendVerificationCode() {
        String mobileStr = mobile.getText().toString();
        if (TextUtils.isEmpty(mobileStr) || !isPhoneNumberValid(mobileStr)) {
            remindToast("请填写正确的手机号码");
            return;
        }
        // The button stays locked until the response or failure callback restores it.
        sendVerCode.setClickable(false);
        sendVerCode.setBackgroundResource(R.drawable.vercode_no_clickable);
        //请求期间不可点击
        Call<VerificationCodeBean> vercodeCall = RegisterAndLoginWrapper.getInstance().getVerificationCodeForPwd(mobileStr, UserTokenProvider.getUserBean(this).getProfile().getUno(), operationType);
        vercodeCall.enqueue(new Callback<VerificationCodeBean>() {
            @Override
            public void onResponse(Call<VerificationCodeBean> call, Response<VerificationCodeBean> response) {
                if (response.body() == null) {
                    // A null body is routed through onFailure with a null Throwable, so the button
                    // is unlocked and the network error message shown in one place.
                    onFailure(call, null);
                    return;
                }
                VerificationCodeBean vbean = response.body().getVerificationCode();
                int rs = vbean.getRs();
                if (rs == 1) {
                    // A new countdown starts only when rs is 1; it re-disables the button on every
                    // tick, which overrides the unlock a few lines below.
                    verCodeTask = new VerCodeTask();
                    verCodeTask.execute();
                    remindToast("获取成功，请及时填写验证码");
                } else if (rs == -10201) {
                    remindToast("发送超过规定次数");
                } else if (rs == -10103) {
                    remindToast("该手机号没注册过");
                } else if (rs == -10207) {
                    remindToast("发送失败");
                } else if (rs == -1000) {
                    remindToast("系统错误");
                } else if (rs == -50204) {
                    remindToast("手机号错误");
                } else {
                    remindToast("未知错误");
                }
                // Runs for every result code, so after an error the user can ask for a code again
                // straight away.
                sendVerCode.setBackgroundResource(R.drawable.vercode_clickable);
                sendVerCode.setClickable(true);
            }

            @Override
            public void onFailure(Call<VerificationCodeBean> call, Throwable t) {
                sendVerCode.setBackgroundResource(R.drawable.vercode_clickable);
                sendVerCode.setClickable(true);
                remindToast("网络错误");
            }
        });
    }


    public boolean isPasswordValid(String passwordStr) {
        boolean isValid = false;
        // The pattern allows letters, digits and the listed symbols, 6 to 16 characters. matches()
        // needs the whole string to fit, e.g. "abc123" passes and "abc 123" fails on the space.
        String pwd = "[a-zA-Z0-9~!@#\\$%\\^&\\*\\(\\)\\-_\\+<>\\?:\\{\\}\\\\|\"`,\\./;'\\[\\]]{6,16}$";
        CharSequence inputStr = passwordStr;
        Pattern pattern = Pattern.compile(pwd);
        Matcher matcher = pattern.matcher(inputStr);
        if (matcher.matches()) {
            isValid = true;
        }
        return isValid;
    }


    public boolean isPhoneNumberValid(String phoneNumber) {
        boolean isValid = false;
        // An 11-digit number starting with 1, then one of 3, 4, 5, 7 or 8, then nine digits.
        // "12345678901" fails on its second digit.
        String expression = "^1[34578]\\d{9}$";
        CharSequence inputStr = phoneNumber;
        Pattern pattern = Pattern.compile(expression);
        Matcher matcher = pattern.matcher(inputStr);
        if (matcher.matches()) {
            isValid = true;
        }
        return isValid;
    }

    /**
     * 判断验证码
     *
     * @param vercodeStr
     * @return
     */
    private boolean isVercodeValid(String vercodeStr) {
        try {
            // Any non-numeric text, or a number too large for an int, throws and is rejected.
            // "1234567" parses but fails the length limit of 6.
            Integer.parseInt(vercodeStr);
        } catch (Exception e) {
            return false;
        }
        return vercodeStr.length() <= 6;
    }

    //这里弹出Toast
    private void remindToast(String info) {
        Toast.makeText(this, info, Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void onDestroy() {
        actDestory = true;
        // cancel(true) interrupts the sleeping background thread; AsyncTask then calls onCancelled
        // instead of onPostExecute, so the button is not reset.
        if (verCodeTask != null) {
            verCodeTask.cancel(true);
        }
        super.onDestroy();
    }

    /**
     * Raw AsyncTask with Object types; each published value is the number of seconds left.
     */
    class VerCodeTask extends AsyncTask {
        @Override
        protected Object doInBackground(Object[] params) {
            // Publishes 60 down to 0, 61 values in all, sleeping one second after each. The button
            // therefore shows "0秒" before onPostExecute restores it.
            for (int i = 60; i >= 0; i--) {
                publishProgress(i);
                try {
                    // An interrupt (cancel from onDestroy) ends the countdown.
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    return null;
                }
            }
            return null;
        }

        @Override
        protected void onProgressUpdate(Object[] values) {
            if (!actDestory) {
                sendVerCode.setClickable(false);
                sendVerCode.setBackgroundResource(R.drawable.vercode_no_clickable);
                sendVerCode.setText(values[0] + "秒");
                super.onProgressUpdate(values);
            }
        }

        @Override
        protected void onPostExecute(Object o) {
            if (!actDestory) {
                sendVerCode.setClickable(true);
                sendVerCode.setBackgroundResource(R.drawable.vercode_clickable);
                sendVerCode.setText("发送验证码");
                super.onPostExecute(o);
            }
        }
    }

}
