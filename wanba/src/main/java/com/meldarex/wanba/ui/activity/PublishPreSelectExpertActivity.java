/*
 * Shows a tabbed pager of experts to invite, with one tab per tag the presenter loads. onCreate
 * reads the question id and builds an empty pager wired to the tab strip. onPostCreate then asks
 * the presenter for network data. The presenter answers through the View callbacks, mainly
 * setTabs, which fills the adapter with one ExpertFragment page per tag. A failed network load may
 * fall back to cached data, and the show methods switch the base class's multiStateView between
 * loading, content, empty and error.
 */
package com.meldarex.wanba.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.astuetz.PagerSlidingTabStrip;
import com.meldarex.wanba.R;
import com.meldarex.wanba.base.presenter.InjectPresenter;
import com.meldarex.wanba.base.view.BaseActivity;
import com.meldarex.wanba.data.entity.gameexpert.GameExpertTabBean;
import com.meldarex.wanba.presenter.ExpertTabsPresenter;
import com.meldarex.wanba.ui.adapter.TiptopsPageAdapter;
import com.meldarex.wanba.ui.contract.ExpertTabsContract;
import com.meldarex.wanba.ui.fragment.askta.ExpertFragment;
import com.meldarex.wanba.utils.Utils;
import com.meldarex.wanba.utils.ViewUtils;
import com.meldarex.wanba.view.transformer.BackgroundToForegroundTransformer;
import com.meldarex.wanba.view.vpadapter.v4.FragmentPagerItems;
import com.tendcloud.tenddata.TCAgent;

import java.util.List;

@InjectPresenter(ExpertTabsPresenter.class)
public class PublishPreSelectExpertActivity extends BaseActivity<ExpertTabsPresenter> implements ExpertTabsContract.View {

    @BindView(R.id.fragment_container)
    public LinearLayout fragmentContainer;

    @BindView(R.id.publish_pre_select_expter_pager)
    public ViewPager pager;

    @BindView(R.id.publish_pre_select_expter_tabs)
    public PagerSlidingTabStrip tabs;

    private TiptopsPageAdapter adapter;

    private String qid;

    /**
     * Starts the screen from the context returned by Utils.getContext(). FLAG_ACTIVITY_NEW_TASK is
     * set because starting an activity from a non-Activity context requires it. The intent carries
     * no extras, so qid is null when the screen is opened this way.
     */
    public static void navPublishPreSelectExpert() {
        Intent intent = new Intent();
        intent.setClass(Utils.getContext(), PublishPreSelectExpertActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Utils.getContext().startActivity(intent);

    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {

        // Both flags are set before super.onCreate, so they are already in place while the base
        // class's onCreate runs.
        isShowBack(true);
        isShowMenu(false);
        super.onCreate(savedInstanceState);
        // qid is later copied into every tab page's arguments in setTabs.
        qid = getIntent().getStringExtra("qid");
        uiInit();
    }

    @Override
    public void onPageStart() {
        TCAgent.onPageStart(this, getString(R.string.td_publish_select_expert_txt));
    }

    @Override
    public void onPageEnd() {
        TCAgent.onPageEnd(this, getString(R.string.td_publish_select_expert_txt));
    }

    @Override
    protected void onPostCreate(@Nullable Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Loading waits until onPostCreate, so uiInit has already created the adapter that setTabs
        // fills.
        mPresenter.loadNetData();
    }

    @Override
    protected void onTitleChanged(CharSequence title, int color) {
        // The title argument is ignored and replaced by a fixed text; only the color is passed
        // through.
        super.onTitleChanged("邀请达人", color);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_publish_pre_select_expert_layout;
    }

    @Override
    public void onLoadMoreData(View view) {

    }

    @Override
    public void uiInit() {
        // The adapter starts with no pages; setTabs supplies them once the tab list arrives.
        adapter = new TiptopsPageAdapter(getSupportFragmentManager());
        pager.setPageTransformer(true, new BackgroundToForegroundTransformer());
        pager.setPageMargin(ViewUtils.getPageMargin(4));
        pager.setAdapter(adapter);
        tabs.setViewPager(pager);
    }

    @Override
    public void onErrorRetry() {
        showLoading();
        mPresenter.loadNetData();
    }

    @Override
    public void onNetDataFailed(boolean isToCache) {
        // Cached data is tried only when the presenter asks for it; otherwise the screen is left
        // as it is.
        if (isToCache) {
            mPresenter.loadCacheData();
        }
    }

    @Override
    public void refresh() {

    }

    @Override
    public void showLoading() {
        // Each show method maps to one fixed multiStateView state number: 3 loading, 0 content, 2
        // empty, 1 error.
        multiStateView.setViewState(3);
    }

    @Override
    public void showContent() {
        multiStateView.setViewState(0);
    }

    @Override
    public void showNotData() {
        multiStateView.setViewState(2);
    }

    @Override
    public void showError(String msg) {
        multiStateView.setViewState(1);
    }

    @Override
    public void setTabs(List<GameExpertTabBean> rows) {
        FragmentPagerItems.Creator itemsCreator = new FragmentPagerItems.Creator(Utils.getContext());
        Bundle bundle;
        // An empty list leaves the pager with no pages. Each page gets a fresh Bundle, so one
        // page's tagid never overwrites another's.
        for (GameExpertTabBean bean : rows) {
            bundle = new Bundle();
            bundle.putString("tagid", bean.getTagid());
            bundle.putString("qid", qid);
            bundle.putString("expertstatus", "expert_invite");
            itemsCreator.add(bean.getTagname(), ExpertFragment.class, bundle);
        }
        adapter.setPages(itemsCreator.create());
        // PagerSlidingTabStrip does not watch the adapter: rebuild its tabs for the new pages.
        tabs.notifyDataSetChanged();
    }
}
