/*
 * Binds the four views of the competition block row to a ViewHolderExpand: the title, the "all"
 * link, the expand arrow and the nested RecyclerView, each found under the source view. unbind
 * nulls them and clears the target, after which another unbind throws IllegalStateException.
 */
package com.meldarex.wanba.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.meldarex.wanba.R;

public class TipTopAdapter$ViewHolderExpand_ViewBinding<T extends TipTopAdapter.ViewHolderExpand> implements Unbinder {
  protected T target;

  @UiThread
  public TipTopAdapter$ViewHolderExpand_ViewBinding(T target, View source) {
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.tiptop_expand_item_title, "field 'title'", TextView.class);
    target.all = Utils.findRequiredViewAsType(source, R.id.tiptop_expand_item_all, "field 'all'", TextView.class);
    target.arrow = Utils.findRequiredViewAsType(source, R.id.tiptop_expand_item_arrow, "field 'arrow'", TextView.class);
    // rv must be set here, because the holder's constructor sets its layout manager, adapter, item
    // animator and divider immediately after binding.
    target.rv = Utils.findRequiredViewAsType(source, R.id.tiptop_expand_item_rv, "field 'rv'", RecyclerView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.title = null;
    target.all = null;
    target.arrow = null;
    target.rv = null;

    this.target = null;
  }
}
