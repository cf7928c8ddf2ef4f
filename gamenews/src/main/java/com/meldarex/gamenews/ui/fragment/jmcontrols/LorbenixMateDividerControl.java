/*
 * Fixed divider row with view type 3: it inflates lorbenix_mate_divider_layout and binds no data,
 * so its holder keeps no fields.
 */
package com.meldarex.gamenews.ui.fragment.jmcontrols;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import com.meldarex.gamenews.R;
import com.meldarex.gamenews.ui.fragment.PopularControls.ViewPool;

public class LorbenixMateDividerControl extends LorbenixMateBaseControl {
    private Activity mContext;
    private static final int TYPE = 3;

    /**
     * Registers itself in mControls under type 3 before storing the activity.
     */
    public LorbenixMateDividerControl(SparseArray<LorbenixMateBaseControl> mControls, Activity context) {
        super(mControls);
        this.mContext = context;
    }

    /**
     * Builds a control without registering it anywhere.
     */
    public LorbenixMateDividerControl(Activity context) {
        this.mContext = context;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, ViewPool pools) {
        return new DividerHolder(inflate(parent, R.layout.lorbenix_mate_divider_layout));
    }

    @Override
    public int getViewType() {
        return TYPE;
    }

    /**
     * Wraps only the inflated view; nothing in it changes per bind.
     */
    private class DividerHolder extends RecyclerView.ViewHolder {

        public DividerHolder(View itemView) {
            super(itemView);
        }


    }
}
