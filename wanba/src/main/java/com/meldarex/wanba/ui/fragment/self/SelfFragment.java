/*
 * Shows the signed-in user's profile page. Cached profile data from UserTokenProvider is painted
 * first, then two Retrofit requests fill in the server profile, the counters and the badges for
 * each notice category. Each time the page becomes visible, updateUserInfo runs before initData,
 * so server values replace the cached ones when they arrive. Notice counts are kept in fields, and
 * clicking a notice row clears that category's count and badge and reports the remaining sum to a
 * NoticeNumChangedListener. The listener also receives the stored total half a second after it is
 * registered, through notifyRedNotice.
 */
package com.meldarex.wanba.ui.fragment.self;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.meldarex.wanba.R;
import com.meldarex.wanba.api.ExecutorManager;
import com.meldarex.wanba.api.RegisterAndLoginWrapper;
import com.meldarex.wanba.app.App;
import com.meldarex.wanba.base.provider.UserTokenProvider;
import com.meldarex.wanba.base.view.BaseLazyFragment;
import com.meldarex.wanba.data.entity.UserBean;
import com.meldarex.wanba.data.entity.self.MyNoticeSumBean;
import com.meldarex.wanba.data.entity.self.SelfResultBean;
import com.meldarex.wanba.ui.activity.LoginActivity;
import com.meldarex.wanba.ui.activity.self.AskAndAnswerNoticeActivity;
import com.meldarex.wanba.ui.activity.self.FavoriteAnswerActivity;
import com.meldarex.wanba.ui.activity.self.FollowQuestionActivity;
import com.meldarex.wanba.ui.activity.self.ReplyMineActivity;
import com.meldarex.wanba.ui.activity.self.SettingActivity;
import com.meldarex.wanba.ui.activity.self.SourceCountActivity;
import com.meldarex.wanba.ui.activity.self.SystemNoticeActivity;
import com.meldarex.wanba.ui.activity.self.UserCenterActivity;
import com.meldarex.wanba.ui.widget.CircleImageView;
import com.meldarex.wanba.utils.CommParamsUtil;
import com.meldarex.wanba.utils.Utils;
import com.meldarex.wanba.utils.glide.ImageUtils;
import com.tendcloud.tenddata.TCAgent;

import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * Remark:我的界面
 */

public class SelfFragment extends BaseLazyFragment implements View.OnClickListener {

    private TextView mFavoriteSum;
    private TextView mUserPoint;
    private TextView mQuestionFollowSum;

    private TextView mUserNick;
    private TextView mUserDesc;
    private CircleImageView mUserIcon;

    private TextView mReplyNum;
    private TextView mAskAnswerNum;
    private TextView mSystemNum;
    private View mUserVip;

    /**
     * Sum of the values of all notice rows counted from the latest notice reply; reset to 0 each
     * time initData runs, and read by notifyRedNotice.
     */
    private int noticeNum;      //总提醒数
    private int replyNum;       //回复提醒数
    private int askAnswerNum;   //提问和回答的提醒数
    private int systemNum;      //系统消息提醒数

    /**
     * Receives badge totals; may be null, and every call site checks for that before calling it.
     */
    private NoticeNumChangedListener listener;


    /**
     * Builds the fragment with the given index stored under the key "index" in its arguments
     * bundle.
     */
    public static SelfFragment newInstance(int index) {
        SelfFragment fragment = new SelfFragment();
        Bundle b = new Bundle();
        b.putInt("index", index);
        fragment.setArguments(b);
        return fragment;
    }

    /**
     * Reports the start of this page to TCAgent analytics, using R.string.td_self_txt as the page
     * name; onPageEnd closes it with the same name.
     */
    @Override
    public void onPageStart() {
        TCAgent.onPageStart(getActivity(), getString(R.string.td_self_txt));
    }

    @Override
    public void onPageEnd() {
        TCAgent.onPageEnd(getActivity(), getString(R.string.td_self_txt));
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        // initView must run before updateUserInfo, initData or onClick, because those methods
        // write to the fields it binds.
        View view = inflater.inflate(R.layout.fragment_self, null);

        initView(view);
        initListener(view);
        return view;
    }

