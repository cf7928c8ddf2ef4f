/*
 * Handles taps on a follow or unfollow control for one question. After checking login and
 * connectivity, it sends either a follow or a cancel-follow request, chosen by the current type.
 * On success it flips the label, the optional left icon and the stored type, so the next tap sends
 * the opposite request. The isFllowing flag blocks overlapping requests between a tap and its
 * callback, and results go to the optional FollowStateChangedListener.
 */
package com.meldarex.wanba.ui.listener;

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

public class FollowQuestionClickListener implements View.OnClickListener {

    /**
     * Type value for a question not yet followed, so a tap sends a follow request; it is also
     * index 0 in the label and icon arrays.
     */
    public final String FOLLOW_QUESTION = "0";

    /**
     * Type value for a question already followed, so a tap sends a cancel request; it is also
     * index 1 in the label and icon arrays.
     */
    public final String FOLLOW_CANCEL = "1";

    private String qid;

    /**
     * Holds "0" or "1" and is rewritten after each successful request, so it tracks the follow
     * state as this listener last saw it.
     */
    private String type;

    private TextView operation;

    private FollowStateChangedListener listener;

    /**
     * True from the moment a request is enqueued until its response or failure callback runs.
     */
    private boolean isFllowing;

    public FollowQuestionClickListener(String qid, String type, TextView operation) {
        isFllowing = false;
        this.qid = qid;
        this.type = type;
        this.operation = operation;
    }

    @Override
    public void onClick(View v) {
        // Taps made while not logged in do nothing at all.
        if (Utils.hasLogin(App.getContext())) {

            if (!Utils.isOnline()) {
                Toast.makeText(App.getContext(), "无可用网络，请检查网络设置", Toast.LENGTH_SHORT).show();
                return;
            }

            // A second tap while a request is in flight sends no duplicate request and is reported
            // through followFailed instead.
            if (isFllowing) {
                if (listener != null) {
                    listener.followFailed("正在请求中，请稍后");
                }
                return;
            }

            isFllowing = true;

            HashMap<String, String> paramMap = new HashMap<>();
            paramMap.put("qid", qid);

            CommParamsUtil.getCommParamMap(App.getContext(), paramMap);

            Call<BaseBean> call = null;
            if (FOLLOW_QUESTION.equals(type)) {
                call = RegisterAndLoginWrapper.getInstance().getFollowQuestion(paramMap);
            } else if (FOLLOW_CANCEL.equals(type)) {
                call = RegisterAndLoginWrapper.getInstance().getFollowQuestionCancel(paramMap);
            }

            call.enqueue(new Callback<BaseBean>() {
                @Override
                public void onResponse(Call<BaseBean> call, Response<BaseBean> response) {
                    isFllowing = false;
                    String[] content = {"关注问题", "取消关注"};
                    int[] images = {R.drawable.ic_tiptop_follow, R.drawable.ic_tiptop_unfollow};
                    // index is the state before this request: 0 for not followed, 1 for followed.
                    int index = type.equals(FOLLOW_QUESTION) ? 0 : 1;
                    BaseBean bean = response.body();
                    if (bean != null && bean.getRs() == 1) {
                        // Flips the state: a successful follow from type "0" gives index 1, so the
                        // label becomes 取消关注 and the next tap cancels, while a successful cancel
                        // from "1" wraps to 0.
                        index = (index + 1) % 2;
                        operation.setText(content[index]);
                        // Swaps the icon only when the view already shows a left drawable, so a
                        // text-only button stays text-only.
                        if (operation.getCompoundDrawables()[0] != null) {
                            operation.setCompoundDrawablesWithIntrinsicBounds(images[index], 0, 0, 0);
                        }
                        // Storing the new index keeps type in step with the label for the next
                        // tap.
                        type = String.valueOf(index);
                        if (listener != null) {
                            listener.followStateChanged(String.valueOf(index));
                        }
                    } else {
                        if (listener != null) {
                            // Uses the unflipped index, so the message names the action that was
                            // attempted.
                            listener.followFailed(content[index] + "失败");
                        }
                    }
                }

                @Override
                public void onFailure(Call<BaseBean> call, Throwable t) {
                    // Clearing the flag on a network failure as well lets the user tap again.
                    isFllowing = false;
                    if (listener != null) {
                        listener.followFailed("操作失败");
                    }
                }
            });
        }
    }

    public void setFollowStateChangedListener(FollowStateChangedListener listener) {
        this.listener = listener;
    }

    /**
     * followStateChanged receives the new type as "0" or "1", and followFailed receives a message
     * suitable for display.
     */
    public interface FollowStateChangedListener {
        public void followStateChanged(String state);

        public void followFailed(String msg);
    }


}
