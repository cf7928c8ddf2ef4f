/*
 * Looks up the icon, title and description views of a game row by id and stores them in a
 * PublishPreSelectGamesHolder. unbind clears them again.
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

public class PublishPreSelectGamesAdapter$PublishPreSelectGamesHolder_ViewBinding<T extends PublishPreSelectGamesAdapter.PublishPreSelectGamesHolder> implements Unbinder {
  protected T target;

  @UiThread
  public PublishPreSelectGamesAdapter$PublishPreSelectGamesHolder_ViewBinding(T target,
      View source) {
    this.target = target;

    // Each lookup throws, naming the field, if the id is absent from the source view or the view
    // is not of the given class.
    target.icon = Utils.findRequiredViewAsType(source, R.id.publish_pre_games_icon, "field 'icon'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.publish_pre_games_title, "field 'title'", TextView.class);
    target.desc = Utils.findRequiredViewAsType(source, R.id.publish_pre_games_desc, "field 'desc'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.icon = null;
    target.title = null;
    target.desc = null;

    this.target = null;
  }
}
