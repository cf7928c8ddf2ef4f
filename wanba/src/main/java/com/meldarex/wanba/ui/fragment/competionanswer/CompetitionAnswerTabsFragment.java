/*
 * Hosts a two-page ViewPager of child fragments, each given a "status" argument from STATUS. The
 * pages are built only on first display. While resumed, it listens on the bus and moves to the
 * second page on "to_accept". Refresh calls are passed to the current page, and the container
 * fades in or out when the tab is shown or hidden.
 */
package com.meldarex.wanba.ui.fragment.competionanswer;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import com.meldarex.wanba.R;
import com.meldarex.wanba.base.provider.BusProvider;
import com.meldarex.wanba.base.view.BaseFragment;
import com.meldarex.wanba.base.view.BaseLazyFragment;
import com.meldarex.wanba.ui.adapter.TiptopsPageAdapter;
import com.meldarex.wanba.view.vpadapter.v4.FragmentPagerItems;
import com.squareup.otto.Subscribe;

/**
 * Home tab 3 (抢头彩): two pages of CompetitionAnswerChildTabsFragment, the open questions
 * ("ing") and the accepted ones ("accept"), switched from the tabs in the title bar. An empty open
 * list posts "to_accept" on the bus, which turns this host to the accepted page.
 */
public class CompetitionAnswerTabsFragment extends BaseLazyFragment {

    /**
     * The order matters: index 0 gets the "ing" label, and index 1 is the page the bus event
     * selects.
     */
    static final String[] STATUS = {"ing", "accept"};

    private View fragmentContainer;
    private ViewPager pager;
    private TiptopsPageAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_wanba_competition_tabs, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        uiInit(view);
    }

    @Override
    public void uiInit(View view) {
        fragmentContainer = view.findViewById(R.id.fragment_container);
        pager = (ViewPager) view.findViewById(R.id.competition_answer_pager);
        showBar(true);
        showTabsBar();
    }

    /**
     * The pages are added on first display, so the child tabs start loading only when this tab is
     * shown.
     */
    @Override
    protected void onFirstUserVisible() {
        // The Creator is given the context here because getString and the labels need it.
        FragmentPagerItems.Creator creator = new FragmentPagerItems.Creator(getContext());
        for (int i = 0; i < STATUS.length; i++) {
            Bundle bundle = new Bundle();
            bundle.putString("status", STATUS[i]);
            // The label is chosen by index, so a third status would also get the accept label.
            creator.add(getString(i == 0 ? R.string.competition_tab_ing : R.string.competition_tab_accept),
                    CompetitionAnswerChildTabsFragment.class, bundle);
        }
        // The child fragment manager makes the pages belong to this fragment.
        adapter = new TiptopsPageAdapter(getChildFragmentManager());
        adapter.setPages(creator.create());
        pager.setAdapter(adapter);
        // If barPagerTab is null, the pager still works but no tab strip is bound to it.
        if (barPagerTab != null) {
            barPagerTab.setViewPager(pager);
        }
    }

    @Override
    protected void onUserVisible() {
    }

    @Subscribe
    public void onBusEvent(String event) {
        // The adapter check ignores the event until the pages exist, so an event that comes before
        // first display is lost.
        if ("to_accept".equals(event) && adapter != null) {
            // Index 1 is the "accept" page, and the switch scrolls smoothly.
            pager.setCurrentItem(1, true);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registered only between onResume and onPause, so events posted while paused are not
        // received.
        BusProvider.getInstance().register(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        BusProvider.getInstance().unregister(this);
    }

    @Override
    public void refresh() {
        // Only a page that is a BaseFragment is refreshed; any other page is left alone.
        if (adapter != null && adapter.getPage(pager.getCurrentItem()) instanceof BaseFragment) {
            ((BaseFragment) adapter.getPage(pager.getCurrentItem())).refresh();
        }
    }

    @Override
    public void willBeDisplayed() {
        // Null before uiInit has run, so no animation plays then.
        if (fragmentContainer != null) {
            fragmentContainer.startAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.fade_in));
        }
    }

    @Override
    public void willBeHidden() {
        if (fragmentContainer != null) {
            fragmentContainer.startAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.fade_out));
        }
    }

    @Override
    public void setEmptyMsg(TextView textView) {
    }

    @Override
    public void onPageStart() {
    }

    @Override
    public void onPageEnd() {
    }

    @Override
    public void onLoadMoreData(View view) {
    }

    @Override
    public void onErrorRetry() {
    }

    @Override
    public void showLoading() {
    }

    @Override
    public void showContent() {
    }

    @Override
    public void showNotData() {
    }

    @Override
    public void showError(String msg) {
    }

    @Override
    public void onNetDataFailed(boolean isToCache) {
    }
}
