package com.meldarex.gamenews.ui.adapter;

/**
 * Template-4 picture of a NewsAdapter row: height follows the image's aspect ratio, as for
 * template 2.
 */
class Model4ImageListener extends Model2ImageListener {

    Model4ImageListener(NewsAdapter adapter, NewsAdapter.ViewHolder holder) {
        super(adapter, holder);
    }
}
