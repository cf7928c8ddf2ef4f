/*
 * Loads the 谜友圈 home list into a RecyclerView inside a pull-to-refresh wrapper, as one group
 * header followed by one row item and one divider per row. Every load goes through
 * getLorbenixMate, which posts pnum and pcount to the list endpoint. Its listener is the only code
 * that changes list, mCurrentPage and isLoadedData, and after each response it hands the rebuilt
 * list to the adapter. A page-1 response clears the list and restores the header, and any later
 * page appends, so the page number in the last response decides what the next pull-up requests.
 * When the fragment is shown, the time saved under lorbenix_mate_refresh_time and
 * REFRESH_INTERVAL_TIME decide whether it reloads.
 */
package com.meldarex.gamenews.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.meldarex.android.common.http.RequestInfo;
import com.meldarex.android.common.http.ResponseHandler;
import com.meldarex.android.common.http.ResponseListener;
import com.meldarex.android.common.http.exception.RequestError;
import com.meldarex.android.common.http.internal.PageData;
import com.meldarex.android.common.http.internal.PageDataHandler;
import com.meldarex.android.common.utils.DateUtils;
import com.meldarex.android.common.utils.LogUtils;
import com.meldarex.android.common.utils.ToastUtil;
import com.meldarex.gamenews.R;
import com.meldarex.gamenews.app.App;
import com.meldarex.gamenews.app.GlobalConstants;
import com.meldarex.gamenews.model.EventBusModel.MsgEvent;
import com.meldarex.gamenews.model.joymemate.group.LorbenixMateHomeResult;
import com.meldarex.gamenews.model.joymemate.group.Page;
import com.meldarex.gamenews.model.joymemate.group.Row;
import com.meldarex.gamenews.ui.adapter.LorbenixMateAdapter;
import com.meldarex.gamenews.ui.fragment.jmcontrols.LorbenixMateBaseControl;
import com.meldarex.gamenews.ui.fragment.jmcontrols.LorbenixMateDividerControl;
import com.meldarex.gamenews.ui.fragment.jmcontrols.LorbenixMateGroupControl;
import com.meldarex.gamenews.ui.fragment.jmcontrols.LorbenixMateRowsControl;
import com.meldarex.gamenews.ui.widget.LoadingLayout;
import com.meldarex.gamenews.ui.widget.RecyclerViewScrollListener;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshRecyclerView;
import com.tendcloud.tenddata.TCAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class LorbenixMateFragment extends BaseFragment implements GlobalConstants
    ,LoadingLayout.OnRefreshListener, PullToRefreshBase.OnPullEventListener<RecyclerView>,PullToRefreshBase.OnRefreshListener2
{
    public static final String TAG = LorbenixMateFragment.class.getSimpleName();

    /**
     * Page number taken from the last response that carried data. A pull-up requests mCurrentPage
     * + 1, so once page 2 has arrived the next pull-up asks for page 3. It stays 0 until the first
     * such response.
     */
    int mCurrentPage;

    PullToRefreshRecyclerView mRecyclerView;

    LorbenixMateAdapter mAdapter;

    /**
     * The same instance is given to the adapter in onCreateContentView and again through
     * setControlData after each load. It is cleared only by a page-1 response.
     */
    ArrayList<LorbenixMateBaseControl> list = new ArrayList<LorbenixMateBaseControl>();

    /**
     * Set to true by the first handled response and never reset here. Once it is true, showing the
     * fragment inside the refresh interval sends no request.
     */
    boolean isLoadedData;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.lorbenix_mate_fragment, null);
        mRecyclerView = (PullToRefreshRecyclerView) view.findViewById(R.id.mRecyclerView);
        mAdapter = new LorbenixMateAdapter(list,getActivity());
        mRecyclerView.getRefreshableView().setAdapter(mAdapter);
        mRecyclerView.getRefreshableView().setHasFixedSize(true);
        mRecyclerView.getRefreshableView().setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecyclerView.setOnRefreshListener(this);
        mRecyclerView.setOnPullEventListener(this);
        // BOTH allows pull-down refresh and pull-up paging. onHandlerComplete narrows this to
        // PULL_FROM_START when the last page arrives and widens it back to BOTH for any other
        // page.
        mRecyclerView.setMode(PullToRefreshBase.Mode.BOTH);
        mRecyclerView.getLoadingLayoutProxy().setPullLabelColor(getResources().getColor(R.color.pull_to_refresh));
        mRecyclerView.getRefreshableView().addOnScrollListener(new RecyclerViewScrollListener() {
            @Override
            public void onBottom() {
                // The mode is PULL_FROM_START only after a last-page response, so reaching the
                // bottom in that mode shows the pull_to_down_no_data_msg toast instead of loading
                // more.
                if (mRecyclerView.getMode() == PullToRefreshBase.Mode.PULL_FROM_START){
                    ToastUtil.show(getActivity(),getString(R.string.pull_to_down_no_data_msg), Toast.LENGTH_SHORT);
                }

            }
        });

        // Page 1 with 20 items is requested with mode 4 as soon as the view is built. Pull-down,
        // pull-up and onRefresh use the same mode.
        getLorbenixMate("1", "20", 4);
        return view;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden){


            // Reads the time that was saved when the last network (non-cache) response arrived.
            long currentTime = App.instance.getSavedTimes("lorbenix_mate_refresh_time");
            long current = System.currentTimeMillis();
            // If the stored value equals 12289, or at least REFRESH_INTERVAL_TIME seconds have
            // passed, page 1 is reloaded with mode 4. Otherwise a mode-3 request is sent only if
            // no response has been handled yet. For example, with the interval at 300 and a save
            // 200 seconds ago, 200000 ms is below 300000 ms, so nothing is requested once data has
            // loaded. The 1000L factor keeps the product a long.
            if(currentTime == 12289){
                //未刷新过数据
                getLorbenixMate("1", "20", 4);
            }else if(current - currentTime >= REFRESH_INTERVAL_TIME * 1000L){
                //距上次刷新已超过间隔
                getLorbenixMate("1", "20", 4);
            }else if(!isLoadedData){
                //如果已读取过数据，切换过程中，不再请求数据
                getLorbenixMate("1", "20", 3);
            }



        }
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        // Makes the same three-way decision as onHiddenChanged when a pager changes visibility,
        // except that the not-yet-loaded case uses request mode 1.
        if (getUserVisibleHint()) {

            long currentTime = App.instance.getSavedTimes("lorbenix_mate_refresh_time");
            long current = System.currentTimeMillis();
            if(currentTime == 12289){
                //未刷新过数据
                getLorbenixMate("1", "20", 4);
            }else if(current - currentTime >= REFRESH_INTERVAL_TIME * 1000L){
                //距上次刷新已超过间隔
                getLorbenixMate("1", "20", 4);
            }else if(!isLoadedData){
                //如果已读取过数据，切换过程中，不再请求数据
                getLorbenixMate("1", "20", 1);
            }

        }
    }

    @Override
    public void onDestroyView()
    {
        super.onDestroyView();
    }

    @Override
    public void onEventMainThread(MsgEvent event) {
        // Type 1004 scrolls back to the first item, and type 2102 reloads page 1 through
        // onRefresh. Any other type is ignored.
        switch (event.getType()) {
            case 1004://滚动到顶部
            {
                // Skips the scroll while another fragment is shown, or before the view has been
                // created.
                if (!isHidden() && mRecyclerView != null){

                    mRecyclerView.getRefreshableView().smoothScrollToPosition(0);
                }
            }
            break;
            case 2102://重新加载
            {
                onRefresh();
            }
            break;
        }
    }

    @Override
    public void onEvent(MsgEvent event)
    {
    }

    @Override
    public void onResume()
    {
        super.onResume();
        // The page name must match the one that onPause passes to onPageEnd so the start and end
        // calls pair up.
        TCAgent.onPageStart(getActivity(), "谜友圈界面");
        // Passes this fragment, a LoadingLayout.OnRefreshListener, to the base class on every
        // resume.
        setOnRefreshListener(this);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Shows the loading state before the first response. onHandlerComplete calls loadComplete
        // after each response.
        showLoading(false);
    }

    @Override
    public void onPause()
    {
        super.onPause();
        TCAgent.onPageEnd(getActivity(), "谜友圈界面");
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
    }




    //获取迷友圈数据
    private void getLorbenixMate(String page,String pageCount, int requestMode){

            // The request carries the 1-based page number as pnum, the page size as pcount (every
            // caller passes "20") and the caller's requestMode. It is then issued through
            // App.request, and the results reach the anonymous listener below.
            PageDataHandler<LorbenixMateHomeResult> handler = new PageDataHandler<LorbenixMateHomeResult>(LorbenixMateHomeResult.class);
            Map<String, String> params = new HashMap<String, String>();
            params.put("pnum", page);
            params.put("pcount", pageCount);
            RequestInfo.Builder builder = new RequestInfo.Builder()
                    .method(1)
                    .params(params)
                    .requestMode(requestMode)
                    .url("http://api.gamesite.example/gameapp/gameclient/api/miyou/list");

            RequestInfo info = builder.build();

            App.request.request(info, handler,new ResponseListener<PageData<LorbenixMateHomeResult>>() {

                @Override
                public void onCacheResponse(String cache) {
                }

                @Override
                public void onResponse(String response) {
                    LogUtils.i(PopularFragment.class,"onResponse:" + response);

                }

                @Override
                public void onError(RequestError error) {

                    // Stops the pull indicator first, so it is stopped even if the fragment is no
                    // longer attached. The error view is shown only while attached, because
                    // getString needs an attached fragment.
                    if (mRecyclerView != null){
                        mRecyclerView.onRefreshComplete();
                    }

                    if(!isAdded()){
                        return;
                    }
                    showError(getString(R.string.network_error));


                }

                @Override
                public void onHandlerComplete(ResponseHandler handler, PageData<LorbenixMateHomeResult> pageResult) {

                    // This runs for cache and network results alike. The flag and both indicators
                    // are settled before the result is inspected, so a null result also clears
                    // them.
                    isLoadedData = true;
                    mRecyclerView.onRefreshComplete();
                    loadComplete();


                    // A null result shows the network error without returning. The block below is
                    // then skipped by its own null check.
                    if(pageResult == null && isAdded()){
                        showError(getString(R.string.network_error));
                    }

                    // Only a network response updates the stored time, so cached data never delays
                    // the next interval-based reload.
                    if (!handler.isFromCache()){

                        App.instance.saveCurrentTime("lorbenix_mate_refresh_time");
                    }

                    if(pageResult != null && pageResult.getT() != null){
                        LorbenixMateHomeResult messageResult = pageResult.getT();
                        Page page = messageResult.getPage();
                        mCurrentPage = page.getCurPage();

                        if (mRecyclerView != null){
                            // On the last page pull-up is disabled and a toast is shown. Any other
                            // page turns both directions back on, for example after a pull-down
                            // resets to page 1.
                            if (page.isLastPage()){
                                mRecyclerView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                                ToastUtil.show(getActivity(), "没有更多了", Toast.LENGTH_SHORT);
                            }else {
                                mRecyclerView.setMode(PullToRefreshBase.Mode.BOTH);
                            }
                        }

                        // Page 1 replaces everything and puts the group header at position 0.
                        // Later pages add their rows after the items already in the list.
                        if (mCurrentPage == 1){
                            list.clear();
                            list.add(new LorbenixMateGroupControl(messageResult.getGroups(),getActivity()));
                        }

                        int count = 0;
                        for(Row row :messageResult.getRows()){


                            // count makes sure only the first row of page 1 is flagged through
                            // setFirst(1).
                            if (mCurrentPage == 1 && count == 0){
                                row.setFirst(1);
                                count++;
                            }

                            // Every row is followed by a divider, so a full page 1 of 20 rows
                            // gives 1 header plus 40 items.
                            list.add(new LorbenixMateRowsControl(row,getActivity()));
                            list.add(new LorbenixMateDividerControl(getActivity()));



                        }


                        // Hands the whole accumulated list to the adapter, not just the newly
                        // received page.
                        mAdapter.setControlData(list);

                    }

                }
            });
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        getLorbenixMate("1", "20", 4);
        TCAgent.onEvent(getActivity(), "迷友圈-下拉刷新", "");
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        // Requests the page after the last one returned. mCurrentPage changes only when that
        // response arrives, so two pull-ups sent before it arrives ask for the same page.
        getLorbenixMate(String.valueOf(mCurrentPage + 1), "20", 4);
        TCAgent.onEvent(getActivity(), "迷友圈-上拉加载", "");
    }

    @Override
    public void onRefresh() {

        // Runs on retry and on event 2102. It shows the loading state and reloads from page 1.
        showLoading(false);
        getLorbenixMate("1", "20", 4);

    }

    @Override
    public void onPullEvent(PullToRefreshBase<RecyclerView> refreshView, PullToRefreshBase.State state, PullToRefreshBase.Mode direction) {

        if (PullToRefreshBase.Mode.PULL_FROM_START == direction){
            // Only pull-down gestures update the label, which shows the saved refresh time
            // formatted by DateUtils.friendlyTime.
            mRecyclerView.getLoadingLayoutProxy().setLastUpdatedLabel2("最近更新:" + DateUtils.friendlyTime(App.instance.getSavedTime("lorbenix_mate_refresh_time")));
        }
    }


}
