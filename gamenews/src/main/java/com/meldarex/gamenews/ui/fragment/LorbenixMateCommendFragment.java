/*
 * Shows one user's posts from a remote paged endpoint in a pull-to-refresh RecyclerView, and lets
 * the user delete a post after confirming. getLorbenixMate sends uid, page number and page size.
 * Its callback turns each returned row into a row control plus a divider in the shared list, which
 * the adapter renders. mCurrentPage and the server's last-page flag drive paging: pull-down
 * reloads page 1, and pull-up asks for the next page until the last one arrives. Becoming visible
 * triggers a reload when the saved refresh time is stale, or when nothing has loaded yet. A delete
 * request comes in as a bus event; deleteComment calls the server and, on success, reloads page 1
 * and posts a follow-up event.
 */
package com.meldarex.gamenews.ui.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.meldarex.android.common.http.GsonHandler;
import com.meldarex.android.common.http.RequestInfo;
import com.meldarex.android.common.http.ResponseHandler;
import com.meldarex.android.common.http.ResponseListener;
import com.meldarex.android.common.http.exception.RequestError;
import com.meldarex.android.common.http.internal.PageData;
import com.meldarex.android.common.http.internal.PageDataHandler;
import com.meldarex.android.common.utils.DateUtils;
import com.meldarex.android.common.utils.LogUtils;
import com.meldarex.android.common.utils.StringUtils;
import com.meldarex.android.common.utils.ToastUtil;
import com.meldarex.gamenews.R;
import com.meldarex.gamenews.app.App;
import com.meldarex.gamenews.app.GlobalConstants;
import com.meldarex.gamenews.model.EventBusModel.MsgEvent;
import com.meldarex.gamenews.model.joymemate.OnlyResult;
import com.meldarex.gamenews.model.joymemate.group.LorbenixMateUserCommendResult;
import com.meldarex.gamenews.model.joymemate.group.Page;
import com.meldarex.gamenews.model.joymemate.group.Row;
import com.meldarex.gamenews.ui.activity.LorbenixMateCenterActivity;
import com.meldarex.gamenews.ui.adapter.LorbenixMateAdapter;
import com.meldarex.gamenews.ui.fragment.jmcontrols.LorbenixMateBaseControl;
import com.meldarex.gamenews.ui.fragment.jmcontrols.LorbenixMateDividerControl;
import com.meldarex.gamenews.ui.fragment.jmcontrols.LorbenixMateRowsControl;
import com.meldarex.gamenews.ui.widget.LoadingLayout;
import com.meldarex.gamenews.ui.widget.RecyclerViewScrollListener;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshRecyclerView;
import com.tendcloud.tenddata.TCAgent;

import de.greenrobot.event.EventBus;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;


/**
 * Acts as its own listener for the loading layout's retry, for pull events and for both pull
 * directions, so every refresh path ends in getLorbenixMate.
 */
public class LorbenixMateCommendFragment extends BaseFragment implements GlobalConstants,LoadingLayout.OnRefreshListener , PullToRefreshBase.OnPullEventListener<RecyclerView>, PullToRefreshBase.OnRefreshListener2{

    public static final String TAG = LorbenixMateCommendFragment.class.getSimpleName();

    /**
     * Stays null until onCreateContentView runs, which is why the visibility and event callbacks
     * check it before use.
     */
    PullToRefreshRecyclerView mRecyclerView;


    /**
     * Holds the page number the server reported in its last handled response. Pull-up requests one
     * past it, so after page 2 arrives the next request asks for "3".
     */
    int mCurrentPage;
    LorbenixMateAdapter mAdapter;
    /**
     * Shared by reference with the adapter. Each server row adds two entries, a row control and
     * then a divider, so a page of 20 rows adds 40 entries.
     */
    ArrayList<LorbenixMateBaseControl> list = new ArrayList<>();

    /**
     * Filled lazily from the host activity on the first request that finds it empty.
     */
    String mUid;

