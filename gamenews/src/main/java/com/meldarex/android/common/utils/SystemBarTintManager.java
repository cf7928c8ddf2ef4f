package com.meldarex.android.common.utils;

import android.app.Activity;
import android.content.res.Resources;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

/**
 * Tints the system bars of a window whose bars are translucent (FLAG_TRANSLUCENT_STATUS /
 * FLAG_TRANSLUCENT_NAVIGATION) with a view of the bar's size laid over the decor view. A window
 * with opaque bars is left as it is.
 */
public class SystemBarTintManager {
	/**
	 * Tint colour: black at 60 %.
	 */
	private static final int DEFAULT_TINT_COLOR = 0x99000000;

	private final Activity activity;
	private final SystemBarConfig config;
	private View statusBarTintView;
	private View navBarTintView;

	public SystemBarTintManager(Activity activity) {
		this.activity = activity;
		this.config = new SystemBarConfig(activity.getResources());
	}

	public SystemBarConfig getConfig() {
		return config;
	}

	public void setStatusBarTintEnabled(boolean enabled) {
		statusBarTintView = setTint(statusBarTintView, enabled, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
				Gravity.TOP, config.getStatusBarHeight());
	}

	public void setNavigationBarTintEnabled(boolean enabled) {
		navBarTintView = setTint(navBarTintView, enabled, WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION,
				Gravity.BOTTOM, config.getNavigationBarHeight());
	}

	/**
	 * Alpha (0 to 1) of the status bar tint; it applies once the tint is enabled.
	 */
	public void setStatusBarAlpha(float alpha) {
		if (statusBarTintView != null) {
			statusBarTintView.setAlpha(alpha);
		}
	}

	/**
	 * Shows or hides the tint view of one bar, adding it to the decor view the first time it is
	 * shown on a window with that bar translucent. Returns the tint view (null while never added).
	 */
	private View setTint(View tintView, boolean enabled, int translucentFlag, int gravity, int height) {
		boolean translucent = (activity.getWindow().getAttributes().flags & translucentFlag) != 0;
		if (tintView == null && enabled && translucent) {
			tintView = new View(activity);
			tintView.setBackgroundColor(DEFAULT_TINT_COLOR);
			((ViewGroup) activity.getWindow().getDecorView()).addView(tintView,
					new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, height, gravity));
		}
		if (tintView != null) {
			tintView.setVisibility(enabled ? View.VISIBLE : View.GONE);
		}
		return tintView;
	}

	/**
	 * Sizes of the system bars, from the platform's dimensions (0 where there is none).
	 */
	public static class SystemBarConfig {
		private final int statusBarHeight;
		private final int navigationBarHeight;

		SystemBarConfig(Resources res) {
			statusBarHeight = getDimension(res, "status_bar_height");
			navigationBarHeight = getDimension(res, "navigation_bar_height");
		}

		private static int getDimension(Resources res, String name) {
			int id = res.getIdentifier(name, "dimen", "android");
			return id > 0 ? res.getDimensionPixelSize(id) : 0;
		}

		public int getStatusBarHeight() {
			return statusBarHeight;
		}

		int getNavigationBarHeight() {
			return navigationBarHeight;
		}
	}
}
