/*
 * Lists the questions the user follows, each row showing the asker, the follower count, the title
 * and a follow/unfollow button. Clicks on the button go to a FollowQuestionClickListener built on
 * each bind with the question id, the normalised follow status and the button view. Its callbacks
 * either write the new status back into the bean, so a later re-bind shows it, or toast a failure
 * message. Tapping the title opens the question in WebviewActivity, and the footer, count rule and
 * data loading follow the other AbstractFooterAdapter subclasses.
 */
package com.meldarex.wanba.ui.adapter.self;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.meldarex.wanba.R;
import com.meldarex.wanba.data.entity.askanswer.QuestionAnswerBean;
import com.meldarex.wanba.ui.activity.WebviewActivity;
import com.meldarex.wanba.ui.listener.FollowQuestionClickListener;

import java.util.List;

public class FollowQuestionAdapter extends AbstractFooterAdapter {

    /**
     * Item view type; any other view type falls through to the footer built by the base class.
     */
    private final int FOLLOW_QUESTION_HOLDER = 2;
    private List<QuestionAnswerBean> mList;
    private Context mContext;

    public FollowQuestionAdapter(Context context) {
        super(LayoutInflater.from(context));
        mContext = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        if (viewType == FOLLOW_QUESTION_HOLDER) {
            View view = inflater.inflate(R.layout.item_follow_question_layout, parent, false);
            holder = new FollowQuestionViewHolder(view);
        } else {
            holder = super.onCreateViewHolder(parent, viewType);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder parentHolder, int position) {
        // Footer positions return early to the base class, since they have no entry in mList.
        if (getItemViewType(position) == FOOTER) {
            super.onBindViewHolder(parentHolder, position);
            return;
        }
        try {
            final QuestionAnswerBean bean = mList.get(position);
            FollowQuestionViewHolder holder = (FollowQuestionViewHolder) parentHolder;
            // Nick from the question's profile followed by 的提问; a null profile throws here and is
            // caught below.
            holder.asker.setText(bean.getQuestionprofile().getNick() + "的提问");

            holder.followNum.setText(bean.getQuestion().getFollowsum() + "人关注");

            // "0" means not followed, so the button offers to follow; any other value, a null
            // status included, counts as followed ("1"), and the button and listener unfollow.
            final String followStatus = "0".equals(bean.getQuestion().getFollowstatus()) ? "0" : "1";
            if ("0".equals(followStatus)) {
                holder.cancel.setText("关注问题");
            } else {
                holder.cancel.setText("取消关注");
            }

            holder.question.setText(bean.getQuestion().getTitle());

            // A new listener object is built on every bind, so a recycled button acts on the
            // question bound now rather than an earlier one.
            final FollowQuestionClickListener followListener = new FollowQuestionClickListener(bean.getQuestion().getQuestionid(), followStatus, holder.cancel);
            followListener.setFollowStateChangedListener(new FollowQuestionClickListener.FollowStateChangedListener() {
                @Override
                public void followStateChanged(String followstate) {
                    // Storing the new state in the bean keeps it across re-binds; without this a
                    // re-bind would read the old status and show the old label.
                    bean.getQuestion().setFollowstatus(followstate);
                }

                @Override
                public void followFailed(String message) {
                    Toast.makeText(mContext, message, Toast.LENGTH_SHORT).show();
                }
            });
            holder.cancel.setOnClickListener(followListener);


            holder.question.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    WebviewActivity.loadQuestionDetailUrl(mContext, bean.getQuestion().getQuestionid());
                }
            });
        } catch (Exception e) {
            // Errors are only logged, and the row keeps whatever views had already been set.
            Log.e("FollowQuestionAdapter", "FollowQuestionAdapter--->onBindViewHolder--->Exceptin");
        }
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemCount() {
        // A null list gives 0; ten or more rows add a footer position, so 10 rows give 11.
        if (mList == null) {
            return 0;
        } else if (mList.size() >= 10) {
            return mList.size() + 1;
        }
        return mList.size();
    }

    @Override
    public void setActivity(Activity activity) {

    }

    @Override
    public void setFragment(Fragment fragment) {

    }

    @Override
    public int getItemViewType(int position) {
        // The footer is the last position and only exists when getItemCount counted one, which
        // needs more than ten positions.
        if (position > 9 && (position + 1) == getItemCount()) {
            return FOOTER;
        }
        return FOLLOW_QUESTION_HOLDER;
    }

    @Override
    public void refreshData(List data) {
        // Stores the caller's list itself; moreData appends to it, so refreshData must come first.
        mList = data;
        notifyDataSetChanged();
    }

    @Override
    public void moreData(List data) {
        mList.addAll(data);
        notifyDataSetChanged();
    }

    @Override
    public int getRealPosition(RecyclerView.ViewHolder holder) {
        return holder.getLayoutPosition();
    }

    class FollowQuestionViewHolder extends RecyclerView.ViewHolder {

        TextView asker;
        TextView followNum;
        TextView question;
        TextView cancel;
        TextView audio;

        public FollowQuestionViewHolder(View itemView) {
            super(itemView);
            asker = (TextView) itemView.findViewById(R.id.item_follow_quesion_asker);
            followNum = (TextView) itemView.findViewById(R.id.item_follow_quesion_num);
            question = (TextView) itemView.findViewById(R.id.item_follow_quesion_content);
            cancel = (TextView) itemView.findViewById(R.id.item_follow_quesion_cancel);
            audio = (TextView) itemView.findViewById(R.id.item_follow_quesion_audio);
        }
    }
}
