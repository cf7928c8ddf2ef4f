/*
 * Wires the home activity's two views after the base class's bindings: the view pager is looked up
 * as optional and may be left null, while a missing bottom navigation makes the required lookup
 * throw.
 */
package com.meldarex.wanba.ui.activity;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.internal.Utils;

import com.aurelhubert.ahbottomnavigation.AHBottomNavigation;
import com.aurelhubert.ahbottomnavigation.AHBottomNavigationViewPager;
import com.meldarex.wanba.R;
import com.meldarex.wanba.base.view.BaseActivity_ViewBinding;

public class WanbaHomeActivity_ViewBinding<T extends WanbaHomeActivity> extends BaseActivity_ViewBinding<T> {
    @UiThread
    public WanbaHomeActivity_ViewBinding(T target, View source) {
        super(target, source);

        target.viewPager = Utils.findOptionalViewAsType(source, R.id.view_pager, "field 'viewPager'", AHBottomNavigationViewPager.class);
        target.bottomNavigation = Utils.findRequiredViewAsType(source, R.id.bottom_navigation, "field 'bottomNavigation'", AHBottomNavigation.class);
    }

    @Override
    public void unbind() {
        // The target is taken before super.unbind, so the fields can still be cleared afterwards.
        T target = this.target;

        super.unbind();

        target.viewPager = null;
        target.bottomNavigation = null;
    }

}
