/*
 * Shows a pull-to-refresh, paged list of system notifications and opens the target of a tapped
 * entry. On creation it sets up the list and its listeners, marks the list as refreshing, loads
 * cached entries in the background and asks the server for the first page. Each server page comes
 * back through onHandlerComplete, which ends the refresh animation, records the page number, turns
 * pull-up loading on or off depending on whether it was the last page, and hands the rows to a
 * background save task. Pull-down restarts from page 0, and pull-up asks for the page after the
 * one last recorded.
 */
package com.meldarex.gamenews.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.meldarex.android.common.collection.CollectionUtils;
import com.meldarex.android.common.http.RequestInfo;
import com.meldarex.android.common.http.ResponseHandler;
import com.meldarex.android.common.http.ResponseListener;
import com.meldarex.android.common.http.exception.RequestError;
import com.meldarex.android.common.http.internal.PageData;
import com.meldarex.android.common.http.internal.PageDataHandler;
import com.meldarex.android.common.utils.DateUtils;
import com.meldarex.android.common.utils.ToastUtil;
import com.meldarex.gamenews.R;
import com.meldarex.gamenews.app.App;
import com.meldarex.gamenews.app.JumpDispatcher;
import com.meldarex.gamenews.model.EventBusModel.MsgEvent;
import com.meldarex.gamenews.model.notification.Notification;
import com.meldarex.gamenews.model.notification.Row;
import com.meldarex.gamenews.util.BaseTools;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * <b>Description:</b> 系统消息<br>
 */
