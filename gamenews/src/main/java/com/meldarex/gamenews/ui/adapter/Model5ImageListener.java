package com.meldarex.gamenews.ui.adapter;

/**
 * Template-5 picture of a NewsAdapter row: height follows the image's aspect ratio, as for
 * template 2.
 */
class Model5ImageListener extends Model2ImageListener {

    Model5ImageListener(NewsAdapter adapter, NewsAdapter.ViewHolder holder) {
        super(adapter, holder);
    }
}
