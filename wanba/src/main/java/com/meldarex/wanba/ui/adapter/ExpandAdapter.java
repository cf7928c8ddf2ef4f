/*
 * Shows a list of questions open for competitive answering, each with asker, follow count, points
 * and a countdown deadline, collapsed to one row or expanded to at most MAX_EXPAND_COUNT rows.
 * Binding a row records its holder in lstHolders under the bean's hashCode. A repeating Handler
 * runnable uses that map to drop questions whose deadline has passed and to refresh the countdown
 * text of the remaining rows. Follow clicks change the bean and the row at once and report to the
 * listener; the caller later calls followFailed or unfollowFailed if the request fails, which
 * resets status and count. Attach-state callbacks on the RecyclerView stop the timer while the
 * list is off the window and restart it when the list returns.
 */
package com.meldarex.wanba.ui.adapter;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.meldarex.wanba.R;
import com.meldarex.wanba.api.rx.RxSubscriber;
import com.meldarex.wanba.api.rx.error.ErrorMessage;
import com.meldarex.wanba.app.App;
import com.meldarex.wanba.data.QuestionStatusBean;
import com.meldarex.wanba.data.entity.askanswer.GametagBean;
import com.meldarex.wanba.data.entity.askanswer.QuestionAnswerBean;
import com.meldarex.wanba.data.entity.askanswer.QuestionBean;
import com.meldarex.wanba.data.entity.askanswer.QuestionProfileBean;
import com.meldarex.wanba.ui.activity.PublishContentActivity;
import com.meldarex.wanba.ui.activity.WebviewActivity;
import com.meldarex.wanba.ui.model.DataManager;
import com.meldarex.wanba.utils.TimeUtil;
import com.meldarex.wanba.utils.ToashUtils;
import com.meldarex.wanba.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class ExpandAdapter extends AbsFooterAdapter<QuestionAnswerBean> {

    /**
     * Upper bound on visible rows when expanded; getItemCount never returns more than this.
     */
    protected static int MAX_EXPAND_COUNT = 5; //显示5条

    /**
     * Compared with the literal "-10000" in onBindViewHolder to choose which title format to use.
     */
    private String tag4Name;

    public final int COMPETITION_ANSWER_HOLDER = 1;
    /**
     * Backing list for the rows. The timer runnable removes expired entries from it in place, so
     * the caller's list changes too.
     */
    protected List<QuestionAnswerBean> competitionAnswer = new ArrayList<>(); //等待抢答问题列表

    private Fragment fragment;
    private Activity activity;
    protected LayoutInflater inflater;
    protected OnItemClickListener listener;
    protected OnDataChangeListener emptyListener;

    /**
     * Holders of bound rows keyed by their bean's hashCode. The timer uses it to update countdowns
     * and to decide whether a removed question was on screen.
     */
    private Map<Integer, CompetitionAnswerHolder> lstHolders;
    private Handler mHandler = new Handler();

    /**
     * When false only the first question is shown; hasExpend changes it.
     */
    private boolean isExpand = false;


    /**
     * The list passes through setCompetitionAnswer, so a null list leaves the adapter with its
     * initial empty list.
     */
    public ExpandAdapter(LayoutInflater inflater, String tag4Name, List<QuestionAnswerBean> competitionAnswer) {
        super(inflater);
        this.inflater = inflater;
        this.tag4Name = tag4Name;
        lstHolders = new HashMap<>();
        setCompetitionAnswer(competitionAnswer);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public void setDataChangeListener(OnDataChangeListener listener) {
        this.emptyListener = listener;
    }

    /**
     * 开始更新
     */
    private void startUpdateTimer() {
        // The first run is after one second; the runnable then posts itself again every minute.
        mHandler.postDelayed(updateRemainingTimeRunnable, 1000);
    }

    @Override
    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void setFragment(Fragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Stops the timer while the list is off the window and restarts it when the list returns.
     */
    private final View.OnAttachStateChangeListener timerAttachListener = new View.OnAttachStateChangeListener() {
        @Override
        public void onViewAttachedToWindow(View v) {
            // Removing pending posts first keeps a re-attach from adding a second run chain on top
            // of one already queued.
            mHandler.removeCallbacks(updateRemainingTimeRunnable);
            startUpdateTimer();
        }

        @Override
        public void onViewDetachedFromWindow(View v) {
            mHandler.removeCallbacks(updateRemainingTimeRunnable);
        }
    };

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // Timer control is tied to the RecyclerView's window attachment, not to the adapter's own
        // lifetime.
        recyclerView.addOnAttachStateChangeListener(timerAttachListener);
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        recyclerView.removeOnAttachStateChangeListener(timerAttachListener);
    }

    public List<QuestionAnswerBean> getCompetitionAnswer() {
        return competitionAnswer;
    }

    /**
     * Clearing lstHolders drops holders of the old beans so the timer does not update rows tied to
     * replaced data; a null list is ignored entirely.
     */
    public void setCompetitionAnswer(List<QuestionAnswerBean> competitionAnswer) {
        if (competitionAnswer != null) {
            lstHolders.clear();
            this.competitionAnswer = competitionAnswer;
            notifyDataSetChanged();
        }
    }

    /**
     * Empties the current list before replacing it, so the old list object seen by earlier callers
     * is left empty; no notify call is made here.
     */
    @Override
    public void refreshData(List<QuestionAnswerBean> data) {
        if (data != null) {
            competitionAnswer.clear();
            competitionAnswer = data;
        }
    }

    @Override
    public void moreData(List<QuestionAnswerBean> data) {

    }

    /**
     * Returns the layout position, which is passed to the listener as the index later used with
     * competitionAnswer in followFailed and unfollowFailed.
     */
    @Override
    public int getRealPosition(RecyclerView.ViewHolder holder) {
        return holder.getLayoutPosition();
    }

    @Override
    public void onFragmentVisibleStatus(int status) {
        super.onFragmentVisibleStatus(status);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        if (viewType == COMPETITION_ANSWER_HOLDER) {
            View view = inflater.inflate(R.layout.item_ask_answer_layout, parent, false);
            holder = new CompetitionAnswerHolder(view);
        } else {
            holder = super.onCreateViewHolder(parent, viewType);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // Each row is indexed straight into competitionAnswer by its adapter position, since there
        // is no header offset in this adapter.
        int type = getItemViewType(position);

        if (type == COMPETITION_ANSWER_HOLDER) {
            final CompetitionAnswerHolder competitionAnswerHolder = (CompetitionAnswerHolder) holder;
            final QuestionAnswerBean bean = competitionAnswer.get(position);
            synchronized (lstHolders) {
                // Registering the holder under the bean's hashCode lets the timer find the row for
                // that bean; a recycled holder may stay mapped under its previous bean's key too.
                lstHolders.put(bean.hashCode(), competitionAnswerHolder);
            }
            Resources res = App.getContext().getResources();

            final QuestionBean questionBean = bean.getQuestion();
            final QuestionProfileBean questionProfileBean = bean.getQuestionprofile();
            bean.getAnswerprofile();
            GametagBean gametagBean = bean.getGametag();
            // The holder keeps the question so its own updateTimeRemaining can read the deadline.
            competitionAnswerHolder.setQuestionBean(questionBean);
            String title;
            //标题：游戏标签名和提问人的昵称
            String tagId = gametagBean.getTagid();
            // A tag id of "0" or any tag4Name other than "-10000" gives the nickname-only title;
            // only a non-"0" tag with tag4Name "-10000" adds the tag name.
            if ("0".equals(tagId)) {
                title = String.format(res.getString(R.string.ask_answer_title_2), questionProfileBean.getNick());
            } else if ("-10000".equals(tag4Name))
                title = String.format(res.getString(R.string.ask_answer_title_1), gametagBean.getTagname(), questionProfileBean.getNick());
            else
                title = String.format(res.getString(R.string.ask_answer_title_2), questionProfileBean.getNick());

            competitionAnswerHolder.titleSource.setText(title);

            String followSum = questionBean.getFollowsum();

            setTitleDesc(res, competitionAnswerHolder, followSum);

            competitionAnswerHolder.ask.setText(questionBean.getTitle());

            // Throws NumberFormatException if the deadline string is not numeric; the value is
            // compared with System.currentTimeMillis elsewhere, so it is a deadline in epoch
            // milliseconds.
            long timeLimit = Long.parseLong(questionBean.getTimelimit());

            competitionAnswerHolder.bottomDesc.setText(TimeUtil.getTimeLimit(timeLimit));
            competitionAnswerHolder.bottomPoint.setText(questionBean.getPoint());

            setFollowStatus(competitionAnswerHolder, questionBean.getFollowstatus(), followSum);

            // Offline shows a two-second toast, and a user who is not logged in gets no response
            // at all.
            competitionAnswerHolder.follow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!Utils.isOnline()) {
                        ToashUtils.show(App.getContext(), Utils.getContext().getString(R.string.net_ofline_msg), 2 * 1000);
                    } else {
                        if (Utils.hasLogin(App.getContext())) {

                            // Read before the toggle, so the listener receives the status the user
                            // had before clicking, e.g. "0" when the click is a follow.
                            String followStatus = questionBean.getFollowstatus();

                            // Changes the bean and the row at once, before any server reply; a
                            // failure is undone through followFailed or unfollowFailed.
                            updateFollowStatus(competitionAnswerHolder, questionBean, followStatus);

                            if (listener != null) {
                                listener.onFollow(position, getRealPosition(competitionAnswerHolder), questionBean.getQuestionid(), followStatus);
                            }
                        }
                    }
                }
            });
            competitionAnswerHolder.competionAnswer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The asker's pid is passed so the user cannot answer their own question.
                    onCompetionBtnClick(questionProfileBean.getPid(), questionBean.getQuestionid(), questionBean.getTitle());
                }
            });

            competitionAnswerHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onAskAnswerItemClick(questionBean.getQuestionid());
                }
            });

        }
    }

    private void setTitleDesc(Resources res, CompetitionAnswerHolder competitionAnswerHolder, String followSum) {
        String followStr = String.format(res.getString(R.string.agree_count), followSum);
        competitionAnswerHolder.titleDesc.setText(followStr);
    }

    private void onAskAnswerItemClick(String qid) {
        WebviewActivity.loadQuestionDetailUrl(App.getContext(), qid);
    }

    /**
     * Nothing happens unless logged in. When the user is not the asker, a server status check runs
     * first, and the answer screen opens only if that check passes. Otherwise its message is
     * shown.
     */
    private void onCompetionBtnClick(String pid, final String qid, final String qTitle) {

        if (Utils.hasLogin(App.getContext())) {
            if (!Utils.isSelf(App.getContext(), pid)) {
                DataManager.getInstance().checkQuestionStatus(qid).subscribe(new RxSubscriber<QuestionStatusBean>() {
                    @Override
                    public void _noNext(QuestionStatusBean bean) {
                        if (bean.isCheckResult()) {
                            // FLAG_ACTIVITY_NEW_TASK is needed because the activity is started
                            // from an application context, not an Activity.
                            Utils.getContext().startActivity(
                                    PublishContentActivity.getAnswerIntent(App.getContext(), qid, qTitle).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                        } else {
                            ToashUtils.show(App.getContext(), bean.getMsg(), 2 * 1000);
                        }
                    }

                    @Override
                    public void _onError(ErrorMessage msg) {
                        int errorCode = msg.getErrorCode();
                        // These two error codes get fixed messages; any other error shows the
                        // server's own message.
                        if (errorCode == -50102) {
                            ToashUtils.show(App.getContext(), "该问题已经被关闭了", 2 * 1000);
                        } else if (errorCode == -50112) {
                            ToashUtils.show(App.getContext(), "该问题已经被解决了", 2 * 1000);
                        } else
                            ToashUtils.show(App.getContext(), msg.getErrorMessage(), 2 * 1000);
                    }
                });
            } else {
                if (Utils.hasLogin(App.getContext()))
                    ToashUtils.show(App.getContext(), "不能抢答自己的提问", 2 * 1000);
            }
        }
    }

    /**
     * A status of "0" shows the follow icon and label; any other value, including null, shows the
     * unfollow state. The count text is redrawn too, so callers only pass the new sum.
     */
    private void setFollowStatus(CompetitionAnswerHolder competitionAnswerHolder, String followStatus, String followSum) {
        Drawable drawable;
        if ("0".equals(followStatus)) {
            drawable = ContextCompat.getDrawable(App.getContext(), R.drawable.ic_tiptop_follow);


            // setCompoundDrawables uses the drawable's current bounds, so without this the icon
            // would be drawn at zero size.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            competitionAnswerHolder.followDesc.setCompoundDrawables(drawable, null, null, null);
            competitionAnswerHolder.followDesc.setText("关注问题");
        } else {
            drawable = ContextCompat.getDrawable(App.getContext(), R.drawable.ic_tiptop_unfollow);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            competitionAnswerHolder.followDesc.setCompoundDrawables(drawable, null, null, null);
            competitionAnswerHolder.followDesc.setText("取消关注");
        }
        Resources res = App.getContext().getResources();
        setTitleDesc(res, competitionAnswerHolder, followSum);
    }

    /**
     * Flips the status and moves the count by one, clamped at zero. Example: status "1" with sum
     * "3" becomes "0" with "2"; status "0" with sum "0" becomes "1" with "1".
     */
    private void updateFollowStatus(CompetitionAnswerHolder competitionAnswerHolder, QuestionBean questionBean, String followStatus) {
        long followSum = Long.parseLong(questionBean.getFollowsum());
        if ("1".equals(followStatus)) {
            followStatus = "0";
            followSum -= 1;
            if (followSum < 0) {
                followSum = 0;
            }
        } else {
            followStatus = "1";
            followSum += 1;
        }
        questionBean.setFollowstatus(followStatus);
        questionBean.setFollowsum(String.valueOf(followSum));

        setFollowStatus(competitionAnswerHolder, followStatus, String.valueOf(followSum));
    }

    /**
     * 关注失败重新设置
     *
     * @param position
     */
    public void followFailed(String errorCode, int position, int realPosition, String questionID, String followStatus) {

        // realPosition indexes the list while position is used for the redraw; get throws if
        // realPosition is out of range, e.g. after the timer has removed an entry.
        QuestionAnswerBean questionAnswerBean = competitionAnswer.get(realPosition);
        if (questionAnswerBean != null) {
            QuestionBean questionBean = questionAnswerBean.getQuestion();
            long followSum = Long.parseLong(questionBean.getFollowsum());

            // Reverses the optimistic +1 from a follow click, clamped at zero, and restores the
            // not-followed status.
            followSum -= 1;
            if (followSum < 0) {
                followSum = 0;
            }
            questionBean.setFollowstatus("0");
            questionBean.setFollowsum(String.valueOf(followSum));

            notifyItemChanged(position);
        }
    }

    /**
     * 取消关注失败重新设置
     *
     * @param position
     */
    public void unfollowFailed(String errorCode, int position, int realPosition, String questionID, String followStatus) {

        QuestionAnswerBean questionAnswerBean = competitionAnswer.get(realPosition);
        if (questionAnswerBean != null) {
            QuestionBean questionBean = questionAnswerBean.getQuestion();
            long followSum = Long.parseLong(questionBean.getFollowsum());

            // Reverses the optimistic -1 from an unfollow click and restores the followed status.
            followSum += 1;
            questionBean.setFollowstatus("1");
            questionBean.setFollowsum(String.valueOf(followSum));

            notifyItemChanged(position);
        }
    }

    @Override
    public int getItemCount() {
        int count = 0;

        // A null or empty list shows no rows, even when expanded.
        if (competitionAnswer == null || competitionAnswer.size() <= 0) {
            return 0;
        }

        // Example: expanded with 8 questions gives 5 rows, with 3 gives 3; collapsed always gives
        // 1.
        if (isExpand) {
            count = competitionAnswer.size();
            if (count >= MAX_EXPAND_COUNT) {
                count = MAX_EXPAND_COUNT;
            }
        } else
            count = 1;


        return count;
    }

    @Override
    public int getItemViewType(int position) {
        // Every position uses the competition-answer row type.
        return COMPETITION_ANSWER_HOLDER;
    }

    /**
     * Switches between one row and up to MAX_EXPAND_COUNT rows and redraws the whole list.
     */
    public void hasExpend(boolean expand) {
        this.isExpand = expand;
        notifyDataSetChanged();
    }

    class CompetitionAnswerHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.ask_answer_title)
        public RelativeLayout title;
        @BindView(R.id.ask_answer_title_source)
        public TextView titleSource;
        @BindView(R.id.ask_answer_title_desc)
        public TextView titleDesc;
        @BindView(R.id.ask_answer_ask)
        public TextView ask;
        @BindView(R.id.ask_answer_answer)
        public RelativeLayout answer;
        @BindView(R.id.ask_answer_answer_user)
        public TextView answerUer;
        @BindView(R.id.ask_answer_answer_askta)
        public TextView answerAskTA;
        @BindView(R.id.ask_answer_answer_txt)
        public TextView answerTxt;
        @BindView(R.id.ask_answer_answer_audio)
        public TextView answerAudio;
        @BindView(R.id.ask_answer_bottom)
        public RelativeLayout bottom;
        @BindView(R.id.ask_answer_bottom_desc)
        public TextView bottomDesc;
        @BindView(R.id.ask_answer_bottom_point)
        public TextView bottomPoint;
        @BindView(R.id.ask_answer_option)
        public LinearLayout option;
        @BindView(R.id.ask_answer_option_follow)
        public LinearLayout follow;
        @BindView(R.id.ask_answer_option_competion_answer)
        public LinearLayout competionAnswer;
        @BindView(R.id.ask_answer_option_agree)
        public LinearLayout agree;
        @BindView(R.id.ask_answer_option_recommend)
        public LinearLayout recommend;


        @BindView(R.id.ask_answer_option_follow_desc)
        public TextView followDesc;


        public View itemView;

        public QuestionBean questionBean;

        public void setQuestionBean(QuestionBean questionBean) {
            this.questionBean = questionBean;
        }

        public CompetitionAnswerHolder(View itemView) {
            super(itemView);
            // Must run before the visibility calls below, which would otherwise hit null fields.
            ButterKnife.bind(this, itemView);
            this.itemView = itemView;

            // Answer, agree and recommend parts of the shared layout are hidden, and only the
            // options row and countdown footer show.
            answer.setVisibility(View.GONE);
            agree.setVisibility(View.GONE);
            recommend.setVisibility(View.GONE);
            option.setVisibility(View.VISIBLE);
            bottom.setVisibility(View.VISIBLE);
            // Each created holder posts another first timer run one second later.
            startUpdateTimer();
        }

        //更新剩余抢答时间，时间已到则刷新列表
        public void updateTimeRemaining(CompetitionAnswerHolder holder, long currentTime) {
            // A deadline already passed triggers a full redraw instead of updating only this row.
            // Example: a deadline of 1000 ms with a current time of 2000 ms redraws, while 0 keeps
            // showing the text.
            if (questionBean != null) {
                if (competitionAnswer.size() > 0) {
                    long timeLimit = Long.parseLong(questionBean.getTimelimit());
                    if (timeLimit > 0 && timeLimit <= currentTime) {
                        notifyDataSetChanged();
                    } else {
                        bottomDesc.setText(TimeUtil.getTimeLimit(timeLimit));
                    }
                }
            }
        }
    }

    /**
     * 监听抢答问题列表
     */
    private Runnable updateRemainingTimeRunnable = new Runnable() {
        @Override
        public void run() {
            try {
                // Holds the lock for the whole pass because onBindViewHolder also writes
                // lstHolders.
                synchronized (lstHolders) {
                    long currentTime = System.currentTimeMillis();
                    Iterator<QuestionAnswerBean> iteratorCompetitionAnswer = competitionAnswer.iterator();
                    while (iteratorCompetitionAnswer.hasNext()) {
                        QuestionAnswerBean bean = iteratorCompetitionAnswer.next();
                        QuestionBean questionBean = bean.getQuestion();
                        long timeLimit = Long.parseLong(questionBean.getTimelimit());
                        // A zero or negative deadline counts as having no deadline, so such a
                        // question is never removed here.
                        if (timeLimit <= 0) {
                            timeLimit = 0;
                        }
                        if (timeLimit > 0 && timeLimit <= currentTime) {
                            iteratorCompetitionAnswer.remove();
                            //抢答时间结束 移除
                            if (lstHolders.containsKey(bean.hashCode())) {
                                lstHolders.remove(bean.hashCode());
                                if (emptyListener != null) {
                                    emptyListener.onTimeEnd();
                                }
                            }
                        }
                    }
                    Iterator<Map.Entry<Integer, CompetitionAnswerHolder>> iterator = lstHolders.entrySet().iterator();
                    while (iterator.hasNext()) {
                        Map.Entry<Integer, CompetitionAnswerHolder> entry = iterator.next();
                        CompetitionAnswerHolder holder = entry.getValue();

                        // The holder is passed in but the method works on its own fields.
                        holder.updateTimeRemaining(holder, currentTime);

                    }

                }
            } catch (Exception e) {
                // ignore
            }
            // Rescheduled even after an exception, so the one-minute cycle continues until a
            // detach removes the callback.
            mHandler.postDelayed(updateRemainingTimeRunnable, 60 * 1000);
        }
    };


    /**
     * Receives a call each time the timer removes an expired question that had a bound row.
     */
    public interface OnDataChangeListener {
        void onTimeEnd();
    }
}
