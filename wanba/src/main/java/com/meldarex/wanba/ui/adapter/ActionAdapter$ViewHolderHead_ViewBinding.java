/*
 * Binds ActionAdapter.ViewHolderHead's icon, title and desc fields to the views with matching ids
 * in the header item, and clears them on unbind. A missing or mistyped view makes the lookup
 * throw, and a second unbind throws IllegalStateException.
 */
package com.meldarex.wanba.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.meldarex.wanba.R;

public class ActionAdapter$ViewHolderHead_ViewBinding<T extends ActionAdapter.ViewHolderHead> implements Unbinder {
  protected T target;

  @UiThread
  public ActionAdapter$ViewHolderHead_ViewBinding(T target, View source) {
    this.target = target;

    target.icon = Utils.findRequiredViewAsType(source, R.id.action_icon, "field 'icon'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.action_title, "field 'title'", TextView.class);
    target.desc = Utils.findRequiredViewAsType(source, R.id.action_desc, "field 'desc'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.icon = null;
    target.title = null;
    target.desc = null;

    this.target = null;
  }
}
