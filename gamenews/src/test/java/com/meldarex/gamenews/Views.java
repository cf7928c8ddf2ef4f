/*
 * Test helpers that search an activity's view tree for shown text views whose text equals a given
 * string, and that tap a view the way a finger tap would reach it. collect walks the tree
 * depth-first and prunes any hidden branch. withText therefore returns the first match in that
 * order and fails when there is none. click climbs from the view through its parents until one has
 * a click listener or sits directly in an AdapterView.
 */
package com.meldarex.gamenews;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.AdapterView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/** Finds shown views by their text and taps them as a finger does (the item of a list or the clickable view). */
final class Views {

    static View withText(Activity activity, String text) {
        List<View> found = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), text, found);
        if (found.isEmpty()) {
            throw new AssertionError("no shown view with text " + text);
        }
        return found.get(0);
    }

    static boolean shown(Activity activity, String text) {
        return shown(activity.getWindow().getDecorView(), text);
    }

    static boolean shown(View root, String text) {
        List<View> found = new ArrayList<>();
        collect(root, text, found);
        return !found.isEmpty();
    }

    private static void collect(View view, String text, List<View> found) {
        // isShown also checks the view's ancestors, so stopping here skips the whole hidden
        // branch.
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            found.add(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), text, found);
            }
        }
    }

    static void click(View view) {
        View v = view;
        while (true) {
            ViewParent parent = v.getParent();
            // The listener check comes before the list check, so a clickable view inside a list
            // row takes the tap itself.
            if (v.hasOnClickListeners()) {
                v.performClick();
                return;
            }
            // The list performs an item click at the row's position, with that row's item id, as a
            // tap on the row would.
            if (parent instanceof AdapterView) {
                AdapterView<?> list = (AdapterView<?>) parent;
                int position = list.getPositionForView(v);
                list.performItemClick(v, position, list.getItemIdAtPosition(position));
                return;
            }
            // Reaching the root, whose parent is not a View, means no view on the path could take
            // the tap.
            if (!(parent instanceof View)) {
                throw new AssertionError("nothing takes a tap on " + view);
            }
            v = (View) parent;
        }
    }

    private Views() {
    }
}
