/*
 * Backs a side-panel list of liked-user profiles, showing at most three rows, each with an avatar
 * and a nickname. setLikeProfiles swaps in a new list and triggers a redraw. getView reuses row
 * views through a holder kept in the view tag. Avatars load through the app-wide image loader,
 * using display options held by SlidingPaneOnlineFragment.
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
import com.meldarex.gamenews.model.userinfo.LikeProfile;
import com.meldarex.gamenews.ui.fragment.SlidingPaneOnlineFragment;

import java.util.ArrayList;

public class SideLikeAdapter extends BaseAdapter implements GlobalConstants {
	private ArrayList<LikeProfile> mLikeProfiles;
	Context mContext = null;
	/**
	 * Upper bound on rows. With five profiles, getCount returns 3, so only positions 0 to 2 are
	 * ever requested.
	 */
	public static final int MAX_LIKE_COUNT = 3;

	private class LikeItemViewHolder {
		TextView nameView;
		ImageView iconView;
		TextView dotView;
	}

	public SideLikeAdapter(Context context, ArrayList<LikeProfile> profiles) {
		mContext = context;
		mLikeProfiles = profiles;
	}

	public void setLikeProfiles(ArrayList<LikeProfile> mLikeProfiles) {
		this.mLikeProfiles = mLikeProfiles;
		notifyDataSetChanged();
	}
	@Override
	public int getCount() {
		// A null list gives zero rows instead of failing, which matches the null check in getItem.
		int count = 0;
		if (mLikeProfiles != null) {
			int size = mLikeProfiles.size();
			if (size > MAX_LIKE_COUNT) {
				count = MAX_LIKE_COUNT;
			} else {
				count = size;
			}
		}
		return count;
	}
	
	@Override
	public LikeProfile getItem(int position) {
		return mLikeProfiles == null ? null : mLikeProfiles.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LikeItemViewHolder itemHolder = null;
		// On first use the row is inflated and its child views are cached in a holder on the tag,
		// so recycled rows skip the findViewById lookups.
		if (convertView == null) {
			itemHolder = new LikeItemViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(R.layout.user_center_like_item, null);
			itemHolder.nameView = (TextView)convertView.findViewById(R.id.user_center_like_item_name);
			itemHolder.iconView = (ImageView)convertView.findViewById(R.id.user_center_like_item_icon);
			itemHolder.dotView = (TextView)convertView.findViewById(R.id.user_center_item_dot);
			convertView.setTag(itemHolder);
		} else {
			itemHolder = (LikeItemViewHolder)convertView.getTag();
		}
		LikeProfile profile = getItem(position);
		if (profile != null) {
			int uid = profile.getUid();
			App.imageLoader.displayImage(profile.getIconUrl(), itemHolder.iconView, SlidingPaneOnlineFragment.mOptions);
			itemHolder.nameView.setText(profile.getNick());
			// A fresh click listener carrying this adapter and the profile's uid is attached on
			// every bind, so a recycled row never keeps the previous profile's uid.
			itemHolder.iconView.setOnClickListener(new LikeAvatarClickListener(this, uid));
		}
		return convertView;
	}
}
