/*
 * Callback receiving the position of a tapped grid item.
 */
package com.meldarex.gamenews.ui.widget.vpgv;

public interface IOnItemClickListener {
	public abstract void onItemClick(int arg2);
}
