package com.meldarex.gamenews.ui.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Overlay laid over a screen's content: a spinner while loading, or an error image and text. A tap
 * on an error shown by showError calls OnRefreshListener.onRefresh.
 */
public class LoadingLayout extends FrameLayout implements View.OnClickListener {

    /** Request modes of a list load: next page, cached first page, network refresh (RequestInfo modes). */
    public static final int ADD_MODE = 0;
    public static final int CACHE_MODE = 3;
    public static final int REFRESH_MODE = 4;

    public interface OnRefreshListener {
        void onRefresh();
    }

    private final ProgressBar progressBar;
    private final ImageView errorImage;
    private final TextView errorText;
    private OnRefreshListener onRefreshListener;
    private boolean loading;
    private boolean retryOnClick;

    public LoadingLayout(Context context) {
        this(context, null);
    }

    public LoadingLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        LinearLayout box = new LinearLayout(context);
        box.setOrientation(LinearLayout.VERTICAL);
        box.setGravity(Gravity.CENTER_HORIZONTAL);
        progressBar = new ProgressBar(context);
        errorImage = new ImageView(context);
        errorImage.setVisibility(GONE);
        errorText = new TextView(context);
        errorText.setTextColor(Color.GRAY);
        errorText.setGravity(Gravity.CENTER);
        box.addView(progressBar);
        box.addView(errorImage);
        box.addView(errorText);
        addView(box, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        setBackgroundColor(Color.WHITE);
        // Clickable, so touches never reach the content below while the overlay shows.
        setOnClickListener(this);
    }

    /**
     * Shows the spinner. With overContent the background is transparent and the content (with its
     * header) stays visible below; otherwise the overlay is opaque.
     */
    public void showLoading(boolean overContent) {
        loading = true;
        retryOnClick = false;
        setBackgroundColor(overContent ? Color.TRANSPARENT : Color.WHITE);
        progressBar.setVisibility(VISIBLE);
        errorImage.setVisibility(GONE);
        errorText.setVisibility(GONE);
    }

    /** Shows the error text with a retry hint; a tap calls onRefresh. */
    public void showError(String text) {
        showErrorText(text + "\n点击屏幕重试", true);
    }

    /** Shows the text only (e.g. an empty list); a tap does nothing. */
    public void showNoTipsError(String text) {
        showErrorText(text, false);
    }

    private void showErrorText(String text, boolean retry) {
        loading = false;
        retryOnClick = retry;
        setBackgroundColor(Color.WHITE);
        progressBar.setVisibility(GONE);
        errorImage.setVisibility(errorImage.getDrawable() != null ? VISIBLE : GONE);
        errorText.setText(text);
        errorText.setVisibility(VISIBLE);
    }

    public void setErrorImage(int res) {
        errorImage.setImageResource(res);
    }

    /** Ends the loading state; the owner hides the overlay. */
    public void onLoadComplete() {
        loading = false;
        progressBar.setVisibility(GONE);
    }

    /** Shows the spinner again if a load is still running when the screen comes back. */
    public void onResume() {
        if (loading) {
            progressBar.setVisibility(VISIBLE);
        }
    }

    /** Stops the spinner animation while the screen is not visible. */
    public void onStop() {
        progressBar.setVisibility(GONE);
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        this.onRefreshListener = listener;
    }

    @Override
    public void onClick(View v) {
        if (retryOnClick && onRefreshListener != null) {
            onRefreshListener.onRefresh();
        }
    }
}
