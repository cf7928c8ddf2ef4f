package com.meldarex.stubs.robolectric;

import android.widget.TabHost;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

/**
 * Lets the framework's own TabHost run under Robolectric, whose default ShadowTabHost keeps the tabs to itself and
 * puts their indicators on the host instead of its TabWidget. Named in a module's robolectric.properties (shadows=).
 */
@Implements(TabHost.class)
public class RealTabHost extends ShadowViewGroup {

    /** The framework's own TabSpec (the default shadow keeps indicator and content to itself). */
    @Implements(TabHost.TabSpec.class)
    public static class Spec {
    }
}
