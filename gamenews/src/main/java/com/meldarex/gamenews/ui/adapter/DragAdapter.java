package com.meldarex.gamenews.ui.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.meldarex.gamenews.R;
import com.meldarex.gamenews.app.App;
import com.meldarex.gamenews.model.topictags.Used;
import com.meldarex.gamenews.ui.widget.DragGrid;
import com.meldarex.gamenews.util.ChannelController;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import java.util.List;

/**
 * Grid of the subscribed channel tags (DragGrid). In delete mode every movable tag (not the first,
 * tag id not negative) shows a delete icon that moves it to the other channels. The item at
 * remove_position, the last item while isVisible is false, and the dragged item while the drop item
 * is hidden are drawn empty.
 */
public class DragAdapter extends BaseAdapter {

    private final Context context;
    private final List<Used> channelList;
    private final DisplayImageOptions options;
    private boolean isVisible = true;
    private boolean showDel = false;
    private boolean showDropItem = true;
    private int remove_position = -1;

    public DragAdapter(Context context, List<Used> channelList) {
        this.context = context;
        this.channelList = channelList;
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.default_icon)
                .showImageForEmptyUri(R.drawable.default_icon)
                .showImageOnFail(R.drawable.default_icon)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .bitmapConfig(Bitmap.Config.ARGB_8888)
                .displayer(new FadeInBitmapDisplayer(300)).build();
    }

    @Override
    public int getCount() {
        return channelList == null ? 0 : channelList.size();
    }

    @Override
    public Used getItem(int position) {
        return channelList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A new view every call: DragGrid animates and hides the item views themselves.
        View view = LayoutInflater.from(context).inflate(R.layout.channel_item, null);
        TextView text = (TextView) view.findViewById(R.id.text_item);
        ImageView tagIv = (ImageView) view.findViewById(R.id.tag_iv);
        ImageView deleteTag = (ImageView) view.findViewById(R.id.delete_foucs_tag);

        Used channel = getItem(position);
        text.setText(channel.getTagname());
        App.imageLoader.displayImage(channel.getIconurl(), tagIv, options);

        boolean movable = position > 0 && Integer.parseInt(channel.getTagid()) >= 0;
        deleteTag.setVisibility(showDel && movable ? View.VISIBLE : View.GONE);
        deleteTag.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ChannelController.getInstance().delete(position);
            }
        });

        if ((!isVisible && position == channelList.size() - 1) || remove_position == position) {
            text.setText("");
            tagIv.setVisibility(View.INVISIBLE);
            deleteTag.setVisibility(View.GONE);
        }
        if (!showDropItem && parent instanceof DragGrid && ((DragGrid) parent).dragPosition == position) {
            view.setVisibility(View.INVISIBLE);
        }
        return view;
    }

    public List<Used> getList() {
        return channelList;
    }

    /** Adds a channel at the end (e.g. one picked from the other channels). */
    public void addItem(Used used) {
        channelList.add(used);
        notifyDataSetChanged();
    }

    public void setRemove(int position) {
        remove_position = position;
        notifyDataSetChanged();
    }

    /** Removes the item at remove_position, which must be a valid index. */
    public void remove() {
        channelList.remove(remove_position);
        remove_position = -1;
        notifyDataSetChanged();
    }

    /** No redraw here; the caller refreshes. */
    public void setShowDel(boolean showDel) {
        this.showDel = showDel;
    }

    /** No redraw here; the caller refreshes. */
    public void setShowDropItem(boolean showDropItem) {
        this.showDropItem = showDropItem;
    }

    /** No redraw here; the caller refreshes. */
    public void setVisible(boolean visible) {
        isVisible = visible;
    }
}
