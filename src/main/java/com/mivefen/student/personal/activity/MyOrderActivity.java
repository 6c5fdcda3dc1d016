/*
 * Shows the user's orders as four swipeable tabs, one per order category, each backed by a
 * MyOrderFragment for its position. initView fills the tab titles first, because the pager adapter
 * takes its page count and titles from that list. It then calls initData, which links the
 * TabLayout to the ViewPager and styles each tab with a custom view. A selection listener switches
 * the selected and unselected styling, and selecting a tab also moves the pager.
 */
package com.mivefen.student.personal.activity;

import android.graphics.Typeface;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.mivefen.student.R;
import com.mivefen.student.base.activity.BaseActivity;
import com.mivefen.student.personal.fragment.MyOrderFragment;

import java.util.ArrayList;

public class MyOrderActivity extends BaseActivity {

    @ViewInject(R.id.view_pager)
    ViewPager viewPager;
    @ViewInject(R.id.tab_layout)
    TabLayout tabLayout;
    @ViewInject(R.id.tv_title)
    private TextView tvTitle;
    private FragmentStatePagerAdapter fragmentAdapter;
    /**
     * The tab titles; their order sets each fragment's position index and the page count.
     */
    private ArrayList<String> tabList = new ArrayList<>();

    @Override
    public void initView() {
        tvTitle.setText("我的订单");
        tabList.add("全部");
        tabList.add("课程");
        tabList.add("红包");
        tabList.add("游学考证");
        initData();
    }

    public void initData() {
        // The first call creates the adapter and links the tabs. Later calls only notify the
        // adapter, and with POSITION_NONE below this rebuilds every page.
        if (fragmentAdapter == null) {
            fragmentAdapter = new MyFragmentPagerAdapter(getSupportFragmentManager());
            viewPager.setAdapter(fragmentAdapter);
            viewPager.setOffscreenPageLimit(1);//设置缓冲数
            // setupWithViewPager builds the tabs from the adapter's page titles, so the custom
            // views below can only be attached after this call.
            tabLayout.setupWithViewPager(viewPager);
        } else {
            fragmentAdapter.notifyDataSetChanged();
        }

        for (int i = 0; i < tabList.size(); i++) {
            TabLayout.Tab tabAt = tabLayout.getTabAt(i);
            if (tabAt != null) {
                tabAt.setCustomView(R.layout.layout_home_tab_text2);
                holder = new ViewHolder(tabAt.getCustomView());
                holder.mTabItemName.setText(tabList.get(i));
                // Tab 0 is styled as selected up front, since no selection callback runs for the
                // initial tab.
                if (i == 0) {//默认
                    holder.mTabItemName.setSelected(true);
                    holder.mTabItemName.setTextSize(15);
                    holder.mTabItemName.setTextColor(ContextCompat.getColor(this, R.color.tab_black_color));
                    holder.mTabItemName.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                    holder.mTabItemIndicator.setVisibility(View.VISIBLE);
                }
            }

        }
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {//选中 加宽加粗 变色
                // Reads the views from the tab's custom view through the shared holder field,
                // which acts only as a scratch reference.
                holder = new ViewHolder(tab.getCustomView());
                holder.mTabItemName.setSelected(true);
                holder.mTabItemName.setTextSize(15);
                holder.mTabItemName.setTextColor(ContextCompat.getColor(MyOrderActivity.this, R.color.tab_black_color));
                holder.mTabItemName.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                holder.mTabItemIndicator.setVisibility(View.VISIBLE);
                viewPager.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {//未选中
                holder = new ViewHolder(tab.getCustomView());
                holder.mTabItemName.setSelected(false);
                holder.mTabItemName.setTextSize(15);
                holder.mTabItemName.setTextColor(ContextCompat.getColor(MyOrderActivity.this, R.color.tab_normal_color));
                holder.mTabItemName.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                // INVISIBLE rather than GONE keeps the indicator's space, so the tab's layout does
                // not shift between states.
                holder.mTabItemIndicator.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    @OnClick(R.id.back_image)
    public void onBackClick(View view) {
        finish();
    }

    /**
     * Scratch holder reused by initData and the tab listener; it points at whichever tab was
     * styled last.
     */
    ViewHolder holder = null;

    /**
     * tab view holder
     */
    class ViewHolder {
        TextView mTabItemName;
        View mTabItemIndicator;

        ViewHolder(View itemView) {
            mTabItemName = (TextView) itemView.findViewById(R.id.tab_item_textview);
            mTabItemIndicator = itemView.findViewById(R.id.tab_item_indicator);
        }
    }

    /**
     * Creates one MyOrderFragment per tab index. FragmentStatePagerAdapter keeps only saved state
     * for pages that are far from the current one.
     */
    public class MyFragmentPagerAdapter extends FragmentStatePagerAdapter {

        public MyFragmentPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return tabList.size(); // The number of Tabs
        }

        @Override
        public Fragment getItem(int position) {

            return MyOrderFragment.newInstance(position);
        }


        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The fragment may come back from saved state instead of getItem, so it is handed its
            // position again here.
            MyOrderFragment fragment = (MyOrderFragment) super.instantiateItem(container, position);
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
            // Marks every page as changed, so notifyDataSetChanged recreates the pages instead of
            // keeping the existing ones.
            return POSITION_NONE;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();


    }

    @Override
    public int getContentViewLayoutResId() {
        return R.layout.activity_my_order;
    }
}
