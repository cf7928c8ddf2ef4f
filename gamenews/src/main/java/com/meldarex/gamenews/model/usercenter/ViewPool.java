package com.meldarex.gamenews.model.usercenter;

import android.view.View;
import android.widget.GridLayout;

/**
 * Contract for reusing grid item views: getView hands out a pooled or new view, recycleView
 * returns one, and size reports how many are pooled.
 */
public abstract class ViewPool {

    /**
     * Gets the view.
     *
     * @param parent the parent
     * @return the view
     */
    public abstract View getView(GridLayout parent);

    /**
     * Recycle view.
     * @param view the view
     */
    public abstract void recycleView(View view);

    /**
     * Size.
     *
     * @return the int
     */
    public abstract int size();

}
