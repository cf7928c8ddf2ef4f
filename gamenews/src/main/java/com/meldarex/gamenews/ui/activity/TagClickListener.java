package com.meldarex.gamenews.ui.activity;

import android.view.View;

import com.meldarex.gamenews.R;

/**
 * Selects or deselects a loaded tag while the tags are shown; a selected tag takes its colour
 * icon.
 */
class TagClickListener implements View.OnClickListener {
    private final FocusActivity activity;

    TagClickListener(FocusActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        int index = activity.indexOfTag(v);
        if (index < 0 || index >= activity.tags.size() || !activity.animating) {
            return;
        }
        activity.toggleTag(index);
        v.setBackgroundResource(activity.isTagSelected(index) ? activity.tagIcons[index] : R.drawable.boot_icon_normal);
    }
}
