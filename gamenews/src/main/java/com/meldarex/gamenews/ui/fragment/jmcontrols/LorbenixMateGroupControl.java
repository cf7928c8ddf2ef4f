/*
 * Shows a list of groups as a two-column grid nested inside one row of the outer list, with view
 * type 1. onBindViewHolder hands the control's list to the holder. The holder hides the whole row
 * when that list is null or empty. Otherwise it sizes the inner RecyclerView to fit every row and
 * gives it a fresh LorbenixMateGroupAdapter. The grid's layout manager and dividers are set up
 * once per holder rather than on each bind.
 */
package com.meldarex.gamenews.ui.fragment.jmcontrols;

import android.app.Activity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.meldarex.android.common.utils.ViewUtils;
import com.meldarex.gamenews.R;
import com.meldarex.gamenews.app.App;
import com.meldarex.gamenews.model.joymemate.group.Group;
import com.meldarex.gamenews.ui.adapter.DividerItemDecoration;
import com.meldarex.gamenews.ui.adapter.LorbenixMateGroupAdapter;
import com.meldarex.gamenews.ui.fragment.PopularControls.ViewPool;

import java.util.ArrayList;
import java.util.List;

public class LorbenixMateGroupControl extends LorbenixMateBaseControl {
    private ArrayList<Group> mGroups;
    private Activity mContext;
    public static final int GROUP_TYPE = 1;


    /**
     * Registering constructors leave mGroups null, so a row bound through them is hidden.
     */
    public LorbenixMateGroupControl(SparseArray<LorbenixMateBaseControl> mControls) {
        super(mControls);
    }


    public LorbenixMateGroupControl(SparseArray<LorbenixMateBaseControl> mControls, Activity mContext) {
        super(mControls);
        this.mContext = mContext;
    }

    public LorbenixMateGroupControl(List<Group> groups, Activity context) {
        // The cast needs the caller to pass an ArrayList; any other List type throws
        // ClassCastException here.
        this.mGroups = (ArrayList<Group>) groups;
        this.mContext = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, ViewPool pools) {
        return new GroupHolder(inflate(parent, R.layout.lorbenix_mate_group));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder) {
        ((GroupHolder) holder).onBindView(mGroups);
    }

    @Override
    public int getViewType() {
        return GROUP_TYPE;
    }


    private class GroupHolder extends RecyclerView.ViewHolder {
        private RecyclerView mGroupRecyclerView;
        private View itemView;

        public GroupHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            this.mGroupRecyclerView = (RecyclerView) itemView.findViewById(R.id.lorbenix_mate_group_rv);
            // Two spans, vertical and not reversed, so groups fill left to right and then wrap to
            // the next row.
            mGroupRecyclerView.setLayoutManager(new GridLayoutManager(mContext, 2,GridLayoutManager.VERTICAL,false));

            //add drawable devider
            RecyclerView.ItemDecoration mItemDecoration = new DividerItemDecoration(App.instance.getApplicationContext(), LinearLayoutManager.VERTICAL);
            RecyclerView.ItemDecoration mItemDecoration2 = new DividerItemDecoration(App.instance.getApplicationContext(),LinearLayoutManager.HORIZONTAL);

            // These are added in the constructor because each addItemDecoration call stacks
            // another decoration; adding them on every bind would draw dividers again.
            mGroupRecyclerView.addItemDecoration(mItemDecoration);
            mGroupRecyclerView.addItemDecoration(mItemDecoration2);

        }

        public void onBindView(ArrayList<Group> groups) {
            if (groups == null) {
                ViewUtils.setGone(itemView, true);
            } else {
                int groupsSize = groups.size();
                if (groupsSize <= 0) {
                    ViewUtils.setGone(itemView, true);
                } else {
                    ViewUtils.setGone(itemView, false);

                    //设置视图高度
                    int height = getMateGroupViewHeight(groupsSize);
                    // The cast requires the RecyclerView's parent in lorbenix_mate_group to stay a
                    // LinearLayout.
                    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mGroupRecyclerView.getLayoutParams();
                    // The inner list gets an exact height of rows times item height, so every
                    // group has room in the space the outer row measures.
                    params.height = height;
                    mGroupRecyclerView.setLayoutParams(params);
                    // A new adapter on each bind replaces whatever a recycled holder showed
                    // before.
                    mGroupRecyclerView.setAdapter(new LorbenixMateGroupAdapter(mContext, groups));
                }
            }
        }

        /**
         * For 5 groups, (5 + 1) / 2 = 3 rows; for 4, integer division gives (4 + 1) / 2 = 2. The
         * row count is multiplied by lorbenix_mate_time_group_item_height in pixels.
         */
        private int getMateGroupViewHeight(int groupSize) {
            int itemHeight = mContext.getResources().
                    getDimensionPixelOffset(R.dimen.lorbenix_mate_time_group_item_height);
              // two columns per row; an odd count still needs a last row
              return  ((groupSize + 1) /2)*itemHeight;
        }
    }
}
