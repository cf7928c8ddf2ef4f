/*
 * Shows one-off feature-guide overlays as a PopupWindow. Each overlay covers the anchor view's
 * measured size and has a single guide image placed by layout params. Only one guide is kept in
 * the static currentPopup, and a new one replaces any guide still showing.
 */
package com.meldarex.gamenews.app;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.PopupWindow.OnDismissListener;

import com.meldarex.gamenews.R;
import com.tendcloud.tenddata.TCAgent;

public class UserGuide extends FrameLayout{
	/**
	 * Shared across all calls so the next guide can dismiss the previous one.
	 */
	static PopupWindow currentPopup;

	public UserGuide(Context context) {
		super(context);

	}

	public static void miyou(Context context, View view,OnDismissListener listener){

		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		params.gravity = Gravity.BOTTOM | Gravity.RIGHT;
		// dp2px rounds to the nearest pixel. At density 2, 40 dp gives 80.5, which the int cast
		// turns into 80.
		params.rightMargin = (int) (dp2px(context, 5) );
		params.bottomMargin = (int) (dp2px(context, 40));

		showGuide(context, view, R.drawable.miyou_guide_tour,params, listener );

	}

	public static void recon(Context context, View view,OnDismissListener listener){

		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		params.gravity = Gravity.TOP | Gravity.RIGHT;
		TCAgent.onEvent(context, "新功能引导-推荐", "");
		showGuide(context, view, R.drawable.recon_guide_tour,params, listener );

	}

	/**
	 * Any exception while dismissing or building the popup is swallowed, so a failed guide shows
	 * nothing and never crashes the caller.
	 */
	private static void showGuide(Context context, View view,int res,LayoutParams params,OnDismissListener listener) {

		if (currentPopup != null && currentPopup.isShowing()) {
			try{
				currentPopup.dismiss();
			}catch (Exception e){
			}

		}
		try {
			UserGuide guide = new UserGuide(context);
			ImageView image = new ImageView(context);
			image.setImageResource(res);
			guide.setBackgroundColor(context.getResources().getColor(R.color.user_guide_bg));
			guide.addView(image, params);
			// The popup takes the anchor's measured size, so the anchor must already be laid out
			// or the overlay has zero width and height.
			currentPopup = new PopupWindow(guide, view.getMeasuredWidth(), view.getMeasuredHeight());
			currentPopup.showAtLocation(view, Gravity.BOTTOM, 0, 0);
			// The caller's listener runs on dismiss, including when a later guide replaces this
			// one.
			currentPopup.setOnDismissListener(listener);
			guide.setOnClickListener(new GuideClickListener());
		} catch(Exception e){

		}
	}

	public static float dp2px(Context context, float dpValue) {
		float scale = context.getResources().getDisplayMetrics().density;
		// Adding 0.5 before a later int cast rounds instead of truncating. For example, 5 dp at
		// density 3 gives 15.5, which casts to 15.
		return (dpValue * scale + 0.5f);

	}


}
