/*
 * Feeds a grid of side-menu entries, each showing a name and a rounded icon, from a list of
 * SideMenuItemRow rows. setNewList swaps in a new list and redraws the grid. Cells reuse a holder
 * kept in the view tag. Icons load through the shared image loader using options built once in the
 * constructor.
 */
package com.meldarex.gamenews.ui.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.meldarex.gamenews.R;
import com.meldarex.gamenews.app.App;
import com.meldarex.gamenews.model.sidemenu.SideMenuItemRow;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.util.ArrayList;

public class SideMenuOfflineAdapter extends BaseAdapter {
	private ArrayList<SideMenuItemRow> mItems;
	private Context mContext;
	private LayoutInflater mInflater;
	private DisplayImageOptions mOptions;

	public SideMenuOfflineAdapter(Context context, ArrayList<SideMenuItemRow> items) {
		this.mContext = mContext;
		this.mItems = items;
		mInflater = LayoutInflater.from(context);
		// Options use RGB_565 bitmaps, memory and disk caching, power-of-two downsampling and
		// corners rounded with radius 30. new Handler() binds to the constructing thread's Looper,
		// so the constructor must run on a thread that has one.
		mOptions = new DisplayImageOptions.Builder().bitmapConfig(Bitmap.Config.RGB_565)
				.handler(new Handler())
				.cacheInMemory(true)
				.cacheOnDisk(true)
				.imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
				.displayer(new RoundedBitmapDisplayer(30)).build();
	}
	
	@Override
	public int getCount() {
		// The item list must be non-null here; there is no null guard as in the like adapters.
		return mItems.size();
	}

	@Override
	public Object getItem(int position) {
		return mItems.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		OfflineItemViewHolder itemViewHolder;
		// A recycled view without a tag is treated like a missing view and inflated again, so the
		// cast in the else branch always finds a holder.
		if (convertView == null || convertView.getTag() == null) {
			convertView = mInflater.inflate(R.layout.sidemenu_griditem, null);
			itemViewHolder = new OfflineItemViewHolder();
			itemViewHolder.dismissView = (ImageView)convertView.findViewById(R.id.sidemenu_griditem_ivDismiss);
			itemViewHolder.iconView = (ImageView)convertView.findViewById(R.id.sidemenu_griditem_ivIcon);
			itemViewHolder.titleView = (TextView)convertView.findViewById(R.id.sidemenu_griditem_tvIcon);
			convertView.setTag(itemViewHolder);
		} else {
			itemViewHolder = (OfflineItemViewHolder)convertView.getTag();
		}
		
		// This adapter never shows the dismiss button. INVISIBLE rather than GONE keeps its layout
		// space, so cells stay the same size.
		itemViewHolder.dismissView.setVisibility(View.INVISIBLE);
		itemViewHolder.titleView.setText(mItems.get(position).getName());
		App.imageLoader.displayImage(mItems.get(position).getIconurl(), itemViewHolder.iconView, mOptions);
		
		return convertView;
	}

	public void setNewList(ArrayList<SideMenuItemRow> items) {
		this.mItems = items;
		notifyDataSetChanged();
	}
	
	private class OfflineItemViewHolder {
		ImageView iconView;
		ImageView dismissView;
		TextView titleView;
	}
	
}
