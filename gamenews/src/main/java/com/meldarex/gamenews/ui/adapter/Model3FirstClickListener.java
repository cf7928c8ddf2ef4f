/*
 * Handles a tap on one content of a template-3 NewsAdapter row. The content is looked up by row
 * position and index in adapter.newsList, its read count is stored in App.instance, and its jt/ji
 * is then started through JumpDispatcher with a false flag.
 */
package com.meldarex.gamenews.ui.adapter;

import android.view.View;

import com.meldarex.android.common.utils.StringUtils;
import com.meldarex.gamenews.app.App;
import com.meldarex.gamenews.app.JumpDispatcher;
import com.meldarex.gamenews.model.tagdata.Content;

/**
 * Opens the first content of a template-3 row (the subclasses open the second to fourth), like a
 * row click in NewsFragment.
 */
class Model3FirstClickListener implements View.OnClickListener {

    private final NewsAdapter adapter;
    private final int position;
    private final int index;

    Model3FirstClickListener(NewsAdapter adapter, int position) {
        // The two-argument form opens index 0, the row's first content.
        this(adapter, position, 0);
    }

    Model3FirstClickListener(NewsAdapter adapter, int position, int index) {
        this.adapter = adapter;
        this.position = position;
        this.index = index;
    }

    @Override
    public void onClick(View v) {
        // The lookup happens at tap time, so it reads newsList as it is then, not as it was when
        // the listener was built.
        Content content = adapter.newsList.get(position).getContents().get(index);
        App.instance.setArticlReadNum(content.getReadnum());
        JumpDispatcher.startActivity(adapter.activity, StringUtils.toInt(content.getJt()), content.getJi(), false);
    }
}
