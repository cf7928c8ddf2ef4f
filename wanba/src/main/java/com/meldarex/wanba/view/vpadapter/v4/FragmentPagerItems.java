/*
 * An ordered list of page descriptions (title, fragment class, arguments), built through the
 * fluent Creator. Each add appends one FragmentPagerItem in call order. create returns that same
 * list, so pages appear in the order they were added.
 */
package com.meldarex.wanba.view.vpadapter.v4;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.ogaclejapan.smarttablayout.utils.PagerItems;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItem;

/**
 * ViewPager的页面列表（标题 + Fragment类 + 参数），用Creator构建
 */
public class FragmentPagerItems extends PagerItems<FragmentPagerItem> {

    public FragmentPagerItems(Context context) {
        super(context);
    }

    public static Creator with(Context context) {
        return new Creator(context);
    }

    public static class Creator {

        private final FragmentPagerItems items;

        public Creator(Context context) {
            items = new FragmentPagerItems(context);
        }

        public Creator add(int titleRes, Class<? extends Fragment> clazz) {
            // Resolves the string resource with the list's context and gives the page an empty
            // argument bundle.
            return add(items.getContext().getString(titleRes), clazz, new Bundle());
        }

        public Creator add(CharSequence title, Class<? extends Fragment> clazz, Bundle args) {
            items.add(FragmentPagerItem.of(title, clazz, args));
            return this;
        }

        public FragmentPagerItems create() {
            // Returns the list itself rather than a copy, so an add after create still changes it.
            return items;
        }
    }
}
