package com.meldarex.gamenews.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TabHost;

/**
 * Tab host whose tabs are fragments, shown in the container given to setup. A missing
 * android:id/tabs TabWidget is created by setup.
 */
public class FragmentTabHost extends android.support.v4.app.FragmentTabHost {

    /** Called with the tag of the newly selected tab. */
    public interface OnTabChangeListener extends TabHost.OnTabChangeListener {
    }

    public FragmentTabHost(Context context) {
        super(context);
    }

    public FragmentTabHost(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
