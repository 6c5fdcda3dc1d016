/*
 * Hosts two swipeable pages, a live list and a column list, under a tab strip whose tabs use a
 * custom text-and-indicator view. initView first fills two parallel lists, titles and fragment
 * instances, paired by index. initData then attaches the pager adapter that serves from those
 * lists. The tabs are styled only after that, and a selection listener swaps the bold/indicator
 * look between tabs as they change. The position, map and interface read from the launching intent
 * are held in fields with public accessors.
 */
package com.mivefen.student.live.activity;

import android.content.Intent;
import android.graphics.Typeface;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.mivefen.student.R;
import com.mivefen.student.base.activity.BaseActivity;
import com.mivefen.student.live.fragment.LiveColumnFragment;
import com.mivefen.student.live.fragment.LiveListFragment;
import com.mivefen.student.search.activity.SearchActivity;

import java.util.ArrayList;
import java.util.Map;

public class LiveListActivity2 extends BaseActivity {
    private int tabPosition;
    private Map<String, String> map;
    private String anInterface;

    /**
     * The accessors expose the values read from the launching intent, and let other code replace
     * them.
     */
    public int getTabPosition() {
        return tabPosition;
    }

    public void setTabPosition(int tabPosition) {
        this.tabPosition = tabPosition;
    }

    public Map<String, String> getMap() {
        return map;
    }

    public void setMap(Map<String, String> map) {
        this.map = map;
    }

    public String getAnInterface() {
        return anInterface;
    }

    public void setAnInterface(String anInterface) {
        this.anInterface = anInterface;
    }

    @ViewInject(R.id.tab_layout)
    TabLayout tabLayout;
    @ViewInject(R.id.view_pager)
    ViewPager viewPager;

    /**
     * tabList and fragmentList must stay the same length, as the adapter takes its count from
     * tabList but its pages from fragmentList.
     */
    private ArrayList<String> tabList = new ArrayList<>();
    private ArrayList<Fragment> fragmentList = new ArrayList<>();
    private FragmentStatePagerAdapter fragmentAdapter;

    /**
     * One holder is reused; each styling call wraps a tab's custom view anew, so it never keeps
     * state between calls.
     */
    ViewHolder holder = null;

    @Override
    public void initView() {
        tabPosition = getIntent().getIntExtra("position", 0);
        map = (Map<String, String>) getIntent().getSerializableExtra("map");
        anInterface = getIntent().getStringExtra("interface");
        tabList.add("直播");
        tabList.add("专栏");

        fragmentList.add(new LiveListFragment());
        fragmentList.add(new LiveColumnFragment());

        // Must run before the loop below, because setupWithViewPager creates the tabs from the
        // adapter's page titles; before that, getTabAt returns null and no tab gets its custom
        // view.
        initData();

        for (int index = 0; index < tabList.size(); index++) {
            TabLayout.Tab tab = tabLayout.getTabAt(index);
            if (tab != null) {
                tab.setCustomView(R.layout.layout_home_tab_text);
                holder = new ViewHolder(tab.getCustomView());
                holder.mTabItemName.setText(tabList.get(index));
                // Only the first tab is styled as selected up front, matching the pager's initial
                // page 0; the listener keeps the styling in step afterwards.
                if (index == 0) {
                    holder.mTabItemName.setSelected(true);
                    holder.mTabItemName.setTextSize(18);
                    holder.mTabItemName.setTextColor(ContextCompat.getColor(this, R.color.tab_black_color));
                    holder.mTabItemName.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                    holder.mTabItemIndicator.setVisibility(View.VISIBLE);
                }
            }
        }

        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                holder = new ViewHolder(tab.getCustomView());
                holder.mTabItemName.setSelected(true);
                holder.mTabItemName.setTextSize(18);
                holder.mTabItemName.setTextColor(ContextCompat.getColor(LiveListActivity2.this, R.color.tab_black_color));
                holder.mTabItemName.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                holder.mTabItemIndicator.setVisibility(View.VISIBLE);
                // Keeps the pager on the page of the tapped tab; the styling above is undone for
                // the old tab in onTabUnselected.
                viewPager.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                holder = new ViewHolder(tab.getCustomView());
                holder.mTabItemName.setSelected(false);
                holder.mTabItemName.setTextSize(18);
                holder.mTabItemName.setTextColor(ContextCompat.getColor(LiveListActivity2.this, R.color.tab_normal_color));
                holder.mTabItemName.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                holder.mTabItemIndicator.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    public void initData() {
        // The first call creates and links the adapter; later calls only tell it that the lists
        // may have changed.
        if (fragmentAdapter == null) {
            fragmentAdapter = new MyFragmentPagerAdapter(getSupportFragmentManager());
            viewPager.setAdapter(fragmentAdapter);
            tabLayout.setupWithViewPager(viewPager);
        } else {
            fragmentAdapter.notifyDataSetChanged();
        }
    }

    @OnClick(R.id.iv_back)
    public void onBackClick(View v) {
        finish();
    }

    @OnClick(R.id.iv_search)
    public void searchClick(View view) {
        Intent intent = new Intent(this, SearchActivity.class);
        intent.putExtra("search_type", 2);
        startActivity(intent);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public int getContentViewLayoutResId() {
        return R.layout.activity_live_list2;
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
            // Returns the instances created in initView rather than new ones, so each page is
            // always the same fragment object.
            return fragmentList.get(position);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return tabList.get(position);
        }
    }

    class ViewHolder {
        TextView mTabItemName;
        View mTabItemIndicator;

        ViewHolder(View view) {
            // Both ids are looked up inside the tab's custom layout, so tab custom views must use
            // that layout.
            mTabItemName = view.findViewById(R.id.tab_item_textview);
            mTabItemIndicator = view.findViewById(R.id.tab_item_indicator);
        }
    }
}
