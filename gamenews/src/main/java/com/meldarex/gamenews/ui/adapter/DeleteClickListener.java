/*
 * Forwards a tap on a photo tile's delete icon to PublishPhotoAdapter's listener, passing the
 * tile's current position.
 */
package com.meldarex.gamenews.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Tap on the delete icon of a PublishPhotoAdapter photo: reports the tile's position.
 */
class DeleteClickListener implements View.OnClickListener {

    private final RecyclerView.ViewHolder holder;
    private final PublishPhotoAdapter adapter;

    DeleteClickListener(RecyclerView.ViewHolder holder, PublishPhotoAdapter adapter) {
        this.holder = holder;
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        int position = holder.getAdapterPosition();
        // NO_POSITION means the holder has no current place in the adapter, for example while it
        // is being removed; the tap is then dropped, as it is when no listener is set.
        if (adapter.mOnPublishAdapterListener != null && position != RecyclerView.NO_POSITION) {
            adapter.mOnPublishAdapterListener.onClickDelete(position);
        }
    }
}
