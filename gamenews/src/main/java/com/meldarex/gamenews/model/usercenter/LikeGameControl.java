/*
 * Shows a user-center row with a grid of the user's liked games. The viewer can toggle edit mode,
 * which shakes the tiles and enables removal. bindView copies the list and, for the user's own
 * profile, may append an "add" tile marked flag 1. It then rebuilds the grid with square tiles
 * from getView. LikeGameHolder fills each tile, and its dot tag (0 for a game, 1 for the add tile)
 * is read later by toShake. Clicks and long clicks toggle edit mode, open the add page, jump to a
 * game or submit a removal. Some of these steps post integer events on the bus.
 */
package com.meldarex.gamenews.model.usercenter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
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
import com.meldarex.gamenews.app.JumpDispatcher;
import com.meldarex.gamenews.datamanager.CurrentUserInfoManager;
import com.meldarex.gamenews.http.SidemenuOnlineRequest;
import com.meldarex.gamenews.model.userinfo.LikeGame;
import com.meldarex.gamenews.ui.activity.UserCenterActivity;
import com.meldarex.gamenews.ui.activity.WebviewActivity;
import com.meldarex.gamenews.util.BaseTools;
import com.tendcloud.tenddata.TCAgent;

import java.util.ArrayList;
import java.util.List;

public class LikeGameControl extends DataControl {

    /**
     * The add tile is appended only while fewer than this many games are liked. At 6 or more the
     * grid shows games only.
     */
    private static final int MAX_GAME = 6;
    private final static int TYPE = 18;
    private List<LikeGame> mLikeGames;


    /**
     * Registering prototype. mLikeGames stays null, and bindView treats null as an empty list.
     */
    public LikeGameControl(SparseArray<DataControl> list, UserCenterActivity activity) {
        super(list, activity);
    }

    public LikeGameControl(List<LikeGame> games, UserCenterActivity context) {
        super(context);
        mLikeGames = games;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, ViewPool viewPool) {
        View view = inflate(parent, R.layout.user_center_follows_control_layout);
        return new ViewHolder(view, viewPool);
    }

    @Override
    public int getViewType() {
        return TYPE;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder) {
        ((ViewHolder) holder).bindView(mLikeGames);
    }
    
    /**
     * Builds one tile sized to make square cells from the screen width. If the grid reports 0
     * columns, 4 is used. Example: width 1080 and 4 columns gives (1080 - 100 - 4*8) / 4 = 237 px
     * on each side. The tile's tag is set to a new LikeGameHolder, which bindView reads back.
     */
    synchronized public View getView(GridLayout grid) {
		View view = LayoutInflater.from(context).inflate(R.layout.user_center_follows_control_item, grid, false);
		GridLayout.LayoutParams param = (GridLayout.LayoutParams) view.getLayoutParams();
		int widthPixels = context.getResources().getDisplayMetrics().widthPixels;
		int columnCount = grid.getColumnCount();
		if (columnCount == 0) columnCount = 4;
		int w = (widthPixels - 100 - columnCount * 8) / columnCount;
		param.height = w;
		param.width = w;
		view.setLayoutParams(param);
		view.setTag(new LikeGameHolder(view));
		return view;
    }

    private class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {

        private View mView;
        private TextView title;
        private TextView edit;
        private TextView toast;
        private GridLayout gridVideo;
        private ShakeAnimation mAnim;
        private boolean isEdit = false;
        /**
         * Sized in bindView to the number of real games, before any add tile is appended. toShake
         * fills it and passes it to the shake animation.
         */
        private View[] views;
        /**
         * beforList holds the liked games captured when edit mode was entered. curList holds the
         * list read again when edit mode ends.
         */
        List<LikeGame> curList, beforList;
        List<String> beforGameID = new ArrayList<String>();
        public ViewHolder(View itemView, ViewPool viewPool) {
            super(itemView);
            mView = itemView;
            mAnim = new ShakeAnimation((Activity) itemView.getContext());

            title = (TextView) itemView.findViewById(R.id.user_center_follows_control_title);
            edit = (TextView) itemView.findViewById(R.id.user_center_follows_control_edit);
            toast = (TextView) itemView.findViewById(R.id.user_center_follows_control_toast);
            gridVideo = (GridLayout) itemView.findViewById(R.id.user_center_follows_control_grid);

            edit.setOnClickListener(this);
            // On another user's profile the edit button is hidden (setGone true) from the start.
            if (!context.isSelf()) {
            	ViewUtils.setGone(edit, true);;
            }
        }

