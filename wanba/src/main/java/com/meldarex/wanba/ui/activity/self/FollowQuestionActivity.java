/*
 * Shows the questions the user follows, one page per request through SelfBaseActivity. A first
 * load restarts pnum at 1. refresh replaces the rows and moreData appends them. In both, hasNext
 * decides whether pageNum moves on and whether further loads are allowed.
 */
package com.meldarex.wanba.ui.activity.self;

import com.meldarex.wanba.R;
import com.meldarex.wanba.api.RegisterAndLoginWrapper;
import com.meldarex.wanba.data.entity.askanswer.RangeBean;
import com.meldarex.wanba.data.entity.self.MyFollowQuestionListBean;
import com.meldarex.wanba.ui.adapter.self.AbstractFooterAdapter;
import com.meldarex.wanba.ui.adapter.self.FollowQuestionAdapter;
import com.meldarex.wanba.utils.CommParamsUtil;
import com.tendcloud.tenddata.TCAgent;

import java.util.HashMap;

import retrofit2.Call;

/**
 * Paged list of the questions the user follows. The result carries a range instead of a page, so
 * range.hasnext decides whether another pnum is requested.
 */
public class FollowQuestionActivity extends SelfBaseActivity<MyFollowQuestionListBean> {

    private FollowQuestionAdapter adapter;
    private boolean canLoadMore = false;
    private int pageNum = 1;

    @Override
    protected AbstractFooterAdapter loadAdapter() {
        if (adapter == null) {
            // Created on the first call only, so later calls hand back the same adapter that
            // refresh and moreData update.
            adapter = new FollowQuestionAdapter(this);
        }
        return adapter;
    }

    @Override
    protected Call<MyFollowQuestionListBean> getRequestBean(boolean isFirst) {
        // isFirst resets paging. A load-more keeps the pageNum left by the last response, for
        // example 3 after pages 1 and 2 both had a next page.
        pageNum = isFirst ? 1 : pageNum;
        HashMap<String, String> paramMap = new HashMap<>();
        paramMap.put("pnum", String.valueOf(pageNum));
        CommParamsUtil.getCommParamMap(this, paramMap);
        return RegisterAndLoginWrapper.getInstance().getFollowQuestionListBean(paramMap);
    }

    @Override
    protected boolean canLoadMore() {
        return canLoadMore;
    }

    private boolean hasNext(MyFollowQuestionListBean bean) {
        RangeBean range = bean.getResult().getRange();
        // A missing range counts as no next page, so paging stops instead of reading a null range.
        return range != null && range.isHasnext();
    }

    @Override
    protected void refresh(MyFollowQuestionListBean bean) {
        // With no next page, the footer switches to NO_MORE_DATA, and an adapter that is empty
        // after the refresh shows the empty message instead of a list.
        canLoadMore = hasNext(bean);
        adapter.refreshData(bean.getResult().getRows());
        if (canLoadMore) {
            pageNum++;
        } else {
            adapter.changeFooterStatus(FollowQuestionAdapter.NO_MORE_DATA);
            if (adapter.getItemCount() == 0) {
                dataEmty("还没有关注过问题哦");
            }
        }
    }

    @Override
    protected void moreData(MyFollowQuestionListBean bean) {
        // Load-more only appends rows and advances pageNum; it leaves the footer and the empty
        // state as they are.
        canLoadMore = hasNext(bean);
        adapter.moreData(bean.getResult().getRows());
        if (canLoadMore) {
            pageNum++;
        }
    }

    @Override
    protected void onTitleChanged(CharSequence title, int color) {
        // The title is fixed, and the passed-in title is discarded.
        super.onTitleChanged("关注的问题", color);
    }

    @Override
    protected String setTitle() {
        return "关注的问题";
    }

    @Override
    public void onPageStart() {
        TCAgent.onPageStart(this, getString(R.string.td_follow_question_txt));
    }

    @Override
    public void onPageEnd() {
        TCAgent.onPageEnd(this, getString(R.string.td_follow_question_txt));
    }
}
