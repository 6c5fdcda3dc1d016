/*
 * Works inside ViewPager's update cycle. startUpdate does nothing. instantiateItem and destroyItem
 * queue attach, add and detach operations on one lazily begun transaction, and finishUpdate
 * commits it synchronously and clears it. setPrimaryItem tracks the front page and moves menu
 * visibility and the user-visible hint to it. saveState keeps nothing.
 */
package com.mivefen.student.home.view.viewpager;

import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

/**
 * Pager adapter that keeps each page's fragment in the FragmentManager: a page leaving the screen
 * is detached, not removed, and attached again (found by its tag) when it comes back. Subclasses
 * supply getItem and getCount.
 */
public abstract class FragmentPagerAdapter extends PagerAdapter {

    private final FragmentManager mFragmentManager;
    private FragmentTransaction mCurTransaction = null;
    private Fragment mCurrentPrimaryItem = null;

    public FragmentPagerAdapter(FragmentManager fm) {
        mFragmentManager = fm;
    }

    /**
     * Return the Fragment associated with a specified position.
     */
    public abstract Fragment getItem(int position);

    @Override
    public void startUpdate(ViewGroup container) {
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // One transaction is shared by every instantiate and destroy call until finishUpdate
        // commits it.
        if (mCurTransaction == null) {
            mCurTransaction = mFragmentManager.beginTransaction();
        }

        final long itemId = getItemId(position);

        // Do we already have this fragment?
        String name = makeFragmentName(container.getId(), itemId);
        // The tag is android:switcher:<container id>:<item id>, so container 7 and item 2 give
        // android:switcher:7:2. A hit means the fragment was detached earlier and only needs
        // reattaching.
        Fragment fragment = mFragmentManager.findFragmentByTag(name);
        if (fragment != null) {
            mCurTransaction.attach(fragment);
        } else {
            fragment = getItem(position);
            mCurTransaction.add(container.getId(), fragment,
                    makeFragmentName(container.getId(), itemId));
        }
        // Pages built beside the visible one start with the menu and the visibility hint off;
        // setPrimaryItem turns them on for the current page only.
        if (fragment != mCurrentPrimaryItem) {
            FragmentCompatICS.setMenuVisibility(fragment, false);
            FragmentCompatICSMR1.setUserVisibleHint(fragment, false);
        }

        return fragment;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        if (mCurTransaction == null) {
            mCurTransaction = mFragmentManager.beginTransaction();
        }
        mCurTransaction.detach((Fragment) object);
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        Fragment fragment = (Fragment) object;
        if (fragment != mCurrentPrimaryItem) {
            if (mCurrentPrimaryItem != null) {
                FragmentCompatICS.setMenuVisibility(mCurrentPrimaryItem, false);
                FragmentCompatICSMR1.setUserVisibleHint(mCurrentPrimaryItem, false);
            }
            if (fragment != null) {
                FragmentCompatICS.setMenuVisibility(fragment, true);
                FragmentCompatICSMR1.setUserVisibleHint(fragment, true);
            }
            mCurrentPrimaryItem = fragment;
        }
    }

    @Override
    public void finishUpdate(ViewGroup container) {
        if (mCurTransaction != null) {
            // Runs the queued operations at once instead of posting them, and does not throw if
            // the host's state was already saved. Clearing the field lets the next cycle begin a
            // fresh transaction.
            mCurTransaction.commitNowAllowingStateLoss();
            mCurTransaction = null;
        }
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Matches on the fragment's root view, so a fragment that has no view yet matches nothing.
        return ((Fragment) object).getView() == view;
    }

    @Override
    public Parcelable saveState() {
        return null;
    }

    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {
    }

    /**
     * Return a unique identifier for the item at the given position; by default the position.
     */
    public long getItemId(int position) {
        // With this default, ids follow positions, so reordering pages without overriding it
        // reuses whichever fragment was tagged for that position.
        return position;
    }

    private static String makeFragmentName(int viewId, long id) {
        return "android:switcher:" + viewId + ":" + id;
    }
}
