/*
 * Shows group entries in a RecyclerView, one inflated item per group. Binding copies the group's
 * jump type, jump id, name and position onto the holder. A tap then opens the target through
 * JumpDispatcher and sends a TCAgent event carrying that position and name. A single lastClickTime
 * on the adapter debounces taps on all rows together.
 */
package com.meldarex.gamenews.ui.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.meldarex.gamenews.R;
import com.meldarex.gamenews.app.App;
import com.meldarex.gamenews.app.JumpDispatcher;
import com.meldarex.gamenews.model.joymemate.group.Group;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;
import com.tendcloud.tenddata.TCAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 圈子列表适配器
 */
public class LorbenixMateGroupAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private ArrayList<Group> groups;
    private Context context;
    private DisplayImageOptions imageOptions;
    /**
     * Shared by all holders, so a tap on one row also blocks taps on every other row for the next
     * 500 ms.
     */
    private long lastClickTime;

    public LorbenixMateGroupAdapter(Context context, ArrayList<Group> groups) {
        this.context = context;
        this.groups = groups;
        // RGB_565 stores two bytes per pixel instead of four and has no alpha. Handler() with no
        // argument binds to the Looper of the thread that builds the adapter, so that thread must
        // have one, such as the main thread.
        if (imageOptions == null) {
            //图片展示选项
            imageOptions = new DisplayImageOptions.Builder()
                    .bitmapConfig(Bitmap.Config.RGB_565)
                    .showImageOnLoading(R.drawable.lorbenix_mate_group_default_icon)
                    .showImageForEmptyUri(R.drawable.lorbenix_mate_group_default_icon)
                    .showImageOnFail(R.drawable.lorbenix_mate_group_default_icon)
                    .cacheInMemory(true)
                    .cacheOnDisk(true).handler(new Handler())
                    .displayer(new SimpleBitmapDisplayer())
                    .build();
        }
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        GroupHolder groupHolder = new GroupHolder(LayoutInflater.from(context).inflate(R.layout.lorbenix_mate_group_item, null));
        return groupHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((GroupHolder) holder).bind(groups.get(position), position);
    }

    @Override
    public int getItemCount() {
        return groups.size();
    }


    private class GroupHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private ImageView icon;
        private TextView nameView;
        private TextView countView;
        private TextView descView;
        private int jumpType;
        private String jumpId;
        private int position;
        private String groupName;

        public GroupHolder(View itemView) {
            super(itemView);
            icon = (ImageView) itemView.findViewById(R.id.jm_group_icon);
            nameView = (TextView) itemView.findViewById(R.id.jm_group_name);
            countView = (TextView) itemView.findViewById(R.id.jm_group_count);
            descView = (TextView) itemView.findViewById(R.id.jm_group_desc);
            itemView.setOnClickListener(this);
        }

        public void bind(Group group, int position) {
            // Integer.parseInt throws if jt is not an integer string. The values are stored on the
            // holder so a recycled holder jumps to the group it was last bound to.
            this.jumpType = Integer.parseInt(group.getJt());
            this.jumpId = group.getJi();
            this.groupName = group.getName();
            this.position = position;
            App.imageLoader.displayImage(group.getPicurl(), icon, imageOptions);
            nameView.setText(groupName);
            // The people count is the format argument of the lorbenix_mate_head_pepole_num string.
            countView.setText(context.getString(R.string.lorbenix_mate_head_pepole_num, group.getPepolenum()));
            descView.setText(group.getDesc());
        }

        @Override
        public void onClick(View v) {
            // A zero time means no tap yet. A tap at 1000 ms launches and records 1000. A tap at
            // 1400 is 400 ms later, so it is dropped and the time stays 1000. One at 1600 is 600
            // ms later and launches.
            if (lastClickTime == 0 || System.currentTimeMillis() - lastClickTime>500) {
                lastClickTime = System.currentTimeMillis();
                JumpDispatcher.startActivity(context, jumpType, jumpId);
                //TD统计设置
                Map<String,String > map = new HashMap<>();
                map.put("序列号",String.valueOf(position));
                map.put("圈子名称",groupName);
                TCAgent.onEvent(context,"话题列表","",map);
            }
        }
    }
    
}
