/*
 * Lets an activity carry a top bar from the base_screen layout and routes its content into an area
 * under that bar. On first need, initBaseScreen empties the window's content frame, inflates
 * base_screen into it and moves the android.R.id.content id onto the inner screen_content area.
 * bindTopBar then finds the top_bar view in it, copies the activity title and registers this
 * object for its clicks. Most setters pass straight to that view through getTopBarView, which
 * builds everything lazily. Back, action and click events reach the TopBar listener as ids 1, 2
 * and 3.
 */
package com.meldarex.android.common.topbar;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.RelativeLayout;

import com.meldarex.android.common.R;

public class TopBarImpl extends TopBar implements TopBarView.OnActionListener{
	
	/**
	 * The window's own content frame; once the base screen is built its id is -1 and it holds the
	 * inflated base screen.
	 */
	private ViewGroup decorContainer;
	private TopBarView topBarView;
	/**
	 * Inner screen_content area; it now carries android.R.id.content and gets all activity
	 * content. A non-null value means the base screen is built.
	 */
	private ViewGroup contentView;
	private Activity activity;
	
	/**
	 * Builds nothing here; the base screen and the bar are made on first use.
	 */
	TopBarImpl(Activity activity){
		this.activity = activity;
	}
	
	@Override
	public void setTitle(int resId) {
		getTopBarView().setTitle(resId);
		// Also sets the activity title, so the bar and the window title stay the same.
		if(activity != null){
			activity.setTitle(resId);
		}
	}	
	
	@Override
	public CharSequence getTitle() {
		return getTopBarView().getTitle();
	}

	@Override
	public void setTitle(CharSequence title) {
		// A null title is ignored and both titles keep their old value.
		if(title != null){
			getTopBarView().setTitle(title);
			if(activity != null){
				activity.setTitle(title);
			}
		}
	}

	@Override
	public void setTitleColor(int resId) {
		getTopBarView().setTitleColor(resId);
	}
	
	@Override
	public void setSubTitle(int resId) {
		getTopBarView().setSubTitle(resId);
	}

	@Override
	public void setSubTitle(CharSequence subTitle) {
		getTopBarView().setSubTitle(subTitle);
	}
	
	@Override
	public void showTitle(boolean show) {
		getTopBarView().showTitle(show);
	}
	
	@Override
	public void showSubTitle(boolean show) {
		getTopBarView().showSubTitle(show);
	}
	
	@Override
	public void showBack(boolean show) {
		getTopBarView().showBack(show);
	}
	
	@Override
	public void showAction(boolean show) {
		getTopBarView().showAction(show);
	}
	
	@Override
	public void setCustomView(View view) {
		getTopBarView().setCustomView(view);
	}

	@Override
	public void setCustomView(int resId) {
		getTopBarView().setCustomView(resId);
	}

	@Override
	public void setCustomView(View view, ViewGroup.LayoutParams params) {
		getTopBarView().setCustomView(view, params);
	}

	@Override
	public void addView(View view, RelativeLayout.LayoutParams params) {
		getTopBarView().addView(view, params);
	}
	
	@Override
	public void removeCustomViews() {
		getTopBarView().removeCustomViews();
	}

	@Override
	public void hide() {
		getTopBarView().hide();
	}
	
	@Override
	public void show() {
		getTopBarView().show();
	}
	
	private TopBarView getTopBarView(){
		// The first call may build the base screen, which replaces whatever the window content
		// held.
		if(topBarView == null){
			bindTopBar();
		}
		return topBarView;
	}
	
	@Override
	public void setContentView(int layoutResId) {
		// The first call builds the base screen. Later calls clear the old content, so only the
		// new layout is shown.
		if(contentView == null){
			initBaseScreen();
		}
		else{
			contentView.removeAllViews();
		}
		
		activity.getLayoutInflater().inflate(layoutResId, contentView, true);
		// Tells the window callback, as Activity.setContentView does, so the activity's
		// onContentChanged runs.
		final Window.Callback cb = activity.getWindow().getCallback();
		if(cb != null){
			cb.onContentChanged();
		}
	}
	
	@Override
	public void setContentView(View content, ViewGroup.LayoutParams params) {
		if(contentView == null){
			initBaseScreen();
		}
		else{
			contentView.removeAllViews();
		}
		
		contentView.addView(content, params);
		
		final Window.Callback cb = activity.getWindow().getCallback();
		if(cb != null){
			cb.onContentChanged();
		}
	}

	@Override
	public void setBackgroundColor(int color) {
		getTopBarView().setBackgroundColor(color);
	}

	@Override
	public void setBackground(Drawable drawable) {
		getTopBarView().setBackgroundDrawable(drawable);
	}

	@Override
	public void setBackgroundResource(int resId) {
		getTopBarView().setBackgroundResource(resId);
	}

	@Override
	public void setActionImageResource(int resId) {
		getTopBarView().setActionImageResource(resId);
	}
	
	@Override
	public void setActionImageDrawable(Drawable drawable) {
		getTopBarView().setActionImageDrawable(drawable);
	}

    @Override
    public void setActionTv(String text) {
        getTopBarView().setActionText(text);
    }

    @Override
    public void setActionTvColor(int color) {
        getTopBarView().getTvAction().setTextColor(color);
    }

    @Override
    public void showActionTv(boolean show) {
        getTopBarView().showTvAction(show);
    }

