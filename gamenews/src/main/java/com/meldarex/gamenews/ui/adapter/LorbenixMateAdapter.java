/*
 * Feeds a RecyclerView from a list of control objects, each giving its own view type and binding
 * its own holder. Holders are created through controlMap, a SparseArray keyed by view type that is
 * handed, with the activity, to each control made in registerControls. A view type with no entry
 * in the map makes get return null, so holder creation fails for it.
 */
package com.meldarex.gamenews.ui.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.ViewGroup;

import com.meldarex.gamenews.ui.fragment.PopularControls.ViewPool;
import com.meldarex.gamenews.ui.fragment.jmcontrols.LorbenixMateBaseControl;
import com.meldarex.gamenews.ui.fragment.jmcontrols.LorbenixMateDividerControl;
import com.meldarex.gamenews.ui.fragment.jmcontrols.LorbenixMateGroupControl;
import com.meldarex.gamenews.ui.fragment.jmcontrols.LorbenixMateHeadControl;
import com.meldarex.gamenews.ui.fragment.jmcontrols.LorbenixMateMessageControl;
import com.meldarex.gamenews.ui.fragment.jmcontrols.LorbenixMateRowsControl;

import java.util.List;

/**
 * LorbenixMate 列表适配器，按控件类型创建和绑定条目
 */
public class LorbenixMateAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private SparseArray<LorbenixMateBaseControl> controlMap = new SparseArray<>(10);
    private List<LorbenixMateBaseControl> controls;
    private ViewPool viewPool;
    private Activity activity;
    private boolean hasNoMoreData;

    public LorbenixMateAdapter(List<LorbenixMateBaseControl> controls,Activity activity) {
        this.activity = activity;
        this.controls = controls;
        registerControls();
    }


    public LorbenixMateAdapter(List<LorbenixMateBaseControl> controls, ViewPool viewPool,Activity activity) {
        this.viewPool = viewPool;
        this.controls = controls;
        this.activity = activity;
        registerControls();
    }

    /**
     * Called last in both constructors, after activity is set, because each control receives the
     * activity when it is built. The instances are not kept here and can be reached only through
     * controlMap.
     */
    private void registerControls() {
         new LorbenixMateGroupControl(controlMap,activity);
         new LorbenixMateRowsControl(controlMap,activity);
         new LorbenixMateHeadControl(controlMap,activity);
         new LorbenixMateMessageControl(controlMap,activity);
        new LorbenixMateDividerControl(controlMap,activity);
    }


    /**
     * Swaps the list and refreshes all items, unlike setControlList, which leaves the notification
     * to the caller.
     */
    public void setControlData(List<LorbenixMateBaseControl> controls) {
        this.controls = controls;
        notifyDataSetChanged();
    }

    /** Replaces the list as a whole; the caller notifies. */
    public void setControlList(List<LorbenixMateBaseControl> controls) {
        this.controls = controls;
    }

    /** Set once the last page is shown. */
    public void setHasNoMoreData(boolean hasNoMoreData) {
        this.hasNoMoreData = hasNoMoreData;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewPool is still null when the two-argument constructor was used, and it is passed on
        // to the control as it is.
        return controlMap == null ? null : controlMap.get(viewType).onCreateViewHolder(parent, viewPool);
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (controls != null) {
            controls.get(position).onBindViewHolder(holder);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // RecyclerView asks only for positions below getItemCount, which is 0 when controls is
        // null.
        return controls.get(position).getViewType();
    }

    @Override
    public int getItemCount() {
        return controls == null ? 0 : controls.size();
    }

}
