/*
 * Feeds a RecyclerView with action items followed by one footer row whose holder and binding come
 * from AbsFooterAdapter. The item count is the list size plus one, and getItemViewType marks only
 * the last position as the footer, so data positions map straight onto list indices. refreshData
 * replaces the list and moreData appends to it; both redraw every row. Tapping a row opens
 * ActionActivity for that item's tag id.
 */
package com.meldarex.wanba.ui.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.meldarex.wanba.R;
import com.meldarex.wanba.app.App;
import com.meldarex.wanba.data.entity.action.ActionListItemBean;
import com.meldarex.wanba.ui.activity.ActionActivity;
import com.meldarex.wanba.utils.glide.ImageUtils;

import java.util.ArrayList;
import java.util.List;

public class ActionListAdapter extends AbsFooterAdapter<ActionListItemBean> {
    /**
     * View type of data rows; the footer row uses Integer.MAX_VALUE instead.
     */
    public final int EXPERTS = 1;
    private LayoutInflater inflater;
    private List<ActionListItemBean> actionList = new ArrayList<>();

    public ActionListAdapter(LayoutInflater inflater) {
        super(inflater);
        this.inflater = inflater;
    }

    @Override
    public void setActivity(Activity activity) {

    }

    @Override
    public void setFragment(Fragment fragment) {

    }

    public List<ActionListItemBean> getAskAnswerList() {
        return actionList;
    }

    @Override
    public void refreshData(List<ActionListItemBean> data) {
        // The caller's list is kept by reference, so a later moreData appends into that same
        // object; a null list leaves only the footer, since the count becomes 1.
        this.actionList = data;
        notifyDataSetChanged();
    }

    @Override
    public void moreData(List<ActionListItemBean> data) {
        // After a null refresh the first page becomes the list itself; otherwise the page is
        // appended and must not be null.
        if (actionList == null) {
            actionList = data;
        } else {
            actionList.addAll(data);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // With 3 items the count is 4, so position 3 gives 3 + 1 == 4 and becomes the footer,
        // while positions 0 to 2 are data rows.
        return position + 1 == getItemCount() ? Integer.MAX_VALUE : EXPERTS;
    }

    @Override
    public void onFragmentVisibleStatus(int visibleStatus) {
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder hodler = null;
        if (viewType == EXPERTS) {
            View view = inflater.inflate(R.layout.item_action_list_layout, parent, false);
            hodler = new ActionListHolder(view);
        } else if (viewType == Integer.MAX_VALUE) {
            hodler = super.onCreateViewHolder(parent, viewType);
        } else {
            // Any other view type also gets an action row, so every type receives a holder.
            View view = inflater.inflate(R.layout.item_action_list_layout, parent, false);
            hodler = new ActionListHolder(view);
        }
        return hodler;
    }

    @SuppressLint("StringFormatMatches")
    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        if (getItemViewType(position) == Integer.MAX_VALUE) {
            super.onBindViewHolder(holder, position);
        } else if (getItemViewType(position) == EXPERTS) {
            // The footer sits last, so a data row's layout position equals its index in
            // actionList.
            int pos = getRealPosition(holder);
            final ActionListItemBean bean = actionList.get(pos);
            ActionListHolder actionListHolder = (ActionListHolder) holder;
            ImageUtils.loadImageNormal(App.getContext(), bean.getPic(), actionListHolder.icon);
            actionListHolder.title.setText(bean.getTitle());
            actionListHolder.desc.setText(bean.getCorner());
            // A new listener on every bind captures this row's bean, so a recycled holder opens
            // its current item and not an earlier one.
            actionListHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onItemClick(bean.getTagid());
                }
            });
        }
    }

    private void onItemClick(String tagid) {
        ActionActivity.navAction(tagid);
    }

    @Override
    public int getRealPosition(RecyclerView.ViewHolder holder) {
        return holder.getLayoutPosition();
    }

    @Override
    public int getItemCount() {
        return actionList == null ? 1 : actionList.size() + 1;
    }

    public interface OnItemViewClickListener {

        void OnItemClickListener(int childClickPosition, View view);

    }

    class ActionListHolder extends RecyclerView.ViewHolder {

        /**
         * Holds the same view that was passed to super.
         */
        public View itemView;
        @BindView(R.id.action_list_root)
        public RelativeLayout root;
        @BindView(R.id.action_list_icon)
        public ImageView icon;
        @BindView(R.id.action_list_title)
        public TextView title;
        @BindView(R.id.action_list_desc)
        public TextView desc;

        public ActionListHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            // Fills the four @BindView fields through
            // ActionListAdapter$ActionListHolder_ViewBinding; a missing or mistyped view makes
            // this throw.
            ButterKnife.bind(this, itemView);
        }
    }
}
