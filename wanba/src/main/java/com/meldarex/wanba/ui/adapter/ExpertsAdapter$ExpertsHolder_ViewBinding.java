/*
 * Looks up seven views of an expert row by id in the source view and stores each in the matching
 * field of an ExpertsAdapter.ExpertsHolder. unbind later sets those fields back to null so the
 * holder stops referencing the views.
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
import com.meldarex.wanba.ui.widget.CircleImageView;

public class ExpertsAdapter$ExpertsHolder_ViewBinding<T extends ExpertsAdapter.ExpertsHolder> implements Unbinder {
  protected T target;

  @UiThread
  public ExpertsAdapter$ExpertsHolder_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws an error naming the field if the id is missing from the source
    // view or the view has another class. A layout change therefore fails at bind time rather than
    // as a null later on.
    target.icon = Utils.findRequiredViewAsType(source, R.id.expert_icon, "field 'icon'", CircleImageView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.expert_name, "field 'name'", TextView.class);
    target.desc = Utils.findRequiredViewAsType(source, R.id.expert_desc, "field 'desc'", TextView.class);
    target.option = Utils.findRequiredViewAsType(source, R.id.expert_option, "field 'option'", TextView.class);
    target.point = Utils.findRequiredViewAsType(source, R.id.expert_point, "field 'point'", TextView.class);
    target.arrow = Utils.findRequiredViewAsType(source, R.id.expert_arrow, "field 'arrow'", ImageView.class);
    target.vtype = Utils.findRequiredViewAsType(source, R.id.iv_vtype, "field 'vtype'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind is rejected: the first call cleared target, so the next call finds null and
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.icon = null;
    target.name = null;
    target.desc = null;
    target.option = null;
    target.point = null;
    target.arrow = null;
    target.vtype = null;

    this.target = null;
  }
}
