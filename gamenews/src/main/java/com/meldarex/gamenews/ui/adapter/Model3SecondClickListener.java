package com.meldarex.gamenews.ui.adapter;

/**
 * Opens content 1 (0-based) of a template-3 row.
 */
class Model3SecondClickListener extends Model3FirstClickListener {

    Model3SecondClickListener(NewsAdapter adapter, int position) {
        super(adapter, position, 1);
    }
}
