package com.meldarex.gamenews.ui.adapter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meldarex.gamenews.R;
import com.meldarex.gamenews.animation.ShakeAnimation;
import com.meldarex.gamenews.app.App;
import com.meldarex.gamenews.app.GlobalConstants;
import com.meldarex.gamenews.datamanager.CurrentUserInfoManager;
import com.meldarex.gamenews.datamanager.SideMenuIconManager;
import com.meldarex.gamenews.model.sidemenu.SideMenuItemRow;
import com.meldarex.gamenews.model.userinfo.LikeGame;
import com.meldarex.gamenews.model.userinfo.LikePic;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;

import java.util.ArrayList;

/**
 * Renders a grid of slots driven by a Boolean list in which true means the slot holds content and
 * false means it shows an add button. The from code picks both the list source and the content.
 * 1200 takes the focus icon list and draws the current user's liked games. 1201 takes the my-pic
 * list and draws liked pictures, with an upload-progress overlay. Content is looked up in
 * CurrentUserInfoManager by grid position, so the Boolean list and the user-info lists must line
 * up index for index. Edit mode shows dismiss buttons and shakes filled cells, and setUploading
 * writes upload state into the picture model before redrawing.
 */
public class SidemenuGridAdapter extends BaseAdapter implements GlobalConstants {
	private Activity mContext;
	private ArrayList<SideMenuItemRow> mItems;
	private LayoutInflater mInflater;
	private DisplayImageOptions mGameOptions;
	private DisplayImageOptions mPicOptions;
	private ShakeAnimation mShakeAnimation;
	private boolean mIsEditMode = false;
	ArrayList mParams;
	private boolean mHasString = false;

	/**
	 * The grid size is the size of this list, and each entry marks whether the slot at that index
	 * is filled.
	 */
	private ArrayList<Boolean> mList;
	int mFrom;
	/**
	 * Set only by setUploading when it receives state 2.
	 */
	int mCurrentIndex;

	public SidemenuGridAdapter(Activity context, ArrayList<SideMenuItemRow> items, boolean mHasString, int from) {
		this.mContext = context;
		this.mItems = items;
		this.mHasString = mHasString;
		this.mFrom = from;
		// Any from value other than 1200 or 1201 leaves mList null until setNewBooleanList
		// supplies one, and getCount dereferences it.
		switch (mFrom) {
			case 1200:
				mList = SideMenuIconManager.getFocusIconManager().getList();
				break;
	
			case 1201:
				mList = SideMenuIconManager.getMyPicIconManager().getList();
				break; 
				
			default:
				break;
		}

		init();
	}

	private void init() {
		mInflater = LayoutInflater.from(mContext);
		// Game icons get rounded corners with radius 30, while pictures use a plain square
		// displayer. Both fall back to default_icon while loading, on an empty URI and on failure.
		mGameOptions = new DisplayImageOptions.Builder().bitmapConfig(Bitmap.Config.RGB_565)
				.handler(new Handler())
				.cacheInMemory(true)
				.cacheOnDisk(true)
				.imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
				.displayer(new RoundedBitmapDisplayer(30))
				.showImageOnFail(R.drawable.default_icon)
				.showImageForEmptyUri(R.drawable.default_icon)
				.showImageOnLoading(R.drawable.default_icon)
				.build();
		mPicOptions = new DisplayImageOptions.Builder()
								.bitmapConfig(Bitmap.Config.RGB_565)
								.showImageOnLoading(R.drawable.default_icon)
								.showImageForEmptyUri(R.drawable.default_icon)
								.showImageOnFail(R.drawable.default_icon)
								.cacheInMemory(true)
								.cacheOnDisk(true)
								.handler(new Handler())
								.displayer(new SimpleBitmapDisplayer())
								.build();
		mShakeAnimation = new ShakeAnimation(mContext);
	}

