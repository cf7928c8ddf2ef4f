/*
 * Resolves a tapped index against the gallery's whole dataList and starts the screen chosen by the
 * body's getJt value, taken as an int through StringUtils.toInt, and its getJi value, using the
 * gallery's context2.
 */
package com.meldarex.gamenews.ui.widget;

import com.meldarex.android.common.utils.StringUtils;
import com.meldarex.gamenews.app.JumpDispatcher;
import com.meldarex.gamenews.model.popular.PopularTodayRecBody;
import com.meldarex.gamenews.ui.widget.vpgv.IOnItemClickListener;

/**
 * Opens the tapped item of a GridGallery (index into its whole list).
 */
class GalleryItemClickListener implements IOnItemClickListener {

    private final GridGallery gallery;

    GalleryItemClickListener(GridGallery gallery) {
        this.gallery = gallery;
    }

    @Override
    public void onItemClick(int index) {
        PopularTodayRecBody body = gallery.dataList.get(index);
        JumpDispatcher.startActivity(gallery.context2, StringUtils.toInt(body.getJt()), body.getJi());
    }
}
