package com.meldarex.android.common.topbar;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

/**
 * The FragmentActivity twin of TopBarTabActivity: the content goes under a top bar.
 */
public abstract class TopBarFragmentActivity extends FragmentActivity implements TopBar.OnItemSelectedListener {
    private TopBar topBar;

    @Override
    protected void onCreate(Bundle icicle) {
        // The top bar takes the place of the window title.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(icicle);
    }

    /**
     * get the topbar in this activity, creating it on first use
     */
    public TopBar getTopBar() {
        if (topBar == null) {
            topBar = new TopBarImpl(this);
            topBar.setonTopBarItemSelectedListener(this);
        }
        return topBar;
    }

    @Override
    public void setContentView(int layoutResId) {
        getTopBar().setContentView(layoutResId);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        getTopBar().setContentView(view, params);
    }

    @Override
    public void setContentView(View view) {
        getTopBar().setContentView(view);
    }

    /**
     * Subclasses hook in through onTopBarItemSelected; a false return there lets id 1 (back)
     * finish the activity.
     */
    @Override
    public final void onItemSelected(int itemId) {
        if (!onTopBarItemSelected(itemId) && itemId == 1) {
            finish();
        }
    }

    public boolean onTopBarItemSelected(int itemId) {
        return false;
    }
}
