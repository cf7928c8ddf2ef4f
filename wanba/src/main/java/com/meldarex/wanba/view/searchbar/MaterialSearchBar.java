/*
 * Keeps a search state in searchEnabled: entering it shows the suggestion list and focuses the
 * field, leaving it hides the list and the keyboard, and both report through onSearchStateChanged.
 * A search is confirmed by the keyboard action, the Enter key or a suggestion tap, all funnelled
 * through confirm, which passes on trimmed non-empty text. Each callback is skipped while no
 * listener is set.
 */
package com.meldarex.wanba.view.searchbar;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meldarex.wanba.R;
import com.meldarex.wanba.data.entity.search.SearchRecommendBean;

import java.util.List;

/**
 * 搜索栏：返回箭头 + 输入框（键盘搜索/回车确认），搜索状态下在下方列出推荐搜索词，点击推荐词即填入并搜索
 */
public class MaterialSearchBar extends LinearLayout {

    private final EditText searchEdit;
    private final LinearLayout recommendLayout;
    private OnSearchActionListener listener;
    /**
     * True between enableSearch and disableSearch; keeps the click and focus handlers from
     * entering search again.
     */
    private boolean searchEnabled;

    public MaterialSearchBar(Context context) {
        this(context, null);
    }

    public MaterialSearchBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MaterialSearchBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
        int pad = dp(10);

        LinearLayout bar = new LinearLayout(context);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        ImageView arrow = new ImageView(context);
        arrow.setImageResource(R.drawable.arrow_left_12x);
        // the arrow is drawn white for the orange title bars; this bar is light
        arrow.setColorFilter(getResources().getColor(R.color.psts_txt_normal));
        arrow.setPadding(pad, pad, pad, pad);
        // Only reports the tap; leaving the search state is up to the listener.
        arrow.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onRootArrow();
                }
            }
        });
        bar.addView(arrow);
        searchEdit = new EditText(context);
        searchEdit.setSingleLine(true);
        searchEdit.setHint("搜索");
        searchEdit.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Handles the keyboard's search or done action and a hardware Enter press; only
                // ACTION_DOWN counts, so the matching key-up doesn't confirm twice.
                if (actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_ACTION_DONE
                        || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER
                        && event.getAction() == KeyEvent.ACTION_DOWN)) {
                    confirm();
                    // Returning true consumes the event, so the editor doesn't also run its
                    // default action.
                    return true;
                }
                return false;
            }
        });
        searchEdit.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Covers taps on a field that already has focus, where no focus change fires.
                if (!searchEnabled) {
                    enableSearch();
                }
            }
        });
        // a first tap on the field in touch mode only focuses it, without a click
        searchEdit.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus && !searchEnabled) {
                    enableSearch();
                }
            }
        });
        // Zero width with weight 1 lets the field take all the width beside the arrow.
        bar.addView(searchEdit, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        addView(bar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        recommendLayout = new LinearLayout(context);
        recommendLayout.setOrientation(VERTICAL);
        // Hidden until enableSearch.
        recommendLayout.setVisibility(GONE);
        addView(recommendLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setOnSearchActionListener(OnSearchActionListener listener) {
        this.listener = listener;
    }

    /**
     * 进入搜索状态：显示推荐词，输入框获得焦点
     */
    public void enableSearch() {
        // Set before requestFocus, so the focus listener sees search already on and doesn't call
        // back in.
        searchEnabled = true;
        recommendLayout.setVisibility(VISIBLE);
        searchEdit.requestFocus();
        if (listener != null) {
            // Reports true even when search was already on, since this method doesn't check the
            // flag.
            listener.onSearchStateChanged(true);
        }
    }

    /**
     * 退出搜索状态：收起推荐词和软键盘，保留输入的文字
     */
    public void disableSearch() {
        // Also runs, and reports false, when search was already off.
        searchEnabled = false;
        recommendLayout.setVisibility(GONE);
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // Hides the keyboard for the window that holds the field.
            imm.hideSoftInputFromWindow(searchEdit.getWindowToken(), 0);
        }
        if (listener != null) {
            listener.onSearchStateChanged(false);
        }
    }

    public void setSearchRecommendData(SearchRecommendBean bean) {
        // Old suggestions are dropped first, so a null bean or null rows leaves the list empty.
        recommendLayout.removeAllViews();
        List<String> words = bean == null ? null : bean.getRows();
        if (words == null) {
            return;
        }
        int pad = dp(10);
        for (final String word : words) {
            // One plain TextView per word; the word is captured for its click handler.
            TextView item = new TextView(getContext());
            item.setText(word);
            // Extra left padding indents the suggestions.
            item.setPadding(dp(16), pad, pad, pad);
            item.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Fills the field and puts the cursor after the word before confirming.
                    searchEdit.setText(word);
                    searchEdit.setSelection(word.length());
                    confirm();
                }
            });
            recommendLayout.addView(item);
        }
    }

    private void confirm() {
        // Trims first: "  game " is sent as "game", and whitespace-only input sends nothing.
        String text = searchEdit.getText().toString().trim();
        if (!TextUtils.isEmpty(text) && listener != null) {
            listener.onSearchConfirmed(text);
        }
    }

    private int dp(int dp) {
        // Rounds dp to whole pixels: 10 dp at density 2 gives 20.
        return (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
    }

    public interface OnSearchActionListener {

        /**
         * 搜索状态改变
         */
        void onSearchStateChanged(boolean enabled);

        /**
         * 确认搜索
         */
        void onSearchConfirmed(CharSequence text);

        /**
         * 点击返回箭头
         */
        void onRootArrow();
    }
}
