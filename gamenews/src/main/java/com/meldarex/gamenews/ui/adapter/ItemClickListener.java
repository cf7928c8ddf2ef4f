package com.meldarex.gamenews.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Tap on a PublishPhotoAdapter tile: the add tile (tagged "add_item:") asks to add photos, a photo
 * tile reports its position.
 */
class ItemClickListener implements View.OnClickListener {

    private final RecyclerView.ViewHolder holder;
    private final PublishPhotoAdapter adapter;

    ItemClickListener(RecyclerView.ViewHolder holder, PublishPhotoAdapter adapter) {
        this.holder = holder;
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        PublishPhotoAdapter.OnPublishAdapterListener listener = adapter.mOnPublishAdapterListener;
        int position = holder.getAdapterPosition();
        if (listener == null || position == RecyclerView.NO_POSITION) {
            return;
        }
        if ("add_item:".equals(v.getTag())) {
            listener.onItemAddClick();
        } else {
            listener.onItemClick(position);
        }
    }
}