public class NotifyActivity extends BaseActivity implements AbsListView.OnScrollListener,
        AdapterView.OnItemClickListener, ResponseListener<PageData<Notification>>,
        PullToRefreshBase.OnPullEventListener<ListView>, PullToRefreshBase.OnRefreshListener2 {


    /**
     * Opens this screen from the given context with a plain explicit intent that carries no
     * extras.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, NotifyActivity.class);
        context.startActivity(intent);
    }

    /**
     * Key under which the time of the last pull-down refresh is saved and later shown in the pull
     * header.
     */
    private static final String msgTimeKey = "notify_msg";
    /**
     * Key for the saved time that fills flagTime; its value goes to the server as the flagtime
     * parameter.
     */
    private static final String flagTimeKey = "notify_flag_time";
    private ListView listView;
    NotifyAdapter adapter;
    /**
     * Backing list for the adapter; while it is null, getCount reports zero through
     * CollectionUtils.sizeOf.
     */
    List<Row> rows;
    private PullToRefreshListView pullListView;

    //用于记录上一次的请求时间
    long flagTime = 0;
    /**
     * Page number last reported by the server; pull-up requests pageIndex + 1, so after curPage 2
     * comes back the next request is page 3.
     */
    private int pageIndex = 0;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.notify_layout);

        pullListView = (PullToRefreshListView) findViewById(R.id.mListView);
        listView = pullListView.getRefreshableView();

        // 设置listView无分割线和背景
        listView.setDividerHeight(0);
        listView.setDivider(new ColorDrawable(Color.TRANSPARENT));
        listView.setCacheColorHint(Color.TRANSPARENT);

        // The cast assumes the list's parent lays it out with FrameLayout parameters; any other
        // parent type makes this line throw.
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) listView.getLayoutParams();

        // Both margins are 15 dp converted to pixels for this screen's density, so the gap stays
        // the same physical size on every device.
        lp.topMargin = BaseTools.dip2px(this, 15);
        lp.bottomMargin = BaseTools.dip2px(this, 15);
        listView.setLayoutParams(lp);

        // Set a listener to be invoked when the list should be refreshed.
        pullListView.setOnRefreshListener(this);
        pullListView.setOnPullEventListener(this);
        // Both directions start enabled, and onHandlerComplete narrows this to pull-down only once
        // the server reports the last page.
        pullListView.setMode(PullToRefreshBase.Mode.BOTH);
        pullListView.getLoadingLayoutProxy().setPullLabelColor(getResources().getColor(R.color.pull_to_refresh));


        adapter = new NotifyAdapter();
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        listView.setOnScrollListener(this);

        getTopBar().setTitle("系统消息");
        // Shows the refresh indicator right away; onHandlerComplete or onError hides it when the
        // first request finishes.
        pullListView.setRefreshing();

        // flagTime must be read before requestNotifications, because the request sends its current
        // value.
        flagTime = App.instance.getSavedTime(flagTimeKey);
        loadCachedNotifications();
        requestNotifications(0);
    }

    @Override
    public void onEventMainThread(MsgEvent event) {

    }

    @Override
    public void onEvent(MsgEvent event) {

    }

    final void loadCachedNotifications() {
        new CacheLoadTask(this).execute("");
    }

    private void requestNotifications(int pIndex) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("flagtime", String.valueOf(flagTime));
        params.put("pnum", String.valueOf(pIndex));

        RequestInfo request = new RequestInfo.Builder()
                .requestMode(0).url("http://api.newsapp.example/app/notification/list")
                .params(params).method(1).build();

        App.request.request(request, new PageDataHandler((Type) Notification.class), this);
    }

    @Override
    public void onCacheResponse(String content) {

    }

    @Override
    public void onResponse(String content) {
    }

    /**
     * Ends the refresh state first, so the indicator stops even when the response carries no
     * usable data.
     */
    @Override
    public void onHandlerComplete(ResponseHandler handler, PageData<Notification> data) {
        pullListView.onRefreshComplete();
        if (data != null && data.getT() != null) {
            // A response with a null or empty row list only shows a toast; the page number and
            // pull mode stay as they were.
            if (data.getT().getRows() == null || data.getT().getRows().size() <= 0) {
                // 当无消息可获取时
                ToastUtil.show(this, getString(R.string.no_message), 1);
            } else {
                pageIndex = data.getPage().getCurPage();
                // On the last page the mode drops to PULL_FROM_START so pull-up can no longer
                // fire; any other page turns both directions back on.
                if (data.getPage().isLastPage()) {
                    if (pullListView != null) {
                        pullListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                    }
                } else {
                    if (pullListView != null) {
                        pullListView.setMode(PullToRefreshBase.Mode.BOTH);
                    }
                }
                // The rows go straight to the background save task and are not assigned to the
                // rows field here.
                cacheRows(data.getT().getRows());
            }
        }
    }


    private void cacheRows(List<Row> list) {
        new CacheSaveTask(this, list).execute("");
    }

    @Override
    public void onError(RequestError error) {
        // A failed request only ends the refresh state, so pageIndex and the pull mode keep their
        // earlier values.
        pullListView.onRefreshComplete();
    }

    class NotifyAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return CollectionUtils.sizeOf(rows);
        }

        @Override
        public Row getItem(int position) {
            return rows.get(position);
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ItemHolder itemHolder;
            // When the list hands back a recycled row, its holder comes from the view tag, so the
            // layout is inflated only for new rows.
            if (convertView == null) {
                itemHolder = new ItemHolder(parent.getContext(), R.layout.notify_item);
                itemHolder.rootView.setTag(itemHolder);
            } else {
                itemHolder = (ItemHolder) convertView.getTag();
            }
            Row n = getItem(position);
            itemHolder.titleView.setText(n.getTitle());
            itemHolder.timeView.setText(DateUtils.friendlyTime(n.getTime()));
            itemHolder.descView.setText(n.getDesc());
            return itemHolder.rootView;
        }

        class ItemHolder {
            View rootView;
            TextView titleView, timeView, descView;

            View findView(int id) {
                return rootView.findViewById(id);
            }

            public ItemHolder(Context context, int layoutId) {
                // Inflating with a null parent gives a view without parent layout parameters,
                // which the list assigns when it adds the row.
                rootView = LayoutInflater.from(context).inflate(layoutId, null);
                titleView = (TextView) findView(R.id.title);
                timeView = (TextView) findView(R.id.time);
                descView = (TextView) findView(R.id.desc);
            }
        }
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The tap position is shifted down by one to find the entry in rows, allowing for one
        // entry ahead of the first row; the jump type string must parse as an int or parseInt
        // throws.
        Row row = rows.get(position - 1);
        JumpDispatcher.startActivity(this, Integer.parseInt(row.getJt()), row.getJi());
    }

    @Override
    public void onPullEvent(PullToRefreshBase<ListView> refreshView, PullToRefreshBase.State state, PullToRefreshBase.Mode direction) {
        // Only a pull from the top updates the header label, showing how long ago the last
        // pull-down refresh was saved.
        if (PullToRefreshBase.Mode.PULL_FROM_START == direction) {//下拉刷新动作
            pullListView.getLoadingLayoutProxy().setLastUpdatedLabel2(
                    "最近更新:" + DateUtils.friendlyTime(App.instance.getSavedTime(msgTimeKey)));
        }
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        // Saves the current time before the request, so the next pull shows when this refresh
        // began, even if it fails.
        App.instance.saveCurrentTime(msgTimeKey);
        pageIndex = 0;
        requestNotifications(pageIndex);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        // Asks for the page after the last one recorded; this can only run while the mode allows
        // pulling from the end.
        requestNotifications(pageIndex + 1);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        switch (scrollState) {
            case AbsListView.OnScrollListener.SCROLL_STATE_IDLE: {
                // When scrolling stops on the last item and pull-up is off because the last page
                // was reached, a toast says there is no more data; with 11 items the check is
                // getLastVisiblePosition() == 10.
                if (view.getLastVisiblePosition() == (view.getCount() - 1)
                        && pullListView.getMode() == PullToRefreshBase.Mode.PULL_FROM_START) {
                    ToastUtil.show(NotifyActivity.this, getString(R.string.pull_to_down_no_data_msg),
                            1);
                }
                break;
            }
            case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
            case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
            default:
                break;
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                         int totalItemCount) {

    }
}
