/*
 * Shows a pull-to-refresh list of one group's posts, fetched page by page from the grouplist
 * endpoint. onCreate sets up the list, reads the group id and requests page 1. onResume then calls
 * refreshDate, which uses a saved timestamp to choose between reloading and only ending the
 * refresh state. The controls list is shared with the adapter, and loadGroupList's callback
 * appends to it, prepends to it or replaces it depending on the request mode, and records pageNum
 * for the next pull-up. EventBus events trigger reloads, start PublishService, and slide the
 * publish banner in or out.
 */
package com.meldarex.gamenews.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.meldarex.android.common.http.BaseRequestCallback;
import com.meldarex.android.common.http.RequestInfo;
import com.meldarex.android.common.http.internal.PageDataHandler;
import com.meldarex.android.common.utils.DateUtils;
import com.meldarex.android.common.utils.StringUtils;
import com.meldarex.gamenews.R;
import com.meldarex.gamenews.app.App;
import com.meldarex.gamenews.app.GlobalConstants;
import com.meldarex.gamenews.app.GlobalVars;
import com.meldarex.gamenews.model.EventBusModel.MsgEvent;
import com.meldarex.gamenews.model.joymemate.group.LorbenixMateGroupResult;
import com.meldarex.gamenews.service.PublishService;
import com.meldarex.gamenews.ui.adapter.LorbenixMateAdapter;
import com.meldarex.gamenews.ui.fragment.jmcontrols.LorbenixMateBaseControl;
import com.meldarex.gamenews.ui.widget.LoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshRecyclerView;
import com.tendcloud.tenddata.TCAgent;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;

public class LorbenixMateGroupDetialActivity extends BaseActivity implements View.OnClickListener, GlobalConstants, LoadingLayout.OnRefreshListener, PullToRefreshBase.OnPullEventListener<RecyclerView>, PullToRefreshBase.OnRefreshListener2 {
    public static final String GROUP_DETIAL_NO_NAME = "group_detial_no_name";
    public static final String LORBENIX_MATE_GROUP_ID_KEY = "lorbenix_mate_group_id_key";

    /**
     * Both banner animations share this interpolator, so each slide decelerates into place.
     */
    private static final Interpolator decelerateInterpolator = new DecelerateInterpolator();