    /**
     * Set once any response reaches the success callback. The visibility checks use it to load a
     * first time even when the refresh interval has not passed.
     */
    boolean isLoadedData;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
    @Override
    public View onCreateContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){
        View view = inflater.from(getActivity()).inflate(R.layout.lorbenix_mate_fragment, null);
        mRecyclerView = (PullToRefreshRecyclerView) view.findViewById(R.id.mRecyclerView);

        // The adapter receives the same list object that the response callback clears and appends
        // to.
        mAdapter = new LorbenixMateAdapter(list, getActivity());

        mRecyclerView.getRefreshableView().setAdapter(mAdapter);
        //不是listview，所以这个高度和控件高度一致，不会改变
        mRecyclerView.getRefreshableView().setHasFixedSize(true);
        mRecyclerView.getRefreshableView().setLayoutManager(new LinearLayoutManager(getActivity()));
        // Both pull directions start enabled; the response callback narrows this to pull-down only
        // once the server marks the last page.
        mRecyclerView.setMode(PullToRefreshBase.Mode.BOTH);
        mRecyclerView.getLoadingLayoutProxy().setPullLabelColor(getResources().getColor(R.color.pull_to_refresh));

        mRecyclerView.setOnRefreshListener(this);
        mRecyclerView.setOnPullEventListener(this);
        // Reaching the bottom while only pull-down is enabled means every page has loaded, so a
        // toast tells the user there is nothing more.
        mRecyclerView.getRefreshableView().addOnScrollListener(new RecyclerViewScrollListener(){

            @Override
            public void onBottom() {
                if(mRecyclerView.getMode() == PullToRefreshBase.Mode.PULL_FROM_START){
                    ToastUtil.show(getActivity(), getString(R.string.pull_to_down_no_data_msg), Toast.LENGTH_SHORT);
                }
            }
        });

        // Loads the first page, 20 items, with request mode 4, as soon as the view exists.
        getLorbenixMate("1", "20", 4);


        return  view;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

        if (!hidden) {
            // Reads the time saved under the same key the response callback writes after a network
            // load.
            long lastSavedTime = App.instance.getSavedTimes("lorbenix_mate_user_comm_refresh_time");
            long now = System.currentTimeMillis();
            // A saved time equal to 12289L always forces a full reload.
            if (lastSavedTime == 12289L) {
                getLorbenixMate("1", "20", 4);
            } else {
                // REFRESH_INTERVAL_TIME is multiplied by 1000 to compare with a millisecond
                // difference. For example, a value of 60 means a reload once 60000 ms have passed
                // since the last network load.
                if (now - lastSavedTime >= REFRESH_INTERVAL_TIME * 1000L) {
                    getLorbenixMate("1", "20", 4);
                } else {
                    if (!isLoadedData) {
                        // Within the interval, a load happens only if nothing has been loaded yet,
                        // using request mode 3 here and mode 1 in setUserVisibleHint.
                        getLorbenixMate("1", "20", 3);
                    }
                }
            }
        }

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // This hint can arrive before the fragment is attached or its view is built, so the
        // request runs only when both are ready.
        if (getUserVisibleHint() && isAdded() && mRecyclerView != null) {
            long lastSavedTime = App.instance.getSavedTimes("lorbenix_mate_user_comm_refresh_time");
            long now = System.currentTimeMillis();
            if (lastSavedTime == 12289L) {
                getLorbenixMate("1", "20", 4);
            } else {
                if (now - lastSavedTime >= REFRESH_INTERVAL_TIME * 1000L) {
                    getLorbenixMate("1", "20", 4);
                } else {
                    if (!isLoadedData) {
                        getLorbenixMate("1", "20", 1);
                    }
                }
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onEventMainThread(final MsgEvent event) {
        switch (event.getType()) {

            case 1004:

                if(!isHidden() && mRecyclerView != null){
                    mRecyclerView.getRefreshableView().smoothScrollToPosition(0);
                }
                break;
            case 2101:
                AlertDialog dialog = new AlertDialog.Builder(getActivity())
                        .setTitle("确认删除此主题？")
                        .setPositiveButton("确认", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // The event object must be a String holding the comment id, or
                                // this cast throws.
                                String commentid = (String) event.getObject();
                                showLoading(true);
                                deleteComment(mUid, commentid, 4);
                            }
                        })
                        .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        }).create();
                // Tapping outside the dialog dismisses it without deleting, just like the negative
                // button.
                dialog.setCanceledOnTouchOutside(true);
                dialog.show();
                break;
            default:
                break;
        }
    }

    @Override
    public void onEvent(MsgEvent event) {
    }

    @Override
    public void onResume() {
        super.onResume();
        // The page-start call here is paired with the page-end call in onPause, under the same
        // page name.
        TCAgent.onPageStart(getActivity(), "谜友圈界面");
        // Re-registers this fragment for the loading layout's retry, which leads to onRefresh.
        this.setOnRefreshListener(this);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        showLoading(false);
    }

    @Override
    public void onPause() {
        super.onPause();
        TCAgent.onPageEnd(getActivity(), "谜友圈界面");
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Sends mUid and the comment id to the delete endpoint. A null parsed result, a non-success
     * code or a request error each end in a toast; success refreshes the list.
     */
    final void deleteComment(String uid, final String commentId, final int cachePolicy) {

        HashMap<String, String> params = new HashMap<String, String>();

        // Resolves the user id from the host activity if no earlier request has cached it.
        if(StringUtils.isEmpty(mUid)) {
            mUid = getUid();
        }
        params.put("uid", mUid);
        params.put("commentid", commentId);


        ResponseHandler handler = new GsonHandler(OnlyResult.class);
        RequestInfo requestInfo = new RequestInfo.Builder()
                .method(1)
                .params(params)
                .requestMode(cachePolicy)
                .url("http://api.newsapp.example/app/gameclient/api/miyou/delpost")
                .build();

        App.request.request(requestInfo, handler, new ResponseListener<OnlyResult>() {

            @Override
            public void onHandlerComplete(ResponseHandler responseHandler ,OnlyResult jMateSayResult) {
                // Closes the loading indicator before any branch runs, so it is dismissed on
                // success and on failure alike.
                loadComplete();
                if (jMateSayResult == null) {
                    ToastUtil.show(getActivity(), getResources().getString(R.string.jm_comment_del_failt), Toast.LENGTH_SHORT);
                } else {
                    int r = jMateSayResult.getR();
                    // Code 1 is success: the list reloads from page 1 and an event of type 2102 is
                    // posted. Codes -40008 and -107 get their own messages; any other code gets
                    // the generic failure toast.
                    if (r == 1) {
                        showLoading(true);
                        getLorbenixMate("1", "20", 4);
                        MsgEvent event = new MsgEvent();
                        event.setType(2102);
                        EventBus.getDefault().post(event);
                    } else if (r == -40008) {
                        ToastUtil.show(getActivity(), getResources().getString(R.string.jm_comment_no_exist), Toast.LENGTH_SHORT);
                    } else if (r == -107) {
                        ToastUtil.show(getActivity(), getResources().getString(R.string.jm_comment_user_no_exist), Toast.LENGTH_SHORT);
                    } else {
                        ToastUtil.show(getActivity(), getResources().getString(R.string.jm_comment_del_failt), Toast.LENGTH_SHORT);
                    }
                }
            }


            @Override
            public void onResponse(String response) {

            }

            @Override
            public void onCacheResponse(String response) {

            }

            @Override
            public void onError(RequestError error) {
                loadComplete();
                ToastUtil.show(getActivity(),
                        getResources().getString(R.string.jm_comment_del_failt), Toast.LENGTH_SHORT);
            }
        });

    }

    /**
     * Page number and size are sent as strings. The cache policy is passed straight through as the
     * request mode, so callers choose between cached and network loading.
     */
    final void getLorbenixMate(String pageNum, String pageCount, final int cachePolicy) {

        // PageDataHandler wraps the parsed body in PageData. getT returns the body and getRs
        // returns the status code checked below.
        ResponseHandler handler = new PageDataHandler((Type) LorbenixMateUserCommendResult.class);
        HashMap<String, String> params = new HashMap<String, String>();

        if(StringUtils.isEmpty(mUid)) {
            mUid = getUid();
        }
        params.put("uid", mUid);
        params.put("pnum", pageNum);
        params.put("pcount", pageCount);
        RequestInfo requestInfo = new RequestInfo.Builder()
                .method(1)
                .params(params)
                .requestMode(cachePolicy)
                .url("http://api.newsapp.example/app/gameclient/api/miyou/u").build();

        App.request.request(requestInfo, handler, new ResponseListener<PageData<LorbenixMateUserCommendResult>>() {
            @Override
            public void onHandlerComplete(ResponseHandler responseHandler, PageData<LorbenixMateUserCommendResult> jMateUserCommendResult) {

                // The response can arrive after the fragment has detached or its view is gone, and
                // touching mRecyclerView then would fail, so the callback returns early.
                if (!isAdded() || getView() == null) {
                    return;
                }
                isLoadedData = true;
                mRecyclerView.onRefreshComplete();
                loadComplete();

                // Only network responses update the saved time, so showing cached data does not
                // postpone the next real refresh.
                if (!responseHandler.isFromCache()) {
                    App.instance.saveCurrentTime("lorbenix_mate_user_comm_refresh_time");
                }
                if (jMateUserCommendResult == null) {
                    showError(getString(R.string.network_error));
                } else {
                    if (jMateUserCommendResult.getT() != null) {
                        LorbenixMateUserCommendResult data = jMateUserCommendResult.getT();
                        Page page = data.getPage();
                        // The page number comes from the server's reply, not from the requested
                        // pnum, so pull-up continues from what was actually returned.
                        mCurrentPage = page.getCurPage();

                        if(mRecyclerView != null){
                            if(page.isLastPage()){
                                mRecyclerView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                            }else{
                                mRecyclerView.setMode(PullToRefreshBase.Mode.BOTH);
                            }
                        }

                        // Page 1 replaces the list contents, while later pages are appended to
                        // what is already shown.
                        if (mCurrentPage == 1) {
                            list.clear();
                        }
                        // The counter makes sure that only the first row of page 1 is marked with
                        // setFirst(1); rows on later pages are never marked.
                        int i = 0;
                        for (Row row : data.getRows()) {
                            if (mCurrentPage == 1) {
                                if (i==0) {
                                    row.setFirst(1);
                                    i++;
                                }
                            }

                            list.add(new LorbenixMateRowsControl(row, getActivity(), true));
                            list.add(new LorbenixMateDividerControl(getActivity()));

                        }
                        if (list != null && list.size() > 0) {
                            mAdapter.setControlData(list);
                        } else {
                            // A response that leaves the list with no entries shows the
                            // empty-state text instead of an empty list.
                            toShowTips();
                        }
                    } else {
                        // With no body, the adapter is cleared. Status -40008 is shown as the
                        // empty state; any other status shows the network error.
                        mAdapter.setControlData(null);
                        if (-40008 == jMateUserCommendResult.getRs()){
                            toShowTips();
                        } else {
                            showError(getString(R.string.network_error));
                        }

                    }
                }

            }

            @Override
            public void onError(RequestError error) {
                // Only checks that the fragment is attached; it then stops the pull animation and
                // shows the network error.
                if (isAdded()){
                    mRecyclerView.onRefreshComplete();
                    showError(getString(R.string.network_error));
                }
            }

            @Override
            public void onResponse(String response) {
                LogUtils.i(PopularFragment.class, "onResponse:" + response);
            }

            @Override
            public void onCacheResponse(String response) {

            }

        });

    }


    /**
     * Requires the host to be LorbenixMateCenterActivity, otherwise the cast throws. It also
     * stores the result in mUid.
     */
    private String getUid() {
        mUid = ((LorbenixMateCenterActivity)getActivity()).getUid();
        return mUid;
    }

    /**
     * Chooses between two empty-state messages depending on whether the host activity reports that
     * the profile belongs to the current user.
     */
    final void toShowTips() {
        if (((LorbenixMateCenterActivity)getActivity()).isSelf()) {
            showNoTipsError(getString(R.string.lorbenix_mate_tab_commend_empty));
        } else {
            showNoTipsError(getString(R.string.lorbenix_mate_tab_commend_empty_other));
        }
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {

        getLorbenixMate("1", "20", 4);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {

        // Requests the page after the last one reported. When the last page has arrived, pull-up
        // is already disabled, so this is not reached.
        getLorbenixMate(String.valueOf(mCurrentPage+1), "20", 4);
    }

    @Override
    public void onRefresh() {
        showLoading(true);
        getLorbenixMate("1", "20", 4);
    }

    @Override
    public void onPullEvent(PullToRefreshBase<RecyclerView> refreshView, PullToRefreshBase.State state, PullToRefreshBase.Mode direction) {
        // Only pull-down updates the "last updated" label, showing the saved refresh time in
        // friendly form.
        if (PullToRefreshBase.Mode.PULL_FROM_START == direction) {
            mRecyclerView.getLoadingLayoutProxy().setLastUpdatedLabel2("最近更新:" + DateUtils.friendlyTime(App.instance.getSavedTime("lorbenix_mate_user_comm_refresh_time")));
        }
    }
}
