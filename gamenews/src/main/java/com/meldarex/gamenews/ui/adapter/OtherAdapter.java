/*
 * Shows a list of tags, each with a name and an icon loaded by the app-wide image loader, and
 * supports removal in two steps plus a hidden last item. setRemove marks a position whose text is
 * blanked until remove deletes that entry and clears the mark. While isVisible is false the final
 * item is drawn with no text and an invisible icon. addItem appends a tag and redraws.
 */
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
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import java.util.List;

public class OtherAdapter extends BaseAdapter {

	/** 是否可见 */
	boolean isVisible = true;

	/**
	 * Reassigned to the text view of whichever item getView built most recently.
	 */
	private TextView item_text;

	private Context context;
	/** 要删除的position */
	public int remove_position = -1;

	public List<Used> channelList;

	private DisplayImageOptions options;

	public OtherAdapter(Context context, List<Used> channelList) {
		this.context = context;

		this.channelList = channelList;

		options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.default_icon)
				// 设置图片在下载期间显示的图片
				.showImageForEmptyUri(R.drawable.default_icon)
				// 设置图片Uri为空或是错误的时候显示的图片
				.showImageOnFail(R.drawable.default_icon)
				// 设置图片加载/解码过程中错误时候显示的图片
				.resetViewBeforeLoading(false)  // 设置图片在下载前是否重置，复位
				.cacheInMemory(true) // 设置下载的图片是否缓存在内存中
				.cacheOnDisk(true) // 设置下载的图片是否缓存在SD卡中
				.bitmapConfig(Bitmap.Config.ARGB_8888) // 设置图片的解码类型//
				.displayer(new FadeInBitmapDisplayer(300)).build();
	}

	@Override
	public int getCount() {
		return channelList == null ? 0 : channelList.size();
	}

	@Override
	public Used getItem(int position) {
		if (channelList != null && channelList.size() != 0) {
			return channelList.get(position);
		}
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * 获取view
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A new view is inflated on every call and convertView is never reused, so no state
		// carries over between items.
		convertView = LayoutInflater.from(context).inflate(
				R.layout.channel_item, null);
		item_text = (TextView) convertView.findViewById(R.id.text_item);
		ImageView tagIv = (ImageView) convertView.findViewById(R.id.tag_iv);
		ImageView deleteTag = (ImageView) convertView
				.findViewById(R.id.delete_foucs_tag);
		// The delete marker is hidden on every item this adapter draws.
		deleteTag.setVisibility(View.GONE);

		// getItem returns null for an empty list, but the view only asks for positions below
		// getCount.
		Used channel = getItem(position);
		item_text.setText(channel.getTagname());
		App.imageLoader.displayImage(channel.getIconurl(), tagIv, options);

		// Only the last position is affected: with five tags, position 4 shows no text and an
		// invisible icon while isVisible is false.
		if (!isVisible && (position == channelList.size() - 1)) {
			item_text.setText("");
			tagIv.setVisibility(View.INVISIBLE);
		} else {
			tagIv.setVisibility(View.VISIBLE);
		}
		if (remove_position == position) {
			item_text.setText("");
		}

		return convertView;
	}

	public List<Used> getChannnelLst() {
		return channelList;
	}

	/**
	 * 添加新的频道到其他频道栏目.
	 * 
	 * @param used
	 */
	public void addItem(Used used) {
		channelList.add(used);
		notifyDataSetChanged();
	}

	public void setRemove(int position) {
		remove_position = position;
		notifyDataSetChanged();
	}

	/**
	 * Removes by index, not by object. setRemove must have set a valid index first; while
	 * remove_position is still -1, List.remove throws IndexOutOfBoundsException.
	 */
	public void remove() {
		channelList.remove(remove_position);
		remove_position = -1;
		notifyDataSetChanged();
	}

	/**
	 * Replaces the list without calling notifyDataSetChanged, so the new data appears only after
	 * the next refresh.
	 */
	public void setListDate(List<Used> list) {
		channelList = list;
	}

	public boolean isVisible() {
		return isVisible;
	}

	public void setVisible(boolean visible) {
		isVisible = visible;
	}
}
