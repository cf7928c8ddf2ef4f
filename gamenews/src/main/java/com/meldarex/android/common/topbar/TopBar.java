/*
 * Defines the operations a screen's top bar must offer for its title, subtitle, buttons, custom
 * middle views, background, placement and the content beneath it, leaving the views themselves to
 * subclasses. Subclasses deliver item taps to the shared listener field. The few concrete methods
 * only forward to abstract ones or map ids onto the left and right views.
 */
package com.meldarex.android.common.topbar;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

/**
 * The bar over a screen. Its items reach the listener as ids: 1 back, 2 action, 3 title.
 */
public abstract class TopBar {

	/**
	 * Stays null until the setter runs; subclasses read it to report taps.
	 */
	protected OnItemSelectedListener listener;

	/**
	 * Only one listener is held, so each call replaces the one before.
	 */
	public void setonTopBarItemSelectedListener(OnItemSelectedListener listener) {
		this.listener = listener;
	}

	public abstract void setTitle(int resId);

	public abstract void setTitle(CharSequence title);

	public abstract CharSequence getTitle();

	public abstract void setTitleColor(int color);

	public abstract void setSubTitle(int resId);

	public abstract void setSubTitle(CharSequence subTitle);

	public abstract void showTitle(boolean show);

	public abstract void showSubTitle(boolean show);

	public abstract void showBack(boolean show);

	public abstract void showAction(boolean show);

	public abstract void showActionTv(boolean show);

	public abstract void showTitleLogo(boolean show);

	public abstract void setCustomView(View view);

	public abstract void setCustomView(int resId);

	public abstract void setCustomView(View view, ViewGroup.LayoutParams params);

	public abstract void addView(View view, RelativeLayout.LayoutParams params);

	public abstract void removeCustomViews();

	public abstract void hide();

	public abstract void show();

	public abstract void setContentView(int layoutResId);

	public abstract void setContentView(View content, ViewGroup.LayoutParams params);

	public void setContentView(View content) {
		// Without params the content fills the screen both ways before the two-argument form
		// places it.
		setContentView(content, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
	}

	public abstract void setBackgroundColor(int color);

	public abstract void setBackground(Drawable drawable);

	public abstract void setBackgroundResource(int resId);

	public abstract void setActionImageResource(int resId);

	public abstract void setActionImageDrawable(Drawable drawable);

	public abstract void setActionTv(String text);

	public abstract void setActionTvColor(int color);

	public abstract void setBackImageResource(int resId);

	public abstract void setBackImageDrawable(Drawable drawable);

	public abstract void showAtTop();

	public abstract void showAtBottom();

	public abstract void floating();

	public abstract View getLeftView();

	public abstract View getRightView();

	public abstract View getActionTv();

	public abstract View getActionDotView();

	public abstract View getRootView();

	public abstract void setLogo(int resId);

	public abstract void setTitleLogo(int resId);

	/**
	 * The right button is the action (id 2): it gets the image and is shown.
	 */
	public void setRightButton(int id, int resId) {
		// showAction(true) makes the action visible even if it was hidden earlier.
		setActionImageResource(resId);
		showAction(true);
	}

	/**
	 * The view of a bar item by id: 1 the back button, any other id the right (action) button.
	 */
	public View getButton(int id) {
		// Any id but 1 gives the right view: id 3, the title, also yields the action button.
		return id == 1 ? getLeftView() : getRightView();
	}

	/**
	 * TopBarFragmentActivity implements this and finishes itself on id 1 unless its subclass
	 * handles the tap.
	 */
	public interface OnItemSelectedListener {
		void onItemSelected(int itemId);
	}
}
