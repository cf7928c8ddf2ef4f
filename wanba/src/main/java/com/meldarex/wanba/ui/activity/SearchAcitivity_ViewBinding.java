/*
 * Connects SearchAcitivity's searchBar field to the view with id search, after the base binding
 * does its own setup, and clears that field on unbind. findRequiredViewAsType fails at bind time
 * if that view is missing or has another type.
 */
package com.meldarex.wanba.ui.activity;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.internal.Utils;

import com.meldarex.wanba.R;
import com.meldarex.wanba.base.view.BaseActivity_ViewBinding;
import com.meldarex.wanba.view.searchbar.MaterialSearchBar;

public class SearchAcitivity_ViewBinding<T extends SearchAcitivity> extends BaseActivity_ViewBinding<T> {
    @UiThread
    public SearchAcitivity_ViewBinding(T target, View source) {
        super(target, source);

        target.searchBar = Utils.findRequiredViewAsType(source, R.id.search, "field 'searchBar'", MaterialSearchBar.class);
    }

    @Override
    public void unbind() {
        T target = this.target;

        super.unbind();

        target.searchBar = null;
    }
}
