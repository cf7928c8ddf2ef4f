/*
 * Shows a user's answered questions in a RecyclerView, one card per QuestionAnswerBean, with a
 * load-more footer row once the list reaches ten items. refreshData stores the list and moreData
 * appends to it. From its size, getItemCount and getItemViewType decide whether the last position
 * is the footer, which onCreateViewHolder and onBindViewHolder hand to the base adapter. Binding
 * fills each card from its bean and wires the card's buttons to listeners whose callbacks write
 * the new follow and agree state back into that same bean, so a later rebind shows it. Voice
 * answers play through the shared AudioGlobalPlayer and toggle the animated drawable on the audio
 * label.
 */
package com.meldarex.wanba.ui.adapter.self;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.meldarex.wanba.R;
import com.meldarex.wanba.data.entity.askanswer.QuestionAnswerBean;
import com.meldarex.wanba.ui.activity.WebviewActivity;
import com.meldarex.wanba.ui.listener.AgreeClickListener;
import com.meldarex.wanba.ui.listener.AskTaClickListener;
import com.meldarex.wanba.ui.listener.CommentClickListener;
import com.meldarex.wanba.ui.listener.FollowQuestionClickListener;
import com.meldarex.wanba.ui.media.AudioGlobalPlayer;
import com.meldarex.wanba.utils.TimeUtil;
import com.meldarex.wanba.utils.Utils;
import com.meldarex.wanba.utils.glide.ImageUtils;

import java.util.List;

public class UserMeortaAnswerAdapter extends AbstractFooterAdapter {

    /**
     * View type for answer cards; it must differ from Integer.MAX_VALUE, which getItemViewType
     * returns for the footer row.
     */
    private final int MEORTA_ANSWER_HOLDER = 2;

    private Context mContext;

    private List<QuestionAnswerBean> mList;

    /**
     * When true the ask button stays hidden even for verified answerers; it is set once in the
     * constructor.
     */
    private boolean isMine = false;

    /**
     * Texts for the summary line on the first card; set them through setUserPoint and setAnswerNum
     * before binding, since String.format prints an unset field as the text null.
     */
    private String answerpoint, answerNum;

    /**
     * The inflater built from the context is passed to the base adapter; onCreateViewHolder
     * inflates answer cards with the inherited inflater.
     */
    public UserMeortaAnswerAdapter(Context context, boolean isMine) {
        super(LayoutInflater.from(context));
        mContext = context;
        this.isMine = isMine;
    }

    public void setUserPoint(String point) {
        answerpoint = point;
    }

    public void setAnswerNum(String answerNum) {
        this.answerNum = answerNum;
    }

    @Override
    public void setActivity(Activity context) {

    }

