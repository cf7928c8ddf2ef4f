/*
 * Shows one tag's news as a paged pull-to-refresh list, with an auto-scrolling banner pager added
 * as a list header when the first page has heads. Each load goes through getDate, which posts
 * tagid, pnum and pcount; its callback sets the page number, fills the adapter, rebuilds the
 * header and footer, and sets the pull mode from isLastPage. Loads are started by the pager's
 * visibility hint, pull down (first page), pull up (mCurrentPage + 1) and the loading layout's
 * retry. onCreateContentView must run before any response arrives, because the callback uses the
 * list views without checking the pull-to-refresh view for null.
 */
package com.meldarex.gamenews.ui.fragment;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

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
import com.meldarex.gamenews.app.GlobalConstants;
import com.meldarex.gamenews.app.JumpDispatcher;
import com.meldarex.gamenews.db.topicreadstatus.Topic;
import com.meldarex.gamenews.db.topicreadstatus.TopicService;
import com.meldarex.gamenews.model.EventBusModel.MsgEvent;
import com.meldarex.gamenews.model.tagdata.Content;
import com.meldarex.gamenews.model.tagdata.Head;
import com.meldarex.gamenews.model.tagdata.Row;
import com.meldarex.gamenews.model.tagdata.TagData;
import com.meldarex.gamenews.ui.adapter.HeaderAdatper;
import com.meldarex.gamenews.ui.adapter.NewsAdapter;
import com.meldarex.gamenews.ui.widget.AutoScrollViewPager;
import com.meldarex.gamenews.ui.widget.CirclePageIndicator;
import com.meldarex.gamenews.ui.widget.LoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.tendcloud.tenddata.TCAgent;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NewsFragment extends BaseFragment implements AbsListView.OnScrollListener,AdapterView.OnItemClickListener,GlobalConstants,
        LoadingLayout.OnRefreshListener,PullToRefreshBase.OnPullEventListener<ListView>,PullToRefreshBase.OnRefreshListener2 {

    /**
     * Its inner ListView is kept in mListView; the pull view owns the refresh header and the pull
     * mode.
     */
    PullToRefreshListView mPullToRefreshListView;
    private NewsAdapter mAdapter;
    ListView mListView ;
    /**
     * Page number from the last response; pull-up asks for this plus one.
     */
    int mCurrentPage;
    /**
     * Footer added when a page returns no rows, and removed again whenever more pages remain.
     */
    View mFootView;

    private Activity activity;
    //pagerViews
    List<Head> heads = null;
    /**
     * Banner header that is added to or removed from mListView on each first-page response.
     */
    View headView;
    CirclePageIndicator mIndicator;
    HeaderAdatper mHeaderAdapter;
    private AutoScrollViewPager autoScrollViewPager;
    private TextView headerTitle;
    private String text;
    String id;//tag id, also keys the last refresh time

    /**
     * Page number and page size are strings because the request params map holds only strings.
     */
    private final String PNUM = "1";
    private final String PCOUNT = "10";

    private PageDataHandler pageDataHandle;
    private String mLabelTitle;

    /**
     * Set after any completed response, so a visible page with fresh saved data does not load a
     * second time.
     */
    boolean isLoadedData;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Arguments are read before super.onCreate; a missing bundle leaves text and id as empty
        // strings.
        Bundle arguments = getArguments();
        text = arguments != null ? arguments.getString("text") : "";
        id = arguments != null ? arguments.getString("id") : "";
        super.onCreate(savedInstanceState);
        isLoadedData = false;

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        if(getUserVisibleHint()){
            id = getArguments() != null ? getArguments().getString("id") : id; // the pager shows a page before creating it
            // Three cases, checked in order: saved time equals the fixed value 12289, then elapsed
            // difference of at least 3600, then nothing loaded yet; the first two pass request
            // mode 4 and the third passes 1.
            long savedTimes = App.instance.getSavedTimes(id);
            long currentTimeMillis = System.currentTimeMillis();
            //no data stored
            if(savedTimes == 12289L){
                getDate(PNUM, PCOUNT, 4);//do refresh
            }
            //data stored & timeout
            else if ((currentTimeMillis - savedTimes) >= 3600L) {//do refresh
                getDate(PNUM, PCOUNT, 4);
            }
            //data stored & current loaded finish
            else if(!isLoadedData){
                getDate(PNUM, PCOUNT, 1);
            }

        }
    }

    @Override
    public void onAttach(Activity activity) {
        this.activity = activity;
        super.onAttach(activity);
    }

    @Override
    public View onCreateContentView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The layout is inflated without a parent, so no container layout params apply to the
        // root.
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.news_fragment,null);

        mPullToRefreshListView = (PullToRefreshListView) view.findViewById(
                R.id.mListView);
        mListView = mPullToRefreshListView.getRefreshableView();
        mListView.setDivider(new ColorDrawable(0x00000000));
        mListView.setCacheColorHint(0);
        mListView.setSelector(R.drawable.topic_list_item_selected);
        mPullToRefreshListView.setOnRefreshListener(this);
        mPullToRefreshListView.setOnPullEventListener(this);
        // BOTH allows pull-down refresh and pull-up paging until a response reports the last page.
        mPullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
        mPullToRefreshListView.getLoadingLayoutProxy(). setPullLabelColor(getResources().getColor(R.color.pull_to_refresh));
        mFootView = LayoutInflater.from(getActivity()).inflate(R.layout.list_foot,null);
        ((TextView)mFootView.findViewById(R.id.textView)).setTextColor(Color.GRAY);
        // The adapter starts empty and is filled only through setDataToAdapter.
        mAdapter = new NewsAdapter(getActivity(),new ArrayList<Row>() );

        //set headview pager
        headView = LayoutInflater.from(activity).inflate(R.layout.list_page_header, null);
        mIndicator = (CirclePageIndicator)headView.findViewById(R.id.indicator);
        headerTitle = (TextView)headView.findViewById(R.id.header_view_title);
        autoScrollViewPager = (AutoScrollViewPager)headView.findViewById(R.id.auto_scroll_viewpager);
        // The header adapter gets the pager, indicator and title view so it can update all three
        // from setAdapterData.
        mHeaderAdapter = new HeaderAdatper(getActivity(),autoScrollViewPager,mIndicator,headerTitle,text);
        autoScrollViewPager.setAdapter(mHeaderAdapter);
        mIndicator.setViewPager(autoScrollViewPager);

        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(this);
        mListView.setOnScrollListener(this);
        return view;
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
        switch (event.getType()) {
            case 1005:
                // Events arrive before the view may exist, so the scroll only runs once mListView
                // is set.
                if(mListView!=null)
                mListView.smoothScrollToPosition(0);
                break;
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Puts the base fragment into its loading state until the first response calls
        // loadComplete or showError.
        showLoading(false);

    }

    @Override
    public void onResume() {
        super.onResume();
        // Restarts banner auto-scrolling, which onPause stops.
        autoScrollViewPager.onResume();
        // Registers this fragment for the loading layout's retry, which calls onRefresh.
        setOnRefreshListener(this);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onPause() {
        super.onPause();
        /**
         * 页面隐藏时停止轮播
         */
        autoScrollViewPager.onPause();
    }
    private void getDate(String pnum, String pcount, int requestMode) {
        // A new handler per request parses the response body into PageData<TagData>.
        pageDataHandle=new PageDataHandler((Type) TagData.class);
        Map<String,String> params = new HashMap<String, String>();
        params.put("tagid", id);
        params.put("pnum", pnum);
        params.put("pcount",pcount);
        RequestInfo topicRequest = new RequestInfo.Builder()
                .method(1)
                .params(params)
                .requestMode(requestMode)
                .url("http://api.newsapp.example/app/gameclient/api/tag/tagdetail")
                .build();


        App.request.request(topicRequest, pageDataHandle, new ResponseListener<PageData<TagData>>(){
            @Override
            public void onError(RequestError e) {

            }

            @Override
            public void onHandlerComplete(ResponseHandler t, PageData<TagData> handled) {
                // Ends the pull animation and leaves the loading state before any checks, so both
                // happen even when handled is null.
                mPullToRefreshListView.onRefreshComplete();
                loadComplete();
                isLoadedData = true;

                // isAdded guards getString, which needs the fragment attached.
                if(handled == null && isAdded()){
                    showError(getString(R.string.network_error));
                }

                // Only network responses update the saved time, so cached data does not restart
                // the freshness window or change the last-updated label.
                if (!t.isFromCache()) {
                    App.instance.saveCurrentTime(id);
                }

                if (handled != null&&handled.getT() != null) {
                    mCurrentPage = handled.getT().getPage().getCurPage();
                    List<Row> list = handled.getT().getRows();
                    // An empty page gets the footer; any existing footer is removed first so that
                    // only one copy is added, and it is added as not selectable.
                    if(list.size() == 0 && mListView != null){
                        if(mListView.getFooterViewsCount() >= 1){
                            mListView.removeFooterView(mFootView);
                        }
                        mListView.addFooterView(mFootView, null, false);
                    }
                    setDataToAdapter(list, mCurrentPage);
                    heads = handled.getT().getHeads();

                    // 头部head自动轮播
                    if(handled.getT().getPage().getCurPage() == 1){
                        if (heads != null && heads.size() > 0) {
                            if(mListView.getHeaderViewsCount() >= 1){
                                mListView.removeHeaderView(headView);
                            }
                            mListView.addHeaderView(headView);
                            mHeaderAdapter.setAdapterData(heads);
                        } else {
                            mListView.removeHeaderView(headView);
                            mHeaderAdapter.setAdapterData(heads);
                        }
                    }
                    // One head hides the indicator; more than one refreshes and shows it; null or
                    // empty leaves it as it was.
                    if(heads != null && heads.size() == 1){
                        mIndicator.setVisibility(View.GONE);
                    }else if (heads != null && heads.size() > 1) {
                        mIndicator.notifyDataSetChanged();
                        mIndicator.setVisibility(View.VISIBLE);
                    }

                    //set mode
                    if (handled.getT().getPage().isLastPage()) { //确定刷新模式
                        // On the last page only pull-down stays, which also lets
                        // onScrollStateChanged detect the end of the list.
                        if (mPullToRefreshListView != null) {
                            mPullToRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                        }
                    } else {
                        if (mPullToRefreshListView != null) {
                            mPullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
                            if (mListView != null) {
                                // Before more pages, the footer is removed so it does not sit
                                // above rows that will follow.
                                mListView.removeFooterView(mFootView);
                            }
                        }
                    }
                }
            }

            @Override
            public void onCacheResponse(String s) {

            }
            @Override
            public void onResponse(String response) {

            }
        });

    }
    final void setDataToAdapter(List<Row> list, int mCurrentPage) {
        if (mAdapter != null) {
            // Page 1 passes false and later pages pass true; a page number of 0 or less leaves the
            // adapter unchanged.
            if (mCurrentPage == 1) {
                mAdapter.setGuideRecomItems(list, false);
            } else if(mCurrentPage > 1){
                mAdapter.setGuideRecomItems(list, true);
            }
        }
    }

    @Override
    public void onPullEvent(PullToRefreshBase<ListView>  refreshView, PullToRefreshBase.State state,
                            PullToRefreshBase.Mode direction) {
        if (PullToRefreshBase.Mode.PULL_FROM_START == direction) {
            // Only a pull from the top updates the label, showing a friendly form of the time
            // saved for this tag id.
            mPullToRefreshListView.getLoadingLayoutProxy().setLastUpdatedLabel2("最近更新:" + DateUtils.friendlyTime(App.instance.getSavedTime(id)));
        }
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        getDate(PNUM,PCOUNT,4);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        TCAgent.onEvent(activity, "推荐-加载更多");
        // The next page is built as a string, e.g. mCurrentPage 2 requests "3".
        getDate(mCurrentPage + 1 + "",PCOUNT,4);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View clickedView, int position, long rowId) {
        // The adapter's list is indexed by rowId rather than position, since position also counts
        // the banner header when it is added.
        Row row = mAdapter.getNewsList().get((int) rowId);
        //rows of type 3 do not open anything
        if(row.getType()!=3){
            //统计
            Map map = new HashMap<String,String>();
            // The analytics value joins the tag text, rowId, row type and the first content's link
            // with " + ".
            map.put("标签名称+序列号+类型+链接", text+" + "+rowId+" + "+row.getType()+" + "+row.getContents().get(0).getJi());
            TCAgent.onEvent(getActivity(), "推荐-话题列表", "", map);

            //存入阅读状态
            TopicService.put(new Topic(row.getArchiveid()));
            Content contentObj = row.getContents().get(0);
            App.instance.setArticlReadNum(contentObj.getReadnum());
            // Only the first content entry is used; a non-numeric jt value makes parseInt throw
            // NumberFormatException.
            JumpDispatcher.startActivity(getActivity(),Integer.parseInt( contentObj.getJt()), contentObj.getJi(), false);
        }
    }

    @Override
    public void onRefresh() {
        // Retry from the error view shows loading again and requests the first page from scratch.
        showLoading(false);
        getDate("1", "10", 4);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        switch (scrollState) {
            case AbsListView.OnScrollListener.SCROLL_STATE_IDLE: // 滚动停止
                // At rest on the last item while only pull-down remains, a toast says there is no
                // more data; e.g. with 10 rows and no header, a last visible position of 9 with a
                // count of 10 matches.
                if (view.getLastVisiblePosition() == (view.getCount() - 1) &&(mPullToRefreshListView.getMode() == PullToRefreshBase.Mode.PULL_FROM_START)) {
                    ToastUtil.show(activity, getString(R.string.pull_to_down_no_data_msg), 1);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {

    }
}
