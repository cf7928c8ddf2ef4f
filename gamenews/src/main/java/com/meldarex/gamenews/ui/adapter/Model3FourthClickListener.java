package com.meldarex.gamenews.ui.adapter;

/**
 * Opens content 3 (0-based) of a template-3 row.
 */
class Model3FourthClickListener extends Model3FirstClickListener {

    Model3FourthClickListener(NewsAdapter adapter, int position) {
        super(adapter, position, 3);
    }
}
