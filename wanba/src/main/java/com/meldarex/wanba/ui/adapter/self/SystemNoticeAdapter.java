/*
 * Lists system notices, each showing a title, time and text. A tap on a notice's detail area is
 * handed to Navigator with that notice's jt and ji values. refreshData replaces the backing list
 * and moreData appends to it. When 10 or more notices are held, one footer row at the end is
 * created and bound by AbstractFooterAdapter.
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
import com.meldarex.wanba.app.Navigator;
import com.meldarex.wanba.data.entity.self.SystemNoticeBean;
import com.meldarex.wanba.utils.TimeUtil;

import java.util.List;

public class SystemNoticeAdapter extends AbstractFooterAdapter {
    /**
     * Null until refreshData runs, which keeps the count at zero.
     */
    private List<SystemNoticeBean.Row> mList;
    private final int SYS_NOTICE_HOLDER = 0x2;
    private Context mContext;

    public SystemNoticeAdapter(Context cxt) {
        super(LayoutInflater.from(cxt));
        this.mContext = cxt;
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they shift when notices are added or removed ahead of them.
        return position;
    }

    @Override
    public int getItemCount() {
        // With 10 notices this returns 11, with the footer at position 10. With 9 notices it
        // returns 9, and with a null list it returns 0.
        return mList == null ? 0 : mList.size() >= 10 ? mList.size() + 1 : mList.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        if (viewType == SYS_NOTICE_HOLDER) {
            View view = inflater.inflate(R.layout.item_system_notice_layout, parent, false);
            holder = new SystemNoticeViewHolder(view);
        } else {
            holder = super.onCreateViewHolder(parent, viewType);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder parentHolder, int position) {
        // The footer has no notice in mList, so it goes to the superclass before mList.get.
        if (getItemViewType(position) == Integer.MAX_VALUE) {
            super.onBindViewHolder(parentHolder, position);
            return;
        }
        try {
            SystemNoticeViewHolder holder = (SystemNoticeViewHolder) parentHolder;
            final SystemNoticeBean.Row bean = mList.get(position);
            holder.title.setText(bean.getTitle());
            holder.time.setText(TimeUtil.getTime(bean.getTime()));
            holder.content.setText(bean.getText());
            holder.detail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Uses the notice captured when this holder was last bound.
                    Navigator.navigatorTo(mContext, bean.getJt(), bean.getJi());
                }
            });
        } catch (Exception e) {
            // A failed bind is only logged. Views set before the failure keep their new values,
            // and the rest keep what the recycled holder showed.
            Log.e("SystemNoticeAdapter", "SystemNoticeAdapter--->onBindViewHolder--->Exception");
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
        // With 12 notices the count is 13, so only position 12 gets Integer.MAX_VALUE. Below 10
        // notices no position is past 9.
        return position > 9 && position + 1 == getItemCount() ? Integer.MAX_VALUE : SYS_NOTICE_HOLDER;
    }

    @Override
    public void refreshData(List data) {
        mList = data;
        notifyDataSetChanged();
    }

    @Override
    public void moreData(List data) {
        // refreshData must have set mList first, because addAll on a null list throws.
        mList.addAll(data);
        notifyDataSetChanged();
    }

    @Override
    public int getRealPosition(RecyclerView.ViewHolder holder) {
        return holder.getLayoutPosition();
    }

    class SystemNoticeViewHolder extends RecyclerView.ViewHolder {
        private TextView title;
        private TextView time;
        private TextView content;
        private LinearLayout detail;

        public SystemNoticeViewHolder(View itemView) {
            super(itemView);
            title = (TextView) itemView.findViewById(R.id.item_system_notice_title);
            time = (TextView) itemView.findViewById(R.id.item_system_notice_time);
            content = (TextView) itemView.findViewById(R.id.item_system_notice_content);
            detail = (LinearLayout) itemView.findViewById(R.id.item_system_notice_detail);
        }
    }
}
