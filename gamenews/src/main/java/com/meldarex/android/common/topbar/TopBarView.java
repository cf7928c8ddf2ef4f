/*
 * Inflates the bar's layout into itself, finds its parts once, and routes taps on the back button,
 * title box, action image and action text through one click handler to an OnActionListener. The
 * other methods set text, images and visibility on those cached views. A custom view takes turns
 * with the title box in the middle, and the logo shares the back button's image view.
 */
package com.meldarex.android.common.topbar;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meldarex.android.common.R;

/**
 * The bar itself: back button at the left, title (with logo and subtitle) or a custom view in the
 * middle, action image or action text with a dot at the right.
 */
public class TopBarView extends RelativeLayout {
	private ImageView backView;
	private View titleBox;
	private ImageView titleLogoView;
	private TextView titleView;
	private TextView subTitleView;
	private ViewGroup customContainer;
	private ImageView actionView;
	private TextView tvAction;
	private View actionDotView;
	/**
	 * Read when a tap happens, so it can be set after construction; while it is null, taps do
	 * nothing.
	 */
	private OnActionListener onActionListener;

	public TopBarView(Context context) {
		this(context, null);
	}

	public TopBarView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// attachToRoot true makes the layout's views children of this bar, which the findViewById
		// calls below rely on; the layout must define every id looked up here.
		LayoutInflater.from(context).inflate(R.layout.common_top_bar, this, true);
		backView = (ImageView) findViewById(R.id.common_top_bar_back);
		titleBox = findViewById(R.id.common_top_bar_title_box);
		titleLogoView = (ImageView) findViewById(R.id.common_top_bar_title_logo);
		titleView = (TextView) findViewById(R.id.common_top_bar_title);
		subTitleView = (TextView) findViewById(R.id.common_top_bar_subtitle);
		customContainer = (ViewGroup) findViewById(R.id.common_top_bar_custom);
		actionView = (ImageView) findViewById(R.id.common_top_bar_action);
		tvAction = (TextView) findViewById(R.id.common_top_bar_tv_action);
		actionDotView = findViewById(R.id.common_top_bar_dot);

		// Tells the four views apart by identity: back calls onBack, the title box calls onClick,
		// and the action image and action text both fall to the else branch and call onAction.
		OnClickListener clicks = new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (onActionListener == null) {
					return;
				}
				if (v == backView) {
					onActionListener.onBack();
				} else if (v == titleBox) {
					onActionListener.onClick();
				} else {
					onActionListener.onAction();
				}
			}
		};
		backView.setOnClickListener(clicks);
		titleBox.setOnClickListener(clicks);
		actionView.setOnClickListener(clicks);
		tvAction.setOnClickListener(clicks);
	}

	public void setOnActionListener(OnActionListener listener) {
		this.onActionListener = listener;
	}

	public void setTitle(int resId) {
		titleView.setText(resId);
	}

	public void setTitle(CharSequence title) {
		titleView.setText(title);
	}

	public CharSequence getTitle() {
		return titleView.getText();
	}

	public void setTitleColor(int color) {
		titleView.setTextColor(color);
	}

	public void setSubTitle(int resId) {
		subTitleView.setText(resId);
	}

	public void setSubTitle(CharSequence subTitle) {
		subTitleView.setText(subTitle);
	}

	public void showTitle(boolean show) {
		// GONE rather than INVISIBLE, so hidden parts give up their space and the RelativeLayout
		// lays out the rest without them.
		titleView.setVisibility(show ? VISIBLE : GONE);
	}

	public void showSubTitle(boolean show) {
		subTitleView.setVisibility(show ? VISIBLE : GONE);
	}

	public void showBack(boolean show) {
		backView.setVisibility(show ? VISIBLE : GONE);
	}

	public void showAction(boolean show) {
		actionView.setVisibility(show ? VISIBLE : GONE);
	}

	public void showTvAction(boolean show) {
		tvAction.setVisibility(show ? VISIBLE : GONE);
	}

	public void showTitleLogo(boolean show) {
		titleLogoView.setVisibility(show ? VISIBLE : GONE);
	}

	public void setCustomView(View view) {
		setCustomView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
	}

	public void setCustomView(int resId) {
		// The container is used as parent only to build layout params; the view is not attached
		// here, and the one-argument form then replaces its XML size with wrap-width, full-height
		// params.
		setCustomView(LayoutInflater.from(getContext()).inflate(resId, customContainer, false));
	}

	/**
	 * The custom view takes the middle of the bar in place of the title, until removeCustomViews.
	 */
	public void setCustomView(View view, ViewGroup.LayoutParams params) {
		// Clearing first keeps at most one custom view, so a second call replaces the first
		// instead of stacking.
		customContainer.removeAllViews();
		customContainer.addView(view, params);
		customContainer.setVisibility(VISIBLE);
		titleBox.setVisibility(GONE);
	}

	public void removeCustomViews() {
		customContainer.removeAllViews();
		customContainer.setVisibility(GONE);
		titleBox.setVisibility(VISIBLE);
	}

	public void hide() {
		// Hides the whole bar without touching its parts, so show brings them back as they were.
		setVisibility(GONE);
	}

	public void show() {
		setVisibility(VISIBLE);
	}

	public void setActionImageResource(int resId) {
		actionView.setImageResource(resId);
	}

	public void setActionImageDrawable(Drawable drawable) {
		actionView.setImageDrawable(drawable);
	}

	public void setActionText(String text) {
		tvAction.setText(text);
	}

	public TextView getTvAction() {
		return tvAction;
	}

	public void setBackImageResource(int resId) {
		backView.setImageResource(resId);
	}

	public void setBackImageDrawable(Drawable drawable) {
		backView.setImageDrawable(drawable);
	}

	public View getLeftView() {
		return backView;
	}

	public View getRightView() {
		// Only the image action; the text action is reached through getTvAction.
		return actionView;
	}

	public View getActionDotView() {
		return actionDotView;
	}

	/**
	 * As on an action bar, the logo takes the home place at the left.
	 */
	public void setLogo(int resId) {
		// setBackImageResource and setBackImageDrawable write the same view, so whichever runs
		// last decides the image, and a tap on the logo still calls onBack.
		backView.setImageResource(resId);
	}

	public void setTitleLogo(int resId) {
		titleLogoView.setImageResource(resId);
	}

	public interface OnActionListener {
		void onBack();

		void onAction();

		void onClick();
	}
}
