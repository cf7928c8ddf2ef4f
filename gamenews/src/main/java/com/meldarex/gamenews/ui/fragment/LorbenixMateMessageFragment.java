/*
 * Pages the current center's messages into a pull-to-refresh RecyclerView, with one message item
 * and one divider for each message. All loading goes through getLorbenixMate, which posts pnum and
 * pcount to the message list endpoint. Its listener is the only code that changes list,
 * mCurrentPage and isLoadedData: page 1 clears the list, later pages append, and the result goes
 * to the adapter. Every response with a payload also posts a type-1406 MsgEvent on the default
 * EventBus before the list is rebuilt. Whether showing the fragment triggers a reload depends on
 * the time stored under lorbenix_mate_user_comm_refresh_time and on REFRESH_INTERVAL_TIME.
 */
package com.meldarex.gamenews.ui.fragment;

import android.app.Activity;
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
import com.meldarex.gamenews.model.joymemate.group.LorbenixMateUserMessageResult;
import com.meldarex.gamenews.model.joymemate.group.Message;
import com.meldarex.gamenews.model.joymemate.group.Page;
import com.meldarex.gamenews.ui.activity.LorbenixMateCenterActivity;
import com.meldarex.gamenews.ui.adapter.LorbenixMateAdapter;
import com.meldarex.gamenews.ui.fragment.jmcontrols.LorbenixMateBaseControl;
import com.meldarex.gamenews.ui.fragment.jmcontrols.LorbenixMateDividerControl;
import com.meldarex.gamenews.ui.fragment.jmcontrols.LorbenixMateMessageControl;
import com.meldarex.gamenews.ui.widget.LoadingLayout;
import com.meldarex.gamenews.ui.widget.RecyclerViewScrollListener;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshRecyclerView;
import com.tendcloud.tenddata.TCAgent;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * The user's message list inside LorbenixMateCenterActivity. It pages like the 谜友圈 home but has no
 * group header. An empty first page shows a hint, and its wording depends on whose center is
 * shown.
 */
