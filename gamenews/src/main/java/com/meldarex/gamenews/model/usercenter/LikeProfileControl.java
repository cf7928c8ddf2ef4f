/*
 * Renders a user-center card listing up to four profiles in a grid, with a count title, an empty
 * message and a button that opens the full list. onBindViewHolder passes the stored list to the
 * inner ViewHolder. That holder rebuilds square tiles via getView and binds each through a
 * LikeProfileHolder. Tapping a tile opens that profile by uid. Tapping the button logs an
 * analytics event and asks the activity to open a fixed web list page.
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
import com.meldarex.gamenews.model.userinfo.LikeProfile;
import com.meldarex.gamenews.ui.activity.UserCenterActivity;
import com.tendcloud.tenddata.TCAgent;

import java.util.ArrayList;
import java.util.List;

public class LikeProfileControl extends DataControl {

	/**
	 * Returned from getViewType as this control's row type.
	 */
	private final static int TYPE = 50;
	private List<LikeProfile> mLikeProfiles;
	
	public LikeProfileControl(SparseArray<DataControl> dataControls,
			UserCenterActivity context) {
		super(dataControls, context);
	}
	
	/**
	 * Only this constructor stores a list; with the other one it stays null, and bindView then
	 * shows the empty state.
	 */
	public LikeProfileControl(List<LikeProfile> list,
			UserCenterActivity context) {
		super(context);
		mLikeProfiles = list;
	}

	/**
	 * 创建一个格子 并按4列手动设置宽高
	 * 
	 * @param parent
	 * @return
	 */
	public synchronized View getView(GridLayout parent) {
		LayoutInflater inflate = LayoutInflater.from(parent.getContext());
		View view = inflate.inflate(R.layout.user_center_like_item,
				parent, false);
		GridLayout.LayoutParams params = (GridLayout.LayoutParams) view.getLayoutParams();
		Resources resources = parent.getContext().getResources();
		DisplayMetrics dm = resources.getDisplayMetrics();

		// The tile side is the screen width less 100 px, less 8 px per column, split over a fixed
		// 4 columns. Example: 720 px wide gives w = 620, and (620 - 32) / 4 = 147 px.
		int w = dm.widthPixels - (50 + 50);

		
		int columnCount = 4;
		int gravityW = (w - (columnCount * 8)) / columnCount;

		params.height = params.width = gravityW;
		view.setLayoutParams(params);

		LikeProfileHolder holder = new LikeProfileHolder(view);
		view.setTag(holder);
		
		return view;
	}

	@Override
	public int getViewType() { 
		return TYPE;
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, ViewPool viewPool) {
		View view = inflate(parent, R.layout.user_center_like_control_layout);
		// The viewPool argument is not passed on to this holder.
		RecyclerView.ViewHolder holder = new ViewHolder(view);

		return holder;
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder) {
		ViewHolder viewHolder = (ViewHolder) holder;
		viewHolder.bindView(mLikeProfiles);
	}

	class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
		private View mView;
		
		private TextView title;
		private TextView edit;
		private TextView toast;
		private GridLayout gridVideo;

		public ViewHolder(View itemView) {
			super(itemView);
			mView = itemView;

			title = (TextView) itemView.findViewById(R.id.user_center_like_control_title);
			edit = (TextView) itemView.findViewById(R.id.user_center_like_control_edit);
			toast = (TextView) itemView.findViewById(R.id.user_center_like_control_toast);
			gridVideo = (GridLayout) itemView.findViewById(R.id.user_center_like_control_grid);
			edit.setOnClickListener(this);
		}
		
		public void bindView(List<LikeProfile> list) {
			//check null
			if (list == null) {
				list = new ArrayList<LikeProfile>();
			}
			int listSize = list.size();

			// The title count comes from the activity's getLikeCount, not the list size, so it can
			// exceed the four tiles shown.
			if (context.isSelf()) {
				title.setText(String.format( context.getResources().getString(R.string.user_center_self_like),
						context.getLikeCount()));
			} else {
				title.setText(String.format( context.getResources().getString(R.string.user_center_other_like),
						context.getLikeCount()));
			}
			
			// On an empty list the own or other empty message is shown, and the method returns
			// before the grid is cleared or filled.
			if (listSize <= 0) {
				ViewUtils.setGone(toast, false);
				if (context.isSelf()) {
					toast.setText(context.getResources().getString(R.string.user_center_self_toast_like));
				} else {
					toast.setText(context.getResources().getString(R.string.user_center_other_toast_like));
				}
				return;
			} else {
				ViewUtils.setGone(toast, true);
			}
			
			//最多显示4个
			int size = listSize > 4 ? 4 : listSize;
			gridVideo.removeAllViews();
			// Children are recreated on every bind; the holder read back from the tag is the one
			// getView attached.
			for (int i = 0; i < size; i++) {
				View gridChild = getView(gridVideo);
				gridVideo.addView(gridChild);
				
				LikeProfileHolder holder = (LikeProfileHolder) gridVideo.getChildAt(i).getTag();
				final LikeProfile likeProfile = list.get(i);
				holder.bindView(likeProfile);

				// The final local lets each listener open its own profile. On another user's page
				// the current activity finishes after the jump.
				holder.mItemView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						JumpDispatcher.startActivity(context, 22, String.valueOf(likeProfile.getUid()));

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
			TCAgent.onEvent(context, "我的-个人中心-我喜欢的人");
			toLike("http://api.newsapp.example/gameapp/gameclient/webview/profile/likelist");
		}
		
		private void toLike(String url){
			context.toLikeOrLiked(url);
		}
	}

	// =============================================================================
	public class LikeProfileHolder {
		/**
		 * Per-tile views, attached as the tile's tag in getView.
		 */
		View mItemView;
		ImageView imvCover; //图片
		TextView txvTitle; //title
		TextView tvDot; //小圆点击

		public LikeProfileHolder(View itemView) {
			mItemView = itemView;
			txvTitle = (TextView) itemView.findViewById(R.id.user_center_like_item_name);
			imvCover = (ImageView) itemView.findViewById(R.id.user_center_like_item_icon);
			tvDot = (TextView) itemView.findViewById(R.id.user_center_item_dot);
		}

		public void bindView(LikeProfile likeProfile) {
			// The icon is loaded with the circular display options, and the nick is shown as the
			// tile title.
			String ulr = likeProfile.getIconUrl();
			App.imageLoader.displayImage(ulr, imvCover, mCircleOptions);

			txvTitle.setText(likeProfile.getNick());
		}

	}


}
