/*
 * Pager adapter that serves prebuilt fragments with matching tab titles from two caller-owned
 * lists.
 */
package com.mivefen.student.search.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.ViewGroup;

import com.mivefen.student.home.view.viewpager.FragmentPagerAdapter;

import java.util.ArrayList;

public class MyFragmentPagerAdapter extends FragmentPagerAdapter {
    private ArrayList<Fragment> fragmentList = new ArrayList<>();
    private ArrayList<String> tabList = new ArrayList<>();


    public MyFragmentPagerAdapter(FragmentManager fragmentManager, ArrayList<String> tabList, ArrayList<Fragment> fragmentList) {
        super(fragmentManager);
        this.tabList = tabList;
        this.fragmentList = fragmentList;
    }


    /**
     * The page count comes from tabList, so fragmentList needs at least as many entries or getItem
     * throws.
     */
    public int getCount() {
        return tabList.size();
    }

    @Override
    public Fragment getItem(int position) {
        return fragmentList.get(position);
    }


    /**
     * Left empty, with no super call, so leaving a page runs no removal code here.
     */
    @Override
    public void destroyItem(ViewGroup container, int position,
                            Object object) {
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return tabList.get(position);
    }

}
