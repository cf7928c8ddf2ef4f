/*
 * Drives a two-step phone number change for the logged-in user: the user first proves they own the
 * current number with an SMS code, then enters and verifies a new number, which is written to the
 * stored user profile before the screen closes. The mobileType field selects the step, and
 * sendVercode and mobileConfirm each branch on it to pick the server request and the error texts.
 * A successful old-number check is the only place that moves the screen to NEW_MOBILE. After a
 * code is sent, VerCodeTask runs a background countdown whose UI-thread callbacks keep the send
 * button disabled and relabelled until it ends or the activity is destroyed. Every request reads
 * the user's uno from UserTokenProvider, so a user profile must already be stored.
 */
package com.meldarex.wanba.ui.activity.self;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.meldarex.wanba.R;
import com.meldarex.wanba.api.RegisterAndLoginWrapper;
import com.meldarex.wanba.base.provider.UserTokenProvider;
import com.meldarex.wanba.base.view.BaseActivity;
import com.meldarex.wanba.data.entity.BaseBean;
import com.tendcloud.tenddata.TCAgent;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Description: 替换手机号码
 */
public class ReplaceMobileNumberActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Step markers held in mobileType; the screen starts on the old-number step and never returns
     * to it once switched.
     */
    private final int OLD_MOBILE = 1;
    private final int NEW_MOBILE = 2;
    private int mobileType = OLD_MOBILE;
    private EditText remobMobile;
    private EditText remobMobileCode;
    private Button remobSendCode;
    private Button remobConfirm;
    /**
     * Null until the first successful send; it is cancelled when the old number is verified and
     * again in onDestroy.
     */
    private VerCodeTask mVerCodeTask;
    /**
     * Set in onDestroy so that countdown callbacks still arriving stop touching the button.
     * onDestroy also cancels the task.
     */
    private boolean actDestory = false;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        isShowBack(true);
        super.onCreate(savedInstanceState);

        remobMobile = (EditText) findViewById(R.id.remob_mobile);
        remobMobileCode = (EditText) findViewById(R.id.remob_verification_code);
        remobSendCode = (Button) findViewById(R.id.remob_send_vercode_button);
        remobConfirm = (Button) findViewById(R.id.remob_mobile_confirm);
        remobSendCode.setOnClickListener(this);
        remobConfirm.setOnClickListener(this);
    }

    @Override
    public void onPageStart() {
        TCAgent.onPageStart(this, getString(R.string.td_replace_mobile_txt));
    }

    @Override
    public void onPageEnd() {
        TCAgent.onPageEnd(this, getString(R.string.td_replace_mobile_txt));
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_wanba_mobile_replace;
    }

    @Override
    public void uiInit() {

    }

    @Override
    protected void onLoadMoreData(View view) {

    }

    @Override
    public void onNetDataFailed(boolean isToCache) {

    }

    @Override
    protected void onTitleChanged(CharSequence title, int color) {
        // Ignores the incoming title and always shows the old-number title; the new-number title
        // is written straight to toolbarTitleView on successful verification instead of going
        // through this method.
        super.onTitleChanged(getResources().getString(R.string.remob_title_verification_old_mobile), color);
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void showContent() {

    }

    @Override
    public void showNotData() {

    }

    @Override
    public void showError(String msg) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.remob_send_vercode_button:
                sendVercode();
                break;
            case R.id.remob_mobile_confirm:
                mobileConfirm();
                break;
        }
    }

    /**
     * Validates the typed number, disables the send button and asks the server to text a code.
     * Only the request type string differs between the two steps; mobile and uno are sent the same
     * way. Every response and failure path re-enables the button, so afterwards only the countdown
     * keeps it disabled.
     */
    private void sendVercode() {
        String mobileStr = remobMobile.getText().toString();
        if (!isPhoneNumberValid(mobileStr)) {
            remindToast("请填写正确的手机号码");
        } else {
            // Disabling before enqueueing stops repeated taps from firing duplicate requests while
            // one is in flight.
            remobSendCode.setBackgroundResource(R.drawable.vercode_no_clickable);
            remobSendCode.setClickable(false);
            if (mobileType == OLD_MOBILE) {
                Call<BaseBean> oldCall = RegisterAndLoginWrapper.getInstance().getReplaceMobilecodeBaseBean("validop"/*type*/, mobileStr/*mobile*/, UserTokenProvider.getUserBean(this).getProfile().getUno()/*uno*/);
                oldCall.enqueue(new Callback<BaseBean>() {
                    @Override
                    public void onResponse(Call<BaseBean> call, Response<BaseBean> response) {
                        // Retrofit returns a null body for an unsuccessful HTTP response; that
                        // case reuses onFailure so the button is re-enabled and a network error is
                        // shown.
                        BaseBean vbean = response.body();
                        if (vbean == null) {
                            onFailure(call, null);
                            return;
                        }
                        int rs = vbean.getRs();
                        if (rs == 1) {//获取成功
                            remindToast("获取成功，请及时填写验证码");
                            // The task starts before the button is re-enabled below, but its
                            // progress updates are posted back to the UI thread and run after this
                            // callback, so the first tick disables the button again and shows the
                            // countdown.
                            mVerCodeTask = new VerCodeTask();
                            mVerCodeTask.execute();
                        } else if (rs == -10201) {//发送超过规定次数
                            remindToast("发送超过规定次数");
                        } else if (rs == -10207) {//发送失败
                            remindToast("发送失败");
                        } else if (rs == -50201) {//手机号不正确
                            remindToast("手机号不正确");
                        } else if (rs == -1000) {//系统错误
                            remindToast("系统错误");
                        } else {
                            remindToast("未知错误");
                        }
                        remobSendCode.setBackgroundResource(R.drawable.vercode_clickable);
                        remobSendCode.setClickable(true);
                    }

                    @Override
                    public void onFailure(Call<BaseBean> call, Throwable t) {
                        remobSendCode.setBackgroundResource(R.drawable.vercode_clickable);
                        remobSendCode.setClickable(true);
                        remindToast("网络错误");

                    }
                });
            } else {
                // The new-number step sends a different type value, and its error branches add the
                // already-bound case and drop the invalid-number case.
                Call<BaseBean> oldCall = RegisterAndLoginWrapper.getInstance().getReplaceMobilecodeBaseBean("validnp"/*type*/, mobileStr/*mobile*/, UserTokenProvider.getUserBean(this).getProfile().getUno()/*uno*/);
                oldCall.enqueue(new Callback<BaseBean>() {
                    @Override
                    public void onResponse(Call<BaseBean> call, Response<BaseBean> response) {
                        BaseBean vbean = response.body();
                        if (vbean == null) {
                            onFailure(call, null);
                            return;
                        }
                        int rs = vbean.getRs();
                        if (rs == 1) {//获取成功
                            mVerCodeTask = new VerCodeTask();
                            mVerCodeTask.execute();
                            remindToast("获取成功，请及时填写验证码");
                        } else if (rs == -10201) {//发送超过规定次数
                            remindToast("发送超过规定次数");
                        } else if (rs == -10207) {//发送失败
                            remindToast("发送失败");
                        } else if (rs == -1000) {//系统错误
                            remindToast("系统错误");
                        } else if (rs == -10203) {//该手机号已被绑定
                            remindToast("该手机号已被绑定");
                        } else {
                            remindToast("未知错误");
                        }
                        remobSendCode.setBackgroundResource(R.drawable.vercode_clickable);
                        remobSendCode.setClickable(true);
                    }

                    @Override
                    public void onFailure(Call<BaseBean> call, Throwable t) {
                        remobSendCode.setBackgroundResource(R.drawable.vercode_clickable);
                        remobSendCode.setClickable(true);
                        remindToast("网络错误");

                    }
                });
            }
        }

    }

    /**
     * Checks the number and the 5-digit code locally before any request, then sends them with uno
     * to the verification endpoint for the current step. Failures only show a toast and leave the
     * step unchanged, so the user can correct the input and submit again.
     */
    private void mobileConfirm() {
        String mobileStr = remobMobile.getText().toString();
        String mobilecodeStr = remobMobileCode.getText().toString();
        if (!isPhoneNumberValid(mobileStr)) {
            remindToast("请填写正确的手机号码");
        } else if (!isVercodeValid(mobilecodeStr)) {
            remindToast("请正确输入5位验证码");
        } else {
            if (mobileType == OLD_MOBILE) {
                Call<BaseBean> oldMobileCall = RegisterAndLoginWrapper.getInstance().getOldMobileBaseBean(mobilecodeStr/*v*/, mobileStr/*mobile*/, UserTokenProvider.getUserBean(this).getProfile().getUno()/*uno*/);
                oldMobileCall.enqueue(new Callback<BaseBean>() {
                    @Override
                    public void onResponse(Call<BaseBean> call, Response<BaseBean> response) {
                        BaseBean bean = response.body();
                        if (bean == null) {
                            remindToast("网络失败，请重新提交");
                            return;
                        }
                        int rs = bean.getRs();
                        if (rs == 1) {//验证成功
                            // Cancelling interrupts the sleeping countdown, so it stops publishing
                            // ticks and onPostExecute is skipped; the send button is then reset by
                            // hand below.
                            if (null != mVerCodeTask) {
                                mVerCodeTask.cancel(true);
                            }

                            if (null != toolbarTitleView) {
                                toolbarTitleView.setText(getResources().getString(R.string.remob_title_bind_new_mobile));
                            }
                            remobConfirm.setText(R.string.remob_complete_bind);
                            // Clearing both fields and switching mobileType turns the same inputs
                            // and buttons into the new-number form, so the next confirm tap takes
                            // the else branch.
                            remobMobile.setText("");
                            remobMobileCode.setText("");
                            mobileType = NEW_MOBILE;
                            remobSendCode.setClickable(true);
                            remobSendCode.setBackgroundResource(R.drawable.vercode_clickable);
                            remobSendCode.setText("发送验证码");
                            remindToast("验证成功");
                        } else if (rs == -1001) {//缺少必要参数
                            remindToast("缺少必要参数");
                        } else if (rs == -10204) {//验证码失效
                            remindToast("验证码失效");
                        } else if (rs == -10206) {//验证码错误
                            remindToast("验证码错误");
                        } else if (rs == -1000) {//系统错误
                            remindToast("系统错误");
                        } else {
                            remindToast("验证失败");
                        }
                    }

                    @Override
                    public void onFailure(Call<BaseBean> call, Throwable t) {
                        remindToast("网络失败，请重新提交");
                    }
                });
            } else {
                Call<BaseBean> newMobileCall = RegisterAndLoginWrapper.getInstance().getNewMobileBaseBean(mobilecodeStr/*v*/, mobileStr/*mobile*/, UserTokenProvider.getUserBean(this).getProfile().getUno()/*uno*/);
                newMobileCall.enqueue(new Callback<BaseBean>() {
                    @Override
                    public void onResponse(Call<BaseBean> call, Response<BaseBean> response) {
                        BaseBean bean = response.body();
                        if (bean == null) {
                            remindToast("网络失败，请重新提交");
                            return;
                        }
                        int rs = bean.getRs();
                        if (rs == 1) {
                            remindToast("更换手机号成功");
                            // The stored profile's mobile value is replaced with the submitted
                            // number only after the server accepts the new number, and then the
                            // screen closes.
                            UserTokenProvider.updateUserBean(ReplaceMobileNumberActivity.this, "mobile", mobileStr);
                            finish();
                        } else if (rs == -1001) {//缺少必要参数
                            remindToast("缺少必要参数");
                        } else if (rs == -10204) {//验证码失效
                            remindToast("验证码失效");
                        } else if (rs == -10206) {//验证码错误
                            remindToast("验证码错误");
                        } else if (rs == -1000) {//系统错误
                            remindToast("系统错误");
                        } else if (rs == -50108) {//验证码已过期
                            remindToast("验证码已过期");
                        } else if (rs == -50107) {//手机号和uno不匹配
                            remindToast("手机号和uno不匹配");
                        } else if (rs == -10203) {//该手机号已被绑定
                            remindToast("该手机号已被绑定");
                        } else {
                            remindToast("绑定失败");
                        }
                    }

                    @Override
                    public void onFailure(Call<BaseBean> call, Throwable t) {
                        remindToast("网络失败，请重新提交");
                    }
                });
            }
        }
    }

    /**
     * Counts down for about 61 seconds: the loop runs 61 times, publishing 60 down to 0 and
     * sleeping one second after each tick. An interrupt from cancel(true) ends it early through
     * the sleep. Because the task is a raw AsyncTask, the remaining seconds arrive as an Object in
     * values[0].
     */
    class VerCodeTask extends AsyncTask {
        @Override
        protected Object doInBackground(Object[] params) {
            //执行操作
            int timeTotal = 60;
            for (int i = 0; i <= timeTotal; i++) {
                publishProgress(timeTotal - i);
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    return null;
                }
            }
            return null;
        }

        //当前任务的时间进度
        @Override
        protected void onProgressUpdate(Object[] values) {
            // Each tick applies the disabled state again, because the response callbacks re-enable
            // the button after starting the task; for example, a values[0] of 42 shows "42秒".
            if(!actDestory){
                remobSendCode.setClickable(false);
                remobSendCode.setBackgroundResource(R.drawable.vercode_no_clickable);
                remobSendCode.setText(values[0] + "秒");
                super.onProgressUpdate(values);
            }
        }

        @Override
        protected void onPostExecute(Object o) {
            // Runs only when the task was not cancelled, that is, after the full countdown, and
            // returns the button to its sendable state.
            if(!actDestory){
                remobSendCode.setClickable(true);
                remobSendCode.setBackgroundResource(R.drawable.vercode_clickable);
                remobSendCode.setText("发送验证码");
                super.onPostExecute(o);
            }
        }
    }

    /**
     * 验证手机格式
     */
    public boolean isPhoneNumberValid(String phoneNumber) {
        // Accepts only an 11-digit string whose first digit is 1 and whose second is 3, 4, 5, 7 or
        // 8, with nothing before or after. An 11-digit string starting with "16" fails, and so
        // does a 10-digit one. The pattern is compiled again on each call.
        boolean isValid = false;
        CharSequence inputStr = phoneNumber;
        String phone = "^1[34578]\\d{9}$";
        Pattern pattern = Pattern.compile(phone);
        Matcher matcher = pattern.matcher(inputStr);
        if (matcher.matches()) {
            isValid = true;
        }
        return isValid;
    }

    private boolean isVercodeValid(String vercodeStr) {
        // Parsing rejects empty and non-numeric input first. The length check then runs on the raw
        // string, so "01234" passes (it parses to 1234 and has length 5) while "1234" fails.
        // parseInt also accepts a leading sign, so "+1234" passes both checks.
        boolean isValid = true;
        try {
            Integer.parseInt(vercodeStr);
        } catch (Exception e) {
            return false;
        }
        if (vercodeStr.length() != 5) {
            isValid = false;
        }
        return isValid;
    }

    private void remindToast(String info) {
        Toast.makeText(this, info, Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void onDestroy() {
        // The flag is set before cancelling, so any tick already queued for the UI thread finds it
        // set and leaves the button alone.
        actDestory = true;
        if (null != mVerCodeTask) {
            mVerCodeTask.cancel(true);
        }
        super.onDestroy();
    }

    public void onBack(View view) {
        finish();
    }
}
