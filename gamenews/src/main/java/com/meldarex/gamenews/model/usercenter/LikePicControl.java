/*
 * Renders a user-center card inside a RecyclerView row, with a grid of liked pictures. The control
 * keeps the picture list. onCreateViewHolder inflates the card, and onBindViewHolder hands the
 * list to the inner ViewHolder. That holder copies the list, appends an add tile on the viewer's
 * own page, and builds one square grid child per entry through getView and LikePicHolder. An edit
 * flag is shared by the edit button, long presses and rebinds: while it is set, the add tile is
 * hidden, delete dots show, tiles shake, and item clicks request deletion instead of opening a
 * preview.
 */
package com.meldarex.gamenews.model.usercenter;

import android.app.Activity;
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
import com.meldarex.gamenews.animation.ShakeAnimation;
import com.meldarex.gamenews.app.App;
import com.meldarex.gamenews.app.BusProvider;
import com.meldarex.gamenews.http.SidemenuOnlineRequest;
import com.meldarex.gamenews.model.userinfo.LikePic;
import com.meldarex.gamenews.ui.activity.ImagePreviewActivity;
import com.meldarex.gamenews.ui.activity.UserCenterActivity;
import com.meldarex.gamenews.util.PhotoUtils;

import java.util.ArrayList;

public class LikePicControl extends DataControl {

	/**
	 * Returned from getViewType as this control's row type.
	 */
	private final static int TYPE = 34;
	private ArrayList<LikePic> mLikePics;
	
	/**
	 * Cap on grid entries: bindView adds the add tile only while fewer than 8 real pictures exist,
	 * and addData treats 8 entries as full.
	 */
	private static final int MAX_PIC = 8;

	private class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener,View.OnLongClickListener{
		/**
		 * Edit mode flag. It survives rebinds, so bindView can restore edit mode, and it switches
		 * picture clicks from preview to delete.
		 */
		private boolean isEdit = false;
		private View mView;
		private ShakeAnimation mAnim;
		
		private TextView title;
		private TextView edit;
		private TextView toast;
		private GridLayout gridVideo;
		
		/**
		 * Views handed to ShakeAnimation; toShake fills them from the grid children.
		 */
		private View[] views;
		/**
		 * The caller's list, without the add tile; positions stored in item tags index into it for
		 * preview and delete.
		 */
		private ArrayList<LikePic> mLikePics;

		public ViewHolder(View itemView, ViewPool viewPool) {
			super(itemView);
			mView = itemView;

			// The cast requires the row to be inflated with an Activity context.
			mAnim = new ShakeAnimation((Activity) mView.getContext());
			
			title = (TextView) itemView
					.findViewById(R.id.user_center_pics_control_title);
			edit = (TextView) itemView
					.findViewById(R.id.user_center_pics_control_edit);
			toast = (TextView) itemView
					.findViewById(R.id.user_center_pics_control_toast);
			gridVideo = (GridLayout) itemView
					.findViewById(R.id.user_center_pics_control_grid);
			edit.setOnClickListener(this);
			
			// The edit button is never shown on another user's page.
			if(!context.isSelf()){
				ViewUtils.setGone(edit, true);
			}
		}
		