    @Override
    public void setBackImageResource(int resId) {
        getTopBarView().setBackImageResource(resId);
    }

    @Override
    public void setBackImageDrawable(Drawable drawable) {
        getTopBarView().setBackImageDrawable(drawable);
    }

    @Override
	public void showAtTop() {
        // Uses decorContainer and contentView directly, so a prior setContentView or bar call must
        // have built the base screen.
        ViewGroup baseScreen = (ViewGroup) decorContainer.findViewById(R.id.base_screen);

        View topbar = decorContainer.findViewById(R.id.top_bar);

		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) topbar.getLayoutParams();
		// A rule set to 0 is removed; clearing the bottom anchor first stops the bar from being
		// tied to both parent edges.
		params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, 0);
		params.addRule(RelativeLayout.ALIGN_PARENT_TOP);

		RelativeLayout.LayoutParams contentParams = (RelativeLayout.LayoutParams) contentView.getLayoutParams();
		// Content sits below the bar; the ABOVE rule that showAtBottom may have left is cleared.
		contentParams.addRule(RelativeLayout.ABOVE, 0);
		contentParams.addRule(RelativeLayout.BELOW, R.id.top_bar);

		topbar.setLayoutParams(params);
		contentView.setLayoutParams(contentParams);
	}

	@Override
	public void showAtBottom() {
		ViewGroup baseScreen = (ViewGroup) decorContainer.findViewById(R.id.base_screen);
		
		View topbar = decorContainer.findViewById(R.id.top_bar);
		
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) topbar.getLayoutParams();
		// Mirror of showAtTop: the bar is pinned to the parent bottom and content is laid out
		// above it.
		params.addRule(RelativeLayout.ALIGN_PARENT_TOP, 0);
		params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		
		RelativeLayout.LayoutParams contentParams = (RelativeLayout.LayoutParams) contentView.getLayoutParams();
		contentParams.addRule(RelativeLayout.BELOW, 0);
		contentParams.addRule(RelativeLayout.ABOVE, R.id.top_bar);

		topbar.setLayoutParams(params);
		contentView.setLayoutParams(contentParams);
	}

	@Override
	public void floating() {
		ViewGroup baseScreen = (ViewGroup) decorContainer.findViewById(R.id.base_screen);
		
		View topbar = decorContainer.findViewById(R.id.top_bar);
		
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) topbar.getLayoutParams();
		params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, 0);
		params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		
		// Content drops both BELOW and ABOVE and aligns to the parent top, so it spans the area
		// under the bar.
		RelativeLayout.LayoutParams contentParams = (RelativeLayout.LayoutParams) contentView.getLayoutParams();
		contentParams.addRule(RelativeLayout.ABOVE, 0);
		contentParams.addRule(RelativeLayout.BELOW, 0);
		contentParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		
		topbar.setLayoutParams(params);
		contentView.setLayoutParams(contentParams);
		
		// The bar and the content overlap, so the bar is raised to draw on top.
		topbar.bringToFront();
	}

	@Override
	public View getLeftView() {
		return getTopBarView().getLeftView();
	}

	@Override
	public View getRightView() {
		return getTopBarView().getRightView();
	}

    @Override
    public View getActionTv() {
        return getTopBarView().getTvAction();
    }

    @Override
    public View getActionDotView() {
        return getTopBarView().getActionDotView();
    }

    @Override
	public View getRootView() {
		// Returns the bar view itself, not the window's root view.
		return getTopBarView();
	}

	@Override
	public void setLogo(int resId) {
		getTopBarView().setLogo(resId);
	}

	@Override
	public void setTitleLogo(int resId) {
		getTopBarView().setTitleLogo(resId);
	}

	@Override
	public void showTitleLogo(boolean show) {
		getTopBarView().showTitleLogo(show);
	}

	private void initBaseScreen() {
		// Looks up the window's content frame by android.R.id.content, before the id is moved
		// below.
		decorContainer = (ViewGroup) activity.getWindow().getDecorView().findViewById(android.R.id.content);
		
		// Clear whatever the window's content area held
		decorContainer.removeAllViews();
		
		// Inflate the base screen holding the top bar and the content area
		LayoutInflater layoutInflater = activity.getLayoutInflater();
		View root = null;
		try {
			root = layoutInflater.inflate(R.layout.base_screen, null);
		} catch (Throwable e) {
			e.printStackTrace();
		}
		decorContainer.addView(root);
		// After this swap, later lookups of android.R.id.content find the inner area, and new
		// content lands under the bar.
		decorContainer.setId(-1);
		
		contentView = (ViewGroup)root.findViewById(R.id.screen_content);
		contentView.setId(android.R.id.content);
	}

    /**
     * Builds the base screen if needed, then binds the bar view inside decorContainer.
     */
    void bindTopBar() {
        if (contentView == null) {
            initBaseScreen();
        }

        topBarView = (TopBarView) decorContainer.findViewById(R.id.top_bar);
        topBarView.setTitle(activity.getTitle());
        topBarView.setOnActionListener(this);
    }

	@Override
	public void onBack() {
		// Each bar event is ignored when no listener is set.
		if(listener != null){
			listener.onItemSelected(1);
		}
	}

	@Override
	public void onAction() {
		if(listener != null){
			listener.onItemSelected(2);
		}
	}

	@Override
	public void onClick() {
		if(listener != null){
			listener.onItemSelected(3);
		}
	}
	
}
