/*
 * Registers a new account by mobile number: the user requests an SMS verification code, then
 * submits the number, code, password and nickname. sendVerificationCode checks the number,
 * disables the send button and calls the server. On success a VerCodeTask counts down on the
 * button, locking it for about a minute. VerificationRegister validates the four fields locally
 * and calls register only if all pass; register stores the user on success and finishes with
 * RESULT_OK. The actDestory flag, set in onDestroy, keeps the countdown from touching views after
 * the screen is gone.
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
import com.meldarex.wanba.data.entity.RegisterBean;
import com.meldarex.wanba.data.entity.VerificationCodeBean;
import com.meldarex.wanba.ui.activity.self.ProtocolActivity;
import com.tendcloud.tenddata.TCAgent;
import com.umeng.message.PushAgent;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 注册界面
 */
public class RegisterMobileNumberActivity extends StackActivity implements View.OnClickListener {
    /**
     * 注册界面的统一请求码
     */
    public static final int REGISTER_REQUEST_CODE = 10;

    private EditText mobile;
    private EditText vercode;
    private EditText password;
    private EditText nickname;
    private Button sendVerCode;
    private Button registerOk;
    private TextView hasAccount;
    private TextView checkProtocal;
    /**
     * Set only in onDestroy. The VerCodeTask callbacks read it because they can still arrive after
     * the activity is destroyed.
     */
    private boolean actDestory = false;
    /**
     * Holds the running countdown so onDestroy can cancel it; it stays null until a code request
     * succeeds.
     */
    private VerCodeTask verCodeTask;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PushAgent.getInstance(this).onAppStart();
        setContentView(R.layout.activity_wanba_mobile_register);
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Page tracking is paired with onPause, so each visit is measured from resume to pause.
        onPageStart();
    }

    @Override
    protected void onPause() {
        super.onPause();
        onPageEnd();
    }

    public void onPageStart() {
        TCAgent.onPageStart(this, getString(R.string.td_register_mobile_txt));
    }

    public void onPageEnd() {
        TCAgent.onPageEnd(this, getString(R.string.td_register_mobile_txt));
    }

    private void initView() {
        mobile = (EditText) findViewById(R.id.register_moble);
        vercode = (EditText) findViewById(R.id.register_verification_code);
        password = (EditText) findViewById(R.id.register_password);
        nickname = (EditText) findViewById(R.id.register_nickname);

        sendVerCode = (Button) findViewById(R.id.register_send_vercode_button);
        registerOk = (Button) findViewById(R.id.register_ok);
        checkProtocal = (TextView) findViewById(R.id.register_protocal_check);
        hasAccount = (TextView) findViewById(R.id.register_has_account);
        sendVerCode.setOnClickListener(this);
        registerOk.setOnClickListener(this);
        hasAccount.setOnClickListener(this);
        checkProtocal.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.register_send_vercode_button:
                sendVerificationCode();
                break;
            case R.id.register_ok:
                VerificationRegister();
                break;
            case R.id.register_protocal_check:
                Intent intent = new Intent(this, ProtocolActivity.class);
                startActivity(intent);
                break;
            case R.id.register_has_account:
                // Closes registration and returns to whatever screen started it.
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * 退出，返回
     *
     * @param v
     */
    public void onKankanClick(View v) {
        // Opens the home screen and finishes this one, so back does not return to registration.
        Intent home = new Intent(this, WanbaHomeActivity.class);
        startActivity(home);
        finish();
    }

    /**
     * 获取验证码
     */
    private void sendVerificationCode() {
        String mobileStr = mobile.getText().toString();
        // The button is disabled before the request is sent, so repeated taps cannot request
        // several codes while one is in flight.
        if (!TextUtils.isEmpty(mobileStr) && isPhoneNumberValid(mobileStr)) {

            sendVerCode.setBackgroundResource(R.drawable.vercode_no_clickable);
            sendVerCode.setClickable(false);
            Call<VerificationCodeBean> vercodeCall = RegisterAndLoginWrapper.getInstance().getVerificationCode(mobileStr);
            vercodeCall.enqueue(new Callback<VerificationCodeBean>() {
                @Override
                public void onResponse(Call<VerificationCodeBean> call, Response<VerificationCodeBean> response) {
                    if (response.body() == null) {
                        // A missing body is handled like a network failure, with a null throwable:
                        // the button is re-enabled and the failure toast is shown.
                        onFailure(call, null);
                        return;
                    }
                    VerificationCodeBean vbean = response.body().getVerificationCode();
                    // rs is the server's result code. 1 means the code was sent; each known
                    // negative code gets its own message, and any other value shows a generic
                    // error.
                    int rs = vbean.getRs();
                    if (rs == 1) {
                        // A new countdown starts for each successful send.
                        verCodeTask = new VerCodeTask();
                        verCodeTask.execute();
                        remindToast("获取成功，请及时填写验证码");
                    } else if (rs == -10201) {
                        remindToast("发送超过规定次数");
                    } else if (rs == -10207) {
                        remindToast("发送失败");
                    } else if (rs == -1000) {
                        remindToast("系统错误");
                    } else if (rs == -10124) {
                        remindToast("该手机号已被注册");
                    } else {
                        remindToast("未知错误");
                    }
                    // Runs for every result code. After a success, the countdown's first progress
                    // update disables the button again.
                    sendVerCode.setBackgroundResource(R.drawable.vercode_clickable);
                    sendVerCode.setClickable(true);
                }

                @Override
                public void onFailure(Call<VerificationCodeBean> call, Throwable t) {
                    sendVerCode.setBackgroundResource(R.drawable.vercode_clickable);
                    sendVerCode.setClickable(true);
                    remindToast("获取验证码失败");
                }
            });

        } else {
            remindToast("请填写正确的手机号码");
        }
    }

    /**
     * 注册
     */
    private void VerificationRegister() {

        // The checks stop at the first failure, so the user sees one message at a time. Empty
        // fields are checked first, then phone format, password length, password characters, code
        // format and finally the nickname.
        String mobileStr = mobile.getText().toString();
        String vercodeStr = vercode.getText().toString();
        String passwordStr = password.getText().toString();
        String nikenameStr = nickname.getText().toString();

        //对四个输入框不空的限制
        if (!TextUtils.isEmpty(mobileStr) && !TextUtils.isEmpty(vercodeStr)
                && !TextUtils.isEmpty(passwordStr) && !TextUtils.isEmpty(nikenameStr)) {

            //对手机号的检查
            if (!isPhoneNumberValid(mobileStr)) {
                remindToast("请填写正确的手机号码");
            } else if (passwordStr.length() < 6) {
                // Length is tested before the character pattern so a password that is too short or
                // too long gets a specific message; the pattern also requires 6 to 16 characters.
                remindToast("密码不能少于6位");
            } else if (passwordStr.length() > 16) {
                remindToast("密码不能超过16位");
            } else if (!isPasswordValid(passwordStr)) {
                remindToast("密码仅支持大小写字母，数字，部分特殊符号");
            } else if (!isVercodeValid(vercodeStr)) {
                remindToast("请正确输入验证码");
            } else if (!isNicknameValid(nikenameStr)) {
            } else {
                // Reached only when isNicknameValid also passed. That method shows its own toast
                // on failure, which is why its branch here has no message.
                register(mobileStr, passwordStr, nikenameStr, vercodeStr);
            }

        } else {
            remindToast("手机号、验证码、密码、昵称均不能为空");
        }

    }

    /**
     * 注册
     */
    private void register(final String mobile, final String password, String nickname, String vercode) {
        // These are the server's field names: loginkey carries the mobile number and mobilecode
        // the SMS code.
        HashMap<String, String> paramMap = new HashMap<>();
        paramMap.put("loginkey", mobile);
        paramMap.put("password", password);
        paramMap.put("nick", nickname);
        paramMap.put("mobilecode", vercode);
        Call<RegisterBean> registerCall = RegisterAndLoginWrapper.getInstance().getRegisterBean(paramMap);
        registerCall.enqueue(new Callback<RegisterBean>() {
            @Override
            public void onResponse(Call<RegisterBean> call, Response<RegisterBean> response) {
                if (response.body() == null) {
                    remindToast("注册失败");
                    return;
                }
                RegisterBean registerBean = response.body().getRegisterBean();
                int rs = registerBean.getRs();
                if (rs == 1) {
                    String info = "注册成功";
                    // A non-empty pointtext from the server replaces the default success message.
                    if (!TextUtils.isEmpty(registerBean.getPointtext())) {
                        info = registerBean.getPointtext();
                    }
                    remindToast(info);
                    // The entered password is copied onto the bean, so the saved user record
                    // includes it with the server's data.
                    registerBean.setPassword(password);
                    //储存用户信息
                    UserTokenProvider.putUserBean(RegisterMobileNumberActivity.this, registerBean);
                    // RESULT_OK tells the starting activity that registration succeeded; on every
                    // other outcome the screen stays open for the user to correct input.
                    RegisterMobileNumberActivity.this.setResult(RESULT_OK);
                    RegisterMobileNumberActivity.this.finish();

                } else if (rs == -1001) {
                    remindToast("缺少必要参数");
                } else if (rs == -10126) {
                    remindToast("用户名不合法");
                } else if (rs == -10112) {
                    remindToast("用户名已经存在");
                } else if (rs == -10206 || rs == -10104 || rs == -10204) {
                    remindToast("验证码错误");
                } else if (rs == -10124) {
                    remindToast("该手机号已被注册");
                } else {
                    remindToast("注册失败");
                }
            }

            @Override
            public void onFailure(Call<RegisterBean> call, Throwable t) {
                remindToast("由于网络原因，注册失败");
            }
        });
    }

    private boolean isVercodeValid(String vercodeStr) {

        // Valid only if the text parses as an int and is exactly 5 characters. For example,
        // "12345" passes, "1234" fails on length and "12a45" fails on parsing.
        boolean isVercodeValid = false;
        try {
            int vercode = Integer.parseInt(vercodeStr);
        } catch (Exception e) {
            return isVercodeValid;
        }
        if (vercodeStr.length() == 5) {
            isVercodeValid = true;
        }
        return isVercodeValid;
    }

    /**
     * 验证号码
     *
     * @return 验证通过返回true
     */
    public boolean isPhoneNumberValid(String phoneNumber) {
        boolean isValid = false;
        // 第一位固定为 1，第二位为 3、4、5、7、8 之一，其后九位为任意数字
        String expression = "^1[34578]\\d{9}$";
        CharSequence inputStr = phoneNumber;
        Pattern pattern = Pattern.compile(expression);
        Matcher matcher = pattern.matcher(inputStr);
        // matches() must cover the whole input. For example, "13812345678" passes, while
        // "12812345678" fails on its second digit and a 10-digit number fails on length.
        if (matcher.matches()) {
            isValid = true;
        }
        return isValid;
    }

    /**
     * 验证密码
     *
     * @param passwordStr
     * @return true 为验证通过，false 为未通过
     */
    public boolean isPasswordValid(String passwordStr) {
        boolean isValid = false;
		// Allows letters, digits and the listed symbols, 6 to 16 of them. matches() requires the
		// whole string to fit, so a single space or Chinese character fails it.
		String expression = "[a-zA-Z0-9~!@#\\$%\\^&\\*\\(\\)\\-_\\+<>\\?:\\{\\}\\\\|\"`,\\./;'\\[\\]]{6,16}$";

        CharSequence inputStr = passwordStr;
        Pattern pattern = Pattern.compile(expression);
        Matcher matcher = pattern.matcher(inputStr);
        if (matcher.matches()) {
            isValid = true;
        }
        return isValid;
    }

    /**
     * 验证用户名
     *
     * @param nicknameStr
     * @return true 为通过，false为未通过
     */
    public boolean isNicknameValid(String nicknameStr) {

        boolean isValid = false;

        // Stays -1 if GBK is unsupported, which then fails the length check.
        int len = -1;
        byte[] data = null;
        try {
            // Length is counted in GBK bytes: a common Chinese character takes two bytes and an
            // ASCII letter or digit one. For example, "abcd" is 4 bytes and two Chinese characters
            // are 4, while eleven Chinese characters are 22 and are rejected.
            data = nicknameStr.getBytes("GBK");
            len = data.length;
        } catch (UnsupportedEncodingException e) {
        }

        if (len < 4 || len > 20) {
            remindToast("昵称长度需要2-10汉字或4-20字母");
            isValid = false;
        } else {
            //对输入字符串的检查
            String expression = "[0-9a-zA-Z\\u4e00-\\u9fa5]*";

            CharSequence inputStr = nicknameStr;
            Pattern pattern = Pattern.compile(expression);
            Matcher matcher = pattern.matcher(inputStr);
            // Only ASCII digits, letters and the CJK range U+4E00 to U+9FA5 are accepted, so
            // spaces, punctuation and emoji fail.
            if (matcher.matches()) {
                isValid = true;
            } else {
                remindToast("昵称有不支持的字符");
            }
        }

        return isValid;
    }

    private void remindToast(String info) {
        Toast.makeText(this, info, Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void onDestroy() {
        // The flag is set before cancelling, so any progress update already queued sees it and
        // returns without touching the views.
        actDestory = true;
        if (verCodeTask != null) {
            // cancel(true) interrupts the one-second sleep; the loop then returns early.
            verCodeTask.cancel(true);
        }
        super.onDestroy();
    }

    class VerCodeTask extends AsyncTask {

        @Override
        protected Object doInBackground(Object[] params) {

            // Publishes 60 down to 0, one value per second. That is 61 updates, roughly a minute
            // of lockout.
            for (int i = 60; i >= 0; i--) {
                publishProgress(i);
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    return null;
                }
            }
            return null;
        }

        @Override
        protected void onProgressUpdate(Object[] values) {

            if (actDestory) {
                return;
            }

            // Every update disables the button again, which overrides the re-enable done at the
            // end of the send callback.
            sendVerCode.setClickable(false);
            sendVerCode.setBackgroundResource(R.drawable.vercode_no_clickable);
            sendVerCode.setText(values[0] + "秒");
            super.onProgressUpdate(values);
        }

        @Override
        protected void onPostExecute(Object o) {

            if (actDestory) {
                return;
            }

            // Runs only when the countdown finished without being cancelled, and it restores the
            // button for a new request.
            sendVerCode.setClickable(true);
            sendVerCode.setBackgroundResource(R.drawable.vercode_clickable);
            sendVerCode.setText("发送验证码");
            super.onPostExecute(o);
        }

    }

}
