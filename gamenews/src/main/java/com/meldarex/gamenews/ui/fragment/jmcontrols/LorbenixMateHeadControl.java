/*
 * Shows the header row of a group, view type 4, with the icon, name, member count and description
 * of one LorbenixMateGroupHead. Only the constructor that takes a head stores one. The registering
 * constructors leave it null, and a null head makes the bind do nothing. The holder looks up its
 * four views once and fills them on each bind.
 */
package com.meldarex.gamenews.ui.fragment.jmcontrols;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.meldarex.gamenews.R;
import com.meldarex.gamenews.app.App;
import com.meldarex.gamenews.model.joymemate.group.LorbenixMateGroupHead;
import com.meldarex.gamenews.ui.fragment.PopularControls.ViewPool;

public class LorbenixMateHeadControl extends LorbenixMateBaseControl {
    private static final int TYPE = 4;
    private Context context;
    private LorbenixMateGroupHead head;

    public LorbenixMateHeadControl(SparseArray<LorbenixMateBaseControl> mControls) {
        super(mControls);
    }

    public LorbenixMateHeadControl(SparseArray<LorbenixMateBaseControl> mControls, Context context) {
        super(mControls);
        this.context = context;
    }

    /**
     * Builds an unregistered control that holds the head to show and the context used for string
     * formatting.
     */
    public LorbenixMateHeadControl(LorbenixMateGroupHead groupHead, Context context) {
        this.head = groupHead;
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, ViewPool pools) {
        return new HeadHolder(inflate(parent, R.layout.lorbenix_mate_group_head_layout));
    }

    @Override
    public int getViewType() {
        return TYPE;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder) {
        ((HeadHolder)holder).onBindView(head);
    }

    private class HeadHolder extends RecyclerView.ViewHolder{

        private  ImageView mDetailIcon;
        private TextView mDetailName;
        private TextView mDetailCount;
        private TextView mDetailDesc;


        public HeadHolder(View itemView) {
            super(itemView);
            mDetailIcon = (ImageView) itemView.findViewById(R.id.lorbenix_mate_group_detail_head_icon);
            mDetailName= (TextView) itemView.findViewById(R.id.lorbenix_mate_group_detail_head_name);
            mDetailCount = (TextView) itemView.findViewById(R.id.lorbenix_mate_group_detail_head_count);
            mDetailDesc = (TextView) itemView.findViewById(R.id.lorbenix_mate_group_detail_head_desc);
        }

        private void onBindView(LorbenixMateGroupHead head){
            // With a null head nothing is set, so a recycled holder keeps the values from its
            // previous bind.
            if(head!=null){
                // No options are passed, so the loader's configured defaults apply, not the shared
                // placeholder sets from the base class.
                App.imageLoader.displayImage(head.getPicUrl(),mDetailIcon);
                mDetailName.setText(head.getName());
                // The count is formatted into lorbenix_mate_head_pepole_num; this needs a non-null
                // context, which only the constructors taking one provide.
                mDetailCount.setText(context.getString(R.string.lorbenix_mate_head_pepole_num,head.getPepoleNum()));
                mDetailDesc.setText(head.getDesc());
            }
        }
    }
}
