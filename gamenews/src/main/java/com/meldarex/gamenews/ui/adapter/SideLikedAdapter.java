/*
 * Supplies rows for the side-panel list of profiles that liked the user, capped at three entries,
 * each showing an avatar and a nickname. setLikedProfiles replaces the list and notifies the view
 * to redraw. Row views are recycled through a holder stored as the view tag. Avatar images use the
 * shared image loader with the options defined in SlidingPaneOnlineFragment.
 */
package com.meldarex.gamenews.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.meldarex.gamenews.R;
import com.meldarex.gamenews.app.App;
import com.meldarex.gamenews.app.GlobalConstants;
import com.meldarex.gamenews.model.userinfo.LikedProfile;
import com.meldarex.gamenews.ui.fragment.SlidingPaneOnlineFragment;

import java.util.ArrayList;

public class SideLikedAdapter extends BaseAdapter implements GlobalConstants {
	private ArrayList<LikedProfile> mLikedProfiles;
	Context mContext = null;
	/**
	 * Row cap. For example, a list of four profiles makes getCount return 3, so position 3 is
	 * never bound.
	 */
	public static final int MAX_LIKE_COUNT = 3;

	private class LikedItemViewHolder {
		TextView nameView;
		ImageView iconView;
		TextView dotView;
	}

	public SideLikedAdapter(Context context, ArrayList<LikedProfile> profiles) {
		mContext = context;
		mLikedProfiles = profiles;
	}

	public void setLikedProfiles(ArrayList<LikedProfile> mLikedProfiles) {
		this.mLikedProfiles = mLikedProfiles;
		notifyDataSetChanged();
	}
	@Override
	public int getCount() {
		int count = 0;
		// With no list set, the count stays at 0, and getItem likewise returns null rather than
		// indexing.
		if (mLikedProfiles != null) {
			int size = mLikedProfiles.size();
			if (size > MAX_LIKE_COUNT) {
				count = MAX_LIKE_COUNT;
			} else {
				count = size;
			}
		}
		return count;
	}

	@Override
	public LikedProfile getItem(int position) {
		return mLikedProfiles == null ? null : mLikedProfiles.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LikedItemViewHolder itemHolder = null;
		// A new row is inflated and its views are cached only when nothing is recycled; otherwise
		// the holder comes back from the tag.
		if (convertView == null) {
			itemHolder = new LikedItemViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(R.layout.user_center_liked_item, null);
			itemHolder.nameView = (TextView)convertView.findViewById(R.id.user_center_liked_item_name);
			itemHolder.iconView = (ImageView)convertView.findViewById(R.id.user_center_liked_item_icon);
			itemHolder.dotView = (TextView)convertView.findViewById(R.id.user_center_item_dot);
			convertView.setTag(itemHolder);
		} else {
			itemHolder = (LikedItemViewHolder)convertView.getTag();
		}
		LikedProfile profile = getItem(position);
		if (profile != null) {
			int uid = profile.getUid();
			App.imageLoader.displayImage(profile.getIconUrl(), itemHolder.iconView, SlidingPaneOnlineFragment.mOptions);
			itemHolder.nameView.setText(profile.getNick());
			// The listener is rebuilt on each bind with this adapter and the current uid, so a
			// recycled avatar targets the profile now shown.
			itemHolder.iconView.setOnClickListener(new LikedAvatarClickListener(this, uid));
		}
		return convertView;
	}
}
