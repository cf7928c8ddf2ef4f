/*
 * Gives every subclass a layout that stacks its content under a full-size loading overlay, and
 * ties EventBus registration to the life of the view. Subclasses build their content in
 * onCreateContentView, then drive the overlay through showLoading, loadComplete, showError and
 * showNoTipsError. The refresh listener is handed to the overlay once the overlay exists.
 */
package com.meldarex.gamenews.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.meldarex.android.common.utils.ViewUtils;
import com.meldarex.gamenews.app.GlobalConstants;
import com.meldarex.gamenews.model.EventBusModel.MsgEvent;
import com.meldarex.gamenews.ui.widget.LoadingLayout;

import de.greenrobot.event.EventBus;

public abstract class BaseFragment extends Fragment implements GlobalConstants {

    private LoadingLayout loadingLayout;

    protected final String PNUM = "1";

    protected final String PCOUNT = "20";

    LoadingLayout.OnRefreshListener onRefreshListener;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FrameLayout baseLayout = new FrameLayout(getActivity());
        View view = onCreateContentView(inflater, container, savedInstanceState);
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        baseLayout.addView(view, layoutParams);

        loadingLayout = new LoadingLayout(getActivity());
        loadingLayout.setVisibility(View.GONE);
        baseLayout.addView(loadingLayout, layoutParams);

        // Registering here and unregistering in onDestroyView ties registration to the view, so a
        // re-created view registers again after the old one has unregistered.
        EventBus.getDefault().register(this);

        return baseLayout;
    }

    public abstract View onCreateContentView(
            LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    /**
     * Both handlers are abstract, so every subclass has methods for EventBus to deliver MsgEvent
     * to, one of them on the main thread.
     */
    public abstract void onEventMainThread(MsgEvent event);

    public abstract void onEvent(MsgEvent event);

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    /* 加载完成 */
    public void loadComplete() {
        // This method and the two error methods need onCreateView to have run, because they use
        // loadingLayout without a null check.
        loadingLayout.onLoadComplete();
        ViewUtils.setGone(loadingLayout, true);
    }

    boolean showloading = false;
    /**
     * 显示加载状态
     */
    public void showLoading(boolean isBlackText) {
        // Before the view exists the overlay is null, so the request only sets showloading.
        if (loadingLayout == null) {
            showloading = true;
        } else {
            loadingLayout.showLoading(isBlackText);
            ViewUtils.setGone(loadingLayout, false);
        }
    }

    /**
     * 打开错误界面，并显示出错
     */
    public void showError(String text) {
        loadingLayout.showError(text);
        ViewUtils.setGone(loadingLayout, false);
    }

    public void showNoTipsError(String text) {
        loadingLayout.showNoTipsError(text);
        ViewUtils.setGone(loadingLayout, false);
    }

    public void setOnRefreshListener(LoadingLayout.OnRefreshListener onRefreshListener) {
        this.onRefreshListener = onRefreshListener;
        // The listener is kept in the field either way, but it reaches the overlay only if the
        // view already exists.
        if (loadingLayout != null) {
            loadingLayout.setOnRefreshListener(onRefreshListener);
        }
    }

}