		public void bindView(ArrayList<LikePic> list) {
			// The caller's list is kept as given; the add tile below is appended only to the local
			// copy.
			mLikePics = list;
			//copy data, check null
			list = new ArrayList<LikePic>();
			if (mLikePics != null) {
				list.addAll(mLikePics);
			}
			
			int listSize = list.size();
			// Sized to the real entries here, then resized once the grid is built so that toShake
			// walks every grid child, the add tile included.
			views = new View[listSize];
			
			//title with count
			if(context.isSelf()){
				title.setText(String.format(
						context.getResources().getString(R.string.user_center_self_pics),list.size()));
			}else{
				title.setText(String.format(
						context.getResources().getString(R.string.user_center_other_pics),list.size()));
			}
			
			//check toast
			if(context.isSelf() || listSize > 0){
				ViewUtils.setGone(toast, true);
			//other && empty data
			}else{
				ViewUtils.setGone(toast, false);
				toast.setText(context.getResources()
						.getString(R.string.user_center_toast_pic));
				return;
			}

			//自己的主页 添加一个用于添加图片的LikePic
			if (context.isSelf()) {
				// The add tile is appended unless the copy already ends with a flag 1 entry or
				// already holds MAX_PIC entries. Example: 3 pictures give 4 tiles with the add
				// tile last; 8 pictures give no add tile.
				boolean isAdd = true;
				
				if(listSize > 0 ) {
					int flag = list.get(listSize-1).getFlag();
					if (flag == 1) {
						isAdd = false;
					}
				}
				
				if(isAdd && (listSize<MAX_PIC)) {
					LikePic pic = new LikePic();
					pic.setFlag(1);
					list.add(pic);
				}
			}

			int size = list.size();
			views = new View[size];
			gridVideo.removeAllViews();
			// Each pass inflates a pre-sized child via getView; the tag read back on the next
			// lines is the LikePicHolder that getView attached.
			for (int i = 0; i < size; i++) {
				View gridChild = getView(gridVideo);
				gridVideo.addView(gridChild);
				
				LikePic pics = list.get(i);
				LikePicHolder holder = (LikePicHolder) gridVideo.getChildAt(i).getTag();
				holder.bindView(pics, i);

				// Only a trailing flag 1 entry is the add tile. Its cover image listens, so
				// onClick sees the icon id and opens the photo picker. Every other tile carries
				// its position and picture id in tags and listens on the whole item, which lands
				// in onClick's default case.
				if (i == size - 1 && list.get(i).getFlag() == 1) {
					holder.imvCover.setOnClickListener(this);
				} else {
					holder.mItemView.setTag(R.id.user_center_pic_first, i);
					holder.mItemView.setTag(R.id.user_center_pic_second, pics.getPicID());
					holder.mItemView.setOnClickListener(this);
					if (context.isSelf()) {
						holder.mItemView.setOnLongClickListener(this);
					}
				}
			}
			
			//check edit
			if(!context.isSelf()){
				ViewUtils.setGone(edit, true);
			}else {
				// The edit button shows only when the grid has at least two children; on the own
				// page a single child is just the add tile or one picture.
				int count = gridVideo.getChildCount();
				if(count<=1){
					ViewUtils.setGone(edit, true);
				}else{
					ViewUtils.setGone(edit, false);
				}
			}
			
			//已编集>>点击编辑
			if(isEdit){
				mAnim.stopShake();
				editing();
			}

		}

		@Override
		public void onClick(View v) {
			// Dispatch by view id: add-tile cover, edit button, or otherwise a picture item.
			int id = v.getId();
			switch (id) {// 添加新图片
			case R.id.user_center_pics_item_icon:
				//编辑状态下不能添加
				if(!isEdit) {
					PhotoUtils.getPhotoUtils().showPhotoPopWindow(context);
				}
				break;
			case R.id.user_center_pics_control_edit:
				if(null!=gridVideo){
					int count = gridVideo.getChildCount();
					if(count>1){//大于1 显示编辑按钮
						if(!isEdit){
							editing();
						}else{
							edited();
						}
					}else{
						if(isEdit){
							edited();
						}
					}
				}
				break;
			default:
				// The position was stored by bindView. In edit mode the click posts 1601 on the
				// bus and requests deletion at that position; otherwise it previews mLikePics
				// starting there.
				int pos = Integer.parseInt(v.getTag(R.id.user_center_pic_first).toString());
				if(!isEdit){
					ImagePreviewActivity.imagesPreview(context,context.isSelf(), mLikePics, pos);
				}else{
					BusProvider.getInstance().post(1601);
					SidemenuOnlineRequest.getInstance(context).doDeletePic(pos);
				}
				break;
			}

		}

		@Override
		public boolean onLongClick(View v) {
			if(null!=gridVideo){
				int count = gridVideo.getChildCount();
				if(count>1){
					if(!isEdit){
						editing();
					}else{
						edited();
					}
				}else{
					if(isEdit){
						edited();
					}
				}
			}
			return true;
		}

		private void edited(){
			edit.setText(R.string.user_center_edit);
			isEdit = false;
			// Stopping the shake here leaves tile visibility as toShake set it until the next
			// bindView rebuilds the grid.
			mAnim.stopShake();
			BusProvider.getInstance().post(1602);
		}
		
		/**
		 * edit
		 */
		private void editing(){
			edit.setText(R.string.user_center_done);
			// toShake runs before the flag is set; it reads only the grid and views, not isEdit.
			toShake();
			isEdit = true;
		}
		
