/*
 * Shows a user's asked questions as cards in a RecyclerView, with the same footer rule as the
 * answer list: from ten items on, one extra last row is built and bound by the base adapter.
 * refreshData stores the list and moreData appends to it. onBindViewHolder fills each card with
 * the asker line, title, time, follower count and a colored status label, then makes the card open
 * the question detail page.
 */
package com.meldarex.wanba.ui.adapter.self;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.meldarex.wanba.R;
import com.meldarex.wanba.data.entity.askanswer.QuestionAnswerBean;
import com.meldarex.wanba.ui.activity.WebviewActivity;
import com.meldarex.wanba.utils.TimeUtil;

import java.util.List;

public class UserMeortaAskAdapter extends AbstractFooterAdapter {


    /**
     * View type for question cards, kept apart from the footer's Integer.MAX_VALUE.
     */
    private final int MEORTA_ASK_HOLDER = 2;

    private Context mContext;

    private List<QuestionAnswerBean> mList;

    public UserMeortaAskAdapter(Context context) {
        super(LayoutInflater.from(context));
        mContext = context;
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
        if (viewType == MEORTA_ASK_HOLDER) {
            View view = inflater.inflate(R.layout.item_user_center_meorta_ask, parent, false);
            holder = new MeortaAskViewHolder(view);
        } else {
            holder = super.onCreateViewHolder(parent, viewType);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder parentHolder, int position) {
        // Footer positions have no bean, so they go to the base adapter.
        if (getItemViewType(position) == Integer.MAX_VALUE) {
            super.onBindViewHolder(parentHolder, position);
        } else {
            try {
                MeortaAskViewHolder holder = (MeortaAskViewHolder) parentHolder;
                final QuestionAnswerBean bean = mList.get(position);
                // Clearing the click, label text and background first means a bind that throws
                // later leaves no stale values from the previous question, since the catch does
                // nothing.
                holder.container.setOnClickListener(null);
                holder.questionState.setText("");
                holder.questionState.setBackgroundResource(0);

                // Type 2 prefixes the game tag name; type 1 and any other type show only the nick.
                if (bean.getQuestion().getQtype().equals("1")) {
                    holder.asker.setText(bean.getQuestionprofile().getNick() + "的提问");
                } else if (bean.getQuestion().getQtype().equals("2")) {
                    holder.asker.setText("【" + bean.getGametag().getTagname() + "】" + bean.getQuestionprofile().getNick() + "的提问");
                } else {
                    holder.asker.setText(bean.getQuestionprofile().getNick() + "的提问");
                }
                holder.content.setText(bean.getQuestion().getTitle());
                // An unparsable or missing time clears it.
                String questionTime = bean.getQuestion().getQuestiontime();
                if (!TextUtils.isEmpty(questionTime)) {
                    try {
                        holder.time.setText(TimeUtil.getTime(Long.parseLong(questionTime)));
                    } catch (Exception e) {
                        holder.time.setText("");
                    }
                } else {
                    holder.time.setText("");
                }
                // The sum is shown as the raw string before the suffix, so an empty sum shows the
                // suffix alone.
                holder.follownum.setText(bean.getQuestion().getFollowsum() + "人关注");
                // A non-numeric status throws here, so the card keeps the cleared label and gets
                // no click action.
                int questionStatus = Integer.parseInt(bean.getQuestion().getQuestionstatus());
                String state = "未解决";
                // Status 1 gets a green label on the resolved background and 2 a gray one on the
                // failed background. Any other value gets a red in-progress label whose text
                // depends on the type, keeping the default text for types other than 1 and 2.
                switch (questionStatus) {
                    case 1:
                        state = "已解决";
                        // Colors are opaque ARGB values.
                        holder.questionState.setTextColor(0xff1bc838);
                        holder.questionState.setBackgroundResource(R.drawable.ask_ta_bg);
                        break;
                    case 2:
                        state = "已过期";
                        holder.questionState.setTextColor(0xffb6b9be);
                        holder.questionState.setBackgroundResource(R.drawable.ask_ta_fail_bg);
                        break;
                    default:
                        holder.questionState.setTextColor(Color.RED);
                        holder.questionState.setBackgroundResource(R.drawable.ask_ta_ing_bg);
                        if (bean.getQuestion().getQtype().equals("1")) {
                            state = "待解决";
                        } else if (bean.getQuestion().getQtype().equals("2")) {
                            state = "进行中";
                        }
                        break;
                }
                holder.questionState.setText(state);
                // Set last, so only a fully bound card opens the detail page.
                holder.container.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        WebviewActivity.loadQuestionDetailUrl(mContext, bean.getQuestion().getQuestionid());
                    }
                });
            } catch (Exception e) {
            }
        }
    }

    @Override
    public int getItemCount() {
        // Same footer rule as the answer list: 12 items give 13 positions, the last being the
        // footer; under ten items there is none.
        return mList == null ? 0 : mList.size() >= 10 ? mList.size() + 1 : mList.size();
    }

    @Override
    public int getItemViewType(int position) {
        return position > 9 && position + 1 == getItemCount() ? Integer.MAX_VALUE : MEORTA_ASK_HOLDER;
    }

    @Override
    public void refreshData(List data) {
        // Stores the caller's list itself; moreData appends into it.
        mList = data;
        notifyDataSetChanged();
    }

    @Override
    public void moreData(List data) {
        // Requires a prior refreshData; a null list makes addAll throw.
        mList.addAll(data);
        notifyDataSetChanged();
    }

    @Override
    public int getRealPosition(RecyclerView.ViewHolder holder) {
        return holder.getLayoutPosition();
    }

    class MeortaAskViewHolder extends RecyclerView.ViewHolder {
        TextView asker;
        TextView time;
        TextView content;
        TextView follownum;
        TextView questionState;
        View container;

        /**
         * Finds each view once, so binding only sets content.
         */
        public MeortaAskViewHolder(View itemView) {
            super(itemView);
            asker = (TextView) itemView.findViewById(R.id.item_user_center_meorta_ask_asker);
            time = (TextView) itemView.findViewById(R.id.item_user_center_meorta_ask_time);
            content = (TextView) itemView.findViewById(R.id.item_user_center_meorta_ask_content);
            follownum = (TextView) itemView.findViewById(R.id.item_user_center_meorta_ask_follownum);
            questionState = (TextView) itemView.findViewById(R.id.item_user_center_meorta_ask_questionstate);
            container = itemView.findViewById(R.id.item_user_center_meorta_ask_container);
        }
    }

}
