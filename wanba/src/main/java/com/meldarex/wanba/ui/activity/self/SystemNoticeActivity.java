/*
 * Lists the system notices sent to the user, one page per request through SelfBaseActivity.
 * getRequestBean asks for page pageNum, or page 1 on a first load. refresh replaces the list and
 * moreData appends to it. Each response decides from isLastPage whether pageNum advances and
 * whether another load is allowed.
 */
package com.meldarex.wanba.ui.activity.self;

import com.meldarex.wanba.R;
import com.meldarex.wanba.api.RegisterAndLoginWrapper;
import com.meldarex.wanba.data.entity.self.SystemNoticeBean;
import com.meldarex.wanba.ui.adapter.self.AbstractFooterAdapter;
import com.meldarex.wanba.ui.adapter.self.SystemNoticeAdapter;
import com.meldarex.wanba.utils.CommParamsUtil;
import com.tendcloud.tenddata.TCAgent;

import java.util.HashMap;

import retrofit2.Call;

/**
 * Paged list of the system notices sent to the user. pageNum always holds the next page to request.
 */
public class SystemNoticeActivity extends SelfBaseActivity<SystemNoticeBean> {

    private SystemNoticeAdapter adapter;
    private boolean canLoadMore = false;
    private int pageNum = 1;

    @Override
    protected AbstractFooterAdapter loadAdapter() {
        if (adapter == null) {
            // The adapter is built lazily and then reused, so refresh and moreData always update
            // the instance handed out here.
            adapter = new SystemNoticeAdapter(this);
        }
        return adapter;
    }

    @Override
    protected Call<SystemNoticeBean> getRequestBean(boolean isFirst) {
        // On a load-more, pageNum is the value left by the last response; it was already
        // incremented there.
        pageNum = isFirst ? 1 : pageNum;
        HashMap<String, String> paramMap = new HashMap<>();
        paramMap.put("pnum", String.valueOf(pageNum));
        CommParamsUtil.getCommParamMap(this, paramMap);
        return RegisterAndLoginWrapper.getInstance().getSystemNoticeBean(paramMap);
    }

    @Override
    protected boolean canLoadMore() {
        return canLoadMore;
    }

    @Override
    protected void refresh(SystemNoticeBean bean) {
        // Example: a first response that is not the last page leaves pageNum at 2 for the next
        // load-more. If it is the last page, the footer shows NO_MORE_DATA, and the empty message
        // is shown when the adapter holds no items.
        canLoadMore = !bean.getResult().getPage().isLastPage();
        adapter.refreshData(bean.getResult().getRows());
        if (canLoadMore) {
            pageNum++;
        } else {
            adapter.changeFooterStatus(SystemNoticeAdapter.NO_MORE_DATA);
            if (adapter.getItemCount() == 0) {
                dataEmty("还没有收到过系统通知");
            }
        }
    }

    @Override
    protected void moreData(SystemNoticeBean bean) {
        // Appends the rows; pageNum moves on only while isLastPage is false.
        canLoadMore = !bean.getResult().getPage().isLastPage();
        adapter.moreData(bean.getResult().getRows());
        if (canLoadMore) {
            pageNum++;
        }
    }

    @Override
    protected void onTitleChanged(CharSequence title, int color) {
        // The passed title is replaced by the fixed text, matching setTitle.
        super.onTitleChanged("系统通知", color);
    }

    @Override
    protected String setTitle() {
        return "系统通知";
    }

    @Override
    public void onPageStart() {
        TCAgent.onPageStart(this, getString(R.string.td_system_notice_txt));
    }

    @Override
    public void onPageEnd() {
        TCAgent.onPageEnd(this, getString(R.string.td_system_notice_txt));
    }
}
