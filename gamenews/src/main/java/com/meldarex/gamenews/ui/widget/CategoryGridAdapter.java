/*
 * Builds the grid cells of a category page. Each cell is a horizontal row holding the game's icon
 * and its name, and the icon is loaded through the shared image loader with the tab layout's
 * display options. The static itemView factory is also used by GalleryGridAdapter, which stacks
 * the same two children vertically.
 */
package com.meldarex.gamenews.ui.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meldarex.gamenews.R;
import com.meldarex.gamenews.app.App;
import com.meldarex.gamenews.model.popular.PopularCategoryBody;
import com.meldarex.gamenews.ui.widget.vpgv.AbsGridViewAdapter;

/**
 * Grid cell of a category page: the game's icon beside its name, one popular_game_icon_size high.
 */
class CategoryGridAdapter extends AbsGridViewAdapter {

    private final TabLinearLayout tabLayout;
    private final Context context;

    CategoryGridAdapter(TabLinearLayout tabLayout, Context context, boolean isLimitNum) {
        super(context, isLimitNum);
        this.tabLayout = tabLayout;
        this.context = context;
    }

    @Override
    public View getItemView(int position, Object obj, View convertView) {
        int height = context.getResources().getDimensionPixelSize(R.dimen.popular_game_icon_size);
        // A recycled cell is reused as it is, so it must have come from itemView: child 0 is the
        // ImageView and child 1 the TextView.
        LinearLayout item = convertView != null ? (LinearLayout) convertView : itemView(context, LinearLayout.HORIZONTAL, height);
        // The adapter's list must hold only PopularCategoryBody objects, or this cast throws.
        PopularCategoryBody body = (PopularCategoryBody) obj;
        App.imageLoader.displayImage(body.getPic(), (ImageView) item.getChildAt(0), tabLayout.displayOptions);
        ((TextView) item.getChildAt(1)).setText(body.getName());
        return item;
    }

    /** A cell of the given height: child 0 a square icon (two thirds of the height), child 1 the name. */
    static LinearLayout itemView(Context context, int orientation, int height) {
        LinearLayout item = new LinearLayout(context);
        item.setOrientation(orientation);
        item.setGravity(Gravity.CENTER);
        item.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, height));
        // Integer arithmetic: a height of 100 px gives a 66 px square icon, because 200 / 3 rounds
        // down.
        int iconSize = height * 2 / 3;
        item.addView(new ImageView(context), new LinearLayout.LayoutParams(iconSize, iconSize));
        TextView name = new TextView(context);
        name.setSingleLine(true);
        name.setGravity(Gravity.CENTER);
        // Padding is in raw pixels, not dp.
        name.setPadding(8, 0, 8, 0);
        item.addView(name);
        return item;
    }
}
