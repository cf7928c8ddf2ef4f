/*
 * Base for a control that creates rows of one RecyclerView view type, given the parent and a
 * ViewPool; its bind hook does nothing by default.
 */
package com.meldarex.gamenews.ui.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.meldarex.gamenews.app.GlobalConstants;
import com.meldarex.gamenews.ui.fragment.PopularControls.ViewPool;

public abstract class BaseRecyclerControl implements GlobalConstants {

    public abstract int getViewType();

    public abstract RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, ViewPool pool);

    public void onBindViewHolder(RecyclerView.ViewHolder holder) {

    }

    protected View inflate(ViewGroup parent, int layoutId) {
        // With attachToRoot false, the layout params resolve against the parent while RecyclerView
        // attaches the row itself.
        return LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
    }
}
