/*
 * Feeds a ViewPager with pages from a caller-supplied fragment list and an optional title list,
 * letting FragmentStatePagerAdapter keep only saved state for pages that are off screen.
 */
package com.mivefen.student.course.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.List;

/**
 * 类说明 FragmentStatePagerAdapter 来管理事务时，仅保存每个 Fragment 的状态
 */
public class ViewPagerFrameAdapter extends FragmentStatePagerAdapter {

	private List<Fragment> mFragments;
	private List<String> titles;

	public ViewPagerFrameAdapter(FragmentManager fm, List<Fragment> mFragments,
			List<String> titles) {
		super(fm);
		this.titles = titles;
		this.mFragments = mFragments;

	}

	@Override
	public Fragment getItem(int position) {

		return mFragments.get(position);
	}

	@Override
	public int getCount() {

		// A null list yields zero pages, so getItem is not asked for any position.
		return mFragments == null ? 0 : mFragments.size();
	}

	/**
	 * When titles is not null, it needs at least as many entries as there are fragments.
	 */
	@Override
	public CharSequence getPageTitle(int position) {
		// 生成ViewPager的indicator时有用到此方法
		return this.titles == null ? super.getPageTitle(position) : this.titles
				.get(position).toString();
	}

}
