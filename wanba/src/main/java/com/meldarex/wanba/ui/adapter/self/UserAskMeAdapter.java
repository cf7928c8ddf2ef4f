/*
 * Lists questions put to a user, showing who asked, the question title and when it was asked.
 * Tapping a row's container opens the question's web detail page. The time arrives as a string and
 * is parsed to a long before formatting. Data comes from refreshData and grows through moreData.
 * At 10 or more questions, the last position becomes a footer row handled by
 * AbstractFooterAdapter.
 */
package com.meldarex.wanba.ui.adapter.self;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.meldarex.wanba.R;
import com.meldarex.wanba.data.entity.askanswer.QuestionAnswerBean;
import com.meldarex.wanba.ui.activity.WebviewActivity;
import com.meldarex.wanba.utils.TimeUtil;

import java.util.List;

public class UserAskMeAdapter extends AbstractFooterAdapter {
    /**
     * Null until refreshData runs, so the list shows nothing until then.
     */
    private List<QuestionAnswerBean> mList;
    private final int ASK_ME_HOLDER = 0x2;
    private Context mContext;

    public UserAskMeAdapter(Context cxt) {
        super(LayoutInflater.from(cxt));
        this.mContext = cxt;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        if (viewType == ASK_ME_HOLDER) {
            View view = inflater.inflate(R.layout.item_user_center_ask_me, parent, false);
            holder = new UserAskMeViewHolder(view);
        } else {
            holder = super.onCreateViewHolder(parent, viewType);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder parentHolder, int position) {
        // The footer has no question in mList, so it returns before mList.get.
        if (getItemViewType(position) == Integer.MAX_VALUE) {
            super.onBindViewHolder(parentHolder, position);
            return;
        }
        try {
            final QuestionAnswerBean bean = mList.get(position);
            UserAskMeViewHolder holder = (UserAskMeViewHolder) parentHolder;
            // A null nick prints as "null" through string concatenation. A null profile blanks the
            // field.
            holder.asker.setText(bean.getQuestionprofile() == null ? "" : bean.getQuestionprofile().getNick() + "的提问");
            holder.content.setText(bean.getQuestion().getTitle());
            // A null or empty time skips parsing and blanks the field.
            String questionTime = bean.getQuestion().getQuestiontime();
            if (TextUtils.isEmpty(questionTime))
                holder.time.setText("");
            else {
                // The time arrives as a numeric string. The inner try keeps a parse failure from
                // skipping the click listener below. On failure, the time text is blanked.
                try {
                    holder.time.setText(TimeUtil.getTime(Long.parseLong(questionTime)));
                } catch (Exception e) {
                    holder.time.setText("");
                }
            }
            holder.container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Passes the question id, true and the title taken from the bound question.
                    WebviewActivity.loadQuestionDetailUrl(mContext, bean.getQuestion().getQuestionid(), true, bean.getQuestion().getTitle());
                }
            });
        } catch (Exception e) {
            // Failures outside the inner time parse are only logged. A question missing from the
            // bean throws before the container listener is set, so that row keeps its earlier
            // listener.
            Log.e("UserAskMeAdapter", "UserAskMeAdapter--->onBindViewHolder--->Exception");
        }
    }

    @Override
    public void setActivity(Activity activity) {

    }

    @Override
    public void setFragment(Fragment fragment) {

    }

    @Override
    public int getItemCount() {
        // With 10 questions this returns 11, the extra slot being the footer. With 9 it returns 9,
        // and with a null list it returns 0.
        return mList == null ? 0 : mList.size() >= 10 ? mList.size() + 1 : mList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // With 15 questions the count is 16, so position 15 is the footer and positions 0 to 14
        // are rows.
        return position > 9 && position + 1 == getItemCount() ? Integer.MAX_VALUE : ASK_ME_HOLDER;
    }

    @Override
    public void refreshData(List data) {
        mList = data;
        notifyDataSetChanged();
    }

    @Override
    public void moreData(List data) {
        // Requires an earlier refreshData, because appending to a null list throws.
        mList.addAll(data);
        notifyDataSetChanged();
    }

    @Override
    public int getRealPosition(RecyclerView.ViewHolder holder) {
        // Returns the position as the layout last drew it.
        return holder.getLayoutPosition();
    }

    class UserAskMeViewHolder extends RecyclerView.ViewHolder {
        TextView asker, time, content;
        View container;

        public UserAskMeViewHolder(View itemView) {
            super(itemView);
            asker = (TextView) itemView.findViewById(R.id.item_user_center_ask_me_asker);
            time = (TextView) itemView.findViewById(R.id.item_user_center_ask_me_time);
            content = (TextView) itemView.findViewById(R.id.item_user_center_ask_me_content);
            container = itemView.findViewById(R.id.item_user_center_ask_me_container);
        }
    }
}
