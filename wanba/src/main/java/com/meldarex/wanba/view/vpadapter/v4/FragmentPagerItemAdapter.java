/*
 * Feeds a FragmentPagerItems list to a ViewPager and keeps each position's Fragment in a sparse
 * array. getItem reuses the stored instance, or creates one from the item and stores it.
 * instantiateItem then overwrites the entry with whatever the base adapter returns, which may be a
 * fragment restored by the FragmentManager. As a result, getPage gives the fragment actually
 * attached for that position.
 */
package com.meldarex.wanba.view.vpadapter.v4;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.util.SparseArrayCompat;
import android.view.ViewGroup;

/**
 * FragmentPagerItems的适配器。每页只有一个Fragment实例：getItem返回页面当前的实例
 * （ViewPager已添加的，或之前getItem创建、随后由ViewPager添加的），没有时才新建。
 */
public class FragmentPagerItemAdapter extends FragmentPagerAdapter {

    /**
     * Position to fragment; nothing here ever removes an entry.
     */
    protected final SparseArrayCompat<Fragment> holder = new SparseArrayCompat<>();
    protected FragmentPagerItems pages;

    public FragmentPagerItemAdapter(FragmentManager fm, FragmentPagerItems pages) {
        super(fm);
        this.pages = pages;
    }

    @Override
    public Fragment getItem(int position) {
        Fragment fragment = holder.get(position);
        if (fragment == null) {
            // Created from the item's class and arguments with the list's context.
            fragment = pages.get(position).instantiate(pages.getContext(), position);
            holder.put(position, fragment);
        }
        return fragment;
    }

    /**
     * 页面的Fragment实例，还没有创建时为null
     */
    public Fragment getPage(int position) {
        return holder.get(position);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // 可能是FragmentManager恢复的实例，记下它
        Object item = super.instantiateItem(container, position);
        // Overwrites any instance getItem stored, so the map matches the fragment the
        // FragmentManager really shows.
        holder.put(position, (Fragment) item);
        return item;
    }

    @Override
    public int getCount() {
        // A null list counts as an empty pager.
        return pages == null ? 0 : pages.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Unlike getCount, this assumes pages is set.
        return pages.get(position).getTitle();
    }
}
