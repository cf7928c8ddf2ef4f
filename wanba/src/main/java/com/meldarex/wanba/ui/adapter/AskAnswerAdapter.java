/*
 * Feeds a RecyclerView with question-and-answer cards followed by one footer row supplied by
 * AbsFooterAdapter. Data arrives through refreshData or moreData, the count is the list size plus
 * one, and only the last position is the footer, so a data row's layout position is its list
 * index. Binding fills each card from the bean's question, answer, both user profiles and game
 * tag, then attaches listeners for asking the answerer and following the question. The *Failed
 * methods roll back a bean's agree or follow fields and redraw one row, and the adapter owns a
 * Player that callers pause or resume.
 */
package com.meldarex.wanba.ui.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.meldarex.wanba.R;
import com.meldarex.wanba.app.App;
import com.meldarex.wanba.data.entity.askanswer.AnswerBean;
import com.meldarex.wanba.data.entity.askanswer.AnswerProfileBean;
import com.meldarex.wanba.data.entity.askanswer.GametagBean;
import com.meldarex.wanba.data.entity.askanswer.QuestionAnswerBean;
import com.meldarex.wanba.data.entity.askanswer.QuestionBean;
import com.meldarex.wanba.data.entity.askanswer.QuestionProfileBean;
import com.meldarex.wanba.ui.Player;
import com.meldarex.wanba.ui.activity.PublishContentActivity;
import com.meldarex.wanba.ui.activity.self.UserCenterActivity;
import com.meldarex.wanba.ui.listener.AskTaClickListener;
import com.meldarex.wanba.ui.listener.FollowQuestionClickListener;
import com.meldarex.wanba.ui.widget.CircleImageView;
import com.meldarex.wanba.utils.ToashUtils;
import com.meldarex.wanba.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class AskAnswerAdapter extends AbsFooterAdapter<QuestionAnswerBean> {
    public final int EXPERTS = 1;
    private LayoutInflater inflater;
    private List<QuestionAnswerBean> askAnswerList = new ArrayList<>();
    private Fragment fragment;
    private int playingPosition = -1;
    /**
     * Created once per adapter and never replaced, so the null checks in pauseAudio and playAudio
     * only guard direct field changes.
     */
    private Player player;
    private OnItemViewClickListener clickListener;

    public AskAnswerAdapter(LayoutInflater inflater) {
        super(inflater);
        this.inflater = inflater;
        // The Player gets its own SeekBar built on the application context rather than one from a
        // row layout.
        player = new Player(new SeekBar(App.getContext()));
    }

    public void setListener(OnItemViewClickListener listener) {
        this.clickListener = listener;
    }

    public void pauseAudio() {
        if (player != null) {
            player.pause();
        }
    }

    public void playAudio() {
        if (player != null) {
            player.play();
        }
    }

    @Override
    public void setActivity(Activity activity) {

    }

    @Override
    public void setFragment(Fragment fragment) {
        // Stored so callers can hand over the hosting fragment; setActivity keeps nothing.
        this.fragment = fragment;
    }

    public List<QuestionAnswerBean> getAskAnswerList() {
        return askAnswerList;
    }

    @Override
    public void refreshData(List<QuestionAnswerBean> data) {
        // The list is kept by reference, so later moreData calls append into the caller's object;
        // null leaves only the footer.
        this.askAnswerList = data;
        notifyDataSetChanged();
    }

    @Override
    public void moreData(List<QuestionAnswerBean> data) {
        // After a null refresh the first page becomes the list; otherwise the page is appended and
        // must not be null.
        if (askAnswerList == null) {
            askAnswerList = data;
        } else {
            askAnswerList.addAll(data);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // With 5 cards the count is 6, so position 5 gives 5 + 1 == 6 and is the footer; positions
        // 0 to 4 are cards.
        return position + 1 == getItemCount() ? Integer.MAX_VALUE : EXPERTS;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder hodler = null;
        if (viewType == EXPERTS) {
            View view = inflater.inflate(R.layout.item_ask_answer_layout, parent, false);
            hodler = new ViewHolderAskAnswer(view);
        } else {
            // Every type other than EXPERTS, in practice the footer's Integer.MAX_VALUE, is built
            // by the parent.
            hodler = super.onCreateViewHolder(parent, viewType);
        }
        return hodler;
    }

    @SuppressLint("StringFormatMatches")
    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        if (getItemViewType(position) == Integer.MAX_VALUE) {
            super.onBindViewHolder(holder, position);
        } else if (getItemViewType(position) == EXPERTS) {
            // Layout position doubles as the list index because the footer is the only extra row
            // and it comes last.
            final int pos = getRealPosition(holder);
            final QuestionAnswerBean bean = askAnswerList.get(pos);
            final ViewHolderAskAnswer askAnswerHolder = (ViewHolderAskAnswer) holder;
            App.getContext().getResources();
            // Each bean must carry a non-null answer, question, both profiles and game tag, and
            // the question and answer need a body, or binding throws.
            final AnswerBean answerBean = bean.getAnswer();
            final QuestionBean questionBean = bean.getQuestion();
            final AnswerProfileBean answerProfileBean = bean.getAnswerprofile();
            final QuestionProfileBean questionProfileBean = bean.getQuestionprofile();
            GametagBean gametagBean = bean.getGametag();
            String tagId = gametagBean.getTagid();
            final String titleStr;
            // Tag id "0" gives the form "asker 向 answerer 的提问"; any other tag id names the game
            // tag instead, as "asker 在 tagname 的提问".
            if ("0".equals(tagId)) {
                titleStr = String.format("%s 向 %s %s", questionProfileBean.getNick(), answerProfileBean.getNick(), "的提问");
            } else {
                titleStr = String.format("%s 在 %s %s", questionProfileBean.getNick(), gametagBean.getTagname(), "的提问");
            }
            askAnswerHolder.titleSource.setText(titleStr);
            askAnswerHolder.titleDesc.setText(questionBean.getPoint());
            askAnswerHolder.ask.setText(questionBean.getBody().getText());
            askAnswerHolder.answerUer.setText(answerProfileBean.getNick());
            askAnswerHolder.answerTxt.setText(answerBean.getBody().getText());

            // Visibility follows the asking user's vtype: "0" hides the ask button, and any other
            // value, including null, shows it.
            if ("0".equals(questionProfileBean.getVtype())) {
                askAnswerHolder.answerAskTA.setVisibility(View.GONE);
            } else {
                askAnswerHolder.answerAskTA.setVisibility(View.VISIBLE);
            }
            // Only followstatus "1" shows the unfollow text; any other value shows the follow
            // text.
            if ("1".equals(questionBean.getFollowstatus())) {
                askAnswerHolder.followDesc.setText("取消关注");
            } else {
                askAnswerHolder.followDesc.setText("关注问题");
            }
            String pid = bean.getAnswerprofile().getPid();
            String nick = bean.getAnswerprofile().getNick();
            String point = bean.getAnswerprofile().getPoint();
            String qid = bean.getQuestion().getQuestionid();
            // New listeners are built on every bind with this row's ids, so a recycled card never
            // acts on the item it showed before.
            askAnswerHolder.answerAskTA.setOnClickListener(new AskTaClickListener(pid, nick, point));
            askAnswerHolder.follow.setOnClickListener(new FollowQuestionClickListener(qid, bean.getQuestion().getFollowstatus(), askAnswerHolder.followDesc));
        }
    }

    private void onAskTaClick(String pid, String nick, String point) {
        // FLAG_ACTIVITY_NEW_TASK lets the start succeed when the context is not an Activity.
        Utils.getContext().startActivity(PublishContentActivity.getInviteIntent(App.getContext(), pid, nick, point).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    private void onUserClick(String pid) {
        Utils.getContext().startActivity(UserCenterActivity.getUserCenterIntent(App.getContext(), pid).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    private void onAgreeClick(int position, int pos, final TipTopAdapter.ViewHolderAskAnswer askAnswerHolder, final AnswerBean answerBean) {
        askAnswerHolder.agree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String agreeStatus = answerBean.getAgreestatus();

                // Only agree status "0" counts a new agree; any other value shows the reagree
                // message for 2000 ms and leaves the bean unchanged.
                if ("0".equals(agreeStatus)) {
                    updateAgreeStatus(askAnswerHolder, answerBean, agreeStatus);
                } else {
                    ToashUtils.show(App.getContext(), Utils.getResString(R.string.reagree_msg), 2000);
                }
            }
        });
    }

    private void updateAgreeStatus(TipTopAdapter.ViewHolderAskAnswer askAnswerHolder, AnswerBean answerBean, String agreeStatus) {
        answerBean.setAgreestatus("1");
        // agreesum is a numeric string, so "12" becomes 13 and is stored back as "13"; a null or
        // non-numeric value makes parseLong throw.
        long agreeSum = Long.parseLong(answerBean.getAgreesum()) + 1;
        answerBean.setAgreesum(String.valueOf(agreeSum));
        setAgreeStatus(askAnswerHolder, String.valueOf(agreeSum));
    }

    private void onFollowClick(int position, int pos, final TipTopAdapter.ViewHolderAskAnswer askAnswerHolder, final QuestionBean questionBean) {
        askAnswerHolder.follow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final String followStatus = questionBean.getFollowstatus();
                updateFollowStatus(askAnswerHolder, questionBean, followStatus);
            }
        });
    }

    private void updateFollowStatus(TipTopAdapter.ViewHolderAskAnswer askAnswerHolder, QuestionBean questionBean, String followStatus) {
        // "1" becomes "0" and any other value, including null, becomes "1", so repeated taps
        // alternate between the two states.
        String status = "1".equals(followStatus) ? "0" : "1";
        questionBean.setFollowstatus(status);
        setFollowStatus(askAnswerHolder, status);
    }

    private void setAgreeStatus(TipTopAdapter.ViewHolderAskAnswer askAnswerHolder, String agreeSum) {
        Drawable unfollow = ContextCompat.getDrawable(App.getContext(), R.drawable.ic_tiptop_unagree);
        // setCompoundDrawables draws with the drawable's own bounds, so they are set to its
        // minimum size first or the icon would not show.
        unfollow.setBounds(0, 0, unfollow.getMinimumWidth(), unfollow.getMinimumHeight());
        askAnswerHolder.agreeDesc.setCompoundDrawables(unfollow, null, null, null);
        askAnswerHolder.agreeDesc.setText(agreeSum);
    }

    private void setFollowStatus(TipTopAdapter.ViewHolderAskAnswer askAnswerHolder, String followStatus) {
        // Status "0" shows the follow icon and text; any other value shows the unfollow icon and
        // text, and each branch sizes its drawable the same way.
        if ("0".equals(followStatus)) {
            Drawable unfollow = ContextCompat.getDrawable(App.getContext(), R.drawable.ic_tiptop_follow);
            unfollow.setBounds(0, 0, unfollow.getMinimumWidth(), unfollow.getMinimumHeight());
            askAnswerHolder.followDesc.setCompoundDrawables(unfollow, null, null, null);
            askAnswerHolder.followDesc.setText("关注问题");
        } else {
            Drawable follow = ContextCompat.getDrawable(App.getContext(), R.drawable.ic_tiptop_unfollow);
            follow.setBounds(0, 0, follow.getMinimumWidth(), follow.getMinimumHeight());
            askAnswerHolder.followDesc.setCompoundDrawables(follow, null, null, null);
            askAnswerHolder.followDesc.setText("取消关注");
        }
    }

    /**
     * pos indexes askAnswerList while position is passed to notifyItemChanged; the two are equal
     * for card rows because the footer comes last.
     */
    public void agreeFailed(int position, int pos, String answerId, String aggreeStatus) {
        QuestionAnswerBean questionAnswerBean = askAnswerList.get(pos);
        if (questionAnswerBean != null) {
            AnswerBean answerBean = questionAnswerBean.getAnswer();
            answerBean.setAgreestatus("0");
            // Undoes the optimistic agree: a sum of "13" goes back to "12", and the status returns
            // to "0" so the card can be agreed again.
            long agreeSum = Long.parseLong(answerBean.getAgreesum()) - 1;
            answerBean.setAgreesum(String.valueOf(agreeSum));
            // Rebinding the row redraws it from the rolled-back bean.
            notifyItemChanged(position);
        }
    }

    public void followFailed(int position, int pos, String questionId, String followStatus) {
        QuestionAnswerBean questionAnswerBean = askAnswerList.get(pos);
        if (questionAnswerBean != null) {
            QuestionBean questionBean = questionAnswerBean.getQuestion();
            // A failed follow restores "0", so the next bind shows the follow text again.
            questionBean.setFollowstatus("0");
            notifyItemChanged(position);
        }
    }

    public void unfollowFailed(int position, int pos, String questionId, String unfollowStatus) {
        QuestionAnswerBean questionAnswerBean = askAnswerList.get(pos);
        if (questionAnswerBean != null) {
            QuestionBean questionBean = questionAnswerBean.getQuestion();
            // A failed unfollow restores "1", so the next bind shows the unfollow text again.
            questionBean.setFollowstatus("1");
            notifyItemChanged(position);
        }
    }

    @Override
    public int getRealPosition(RecyclerView.ViewHolder holder) {
        // Layout position is used directly as a list index, which holds because no header precedes
        // the cards.
        return holder.getLayoutPosition();
    }

    @Override
    public int getItemCount() {
        // The extra 1 is the footer row, present even when the list is null or empty.
        return askAnswerList == null ? 1 : askAnswerList.size() + 1;
    }

    public interface OnItemViewClickListener {

        void OnItemClickListener(int childClickPosition, View view);

    }

    class ViewHolderAskAnswer extends RecyclerView.ViewHolder {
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
        @BindView(R.id.ask_answer_answer_icon)
        public CircleImageView answerIcon;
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
        @BindView(R.id.ask_answer_option_agree_desc)
        public TextView agreeDesc;

        public ViewHolderAskAnswer(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // These two sections are hidden once per holder, and nothing in onBindViewHolder shows
            // them again.
            bottom.setVisibility(View.GONE);
            competionAnswer.setVisibility(View.GONE);
            // An empty listener still makes the whole card clickable, so a tap on the card takes
            // the click and runs no action.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });
        }
    }
}
