/*
 * Connects the three views of an ad row to a ViewHolderAD and later releases them. The constructor
 * finds title, icon and desc under the source view and assigns them to the holder. unbind nulls
 * those fields and the kept target, so a second call throws.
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

public class TipTopAdapter$ViewHolderAD_ViewBinding<T extends TipTopAdapter.ViewHolderAD> implements Unbinder {
  protected T target;

  @UiThread
  public TipTopAdapter$ViewHolderAD_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup is required. A missing id or a view of another class throws
    // IllegalStateException, with the quoted field name in its message.
    target.title = Utils.findRequiredViewAsType(source, R.id.tiptop_ad_title, "field 'title'", TextView.class);
    target.icon = Utils.findRequiredViewAsType(source, R.id.tiptop_ad_icon, "field 'icon'", ImageView.class);
    target.desc = Utils.findRequiredViewAsType(source, R.id.tiptop_ad_desc, "field 'desc'", TextView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.title = null;
    target.icon = null;
    target.desc = null;

    this.target = null;
  }
}
