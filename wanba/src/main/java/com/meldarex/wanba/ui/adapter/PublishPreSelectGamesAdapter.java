/*
 * Shows a list of TiptopTabBean games, one inflated row per item with name, description and icon
 * image, and reports row taps to a listener. refreshData swaps in a new list. Each holder installs
 * its own click handler once and reads the tapped game from the current list by adapter position.
 */
package com.meldarex.wanba.ui.adapter;

import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.meldarex.wanba.R;
import com.meldarex.wanba.data.entity.tiptop.TiptopTabBean;
import com.meldarex.wanba.utils.glide.ImageUtils;

import java.util.ArrayList;
import java.util.List;

public class PublishPreSelectGamesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private LayoutInflater inflater;
    /**
     * Replaced wholesale by refreshData and may become null, which getItemCount treats as zero
     * rows.
     */
    private List<TiptopTabBean> gameList = new ArrayList<>();
    private Fragment fragment;
    private PublishPreSelectGamesAdapter.OnItemViewClickListener clickListener;

    public PublishPreSelectGamesAdapter(LayoutInflater inflater) {
        this.inflater = inflater;


    }

    public void setFragment(Fragment fragment) {
        this.fragment = fragment;
    }

    public void setListener(OnItemViewClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public List<TiptopTabBean> getGameList() {
        return gameList;
    }

    /**
     * The list is kept by reference, so later changes made to it by the caller appear only after
     * another notify call.
     */
    public void refreshData(List<TiptopTabBean> data) {
        gameList = data;
        notifyDataSetChanged();
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_publish_games_layout, parent, false);
        return new PublishPreSelectGamesHolder(view);

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        TiptopTabBean bean=gameList.get(position);
        PublishPreSelectGamesHolder publishPreSelectGamesHolder= (PublishPreSelectGamesHolder) holder;

        publishPreSelectGamesHolder.title.setText(bean.getTagname());
        publishPreSelectGamesHolder.desc.setText(bean.getTagdesc());
        // The fragment from setFragment is passed to the image loader; it stays null until
        // setFragment is called.
        ImageUtils.loadImageNormal(fragment,bean.getIconurl(),publishPreSelectGamesHolder.icon);

    }

    @Override
    public int getItemCount() {
        return gameList == null ? 0 : gameList.size();
    }

    class PublishPreSelectGamesHolder extends RecyclerView.ViewHolder{
        @BindView(R.id.publish_pre_games_title)
        public TextView title;
        @BindView(R.id.publish_pre_games_desc)
        public TextView desc;
        @BindView(R.id.publish_pre_games_icon)
        public ImageView icon;
        public View itemView;


        public PublishPreSelectGamesHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            this.itemView = itemView;

            // The handler is attached once per holder, so it looks up the position at tap time.
            // Capturing the bind position would go stale as the holder is recycled.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = getAdapterPosition();
                    // NO_POSITION means the row is being removed, or the data changed and layout
                    // has not run yet, so the tap is ignored.
                    if (position == RecyclerView.NO_POSITION) {
                        return;
                    }
                    // The tapped game travels as the view's tag, so the listener can read it from
                    // the view; setListener must have been called before any tap.
                    v.setTag(gameList.get(position));
                    clickListener.OnItemClickListener(position, v);
                }
            });
        }
    }

    public interface OnItemViewClickListener {
        void OnItemClickListener(int position, View view);
    }
}
