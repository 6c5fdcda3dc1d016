/*
 * Serves bottom-tab pages straight from the given list: a page position is the list index, and a
 * null list counts as zero pages.
 */
package com.mivefen.student.home.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.mivefen.student.base.fragment.BaseFragment;

import java.util.List;

/**
 * Pages of the main screen's bottom tabs, one fragment per tab in list order.
 */
public class MainTabAdapter extends FragmentPagerAdapter {
    private List<BaseFragment> mFragments;

    public MainTabAdapter(List<BaseFragment> fragments, FragmentManager fm) {
        super(fm);
        // The list is kept by reference, not copied, so changes the caller makes to it are what
        // the pager sees.
        this.mFragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        return mFragments == null ? 0 : mFragments.size();
    }
}
