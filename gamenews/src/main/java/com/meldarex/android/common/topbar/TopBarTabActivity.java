/*
 * Tab activity with no window title, whose content goes under a TopBarImpl bar. All three
 * setContentView variants go through getTopBar, which builds the bar once and registers this
 * activity for its events.
 */
package com.meldarex.android.common.topbar;

import android.app.TabActivity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

public abstract class TopBarTabActivity extends TabActivity implements TopBar.OnItemSelectedListener {
    private TopBar topBar;

    @Override
    protected void onCreate(Bundle icicle) {
        // Called before super.onCreate, because a window feature must be requested before any
        // content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(icicle);
    }
    
    /**
     * get the topbar in this activity, creating it on first use
     * 
     * @return the topbar of this activity
     */
    public TopBar getTopBar(){
        if(topBar == null){
        	topBar = new TopBarImpl(this);
        	// The activity gets each bar event through onItemSelected.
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

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
    
	@Override
	public final void onItemSelected(int itemId) {
		if (!onTopBarItemSelected(itemId)) {
			switch (itemId) {
				// back
				case 1:
					finish();
					break;
				default:
					break;
			}
		}
	}
    
	/**
	 * Returns false by default, so only the built-in back handling runs.
	 */
	public boolean onTopBarItemSelected(int itemId) {
		return false;
	}

}
