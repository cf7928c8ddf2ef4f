/*
 * Generated ButterKnife binding for ActionListAdapter's row holder. The constructor finds four
 * views in the inflated row by id and stores them in the holder's fields, and unbind sets them
 * back to null. A binding can be cleared once; a second unbind throws.
 */
package com.meldarex.wanba.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.meldarex.wanba.R;

public class ActionListAdapter$ActionListHolder_ViewBinding<T extends ActionListAdapter.ActionListHolder> implements Unbinder {
  protected T target;

  @UiThread
  public ActionListAdapter$ActionListHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws, naming the field, if the id is absent from the row or the view has
    // another class, so the row layout must contain all four views.
    target.root = Utils.findRequiredViewAsType(source, R.id.action_list_root, "field 'root'", RelativeLayout.class);
    target.icon = Utils.findRequiredViewAsType(source, R.id.action_list_icon, "field 'icon'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.action_list_title, "field 'title'", TextView.class);
    target.desc = Utils.findRequiredViewAsType(source, R.id.action_list_desc, "field 'desc'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.root = null;
    target.icon = null;
    target.title = null;
    target.desc = null;

    // Dropping the holder is what makes the guard above reject a second unbind.
    this.target = null;
  }
}
