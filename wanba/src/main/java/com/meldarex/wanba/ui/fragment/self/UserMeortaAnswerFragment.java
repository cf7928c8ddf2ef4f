/*
 * Shows a paged list of a user's answers. getRequestBean builds the query for the page held in
 * pageNum, and refresh and moreData take the response, replace or extend the adapter rows, set
 * canLoadMore from the page's last-page flag and advance pageNum. pageNum therefore names the next
 * page to fetch, and a first request resets it to 1. The arguments bundle supplies isMine, which
 * picks the empty message and the adapter mode, and answerpoint, which is handed to the adapter on
 * each refresh. Page-view tracking starts in onResume and ends in onPause.
 */
package com.meldarex.wanba.ui.fragment.self;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.meldarex.wanba.R;
import com.meldarex.wanba.api.RegisterAndLoginWrapper;
import com.meldarex.wanba.data.entity.self.UserCenterAskAndAnswerBean;
import com.meldarex.wanba.ui.adapter.self.AbstractFooterAdapter;
import com.meldarex.wanba.ui.adapter.self.UserMeortaAnswerAdapter;
import com.meldarex.wanba.utils.CommParamsUtil;
import com.tendcloud.tenddata.TCAgent;

import java.util.HashMap;

import retrofit2.Call;

public class UserMeortaAnswerFragment extends UserBaseFragment<UserCenterAskAndAnswerBean> {

    /**
     * Sent as pnum and advanced only after a successful page that is not the last. Example: a
     * first request sends 1, and a response with isLastPage false moves it to 2 for the next
     * getRequestBean(false).
     */
    private int pageNum = 1;
    private UserMeortaAnswerAdapter adapter;
    private boolean canLoadMore = false;
    /**
     * Empty-state text for the owner's own list; onCreateView swaps it when viewing someone else.
     */
    private String emtyMessage = "你还没有回答过问题哦~";
    /**
     * Read from the arguments and passed to the adapter on every successful refresh.
     */
    private String answerpoint;
    private boolean isMine = false;

    @Override
    public void onResume() {
        super.onResume();
        onPageStart();
    }

    @Override
    public void onPause() {
        super.onPause();
        onPageEnd();
    }

    public void onPageStart() {
        TCAgent.onPageStart(getActivity(), getString(R.string.td_user_center_answer_txt));
    }

    public void onPageEnd() {
        TCAgent.onPageEnd(getActivity(), getString(R.string.td_user_center_answer_txt));
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = super.onCreateView(inflater, container, savedInstanceState);

        Bundle bundle = getArguments();
        // getArguments() is dereferenced directly, so the fragment must be created with an
        // arguments bundle; answerpoint is null if the key is absent.
        answerpoint = bundle.getString("answerpoint");
        isMine = bundle.getBoolean("isMine");

        if (!isMine) {
            emtyMessage = "TA还没有回答过问题";
        }
        return view;
    }

    @Override
    protected AbstractFooterAdapter loadAdapter() {
        if (adapter == null) {
            // Reads the flag straight from the arguments, so the adapter mode does not depend on
            // onCreateView having already set the field.
            boolean isMine = getArguments().getBoolean("isMine");
            adapter = new UserMeortaAnswerAdapter(getContext(), isMine);
        }
        return adapter;
    }

    @Override
    protected Call<UserCenterAskAndAnswerBean> getRequestBean(boolean isFirst) {
        // A first request restarts at page 1; otherwise it reuses the page that the last refresh
        // or moreData advanced to.
        pageNum = isFirst ? 1 : pageNum;
        HashMap<String, String> paramMap = new HashMap<>();
        paramMap.put("querypid", querypid);
        paramMap.put("pnum", String.valueOf(pageNum));//页码
        paramMap.put("pcount ", "10");//每页个数
        // paramMap is passed to CommParamsUtil before the call is built, so anything added there
        // is sent along with the paging keys.
        CommParamsUtil.getCommParamMap(getContext(), paramMap);
        Call<UserCenterAskAndAnswerBean> call = RegisterAndLoginWrapper.getInstance().getUserCenterMeortaAnswerBean(paramMap);

        return call;
    }

    @Override
    protected boolean canLoadMore() {
        return canLoadMore;
    }

    @Override
    protected void refresh(UserCenterAskAndAnswerBean tRequest) {
        // Every level down to rows must be non-null; if any is missing, the empty page is shown
        // and the adapter is left untouched.
        if (tRequest != null && tRequest.getResult() != null && tRequest.getResult().getPage() != null && tRequest.getResult().getRows() != null) {
            canLoadMore = !tRequest.getResult().getPage().isLastPage();
            // Point value and total answer count are set before the rows are replaced.
            adapter.setUserPoint(answerpoint);
            adapter.setAnswerNum(tRequest.getResult().getPage().getTotalRows());
            adapter.refreshData(tRequest.getResult().getRows());
            // More pages: advance pageNum and show the load-more footer. Last page: show the
            // no-more footer, and show the empty page as well if the adapter reports zero items.
            if (canLoadMore) {
                pageNum++;
                adapter.changeFooterStatus(UserMeortaAnswerAdapter.LOAD_MORE);
            } else {
                adapter.changeFooterStatus(UserMeortaAnswerAdapter.NO_MORE_DATA);
                //没有数据了
                if (adapter.getItemCount() == 0) {
                    //没有数据页面
                    dataEmty(emtyMessage);
                }
            }
        } else {
            //没有数据页面
            dataEmty(emtyMessage);
        }
    }

    @Override
    protected void moreData(UserCenterAskAndAnswerBean tRequest) {
        if (tRequest != null && tRequest.getResult() != null && tRequest.getResult().getPage() != null && tRequest.getResult().getRows() != null) {
            // Unlike refresh, reaching the last page here never shows the empty page; only a
            // response with a missing level does.
            canLoadMore = !tRequest.getResult().getPage().isLastPage();
            adapter.moreData(tRequest.getResult().getRows());
            if (canLoadMore) {
                pageNum++;
                adapter.changeFooterStatus(UserMeortaAnswerAdapter.LOAD_MORE);
            } else {
                adapter.changeFooterStatus(UserMeortaAnswerAdapter.NO_MORE_DATA);
            }
        } else {
            //没有数据页面
            dataEmty(emtyMessage);
        }
    }
}
