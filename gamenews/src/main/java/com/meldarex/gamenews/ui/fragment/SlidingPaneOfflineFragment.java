/*
 * Manages the logged-out part of the side menu as a plain object rather than a Fragment, working
 * on views inside the parent SlidingPaneFragment's root view. Construction finds the views, wires
 * the listeners and immediately requests the recommend list, so the parent must have inflated its
 * layout first. The grid rows come from that response or from updateUI, which the parent calls on
 * bus code 1404. A grid click opens the row's link in a web view, the profile image opens login,
 * and dismiss posts 1002 to the bus.
 */
package com.meldarex.gamenews.ui.fragment;

import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.meldarex.android.common.http.RequestInfo;
import com.meldarex.android.common.http.ResponseHandler;
import com.meldarex.android.common.http.ResponseListener;
import com.meldarex.android.common.http.exception.RequestError;
import com.meldarex.android.common.http.internal.PageData;
import com.meldarex.android.common.http.internal.PageDataHandler;
import com.meldarex.android.common.utils.ToastUtil;
import com.meldarex.gamenews.R;
import com.meldarex.gamenews.app.App;
import com.meldarex.gamenews.app.BusProvider;
import com.meldarex.gamenews.app.GlobalConstants;
import com.meldarex.gamenews.model.sidemenu.SideMenuItemResult;
import com.meldarex.gamenews.model.sidemenu.SideMenuItemRow;
import com.meldarex.gamenews.ui.activity.LoginActivity;
import com.meldarex.gamenews.ui.activity.WebviewActivity;
import com.meldarex.gamenews.ui.adapter.SideMenuOfflineAdapter;
import com.tendcloud.tenddata.TCAgent;

import java.util.ArrayList;

/**
 * @Desc 离线模式
 */
public class SlidingPaneOfflineFragment implements GlobalConstants {

	/**
	 * Rows shown in the grid. Click handlers index into this list by position, so each time it is
	 * replaced, the adapter is given the same list.
	 */
	ArrayList<SideMenuItemRow> mItems;
	SlidingPaneFragment mSlidingPaneFragment;
	SideMenuOfflineAdapter mAdapter;

	private ArrayList<Boolean> mList;
	private ImageButton mIbDismiss;
	private GridView mGridview;
	private ImageView mIvProfile;
	private View mRootView;

	public SlidingPaneOfflineFragment(SlidingPaneFragment mSlidingPaneFragment) {
		this.mSlidingPaneFragment = mSlidingPaneFragment;
		init();
	}

	private void init() {
		// Starts empty so the adapter has a list to show before the request completes.
		mItems = new ArrayList<SideMenuItemRow>();
		initViews();
		initListeners();
		doRequest();
	}

	private void initViews() {
		mRootView = mSlidingPaneFragment.getRootView();
		mAdapter = new SideMenuOfflineAdapter(mSlidingPaneFragment.getActivity(), mItems);
		mGridview = (GridView) mRootView.findViewById(R.id.sidemenu_bodyLogout_gridview);
		mIvProfile = (ImageView) mRootView.findViewById(R.id.sidemenu_top_logout_ivProfile);
		mIbDismiss = (ImageButton) mRootView.findViewById(R.id.sidemenu_top_logout_ibDismiss);
		mGridview.setAdapter(mAdapter);
	}

	private void initListeners() {

		mGridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

				// Network type 0 blocks the action with a no-network toast; any other type lets it
				// go ahead.
				if (App.instance.getNetworkType() == 0) {
					ToastUtil.show(mSlidingPaneFragment.getActivity(), R.string.no_network, 5000);
				} else {
					TCAgent.onEvent(mSlidingPaneFragment.getActivity(), "我的-大家都在玩");
					WebviewActivity.loadUrl(mSlidingPaneFragment.getActivity(), mItems.get(position).getJi());
				}
			}

		});

		mGridview.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
				if (App.instance.getNetworkType() == 0) {
					ToastUtil.show(mSlidingPaneFragment.getActivity(), R.string.no_network, 5000);
				}
				return true;
			}
		});

		mIvProfile.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (App.instance.getNetworkType() == 0) {
					ToastUtil.show(mSlidingPaneFragment.getActivity(), R.string.no_network, 5000);
				} else {

					TCAgent.onEvent(mSlidingPaneFragment.getActivity(), "我的-登陆");
					LoginActivity.startLoginActivity(mSlidingPaneFragment.getActivity());
				}
			}
		});

		mIbDismiss.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Posts the Integer 1002 on the bus for another subscriber to handle.
				BusProvider.getInstance().post(1002);
			}
		});
	}

	/**
	 * Called once from the constructor, so each helper instance issues exactly one recommend-list
	 * request.
	 */
	private void doRequest() {

		RequestInfo requestInfo = new RequestInfo.Builder()
				.requestMode(2)
				.method(0)
				.url("http://api.portal.example/gameapp/gameclient/api/game/recommendlist")
				.showTips(false)
				.withDefaultParams(true).build();

		PageDataHandler<SideMenuItemResult> handler = new PageDataHandler<SideMenuItemResult>(SideMenuItemResult.class);
		App.request.request(requestInfo, handler, new ResponseListener<PageData<SideMenuItemResult>>() {

			@Override
			public void onCacheResponse(String responseString) {
			}

			@Override
			public void onHandlerComplete(ResponseHandler responseHandler, PageData<SideMenuItemResult> responseData) {

				// Rows are replaced only when the page data, its payload and its rows are all
				// non-null; otherwise the current rows stay, as they do on error.
				if (responseData != null && responseData.getT() != null && responseData.getT().getRows() != null) {
					mItems = (ArrayList<SideMenuItemRow>) (responseData.getT().getRows());
					mAdapter.setNewList(mItems);
				}
			}

			@Override
			public void onResponse(String responseString) {
			}

			@Override
			public void onError(RequestError error) {
			}
		});
	}

	/**
	 * Replaces the rows outright, overwriting anything the recommend request had loaded.
	 */
	public void updateUI(ArrayList<SideMenuItemRow> items) {

		mItems = items;
		mAdapter.setNewList(mItems);
	}

}
