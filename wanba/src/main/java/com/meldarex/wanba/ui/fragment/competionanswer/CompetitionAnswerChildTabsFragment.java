/*
 * Builds a strip of tag tabs for one answer status, where each page is a list fragment for that
 * status and one tag. The status comes from the arguments. On first visibility it asks the
 * presenter for data, and setTabs turns the rows it receives into a "全部" page with an empty tag
 * id, followed by one page per valid tag. Pages are CompetionAnswerAcceptFragment when status is
 * "accept" and CompetitionAnswerFragment otherwise. onPageSelected tracks the shown page in
 * currentFragment so that refresh can pass on to it, and the fade methods animate the container
 * when the host shows or hides this fragment.
 */
package com.meldarex.wanba.ui.fragment.competionanswer;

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
import com.meldarex.wanba.utils.StringUtils;
import com.meldarex.wanba.utils.Utils;
import com.meldarex.wanba.utils.ViewUtils;
import com.meldarex.wanba.view.transformer.BackgroundToForegroundTransformer;
import com.meldarex.wanba.view.vpadapter.v4.FragmentPagerItems;

import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

@InjectPresenter(TiptopTabsPresenter.class)
public class CompetitionAnswerChildTabsFragment extends BaseLazyFragment<TiptopTabsPresenter> implements TiptopTabsContract.View, ViewPager.OnPageChangeListener {
    public static final String ALL_TAG_ID = "-10000";

    private TiptopsPageAdapter adapter;
    /**
     * Position of the page held in currentFragment; set by onPageSelected, including the delayed
     * call made from setTabs.
     */
    private int currentIndex;
    /**
     * Null until the first onPageSelected, which setTabs triggers after a delay; refresh does
     * nothing while it is null.
     */
    private BaseFragment currentFragment;

    private String status;
    private LinearLayout fragmentContainer;


    /**
     * PagerSlidingTabStrip的实例
     */
    private PagerSlidingTabStrip tabs;

    private ViewPager pager;

    public static CompetitionAnswerChildTabsFragment newInstance(int index) {
        CompetitionAnswerChildTabsFragment fragment = new CompetitionAnswerChildTabsFragment();
        // the status of the tab host's page at index, as the host's own pages carry it
        Bundle args = new Bundle();
        args.putString("status", CompetitionAnswerTabsFragment.STATUS[index]);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments must be non-null and carry "status", as the tab host and newInstance set.
        status = getArguments().getString("status");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_child_tab_competition_answer_layout, container, false);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        uiInit(view);
    }

    @Override
    public void uiInit(View view) {
        fragmentContainer = (LinearLayout) view.findViewById(R.id.fragment_container);

        pager = (ViewPager) view.findViewById(R.id.competition_answer_child_pager);
        tabs = (PagerSlidingTabStrip) view.findViewById(R.id.competition_answer_child_tabs);

        // Uses the child fragment manager, so the tag pages belong to this fragment and not to the
        // activity.
        adapter = new TiptopsPageAdapter(getChildFragmentManager());
        pager.setPageTransformer(true, new BackgroundToForegroundTransformer());
        pager.setAdapter(adapter);
        pager.setPageMargin(ViewUtils.getPageMargin(4));
        // 将pager与tabs绑定
        pager.addOnPageChangeListener(this);
        // The strip takes its tab titles from the pager's adapter, so setAdapter has to run before
        // this binding.
        tabs.setViewPager(pager);
    }

    @Override
    public void onNetDataFailed(boolean isToCache) {
        // With isToCache false the failure is ignored here, and the state view is left as it was.
        if (isToCache) {
            mPresenter.loadCacheData();
        }
    }

    @Override
    public void onLoadMoreData(View view) {
    }

    @Override
    public void onErrorRetry() {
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
        // 初始化tab和fragment
        FragmentPagerItems.Creator itemsCreator = new FragmentPagerItems.Creator(Utils.getContext());
        // The first tab lists every tag: its tagid is empty and it carries the same status, and
        // these are the two keys the page fragments read in onCreate.
        Bundle allBundle = new Bundle();
        allBundle.putString("tagid", "");
        allBundle.putString("status",status);
        if ("accept".equals(status)) {
            itemsCreator.add("全部", CompetionAnswerAcceptFragment.class, allBundle);
        } else {
            itemsCreator.add("全部", CompetitionAnswerFragment.class, allBundle);
        }

        for (TiptopTabBean bean : rows) {
            int type = bean.getType();
            // Only rows of type 0 whose tagid is numeric and above zero become tabs. For example,
            // tagid "12" gives a tab, while "0", "abc" or a row of another type is skipped. Tabs
            // follow the order of rows, after the 全部 tab.
            if (type == 0) {
                String tagIdStr = bean.getTagid();
                if (StringUtils.isNumeric(tagIdStr)) {
                    Long idLong = Long.parseLong(tagIdStr);
                    if (idLong > 0) {
                        Bundle bundle = new Bundle();
                        bundle.putString("tagid", tagIdStr);
                        bundle.putString("status", status);
                        if ("accept".equals(status)) {
                            itemsCreator.add(bean.getTagname(), CompetionAnswerAcceptFragment.class, bundle);
                        } else {
                            itemsCreator.add(bean.getTagname(), CompetitionAnswerFragment.class, bundle);
                        }

                    }
                }
            }
        }

        // Pages are handed over only after the whole list is built, so the 全部 tab is always at
        // position 0.
        adapter.setPages(itemsCreator.create());
        // PagerSlidingTabStrip does not watch the adapter: rebuild its tabs for the new pages.
        tabs.notifyDataSetChanged();
        // setPages fires no onPageSelected for the page already shown. This delayed call sets
        // currentFragment so refresh() works before any swipe. The RxJava 1 timer runs on its
        // computation scheduler, so the result is delivered on the main thread.
        Observable.timer(500, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<Long>() {
            @Override
            public void call(Long aLong) {
                // The position is read from the pager when the timer fires, so a swipe made within
                // the 500 ms is respected.
                currentIndex = pager.getCurrentItem();
                onPageSelected(currentIndex);
            }
        });
    }

    @Override
    protected void onFirstUserVisible() {
        // Only the first visibility loads. onUserVisible does nothing, so returning to this
        // fragment keeps the tabs already built.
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
        // Only the page currently shown is refreshed; the other tag pages keep their data.
        if (currentFragment != null) {
            currentFragment.refresh();
        }
    }


    @Override
    public void willBeDisplayed() {
        // fragmentContainer is null until uiInit runs, so this and willBeHidden do nothing before
        // the view is created.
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
    public void onPageStart() {

    }

    @Override
    public void onPageEnd() {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // adapter is null before uiInit. The page is cast to BaseFragment, so every page class
        // added in setTabs must extend it.
        if (adapter != null) {
            currentFragment = (BaseFragment) adapter.getPage(position);
            currentIndex = position;
        }

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }


}
