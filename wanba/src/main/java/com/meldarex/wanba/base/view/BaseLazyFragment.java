/*
 * Turns the fragment's visibility hint and view lifecycle into callbacks for subclasses.
 * isPrepared gates every dispatch until the view exists, and isFirstVisible picks between the
 * first-visible and later-visible callbacks. Both are reset when the view is destroyed.
 */
package com.meldarex.wanba.base.view;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.meldarex.wanba.base.presenter.JmPresenter;

/**
 * 懒加载的Fragment基类：界面对用户可见时才回调。
 * 可见性来自setUserVisibleHint（ViewPager的FragmentPagerAdapter会调用），
 * 只有在视图创建完成（onActivityCreated，晚于子类在onViewCreated里的uiInit）之后才分发。
 * 第一次可见回调onFirstUserVisible，之后回调onUserVisible，不可见时回调onUserInvisible。
 */
public abstract class BaseLazyFragment<T extends JmPresenter> extends BaseFragment<T> {

    /**
     * True from onActivityCreated until onDestroyView; while false, hint changes are only recorded
     * by super.
     */
    private boolean isPrepared;
    private boolean isFirstVisible = true;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        isPrepared = true;
        // Covers a hint that became true before the view was ready: that change was skipped, so
        // the dispatch happens here instead.
        if (getUserVisibleHint()) {
            dispatchVisible();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Compared before super stores the new value; a repeated hint, such as true followed by
        // true, yields no callback.
        boolean changed = isVisibleToUser != getUserVisibleHint();
        super.setUserVisibleHint(isVisibleToUser);
        if (!isPrepared || !changed) {
            return;
        }
        if (isVisibleToUser) {
            dispatchVisible();
        } else {
            // Reached only on a real change from visible to hidden after preparation, never for
            // the initial false hint.
            onUserInvisible();
        }
    }

    private void dispatchVisible() {
        if (isFirstVisible) {
            isFirstVisible = false;
            onFirstUserVisible();
        } else {
            onUserVisible();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // 视图重建后内容为空，需要重新走第一次可见
        isPrepared = false;
        isFirstVisible = true;
    }

    /**
     * 第一次对用户可见时调用，一般在这里加载数据
     */
    protected abstract void onFirstUserVisible();

    /**
     * 之后每次对用户可见时调用
     */
    protected abstract void onUserVisible();

    /**
     * 对用户不可见时调用
     */
    protected void onUserInvisible() {

    }
}
