/*
 * Feeds a fragment pager whose pages and tab titles come from two parallel collections given to
 * the constructor.
 */
package com.mivefen.student.home.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.mivefen.student.base.fragment.BaseFragment;

import java.util.ArrayList;

public class MyFragmentPagerAdapter extends FragmentStatePagerAdapter {

    private String[] tabList;
    /**
     * This empty list is always replaced by the constructor argument.
     */
    private ArrayList<BaseFragment> fragmentList = new ArrayList<BaseFragment>();

    public MyFragmentPagerAdapter(FragmentManager fm, String[] tabList,ArrayList<BaseFragment> fragmentList) {
        super(fm);
        this.tabList = tabList;
        this.fragmentList = fragmentList;
    }

    @Override
    public int getCount() {
        // The page count comes from the titles, so fragmentList needs at least as many entries, or
        // getItem throws IndexOutOfBoundsException.
        return tabList.length;
    }

    @Override
    public Fragment getItem(int position) {
        return fragmentList.get(position);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return tabList[position];
    }

}