    public static final String TAG = LorbenixMateGroupDetialActivity.class.getSimpleName();
    private String groupId;
    PullToRefreshRecyclerView refreshView;
    LorbenixMateAdapter adapter;
    /**
     * Set by both the success and the error callback. refreshDate reads it to choose between a
     * first load and only ending the refresh state.
     */
    boolean hasLoaded;
    /**
     * The adapter holds this same list instance. Every load changes it in place and then passes it
     * to the adapter again through setControlList.
     */
    ArrayList<LorbenixMateBaseControl> controls = new ArrayList<>();
    //几页
    int pageNum;
    private TextView publishToast;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lorbenix_mate_group_detail_activity);
        refreshView = (PullToRefreshRecyclerView) findViewById(R.id.mRecyclerView);
        publishToast = (TextView) findViewById(R.id.publish_toast);

        initViews();
        initGroupId();
        // onResume follows and calls refreshDate, which may request page 1 again.
        loadGroupList("1", "20", 4);

    }

    private void initGroupId() {
        // The group id arrives under the "ji" extra, not LORBENIX_MATE_GROUP_ID_KEY.
        groupId = getIntent().getStringExtra("ji");
        if (StringUtils.isEmpty(groupId)) {
            finish();
        }

    }

    private void initViews() {
        adapter = new LorbenixMateAdapter(controls, this);
        refreshView.getRefreshableView().setAdapter(adapter);
        refreshView.getRefreshableView().setHasFixedSize(true);
        RecyclerView.LayoutManager lm = new LinearLayoutManager(this);
        refreshView.getRefreshableView().setLayoutManager(lm);
        // BOTH turns on pull-down, handled by onPullDownToRefresh, and pull-up, handled by
        // onPullUpToRefresh, for the same list.
        refreshView.setMode(PullToRefreshBase.Mode.BOTH);
        refreshView.getLoadingLayoutProxy().setPullLabelColor(getResources().getColor(R.color.pull_to_refresh));

        refreshView.setOnRefreshListener(this);
        refreshView.setOnPullEventListener(this);
        refreshView.getRefreshableView().addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }
        });

        getTopBar().setTitle(getString(R.string.lorbenix_mate_group));
        getTopBar().showActionTv(true);
        getTopBar().setActionTv("\u53d1\u5e16");
        getTopBar().setActionTvColor(Color.parseColor("#ffffff"));


    }


    @Override
    public void onResume() {
        super.onResume();
        // Each resume shows the loading view and registers this activity again as the
        // LoadingLayout refresh listener before deciding whether to reload.
        showLoading(true);
        setOnRefreshListener(this);
        refreshDate();

        // A plain broadcast with only an action and no extras goes out every time this screen
        // resumes.
        Intent in = new Intent();
        in.setAction("com.meldarex.wanba.GAME_DETIAL");
        sendBroadcast(in);
    }

    @Override
    public boolean onTopBarItemSelected(int itemId) {
        boolean result;
        switch (itemId) {
            case 2:
                if (!App.instance.isLoggedIn()) {
                    LoginActivity.startLoginActivity(this);
                    // The publish target is stored as "publish_" plus the group id, so group 57
                    // gives "publish_57".
                    GlobalVars.setTempUrl("publish_" + groupId);
                } else {
                    PublishActivity.startPublishActivity(this, groupId);
                }
                TCAgent.onEvent(this, "圈子首页-发帖");
                result = true;
                break;
            // Event 4004 also reaches this case, so it scrolls to the top before it reloads.
            case 3:
                TCAgent.onEvent(this, "导航-点击TopBar");
                // 回顶部
                if (refreshView != null) {
                    refreshView.getRefreshableView().scrollToPosition(0);
                }
                result = true;
                break;
            default:
                result = super.onTopBarItemSelected(itemId);
                break;
        }
        return result;

    }

    public void refreshDate() {
        // A millisecond timestamp, written only after a successful refresh-mode load.
        long lastRefreshTimeStamp = App.instance.getSavedTimes("lorbenix_mate_group_refresh_time");
        long currentTime = System.currentTimeMillis();

        // A saved value equal to this fixed number is handled like a stale stamp and forces a
        // page-1 reload.
        if (lastRefreshTimeStamp == 12289L) {
            loadGroupList("1", "20", 4);
        } else if ((currentTime - lastRefreshTimeStamp) >= REFRESH_INTERVAL_TIME * 1000L) {
            loadGroupList("1", "20", 4);
        } else {
            if (!hasLoaded) {//第一次加载
                loadGroupList("1", "20", 3);
            } else {
                // When the data is recent and already loaded, no request is sent and only
                // onLoadComplete runs.
                onLoadComplete();
            }
        }
    }

    @Override
    public void onEventMainThread(MsgEvent event) {
        switch (event.getType()) {
            // Event 2102 reloads page 1 with the loading view shown.
            case 2102:
                onRefresh();
                break;
            case 4001:
                // Event 4001 carries the publish data as a Bundle, which is passed to
                // PublishService under "publish_info".
                Bundle info = (Bundle) event.getObject();
                Intent i = new Intent(this, PublishService.class);
                i.putExtra("publish_info", info);
                startService(i);
                break;

            case 4002:
                showPublishToast();
                break;
            case 4003:
                hidePublishToast();
                break;
            case 4004:
                String publishGroupId = (String) event.getObject();
                // Posts published to other groups are ignored. A match scrolls to the top and
                // reloads page 1.
                if (groupId.equals(publishGroupId)) {
                    onTopBarItemSelected(3);
                    onRefresh();
                }
                break;
        }
    }

    private void showPublishToast() {
        publishToast.setVisibility(View.VISIBLE);
        // The banner starts one full height above its resting place, so the animation slides it
        // down into view.
        publishToast.setTranslationY(-publishToast.getHeight());
        publishToast.animate().translationY(0).setDuration(500).setStartDelay(300).setInterpolator(decelerateInterpolator);
    }

    private void hidePublishToast() {
        publishToast.animate().translationY(-publishToast.getHeight()).setDuration(500).setStartDelay(100).setInterpolator(decelerateInterpolator);
        publishToast.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onEvent(MsgEvent event) {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * 加载圈子帖子列表
     */
    private void loadGroupList(final String currentPageNum, String p, final int mode) {
        // The handler is typed with LorbenixMateGroupResult, so responses are parsed into that
        // class.
        PageDataHandler handler = new PageDataHandler<>((Type) LorbenixMateGroupResult.class);
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("groupid", groupId);
        // pnum carries the requested page and pcount the count argument, which is "20" at every
        // call in this class.
        params.put("pnum", currentPageNum);
        params.put("pcount", p);

        RequestInfo info = new RequestInfo.Builder().method(1)
                .params(params).requestMode(mode)
                .url("http://api.news-service.example/app/gameclient/api/miyou/grouplist")
                .build();

        App.request.request(info, handler, new BaseRequestCallback<LorbenixMateGroupResult>() {
            @Override
            public void onResponse(LorbenixMateGroupResult response, PageDataHandler handler, int requestMode) {
                hasLoaded = true;
                // Cache-mode responses leave the refresh state alone, and every other mode ends it
                // here.
                if (mode != LoadingLayout.CACHE_MODE) {
                    onLoadComplete();
                }

                // This branch handles a non-null list with isOK() false. On page 1 it shows the
                // empty message. On a later page it inserts the items at the top and marks that
                // there is no more data. A refresh-mode response that reaches this branch changes
                // nothing.
                if (response.getLorbenixMateBases() != null && !response.isOK()) {
                    if (mode == LoadingLayout.ADD_MODE) {//add
                        if (currentPageNum.equals("1")) {
                            showError(true, "没有数据");
                        } else {
                            controls.addAll(0, response.getLorbenixMateBases());
                            adapter.setControlList(controls);
                            adapter.setHasNoMoreData(true);
                            adapter.notifyDataSetChanged();
                        }
                    } else if (mode == LoadingLayout.CACHE_MODE) {//cache
                        if (currentPageNum.equals("1")) {
                            showError(true, "没有数据");
                        } else {
                            controls.addAll(0, response.getLorbenixMateBases());
                            adapter.setControlList(controls);
                            adapter.setHasNoMoreData(true);
                            adapter.notifyDataSetChanged();
                        }
                    }
                } else {
                    // Add mode (pull-up) appends the page, cache mode inserts it at index 0.
                    // Only refresh mode clears the list first.
                    if (mode == LoadingLayout.ADD_MODE) {//add
                        controls.addAll(response.getLorbenixMateBases());
                    } else if (mode == LoadingLayout.CACHE_MODE) {//cache
                        controls.addAll(0, response.getLorbenixMateBases());
                    } else if (mode == LoadingLayout.REFRESH_MODE) {//refresh
                        // The timestamp saved here is the one that refreshDate and the pull label
                        // read back.
                        App.instance.saveTimes("lorbenix_mate_group_refresh_time", System.currentTimeMillis());
                        controls.clear();
                        controls.addAll(response.getLorbenixMateBases());
                    }

                    // The value comes from the page that was requested, so after any page-1 load
                    // the next pull-up asks for page 2.
                    pageNum = Integer.parseInt(currentPageNum);
                    adapter.setControlList(controls);
                    adapter.setHasNoMoreData(false);
                    adapter.notifyDataSetChanged();
                    showError(false, null);
                    showContent();
                }
            }

            @Override
            public void onErrorResponse(VolleyError error, int requestMode) {
                // Failures also count as loaded, so a later refreshDate call within the interval
                // only calls onLoadComplete and does not load.
                hasLoaded = true;
                if (mode != LoadingLayout.CACHE_MODE) {
                    onLoadFail();
                }
                super.onErrorResponse(error, requestMode);
                // The failure message appears for refresh and cache loads and for page 1 of an add
                // load. A failed later page leaves the list unchanged.
                if (mode == LoadingLayout.REFRESH_MODE) {
                    showError(true, getString(R.string.http_fail));
                } else if (mode == LoadingLayout.ADD_MODE && currentPageNum.equals("1")) {
                    showError(true, getString(R.string.http_fail));
                } else if (mode == LoadingLayout.CACHE_MODE) {
                    showError(true, getString(R.string.http_fail));
                }
            }

        });
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        // A pull from the top always reloads page 1 in mode 4, the same request that onCreate and
        // onRefresh send.
        loadGroupList("1", "20", 4);
        TCAgent.onEvent(this, "圈子首页-下拉刷新");
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        // Requests the page after the last one that loaded, e.g. pageNum 3 asks for "4", and
        // adds it below the list.
        loadGroupList(String.valueOf(pageNum + 1), "20", LoadingLayout.ADD_MODE);
        TCAgent.onEvent(this, "圈子首页-上拉加载");
    }

    @Override
    public void onRefresh() {
        // Reached from LoadingLayout and from events 2102 and 4004, and shows the loading view
        // before it reloads.
        showLoading(true);
        loadGroupList("1", "20", 4);
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onPullEvent(PullToRefreshBase<RecyclerView> refreshView, PullToRefreshBase.State state, PullToRefreshBase.Mode direction) {
        // Only pulls from the top update the label, which shows how long ago the last saved
        // refresh was, read with the key that saveTimes writes.
        if (PullToRefreshBase.Mode.PULL_FROM_START == direction) {
            this.refreshView.getLoadingLayoutProxy().setLastUpdatedLabel2("最近更新:" + DateUtils.friendlyTime(App.instance.getSavedTime("lorbenix_mate_group_refresh_time")));
        }
    }

}
