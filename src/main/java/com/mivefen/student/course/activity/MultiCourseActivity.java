/*
 * Hosts two course tabs, "by course" and "by scene", each paging to an AllCourseFragment built for
 * its position. initData attaches the pager adapter and links it to the TabLayout; this must
 * happen before the styling loop, because setupWithViewPager creates the tabs that getTabAt
 * returns. Each tab then gets a custom view. The selection listener restyles tabs as they gain or
 * lose selection and moves the pager to match. The holder field is reused as scratch space for
 * whichever tab view is being styled at the moment.
 */
package com.mivefen.student.course.activity;

import android.content.Intent;
import android.graphics.Typeface;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.mivefen.student.R;
import com.mivefen.student.base.activity.BaseActivity;
import com.mivefen.student.course.fragment.AllCourseFragment;
import com.mivefen.student.course.logic.CourseLogic;
import com.mivefen.student.search.activity.SearchActivity;

import java.util.ArrayList;

public class MultiCourseActivity extends BaseActivity {
    /**
     * tab列表
     */
    private ArrayList<String> tabList = new ArrayList<>();
    @ViewInject(R.id.iv_search)
    private ImageView iv_search;
    private CourseLogic mCourseLogic;
    @ViewInject(R.id.tab_layout)
    TabLayout tabLayout;
    @ViewInject(R.id.view_pager)
    ViewPager viewPager;
    /**
     * Created once in initData; any later initData call only notifies it of changes.
     */
    private FragmentStatePagerAdapter fragmentAdapter;

    @Override
    public void initView() {
        mCourseLogic = new CourseLogic(this);
        tabList.add("按课程");
        tabList.add("按场景");
        initData();
        // The first tab is styled as selected by hand. The listener is added after this loop, so
        // it never fires for the initial selection.
        for (int i = 0; i < tabList.size(); i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            if (tab != null) {
                tab.setCustomView(R.layout.layout_home_tab_text);
                holder = new ViewHolder(tab.getCustomView());
                holder.mTabItemName.setText(tabList.get(i));
                if (i == 0) {
                    holder.mTabItemName.setSelected(true);
                    holder.mTabItemName.setTextSize(18);
                    holder.mTabItemName.setTextColor(ContextCompat.getColor(MultiCourseActivity.this, R.color.tab_black_color));
                    holder.mTabItemName.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));   //加粗
                    holder.mTabItemIndicator.setVisibility(View.VISIBLE);
                }
            }
        }
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                //选中了tab的逻辑
                holder = new ViewHolder(tab.getCustomView());
                holder.mTabItemName.setSelected(true);
                holder.mTabItemName.setTextSize(18);
                holder.mTabItemName.setTextColor(ContextCompat.getColor(MultiCourseActivity.this, R.color.tab_black_color));
                holder.mTabItemName.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));   //加粗
                holder.mTabItemIndicator.setVisibility(View.VISIBLE);
                viewPager.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                //未选中tab的逻辑
                holder = new ViewHolder(tab.getCustomView());
                holder.mTabItemName.setSelected(false);
                // The text size is 18 in both states. Only the color, the typeface and the
                // indicator visibility mark the selection.
                holder.mTabItemName.setTextSize(18);
                holder.mTabItemName.setTextColor(ContextCompat.getColor(MultiCourseActivity.this, R.color.tab_normal_color));
                holder.mTabItemName.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                holder.mTabItemIndicator.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
    }

    public void initData() {
        if (fragmentAdapter == null) {
            fragmentAdapter = new MyFragmentPagerAdapter(getSupportFragmentManager());
            viewPager.setAdapter(fragmentAdapter);
            // With two pages, a limit of 2 keeps both fragments alive while the user switches
            // tabs.
            viewPager.setOffscreenPageLimit(2);
            tabLayout.setupWithViewPager(viewPager);
        } else {
            fragmentAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @OnClick(R.id.iv_search)
    public void onSearchClick(View view) {
        Intent intent = new Intent(this, SearchActivity.class);
        intent.putExtra("search_type", 1);
        startActivity(intent);
    }

    @OnClick(R.id.tv_back)
    public void onBackClick(View view) {
        finish();
    }

    @Override
    public int getContentViewLayoutResId() {
        return R.layout.activity_multi_course;
    }

    public class MyFragmentPagerAdapter extends FragmentStatePagerAdapter {
        public MyFragmentPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return tabList.size();
        }

        @Override
        public Fragment getItem(int position) {

            // The position tells the fragment which of the two listings to show.
            return AllCourseFragment.newInstance(position);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The fragment returned by super may be one the adapter already holds rather than a
            // new one from getItem, so its position is set again every time it is instantiated.
            AllCourseFragment fragment = (AllCourseFragment) super.instantiateItem(container,
                    position);
            fragment.updateArguments(position);

            return fragment;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            super.destroyItem(container, position, object);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return tabList.get(position);
        }

        @Override
        public int getItemPosition(Object object) {
            // Returning POSITION_NONE makes notifyDataSetChanged, called from initData, rebuild
            // every page instead of keeping the existing ones.
            return POSITION_NONE;//让系统不做判断，强制刷新
        }
    }

    //  设置tablayout
    ViewHolder holder = null;

    /**
     * Wraps the text and indicator views of the custom tab layout; a new one is built for each tab
     * every time that tab is styled.
     */
    class ViewHolder {
        TextView mTabItemName;
        View mTabItemIndicator;

        ViewHolder(View view) {
            mTabItemName = (TextView) view.findViewById(R.id.tab_item_textview);
            mTabItemIndicator = view.findViewById(R.id.tab_item_indicator);
        }
    }
}
