/*
 * Renders a user-center card for the profiles that liked this user: a count title, an empty
 * message, a grid of at most four profile tiles, and a button leading to the full list.
 * onBindViewHolder gives the stored list to the inner ViewHolder. That holder recreates the grid
 * children through getView, each tagged with a LikedProfileHolder that loads icon and nick. Tile
 * clicks jump to the profile by uid. The button click logs an analytics event and hands a fixed
 * web page address to the activity.
 */
package com.meldarex.gamenews.model.usercenter;

import android.content.res.Resources;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.meldarex.android.common.utils.ViewUtils;
import com.meldarex.gamenews.R;
import com.meldarex.gamenews.app.App;
import com.meldarex.gamenews.app.JumpDispatcher;
import com.meldarex.gamenews.model.userinfo.LikedProfile;
import com.meldarex.gamenews.ui.activity.UserCenterActivity;
import com.tendcloud.tenddata.TCAgent;

import java.util.ArrayList;
import java.util.List;

public class LikedProfileControl extends DataControl {

	/**
	 * Returned from getViewType as this control's row type.
	 */
	private final static int TYPE = 66;
	private List<LikedProfile> mLikedProfiles;
	
	public LikedProfileControl(SparseArray<DataControl> dataControls,
			UserCenterActivity context) {
		super(dataControls, context);
	}
	
	/**
	 * Only this constructor stores a list; with the other one mLikedProfiles stays null, which
	 * bindView treats as an empty list.
	 */
	public LikedProfileControl(List<LikedProfile> list,
			UserCenterActivity context) {
		super(context);
		mLikedProfiles = list;
	}

	/**
	 * 创建一个格子 并按4列手动设置宽高
	 * 
	 * @param parent
	 * @return
	 */
	public synchronized View getView(GridLayout parent) {
		LayoutInflater inflate = LayoutInflater.from(parent.getContext());
		View view = inflate.inflate(R.layout.user_center_liked_item,
				parent, false);
		GridLayout.LayoutParams params = (GridLayout.LayoutParams) view.getLayoutParams();
		Resources resources = parent.getContext().getResources();
		DisplayMetrics dm = resources.getDisplayMetrics();

		// Square tile size: screen width minus 100 px, minus 8 px per column, over a fixed 4
		// columns. Example: 1080 px wide gives w = 980, and (980 - 32) / 4 = 237 px per side.
		int w = dm.widthPixels - (50 + 50);

		int columnCount = 4;
		int gravityW = (w - (columnCount * 8)) / columnCount;

		params.height = params.width = gravityW;
		view.setLayoutParams(params);

		LikedProfileHolder holder = new LikedProfileHolder(view);
		view.setTag(holder);
		
		return view;
	}

	@Override
	public int getViewType() { 
		return TYPE;
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, ViewPool viewPool) {
		View view = inflate(parent, R.layout.user_center_liked_control_layout);
		// The viewPool is accepted by the holder's constructor but not used there.
		RecyclerView.ViewHolder holder = new ViewHolder(view, viewPool);

		return holder;
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder) {
		ViewHolder viewHolder = (ViewHolder) holder;
		viewHolder.bindView(mLikedProfiles);
	}

	class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
		private View itemView;
		private TextView title;
		private TextView edit;
		private TextView toast;
		private GridLayout gridVideo;

		public ViewHolder(View itemView, ViewPool viewPool) {
			super(itemView);
			this.itemView = itemView;

			title = (TextView) itemView.findViewById(R.id.user_center_liked_control_title);
			edit = (TextView) itemView.findViewById(R.id.user_center_liked_control_edit);
			toast = (TextView) itemView.findViewById(R.id.user_center_liked_control_toast);
			gridVideo = (GridLayout) itemView.findViewById(R.id.user_center_liked_control_grid);
			edit.setOnClickListener(this);
		}
		
		public void bindView(List<LikedProfile> list) {
			//check null
			if (list == null) {
				list = new ArrayList<LikedProfile>();
			}
			int listSize = list.size();
			
			// The title count is read from the activity's getLikedCount rather than the list, so
			// it can be larger than the tiles shown.
			if (context.isSelf()) {
				title.setText(String.format( context.getResources().getString(R.string.user_center_self_liked),
						context.getLikedCount()));
			} else {
				title.setText(String.format( context.getResources().getString(R.string.user_center_other_liked),
						context.getLikedCount()));
			}
			
			// On an empty list the own or other empty message is shown, and the method returns
			// before the grid is touched.
			if (listSize <= 0) {
				ViewUtils.setGone(toast, false);
				
				if (context.isSelf()) {
					toast.setText(context.getResources().getString(R.string.user_center_self_toast_liked));
				} else {
					toast.setText(context.getResources().getString(R.string.user_center_other_toast_liked));
				}
				return;
			} else {
				ViewUtils.setGone(toast, true);
			}
			
			//最多显示4个
			int size = listSize > 4 ? 4 : listSize;
			gridVideo.removeAllViews();
			for (int i = 0; i < size; i++) {
				View gridChild = getView(gridVideo);
				gridVideo.addView(gridChild);
				
				// The tag read back is the LikedProfileHolder that getView attached to this child.
				LikedProfileHolder holder = (LikedProfileHolder) gridVideo.getChildAt(i).getTag();
				final LikedProfile likedProfile = list.get(i);
				holder.bindView(likedProfile);
				
				// Each listener captures its own final profile and opens it by uid. When viewing
				// another user, the current activity is finished after the jump.
				holder.mItemView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						JumpDispatcher.startActivity(context, 22, String.valueOf(likedProfile.getUid()));
						
						// 页面切换
						if (!context.isSelf())
							context.finish();
					}
				});
			}
		}

		@Override
		public void onClick(View v) {
			// Logs a TCAgent event, then passes the fixed list page address to the activity's
			// toLikeOrLiked.
			TCAgent.onEvent(context, "我的-个人中心-喜欢我的人");
			toLiked("http://api.newsapp.example/gameapp/gameclient/webview/profile/likedlist");
		}
		
		private void toLiked(String url){
			context.toLikeOrLiked(url);
		}
	}

	// =============================================================================
	public static class LikedProfileHolder {
		/**
		 * Per-tile views, attached as the tile's tag in getView.
		 */
		View mItemView;
		ImageView imvCover; //图片
		TextView txvTitle; //title
		TextView tvDot; //小圆点击

		public LikedProfileHolder(View itemView) {
			mItemView = itemView;
			txvTitle = (TextView) itemView.findViewById(R.id.user_center_liked_item_name);
			imvCover = (ImageView) itemView.findViewById(R.id.user_center_liked_item_icon);
			tvDot = (TextView) itemView.findViewById(R.id.user_center_item_dot);
		}

		public void bindView(LikedProfile likedProfile) {
			// The icon is loaded with the circular display options, and the nick is set as the
			// tile title.
			String ulr = likedProfile.getIconUrl();
			App.imageLoader.displayImage(ulr, imvCover, mCircleOptions);

			txvTitle.setText(likedProfile.getNick());
		}

	}


}
