/*
 * Handles a tap on the like button for one answer. When the user is logged in and online, it sends
 * the answer id to the server, then turns the reply into a success flag and a message for
 * AgreeSuccessListener. When offline it shows a no-network toast, and when not logged in the tap
 * does nothing.
 */
package com.meldarex.wanba.ui.listener;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.meldarex.wanba.R;
import com.meldarex.wanba.api.RegisterAndLoginWrapper;
import com.meldarex.wanba.app.App;
import com.meldarex.wanba.data.entity.BaseBean;
import com.meldarex.wanba.utils.CommParamsUtil;
import com.meldarex.wanba.utils.Utils;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AgreeClickListener implements View.OnClickListener {
    private String aid;
    private TextView agreeNum;
    private AgreeSuccessListener listener;
    /**
     * Failure messages, indexed by the response handling: index 0 for rs -40019, index 1 for rs
     * -50106, and index 2 for an empty body, a network failure or any other unhandled code.
     */
    private String[] info = {
            "用户被禁言", "答案不存在", "点赞失败"
    };

    public AgreeClickListener(String aid, TextView agreeNum) {
        this.aid = aid;
        this.agreeNum = agreeNum;
    }

    @Override
    public void onClick(View v) {
        // Without a login, the click is ignored and no message is shown.
        if (Utils.hasLogin(App.getContext())) {
            if (!Utils.isOnline()) {
                Toast.makeText(App.getContext(),
                        "无可用网络，请检查网络设置", Toast.LENGTH_SHORT).show();
            } else {
                HashMap<String, String> paramMap = new HashMap<>();
                paramMap.put("aid", aid);
                // The map is passed to CommParamsUtil before the call is built from it, so it
                // holds both aid and whatever that utility adds.
                CommParamsUtil.getCommParamMap(App.getContext(), paramMap);
                Call<BaseBean> call = RegisterAndLoginWrapper.getInstance().getAgreeAnswerBaseBean(paramMap);
                call.enqueue(new Callback<BaseBean>() {
                    @Override
                    public void onResponse(Call<BaseBean> call, Response<BaseBean> response) {
                        // A null body is reported as the generic failure message.
                        BaseBean bean = response.body();
                        if (bean == null) {
                            if (listener != null) {
                                listener.success(false, info[2]);
                            }
                            return;
                        }
                        if (bean.getRs() == 1) {
                            if (listener != null) {
                                String info = "点赞成功";
                                // The server's pointtext replaces the default success text when it
                                // is non-empty.
                                if (!TextUtils.isEmpty(bean.getPointtext())) {
                                    info = bean.getPointtext();
                                }
                                listener.success(true, info);
                            }
                        } else {
                            if (bean.getRs() == -50106) {
                                listener.success(false, info[1]);
                            } else if (bean.getRs() == -40019) {
                                listener.success(false, info[0]);
                            } else if (bean.getRs() == -50107) {
                                // Only this code takes its message from a string resource; the
                                // others use the info array.
                                listener.success(false, Utils.getResString(R.string.reagree_msg));
                            } else {
                                listener.success(false, info[2]);
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<BaseBean> call, Throwable t) {
                        listener.success(false, info[2]);
                    }
                });
            }
        }
    }

    /**
     * The listener must be set before a click's response arrives, or that result is not delivered.
     */
    public void setAgreeSuccessListener(AgreeSuccessListener listener) {
        this.listener = listener;
    }

    public interface AgreeSuccessListener {
        void success(boolean isSuccess, String message);
    }
}
