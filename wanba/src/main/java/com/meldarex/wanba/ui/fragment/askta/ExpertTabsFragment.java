/*
 * Hosts the expert tabs: a ViewPager with a tab strip whose pages are ExpertFragment instances,
 * one per tab row the presenter loads. The first time it becomes visible it asks the presenter for
 * tabs. setTabs then builds each page's arguments from the tab's id and this fragment's
 * expertStatus, sets the pages on the adapter and rebuilds the strip. currentFragment tracks the
 * selected page so refresh() can be forwarded to it; it is set on page selection and once more 500
 * ms after new tabs arrive.
 */
package com.meldarex.wanba.ui.fragment.askta;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.astuetz.PagerSlidingTabStrip;
import com.meldarex.wanba.R;
import com.meldarex.wanba.base.presenter.InjectPresenter;
import com.meldarex.wanba.base.view.BaseFragment;
import com.meldarex.wanba.base.view.BaseLazyFragment;
import com.meldarex.wanba.data.entity.gameexpert.GameExpertTabBean;
import com.meldarex.wanba.presenter.ExpertTabsPresenter;
import com.meldarex.wanba.ui.adapter.TiptopsPageAdapter;
import com.meldarex.wanba.ui.contract.ExpertTabsContract;
import com.meldarex.wanba.utils.Utils;
import com.meldarex.wanba.utils.ViewUtils;
import com.meldarex.wanba.view.transformer.BackgroundToForegroundTransformer;
import com.meldarex.wanba.view.vpadapter.v4.FragmentPagerItems;
import com.tendcloud.tenddata.TCAgent;

import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

@InjectPresenter(ExpertTabsPresenter.class)
public class ExpertTabsFragment extends BaseLazyFragment<ExpertTabsPresenter>
        implements ExpertTabsContract.View, ViewPager.OnPageChangeListener {

    private LinearLayout fragmentContainer;
    private ViewPager pager;
    private PagerSlidingTabStrip tabs;
    private TiptopsPageAdapter adapter;
    private int currentIndex = 0;
    /**
     * refresh() forwards to this page; it is null until the first selection or the delayed pick
     * after setTabs, and until then refresh() does nothing.
     */
    private BaseFragment currentFragment;
    /**
     * Status copied into every ExpertFragment page's arguments.
     */
    private String expertStatus;

    public ExpertTabsFragment() {
        // Required empty public constructor
    }

    public static ExpertTabsFragment newInstance() {
        ExpertTabsFragment fragment = new ExpertTabsFragment();
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onPageStart() {
        TCAgent.onPageStart(getActivity(), getString(R.string.td_expert_tab_txt));
    }

    @Override
    public void onPageEnd() {
        TCAgent.onPageEnd(getActivity(), getString(R.string.td_expert_tab_txt));
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_tab_expert_layout, container, false);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle args = getArguments();
        // Arguments are optional; a missing or empty "expertstatus" falls back to EXPERT_LIST,
        // because TextUtils.isEmpty covers both null and "".
        expertStatus = args != null ? args.getString("expertstatus") : null;
        if (TextUtils.isEmpty(expertStatus)) {
            expertStatus = ExpertFragment.EXPERT_LIST;
        }
        // expertStatus is settled here, before uiInit and before any setTabs call copies it into
        // the pages.
        uiInit(view);
    }

    @Override
    public void onLoadMoreData(View view) {

    }

    @Override
    public void uiInit(View view) {
        fragmentContainer = (LinearLayout) view.findViewById(R.id.fragment_container);
        pager = (ViewPager) view.findViewById(R.id.expert_pager);
        tabs = (PagerSlidingTabStrip) view.findViewById(R.id.expert_tabs);
        // Uses the child fragment manager because the pages are fragments nested in this one.
        adapter = new TiptopsPageAdapter(getChildFragmentManager());
        pager.setPageTransformer(true, new BackgroundToForegroundTransformer());
        // Set the margin between the pages
        pager.setPageMargin(ViewUtils.getPageMargin(4));
        pager.addOnPageChangeListener(this);
        pager.setAdapter(adapter);
        tabs.setViewPager(pager);
        showBar(true);
        showTitleBar();
        barTitle.setText("达人");
        hiddenSearch();
    }

    public void hiddenSearch() {
        // The search icon is hidden only when the base view provides one.
        if (barSearchIv != null) {
            barSearchIv.setVisibility(View.GONE);
        }
    }

    @Override
    public void onErrorRetry() {
        // Retry shows the loading state and requests the tab list again.
        showLoading();
        mPresenter.loadNetData();
    }

    @Override
    public void setEmptyMsg(TextView empty) {

    }

    @Override
    public void onNetDataFailed(boolean isToCache) {
        // Cached tabs load only when the presenter asks for the fallback.
        if (isToCache) {
            mPresenter.loadCacheData();
        }
    }

    @Override
    public void showLoading() {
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
        // Builds one page per row, in order; each row's tagname is the tab label, and each page
        // gets that row's tagid plus the shared expertStatus. For example, three rows give three
        // ExpertFragment pages with the same status.
        for (GameExpertTabBean bean : rows) {
            Bundle bundle = new Bundle();
            bundle.putString("tagid", bean.getTagid());
            bundle.putString("expertstatus", expertStatus);
            itemsCreator.add(bean.getTagname(), ExpertFragment.class, bundle);
        }
        adapter.setPages(itemsCreator.create());
        // PagerSlidingTabStrip does not watch the adapter: rebuild its tabs for the new pages.
        tabs.notifyDataSetChanged();
        // After 500 ms, reads the pager's current item and runs onPageSelected with it, so
        // currentFragment points at the shown page even if the user never swipes.
        Observable.timer(500, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Long>() {
                    @Override
                    public void call(Long aLong) {
                        // Observable.timer emits on RxJava's computation scheduler, so the result
                        // is delivered on the main thread, where the pager and refresh() run.
                        currentIndex = pager.getCurrentItem();
                        onPageSelected(currentIndex);
                    }
                });
    }

    @Override
    protected void onFirstUserVisible() {
        // Tabs are requested only on first visibility; later visibility changes do nothing.
        mPresenter.loadNetData();
    }

    @Override
    protected void onUserVisible() {

    }

    @Override
    protected void onUserInvisible() {

    }

    @Override
    public void refresh() {
        // Forwards to the selected page, so only the visible list reloads.
        if (currentFragment != null) {
            currentFragment.refresh();
        }
    }

    @Override
    public void willBeDisplayed() {
        // The null check covers calls that come before uiInit has found the container.
        if (fragmentContainer != null) {
            Animation fadeIn = AnimationUtils.loadAnimation(getActivity(), R.anim.fade_in);
            fragmentContainer.startAnimation(fadeIn);
        }
    }

    @Override
    public void willBeHidden() {
        if (fragmentContainer != null) {
            Animation fadeOut = AnimationUtils.loadAnimation(getActivity(), R.anim.fade_out);
            fragmentContainer.startAnimation(fadeOut);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        if (adapter != null) {
            // getPage's result is cast to BaseFragment, so every page the adapter returns must be
            // one; the adapter check covers calls made before uiInit.
            currentFragment = (BaseFragment) adapter.getPage(position);
            currentIndex = position;
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
