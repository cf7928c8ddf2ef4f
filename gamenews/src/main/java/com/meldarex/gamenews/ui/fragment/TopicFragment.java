/*
 * Fetches a tag list from a remote endpoint, stores its used and unused channel lists in shared
 * preferences, and shows one NewsFragment page per used channel in a ViewPager under a horizontal
 * strip of clickable TextView tabs. getColumnDate starts each rebuild. Its callback saves both
 * lists, reloads userChannelList from preferences, clamps columnSelectIndex, then calls
 * initFragment before initTabColumn. The same rebuild follows a "data has change" broadcast or
 * certain EventBus messages. Tabs and pages stay in step: tapping a tab moves the pager, and a
 * page change calls selectTab to restyle the strip and scroll it.
 */
package com.meldarex.gamenews.ui.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meldarex.android.common.http.RequestInfo;
import com.meldarex.android.common.http.ResponseHandler;
import com.meldarex.android.common.http.ResponseListener;
import com.meldarex.android.common.http.exception.RequestError;
import com.meldarex.android.common.http.internal.PageData;
import com.meldarex.android.common.http.internal.PageDataHandler;
import com.meldarex.gamenews.R;
import com.meldarex.gamenews.app.App;
import com.meldarex.gamenews.app.GlobalConstants;
import com.meldarex.gamenews.model.EventBusModel.MsgEvent;
import com.meldarex.gamenews.model.topictags.TopicTags;
import com.meldarex.gamenews.model.topictags.Used;
import com.meldarex.gamenews.ui.adapter.NewsFragmentPagerAdapter;
import com.meldarex.gamenews.ui.widget.ColumnHorizontalScrollView;
import com.meldarex.gamenews.ui.widget.LoadingLayout;
import com.meldarex.gamenews.util.BaseTools;
import com.meldarex.gamenews.util.ChannelController;
import com.tendcloud.tenddata.TCAgent;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class TopicFragment extends BaseFragment implements GlobalConstants, LoadingLayout.OnRefreshListener {

	LinearLayout ll_more_columns;
	private ImageView button_more_columns;
	private ColumnHorizontalScrollView mColumnHorizontalScrollView;
	LinearLayout mRadioGroup_content;
	RelativeLayout rl_column;
	private LinearLayout horizontalScrollChannel;
	ViewPager mViewPager;
	public ImageView shade_left;
	public ImageView shade_right;
	/**
	 * Replaced as a whole after each fetch or broadcast. Its order sets the tab order, each tab's
	 * view id and the page order.
	 */
	List<Used> userChannelList = new ArrayList<Used>();
	/**
	 * Position of the selected tab in userChannelList. A fetch resets it to 0 when it is out of
	 * range; the broadcast takes it straight from the "index" extra.
	 */
	int columnSelectIndex = 0;
	private int mScreenWidth = 0;
	private int mItemWidth = 0;
	private ArrayList<Fragment> fragments = new ArrayList<Fragment>();
	private MyBroadcastReciver myBroadcastReciver;
	public static final int CHANNELREQUEST = 1;
	public static final int CHANNELRESULT = 10;
	private SharedPreferences preferences = null;

	View rootView;

	TopicTags mTopicTags;

	@Override
	public void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		setChangeView();
	}

	@Override
	public View onCreateContentView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		rootView = inflater.inflate(R.layout.main, null);
		mScreenWidth = BaseTools.getWindowsWidth(this.getActivity());
		// Integer division: a screen 1080 pixels wide gives an item width of 216.
		mItemWidth = mScreenWidth / 5;
		initView();

		ChannelController.getInstance().init(getActivity(), rootView,button_more_columns);

		preferences = getActivity().getSharedPreferences("app", Context.MODE_PRIVATE);
		IntentFilter filter = new IntentFilter();
		filter.addAction("data has change");
		myBroadcastReciver = new MyBroadcastReciver();
		// Registered here and unregistered in onDestroyView, so the receiver lives exactly as long
		// as this fragment's view.
		getActivity().registerReceiver(myBroadcastReciver, filter);

		return rootView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		showLoading(false);
	}

	/* 广播接受者 ，用于接收修改频道那边传来栏目数据变化的广播 */
	private class MyBroadcastReciver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.getAction().equals("data has change")) {
				// The list is reread from preferences rather than fetched, and the pager is
				// rebuilt before the tabs, as in the fetch callback.
				columnSelectIndex = intent.getIntExtra("index", 0);
				userChannelList = BaseTools
						.getUsedChannelList(preferences);
				initFragment();
				initTabColumn();
			}
		}
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		getActivity().unregisterReceiver(myBroadcastReciver);
	}

	@Override
	public void onResume() {
		super.onResume();
		TCAgent.onPageStart(getActivity(), "推荐界面");
		// The refresh listener is set again on every resume; onRefresh then starts a new fetch.
		setOnRefreshListener(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		TCAgent.onPageEnd(getActivity(), "推荐界面");
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onEvent(MsgEvent event) {

	}
	@Override
	public void onSaveInstanceState(Bundle outState) {

	}

	public void onRefresh() {
		showLoading(false);
		setChangeView();
	}

	private void initView() {
		mColumnHorizontalScrollView = (ColumnHorizontalScrollView) rootView
				.findViewById(R.id.mColumnHorizontalScrollView);
		horizontalScrollChannel = (LinearLayout) rootView.findViewById(R.id.horizontal_scroll_channel);
		mRadioGroup_content = (LinearLayout) rootView
				.findViewById(R.id.mRadioGroup_content);
		ll_more_columns = (LinearLayout) rootView
				.findViewById(R.id.ll_more_columns);
		rl_column = (RelativeLayout) rootView.findViewById(R.id.rl_column);
		button_more_columns = (ImageView) rootView
				.findViewById(R.id.button_more_columns);
		mViewPager = (ViewPager) rootView.findViewById(R.id.mViewPager);
		shade_left = (ImageView) rootView.findViewById(R.id.shade_left);
		shade_right = (ImageView) rootView.findViewById(R.id.shade_right);

		ll_more_columns.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// The empty-list guard keeps get(columnSelectIndex) from running before any
				// channels have loaded; the index itself must still be within the list.
				if(userChannelList.size()>0){
					ChannelController.getInstance().show();
					ChannelController.getInstance().setCurrentSelectTag(userChannelList.get(columnSelectIndex).getTagid());
				}
			}
		});
	}

	/**
	 * 当栏目项发生变化时候调用
	 */
	private void setChangeView() {
		getColumnDate();
	}

	/**
	 * 初始化Column栏目项
	 */
	final void initTabColumn() {
		mRadioGroup_content.removeAllViews();
		int count = userChannelList.size();
		// The strip is hidden only when there is exactly one channel; with zero channels it stays
		// visible but empty.
		if (count == 1){
			horizontalScrollChannel.setVisibility(View.GONE);
		} else {
			horizontalScrollChannel.setVisibility(View.VISIBLE);
		}

		// Two to four tabs are centred; any other count is left-aligned. The cast requires
		// mRadioGroup_content to sit directly in a FrameLayout.
		if (count > 1 && count <= 4){
			((FrameLayout.LayoutParams)mRadioGroup_content.getLayoutParams()).gravity = Gravity.CENTER_HORIZONTAL;
		}else{
			((FrameLayout.LayoutParams)mRadioGroup_content.getLayoutParams()).gravity = Gravity.LEFT;
		}

		mColumnHorizontalScrollView.setParam(getActivity(),
				mScreenWidth, mRadioGroup_content, shade_left, shade_right,
				ll_more_columns, rl_column);
		for (int i = 0; i < count; i++) {
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			// These margins and the padding below are raw pixel values, not density-scaled.
			params.leftMargin = 40;
			params.rightMargin = 40;
			TextView tabText = new TextView(getActivity());
			tabText.setTextAppearance(getActivity(),
					R.style.top_category_scroll_view_item_text);
			tabText.setGravity(Gravity.CENTER);
			tabText.setPadding(25, 5, 25, 5);
			// The view id equals the tab's position, which is also its page index.
			tabText.setId(i);
			tabText.setText(userChannelList.get(i).getTagname());
			tabText.setSingleLine(true);
			tabText.setTextColor(getResources().getColorStateList(R.color.top_category_scroll_text_color_day));
			tabText.setTextSize(17);

			// The 20-versus-17 text sizes match the ones selectTab applies, so both paths draw the
			// selected tab the same way.
			if (columnSelectIndex == i) {
				tabText.setSelected(true);
				tabText.setTextSize(20);
			}
			tabText.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					// Because tab i was added at child position i, the loop index of the clicked
					// view is also its page index.
					for (int i = 0; i < mRadioGroup_content.getChildCount(); i++) {
						View tabView = mRadioGroup_content.getChildAt(i);
						if (tabView != v)
							tabView.setSelected(false);
						else {
							tabView.setSelected(true);
							// When this changes the page, the pager calls onPageSelected, which
							// runs selectTab to scroll the strip.
							mViewPager.setCurrentItem(i);

							TextView tv=(TextView)tabView;
							HashMap hashMap = new HashMap() ;
							hashMap.put("标签名称",tv.getText().toString());
							// Sends an analytics event carrying the tapped tab's text.
							TCAgent.onEvent(getActivity(), "推荐-点击标签", "", hashMap);
						}
					}
				}
			});
			mRadioGroup_content.addView(tabText, i, params);
		}
		// The saved index is applied 50 ms later instead of directly after the tabs are built; if
		// it changes the page, selectTab then scrolls and restyles the strip.
		mViewPager.postDelayed(new Runnable() {
			@Override
			public void run() {
				mViewPager.setCurrentItem(columnSelectIndex);
			}
		},50);

	}

	/**
	 * 选择的Column里面的Tab
	 */
	final void selectTab(int tab_postion) {
		columnSelectIndex = tab_postion;
		// Requires the tabs to exist already; a position beyond the child count returns null here.
		View tabView = mRadioGroup_content.getChildAt(tab_postion);
		int tabWidth = tabView.getMeasuredWidth();
		int tabLeft = tabView.getLeft();
		// Centres the tab on screen. For example, with left 600, width 200 and a screen 1080 wide:
		// 600 + 100 - 540 = 160.
		int scrollX = tabLeft + tabWidth / 2 - mScreenWidth / 2;
		mColumnHorizontalScrollView.smoothScrollTo(scrollX, 0);
		for (int j = 0; j < mRadioGroup_content.getChildCount(); j++) {
			TextView tabText = (TextView) mRadioGroup_content
					.getChildAt(j);
			boolean isSelect = false;
			if (j == tab_postion) {
				isSelect = true;
				tabText.setTextSize(20);
			} else {
				tabText.setTextSize(17);
			}
			tabText.setSelected(isSelect);
		}
	}

	/**
	 * 初始化Fragment
	 */
	final void initFragment() {
		// Every rebuild creates new NewsFragment instances and a new adapter, so earlier pages are
		// not reused.
		fragments.clear();
		int count = userChannelList.size();
		for (int i = 0; i < count; i++) {
			Bundle data = new Bundle();
			// Each page receives its channel's name as "text" and its tag id as "id".
			data.putString("text", userChannelList.get(i).getTagname());
			data.putString("id", userChannelList.get(i).getTagid());
			NewsFragment newfragment = new NewsFragment();
			newfragment.setArguments(data);
			fragments.add(newfragment);
		}
		NewsFragmentPagerAdapter mAdapetr = new NewsFragmentPagerAdapter(
				getActivity().getSupportFragmentManager(), fragments);

		// CHANNELREQUEST is 1, so the pager keeps one page on each side of the current page.
		mViewPager.setOffscreenPageLimit(CHANNELREQUEST);
		mViewPager.setAdapter(mAdapetr);
		mViewPager.setOnPageChangeListener(pageListener);
	}

	/**
	 * ViewPager切换监听方法
	 */
	public ViewPager.OnPageChangeListener pageListener = new ViewPager.OnPageChangeListener() {
		public void onPageScrollStateChanged(int arg0) {
		}

		public void onPageScrolled(int arg0, float arg1, int arg2) {
		}

		// Fires for taps and for swipes, keeping the tab highlight in step with the visible page.
		public void onPageSelected(int position) {
			mViewPager.setCurrentItem(position);
			selectTab(position);
		}
	};

	/**
	 * 获取Column栏目数据
	 *
	 */
	final void getColumnDate(){
		// The handler parses the response into PageData wrapping a TopicTags.
		PageDataHandler<TopicTags> dataHandler = new PageDataHandler<>(TopicTags.class);
		RequestInfo requestInfo = new RequestInfo.Builder().method(1)
				.requestMode(4)
				.url("http://api.newsapp.example/app/gameclient/api/tag/cjgettag")
				.build();

		App.request.request(requestInfo, dataHandler, new ResponseListener<PageData<TopicTags>>() {
			@Override
			public void onHandlerComplete(ResponseHandler handler, PageData<TopicTags> data) {
				// The response can arrive after the fragment has been detached, when getString and
				// getActivity would fail.
				if(!isAdded()){
					return;
				}
				loadComplete();
				// A cache result with no data shows the error but does not return; the null check
				// below then skips the rebuild.
				if(handler.isFromCache() && data == null){
					showError(getString(R.string.network_error));
				}
				if(data != null && data.getT() != null){
					mTopicTags = data.getT();
					// Both lists are written before the used list is read back, so the tabs always
					// reflect the stored form.
					BaseTools.setUsedChannelList(data.getT().getUseds(), preferences);
					BaseTools.setUnUsedChannelList(data.getT().getUnuseds(), preferences);
					userChannelList = BaseTools.getUsedChannelList(preferences);
					// For example, an index of 6 with only 4 channels falls back to 0.
					if(columnSelectIndex >= userChannelList.size()){
						columnSelectIndex = 0;
					}
					// The pager must get its adapter before initTabColumn schedules its
					// setCurrentItem call.
					initFragment();
					initTabColumn();
				}
			}

			@Override
			public void onCacheResponse(String responseJson) {
			}

			@Override
			public void onResponse(String responseJson) {
			}

			@Override
			public void onError(RequestError requestError) {
				if(isAdded()){
					showError(getString(R.string.network_error));
				}
			}
		});
	}

	/**
	 *
	 * @Description 处理EventBus消息
	 */
	@Override
	public void onEventMainThread(MsgEvent event) {
		// Type 1004 answers with 1005 only while this fragment is shown. Types 1103 and 1403
		// refetch at once, and 1104 refetches after 500 ms.
		switch (event.getType()){
			case 1004:
				if(!isHidden()){
					EventBus.getDefault().post(new MsgEvent(1005));
				}
				break;
			case 1103:

				getColumnDate();
				break;

			case 1104:

				// A Handler built with no Looper argument uses the current thread's looper, which
				// is the main thread in this callback.
				final Handler handler = new Handler() ;
				handler.postDelayed(new Runnable() {
					@Override
					public void run() {
						getColumnDate();
					}
				}, 500) ;

				break;
			case 1403:

				getColumnDate();

				break;

			default:

				break;
		}
	}
}
