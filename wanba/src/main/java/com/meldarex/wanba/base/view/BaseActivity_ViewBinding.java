/*
 * Copies views from the source tree into BaseActivity's fields, and clears those fields again on
 * unbind. The constructor sets target and unbind nulls it, so a binding can be unbound only once.
 * After unbind the activity no longer holds the five views.
 */
package com.meldarex.wanba.base.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.meldarex.wanba.R;
import com.kennyc.view.MultiStateView;

/**
 * Butter Knife binding for BaseActivity. Because unbind is marked CallSuper, any subclass binding
 * that overrides it must call super.unbind.
 */
public class BaseActivity_ViewBinding<T extends BaseActivity> implements Unbinder {
  protected T target;

  /**
   * Marked UiThread, so the binding is meant to be built on the main thread, where the views live.
   */
  @UiThread
  public BaseActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Every lookup is optional: a layout without one of these ids leaves the field null.
    target.multiStateView = Utils.findOptionalViewAsType(source, R.id.multiStateView, "field 'multiStateView'", MultiStateView.class);
    target.recyclerView = Utils.findOptionalViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findOptionalViewAsType(source, R.id.swipeRefreshLayout, "field 'refreshLayout'", SwipeRefreshLayout.class);
    target.toolbarView = Utils.findOptionalViewAsType(source, R.id.toolbar, "field 'toolbarView'", Toolbar.class);
    target.toolbarTitleView = Utils.findOptionalViewAsType(source, R.id.toolbar_title, "field 'toolbarTitleView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws, instead of silently nulling fields
    // that may have been bound again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Only the fields set in the constructor are cleared; a subclass binding clears its own fields
    // before calling super.unbind.
    target.multiStateView = null;
    target.recyclerView = null;
    target.refreshLayout = null;
    target.toolbarView = null;
    target.toolbarTitleView = null;

    // Dropping target is what makes the check above fire on any later unbind.
    this.target = null;
  }
}
