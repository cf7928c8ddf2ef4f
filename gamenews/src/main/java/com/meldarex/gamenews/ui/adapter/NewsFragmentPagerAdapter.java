/*
 * Pages a ViewPager over a caller-supplied list of fragments and titles each page from its
 * fragment's "title" argument. getItemPosition always reports POSITION_NONE, so every
 * notifyDataSetChanged makes the pager discard and rebuild all pages; setFragments relies on this
 * after removing the old fragments.
 */
package com.meldarex.gamenews.ui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.app.FragmentTransaction;
import android.view.ViewGroup;

import java.util.ArrayList;

public class NewsFragmentPagerAdapter extends FragmentStatePagerAdapter {


    private FragmentManager fm;
    private ArrayList<Fragment> fragments;


    public NewsFragmentPagerAdapter(FragmentManager fm, ArrayList<Fragment> fragments) {
        super(fm);
        this.fm = fm;
        this.fragments = fragments;

    }

    @Override
    public int getCount() {

        return fragments.size();
    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }


    /**
     * The old fragments are removed in one transaction that is executed at once, so the manager no
     * longer holds them when the pager recreates pages from the new list.
     */
    public void setFragments(ArrayList<Fragment> fragments) {
        if (this.fragments != null) {
            FragmentTransaction ft = fm.beginTransaction();
            for (Fragment f : this.fragments) {
                ft.remove(f);
            }
            ft.commit();
            fm.executePendingTransactions();
        }
        this.fragments = fragments;
        notifyDataSetChanged();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Every fragment needs an arguments bundle, because getArguments returns null when none
        // was set.
        return fragments.get(position).getArguments().getString("title");
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        return super.instantiateItem(container, position);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        super.destroyItem(container, position, object);
    }
}