    /**
     * Binds the text, image and marker fields; every later write to them depends on this having
     * run on the current view.
     */
    private void initView(View view) {
        mFavoriteSum = (TextView) view.findViewById(R.id.fragment_self_favorite_sum);
        mUserPoint = (TextView) view.findViewById(R.id.fragment_self_userpoint);
        mQuestionFollowSum = (TextView) view.findViewById(R.id.fragment_self_questionfollow_sum);

        mUserNick = (TextView) view.findViewById(R.id.fragment_self_user_nick);
        mUserDesc = (TextView) view.findViewById(R.id.fragment_self_user_desc);
        mUserIcon = (CircleImageView) view.findViewById(R.id.fragment_self_user_icon);

        mReplyNum = (TextView) view.findViewById(R.id.fragment_self_reply_mine_num);
        mAskAnswerNum = (TextView) view.findViewById(R.id.fragment_self_askandanswer_notice_num);
        mSystemNum = (TextView) view.findViewById(R.id.fragment_self_system_notice_num);

        mUserVip = view.findViewById(R.id.fragment_self_user_vip);

    }

    /**
     * Paints the locally stored profile so the page has content before the network reply arrives.
     * A blank icon URL falls back to the default drawable. The stored bean and its profile are
     * dereferenced without null checks.
     */
    private void updateUserInfo() {
        UserBean userBean = UserTokenProvider.getUserBean(getContext());

        if (!TextUtils.isEmpty(userBean.getProfile().getIcon())) {
            ImageUtils.loadImageUserIcon(getActivity(), userBean.getProfile().getIcon(), mUserIcon);
        } else {
            mUserIcon.setImageResource(R.drawable.default_user_icon);
        }

        mUserNick.setText(userBean.getProfile().getNick());
        mUserDesc.setText(userBean.getProfile().getDesc());

    }

    /**
     * All eight rows route to onClick, which dispatches on the view id.
     */
    private void initListener(View view) {
        view.findViewById(R.id.fragment_self_setting).setOnClickListener(this);//设置
        view.findViewById(R.id.fragment_self_user_homepage).setOnClickListener(this);//用户基本信息
        view.findViewById(R.id.fragment_self_source_count).setOnClickListener(this);//我的资产
        view.findViewById(R.id.fragment_self_follow_question_list).setOnClickListener(this);//关注问题
        view.findViewById(R.id.fragment_self_faorite_answer).setOnClickListener(this);//收藏回答
        view.findViewById(R.id.fragment_self_reply_mine).setOnClickListener(this);//回复我的
        view.findViewById(R.id.fragment_self_askandanswer_notice).setOnClickListener(this);//提问和回答
        view.findViewById(R.id.fragment_self_system_notice).setOnClickListener(this);//系统消息
    }

