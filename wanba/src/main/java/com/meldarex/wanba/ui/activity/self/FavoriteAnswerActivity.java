/*
 * Shows the user's favorited answers one page at a time on top of SelfBaseActivity, which issues
 * the requests and tells a first load from a load-more. getRequestBean builds the pnum request.
 * refresh replaces the list and moreData appends to it. Both advance pageNum only while the server
 * reports that the page is not the last one.
 */
package com.meldarex.wanba.ui.activity.self;

import com.meldarex.wanba.R;
import com.meldarex.wanba.api.RegisterAndLoginWrapper;
import com.meldarex.wanba.data.entity.self.FavoriteAnswerBean;
import com.meldarex.wanba.ui.adapter.self.AbstractFooterAdapter;
import com.meldarex.wanba.ui.adapter.self.FavoriteAnswerAdapter;
import com.meldarex.wanba.utils.CommParamsUtil;
import com.tendcloud.tenddata.TCAgent;

import java.util.HashMap;

import retrofit2.Call;

/**
 * Paged list of the answers the user has favorited. pageNum always holds the next page to request.
 */
public class FavoriteAnswerActivity extends SelfBaseActivity<FavoriteAnswerBean> {

    private FavoriteAnswerAdapter adapter;
    private boolean canLoadMore = false;
    private int pageNum = 1;

    @Override
    protected AbstractFooterAdapter loadAdapter() {
        // Created once and reused, so every call returns the same adapter that refresh and
        // moreData write into.
        if (adapter == null) {
            adapter = new FavoriteAnswerAdapter(this);
        }
        return adapter;
    }

    @Override
    protected Call<FavoriteAnswerBean> getRequestBean(boolean isFirst) {
        // A first load restarts at page 1; otherwise pageNum already holds the page advanced by
        // the previous response.
        pageNum = isFirst ? 1 : pageNum;
        HashMap<String, String> paramMap = new HashMap<>();
        paramMap.put("pnum", String.valueOf(pageNum));
        CommParamsUtil.getCommParamMap(this, paramMap);
        return RegisterAndLoginWrapper.getInstance().getFavoriteAnswerBean(paramMap);
    }

    @Override
    protected boolean canLoadMore() {
        return canLoadMore;
    }

    @Override
    protected void refresh(FavoriteAnswerBean bean) {
        // Trace: if page 1 is not the last page, canLoadMore is set and pageNum moves to 2. If
        // page 2 is the last page, pageNum stays 2 and canLoadMore turns false.
        canLoadMore = !bean.getResult().getPage().isLastPage();
        adapter.refreshData(bean.getResult().getRows());
        if (canLoadMore) {
            pageNum++;
        } else {
            adapter.changeFooterStatus(FavoriteAnswerAdapter.NO_MORE_DATA);
            // The empty message appears only when the first page is also the last one and the
            // adapter holds no items after refreshData.
            if (adapter.getItemCount() == 0) {
                dataEmty("还没有收藏过回答哦");
            }
        }
    }

    @Override
    protected void moreData(FavoriteAnswerBean bean) {
        canLoadMore = !bean.getResult().getPage().isLastPage();
        adapter.moreData(bean.getResult().getRows());
        if (canLoadMore) {
            pageNum++;
        }
    }

    @Override
    protected void onTitleChanged(CharSequence title, int color) {
        // Ignores the incoming title and always shows the fixed title that setTitle also returns.
        super.onTitleChanged("收藏的回答", color);
    }

    @Override
    protected String setTitle() {
        return "收藏的回答";
    }

    @Override
    public void onPageStart() {
        TCAgent.onPageStart(this, getString(R.string.td_favorite_answer_txt));
    }

    @Override
    public void onPageEnd() {
        TCAgent.onPageEnd(this, getString(R.string.td_favorite_answer_txt));
    }
}