	private class GridItemViewHolder {
		ImageView iconView;
		ImageView dismissView;
		TextView titleView;
		LinearLayout progressLayout;
	}

	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public Boolean getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// A new view is inflated on every call and convertView is never reused. The holder
		// therefore lives only for this bind, and no state from another position can carry over.
		View itemView = mInflater.inflate(R.layout.sidemenu_griditem, null);
		GridItemViewHolder itemViewHolder = new GridItemViewHolder();
		itemViewHolder.dismissView = (ImageView)itemView.findViewById(R.id.sidemenu_griditem_ivDismiss);
		itemViewHolder.iconView = (ImageView)itemView.findViewById(R.id.sidemenu_griditem_ivIcon);
		itemViewHolder.titleView = (TextView)itemView.findViewById(R.id.sidemenu_griditem_tvIcon);
		itemViewHolder.progressLayout = (LinearLayout)itemView.findViewById(R.id.sidemenu_griditem_vgPb);
		if (mIsEditMode) {
			itemViewHolder.dismissView.setVisibility(View.VISIBLE);
		} else {
			itemViewHolder.dismissView.setVisibility(View.GONE);
		}
		// The dismiss listener is built with this adapter and the position it was bound to.
		itemViewHolder.dismissView.setOnClickListener(new GridDismissClickListener(this, position));
		
		if (!mHasString) {
			itemViewHolder.titleView.setVisibility(View.GONE);
		} else {
			itemViewHolder.titleView.setVisibility(View.VISIBLE);
		}
		// A true entry marks a filled slot. In edit mode these cells also shake.
		if (getItem(position)) {
			if (mIsEditMode) {
				startShake(itemView);
			}
			if (mFrom==1201) {
				itemViewHolder.titleView.setVisibility(View.GONE);
				// An uploading value of 1 shows the progress overlay, and any other value hides
				// it. INVISIBLE keeps the cell layout unchanged.
				if (CurrentUserInfoManager.getInstance().getUserInfoResult().getLikePics().get(position).isUploading()==1) {
					itemViewHolder.progressLayout.setVisibility(View.VISIBLE);
				} else {
					itemViewHolder.progressLayout.setVisibility(View.INVISIBLE);
				}
				App.imageLoader.displayImage(CurrentUserInfoManager.getInstance().getUserInfoResult().getLikePics().get(position).getPicUrl(), itemViewHolder.iconView, mPicOptions, new GridPicLoadListener(this));
			} else if (mFrom == 1200) {
				itemViewHolder.titleView.setVisibility(View.VISIBLE);
				// The size check skips title and icon when the user has no liked games, leaving
				// the cell without content.
				if (CurrentUserInfoManager.getInstance().getUserInfoResult().getLikeGames().size()>0) {
					itemViewHolder.titleView.setText(CurrentUserInfoManager.getInstance().getUserInfoResult().getLikeGames().get(position).getName());
					App.imageLoader.displayImage(CurrentUserInfoManager.getInstance().getUserInfoResult().getLikeGames().get(position).getIconurl(), itemViewHolder.iconView, mGameOptions);
				}
			}
		} else {
			// An empty slot shows an add button: circular for 1200, square for 1201.
			if (mFrom == 1200) {
				itemViewHolder.iconView.setBackgroundResource(R.drawable.text_icon_add_cirle_selector);
			} else if (mFrom == 1201) {
				itemViewHolder.iconView.setBackgroundResource(R.drawable.text_icon_add_straight_selector);
			}
			// For 1202 this block is skipped, so the dismiss and title visibility chosen above
			// stay in place.
			if (mFrom != 1202) {
				if (mIsEditMode) {
					itemViewHolder.iconView.setVisibility(View.GONE);
				} else {
					itemViewHolder.iconView.setVisibility(View.VISIBLE);
				}
				itemViewHolder.dismissView.setVisibility(View.GONE);
				itemViewHolder.titleView.setVisibility(View.GONE);
			}
		}
		return itemView;
	}
	
	/**
	 * Redrawing makes every cell re-evaluate dismiss visibility and shaking.
	 */
	public void setEditMode(boolean isEdit) {
		mIsEditMode = isEdit;
		notifyDataSetChanged();
	}
	
	private void startShake(View view) {
		mShakeAnimation.startToShake(view);
	}

	/**
	 * The new list decides both the cell count and which slots are filled.
	 */
	public void setNewBooleanList(ArrayList<Boolean> list) {
		this.mList = list;
		notifyDataSetChanged();
	}

	/**
	 * The state is stored on the liked picture at that position, and getView then reads it. For
	 * example, setUploading(3, 1) shows the overlay on cell 3. setUploading(3, 2) sets
	 * mCurrentIndex to 3 and hides the overlay, since 2 is not 1.
	 */
	public void setUploading(int position, int state) {
		if (state == 2) {
			mCurrentIndex = position;
		}
		CurrentUserInfoManager.getInstance().getUserInfoResult().getLikePics().get(position).setUploading(state);
		notifyDataSetChanged();
	}
}