        /**
         * Works on a copy, so the add tile is never inserted into the caller's list. Example: the
         * user's own profile with 3 games whose last flag is 0 gives count 4, meaning 3 games plus
         * one add tile. With 0 games only the add tile is shown, and since the grid then has one
         * child the edit button is hidden. On another user's profile with 0 games, the toast text
         * is shown and the grid is not rebuilt.
         */
        public void bindView(List<LikeGame> likeGames) {
        	ArrayList<LikeGame> games = new ArrayList<LikeGame>();
        	if (likeGames == null) {
        		games = new ArrayList<LikeGame>();
        	} else {
        		games.addAll(likeGames);
        	}
        	
        	//添加新增按钮
        	
        	int size = games.size();
            views = new View[size];
			title.setText(String.format(context.getResources().getString(R.string.user_center_follow), size));
        	if (!context.isSelf() && size <= 0) {
        		ViewUtils.setGone(toast, false);
        		toast.setText(context.getResources().getString(R.string.user_center_toast_game));
        	} else {
        		ViewUtils.setGone(toast, true);
            	if (context.isSelf()) {
            		if (size > 0) {
            			if (size < MAX_GAME) {
            				// Skips adding a tile when the list already ends with a flag-1 entry,
            				// which avoids a second add tile.
            				if (games.get(size-1).getFlag() != 1) {
            					LikeGame addGame = new LikeGame();
            					addGame.setFlag(1);
            					games.add(addGame);
            				}
            			}
            		} else {
            			LikeGame addGame = new LikeGame();
    					addGame.setFlag(1);
    					games.add(addGame);
            		}
            	}
            	
            	int count = games.size();
            	gridVideo.removeAllViews();
            	for (int i=0; i<count; i++) {
            		View child = getView(gridVideo);
            		gridVideo.addView(child);
            		
            		LikeGame game = games.get(i);
    		    	LikeGameHolder holder = (LikeGameHolder) gridVideo.getChildAt(i).getTag();
    		    	holder.bindView(game, i);
    		    	// Only the last tile, and only if it has flag 1, gets a click listener on its
    		    	// cover image. Its id routes it to the add-game case in onClick. Every other
    		    	// tile stores its position and game ID as tags for the default case.
    		    	if (i==count-1 && game.getFlag()==1) {
    		    		holder.imvCover.setOnClickListener(this);
    		    	} else {
    		    		holder.mItemView.setTag(R.id.user_center_game_first, i);
    		    		holder.mItemView.setTag(R.id.user_center_game_second, game.getGameID());
    		            holder.mItemView.setOnClickListener(this);
    		            holder.mItemView.setOnLongClickListener(this);
    		    	}
            	}

    			if (!context.isSelf()) {
    				ViewUtils.setGone(edit, true);;
    			} else {
    				if (gridVideo.getChildCount() <= 1) {
    					ViewUtils.setGone(edit, true);;
    				} else {
    					ViewUtils.setGone(edit, false);
    				}
    			}
    			
            	// Rebinding makes new tiles. If edit mode was on, the old shake is stopped and
            	// editing() runs again so the new tiles shake.
            	if (isEdit) {
	    			mAnim.stopShake();
	    			editing();
	    		}
        	}
        	
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.user_center_follows_item_icon:
                	// Outside edit mode, a tap on the add tile records an analytics event, opens
                	// the add-game web page and passes the current liked games to delAllFocusGame.
                	if (!isEdit) {
                		TCAgent.onEvent(context, "我的-个人中心-新增游戏");
                		WebviewActivity.loadUrl(context, "http://api.newsportal.example/app/gameclient/webview/game/newaddedconcern");
                		BaseTools.delAllFocusGame(CurrentUserInfoManager.getInstance().getUserInfoResult().getLikeGames());
                	}
                	break;
                case R.id.user_center_follows_control_edit:
                	if (gridVideo == null) break;
                	// With at most one tile there is nothing to edit, so the button can only leave
                	// edit mode.
                	if (gridVideo.getChildCount() <= 1) {
                		if (isEdit) {
                			edited();
                		}
                		break;
                	}
                	if (isEdit) {
            			edited();
            			if (CurrentUserInfoManager.getInstance().getUserInfoResult() != null) {
            				curList = CurrentUserInfoManager.getInstance().getUserInfoResult().getLikeGames();
            				// The current list is re-added only if a snapshot was taken when edit
            				// mode began.
            				if (beforList != null) {
            					BaseTools.addAllFocusGame(curList);
							}
						}
            		} else {
            			editing();
            			if (CurrentUserInfoManager.getInstance().getUserInfoResult() != null) {
							// Collects the IDs of the games liked when edit mode starts and hands
							// them to delAllFocusGameID. The ID list is then cleared so the next
							// edit session starts empty.
							beforList = CurrentUserInfoManager.getInstance().getUserInfoResult().getLikeGames();
							for (int i = 0; i < beforList.size(); i++) {
								beforGameID.add(beforList.get(i).getGameID());
							}
							BaseTools.delAllFocusGameID(beforGameID);
							beforGameID.clear();
						}
            		}
                    break;
                default:
                	// In edit mode a tap on a tile posts 1501 and submits a cancel for that tile's
                	// position. Otherwise it opens screen type 24 with the game ID read from the
                	// tile's second tag.
                	if (isEdit) {
                		int position = Integer.parseInt(v.getTag(R.id.user_center_game_first).toString());
						BusProvider.getInstance().post(1501);
                		SidemenuOnlineRequest.getInstance(context).doSubmitCancelFocus(position);
                	} else {
                		JumpDispatcher.startActivity(context, 24, v.getTag(R.id.user_center_game_second).toString());
                	}
        			break;
            }
        }

