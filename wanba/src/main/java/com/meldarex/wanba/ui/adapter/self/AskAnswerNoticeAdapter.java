/*
 * Shows ask/answer notices, each row with a formatted time, the notice text and a detail area that
 * opens the question page in WebviewActivity by the row's getJi value. refreshData replaces the
 * list and moreData appends to it. From ten rows on, getItemCount adds one extra position, which
 * getItemViewType reports as FOOTER and the base class binds.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meldarex.wanba.R;
import com.meldarex.wanba.data.entity.self.AskAnswerNoticeBean;
import com.meldarex.wanba.ui.activity.WebviewActivity;
import com.meldarex.wanba.utils.TimeUtil;

import java.util.List;

public class AskAnswerNoticeAdapter extends AbstractFooterAdapter {

    /**
     * Item view type; any other view type falls through to the base class, which builds the
     * footer.
     */
    private final int ASK_ANSWER_NOTICE_HOLDER = 2;

    private List<AskAnswerNoticeBean.Row> mList;
    private Context mContext;

    public AskAnswerNoticeAdapter(Context context) {
        super(LayoutInflater.from(context));
        mContext = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;

        if (viewType == ASK_ANSWER_NOTICE_HOLDER) {
            View view = inflater.inflate(R.layout.item_ask_answer_notice_layout, parent, false);
            holder = new AskAnswerNoticeViewHolder(view);
        } else {
            holder = super.onCreateViewHolder(parent, viewType);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder parentHolder, int position) {
        // The footer is handed to the base class before mList is read, because its position is one
        // past the last list index.
        if (getItemViewType(position) == FOOTER) {
            super.onBindViewHolder(parentHolder, position);
            return;
        }
        final AskAnswerNoticeBean.Row bean = mList.get(position);
        try {
            AskAnswerNoticeViewHolder holder = (AskAnswerNoticeViewHolder) parentHolder;

            holder.time.setText(TimeUtil.getTime(bean.getTime()));
            holder.content.setText(bean.getText());
            holder.detail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    WebviewActivity.loadQuestionDetailUrl(mContext, bean.getJi());
                }
            });

        } catch (Exception e) {
            // A failure while filling the row is only logged, and views not yet set keep what the
            // recycled holder showed before.
            Log.e("AskAnswerNoticeAdapter", "AskAnswerNoticeAdapter--->onBindViewHolder---Exception");
        }

    }

    @Override
    public void setActivity(Activity activity) {

    }

    @Override
    public void setFragment(Fragment fragment) {

    }

    @Override
    public int getItemViewType(int position) {
        // Example: 10 rows give a count of 11 and position 10 is the footer; 9 rows give a count
        // of 9, and the position > 9 test keeps that short list free of a footer.
        if (position > 9 && (position + 1) == getItemCount()) {
            return FOOTER;
        }
        return ASK_ANSWER_NOTICE_HOLDER;
    }

    @Override
    public int getItemCount() {
        if (mList == null) {
            return 0;
        } else if (mList.size() >= 10) {
            // Ten or more rows add one position for the footer; fewer rows add none, and a null
            // list counts as empty.
            return mList.size() + 1;
        }
        return mList.size();
    }

    @Override
    public void refreshData(List data) {
        // Keeps the given list itself rather than a copy, so moreData appends into the caller's
        // list; refreshData has to run before moreData.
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
        // Layout position, which equals the list index for item rows because the footer only ever
        // follows them.
        return holder.getLayoutPosition();
    }

    class AskAnswerNoticeViewHolder extends RecyclerView.ViewHolder {

        private TextView time;
        private TextView content;
        private LinearLayout detail;

        public AskAnswerNoticeViewHolder(View itemView) {
            super(itemView);
            time = (TextView) itemView.findViewById(R.id.item_ask_answer_notice_time);
            content = (TextView) itemView.findViewById(R.id.item_ask_answer_notice_content);
            detail = (LinearLayout) itemView.findViewById(R.id.item_ask_answer_notice_detail);
        }
    }
}
