/*
 * Lets a widget return itself as a plain View.
 */
package com.meldarex.gamenews.ui.widget.vpgv;

import android.view.View;

public interface ISelfView {
	public View getView();
}
