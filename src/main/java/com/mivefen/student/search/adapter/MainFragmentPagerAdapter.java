/*
 * Feeds a ViewPager from a list of fragments supplied by the caller: page i shows
 * fragmentList.get(i), and the page count is the list size.
 */
package com.mivefen.student.search.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Pager over a fixed list of fragments, one page each, without titles.
 */
public class MainFragmentPagerAdapter extends FragmentPagerAdapter {

    private List<Fragment> fragmentList;

    public MainFragmentPagerAdapter(FragmentManager fragmentManager, List<Fragment> fragmentList) {
        super(fragmentManager);
        // Keeps the caller's own list, not a copy. Later changes to that list reach the pager only
        // after notifyDataSetChanged.
        this.fragmentList = fragmentList;
    }

    @Override
    public Fragment getItem(int position) {
        return fragmentList.get(position);
    }

    @Override
    public int getCount() {
        // A null list gives zero pages, so getItem is not asked for a position.
        return fragmentList == null ? 0 : fragmentList.size();
    }
}
