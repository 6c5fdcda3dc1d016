/*
 * Feeds a ViewPager from a supplied list of image views, one page per list entry. Each page's view
 * is added to the container when the page is created and removed when it is destroyed, and the
 * view itself serves as the page key.
 */
package com.mivefen.student.launcher.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

/**
 * 引导页: one page per image view.
 */
public class GuideViewPagerAdapter extends PagerAdapter {

    private List<SimpleDraweeView> mViews;

    public GuideViewPagerAdapter(List<SimpleDraweeView> views) {
        this.mViews = views;
    }

    @Override
    public int getCount() {
        // A null list yields zero pages instead of failing on size().
        return mViews == null ? 0 : mViews.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = mViews.get(position);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
