/*
 * Binds a fragment's optional layout views to its fields and later clears them. The constructor
 * looks up each view by resource id under the given root view and stores it on the target. unbind
 * then sets every one of those fields back to null and drops the target reference, so a second
 * unbind call fails.
 */
package com.meldarex.wanba.base.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.astuetz.PagerSlidingTabStrip;
import com.meldarex.wanba.R;
import com.kennyc.view.MultiStateView;

public class BaseFragment_ViewBinding<T extends BaseFragment> implements Unbinder {
  /**
   * Set only between construction and unbind; null afterwards marks the binding as cleared.
   */
  protected T target;

  @UiThread
  public BaseFragment_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup is optional, so a layout without that id leaves the field null instead of
    // failing. The quoted text only names the field in the error raised when the view found has a
    // different type.
    target.multiStateView = Utils.findOptionalViewAsType(source, R.id.multiStateView, "field 'multiStateView'", MultiStateView.class);
    target.refreshLayout = Utils.findOptionalViewAsType(source, R.id.swipeRefreshLayout, "field 'refreshLayout'", SwipeRefreshLayout.class);
    target.recyclerView = Utils.findOptionalViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.barRoot = Utils.findOptionalViewAsType(source, R.id.bar_root, "field 'barRoot'", FrameLayout.class);
    target.barTitle = Utils.findOptionalViewAsType(source, R.id.bar_title, "field 'barTitle'", TextView.class);
    target.barPagerTab = Utils.findOptionalViewAsType(source, R.id.bar_tabs, "field 'barPagerTab'", PagerSlidingTabStrip.class);
    target.barSearchIv = Utils.findOptionalViewAsType(source, R.id.bar_search_iv, "field 'barSearchIv'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against unbinding twice, since target is nulled as the last step.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.multiStateView = null;
    target.refreshLayout = null;
    target.recyclerView = null;
    target.barRoot = null;
    target.barTitle = null;
    target.barPagerTab = null;
    target.barSearchIv = null;

    this.target = null;
  }
}
