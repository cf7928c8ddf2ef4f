/*
 * Shows a bottom popup offering camera or gallery and dims the calling activity while it is open.
 * Either choice opens target 36 through JumpDispatcher, passing "1" or "2", and then dismisses the
 * popup. Each show inflates the layout again and builds a new popup. Dismissing restores full
 * window alpha and, if that popup is still the current one, clears the context and views.
 */
package com.meldarex.gamenews.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.meldarex.gamenews.R;
import com.meldarex.gamenews.app.JumpDispatcher;

public class PhotoUtils implements View.OnClickListener {

	private static PhotoUtils instance;
	
	private PopupWindow popupWindow;
	private View popupView;

	private CharSequence[] items = { "拍照", "相册" };

	private Context context;
	
	private PhotoUtils() {
	}

	public static PhotoUtils getPhotoUtils(){
		if(instance==null){
			instance = new PhotoUtils();
		}
		return instance;
	}
	
	/**
	 * The stored context is what onClick and setWindowAlpha use later. initViews assigns a new
	 * PopupWindow, so popupWindow is already set when showPhotoPopWindow checks it.
	 */
	private void inflatePopup(Context context){
		this.context = context;
		LayoutInflater inflater = LayoutInflater.from(context);
		popupView = inflater.inflate(R.layout.photo_pop, null);		
		initViews(popupView);
	}
	
	public void showPhotoPopWindow(Context context) {

		inflatePopup(context);

		if (popupWindow == null) {
			popupWindow = new PopupWindow(popupView
					, ViewGroup.LayoutParams.FILL_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT, true);
		}
		

		popupWindow.setFocusable(true);
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		popupWindow.setAnimationStyle(R.style.PopupAnimation);
	
		popupWindow.showAtLocation(popupView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
		popupWindow.update();
		// Captured so a dismiss listener only clears fields for its own popup. For example, if
		// popup A is shown and then replaced by B, A's listener sees popupWindow == B and leaves
		// B's fields alone.
		final PopupWindow shown = popupWindow;
		popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

			@Override
			public void onDismiss() {

				setWindowAlpha(1.0f);
				if (popupWindow == shown) {
					PhotoUtils.this.context = null;
					popupView = null;
					popupWindow = null;
				}

			}
		});
		
		setWindowAlpha(0.6f);
	}

	/**
	 * Only an Activity has a window to dim; other contexts are skipped. A value of 0.6 dims the
	 * window and 1.0 restores it.
	 */
	private void setWindowAlpha(float alpha) {
		if(context instanceof Activity){
			WindowManager.LayoutParams params = ((Activity) context).getWindow()
					.getAttributes();
			params.alpha = alpha;
			((Activity) context).getWindow().setAttributes(params);
		}
		
	}
	

	private void initViews(View popViews) {
		popupWindow = new PopupWindow(popViews, ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		

		TextView cam = (TextView)popViews.findViewById(R.id.photo_pop_cam);
		TextView gallery = (TextView) popViews.findViewById(R.id.photo_pop_gallery);

		cam.setOnClickListener(this);
		gallery.setOnClickListener(this);

	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.photo_pop_cam:
			//1为照相模式
			JumpDispatcher.startActivity(context, 36,String.valueOf(1));
			break;
		case R.id.photo_pop_gallery:
			JumpDispatcher.startActivity(context, 36,String.valueOf(2));
			break;
		default:
			break;
		}
		// Dismissing runs the listener, which restores the alpha and clears the context used
		// above.
		if (popupWindow.isShowing()) {
			popupWindow.dismiss();
		}

	}
}
