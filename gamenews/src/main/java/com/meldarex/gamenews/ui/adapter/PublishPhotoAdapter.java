/*
 * Backs a grid of photos picked for a new post, showing each local file path as a square thumbnail
 * and the sentinel entry "add_item:" as the add-photo tile. The adapter holds a live list that
 * callers read through getItems and change through addItems, setItems and removeItem; only the
 * first two refresh the view. Each holder wires its root view and delete icon to click listeners
 * built with that holder and this adapter. The listener interface carries delete, item and
 * add-tile callbacks.
 */
package com.meldarex.gamenews.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.meldarex.android.common.utils.ScreenUtils;
import com.meldarex.android.common.utils.ViewUtils;
import com.meldarex.gamenews.R;

import java.io.File;
import java.util.ArrayList;

/**
 * 发帖图片适配器
 */
public class PublishPhotoAdapter extends RecyclerView.Adapter<PublishPhotoAdapter.ViewHolder> {

    private Context context;
    private ArrayList<String> items;
    /**
     * Side length in pixels of each square cell. It is recomputed in onCreateViewHolder and read
     * in onBindViewHolder, so it holds a real value once a holder exists.
     */
    private int itemSize;
    /**
     * Null until setOnPublishAdapterListener is called.
     */
    protected OnPublishAdapterListener mOnPublishAdapterListener;

    public PublishPhotoAdapter(Context context, ArrayList<String> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.publish_item, null);
        // Screen width less six of the margin dimension, split across three columns; for example a
        // 1080 px screen with a 30 px margin gives (1080 - 180) / 3 = 300.
        itemSize = (int) ((ScreenUtils.getScreenWidth(context) - 6 * context.getResources().getDimensionPixelSize(R.dimen.lorbenix_mate_margin_20)) / 3);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // Only the first nine positions are shown; a tenth or later entry is still bound but set
        // gone.
        if (position < 9) {
            ViewUtils.setGone(holder.rootView, false);
        } else {
            ViewUtils.setGone(holder.rootView, true);
        }
        //设置Item高度
        FrameLayout.LayoutParams fllp = (FrameLayout.LayoutParams) holder.photoView.getLayoutParams();
        // Recycled holders keep their params, so the size is written only when it differs.
        if (fllp.height != itemSize) {
            fllp.width = FrameLayout.LayoutParams.MATCH_PARENT;
            fllp.height = itemSize;
            holder.photoView.setLayoutParams(fllp);
        }

        String path = items.get(position);
        // The tag is set on every bind because a recycled holder may move between the add tile and
        // a photo.
        if ("add_item:".equals(path)) {
            holder.rootView.setTag("add_item:");
            holder.photoView.setImageResource(R.drawable.fabu_add_photo_normal);
            ViewUtils.setGone(holder.deleteIcon, true);
        } else {
            holder.rootView.setTag(null);
            // Each thumbnail is decoded straight from the file at itemSize square and
            // center-cropped, with memory and disk caching both off, so a changed file is read
            // again on each bind.
            Glide.with(context).load(new File(path))
                    .placeholder(R.drawable.nav_icon_login_normal)
                    .error(R.drawable.nav_icon_login_normal)
                    .crossFade(150)
                    .override(itemSize, itemSize)
                    .centerCrop()
                    .skipMemoryCache(true)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .into(holder.photoView);
            ViewUtils.setGone(holder.deleteIcon, false);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * True only with more than one entry, so a list holding a single entry, such as the lone add
     * tile, reports no pictures.
     */
    public boolean isHavePics() {
        return (getItemCount() > 1) ? true : false;
    }

    public ArrayList<String> getItems() {
        return items;
    }

    /**
     * Assumes this list is not empty. Its last entry is dropped first, then the first remaining
     * add tile if there is one, then the new paths are appended and the argument list is cleared.
     * Example: ["a", "add_item:"] plus ["b", "c"] becomes ["a", "b", "c"], and the argument ends
     * empty. No add tile is appended back, and the view is refreshed even when items is null.
     */
    public void addItems(ArrayList<String> items) {
        if (items != null) {
            this.items.remove(getItemCount() - 1);
            if (this.items.contains("add_item:")) {        // 拿了add_item就把 add_item 删了
                this.items.remove("add_item:");
            }
            for (String item : items) {
                this.items.add(item);
            }
            items.clear();
        }
        notifyDataSetChanged();
    }

    public void setItems(ArrayList<String> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    /**
     * Does not notify the adapter, so the caller must refresh the view after removing.
     */
    public void removeItem(int position) {
        items.remove(position);
    }

    protected class ViewHolder extends RecyclerView.ViewHolder {

        private final ImageView photoView;
        private final ImageView deleteIcon;

        View rootView;

        /**
         * Listeners are attached once per holder rather than on every bind, and each is given this
         * holder and the enclosing adapter.
         */
        public ViewHolder(View itemView) {
            super(itemView);
            this.rootView = itemView;
            this.deleteIcon = (ImageView) this.rootView.findViewById(R.id.publish_item_ivDelete);
            this.photoView = (ImageView) this.rootView.findViewById(R.id.publish_item_ivBackgroud);

            this.rootView.setOnClickListener(new ItemClickListener(this, PublishPhotoAdapter.this));

            this.deleteIcon.setOnClickListener(new DeleteClickListener(this, PublishPhotoAdapter.this));
        }
    }

    public void setOnPublishAdapterListener(OnPublishAdapterListener mOnPublishAdapterListener) {
        this.mOnPublishAdapterListener = mOnPublishAdapterListener;
    }

    /**
     * item点击监听器
     */
    public static interface OnPublishAdapterListener {

        public void onClickDelete(int position);

        public void onItemClick(int position);

        public void onItemAddClick();

    }
}
