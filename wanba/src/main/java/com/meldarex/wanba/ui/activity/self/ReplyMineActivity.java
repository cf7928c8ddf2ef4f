/*
 * Shows the current user's replies list page by page through the SelfBaseActivity hooks.
 * getRequestBean builds the request for pageNum, while refresh and moreData apply the first and
 * later pages to the adapter. Both advance pageNum only while the server reports that the page is
 * not the last, and canLoadMore hands that flag back to the base.
 */
package com.meldarex.wanba.ui.activity.self;

import android.os.Bundle;

import com.meldarex.wanba.R;
import com.meldarex.wanba.api.RegisterAndLoginWrapper;
import com.meldarex.wanba.data.entity.self.ReplyMineBean;
import com.meldarex.wanba.ui.adapter.self.AbstractFooterAdapter;
import com.meldarex.wanba.ui.adapter.self.ReplyMineAdapter;
import com.meldarex.wanba.utils.CommParamsUtil;
import com.tendcloud.tenddata.TCAgent;

import java.util.HashMap;

import retrofit2.Call;

public class ReplyMineActivity extends SelfBaseActivity<ReplyMineBean> {

    private ReplyMineAdapter adapter;
    private boolean canLoadMore = false;
    private int pageNum = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Override
    protected AbstractFooterAdapter loadAdapter() {
        // Created once and then reused; refresh and moreData use the field directly, so they must
        // run after this.
        if (adapter == null) {
            adapter = new ReplyMineAdapter(this);
        }
        return adapter;
    }

    @Override
    protected Call<ReplyMineBean> getRequestBean(boolean isFirst) {
        // A first load restarts at page 1; otherwise the page advanced by the last refresh or
        // moreData is sent. For example, a first load sends pnum 1, and if that page is not the
        // last, the next load-more sends pnum 2.
        pageNum = isFirst ? 1 : pageNum;
        HashMap<String, String> paramMap = new HashMap<>();
        paramMap.put("pnum", String.valueOf(pageNum));
        CommParamsUtil.getCommParamMap(this, paramMap);
        Call<ReplyMineBean> call = RegisterAndLoginWrapper.getInstance().getReplyMineBean(paramMap);
        return call;
    }

    @Override
    protected boolean canLoadMore() {
        return canLoadMore;
    }

    @Override
    protected void refresh(ReplyMineBean bean) {
        canLoadMore = !(bean.getResult().getPage().isLastPage());
        adapter.refreshData(bean.getResult().getRows());
        if (canLoadMore) {
            pageNum++;
        } else {
            // On the last page the footer shows that no more data exists, and the empty message
            // appears only when the adapter is left with no items.
            adapter.changeFooterStatus(ReplyMineAdapter.NO_MORE_DATA);
            if (adapter.getItemCount() == 0) {
                dataEmty("还没有回复哦");
            }
        }
    }

    @Override
    protected void moreData(ReplyMineBean bean) {
        canLoadMore = !(bean.getResult().getPage().isLastPage());
        adapter.moreData(bean.getResult().getRows());
        if (canLoadMore) {
            pageNum++;
        }
    }

    @Override
    protected void onTitleChanged(CharSequence title, int color) {
        super.onTitleChanged("回复我的", color);
    }

    @Override
    protected String setTitle() {
        return "回复我的";
    }

    @Override
    public void onPageStart() {
        TCAgent.onPageStart(this, getString(R.string.td_reply_mine_txt));
    }

    @Override
    public void onPageEnd() {
        TCAgent.onPageEnd(this, getString(R.string.td_reply_mine_txt));
    }
}
