/*
 * Opens the target of one PopularImage when its carousel page is tapped, passing the image's jt
 * (converted with StringUtils.toInt) and ji to JumpDispatcher.
 */
package com.meldarex.gamenews.ui.adapter;

import android.view.View;

import com.meldarex.android.common.utils.StringUtils;
import com.meldarex.gamenews.app.JumpDispatcher;
import com.meldarex.gamenews.model.popular.PopularImage;

/**
 * Tap on a PopularHeaderAdatper page: opens the image's jt/ji.
 */
class HeaderClickListener implements View.OnClickListener {

    private final PopularHeaderAdatper adapter;
    private final PopularImage image;

    HeaderClickListener(PopularHeaderAdatper adapter, PopularImage image, int position) {
        this.adapter = adapter;
        this.image = image;
    }

    @Override
    public void onClick(View v) {
        // The activity is read from the adapter at tap time.
        JumpDispatcher.startActivity(adapter.activity, StringUtils.toInt(image.getJt()), image.getJi());
    }
}
