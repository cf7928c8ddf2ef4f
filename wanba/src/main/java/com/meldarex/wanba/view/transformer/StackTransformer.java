/*
 * Leaves pages at negative positions in place and shifts all other pages left by their position
 * times their width.
 */
package com.meldarex.wanba.view.transformer;

import android.view.View;

/**
 * Stage预设样式：堆栈(Stack)
 */
public class StackTransformer extends ABaseTransformer {
    @Override
    protected void onTransform(View view, float position) {
        view.setTranslationX(position < 0 ? 0f : -view.getWidth() * position);
    }
}
