package com.meldarex.gamenews.ui.adapter;

/**
 * Opens content 2 (0-based) of a template-3 row.
 */
class Model3ThirdClickListener extends Model3FirstClickListener {

    Model3ThirdClickListener(NewsAdapter adapter, int position) {
        super(adapter, position, 2);
    }
}
