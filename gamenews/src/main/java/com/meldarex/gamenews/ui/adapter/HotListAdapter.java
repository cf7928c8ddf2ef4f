/*
 * Shows Row items two per list row: getCount reports half the item count rounded up, and getView
 * maps row position p to item 2p in the left cell and item 2p+1 in the right cell. When no item is
 * left for the right cell, that cell is hidden. setGuideRecomItems appends a page or replaces the
 * list, then refreshes the view. Icons load through App.imageLoader with one options object, built
 * in the constructor, that rounds and fades them in.
 */
package com.meldarex.gamenews.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meldarex.gamenews.R;
import com.meldarex.gamenews.app.App;
import com.meldarex.gamenews.model.hot.Row;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.LoadedFrom;
import com.nostra13.universalimageloader.core.imageaware.ImageAware;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.util.List;

public class HotListAdapter extends BaseAdapter {

    Activity activity;
    LayoutInflater inflater = null;
    DisplayImageOptions options;//图片展示参数
    /**
     * Backing items, two per row; setGuideRecomItems either adds to this object or swaps it for
     * the caller's list.
     */
    List<Row> list;

    public HotListAdapter(Activity activity , List<Row> list){
        this.activity = activity;
        this.list = list;
        inflater = LayoutInflater.from(activity);
        initOptions();
    }