		private void toShake(){
			// views.length matches the grid child count after bindView, so every child is visited.
			// The dot's tag holds the LikePic flag: 1 hides the add tile, and anything else
			// reveals the delete dot.
			for (int i = 0; i < views.length; i++) {
				View view = gridVideo.getChildAt(i);
				views[i] = view;
				
				LikePicHolder holder = (LikePicHolder) view.getTag();
				View dot = holder.imvDot;
				
				int flag = Integer.parseInt(dot.getTag().toString());
				if(flag == 1){
					ViewUtils.setGone(view, true);
				}else{
					ViewUtils.setGone(dot, false);
				}
			}
			
			// 动画震动
			mAnim.startToShake(views);
		}

	}

	/**
	 * 创建一个格子 并按列数手动设置宽高
	 * 
	 * @param parent
	 * @return
	 */
	public synchronized View getView(GridLayout parent) {
		LayoutInflater inflate = LayoutInflater.from(parent.getContext());
		View view = inflate.inflate(R.layout.user_center_pics_control_item,
				parent, false);
		GridLayout.LayoutParams params = (GridLayout.LayoutParams) view.getLayoutParams();
		Resources resources = parent.getContext().getResources();
		DisplayMetrics dm = resources.getDisplayMetrics();

		// The tile side is the screen width less 100 px, less 8 px per column, split over the
		// column count, which falls back to 4 when the GridLayout reports 0. Example: 1080 px wide
		// with 4 columns gives w = 980, and (980 - 32) / 4 = 237 px.
		int w = dm.widthPixels - (50 + 50);

		int columnCount = parent.getColumnCount();
		if (columnCount == 0) {
			columnCount = 4;
		}
		int gravityW = (w - columnCount * 8) / columnCount;

		params.height = params.width = gravityW;
		view.setLayoutParams(params);

		LikePicHolder holder = new LikePicHolder(view);
		view.setTag(holder);
		
		return view;
	}

	// =============================================================================
	public LikePicControl(SparseArray<DataControl> dataControls, UserCenterActivity context) {
		super(dataControls, context);
	}

	/**
	 * Only this constructor stores a list; with the other one mLikePics stays null, which bindView
	 * and getDataSize treat as empty.
	 */
	public LikePicControl(ArrayList<LikePic> list, UserCenterActivity context) {
		super(context);
		mLikePics = list;
	}
	
	/**
	 * At MAX_PIC entries, the last one is replaced only when it is a flag 1 add tile. Otherwise
	 * the new picture is inserted just before the last entry. Example: [p1, p2, add] becomes [p1,
	 * p2, new, add].
	 */
	public void addData(LikePic videos) {
		int size = getDataSize();
		if(size == MAX_PIC){
			LikePic q = mLikePics.get(size-1);
			if(q.getFlag() == 1){
				mLikePics.remove(size-1);
				mLikePics.add(videos);
			}
		}else{
			mLikePics.add(mLikePics.size()-1, videos);
		}
	}
	
	private int getDataSize() {
		return mLikePics == null ? 0:mLikePics.size();
	}
	// =============================================================================

	@Override
	public int getViewType() {
		return TYPE;
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, ViewPool viewPool) {
		View view = inflate(parent, R.layout.user_center_pics_control_layout);
		RecyclerView.ViewHolder holder = new ViewHolder(view, viewPool);

		return holder;
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder) {
		ViewHolder viewHolder = (ViewHolder) holder;
		// bindView copies this list before appending the add tile, so the stored list is not
		// extended by binding.
		viewHolder.bindView(mLikePics);
	}

	// =============================================================================

	public static class LikePicHolder {
		/**
		 * Per-tile views, attached as the tile's tag by getView.
		 */
		View mItemView;
		ImageView imvCover; // 图片
		ImageView imvDot; // 小圆点击

		public LikePicHolder(View itemView) {
			mItemView = itemView;
			imvCover = (ImageView) itemView
					.findViewById(R.id.user_center_pics_item_icon);
			imvDot = (ImageView) itemView
					.findViewById(R.id.user_center_item_dot);
		}

		public void bindView(LikePic likePic, int position) {
			// Flag 0 loads the picture from its URL; flag 1 shows the add drawable. The flag is
			// copied into the dot's tag, which toShake parses. Any other flag leaves the tile
			// unbound.
			if(likePic.getFlag() == 0){
				imvDot.setTag(0);
				
				String ulr = likePic.getPicUrl();
				App.imageLoader.displayImage(ulr, imvCover, mSimpleOptions);
			}else if(likePic.getFlag() == 1){
				imvDot.setTag(1);
				imvCover.setImageResource(R.drawable.text_icon_add_straight_selector);
			}
		}

	}

}
