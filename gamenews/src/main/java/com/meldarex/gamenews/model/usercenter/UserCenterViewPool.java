/*
 * Pools grid cells for the user center follows grid. getView reuses a queued cell when one exists.
 * Otherwise it inflates a new cell, sizes it to one column and tags it with a VideoHolder.
 * recycleView queues a cell for later reuse, and VideoHolder binds a LikeGame into a cell
 * according to its flag.
 */
package com.meldarex.gamenews.model.usercenter;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.meldarex.gamenews.R;
import com.meldarex.gamenews.model.userinfo.LikeGame;

import java.util.LinkedList;

public class UserCenterViewPool  extends ViewPool {

    /**
     * Cells waiting for reuse; getView and recycleView are synchronized on the pool, so they do
     * not change the queue at the same time.
     */
    private LinkedList<View> mViewHeap = new LinkedList<View>();
    /**
     * Counts inflations only; reused cells do not add to it.
     */
    public int STAT_GAME_VIDEO_ITEM_COUNT;


    @Override
    public synchronized View getView(GridLayout parent) {
        // poll returns null on an empty queue, which is the cue to inflate a new cell.
        View convertView = mViewHeap.poll();
        if (convertView == null) {
            convertView = LayoutInflater
                    .from(parent.getContext())
                    .inflate(R.layout.user_center_follows_control_item,
                            parent, false);
            // Inflating with the GridLayout as parent but without attaching gives the view
            // GridLayout.LayoutParams, which this cast relies on.
            GridLayout.LayoutParams params = (GridLayout.LayoutParams) convertView
                    .getLayoutParams();
            int screenWidth = parent.getContext().getResources().getDisplayMetrics().widthPixels;
            int columnCount = parent.getColumnCount();
            // column width: screen width minus side width and the gaps between columns,
            // divided by the column count
            params.width = (screenWidth - 25*2*4 - columnCount * 8) / columnCount;
            convertView.setLayoutParams(params);
            Log.e("", String.format("Video item createViewCount : %d",
                    ++STAT_GAME_VIDEO_ITEM_COUNT));
            convertView.setTag(new VideoHolder(convertView));
        }
        return convertView;
    }

    @Override
    public synchronized void recycleView(View view) {
        mViewHeap.add(view);
    }

    @Override
    public int size() {
        return mViewHeap.size();
    }

    public class VideoHolder {

        TextView txvVideoTitle;
        ImageView imvVideoCover;
        ImageView imvDot;

        /**
         * Instantiates a new video holder.
         *
         * @param view the view
         */
        public VideoHolder(View view) {
            txvVideoTitle = (TextView) view
                    .findViewById(R.id.user_center_follows_item_name);
            imvVideoCover = (ImageView) view
                    .findViewById(R.id.user_center_follows_item_icon);
            imvDot= (ImageView) view
                    .findViewById(R.id.user_center_item_dot);
        }

        /**
         * Bind view.
         *
         * @param video the video
         */
        public void bindView(LikeGame video) {
            // Flag 0 shows the default icon with the name, and flag 1 shows the add icon with
            // empty text. Any other flag leaves whatever a recycled cell showed before.
            if (video.getFlag() == 0) {
                imvVideoCover.setImageResource(R.drawable.ic_launcher);
                txvVideoTitle.setText(video.getName ());
            }else if(video.getFlag()==1){
                imvVideoCover.setImageResource(R.drawable.text_icon_add_cirle_normal);
                txvVideoTitle.setText("");
            }
        }
    }

}
