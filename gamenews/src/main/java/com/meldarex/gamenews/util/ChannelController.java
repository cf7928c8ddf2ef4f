/*
 * Drives a channel-picking panel that slides down over the screen, with the user's chosen channels
 * in a draggable upper grid and the remaining channels in a lower grid, both read from shared
 * preferences. It is a singleton; init binds it to one screen's views and context, and show()
 * toggles the panel open or closed. Tapping a lower cell animates a snapshot of it into the upper
 * grid and moves the channel across. Tapping an upper cell outside edit mode selects it and closes
 * the panel. Closing saves both lists locally, reports the chosen tag ids to the server and
 * broadcasts the selected index.
 */
package com.meldarex.gamenews.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.RotateAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meldarex.android.common.http.IRequestResponse;
import com.meldarex.android.common.http.IRequestTask;
import com.meldarex.android.common.http.RequestInfo;
import com.meldarex.android.common.http.RequestListener;
import com.meldarex.android.common.http.ResourseException;
import com.meldarex.android.common.http.internal.PageDataHandler;
import com.meldarex.gamenews.R;
import com.meldarex.gamenews.app.App;
import com.meldarex.gamenews.model.topictags.Used;
import com.meldarex.gamenews.ui.activity.HomeActivity;
import com.meldarex.gamenews.ui.adapter.DragAdapter;
import com.meldarex.gamenews.ui.adapter.OtherAdapter;
import com.meldarex.gamenews.ui.widget.DragGrid;
import com.meldarex.gamenews.ui.widget.OtherGridView;
import com.tendcloud.tenddata.TCAgent;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ChannelController implements View.OnClickListener, AdapterView.OnItemClickListener{
	
	/**
	 * Created lazily on the first getInstance call and kept for the process, so init rebinds it to
	 * each new screen.
	 */
	private static ChannelController instance = null;
	public static String TAG = "ChannelActivity";
	View rootView;

	/** 用户栏目的GRIDVIEW */
	DragGrid userGrid;
	/** 其它栏目的GRIDVIEW */
	OtherGridView otherGrid;
	/** 排序删除框 */
	private TextView sortDeleteText;
	private TextView moreCategoryText;

	private ImageView arrowImage;
	private RelativeLayout coverLayout;

	private RotateAnimation rotateForward;
	private RotateAnimation rotateBackward;
	/**
	 * True while the panel is open; show() reads it to pick the closing or opening branch and then
	 * flips it.
	 */
	private boolean shown=false;

	
	/** 保存"我的频道"的数据到本地 */
	private SharedPreferences prefs= null;
	/** 设置成全局的变量 */
	DragAdapter dragAdapter;
	/** 其它栏目对应的适配器 */
	OtherAdapter otherAdapter;
	
	/**
	 * Both lists are replaced by loadChannels each time the panel opens and written back by
	 * syncTags when it closes.
	 */
	List<Used> unusedChannels = new ArrayList<Used>();
	List<Used> usedChannels = new ArrayList<Used>();
	
	Context context;

	private ChannelController() {

	}

	public boolean isShow(){
		return shown;
	}
	
	public static ChannelController getInstance() {
		if (instance == null) {
			instance = new ChannelController();
		}
		return instance;
	}

	/**
	 * Must run before show, onItemClick, onClick or delete, since they all use the context, prefs,
	 * views and animations set here.
	 */
	public void init(Context context, View channelView, ImageView arrowImage) {

		this.context = context;
		// A move cut short with its old screen (e.g. a rotation mid-slide) never ends, so a new
		// screen starts unlocked.
		locked = false;
		// Both channel lists are loaded from and saved to this private preferences file.
		prefs = context.getSharedPreferences("app", Context.MODE_PRIVATE);
		
		this.arrowImage = arrowImage;
		bindViews(channelView);
		initAnimations();
	}
	
	/**
	 * Rebuilds both lists and new adapters from prefs on every open, so the grids start from what
	 * syncTags last saved. DragGrid also gets the same usedChannels list.
	 */
	private void loadChannels(Context context) {

		usedChannels = BaseTools.getUsedChannelList(prefs);

		unusedChannels = BaseTools.getUnUsedChannelList(prefs);

		dragAdapter = new DragAdapter(context, usedChannels);
		userGrid.setAdapter(dragAdapter);
		otherAdapter = new OtherAdapter(context, unusedChannels);
		otherGrid.setAdapter(otherAdapter);
		// 设置GRIDVIEW的ITEM的点击监听
		otherGrid.setOnItemClickListener(this);
		userGrid.setOnItemClickListener(this);
		userGrid.setUserChannelList(usedChannels);
	}

	/**
	 * The grids and the more-category text are looked up under root_view, while the cover layout
	 * and its sort/delete button come from the outer channelView.
	 */
	private void bindViews(View channelView) {

		rootView = channelView.findViewById(R.id.root_view);
		
		userGrid = (DragGrid) rootView.findViewById(R.id.userGridView);
		otherGrid = (OtherGridView) rootView.findViewById(R.id.otherGridView);
		coverLayout = (RelativeLayout)channelView.findViewById(R.id.cover_on_columnHorizontalScrollView);
		sortDeleteText = (TextView) coverLayout.findViewById(R.id.sort_and_delete);
		moreCategoryText = (TextView) rootView.findViewById(R.id.more_category_text);
		sortDeleteText.setOnClickListener(this);
	}

	/**
	 * Looks the tag up in usedChannels as last loaded, so the result depends on the panel having
	 * been opened at least once.
	 */
	public void setCurrentSelectTag(String tagid){
		currentIndex = BaseTools.fromTagidToIndex(usedChannels, tagid);
	}
	
	/**
	 * Both are half turns about the arrow's centre, and fillAfter holds the end angle, so forward
	 * leaves the arrow at 180 degrees and backward brings it to 360, the same as 0.
	 */
	private void initAnimations(){
		rotateForward = new RotateAnimation(0, 180, Animation.RELATIVE_TO_SELF,
				0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		rotateForward.setDuration(500);
		rotateForward.setRepeatCount(0);
		rotateForward.setFillAfter(true);

		rotateBackward = new RotateAnimation(180, 360, Animation.RELATIVE_TO_SELF,
				0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		rotateBackward.setDuration(500);
		rotateBackward.setRepeatCount(0);
		rotateBackward.setFillAfter(true);
		
	}

	int currentIndex;	
	
	/**
	 * Starts at 1, so calls 1, 3, 5 turn the arrow forward and calls 2, 4 turn it back. The arrow
	 * alternates on its own count, not on shown.
	 */
	private int animCount=1;
	boolean editMode = false;
	public void show(){
		
		if(animCount%2==1){
			arrowImage.startAnimation(rotateForward);
		}else{
			arrowImage.startAnimation(rotateBackward);
		}
		animCount++;
		
		// Closing: hide the cover, fade the tab bar back in over 80 ms and slide the panel up by
		// its own height over 500 ms.
		if(shown){
			coverLayout.setVisibility(View.GONE);
			AlphaAnimation outAlpha = new AlphaAnimation(1, 0);
			outAlpha.setDuration(10);
			coverLayout.startAnimation(outAlpha);
			AlphaAnimation taberoutAlpha = new AlphaAnimation(0, 1); 
			taberoutAlpha.setDuration(80);
			((HomeActivity)context).mTabHost.getTabWidget().setVisibility(View.VISIBLE);
			((HomeActivity)context).mTabHost.getTabWidget().startAnimation(taberoutAlpha);
			TranslateAnimation translateAnimation = new TranslateAnimation(0, 0,0,-rootView.getHeight());
			translateAnimation.setDuration(500);
			rootView.startAnimation(translateAnimation);
			rootView.setVisibility(View.INVISIBLE);
			translateAnimation.setAnimationListener(new Animation.AnimationListener() {
				
				@Override
				public void onAnimationStart(Animation animation) {
					 
				}
				
				@Override
				public void onAnimationRepeat(Animation animation) {
					 
				}
				
				@Override
				public void onAnimationEnd(Animation animation) {
				}
			});
			// Cleared before saving, so the panel counts as closed even though the slide is still
			// running.
			shown = false;
			syncTags();
			// The tag strip reloads the saved tags; currentIndex stays selected while it is in range.
			Intent intent = new Intent();
			intent.setAction("data has change");
			// The index is clamped after deletions; for example, currentIndex 5 with only 3
			// channels left sends 0.
			intent.putExtra("index", currentIndex < usedChannels.size() ? currentIndex : 0);
			context.sendBroadcast(intent);
			// Closing in edit mode restores the normal grid, the lower grid and the button text,
			// so the next open starts outside edit mode.
			if(editMode){
				this.toggleEditMode();
				editMode=false;
			}
		}else{
			// Opening: the lists are reloaded before the slide so the grids show the saved state.
			// Then the tab bar is hidden, the cover fades in over 1000 ms and the panel slides
			// down from minus its height to 0.
			loadChannels(context);
			AlphaAnimation outAlpha = new AlphaAnimation(1, 0);
			outAlpha.setDuration(800);
			((HomeActivity)context).mTabHost.getTabWidget().setVisibility(View.GONE);
			((HomeActivity)context).mTabHost.getTabWidget().startAnimation(outAlpha);
			coverLayout.setVisibility(View.VISIBLE);
			AlphaAnimation inAlpha = new AlphaAnimation(0, 1);
			inAlpha.setDuration(1000);
			coverLayout.startAnimation(inAlpha);
			TranslateAnimation translateAnimation = new TranslateAnimation(0, 0,-rootView.getHeight(),0);
			translateAnimation.setDuration(500);
			rootView.startAnimation(translateAnimation);
			rootView.setVisibility(View.VISIBLE);
			shown = true;
		}
		// The closing branch always clears editMode, so this only acts on opening. It reapplies
		// the delete marks to the adapter that loadChannels just created.
		if(editMode){
			userGrid.setShowDel(true);
			dragAdapter.setShowDel(true);
		}
	}
	 
@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,long id) {

		// Taps on either grid are ignored while a move animation is running.
		if (!locked) {
			switch (parent.getId()) {
			case R.id.userGridView:
				// Outside edit mode, a tap makes the position currentIndex and closes the panel, which
				// broadcasts "data has change" with it as "index".
				if (!editMode) {
					currentIndex = position;
					this.show();
					
					HashMap<String, String> map = new HashMap<String, String>();
					// The tag name of the tapped channel is sent as an analytics event through
					// TCAgent after the panel starts closing.
					map.put("标签名称", usedChannels.get(position).getTagname());
					TCAgent.onEvent(context,"推荐-我的订阅","",map);
				}
				break;
			case R.id.otherGridView:
				// Snapshot the tapped cell, then add its channel to the user grid with the adapter
				// set not visible. After 50 ms the user grid's last cell (the new channel) gives the
				// end point and the snapshot animates there; taps stay locked until it lands.
				ImageView imageView = captureView(view);
				if(imageView!=null){
					locked = true;
					final LinearLayout moveLayout = (LinearLayout) view.findViewById(R.id.rl_subscribe);
					int[] startLocation = new int[2];
					// Start point is the window position of the tapped cell's rl_subscribe layout.
					moveLayout.getLocationInWindow(startLocation);
					final Used channel =  ((OtherAdapter) parent.getAdapter()).getItem(position);
					// The added channel's cell is drawn hidden until the snapshot lands and
					// animateItem shows it.
					dragAdapter.setVisible(false);
					dragAdapter.addItem(channel);
					
					new Handler().postDelayed(new Runnable() {
						public void run() {
							
							int[] endLocation = new int[2];
							// The 50 ms delay lets the grid lay out the new item first. The child
							// index is last visible minus first visible, i.e. the last cell on
							// screen; for example, first 0 and last 7 gives child 7.
							userGrid.getChildAt(userGrid.getLastVisiblePosition() - userGrid.getFirstVisiblePosition()).getLocationInWindow(endLocation);
							animateItem(imageView, startLocation, endLocation, channel, userGrid);
							
						}
					}, 50L);
				}
				break;
			default:
				break;
			}
		}
	}

	
	/**
	 * Puts the snapshot in a full-window layer on the decor view and slides it over 300 ms. When
	 * the slide ends the layer is removed from the decor view and the target grid is shown.
	 */
	final void animateItem(View view, int[] startLocation, int[] endLocation, final Used item, final GridView listView){
		       
		// The translate values below are window coordinates, so they act as offsets from where
		// placeView puts the snapshot.
		int[] initLocation = new int[2];
		view.getLocationInWindow(initLocation);       
		final ViewGroup moveViewGroup = getMoveViewGroup();               
		final View mMoveView = placeView(moveViewGroup, view, initLocation);               
		
		TranslateAnimation translateAnimation = new TranslateAnimation(startLocation[0], endLocation[0], startLocation[1], endLocation[1]);
		translateAnimation.setDuration(300);		
		AnimationSet moveAnimationSet = new AnimationSet(true);
		moveAnimationSet.setFillAfter(false);
		moveAnimationSet.addAnimation(translateAnimation);
		mMoveView.startAnimation(moveAnimationSet);		          
		   
		moveAnimationSet.setAnimationListener(new Animation.AnimationListener() {       
			@Override       
			public void onAnimationStart(Animation animation) {               
			}              
			@Override       
			public void onAnimationRepeat(Animation animation) {       
			}       
			@Override
			public void onAnimationEnd(Animation animation) {
				// Once the slide ends, the layer is removed and the hidden cell is shown. The
				// channel then leaves unusedChannels and the lower grid refreshes, and only then
				// are taps unlocked.
				listView.setVisibility(View.VISIBLE);
				moveViewGroup.removeView(mMoveView);
				((ViewGroup) ((Activity) context).getWindow().getDecorView()).removeView(moveViewGroup);
				dragAdapter.setVisible(true);
				dragAdapter.notifyDataSetChanged();
				unusedChannels.remove(item);
				otherAdapter.notifyDataSetChanged();
				locked = false;
		     }       
		});		
	}           

	/**
	 * Adds the view to the layer and positions it with left and top margins equal to the given
	 * window coordinates.
	 */
	private View placeView(final ViewGroup moveViewGroup, View view, int[] location) {
		int x = location[0];
		int y = location[1];
		moveViewGroup.addView(view);
		LinearLayout.LayoutParams mLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		mLayoutParams.leftMargin = x;
		mLayoutParams.topMargin = y;
		view.setLayoutParams(mLayoutParams);

		return view;
	}

	/**
	 * Each move gets a new full-size LinearLayout on top of the decor view, and animateItem's end
	 * handler removes it again.
	 */
	private ViewGroup getMoveViewGroup() {
		ViewGroup moveViewGroup = (ViewGroup) ((Activity) context)
				.getWindow().getDecorView();
		LinearLayout moveLinearLayout = new LinearLayout(context);
		moveLinearLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.FILL_PARENT));
		moveViewGroup.addView(moveLinearLayout);
		return moveLinearLayout;
	}

	/**
	 * The drawing cache is dropped first so an old cache is not reused. It is then copied into a
	 * new bitmap before caching is switched off, so the snapshot outlives the cache.
	 */
	private ImageView captureView(View view) {
		view.destroyDrawingCache();
		view.setDrawingCacheEnabled(true);
		Bitmap drawingCache = view.getDrawingCache();
		Bitmap capturedBitmap = Bitmap.createBitmap(drawingCache);
		view.setDrawingCacheEnabled(false);
		ImageView imageView = new ImageView(context);

		imageView.setImageBitmap(capturedBitmap);
		return imageView;
	}
	

	/**
	 * 同步频道到本地和服务器
	 */
	final void syncTags() {
		// 存到本地
		BaseTools.setUsedChannelListderect(usedChannels, prefs);
		BaseTools.setUnUsedChannelListderect(unusedChannels, prefs);
		//存到网络
		PageDataHandler pageDataHandler = new PageDataHandler((Type) Object.class);

		// The server receives the chosen tag ids as one comma-joined value.
		Map<String, String> paramsMap = new HashMap<String, String>();
		paramsMap.put("tags", listToString(usedChannels));

		RequestInfo requestInfo = new RequestInfo.Builder()
				.method(1).params(paramsMap)
				.requestMode(0)
				.url("http://api.gamenews.example/newsapp/gameclient/api/tag/reporttag").build();

		// Both callbacks are empty; the local save above has already happened, whatever the
		// request returns.
		App.request.request(requestInfo, pageDataHandler,
				new RequestListener() {
					@Override
					public void onNetworkResponse(IRequestTask request,
							IRequestResponse response) {

					}

					@Override
					public void onError(IRequestTask requestTask,
							ResourseException e) {

					}
				});

	}

	/**
	 * Joins tag ids with commas and no trailing comma; for example, ids 3, 7 and 12 give "3,7,12",
	 * and an empty list gives "".
	 */
	public String listToString(List<Used> stringList) {
		StringBuilder result = new StringBuilder();
		for (int i =0;i<stringList.size();i++) {
			if (i == (stringList.size() - 1)) {
				result.append(stringList.get(i).getTagid());
			} else {
				result.append(stringList.get(i).getTagid());
				result.append(",");
			}
		}
		return result.toString();
	}
	/**
	 * Set when a lower-grid move starts, cleared when its animation ends, and reset by init.
	 */
	boolean locked = false; 
	@Override
	public void onClick(View v) {
		// Only the sort/delete button is handled; after toggling, the adapter is refreshed so
		// every cell redraws with or without delete marks.
		switch (v.getId()) {

		case R.id.sort_and_delete:
			toggleEditMode();
			dragAdapter.notifyDataSetChanged();
			break;
		}
	}

	/**
	 * In edit mode the lower grid and its heading are made INVISIBLE, which keeps their space but
	 * blocks adding channels while deleting or sorting.
	 */
	private void toggleEditMode() {
		if (editMode) {
			userGrid.setShowDel(false);
			dragAdapter.setShowDel(false);
			moreCategoryText.setVisibility(View.VISIBLE);
			otherGrid.setVisibility(View.VISIBLE);
			sortDeleteText.setText("   删除和排序   ");
			editMode = false;
		} else {
			userGrid.setShowDel(true);
			dragAdapter.setShowDel(true);
			moreCategoryText.setVisibility(View.INVISIBLE);
			otherGrid.setVisibility(View.INVISIBLE);
			sortDeleteText.setText("   完成   ");
			editMode = true;
		}
	}
	
	/**
	 * Reads the channel before the adapter removes it, then passes it to the lower grid's adapter.
	 * Nothing is saved until the panel closes and syncTags runs.
	 */
	public void delete(int position) {
		Used channel = usedChannels.get(position);
		dragAdapter.setRemove(position);
		dragAdapter.remove();
		otherAdapter.addItem(channel);

	}

}
