/*
 * Builds GridGallery cells through CategoryGridAdapter.itemView in vertical orientation, each cell
 * popular_todayrec_item_size_100 high. The icon is loaded with the gallery's roundedImageOptions.
 */
package com.meldarex.gamenews.ui.widget;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meldarex.gamenews.R;
import com.meldarex.gamenews.app.App;
import com.meldarex.gamenews.model.popular.PopularTodayRecBody;
import com.meldarex.gamenews.ui.widget.vpgv.AbsGridViewAdapter;

/**
 * Grid cell of a GridGallery page: the game's rounded icon above its name.
 */
class GalleryGridAdapter extends AbsGridViewAdapter {

    private final GridGallery gallery;
    private final Context context;

    GalleryGridAdapter(GridGallery gallery, Context context, boolean isLimitNum) {
        super(context, isLimitNum);
        this.gallery = gallery;
        this.context = context;
    }

    @Override
    public View getItemView(int position, Object obj, View convertView) {
        int height = context.getResources().getDimensionPixelSize(R.dimen.popular_todayrec_item_size_100);
        // A recycled cell is reused unchanged, so every convertView must keep the child order set
        // by itemView: 0 is the image and 1 the text.
        LinearLayout item = convertView != null ? (LinearLayout) convertView
                : CategoryGridAdapter.itemView(context, LinearLayout.VERTICAL, height);
        // The entries must be PopularTodayRecBody objects, or this cast throws.
        PopularTodayRecBody body = (PopularTodayRecBody) obj;
        App.imageLoader.displayImage(body.getIcon(), (ImageView) item.getChildAt(0), gallery.roundedImageOptions);
        ((TextView) item.getChildAt(1)).setText(body.getName());
        return item;
    }
}
