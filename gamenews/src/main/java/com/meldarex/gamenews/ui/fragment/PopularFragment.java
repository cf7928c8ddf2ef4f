/*
 * Shows a pull-to-refresh list of sections built from one server response. onCreateContentView
 * wires the RecyclerView, adapter and listeners, then starts the first getPopular. Pull-down, the
 * LoadingLayout refresh callback and that first load all go through getPopular, whose callback
 * rebuilds the shared list in a fixed section order and hands it to the adapter, or shows a
 * network error. While visible, the fragment scrolls to the top on event type 1004. It posts
 * events 1902 and 1901 on resume and pause, and opens a search page when the search view is
 * tapped.
 */
package com.meldarex.gamenews.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.meldarex.android.common.http.GsonHandler;
import com.meldarex.android.common.http.RequestInfo;
import com.meldarex.android.common.http.ResponseHandler;
import com.meldarex.android.common.http.ResponseListener;
import com.meldarex.android.common.http.exception.RequestError;
import com.meldarex.android.common.utils.DateUtils;
import com.meldarex.android.common.utils.LogUtils;
import com.meldarex.gamenews.R;
import com.meldarex.gamenews.app.App;
import com.meldarex.gamenews.app.GlobalConstants;
import com.meldarex.gamenews.app.JumpDispatcher;
import com.meldarex.gamenews.model.EventBusModel.MsgEvent;
import com.meldarex.gamenews.model.popular.Popular;
import com.meldarex.gamenews.model.popular.PopularCategory;
import com.meldarex.gamenews.model.popular.PopularHotFloor;
import com.meldarex.gamenews.model.popular.PopularTodayRec;
import com.meldarex.gamenews.ui.adapter.PopularAdapter;
import com.meldarex.gamenews.ui.fragment.PopularControls.PopularBaseControl;
import com.meldarex.gamenews.ui.fragment.PopularControls.PopularCategoryControl;
import com.meldarex.gamenews.ui.fragment.PopularControls.PopularDividerControl;
import com.meldarex.gamenews.ui.fragment.PopularControls.PopularHeaderControl;
import com.meldarex.gamenews.ui.fragment.PopularControls.PopularHotFloorControl;
import com.meldarex.gamenews.ui.fragment.PopularControls.PopularTodayRecControl;
import com.meldarex.gamenews.ui.widget.LoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshRecyclerView;
import com.tendcloud.tenddata.TCAgent;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class PopularFragment extends BaseFragment implements View.OnClickListener, GlobalConstants ,LoadingLayout.OnRefreshListener,PullToRefreshBase.OnPullEventListener<RecyclerView>,PullToRefreshBase.OnRefreshListener2{


    PullToRefreshRecyclerView mRecyclerView;
    PopularAdapter mAdapter;

    /**
     * Row controls in display order. The same list object is given to the adapter at construction
     * and again through setControlData, and it is cleared and refilled on every successful
     * response.
     */
    ArrayList<PopularBaseControl> list = new ArrayList<PopularBaseControl>();
    private RelativeLayout mSearch;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent, so the root's own layout_* attributes from the XML are not
        // applied by this call.
        View v = LayoutInflater.from(getActivity()).inflate(R.layout.popular_fragment, null);

        mSearch = (RelativeLayout)v.findViewById(R.id.search);
        mRecyclerView = (PullToRefreshRecyclerView)v.findViewById(R.id.mRecyclerView);
        mAdapter = new PopularAdapter(list,getActivity());
        mRecyclerView.getRefreshableView().setAdapter(mAdapter);
        mRecyclerView.getRefreshableView().setHasFixedSize(true);
        mRecyclerView.getRefreshableView().setLayoutManager(new LinearLayoutManager(getActivity()));


        mRecyclerView.setScrollingWhileRefreshingEnabled(true);

        // Only pull-down from the top is enabled, so the pull-up callback is not reached in this
        // mode.
        mRecyclerView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        mRecyclerView.getLoadingLayoutProxy().setPullLabelColor(getResources().getColor(R.color.pull_to_refresh));

        mRecyclerView.setOnRefreshListener(this);
        mRecyclerView.setOnPullEventListener(this);

        mSearch.setOnClickListener(this);

        // The first load starts as soon as the view is built, before onActivityCreated runs.
        getPopular();

        return  v;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onEvent(MsgEvent event) {

    }

    @Override
    public void onEventMainThread(MsgEvent event) {
        // Only event type 1004 is handled, and only while this fragment is not hidden. The null
        // check covers an event that arrives before the view has been created.
        switch (event.getType()){
            case 1004:
                if (!isHidden()){
                    if (mRecyclerView!=null){
                        mRecyclerView.getRefreshableView().smoothScrollToPosition(0);
                    }
                }
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Page timing starts here and is ended under the same page name in onPause.
        TCAgent.onPageStart(getActivity(), "发现界面");
        // Passes this fragment, which is a LoadingLayout.OnRefreshListener, to the base class on
        // every resume; its onRefresh below reloads the data.
        setOnRefreshListener(this);
        // Event 1902 is posted on each resume and 1901 on each pause, so subscribers see them in
        // pairs as this page comes and goes.
        EventBus.getDefault().post(new MsgEvent(1902));
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // By this point the request from onCreateContentView is already in flight.
        showLoading(false);
    }

    @Override
    public void onPause() {
        super.onPause();
        TCAgent.onPageEnd(getActivity(), "发现界面");
        EventBus.getDefault().post(new MsgEvent(1901));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }



    /**
     * Sends the request with an empty parameter map. The Gson handler parses the body into
     * Popular, and onHandlerComplete receives the parsed object. Each call rebuilds the whole list
     * from scratch.
     */
    private void getPopular(){
        GsonHandler<Popular> popularGsonHandler = new GsonHandler<>(Popular.class);

        HashMap<String ,String > params = new HashMap<>();

        RequestInfo requestInfo = new RequestInfo.Builder().method(1).params(params)
                .requestMode(4).url("http://api.portal.example/newsapp/gameclient/api/game/hotgamev2").build();
        App.request.request(requestInfo, popularGsonHandler, new ResponseListener<Popular>() {
            @Override
            public void onCacheResponse(String response) {

            }

            @Override
            public void onResponse(String response) {
                LogUtils.i(PopularFragment.class, "onResponse:" + response);
            }

            @Override
            public void onHandlerComplete(ResponseHandler handler, Popular response) {
                // A null response or a null result is treated as a failure, the same as onError.
                if (response != null && response.getResult() != null) {
                    LogUtils.i(PopularFragment.class, "onHandlerComplete:"+response.toString());
                    // Clearing first makes a refresh replace the rows rather than append to them.
                    // The order is: header, divider, today's pick if it has bodies, divider, each
                    // hot floor followed by its own divider, then one category row if any. For
                    // example, a non-empty pick, 2 floors and categories give 1+1+1+1+2×2+1 = 9
                    // rows; without the pick there are 8 rows, with two dividers side by side.
                    list.clear();
                    /*头条*/
                    list.add(new PopularHeaderControl(response.getResult().getHeadinfo(), getActivity()));
                    list.add(new PopularDividerControl(getActivity()));
                    /*今日推荐*/
                    PopularTodayRec todayRec = response.getResult().getTodayrec();
                    if (todayRec!=null && todayRec.getTodayrecbodies() != null && todayRec.getTodayrecbodies().size()>0){
                        list.add(new PopularTodayRecControl(todayRec,getActivity()));
                    }
                    list.add(new PopularDividerControl(getActivity()));
                    /*热门专区*/
                    List<PopularHotFloor> hotFloors = response.getResult().getHotfloors();
                    if (hotFloors != null && hotFloors.size()>0){
                        for (PopularHotFloor floor : hotFloors){
                            list.add(new PopularHotFloorControl(floor,getActivity()));
                            list.add(new PopularDividerControl(getActivity()));
                        }
                    }
                    /*分类*/
                    List<PopularCategory> categories = response.getResult().getCategories();
                    if (categories != null && categories.size()>0){
                        list.add(new PopularCategoryControl(categories,getActivity()));
                    }
                    mAdapter.setControlData(list);
                    // onRefreshComplete is called on every outcome, so the pull header never stays
                    // in its refreshing state.
                    mRecyclerView.onRefreshComplete();
                    // loadComplete from the base class is reached only on success; failures go to
                    // showError instead.
                    loadComplete();

                }else {
                    mRecyclerView.onRefreshComplete();
                    // getString needs an attached fragment, so a response arriving after detach
                    // would throw IllegalStateException without this check.
                    if (isAdded()) {
                        showError(getString(R.string.network_error));
                    }
                }
            }

            @Override
            public void onError(RequestError error) {
                mRecyclerView.onRefreshComplete();
                if (isAdded()) {
                    showError(getString(R.string.network_error));
                }
            }
        });
    }



    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        // The time is saved when the pull starts, before the request finishes. The label therefore
        // shows the last pull, not the last successful load.
        App.instance.saveCurrentTime("popular_refresh_time");
        getPopular();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {

    }

    @Override
    public void onRefresh() {
        getPopular();
    }

    @Override
    public void onPullEvent(PullToRefreshBase<RecyclerView> refreshView, PullToRefreshBase.State state, PullToRefreshBase.Mode direction) {
        if (PullToRefreshBase.Mode.PULL_FROM_START == direction){
            // For pulls from the top, the secondary label shows the time saved under the same key
            // in onPullDownToRefresh, formatted by DateUtils.friendlyTime.
            mRecyclerView.getLoadingLayoutProxy().setLastUpdatedLabel2("最近更新:" + DateUtils.friendlyTime(App.instance.getSavedTime("popular_refresh_time")));
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.search:{
                // Opens the search page through JumpDispatcher with type -2, then logs an
                // analytics event.
                JumpDispatcher.startActivity(getActivity(), -2, "http://api.portal.example/newsapp/gameclient/webview/search/game");
                TCAgent.onEvent(getActivity(),"发现-搜索");
            }
        }
    }
}
