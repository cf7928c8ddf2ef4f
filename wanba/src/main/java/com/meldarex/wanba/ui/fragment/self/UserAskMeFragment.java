/*
 * Lists the questions other users have asked the profile identified by querypid, one page of ten
 * at a time, on top of UserBaseFragment's load cycle. getRequestBean picks the page number.
 * refresh replaces the list with the first page and moreData appends later ones. Both advance
 * pageNum only when the reply says more pages remain, and canLoadMore gates any further load. Page
 * views are reported to TCAgent from onResume to onPause.
 */
package com.meldarex.wanba.ui.fragment.self;

import com.meldarex.wanba.R;
import com.meldarex.wanba.api.RegisterAndLoginWrapper;
import com.meldarex.wanba.data.entity.self.UserCenterAskAndAnswerBean;
import com.meldarex.wanba.ui.adapter.self.AbstractFooterAdapter;
import com.meldarex.wanba.ui.adapter.self.UserAskMeAdapter;
import com.meldarex.wanba.utils.CommParamsUtil;
import com.tendcloud.tenddata.TCAgent;

import java.util.HashMap;

import retrofit2.Call;

public class UserAskMeFragment extends UserBaseFragment<UserCenterAskAndAnswerBean> {

    private UserAskMeAdapter adapter;

    /**
     * Next page to request, counted from 1; reset to 1 on a first load and advanced after each
     * page that is not the last.
     */
    private int pageNum = 1;
    /**
     * Stays false until a reply reports a page that is not the last, so load-more calls before
     * that do nothing.
     */
    private boolean canLoadMore = false;


    private String emtyMessage = "还没有人向你提问哦~";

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
        TCAgent.onPageStart(getActivity(), getString(R.string.td_user_center_askme_txt));
    }

    public void onPageEnd() {
        TCAgent.onPageEnd(getActivity(), getString(R.string.td_user_center_askme_txt));
    }

    @Override
    protected AbstractFooterAdapter loadAdapter() {
        // Created once and cached, because the base class calls loadAdapter again in loadData to
        // read the item count and relies on getting the same instance.
        if (adapter == null) {
            adapter = new UserAskMeAdapter(getContext());
        }
        return adapter;
    }

    @Override
    protected Call<UserCenterAskAndAnswerBean> getRequestBean(boolean isFirst) {

        // Example: the first load asks for page 1; if that page is not the last, pageNum becomes 2
        // and the next load-more asks for page 2.
        pageNum = isFirst ? 1 : pageNum;

        HashMap<String, String> paramMap = new HashMap<>();
        paramMap.put("querypid", querypid);
        paramMap.put("pnum", String.valueOf(pageNum));
        paramMap.put("pcount ", "10");

        CommParamsUtil.getCommParamMap(getContext(), paramMap);

        Call<UserCenterAskAndAnswerBean> call = RegisterAndLoginWrapper.getInstance()
                .getUserCenterAskMeBean(paramMap);

        return call;
    }

    @Override
    protected boolean canLoadMore() {

        return canLoadMore;
    }

    @Override
    protected void refresh(UserCenterAskAndAnswerBean bean) {

        // A reply missing its result, page or rows is shown as empty.
        if (bean != null && bean.getResult() != null
                && bean.getResult().getPage() != null
                && bean.getResult().getRows() != null) {

            canLoadMore = !bean.getResult().getPage().isLastPage();
            adapter.refreshData(bean.getResult().getRows());
            if (canLoadMore) {
                pageNum++;
                adapter.changeFooterStatus(UserAskMeAdapter.LOAD_MORE);
            } else {
                adapter.changeFooterStatus(UserAskMeAdapter.NO_MORE_DATA);

                // The empty message appears only when the last page leaves the adapter with no
                // items.
                if (adapter.getItemCount() == 0) {

                    dataEmty(emtyMessage);
                }
            }
        } else {
            dataEmty(emtyMessage);
        }

    }

    @Override
    protected void moreData(UserCenterAskAndAnswerBean bean) {

        if (bean != null && bean.getResult() != null
                && bean.getResult().getPage() != null
                && bean.getResult().getRows() != null) {

            // The empty state is set only when required fields are missing, not when an appended
            // last page adds no rows.
            canLoadMore = !bean.getResult().getPage().isLastPage();

            adapter.moreData(bean.getResult().getRows());

            if (canLoadMore) {
                pageNum++;
                adapter.changeFooterStatus(UserAskMeAdapter.LOAD_MORE);
            } else {

                adapter.changeFooterStatus(UserAskMeAdapter.NO_MORE_DATA);
            }
        } else {

            dataEmty(emtyMessage);
        }
    }
}
