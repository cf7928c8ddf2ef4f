/*
 * Feeds a RecyclerView with competition question entries plus one trailing footer row. For the
 * live status "ing" it also runs a handler-driven countdown that drops questions whose time limit
 * has passed. Each bound row's holder is recorded in lstHolders under its bean's hash so the timer
 * runnable can refresh the remaining-time text of shown rows. Follow clicks flip the follow state
 * locally at once and report to OnItemClickListener; followFailed and unfollowFailed put that
 * state back when told a request failed. The timer is stopped and restarted through the
 * RecyclerView's window attach and detach events.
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

public class CompetitionAnswerAdapter extends AbsFooterAdapter<QuestionAnswerBean> {

    //列表item_holder
    public final int COMPETITION_ANSWER_HOLDER = 1;
    protected LayoutInflater inflater;
    /**
     * Backing list: row i shows entry i and the footer sits after the last entry. The timer
     * runnable removes expired entries from this same list.
     */
    protected List<QuestionAnswerBean> competitionAnswer = new ArrayList<>();
    protected OnItemClickListener listener;
    /**
     * Told through onTimeEnd when the timer removes an expired entry that had a tracked holder.
     */
    protected OnDataChangeListener emptyListener;
    /**
     * Compared with "-10000" in onBindViewHolder to pick the title format that includes the tag
     * name.
     */
    private String tag4Name;
    //競猜比賽狀態
    private String status;
    private Fragment fragment;
    private Activity activity;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.listener = onItemClickListener;
    }

    public void setDataChangeListener(OnDataChangeListener emtpyListener) {
        this.emptyListener = emtpyListener;
    }

    public CompetitionAnswerAdapter(LayoutInflater inflater, String tag4Name, String status) {
        super(inflater);
        this.inflater = inflater;
        this.tag4Name = tag4Name;
        this.status = status;

        lstHolders = new HashMap<>();
    }

    /**
     * Bound holders keyed by bean.hashCode(); binding adds to it and the timer reads and prunes
     * it, both inside synchronized(lstHolders). Two beans with equal hash codes share one slot.
     */
    private Map<Integer, CompetitionAnswerHolder> lstHolders;
    /**
     * Built with the no-argument constructor, so it posts to the looper of the thread that created
     * the adapter.
     */
    private Handler mHandler = new Handler();

    //1分钟更新一次
    private Runnable updateRemainingTimeRunnable = new Runnable() {

	    @Override
	    public void run() {
		    // Any exception, such as a time limit that is not a number, ends this pass silently
		    // but still reaches the reschedule below, so the cycle keeps going.
		    try {
			    synchronized (lstHolders) {
				    long currentTime = System.currentTimeMillis();
				    Iterator<QuestionAnswerBean> iteratorCompetitionAnswer = competitionAnswer.iterator();

				    while (iteratorCompetitionAnswer.hasNext()) {
					    QuestionAnswerBean bean = iteratorCompetitionAnswer.next();
					    QuestionBean questionBean = bean.getQuestion();

					    // The limit is compared with System.currentTimeMillis(), so it is read as
					    // epoch milliseconds; zero or negative values clamp to 0 and never expire.
					    // Example: limit 1000 with now 2000 removes the entry.
					    long timeLimit = Long.parseLong(questionBean.getTimelimit());
					    timeLimit = timeLimit > 0 ? timeLimit : 0;

					    if (timeLimit > 0 && timeLimit <= currentTime) {
						    // Removing through the iterator keeps the loop valid while the list
						    // shrinks.
						    iteratorCompetitionAnswer.remove();
						    notifyDataSetChanged();
						    // Only entries whose holder was tracked trigger onTimeEnd; an expired
						    // entry that was never bound is removed without it.
						    if (lstHolders.containsKey(bean.hashCode())) {
							    lstHolders.remove(bean.hashCode());
							    if (emptyListener != null) {
								    emptyListener.onTimeEnd();
							    }
						    }

					    }
				    }

				    // Second pass refreshes the countdown text of every holder still tracked,
				    // using the same currentTime as the expiry check.
				    Iterator<Map.Entry<Integer, CompetitionAnswerHolder>> iterator = lstHolders.entrySet().iterator();
				    while (iterator.hasNext()) {
					    Map.Entry<Integer, CompetitionAnswerHolder> entry = iterator.next();
					    CompetitionAnswerHolder holder = entry.getValue();
					    holder.updateTimeRemaining(holder, currentTime);
				    }
			    }
		    } catch (Exception ex) {

		    }

		    // Re-arms every 60 seconds whether the pass finished or threw; only removeCallbacks
		    // ends the cycle.
		    mHandler.postDelayed(updateRemainingTimeRunnable, 1000 * 60);
	    }
    };

    /**
     * Each call adds one more pending post one second out; Handler.removeCallbacks drops all
     * pending posts of the runnable at once.
     */
    private void startUpdateTimer() {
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
            // Clearing first keeps repeated attach events from stacking several timer chains.
            mHandler.removeCallbacks(updateRemainingTimeRunnable);
            // Only the live status runs the countdown; any other status leaves the timer off.
            if ("ing".equals(status)) {
                startUpdateTimer();
            }
        }

        @Override
        public void onViewDetachedFromWindow(View v) {
            mHandler.removeCallbacks(updateRemainingTimeRunnable);
        }
    };

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // Ties the timer to the list's window attachment; the listener is removed in
        // onDetachedFromRecyclerView so the adapter stops reacting to a list it has left.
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

    public void setCompetitionAnswer(List<QuestionAnswerBean> competitionAnswer) {
        if (competitionAnswer != null) {
            //清理一些holders，避免不必要的timer update
	        lstHolders.clear();

            // The caller's list is kept by reference, so the caller and this adapter share it.
            this.competitionAnswer = competitionAnswer;
            notifyDataSetChanged();
        }
    }

    @Override
    public void refreshData(List<QuestionAnswerBean> data) {
        if (data != null) {
            // Empties the previous list object in place before replacing it, unless it is the
            // same list again (the cached page after a failed refresh). Tracked holders are kept.
            if (competitionAnswer != data) {
                competitionAnswer.clear();
            }
            // From here on the adapter holds the caller's list itself, so later changes through
            // either side are shared.
            competitionAnswer = data;
            notifyDataSetChanged();
        }
    }

    @Override
    public void moreData(List<QuestionAnswerBean> data) {
        // Item count minus the footer equals the old data size. For example, 10 items plus 5 more
        // inserts 5 rows from position 10. data must not be null.
        int oldCount = getItemCount() - 1;
        competitionAnswer.addAll(data);
        if (oldCount < 0) {
            oldCount = 0;
        }
        this.notifyItemRangeInserted(oldCount, data.size());
    }

    @Override
    public int getRealPosition(RecyclerView.ViewHolder holder) {
        // Layout position equals the data index because the footer is the last row and nothing
        // precedes the entries.
        int position = holder.getLayoutPosition();
        return position;
    }

    @Override
    public int getItemCount() {
        // One extra row for the footer; a null list leaves only the footer. Example: 3 entries
        // give 4 rows.
        return competitionAnswer == null ? 1 : competitionAnswer.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // The last position gets Integer.MAX_VALUE, the footer type the superclass handles. With 3
        // entries, position 3 is the footer and 0 to 2 are entries.
        return position + 1 == getItemCount() ? Integer.MAX_VALUE : COMPETITION_ANSWER_HOLDER;
    }

    @Override
    public void onFragmentVisibleStatus(int visibleStatus) {
        super.onFragmentVisibleStatus(visibleStatus);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {

        RecyclerView.ViewHolder holder = null;
        if (viewType == COMPETITION_ANSWER_HOLDER) {
            View view = inflater.inflate(R.layout.item_ask_answer_layout, parent, false);
            holder = new CompetitionAnswerHolder(view);
        } else {
            // The other type, the footer, is built by AbsFooterAdapter.
            holder = super.onCreateViewHolder(parent, viewType);
        }

        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (getItemViewType(position) ==Integer.MAX_VALUE) {
            super.onBindViewHolder(holder, position);
        } else if (getItemViewType(position) ==COMPETITION_ANSWER_HOLDER) {
            final CompetitionAnswerHolder competitionAnswerHolder = (CompetitionAnswerHolder) holder;
            // Position indexes the list directly, since only the footer row lies outside it and it
            // never reaches this branch.
            final QuestionAnswerBean bean = competitionAnswer.get(position);

            synchronized (lstHolders) {
                // Records the holder for the countdown; rebinding the same bean replaces the
                // earlier entry.
                lstHolders.put(bean.hashCode(), competitionAnswerHolder);
            }

            Resources res = App.getContext().getResources();
            final QuestionBean questionBean = bean.getQuestion();
            final QuestionProfileBean questionProfileBean = bean.getQuestionprofile();
            bean.getAnswerprofile();
            GametagBean gametagBean = bean.getGametag();

            // Gives the holder the question so updateTimeRemaining can read its time limit later.
            competitionAnswerHolder.setQuestionBean(questionBean);

            //设置title信息
            String titleStr = "";

            String tagId = gametagBean.getTagid();

            // Tag id "0" always gets the nick-only title; the tag name is added only when tag4Name
            // is "-10000" and the tag id is anything else.
            if ("0".equals(tagId)) {
                titleStr = String.format(res.getString(R.string.ask_answer_title_2), questionProfileBean.getNick());
            } else if ("-10000".equals(tag4Name)) {
                titleStr = String.format(res.getString(R.string.ask_answer_title_1), gametagBean.getTagname(), questionProfileBean.getNick());
            } else {
                titleStr = String.format(res.getString(R.string.ask_answer_title_2), questionProfileBean.getNick());
            }
            competitionAnswerHolder.titleSource.setText(titleStr);

            String followSum = questionBean.getFollowsum();
            setTitleDesc(res, competitionAnswerHolder, followSum);

            //设置问题
            competitionAnswerHolder.ask.setText(questionBean.getTitle());

            //设置时间信息
            long timeLimit = Long.parseLong(questionBean.getTimelimit());
            // Same formatting the timer repeats each minute through updateTimeRemaining.
            competitionAnswerHolder.bottomDesc.setText(TimeUtil.getTimeLimit(timeLimit));
            competitionAnswerHolder.bottomPoint.setText(questionBean.getPoint());

            //我的关注
            String followStatus = questionBean.getFollowstatus();
            // Sets icon, label and follower count from the bean's current state, which the click
            // handler below changes.
            setFollowStatus(competitionAnswerHolder, followStatus, followSum);

            competitionAnswerHolder.follow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Offline or logged-out taps change nothing; offline ones show a toast for
                    // 2000 ms.
                    if (!Utils.isOnline()) {
                        ToashUtils.show(App.getContext(),Utils.getContext().getString(R.string.net_ofline_msg),2000);
                    } else {
                        if(Utils.hasLogin(App.getContext())){
                            // Read at click time, not bind time, because earlier clicks on this
                            // row may have flipped it.
                            String followStatus = questionBean.getFollowstatus();
                            // The row flips before the listener is told; the listener gets the
                            // status as it was before the flip, with both positions that
                            // followFailed and unfollowFailed take back.
                            updateFollowStatus(competitionAnswerHolder, questionBean,followStatus);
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
                    // Pid goes along so the click handler can block answering one's own question.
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
        // Fills the follower-count string resource with followSum as text, for example "12".
        String followStr = String.format(res.getString(R.string.agree_count), followSum);
        competitionAnswerHolder.titleDesc.setText(followStr);
    }

    /**
     * 问题的条目点击事件
     */
    private void onAskAnswerItemClick(String qid) {
        WebviewActivity.loadQuestionDetailUrl(App.getContext(), qid);
    }

    /**
     * 参与对战的点击事件
     */
    private void onCompetionBtnClick(final String pid, final String qid, final String qTitle) {
        // Logged-out users send nothing; for someone else's question the server status check
        // decides whether the answer screen opens.
        if(Utils.hasLogin(App.getContext())){
            if(!Utils.isSelf(App.getContext(),pid)){
                DataManager.getInstance()
                        .checkQuestionStatus(qid)
                        .subscribe(new RxSubscriber<QuestionStatusBean>() {
                            @Override
                            public void _noNext(QuestionStatusBean bean) {
                                if(bean.isCheckResult()){
                                    // FLAG_ACTIVITY_NEW_TASK lets the start succeed from a context
                                    // that is not an Activity.
                                    Utils.getContext().startActivity(PublishContentActivity.getAnswerIntent(App.getContext(), qid,qTitle)
                                            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                                } else {
                                    ToashUtils.show(App.getContext(),bean.getMsg(),2000);
                                }
                            }

                            @Override
                            public void _onError(ErrorMessage msg) {
                                // Two error codes get fixed messages; any other code shows the
                                // message carried by the error.
                                int errorCode = msg.getErrorCode();
                                if(-50102 == errorCode){
                                    ToashUtils.show(App.getContext(),"该问题已经被关闭了",2000);
                                } else if(-50112 == errorCode){
                                    ToashUtils.show(App.getContext(),"该问题已经被解决了",2000);
                                } else {
                                    ToashUtils.show(App.getContext(),msg.getErrorMessage(),2000);
                                }
                            }
                        });
            } else {
                if(Utils.hasLogin(App.getContext())){
                    // Reached when pid is the signed-in user, so answering one's own question is
                    // refused with a toast.
                    ToashUtils.show(App.getContext(),"不能抢答自己的提问",2000);
                }
            }
        }
    }

    private void setFollowStatus(CompetitionAnswerHolder competitionAnswerHolder, String followStatus, String followSum) {
        if ("0".equals(followStatus)) {
            // Status "0" shows the follow icon and label; any other value, not only "1", shows the
            // unfollow ones.
            Drawable unfollow = ContextCompat.getDrawable(App.getContext(), R.drawable.ic_tiptop_follow);
            // setCompoundDrawables draws nothing without bounds, so they are set from the
            // drawable's minimum size.
            unfollow.setBounds(0, 0, unfollow.getMinimumWidth(), unfollow.getMinimumHeight());
            competitionAnswerHolder.followDesc.setCompoundDrawables(unfollow, null, null, null);
            competitionAnswerHolder.followDesc.setText("关注问题");
        } else {
            Drawable follow = ContextCompat.getDrawable(App.getContext(), R.drawable.ic_tiptop_unfollow);
            follow.setBounds(0, 0, follow.getMinimumWidth(), follow.getMinimumHeight());
            competitionAnswerHolder.followDesc.setCompoundDrawables(follow, null, null, null);
            competitionAnswerHolder.followDesc.setText("取消关注");
        }

        Resources res = App.getContext().getResources();
        // Also refreshes the follower count so icon and number change together.
        setTitleDesc(res, competitionAnswerHolder, followSum);
    }

    private void updateFollowStatus(CompetitionAnswerHolder competitionAnswerHolder, QuestionBean questionBean,String followStatus) {
        // Follow sum must parse as a long. Example: status "1" with sum "5" becomes "0" and "4";
        // status "0" with sum "5" becomes "1" and "6"; a sum of "0" stays at 0 on unfollow.
        long followSumNum = Long.parseLong(questionBean.getFollowsum());
        if ("1".equals(followStatus)) {
            followStatus = "0";
            followSumNum -= 1;
            if (followSumNum < 0) {
                followSumNum = 0;
            }
        } else {
            followStatus = "1";
            followSumNum += 1;
        }
        // Written back into the shared bean so a later rebind shows the flipped state.
        questionBean.setFollowstatus(followStatus);
        questionBean.setFollowsum(String.valueOf(followSumNum));
        setFollowStatus(competitionAnswerHolder, followStatus, String.valueOf(followSumNum));
    }

    //关注失败，恢复状态
    public void followFailed(int errorCode,int position, int realPosition, String questionID, String followStatus) {
        // Error -50108 leaves the local state as it is; any other code reverts it. realPosition
        // indexes the list and position is the row redrawn.
        if(-50108 != errorCode){
            QuestionAnswerBean competition = competitionAnswer.get(realPosition);
            if (competition != null) {
                QuestionBean questionBean = competition.getQuestion();
                //处理改为取消关注
                long followSum = Long.parseLong(questionBean.getFollowsum());
                // Takes back the +1 from updateFollowStatus, floored at 0; notifyItemChanged then
                // rebinds the row from the bean.
                followSum -= 1;
                if (followSum < 0) {
                    followSum = 0;
                }
                questionBean.setFollowstatus("0");
                questionBean.setFollowsum(String.valueOf(followSum));
                notifyItemChanged(position);
            }
        }
    }

    public void unfollowFailed(int errorCode,int position, int realPosition, String questionID, String followStatus) {
        // Mirror of followFailed: -50109 is left alone, otherwise the status returns to "1" and
        // the count rises by one.
        if(-50109 != errorCode){
            QuestionAnswerBean competition = competitionAnswer.get(realPosition);
            if (competition != null) {
                QuestionBean questionBean = competition.getQuestion();
                long followSum = Long.parseLong(questionBean.getFollowsum());
                followSum += 1;
                questionBean.setFollowstatus("1");
                questionBean.setFollowsum(String.valueOf(followSum));
                notifyItemChanged(position);
            }
        }
    }

    /**
     * Inner rather than static so it can read status and start the adapter's timer;
     * ButterKnife.bind fills the annotated fields through the matching _ViewBinding class.
     */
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
        //提问积分
        @BindView(R.id.ask_answer_bottom_point)
        public TextView bottomPoint;

        @BindView(R.id.ask_answer_option)
        public LinearLayout option;
        //关注处理
        @BindView(R.id.ask_answer_option_follow)
        public LinearLayout follow;
        //参与对战
        @BindView(R.id.ask_answer_option_competion_answer)
        public LinearLayout competionAnswer;
        //赞同处理
        @BindView(R.id.ask_answer_option_agree)
        public LinearLayout agree;
        //推荐处理
        @BindView(R.id.ask_answer_option_recommend)
        public LinearLayout recommend;

        @BindView(R.id.ask_answer_option_follow_desc)
        public TextView followDesc;


        /**
         * Hides RecyclerView.ViewHolder's own itemView field; both refer to the same view once the
         * constructor assigns it.
         */
        public View itemView;
        public QuestionBean questionBean;

        public void setQuestionBean(QuestionBean questionBean) {
            this.questionBean = questionBean;
        }

        public CompetitionAnswerHolder(View itemView) {
            super(itemView);

            // Binding must come before the visibility calls below, which use the bound fields.
            ButterKnife.bind(this, itemView);
            this.itemView = itemView;

            // The answer, agree and recommend parts of the row layout are never shown in this
            // list.
            answer.setVisibility(View.GONE);
            agree.setVisibility(View.GONE);
            recommend.setVisibility(View.GONE);

            // Status "expire" hides the option bar and the time and points bar; the choice is made
            // once per holder, at creation.
            if("expire".equals(status)){
                option.setVisibility(View.GONE);
                bottom.setVisibility(View.GONE);
            } else {
                option.setVisibility(View.VISIBLE);
                bottom.setVisibility(View.VISIBLE);
            }

            // Each holder created under the live status posts one more timer start one second out.
            if ("ing".equals(status)) {
                CompetitionAnswerAdapter.this.startUpdateTimer();
            }
        }

        /**
         * Called by the timer with a shared currentTime; returns early for a holder with no
         * question or when the list is empty.
         */
        public void updateTimeRemaining(CompetitionAnswerHolder holder, long currentTime) {
            if (questionBean == null) {
                return;
            }
            if(competitionAnswer.size() <= 0){
                return;
            }

            long timeLimit = Long.parseLong(questionBean.getTimelimit());

            // An expired question rebinds all rows; otherwise only this row's remaining-time text
            // is updated.
            if (timeLimit > 0 && timeLimit <= currentTime) {
                CompetitionAnswerAdapter.this.notifyDataSetChanged();
            } else {
                bottomDesc.setText(TimeUtil.getTimeLimit(timeLimit));
            }
        }
    }

    /**
     * Reports each timer removal of a tracked entry through onTimeEnd.
     */
    public interface OnDataChangeListener {
        void onTimeEnd();
    }

}
