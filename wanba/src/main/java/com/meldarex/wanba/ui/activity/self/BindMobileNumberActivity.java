/*
 * Links a mobile number to the logged-in account in two network steps. The send button requests a
 * verification code for the typed number. The confirm button then posts the number, the code and
 * the stored uno. While a code is outstanding, the send button stays disabled and counts down from
 * 60 seconds; any send failure frees it at once. Each server result arrives as an rs code that its
 * callback turns into a toast, and only rs == 1 on the bind step changes stored user data and
 * closes the screen.
 */
package com.meldarex.wanba.ui.activity.self;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.meldarex.wanba.R;
import com.meldarex.wanba.api.RegisterAndLoginWrapper;
import com.meldarex.wanba.base.provider.UserTokenProvider;
import com.meldarex.wanba.base.view.BaseActivity;
import com.meldarex.wanba.data.entity.BindBean;
import com.meldarex.wanba.data.entity.VerificationCodeBean;
import com.tendcloud.tenddata.TCAgent;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 绑定手机号: sends a code to the number, then binds number and code to the stored uno. On success
 * the stored mobile and the mobile flag bit (4096) are updated and RESULT_OK is returned.
 */
public class BindMobileNumberActivity extends BaseActivity implements View.OnClickListener {

    private EditText mobile;
    private EditText mobileCode;
    private Button sendCode;
    /**
     * Set only after a code was sent successfully, and kept so that onDestroy can cancel a
     * countdown that is still running.
     */
    private CountDownTimer timer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        isShowBack(true);
        super.onCreate(savedInstanceState);
        uiInit();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_wanba_bind_mobile;
    }

    @Override
    public void uiInit() {
        mobile = (EditText) findViewById(R.id.bind_mobile_mobile);
        mobileCode = (EditText) findViewById(R.id.bind_mobile_code);
        sendCode = (Button) findViewById(R.id.bind_mobile_send_code);
        sendCode.setOnClickListener(this);
        findViewById(R.id.bind_mobile_confirm).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        String mobileStr = mobile.getText().toString();
        // The mobile check comes first for both buttons. matches requires the whole string to fit:
        // 11 digits, starting with 1, with a second digit of 3, 4, 5, 7 or 8. A number whose
        // second digit is 6 is rejected before any request.
        if (!mobileStr.matches("^1[34578]\\d{9}$")) {
            remindToast("请填写正确的手机号码");
        } else if (v.getId() == R.id.bind_mobile_send_code) {
            sendVercode(mobileStr);
        } else if (!mobileCode.getText().toString().matches("\\d{5}")) {
            remindToast("请正确输入5位验证码");
        } else {
            bind(mobileStr, mobileCode.getText().toString());
        }
    }

    private void setSendEnabled(boolean enabled) {
        // Tapping is blocked through setClickable, and the background swaps between the clickable
        // and non-clickable drawables to show the state.
        sendCode.setClickable(enabled);
        sendCode.setBackgroundResource(enabled ? R.drawable.vercode_clickable : R.drawable.vercode_no_clickable);
    }

    private void sendVercode(String mobileStr) {
        // Disabled before the request, so repeated taps cannot send several codes while one is
        // pending.
        setSendEnabled(false);
        RegisterAndLoginWrapper.getInstance().getVerificationCode(mobileStr).enqueue(new Callback<VerificationCodeBean>() {
            @Override
            public void onResponse(Call<VerificationCodeBean> call, Response<VerificationCodeBean> response) {
                // A missing body gives rs 0, which falls through to the 未知错误 branch.
                int rs = response.body() == null ? 0 : response.body().getRs();
                if (rs == 1) {
                    remindToast("获取成功，请及时填写验证码");
                    startCountDown();
                    // Returning here skips the re-enable below, so the button stays blocked until
                    // the countdown's onFinish frees it.
                    return;
                } else if (rs == -10201) {
                    remindToast("发送超过规定次数");
                } else if (rs == -10207) {
                    remindToast("发送失败");
                } else if (rs == -10124) {
                    remindToast("该手机号已被注册");
                } else if (rs == -1000) {
                    remindToast("系统错误");
                } else {
                    remindToast("未知错误");
                }
                setSendEnabled(true);
            }

            @Override
            public void onFailure(Call<VerificationCodeBean> call, Throwable t) {
                setSendEnabled(true);
                remindToast("网络错误");
            }
        });
    }

    /**
     * Shows the seconds left on the send button for 60 s, then frees it again.
     */
    private void startCountDown() {
        timer = new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // The remaining milliseconds are divided as integers, so 59500 ms left shows 59秒.
                sendCode.setText(millisUntilFinished / 1000 + "秒");
            }

            @Override
            public void onFinish() {
                // Restores the label and frees the button so that another code can be requested.
                sendCode.setText(R.string.bind_mobile_send_code);
                setSendEnabled(true);
            }
        }.start();
    }

    private void bind(final String mobileStr, String code) {
        HashMap<String, String> paramMap = new HashMap<>();
        paramMap.put("logindomain", "mobile");
        paramMap.put("loginkey", mobileStr);
        paramMap.put("mobilecode", code);
        // uno is read from the stored profile, so this screen expects a logged-in user whose
        // profile is stored.
        paramMap.put("uno", UserTokenProvider.getUserBean(this).getProfile().getUno());
        paramMap.put("appkey", "YOUR_APP_KEY");
        RegisterAndLoginWrapper.getInstance().getMobileBindBean(paramMap).enqueue(new Callback<BindBean>() {
            @Override
            public void onResponse(Call<BindBean> call, Response<BindBean> response) {
                BindBean bean = response.body();
                int rs = bean == null ? 0 : bean.getRs();
                if (rs == 1) {
                    // bean is non-null here, because rs can only be 1 when a body was returned. An
                    // empty pointtext falls back to the default success text.
                    remindToast(TextUtils.isEmpty(bean.getPointtext()) ? "绑定成功" : bean.getPointtext());
                    // Flag trace: a stored flag of 3 becomes 3 | 4096 = 4099, and a negative flag
                    // is first raised to 0 by Math.max, giving 4096. The stored mobile is written
                    // before the flag, and RESULT_OK is set for the caller before finishing.
                    int flag = UserTokenProvider.getUserBean(BindMobileNumberActivity.this).getProfile().getFlag();
                    UserTokenProvider.updateUserBean(BindMobileNumberActivity.this, "mobile", mobileStr);
                    UserTokenProvider.updateUserFlag(BindMobileNumberActivity.this, Math.max(flag, 0) | 4096);
                    setResult(RESULT_OK);
                    finish();
                } else if (rs == -1001) {
                    remindToast("缺少必要参数");
                } else if (rs == -10108) {
                    remindToast("已经被绑定了");
                } else if (rs == -10203) {
                    remindToast("手机已经绑定过了");
                } else if (rs == -10204) {
                    remindToast("验证码失效");
                } else if (rs == -10206) {
                    remindToast("验证码错误");
                } else {
                    remindToast("绑定失败");
                }
            }

            @Override
            public void onFailure(Call<BindBean> call, Throwable t) {
                // A network failure ends with the same toast as an unknown rs, and the bind step
                // has no button state to restore.
                remindToast("绑定失败");
            }
        });
    }

    private void remindToast(String info) {
        Toast.makeText(this, info, Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void onDestroy() {
        // timer is null when no code was sent successfully. Cancelling it stops onTick and
        // onFinish from touching the button after the screen is gone.
        if (timer != null) {
            timer.cancel();
        }
        super.onDestroy();
    }

    @Override
    protected void onTitleChanged(CharSequence title, int color) {
        // The incoming title is ignored, and the screen always shows bind_mobile_title.
        super.onTitleChanged(getString(R.string.bind_mobile_title), color);
    }

    @Override
    public void onPageStart() {
        TCAgent.onPageStart(this, getString(R.string.td_bind_mobile_txt));
    }

    @Override
    public void onPageEnd() {
        TCAgent.onPageEnd(this, getString(R.string.td_bind_mobile_txt));
    }

    @Override
    protected void onLoadMoreData(View view) {
    }

    @Override
    public void onNetDataFailed(boolean isToCache) {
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
}
