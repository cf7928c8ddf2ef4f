/*
 * Shows the featured section as a pager of tabs whose pages come from the presenter. Loading is
 * lazy: the first time the user sees the fragment, the presenter fetches network data, and it
 * falls back to cached data when told to. setTabs turns the rows into one page each and rebuilds
 * the tab strip. It then marks the page that is showing as current. Page selection keeps
 * currentFragment up to date, so that refresh() can forward to the visible page.
 */
package com.meldarex.wanba.ui.fragment.tiptop;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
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
import com.meldarex.wanba.data.entity.tiptop.TiptopTabBean;
import com.meldarex.wanba.presenter.TiptopTabsPresenter;
import com.meldarex.wanba.ui.adapter.TiptopsPageAdapter;
import com.meldarex.wanba.ui.contract.TiptopTabsContract;
import com.meldarex.wanba.ui.fragment.ActionListFragment;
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

/**
 * 精选
 */
@InjectPresenter(TiptopTabsPresenter.class)
public class TiptopTabsFragment extends BaseLazyFragment<TiptopTabsPresenter> implements TiptopTabsContract.View, ViewPager.OnPageChangeListener {

    private ViewPager pager;
    private PagerSlidingTabStrip tabs;
    private TiptopsPageAdapter adapter;
    /**
     * currentIndex and currentFragment are only set together, in onPageSelected; until a page has
     * been selected, currentFragment stays null and refresh() does nothing.
     */
    private int currentIndex;
    private BaseFragment currentFragment;
    /**
     * Target of the fade animations in willBeDisplayed and willBeHidden; it is null until uiInit
     * runs, which is why those methods check it.
     */
    private LinearLayout fragmentContainer;

    public static TiptopTabsFragment newInstance(int index) {
        TiptopTabsFragment fragment = new TiptopTabsFragment();
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onPageStart() {
        // onPageStart and onPageEnd pass the same string resource as the label, so the analytics
        // agent can pair the two calls as one page visit.
        TCAgent.onPageStart(getActivity(), getString(R.string.td_tiptop_tab_txt));
    }

    @Override
    public void onPageEnd() {
        TCAgent.onPageEnd(getActivity(), getString(R.string.td_tiptop_tab_txt));
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_tab_tiptop_layout, container, false);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        uiInit(view);
    }


    @Override
    public void uiInit(View view) {
        fragmentContainer = (LinearLayout) view.findViewById(R.id.fragment_container);
        pager = (ViewPager) view.findViewById(R.id.tiptop_pager);
        tabs = (PagerSlidingTabStrip) view.findViewById(R.id.tiptop_tabs);
        adapter = new TiptopsPageAdapter(getChildFragmentManager());

        // The true flag makes ViewPager draw its pages in reverse order while the transformer
        // animates them.
        pager.setPageTransformer(true, new BackgroundToForegroundTransformer());
        pager.setAdapter(adapter);
        pager.setPageMargin(ViewUtils.getPageMargin(4));
        pager.addOnPageChangeListener(this);
        // Keeps up to four pages on each side of the current one alive, so moving between nearby
        // tabs does not recreate their fragments.
        pager.setOffscreenPageLimit(4);
        // The tab strip is bound after the adapter is set, because PagerSlidingTabStrip reads its
        // titles from the pager's adapter and refuses a pager that has none.
        tabs.setViewPager(pager);
        showBar(true);
        showTitleBar();
        barTitle.setText("精选");
        showSearch();
    }

    @Override
    public void onNetDataFailed(boolean isToCache) {
        // When isToCache is false, the failure is left as it is; otherwise the presenter is asked
        // to load cached data in place of the network result.
        if (isToCache) {
            mPresenter.loadCacheData();
        }
    }

    @Override
    public void onLoadMoreData(View view) {

    }

    @Override
    public void onErrorRetry() {
        // The loading state is shown before the request, so the error view is replaced while the
        // retry runs.
        showLoading();
        mPresenter.loadNetData();
    }

    @Override
    public void setEmptyMsg(TextView empty) {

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
    public void setTabs(List<TiptopTabBean> rows) {
        // Each row becomes one page, in list order, and an empty list gives no pages. For example,
        // rows of types 1, 2 and 5 give a WebViewFragment, an ActionListFragment and a
        // TiptopFragment. Each page's bundle carries that row's type and tagid.
        FragmentPagerItems.Creator itemsCreator = new FragmentPagerItems.Creator(Utils.getContext());
        for (TiptopTabBean bean : rows) {
            int type = bean.getType();
            String tagId = bean.getTagid();
            String tagName = bean.getTagname();
            Bundle bundle = new Bundle();
            bundle.putInt("type", type);
            bundle.putString("tagid", tagId);
            // 1: 网页, 2: 活动列表, 其他: 普通列表
            if (type == 1) {
                itemsCreator.add(tagName, WebViewFragment.class, bundle);
            } else if (type == 2) {
                itemsCreator.add(tagName, ActionListFragment.class, bundle);
            } else {
                itemsCreator.add(tagName, TiptopFragment.class, bundle);
            }
        }
        // Replaces the pager's whole page set with the newly built one.
        adapter.setPages(itemsCreator.create());
        // PagerSlidingTabStrip does not watch the adapter: rebuild its tabs for the new pages.
        tabs.notifyDataSetChanged();

        // ViewPager does not call onPageSelected for the page already showing. It is called by
        // hand here, after 500 ms on the main thread, so that currentFragment is set for refresh().
        Observable.timer(500, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<Long>() {
            @Override
            public void call(Long aLong) {
                currentIndex = pager.getCurrentItem();
                onPageSelected(currentIndex);
            }
        });
    }

    @Override
    protected void onFirstUserVisible() {
        // Network data is fetched only on the first time the fragment becomes visible to the user,
        // not when it is created.
        mPresenter.loadNetData();
    }

    @Override
    protected void onUserVisible() {

    }

    @Override
    protected void onUserInvisible() {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // adapter is null before uiInit, so an early call is ignored. The cast requires every page
        // class to extend BaseFragment.
        if (adapter != null) {
            currentFragment = (BaseFragment) adapter.getPage(position);
            currentIndex = position;
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void refresh() {
        // Forwards to the page currently showing; it does nothing if no page has been selected
        // yet.
        if (currentFragment != null) {
            currentFragment.refresh();
        }
    }

    @Override
    public void willBeDisplayed() {
        if (fragmentContainer != null) {
            // The animation is skipped if the view has not been created yet.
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
}
