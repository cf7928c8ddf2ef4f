/*
 * Declares how child views are obtained for a GridLayout parent, returned for reuse, and counted.
 */
package com.meldarex.gamenews.ui.fragment.PopularControls;

import android.view.View;
import android.widget.GridLayout;

public abstract class ViewPool {
    public abstract View getView(GridLayout parent);

    public abstract void recycleView(View view);

    public abstract int size();
}
