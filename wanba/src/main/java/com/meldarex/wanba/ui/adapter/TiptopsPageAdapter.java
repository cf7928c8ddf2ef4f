/*
 * A pager adapter whose whole page list is swapped by setPages. Each swap moves item ids to a
 * fresh range and drops the cached fragments, so the ViewPager rebuilds every page.
 */
package com.meldarex.wanba.ui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.meldarex.wanba.view.vpadapter.v4.FragmentPagerItemAdapter;
import com.meldarex.wanba.view.vpadapter.v4.FragmentPagerItems;

/**
 * 标签页的Fragment适配器，页面在数据返回后整体设置/替换（setPages）
 */
public class TiptopsPageAdapter extends FragmentPagerItemAdapter {

    /** 每次setPages换一批item id，旧页面的Fragment不会被新页面复用 */
    private long idBase;

    public TiptopsPageAdapter(FragmentManager fm) {
        super(fm, null);
    }

    public void setPages(FragmentPagerItems pages) {
        this.pages = pages;
        holder.clear();
        // With each swap, position 1 gets id 1001 the first time and 2001 the second, so no page
        // keeps its old id.
        idBase += 1000;
        notifyDataSetChanged();
    }

    @Override
    public long getItemId(int position) {
        return idBase + position;
    }

    @Override
    public int getItemPosition(Object object) {
        // Fragments missing from holder after a swap give POSITION_NONE, so the ViewPager removes
        // them.
        return holder.indexOfValue((Fragment) object) >= 0 ? POSITION_UNCHANGED : POSITION_NONE;
    }
}
