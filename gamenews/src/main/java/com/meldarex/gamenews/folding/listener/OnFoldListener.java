/*
 * Two callbacks without arguments, marking the start and the end of a fold.
 */
package com.meldarex.gamenews.folding.listener;

public interface OnFoldListener {
    void onStartFold();
    void onEndFold();
}
