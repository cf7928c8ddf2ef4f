/*
 * Drives a RecyclerView whose items are control objects; each control reports its view type and
 * binds its own holder. Five controls are created once per adapter and stored in controls under
 * their view type. Holder creation looks up that registered control, while binding calls the
 * control at the item's position in controlList, so the two can be different objects of the same
 * type.
 */
package com.meldarex.gamenews.ui.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.ViewGroup;

import com.meldarex.gamenews.ui.fragment.PopularControls.PopularBaseControl;
import com.meldarex.gamenews.ui.fragment.PopularControls.PopularCategoryControl;
import com.meldarex.gamenews.ui.fragment.PopularControls.PopularDividerControl;
import com.meldarex.gamenews.ui.fragment.PopularControls.PopularHeaderControl;
import com.meldarex.gamenews.ui.fragment.PopularControls.PopularHotFloorControl;
import com.meldarex.gamenews.ui.fragment.PopularControls.PopularTodayRecControl;
import com.meldarex.gamenews.ui.fragment.PopularControls.ViewPool;

import java.util.List;

public class PopularAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The initial capacity of 5 matches the five controls created in initControls.
     */
    private SparseArray<PopularBaseControl> controls = new SparseArray<PopularBaseControl>(5);
    private List<PopularBaseControl> controlList;
    private ViewPool viewPool;
    private Activity activity;

    /**
     * activity must be set before initControls, because each control receives it. viewPool stays
     * null with this constructor.
     */
    public PopularAdapter(List<PopularBaseControl> controlList, Activity activity) {
        this.activity = activity;
        this.controlList = controlList;
        initControls();
    }

    public PopularAdapter(List<PopularBaseControl> controlList, ViewPool pool, Activity activity) {
        viewPool = pool;
        this.controlList = controlList;
        this.activity = activity;
        initControls();
    }

    // each control registers itself in the controls array by its view type
    private void initControls() {
        new PopularHeaderControl(controls, activity);
        new PopularTodayRecControl(controls, activity);
        new PopularHotFloorControl(controls, activity);
        new PopularCategoryControl(controls, activity);
        new PopularDividerControl(controls, activity);
    }

    public void setControlData(List<PopularBaseControl> controlList) {
        this.controlList = controlList;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every view type reported by controlList needs a registered control, since
        // SparseArray.get returns null for an unknown key.
        return controls.get(viewType).onCreateViewHolder(parent, viewPool);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Binding goes to the list's own control object, not to the registered one that created
        // the holder.
        controlList.get(position).onBindViewHolder(holder);
    }

    @Override
    public int getItemViewType(int position) {
        return controlList.get(position).getViewType();
    }

    @Override
    public int getItemCount() {
        return controlList.size();
    }
}