    @Override
    public void setFragment(Fragment fragment) {

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        // Answer cards get their own layout; any other view type, in practice the footer, is built
        // by the base adapter.
        if (viewType == MEORTA_ANSWER_HOLDER) {
            View view = inflater.inflate(R.layout.item_user_center_meorta_answer, parent, false);
            holder = new UserMeortaAnswerViewHolder(view);
        } else {
            holder = super.onCreateViewHolder(parent, viewType);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder parentHolder, int position) {
        // The footer position has no bean in mList, so it must go to the base adapter before
        // mList.get is reached.
        if (getItemViewType(position) == Integer.MAX_VALUE) {
            super.onBindViewHolder(parentHolder, position);
        } else {
            try {
                // Any exception below, such as a null nested object or a non-numeric count, stops
                // the bind and lands in the catch at the end.
                final QuestionAnswerBean bean = mList.get(position);
                final UserMeortaAnswerViewHolder holder = (UserMeortaAnswerViewHolder) parentHolder;
                // Only the first card carries the summary line; the others hide it because a
                // recycled holder may have shown it before.
                if (position == 0) {
                    holder.userpoint.setVisibility(View.VISIBLE);
                    holder.userpoint.setText(String.format("---回答%s个问题,收入%s积分---", answerNum, answerpoint));
                } else {
                    holder.userpoint.setVisibility(View.GONE);
                }

                // Type 2 questions prefix the game tag name in brackets; type 1 and any other type
                // show just the asker's nick.
                if (bean.getQuestion().getQtype().equals("1")) {
                    holder.asker.setText(bean.getQuestionprofile().getNick() + "的提问");
                } else if (bean.getQuestion().getQtype().equals("2")) {
                    holder.asker.setText("【" + bean.getGametag().getTagname() + "】" + bean.getQuestionprofile().getNick() + "的提问");
                } else {
                    holder.asker.setText(bean.getQuestionprofile().getNick() + "的提问");
                }
                holder.title.setText(bean.getQuestion().getTitle());

                holder.answerNick.setText(bean.getAnswerprofile().getNick());

                if (!TextUtils.isEmpty(bean.getAnswerprofile().getIcon())) {
                    ImageUtils.loadImageNormal(mContext, bean.getAnswerprofile().getIcon(), holder.answerIcon);
                } else {
                    holder.answerIcon.setImageResource(R.drawable.default_user_icon);
                }
                // A vtype above zero marks the answerer as verified: the badge shows, and the ask
                // button too unless this list is the user's own. An empty vtype hides both, and a
                // non-numeric one throws into the catch below.
                if (!TextUtils.isEmpty(bean.getAnswerprofile().getVtype())) {
                    if (Integer.parseInt(bean.getAnswerprofile().getVtype()) > 0) {
                        holder.answerVip.setVisibility(View.VISIBLE);
                        if (!isMine)
                            holder.askTa.setVisibility(View.VISIBLE);
                        else
                            holder.askTa.setVisibility(View.GONE);
                    } else {
                        holder.answerVip.setVisibility(View.GONE);
                        holder.askTa.setVisibility(View.GONE);
                    }
                } else {
                    holder.answerVip.setVisibility(View.GONE);
                    holder.askTa.setVisibility(View.GONE);
                }


                // A voice with a non-empty URL replaces the text body with an audio label showing
                // its length; without one the text body shows.
                if (bean.getAnswer().getVoice() != null) {
                    if (!TextUtils.isEmpty(bean.getAnswer().getVoice().getUrl())) {
                        holder.content.setVisibility(View.GONE);
                        holder.audio.setVisibility(View.VISIBLE);
                        holder.audio.setText(TimeUtil.getMillisToSecond(bean.getAnswer().getVoice().getTime()));
                        // Each tap starts or stops the voice through the shared player, then sets
                        // the label's animation to match the player's state.
                        holder.audio.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                AudioGlobalPlayer.getInstance().play(bean.getAnswer().getVoice().getUrl());
                                // When the player reports a stop, the animation on this card's
                                // audio label is reset to its first frame.
                                AudioGlobalPlayer.getInstance().setAudioStopListener(new AudioGlobalPlayer.AudioStopListener() {
                                    @Override
                                    public void stop() {
                                        if (holder != null && holder.audio != null) {
                                            stopPlayAnim(holder.audio);
                                        }
                                    }
                                });
                                // The player's own state decides: a tap on the playing voice stops
                                // it, any other tap (also after a natural end) starts playback, and
                                // a failed start leaves the player idle.
                                if (AudioGlobalPlayer.getInstance().isPlaying()) {
                                    startPlayAnim(holder.audio);
                                } else {
                                    stopPlayAnim(holder.audio);
                                }
                            }
                        });
                    } else {
                        holder.content.setVisibility(View.VISIBLE);
                        holder.audio.setVisibility(View.GONE);
                    }
                } else {
                    holder.content.setVisibility(View.VISIBLE);
                    holder.audio.setVisibility(View.GONE);
                }

                if (bean.getAnswer().getBody().getPic() != null && bean.getAnswer().getBody().getPic().size() > 0) {
                    holder.content.setText(bean.getAnswer().getBody().getText());
                } else {
                    holder.content.setText(bean.getAnswer().getBody().getText());
                }

                holder.container.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Tapping anywhere on the card opens the question detail page for this
                        // bean's question id.
                        WebviewActivity.loadQuestionDetailUrl(mContext, bean.getQuestion().getQuestionid());
                    }
                });
                holder.follownum.setText(bean.getQuestion().getFollowsum() + "人关注");
                // Empty, zero or negative agree counts show the placeholder label instead of a
                // number; a non-numeric count throws into the catch below.
                if (TextUtils.isEmpty(bean.getAnswer().getAgreesum())) {
                    holder.agree.setText("赞");
                } else {
                    int sum = Integer.parseInt(bean.getAnswer().getAgreesum());
                    if (sum > 0) {
                        holder.agree.setText(bean.getAnswer().getAgreesum());
                    } else {
                        holder.agree.setText("赞");
                    }
                }

                // Agree status 1 shows the selected thumb icon; any other value shows the
                // unselected one.
                if (bean.getAnswer().getAgreestatus().equals("1")) {
                    holder.agree.setCompoundDrawablesWithIntrinsicBounds(R.drawable.dianzan_selected2x, 0, 0, 0);
                } else {
                    holder.agree.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_tiptop_unagree, 0, 0, 0);
                }
                // The reply count follows the same rule as the agree count.
                if (TextUtils.isEmpty(bean.getAnswer().getReplysum())) {
                    holder.comment.setText("评论");
                } else {
                    int sum = Integer.parseInt(bean.getAnswer().getReplysum());
                    if (sum > 0) {
                        holder.comment.setText(bean.getAnswer().getReplysum());
                    } else {
                        holder.comment.setText("评论");
                    }
                }

                // Follow status 0 means not followed, so the button offers to follow; any other
                // value offers to unfollow.
                if (bean.getQuestion().getFollowstatus().equals("0")) {
                    holder.follow.setText("关注问题");
                    holder.follow.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_tiptop_follow, 0, 0, 0);
                } else {
                    holder.follow.setText("取消关注");
                    holder.follow.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_tiptop_unfollow, 0, 0, 0);
                }
                // The listener receives the current status and the follow label; its callback
                // keeps the bean and the follower count in step with the new state.
                FollowQuestionClickListener followListener = new FollowQuestionClickListener(bean.getQuestion().getQuestionid(), bean.getQuestion().getFollowstatus(), holder.follow);
                followListener.setFollowStateChangedListener(new FollowQuestionClickListener.FollowStateChangedListener() {
                    @Override
                    public void followStateChanged(String followstate) {
                        bean.getQuestion().setFollowstatus(followstate);
                        try {
                            // For example, a follow sum of 5 becomes 4 when the state turns to 0,
                            // and 6 otherwise. A non-numeric sum leaves the count text unchanged,
                            // but the new status is still saved.
                            int num = Integer.parseInt(bean.getQuestion().getFollowsum());
                            if (followstate.equals("0"))
                                num -= 1;
                            else
                                num += 1;
                            holder.follownum.setText(num + "人关注");
                            bean.getQuestion().setFollowsum(String.valueOf(num));
                        } catch (Exception e) {
                        }
                    }

                    @Override
                    public void followFailed(String message) {
                        Toast.makeText(mContext, message, Toast.LENGTH_SHORT).show();
                    }
                });
                holder.follow.setOnClickListener(followListener);
                holder.askTa.setOnClickListener(new AskTaClickListener(bean.getAnswerprofile().getPid(), bean.getAnswerprofile().getNick(), bean.getAnswerprofile().getPoint()));
                // The ask and comment listeners receive the answerer's pid, nick and point and the
                // answer id as values taken at bind time.
                holder.comment.setOnClickListener(new CommentClickListener(bean.getAnswer().getAnswerid()));
                // Only a not-yet-agreed answer gets a working agree listener; with any other
                // status a tap shows the already-agreed message.
                if (bean.getAnswer().getAgreestatus().equals("0")) {
                    AgreeClickListener agreeListener = new AgreeClickListener(bean.getAnswer().getAnswerid(), holder.agree);
                    agreeListener.setAgreeSuccessListener(new AgreeClickListener.AgreeSuccessListener() {
                        @Override
                        public void success(boolean success, String msg) {
                            if (success) {
                                // Starts at 1 so that an empty or non-numeric agree sum counts the
                                // first agree as 1; a sum of 3 becomes 4.
                                int sum = 1;
                                try {
                                    sum = Integer.parseInt(bean.getAnswer().getAgreesum()) + 1;
                                } catch (Exception e) {
                                }
                                bean.getAnswer().setAgreesum(String.valueOf(sum));
                                bean.getAnswer().setAgreestatus("1");
                                holder.agree.setText(bean.getAnswer().getAgreesum());
                                Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
                            } else {
                                Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
                            }
                            // After a failure the status is still 0, so the icon stays unselected.
                            if (bean.getAnswer().getAgreestatus().equals("1")) {
                                holder.agree.setCompoundDrawablesWithIntrinsicBounds(R.drawable.dianzan_selected2x, 0, 0, 0);
                            } else {
                                holder.agree.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_tiptop_unagree, 0, 0, 0);
                            }
                        }
                    });
                    holder.agree.setOnClickListener(agreeListener);
                } else {
                    holder.agree.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Toast.makeText(mContext, Utils.getResString(R.string.reagree_msg), Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            } catch (Exception e) {
                // A bind that stops early must not leave the previous item's actions on the row.
                if (parentHolder instanceof UserMeortaAnswerViewHolder) {
                    UserMeortaAnswerViewHolder failed = (UserMeortaAnswerViewHolder) parentHolder;
                    failed.container.setOnClickListener(null);
                    failed.audio.setOnClickListener(null);
                    failed.follow.setOnClickListener(null);
                    failed.agree.setOnClickListener(null);
                    failed.comment.setOnClickListener(null);
                    failed.askTa.setOnClickListener(null);
                }
                Log.e("UserMeorTaAnswerAdapter", "UserMeorTaAnswerAdapter--->onBindViewHolder--->Exception");
            }
        }
    }

    @Override
    public int getItemCount() {
        // With fewer than ten items there is no footer; from ten on, one footer row is added, so
        // 10 items give 11 positions and 9 give 9. A null list gives 0.
        return mList == null ? 0 : mList.size() >= 10 ? mList.size() + 1 : mList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The footer is the last position, and only when it lies past index 9: with 10 items
        // position 10 is the footer, while with 9 items position 8 is still a card.
        return position > 9 && position + 1 == getItemCount() ? Integer.MAX_VALUE : MEORTA_ANSWER_HOLDER;
    }

    @Override
    public void refreshData(List data) {
        // Keeps the given list itself, so later moreData calls append to the caller's list.
        mList = data;
        notifyDataSetChanged();
    }

    @Override
    public void moreData(List data) {
        // Needs refreshData to have set a list first; while mList is still null, addAll throws.
        mList.addAll(data);
        notifyDataSetChanged();
    }

    @Override
    public int getRealPosition(RecyclerView.ViewHolder holder) {
        return holder.getLayoutPosition();
    }

    /**
     * Stops each running AnimationDrawable among the label's compound drawables and shows its
     * first frame, so the icon looks idle; other drawables are left alone.
     */
    private void stopPlayAnim(TextView textView) {
        if (textView != null) {
            Drawable[] drawables = textView.getCompoundDrawables();
            for (Drawable drawable : drawables) {
                if (drawable != null && drawable instanceof AnimationDrawable) {
                    AnimationDrawable anim = (AnimationDrawable) drawable;
                    if (anim.isRunning()) {
                        anim.stop();
                        anim.selectDrawable(0);
                    }
                }
            }
        }
    }

    /**
     * Starts each AnimationDrawable among the label's compound drawables; static drawables are
     * skipped.
     */
    private void startPlayAnim(TextView textView) {
        if (textView != null) {
            Drawable[] drawables = textView.getCompoundDrawables();
            for (Drawable drawable : drawables) {
                if (drawable != null && drawable instanceof AnimationDrawable) {
                    AnimationDrawable anim = (AnimationDrawable) drawable;
                    anim.start();
                }
            }
        }
    }

    /**
     * Looks up the card's views once per holder, so binding only sets their content.
     */
    class UserMeortaAnswerViewHolder extends RecyclerView.ViewHolder {

        TextView userpoint;
        TextView asker;
        TextView follownum;
        TextView title;
        ImageView answerIcon;
        TextView answerNick;
        ImageView answerVip;
        TextView askTa;
        TextView audio;
        TextView follow;
        TextView agree;
        TextView comment;
        TextView content;
        View container;

        public UserMeortaAnswerViewHolder(View itemView) {
            super(itemView);
            userpoint = (TextView) itemView.findViewById(R.id.item_user_center_meorta_answer_user_point);
            asker = (TextView) itemView.findViewById(R.id.item_user_center_meorta_answer_asker);
            follownum = (TextView) itemView.findViewById(R.id.item_user_center_meorta_answer_follownum);
            title = (TextView) itemView.findViewById(R.id.item_user_center_meorta_answer_title);
            answerIcon = (ImageView) itemView.findViewById(R.id.item_user_center_meorta_answer_answer_icon);
            answerNick = (TextView) itemView.findViewById(R.id.item_user_center_meorta_answer_answer_user);
            answerVip = (ImageView) itemView.findViewById(R.id.item_user_center_meorta_answer_answer_vip);
            askTa = (TextView) itemView.findViewById(R.id.item_user_center_meorta_answer_askta);
            audio = (TextView) itemView.findViewById(R.id.item_user_center_meorta_answer_audio);
            follow = (TextView) itemView.findViewById(R.id.item_user_center_meorta_answer_option_follow);
            agree = (TextView) itemView.findViewById(R.id.item_user_center_meorta_answer_option_agree);
            comment = (TextView) itemView.findViewById(R.id.item_user_center_meorta_answer_option_recommend);
            content = (TextView) itemView.findViewById(R.id.item_user_center_meorta_answer_content);
            container = itemView.findViewById(R.id.item_user_center_meorta_answer_container);
        }
    }


}
