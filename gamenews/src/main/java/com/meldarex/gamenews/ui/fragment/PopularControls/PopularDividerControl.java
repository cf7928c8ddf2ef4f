/*
 * Inflates a fixed divider layout as a list row and binds no data to it.
 */
package com.meldarex.gamenews.ui.fragment.PopularControls;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import com.meldarex.gamenews.R;

public class PopularDividerControl extends PopularBaseControl {
    private static final int TYPE = 18;

    private Activity mContext;

    public PopularDividerControl(SparseArray<PopularBaseControl> recyclerControls, Activity context) {
        super(recyclerControls);
        this.mContext = context;
    }

    /**
     * Non-registering constructor; it keeps only the activity.
     */
    public PopularDividerControl(Activity context) {
        mContext = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, ViewPool viewPool) {
        return new DividerHolder(inflate(parent, R.layout.popular_divider_layout));
    }

    @Override
    public int getViewType() {
        return TYPE;
    }

    /**
     * Holds no view references because the divider layout shows nothing that changes.
     */
    private class DividerHolder extends RecyclerView.ViewHolder {

        public DividerHolder(View itemView) {
            super(itemView);
        }
    }
}