public class LorbenixMateMessageFragment extends BaseFragment implements GlobalConstants
    ,LoadingLayout.OnRefreshListener, PullToRefreshBase.OnPullEventListener<RecyclerView>
    ,PullToRefreshBase.OnRefreshListener2
{
    public static final String TAG = LorbenixMateCommendFragment.class.getSimpleName();

    /**
     * The page reported by the last response with a payload. Pull-up asks for this value plus 1.
     * It is 0 until the first such response.
     */
    int mCurrentPage;

    PullToRefreshRecyclerView mRecyclerView;

    LorbenixMateAdapter mAdapter;

    /**
     * Shared with the adapter through its constructor and setControlData. It is emptied only when
     * a page-1 payload arrives.
     */
    ArrayList<LorbenixMateBaseControl> list = new ArrayList<LorbenixMateBaseControl>();

    /**
     * Becomes true once any response has been handled, and is never reset here. After that,
     * showing the fragment inside the refresh interval sends no request.
     */
    boolean isLoadedData;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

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
        // Both pull directions start enabled. onHandlerComplete switches to pull-down only when a
        // response reports the last page.
        mRecyclerView.setMode(PullToRefreshBase.Mode.BOTH);
        mRecyclerView.getLoadingLayoutProxy().setPullLabelColor(getResources().getColor(R.color.pull_to_refresh));
        mRecyclerView.setOnRefreshListener(this);
        mRecyclerView.setOnPullEventListener(this);
        mRecyclerView.getRefreshableView().addOnScrollListener(new RecyclerViewScrollListener() {
            @Override
            public void onBottom() {
                // PULL_FROM_START is set only after a last-page response, so hitting the bottom
                // then shows a toast instead of loading.
                if (mRecyclerView.getMode() == PullToRefreshBase.Mode.PULL_FROM_START){
                    ToastUtil.show(getActivity(),getString(R.string.pull_to_down_no_data_msg), Toast.LENGTH_SHORT);
                }

            }
        });

        // Loads the first 20 messages with mode 4 as soon as the view exists.
        getLorbenixMate("1", "20",4);
        return view;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden){


            // Reads the time saved by the last network response for this list, which is kept
            // separately from the home list's key.
            long currentTime = App.instance.getSavedTimes("lorbenix_mate_user_comm_refresh_time");
            long current = System.currentTimeMillis();
            // A stored value of 12289, or an elapsed time of at least REFRESH_INTERVAL_TIME
            // seconds, reloads page 1 with mode 4. Otherwise a mode-3 request is made only if
            // nothing has loaded yet. For example, with the interval at 60 and a save 90 seconds
            // ago, 90000 ms is at least 60000 ms, so page 1 is reloaded.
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

        // Makes the same decision as onHiddenChanged for pager visibility changes, but the
        // not-yet-loaded case requests with mode 1.
        if (getUserVisibleHint()) {

            long currentTime = App.instance.getSavedTimes("lorbenix_mate_user_comm_refresh_time");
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

        // Only type 1004 is handled. It scrolls to the first item when the fragment is visible and
        // its view exists.
        switch (event.getType()) {
            case 1004:{//滚动到顶部
                if (!isHidden() && mRecyclerView != null){
                    mRecyclerView.getRefreshableView().smoothScrollToPosition(0);
                }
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

        // The page name must match the one that onPause passes to onPageEnd so the two calls pair
        // up.
        TCAgent.onPageStart(getActivity(), "谜友圈界面");
        setOnRefreshListener(this);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Shows the loading state until onHandlerComplete calls loadComplete.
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

            // Sends the 1-based page as pnum and the page size as pcount, together with the
            // caller's request mode. The anonymous listener below receives the result.
            PageDataHandler<LorbenixMateUserMessageResult> handler = new PageDataHandler<LorbenixMateUserMessageResult>(LorbenixMateUserMessageResult.class);
            Map<String, String> params = new HashMap<String, String>();
            params.put("pnum", page);
            params.put("pcount", pageCount);
            RequestInfo.Builder builder = new RequestInfo.Builder()
                    .method(1)
                    .params(params)
                    .requestMode(requestMode)
                    .url("http://api.gamesite.example/gameapp/gameclient/api/messagelist");

            RequestInfo info = builder.build();

            App.request.request(info, handler,new ResponseListener<PageData<LorbenixMateUserMessageResult>>() {

                @Override
                public void onCacheResponse(String cache) {
                }

                @Override
                public void onResponse(String response) {
                    LogUtils.i(PopularFragment.class,"onResponse:" + response);

                }

                @Override
                public void onError(RequestError error) {


                    // The error view is shown only while the fragment is attached, because
                    // getString needs an attached fragment.
                    if(!isAdded()){
                        return;
                    }
                    showError(getString(R.string.network_error));


                }

                @Override
                public void onHandlerComplete(ResponseHandler handler, PageData<LorbenixMateUserMessageResult> pageResult) {

                    // Runs for cached and network results. The loaded flag and both indicators are
                    // updated before any null check, so they also change on an empty result.
                    isLoadedData = true;
                    mRecyclerView.onRefreshComplete();
                    loadComplete();


                    // Only a network response updates the stored time, so a cache hit never
                    // postpones the next reload.
                    if (!handler.isFromCache()){

                        App.instance.saveCurrentTime("lorbenix_mate_user_comm_refresh_time");

                    }

                    // A null result returns here, leaving the current items and mCurrentPage
                    // untouched.
                    if(pageResult == null) {
                        if(isAdded()){
                            showError(getString(R.string.network_error));
                        }
                        return;
                    }

                    // The event is posted for every payload, cached ones included, and also when
                    // the payload holds no messages.
                    if (pageResult.getT() != null){

                        //发送红包成功后的消息回调
                        toSendRedMessageDone();

                        LorbenixMateUserMessageResult messageResult = pageResult.getT();
                        Page page = messageResult.getPage();
                        mCurrentPage = page.getCurPage();

                        if (mRecyclerView != null){
                            // The last page leaves only pull-down enabled. Unlike the home list,
                            // no toast is shown here.
                            if (page.isLastPage()){
                                mRecyclerView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                            }else {
                                mRecyclerView.setMode(PullToRefreshBase.Mode.BOTH);
                            }
                        }

                        // Page 1 replaces the old items. Any later page adds its messages after
                        // them.
                        if (mCurrentPage == 1){
                            list.clear();
                        }

                        int count = 0;
                        for(Message message :messageResult.getMessages()){

                            // count limits setFirst(1) to the first message of page 1.
                            if (mCurrentPage == 1 && count == 0){
                                message.setFirst(1);
                                count++;
                            }

                            // Each message is followed by a divider, so 20 messages give 40 items.
                            list.add(new LorbenixMateMessageControl(message,getActivity()));
                            list.add(new LorbenixMateDividerControl(getActivity()));



                        }

                        // An empty list after the loop means nothing at all is held. The adapter
                        // is then not given the list, and the empty-state text is shown instead,
                        // but only while the fragment is attached.
                        if(list != null && list.size() > 0){
                            mAdapter.setControlData(list);
                        }else if(isAdded()){
                            toShowTips();
                        }


                    }else if(isAdded()){
                        // A response whose payload is null is shown as a network error, and the
                        // list is left as it was.
                        showError(getString(R.string.network_error));
                    }

                }
            });
    }


    /**
     * Posts a MsgEvent of type 1406 on the default EventBus for other subscribers to receive.
     * onHandlerComplete calls this before it reads the page data.
     */
    final void toSendRedMessageDone(){
        MsgEvent msgEvent = new MsgEvent();
        msgEvent.setType(1406);
        EventBus.getDefault().post(msgEvent);
    }

    /**
     * Called only from onHandlerComplete, when a load leaves the list empty and the fragment is
     * attached.
     */
    final void toShowTips(){

        // The host must be LorbenixMateCenterActivity, or this cast throws. isSelf() chooses between
        // the own-center and other-user empty texts.
        if (((LorbenixMateCenterActivity) getActivity()).isSelf()){
            showNoTipsError(getString(R.string.lorbenix_mate_tab_message_empty));
        }else {
            showNoTipsError(getString(R.string.lorbenix_mate_tab_message_empty_other));
        }
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        // Resets to page 1. Unlike the home list, no TCAgent event is recorded for this gesture.
        getLorbenixMate("1", "20", 4);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        // Requests the page after the last one returned. mCurrentPage does not move until that
        // response arrives.
        getLorbenixMate(String.valueOf(mCurrentPage + 1), "20", 4);
    }

    @Override
    public void onRefresh() {

        // The retry path: it shows the loading state and reloads from page 1.
        showLoading(false);
        getLorbenixMate("1", "20", 4);

    }

    @Override
    public void onPullEvent(PullToRefreshBase<RecyclerView> refreshView, PullToRefreshBase.State state, PullToRefreshBase.Mode direction) {
        // Only pull-down gestures refresh the label, which shows the time stored under this list's
        // own key.
        if (PullToRefreshBase.Mode.PULL_FROM_START == direction){
            mRecyclerView.getLoadingLayoutProxy().setLastUpdatedLabel2("最近更新:" + DateUtils.friendlyTime(App.instance.getSavedTime("lorbenix_mate_user_comm_refresh_time")));
        }
    }


}
