/*
 * Binds the activity's three view fields by looking up their ids in the source view, after the
 * base binding runs, and sets those fields back to null on unbind.
 */
package com.meldarex.wanba.ui.activity;

import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.internal.Utils;

import com.astuetz.PagerSlidingTabStrip;
import com.meldarex.wanba.R;
import com.meldarex.wanba.base.view.BaseActivity_ViewBinding;

public class PublishPreSelectExpertActivity_ViewBinding<T extends PublishPreSelectExpertActivity> extends BaseActivity_ViewBinding<T> {


    @UiThread
    public PublishPreSelectExpertActivity_ViewBinding(T target, View source) {
        super(target, source);
        // findRequiredViewAsType throws if an id is missing or its view has another type, so a
        // mismatched layout fails here, at bind time.
        target.fragmentContainer = Utils.findRequiredViewAsType(source, R.id.fragment_container, "field 'fragmentContainer'", LinearLayout.class);
        target.pager = Utils.findRequiredViewAsType(source, R.id.publish_pre_select_expter_pager, "field 'pager'", ViewPager.class);
        target.tabs = Utils.findRequiredViewAsType(source, R.id.publish_pre_select_expter_tabs, "field 'tabs'", PagerSlidingTabStrip.class);
    }

    @Override
    public void unbind() {
        // The target is read before super.unbind, because the base unbind may clear the stored
        // reference.
        T target = this.target;
        super.unbind();
        target.fragmentContainer = null;
        target.pager = null;
        target.tabs = null;
    }
}
