/*
 * Callback asked to move the pager to its last page when the current page no longer exists.
 */
package com.meldarex.gamenews.ui.widget.vpgv;

public interface IOnPageNotExistedListener {
	public void moveToLastPage();
}
