/*
 * Callback that reports a tapped item view together with its model.
 */
package com.meldarex.gamenews.ui.adapter;

import android.view.View;

public interface OnRecyclerViewItemClickListener<Model> {
	void onItemClick(View itemView, Model itemModel);
}