    /**
     * Starts two independent asynchronous requests that share one common parameter map: the
     * profile summary and the notice counts. Their replies may arrive in either order, and they
     * update separate views.
     */
    private void initData() {
        HashMap<String, String> paramMap = CommParamsUtil.getCommParamMap(getContext());

        Call<SelfResultBean> selfCall = RegisterAndLoginWrapper.getInstance().getSelfResultBean(paramMap);
        Call<MyNoticeSumBean> noticeSumCall = RegisterAndLoginWrapper.getInstance().getMyNoticeSumBean
                (paramMap);

        selfCall.enqueue(new Callback<SelfResultBean>() {
            @Override
            public void onResponse(Call<SelfResultBean> call, Response<SelfResultBean> response) {
                // Returns without touching views once the fragment has no activity, since the
                // reply can arrive after it is detached.
                if (getActivity() == null) {
                    return;
                }
                SelfResultBean mSelfBean = response.body();

                // An rs of 1 marks success; any other value, or an empty body, shows a failure
                // toast instead.
                if (mSelfBean != null && mSelfBean.getRs() == 1) {

                    // Any exception while reading the nested result, such as a missing profile or
                    // profilesum, is logged and skips the remaining updates; views already set
                    // keep their new values.
                    try {
                        mUserNick.setText(mSelfBean.getResult().getProfile().getNick());

                        if (TextUtils.isEmpty(mSelfBean.getResult().getProfile().getDesc())) {
                            mUserDesc.setText("暂无个人描述");
                        } else {
                            mUserDesc.setText(mSelfBean.getResult().getProfile().getDesc());
                        }

                        // An empty icon URL leaves the image set by updateUserInfo in place.
                        if (!TextUtils.isEmpty(mSelfBean.getResult().getProfile().getIcon())) {
                            ImageUtils.loadImageNormal(getActivity(), mSelfBean.getResult()
                                    .getProfile().getIcon(), mUserIcon);
                        }

                        int vtype = mSelfBean.getResult().getProfile().getVtype();
                        // A vtype above 0 shows the VIP marker; 0 or below hides it.
                        if (vtype > 0) {
                            mUserVip.setVisibility(View.VISIBLE);
                        } else {
                            mUserVip.setVisibility(View.GONE);
                        }

                        mFavoriteSum.setText(mSelfBean.getResult().getProfilesum().getFavoriteSum
                                () + "个收藏");

                        int userPoint = mSelfBean.getResult().getProfilesum().getUserpoint();
                        mUserPoint.setText(userPoint + "个积分");

                        mQuestionFollowSum.setText(mSelfBean.getResult().getProfilesum()
                                .getQuestionfollowsum() + "个问题");

                        // 设置用户积分
                        App.getContext().setUserPoint(userPoint);
                    } catch (Exception e) {
                        Log.e("SelfFragment", "SelfFragment--->initData--->setValue");
                    }

                } else {
                    Toast.makeText(getContext(), "获取我的信息失败", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<SelfResultBean> call, Throwable t) {
                Toast.makeText(App.getContext(), "获取我的信息失败", Toast.LENGTH_SHORT).show();
            }
        });


        // Badges are hidden and the total cleared before the request, so a category absent from
        // the reply stays hidden. The per-category fields are not cleared here, so such a category
        // keeps its earlier value.
        mAskAnswerNum.setVisibility(View.GONE);
        mReplyNum.setVisibility(View.GONE);
        mSystemNum.setVisibility(View.GONE);
        noticeNum = 0;
        noticeSumCall.enqueue(new Callback<MyNoticeSumBean>() {
            @Override
            public void onResponse(Call<MyNoticeSumBean> call, Response<MyNoticeSumBean> response) {
                MyNoticeSumBean sumBean = response.body();
                if (sumBean != null && sumBean.getRs() == 1) {
                    try {
                        if (sumBean.getResult().getRows() != null) {
                            // Only rows with dtype 1 count, and unknown type strings are skipped.
                            // Example: answer=3 (dtype 1), reply=2 (dtype 1) and sys=4 (dtype 0)
                            // show badges 3 and 2, leave the system badge hidden and give
                            // noticeNum 5.
                            for (MyNoticeSumBean.NoticeBean bean : sumBean.getResult().getRows()) {
                                if (bean.getType().equals("answer")) {
                                    if (bean.getDtype() == 1) {
                                        mAskAnswerNum.setVisibility(View.VISIBLE);
                                        mAskAnswerNum.setText(String.valueOf(bean.getValue()));
                                        askAnswerNum = bean.getValue();
                                        noticeNum = noticeNum + bean.getValue();
                                    }
                                } else if (bean.getType().equals("reply")) {
                                    if (bean.getDtype() == 1) {
                                        mReplyNum.setVisibility(View.VISIBLE);
                                        mReplyNum.setText(String.valueOf(bean.getValue()));
                                        replyNum = bean.getValue();
                                        noticeNum = noticeNum + bean.getValue();
                                    }
                                } else if (bean.getType().equals("sys")) {
                                    if (bean.getDtype() == 1) {
                                        mSystemNum.setVisibility(View.VISIBLE);
                                        mSystemNum.setText(String.valueOf(bean.getValue()));
                                        systemNum = bean.getValue();
                                        noticeNum = noticeNum + bean.getValue();
                                    }
                                }
                            }
                        }
                    } catch (Exception e) {
                        Log.e("SelfFragment", "MyNoticeSumBean--->setNoticeNum");
                    }

                }
            }

            // A failed notice request leaves all badges hidden and noticeNum at 0, as set before
            // the call.
            @Override
            public void onFailure(Call<MyNoticeSumBean> call, Throwable t) {

            }
        });
    }

    /**
     * Waits 500 ms on ExecutorManager.eventExecutor, then hands the current noticeNum to the
     * listener, if one is set, on the main thread. The value is read when the timer fires, so only
     * rows counted by then are included.
     */
    public void notifyRedNotice() {
        Observable.timer(500, TimeUnit.MILLISECONDS).subscribeOn(Schedulers.from(ExecutorManager
                .eventExecutor)).observeOn(AndroidSchedulers.mainThread()).subscribe(new
                Action1<Long>() {
            @Override
            public void call(Long aLong) {
                if (listener != null) {
                    listener.noticeNumChanged(noticeNum);
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void uiInit(View view) {

    }

    /**
     * Both the first and later visibility callbacks repaint the cached profile and then request
     * server data again, so the counts refresh each time the page is shown.
     */
    @Override
    protected void onFirstUserVisible() {
        updateUserInfo();
        initData();
    }

    @Override
    protected void onUserVisible() {
        updateUserInfo();
        initData();
    }

    @Override
    protected void onUserInvisible() {

    }

    @Override
    public void refresh() {

    }

    @Override
    public void willBeDisplayed() {
    }

    @Override
    public void willBeHidden() {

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
    public void onNetDataFailed(boolean isToCache) {

    }

    @Override
    public void onLoadMoreData(View view) {

    }

    @Override
    public void onErrorRetry() {

    }

    @Override
    public void setEmptyMsg(TextView empty) {

    }


    @Override
    public void onClick(View v) {

        // Rows do nothing unless Utils.hasLogin is true, and they are blocked with a toast when
        // Utils.isOnline is false.
        if (!Utils.hasLogin(getContext())) {
            return;
        }

        if (!Utils.isOnline()) {
            Toast.makeText(App.getContext(), "无可用网络，请检查网络设置", Toast.LENGTH_SHORT).show();
            return;
        }

        Intent intent;

        switch (v.getId()) {
            case R.id.fragment_self_setting:
                // A stored profile without a login domain opens the login screen instead of
                // settings.
                if (!TextUtils.isEmpty(UserTokenProvider.getUserBean(getContext()).getProfile()
                        .getLogindomain())) {
                    intent = new Intent(getContext(), SettingActivity.class);
                    startActivity(intent);
                } else {
                    intent = new Intent(getContext(), LoginActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.fragment_self_user_homepage:
                startActivity(UserCenterActivity.getUserCenterIntent(getContext(),
                        UserTokenProvider.getUserBean(getContext()).getProfile().getProfileid()));
                break;
            case R.id.fragment_self_source_count:
                intent = new Intent(getContext(), SourceCountActivity.class);
                startActivity(intent);
                break;
            case R.id.fragment_self_follow_question_list:
                intent = new Intent(getContext(), FollowQuestionActivity.class);
                startActivity(intent);
                break;
            case R.id.fragment_self_faorite_answer:
                intent = new Intent(getContext(), FavoriteAnswerActivity.class);
                startActivity(intent);
                break;
            // Clears replyNum, hides its badge and reports the other two counts. For example, with
            // reply 2, ask-and-answer 3 and system 1, the listener gets 4. noticeNum itself is
            // left unchanged.
            case R.id.fragment_self_reply_mine:
                replyNum = 0;
                mReplyNum.setVisibility(View.GONE);
                if (listener != null) {
                    listener.noticeNumChanged(askAnswerNum + systemNum);
                }
                intent = new Intent(getContext(), ReplyMineActivity.class);
                startActivity(intent);
                break;
            // Same pattern: the ask-and-answer count is cleared and reply plus system is reported.
            case R.id.fragment_self_askandanswer_notice:
                askAnswerNum = 0;
                mAskAnswerNum.setVisibility(View.GONE);
                if (listener != null) {
                    listener.noticeNumChanged(replyNum + systemNum);
                }
                intent = new Intent(getContext(), AskAndAnswerNoticeActivity.class);
                startActivity(intent);
                break;
            // Same pattern: the system count is cleared and reply plus ask-and-answer is reported.
            case R.id.fragment_self_system_notice:
                systemNum = 0;
                mSystemNum.setVisibility(View.GONE);
                if (listener != null) {
                    listener.noticeNumChanged(replyNum + askAnswerNum);
                }
                intent = new Intent(getContext(), SystemNoticeActivity.class);
                startActivity(intent);
                break;
        }
    }

    /**
     * Implemented by the host, which receives in num the notice total computed by this fragment.
     */
    public interface NoticeNumChangedListener {
        void noticeNumChanged(int num);
    }

    /**
     * Registering also schedules notifyRedNotice, so the new listener gets the current total 500
     * ms later.
     */
    public void setNoticeNumChangedListener(NoticeNumChangedListener listener) {
        this.listener = listener;
        notifyRedNotice();
    }
}