    private void initOptions() {
        // One placeholder covers loading, an empty URL and a failed load, and images are kept in
        // both memory and disk caches.
        options=new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.default_icon )
                .showImageForEmptyUri(R.drawable.default_icon)
                .showImageOnFail(R.drawable.default_icon)
                .resetViewBeforeLoading(false)  //默认
                .cacheInMemory(true) //设置下载的图片是否缓存在内存中
                .cacheOnDisk(true) //设置下载的图片是否缓存在SD卡中
                .bitmapConfig(Bitmap.Config.ARGB_8888)
                .displayer(new RoundedBitmapDisplayer(10) { //设置成圆角图片
                    // The fade is added after super.display, so it animates the image already
                    // rounded with a corner radius of 10, over 300 ms on the wrapped view.
                    @Override
                    public void display(Bitmap bitmap, ImageAware imageAware, LoadedFrom loadedFrom) {
                        super.display(bitmap, imageAware, loadedFrom);
                        FadeInBitmapDisplayer.animate(imageAware.getWrappedView(), 300);//图片加载好后渐入
                    }
                })
                .build(); //构建完成
    }

    /**
     * With isNextPage true the items are appended, so the current list must be non-null and accept
     * addAll. Otherwise the current list object is emptied and the given list takes its place. The
     * old object is cleared in place, so anything else still holding it also sees it empty.
     */
    public void setGuideRecomItems (List<Row> list,boolean isNextPage) {
        if (isNextPage){
            this.list.addAll(list);
        }else {
            this.list.clear();
            this.list = list;
        }
        notifyDataSetChanged();

    }

    @Override
    public int getCount() {
        // Each row holds two items, so the count is the total halved and rounded up: 4 items give
        // 2 rows, 5 give 5 / 2 + 1 = 3, 1 gives 1, and an empty or null list gives 0.
        int count = 0;
        if (list != null){
            int lisSize = list.size();
            if (lisSize != 0) {
                if (lisSize ==1){
                    count = 1;
                }else {

                    if (lisSize % 2 == 0) {
                        count = lisSize / 2;
                    } else {
                        count = lisSize / 2 + 1;
                    }
                }
            }
        }
        return count;
    }

    @Override
    public Row getItem(int position) {
        // Null for a null or empty list; otherwise position is used directly as a list index.
        if (list == null || list.size() == 0) {
            return null;
        }
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new holder inflates the row and is stored as its root view's tag, and a recycled view
        // hands its holder back through that tag.
        ItemHolder holder = null;
        if (convertView ==null) {
            holder = new ItemHolder(parent.getContext() , R.layout.hot_list_layout);
            holder.rootView.setTag(holder);
        }else {
            holder = (ItemHolder)convertView.getTag();
        }
        // A lone item sits at position 0, so list.get(position) is the same item that position * 2
        // would reach.
        if (list.size() == 1){
            App.imageLoader.displayImage(list.get(position).getIconurl(),holder.leftIcon,options);
            holder.leftName.setText(list.get(position).getName());
            holder.leftTag.setText(listToString(list.get(position).getTags()));
            holder.leftDesc.setText(list.get(position).getDesc());
            isHotOrNew(holder.leftHotNewIcon,list.get(position).getDottype());
            holder.rightLayout.setVisibility(View.INVISIBLE);
        }else {
            // With an odd count, only the last row is half full: for 5 items getCount is 3, so
            // rows 0 and 1 show items 0–1 and 2–3, and row 2 shows item 4 with the right cell
            // hidden.
            if (list.size() % 2 == 1){
                if (position == getCount()-1){
                    App.imageLoader.displayImage(list.get(position * 2).getIconurl(),holder.leftIcon,options);
                    holder.leftName.setText(list.get(position * 2).getName());
                    holder.leftTag.setText(listToString(list.get(position * 2).getTags()));
                    holder.leftDesc.setText(list.get(position*2).getDesc());
                    isHotOrNew(holder.leftHotNewIcon ,list.get(position * 2).getDottype());
                    holder.rightLayout.setVisibility(View.INVISIBLE);
                }else {
                    App.imageLoader.displayImage(list.get(position * 2 ).getIconurl(),holder.leftIcon,options);
                    holder.leftName.setText(list.get(position * 2).getName());
                    holder.leftTag.setText(listToString(list.get(position * 2).getTags()));
                    holder.leftDesc.setText(list.get(position*2).getDesc());
                    isHotOrNew(holder.leftHotNewIcon ,list.get(position * 2).getDottype());

                    App.imageLoader.displayImage(list.get(position * 2 + 1).getIconurl(),holder.rightIcon,options);
                    holder.rightName.setText(list.get(position * 2 + 1).getName());
                    holder.rightTag.setText(listToString(list.get(position * 2 + 1).getTags()));
                    holder.rightDesc.setText(list.get(position*2+1).getDesc());
                    isHotOrNew(holder.rightHotNewIcon,list.get(position*2+1).getDottype());
                    // Visibility is set on every path because a recycled view may come from a
                    // half-full row whose right cell was hidden.
                    holder.rightLayout.setVisibility(View.VISIBLE);
                }
            }else {
                // An even count fills both cells of every row.
                App.imageLoader.displayImage(list.get(position * 2 ).getIconurl(),holder.leftIcon,options);
                holder.leftName.setText(list.get(position * 2).getName());
                holder.leftTag.setText(listToString(list.get(position * 2).getTags()));
                holder.leftDesc.setText(list.get(position*2).getDesc());

                isHotOrNew(holder.leftHotNewIcon , list.get(position*2).getDottype());

                App.imageLoader.displayImage(list.get(position * 2 + 1 ).getIconurl(),holder.rightIcon,options);
                holder.rightName.setText(list.get(position * 2 + 1).getName());
                holder.rightTag.setText(listToString(list.get(position * 2 + 1).getTags()));
                holder.rightDesc.setText(list.get(position*2+1).getDesc());
                isHotOrNew(holder.rightHotNewIcon, list.get(position*2+1).getDottype());
                holder.rightLayout.setVisibility(View.VISIBLE);
            }

        }
        // Listeners are replaced on each bind so a recycled view reports its current row. Both
        // receive the row position p, not an item index: the left item is 2p and the right is
        // 2p+1.
        holder.leftLayout.setOnClickListener(new HotListLeftClickListener(this ,position));
        holder.rightLayout.setOnClickListener(new HotListRightClickListener(this , position));

        return holder.rootView;

    }

    /**
     * 将标签列表转换成字符串，以"|"分隔
     */
    private String listToString (List<String> tags) {
        // Puts "|" between tags but not after the last, so ["RPG", "Online"] gives "RPG|Online"
        // and an empty list gives ""; tags must not be null.
        StringBuilder sb = new StringBuilder();
        for (int i = 0 ; i<tags.size();i++){
            if (i==tags.size()-1){
                sb.append(tags.get(i));
            }else {
                sb.append(tags.get(i));
                sb.append("|");
            }
        }
        return sb.toString();
    }

    /**
     * Type 1 shows the new badge and 2 the hot badge, and any other value hides the dot. Hiding it
     * also clears a badge left by a recycled row, and INVISIBLE keeps the dot's space in the
     * layout.
     */
    private void isHotOrNew (ImageView dotIcon , int type) {
        switch (type){
            case 1 :
                dotIcon.setVisibility(View.VISIBLE);
                dotIcon.setImageResource(R.drawable.hot_page_new_icon);
                break ;
            case 2 :
                dotIcon.setVisibility(View.VISIBLE);
                dotIcon.setImageResource(R.drawable.hot_page_hot_icon);
                break ;
            default :
                dotIcon.setVisibility(View.INVISIBLE);
                break ;
        }
    }

    /**
     * Keeps the inflated row and both cells' views so reuse skips the lookups.
     */
    private class ItemHolder {

        public ItemHolder(Context context , int layout) {
            // rootView must be set first because every findView call searches it; inflating with a
            // null parent leaves the root's layout_ attributes unapplied.
            rootView = LayoutInflater.from(context).inflate(layout, null);

            leftLayout = (RelativeLayout) findView(R.id.hot_list_left);
            rightLayout = (RelativeLayout) findView(R.id.hot_list_right);
            leftName = (TextView) findView(R.id.hot_list_left_game_name);
            rightName = (TextView) findView(R.id.hot_list_right_game_name);
            leftIcon = (ImageView) findView(R.id.game_left_icon);
            rightIcon = (ImageView) findView(R.id.game_right_icon);
            leftHotNewIcon = (ImageView) findView(R.id.hot_list_left_ishotnew);
            rightHotNewIcon = (ImageView) findView(R.id.hot_list_right_ishotnew);
            leftTag = (TextView) findView(R.id.hot_list_left_tag);
            rightTag = (TextView) findView(R.id.hot_list_right_tag);
            leftDesc = (TextView) findView(R.id.hot_list_left_desc);
            rightDesc = (TextView) findView(R.id.hot_list_right_desc);

        }

        View rootView;

        public RelativeLayout leftLayout;
        public RelativeLayout rightLayout;
        public TextView leftName;
        public TextView rightName;
        public ImageView leftIcon;
        public ImageView rightIcon;
        public ImageView leftHotNewIcon;
        public ImageView rightHotNewIcon;
        public TextView leftTag;
        public TextView rightTag;
        public TextView leftDesc;
        public TextView rightDesc;

        View findView (int id) {
            return rootView.findViewById(id);
        }
    }
}