        @Override
        public boolean onLongClick(View v) {
        	// Always returns true, so the long press is consumed and no click follows it. With one
        	// tile or fewer this only leaves edit mode; otherwise it toggles edit mode.
        	if (gridVideo == null) return true;
        	if (gridVideo.getChildCount() <= 1) {
        		if (isEdit) {
        			edited();
        		}
        	} else {
        		if (!isEdit) {
        			editing();
        		} else {
        			edited();
        		}
        	}
            return true;
        }
        
        private void edited() {
			edit.setText(R.string.user_center_edit);
			isEdit = false;
			mAnim.stopShake();
        	// Posts 1502 on the bus each time edit mode ends, including exits triggered by a long
        	// press.
        	BusProvider.getInstance().post(1502);
		}
		private void editing() {
			edit.setText(R.string.user_center_done);
			toShake();
			isEdit = true;
		}
		/**
		 * Goes through the first views.length grid children. A tile whose dot tag is 1, meaning
		 * the add tile, is hidden (setGone true). Every other tile shows its dot. The collected
		 * views are then started shaking together.
		 */
		private void toShake() {
    		for (int i = 0; i < views.length; i++) {
    			View view = gridVideo.getChildAt(i);
    			views[i] = view;
    			LikeGameHolder tag = (LikeGameHolder) view.getTag();
    			View dot = tag.imvDot;
    			if(Integer.parseInt(dot.getTag().toString())==1){//不添加红点
    				ViewUtils.setGone(view, true);
    			}else{//添加红点
    				ViewUtils.setGone(dot, false);
    			}
    		}
    		mAnim.startToShake(views);
    	}
    }


    public static class LikeGameHolder {

        View mItemView;
        TextView txvTitle;
        ImageView imvCover;
        ImageView imvDot;
        public LikeGameHolder(View mView) {
        	mItemView = mView;
            txvTitle = (TextView) mView.findViewById(R.id.user_center_follows_item_name);
            imvCover = (ImageView) mView.findViewById(R.id.user_center_follows_item_icon);
            imvDot = (ImageView) mView.findViewById(R.id.user_center_item_dot);
            
        }

        /**
         * A flag of 0 shows the title, sets dot tag 0 and loads the icon with the shared rounded
         * options. A flag of 1 sets dot tag 1, hides the title and shows the add drawable. Other
         * flags leave the tile unchanged.
         */
        public void bindView(LikeGame game, int position) {
        	if (game.getFlag() == 0) {//正常游戏
        		ViewUtils.setGone(txvTitle, false);
        		imvDot.setTag(0);
        		
        		App.imageLoader.displayImage(game.getIconurl(), imvCover, mRoundOptions);
        		txvTitle.setText(game.getName());
        	} else if (game.getFlag() == 1) {//show added
        		imvDot.setTag(1);
        		ViewUtils.setGone(txvTitle, true);
        		imvCover.setImageResource(R.drawable.text_icon_add_cirle_selector);
        	}
        }
    }
}
