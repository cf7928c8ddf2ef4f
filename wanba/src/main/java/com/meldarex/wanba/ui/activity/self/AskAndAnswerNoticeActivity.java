/*
 * Lists question-and-answer notifications one page at a time on top of SelfBaseActivity. The base
 * asks this class for an adapter, a Retrofit call and whether more can load, then passes each
 * response to refresh or moreData. pageNum and canLoadMore are shared between these steps. A
 * request uses the current pageNum, and a response moves pageNum forward only when the server says
 * its page is not the last.
 */
package com.meldarex.wanba.ui.activity.self;

import android.os.Bundle;

import com.meldarex.wanba.R;
import com.meldarex.wanba.api.RegisterAndLoginWrapper;
import com.meldarex.wanba.data.entity.self.AskAnswerNoticeBean;
import com.meldarex.wanba.ui.adapter.self.AbstractFooterAdapter;
import com.meldarex.wanba.ui.adapter.self.AskAnswerNoticeAdapter;
import com.meldarex.wanba.utils.CommParamsUtil;
import com.tendcloud.tenddata.TCAgent;

import java.util.HashMap;

import retrofit2.Call;

/**
 * <Pre>
 *     desc   : 通知消息 已——针对问答消息
 * </Pre>
 */
public class AskAndAnswerNoticeActivity extends SelfBaseActivity<AskAnswerNoticeBean> {
    /**
     * Created lazily in loadAdapter, and refresh and moreData use it without a null check.
     */
    private AskAnswerNoticeAdapter adapter;
    private boolean canLoadMore = false;
    private int pageNum = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onPageStart() {
        TCAgent.onPageStart(this, getString(R.string.td_ask_answer_txt));
    }

    @Override
    public void onPageEnd() {
        TCAgent.onPageEnd(this, getString(R.string.td_ask_answer_txt));
    }


    @Override
    protected AbstractFooterAdapter loadAdapter() {
        if (adapter == null) {
            adapter = new AskAnswerNoticeAdapter(this);
        }
        return adapter;
    }

    @Override
    protected Call<AskAnswerNoticeBean> getRequestBean(boolean isFirst) {
        // A first load resets to page 1. Otherwise it uses the page already advanced by the last
        // response: after page 1 comes back with more pages, pageNum is 2, so the next request
        // sends pnum=2.
        pageNum = isFirst ? 1 : pageNum;
        HashMap<String, String> paramMap = new HashMap<>();
        paramMap.put("pnum", String.valueOf(pageNum));
        CommParamsUtil.getCommParamMap(this, paramMap);
        Call<AskAnswerNoticeBean> call = RegisterAndLoginWrapper.getInstance().getAskAnswerNoticeBean(paramMap);
        return call;
    }

    @Override
    protected boolean canLoadMore() {
        return canLoadMore;
    }

    @Override
    protected void refresh(AskAnswerNoticeBean bean) {
        // Follows the server's isLastPage flag, so pageNum advances below only when a next page
        // exists.
        canLoadMore = !bean.getResult().getPage().isLastPage();
        adapter.refreshData(bean.getResult().getRows());
        if (canLoadMore) {
            pageNum++;
        } else {
            // On the last page the footer switches to no-more-data, and the empty message shows
            // only if the adapter reports zero items.
            adapter.changeFooterStatus(AskAnswerNoticeAdapter.NO_MORE_DATA);
            if (adapter.getItemCount() == 0) {
                dataEmty("还没有收到过问答通知");
            }
        }
    }

    @Override
    protected void moreData(AskAnswerNoticeBean bean) {
        canLoadMore = !bean.getResult().getPage().isLastPage();
        adapter.moreData(bean.getResult().getRows());
        if (canLoadMore) {
            pageNum++;
        }
    }

    @Override
    protected void onTitleChanged(CharSequence title, int color) {
        // Ignores the incoming title and always uses the fixed notice title, the same text as
        // setTitle.
        super.onTitleChanged("问答通知", color);
    }

    @Override
    protected String setTitle() {
        return "问答通知";
    }
}
