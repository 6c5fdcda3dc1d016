/*
 * Sets up the home screen's tab strips for fragment pagers and keeps each tab's custom look in
 * step with the selection. Each init method attaches a MyFragmentPagerAdapter and binds the
 * TabLayout to the ViewPager so tabs are created from the titles. It then swaps every tab for an
 * inflated custom view and adds a selection listener that restyles those views. initLiveTab varies
 * colours, indicator drawables and text size by fromType. initRecommendTab binds two TabLayouts to
 * one pager, mirrors their scroll offsets into each other and posts an EventBus event on each page
 * change; binding comes before styling in both methods, because styling works on the tabs that
 * binding creates.
 */
package com.mivefen.student.home.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.mivefen.student.R;
import com.mivefen.student.home.model.PolyChangeChangEvent;
import com.mivefen.student.search.adapter.MyFragmentPagerAdapter;
import com.mivefen.student.widget.design.TabLayout;

import io.rong.eventbus.EventBus;

import java.util.ArrayList;

/**
 * Description: 首页视图
 */
public class MainViewHelp {
    //上下文
    private Context context;
    //构造
    public MainViewHelp(Context context) {
        // Only used to load the point drawables through ContextCompat in initLiveTab.
        this.context = context;
    }

    /**
     * fromType 为 1 时使用绿色配色，否则使用白色配色；为 2 时选中项加粗
     */
    public void initLiveTab(FragmentManager fm, final int fromType, ViewPager viewPager, ArrayList<String> titleLists, TabLayout tabLiveTitle, ArrayList<Fragment> fragments) {
        //设置页间距
        viewPager.setPageMargin(40);
        //ViewPager设置适配器
        viewPager.setAdapter(new MyFragmentPagerAdapter(fm, titleLists, fragments));
        // Keeps as many pages alive off screen as there are titles, so with 4 titles every
        // fragment stays created while the user switches tabs instead of being rebuilt.
        viewPager.setOffscreenPageLimit(titleLists.size());
        //ViewPager和TabLayout联动
        tabLiveTitle.setupWithViewPager(viewPager);
        //设置TabLayout文本
        final String finalSecColor;
        final String finalUnSecColor;
        // fromType 1 picks two different colours for selected and unselected text; any other value
        // uses the same colour for both, so then only the indicator dots and text size mark the
        // selected tab.
        if (fromType == 1){
            finalSecColor = "#58d68d";
            finalUnSecColor =  "#808080";
        }else {
            finalSecColor = "#ffffff";
            finalUnSecColor =  "#ffffff";
        }
        for (int i = 0; i < titleLists.size(); i++) {
            TabLayout.Tab tab = tabLiveTitle.getTabAt(i);
            TextView tv;
            View sec;
            View normal;
            View tabView;
            if (tab != null) {
                // Replaces the default tab content with a layout holding the title text, a
                // selected indicator (sec) and an unselected one (normal); the listener below
                // looks up these same ids again on every change.
                tab.setCustomView(R.layout.layout_home_tab_text6);
                tabView = tab.getCustomView();
                tv = (TextView) tabView.findViewById(R.id.tab_item_textview);
                sec = tabView.findViewById(R.id.tab_indicator_sec);
                normal = tabView.findViewById(R.id.tab_indicator_default);
                if (fromType == 1){
                    normal.setBackground(ContextCompat.getDrawable(context, R.drawable.shape_point_default));
                }else {
                    normal.setBackground(ContextCompat.getDrawable(context, R.drawable.shape_point_default_white));
                }
                tv.setText(titleLists.get(i));
                // Page 0 is the pager's starting page, so the first tab starts in the selected
                // style and the others in the unselected one; for a fromType other than 1 or 2 no
                // size is set here, so the layout's own text size applies until the listener
                // restyles the tab.
                if (i == 0) {
                    tv.setTextColor(Color.parseColor(finalSecColor));
                    sec.setVisibility(View.VISIBLE);
                    normal.setVisibility(View.GONE);
                    if (fromType == 1) {
                        tv.setTextSize(15);
                    }else if (fromType == 2){
                        tv.setTextSize(16);
                        tv.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                    }
                } else {
                    sec.setVisibility(View.GONE);
                    tv.setTextColor(Color.parseColor(finalUnSecColor));
                    normal.setVisibility(View.VISIBLE);
                    tv.setTextSize(13);
                    tv.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                }
                //设置特性点
                if (fromType == 1){
                    sec.setBackgroundResource(R.mipmap.icon_dot_sec);
                }else {
                    sec.setBackgroundResource(R.mipmap.icon_dot_white);
                }
            }
        }
        // Restyles tabs as the selection moves, whether by tap or by swiping the linked pager;
        // both callbacks repeat the styling of the setup loop, so a change in one place needs the
        // same change in the other.
        tabLiveTitle.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                View tabView = tab.getCustomView();
                if (tabView != null) {
                    TextView tv = (TextView) tabView.findViewById(R.id.tab_item_textview);
                    View sec = tabView.findViewById(R.id.tab_indicator_sec);
                    View normal = tabView.findViewById(R.id.tab_indicator_default);
                    if (fromType == 1){
                        normal.setBackground(ContextCompat.getDrawable(context, R.drawable.shape_point_default));
                    }else {
                        normal.setBackground(ContextCompat.getDrawable(context, R.drawable.shape_point_default_white));
                    }
                    tv.setTextColor(Color.parseColor(finalSecColor));
                    // 15 is set for every type and then replaced by 16 bold for fromType 2; e.g.
                    // fromType 3 ends at 15 and keeps the typeface left by its last unselect.
                    tv.setTextSize(15);
                    sec.setVisibility(View.VISIBLE);
                    normal.setVisibility(View.GONE);
                    if (fromType == 1) {
                        tv.setTextSize(15);
                    }else if (fromType == 2){
                        tv.setTextSize(16);
                        tv.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                    }
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                // Returns the tab to 13 with normal text and the default dot shown; it reads the
                // custom view directly, so it expects every tab to carry the one set in the loop.
                View tabView = tab.getCustomView();
                TextView  tv = (TextView) tabView.findViewById(R.id.tab_item_textview);
                View sec = tabView.findViewById(R.id.tab_indicator_sec);
                View normal = tabView.findViewById(R.id.tab_indicator_default);
                sec.setVisibility(View.GONE);
                tv.setTextColor(Color.parseColor(finalUnSecColor));
                normal.setVisibility(View.VISIBLE);
                tv.setTextSize(13);
                tv.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
    }

    /**
     * 初始化推荐栏目
     */
    public void initRecommendTab(FragmentManager fm, ViewPager viewPager, final TabLayout tab_recommend_hide, ArrayList<String> titleLists, final TabLayout tabRrecommend, ArrayList<Fragment> fragments) {
        //ViewPager设置适配器
        viewPager.setAdapter(new MyFragmentPagerAdapter(fm, titleLists, fragments));
        viewPager.setOffscreenPageLimit(titleLists.size());
        //ViewPager和TabLayout联动
        tabRrecommend.setupWithViewPager(viewPager);
        // Both TabLayouts follow the same pager, so they list the same tabs and move their
        // selection together; each gets its own styling and listener through setTabChange.
        tab_recommend_hide.setupWithViewPager(viewPager);

        //滚动
        if (Build.VERSION.SDK_INT >= 23) {
            //setOnScrollChangeListener 是api 23才加的
            tabRrecommend.setOnScrollChangeListener(new View.OnScrollChangeListener() {
                @Override
                public void onScrollChange(View view, int i, int i1, int i2, int i3) {
                    // Copies this strip's scroll offset onto the other strip, whose listener
                    // copies it back; the bounce stops because View.scrollTo reports no change
                    // when the offset is already equal.
                    tab_recommend_hide.scrollTo(i, i1);
                }
            });
            tab_recommend_hide.setOnScrollChangeListener(new View.OnScrollChangeListener() {
                @Override
                public void onScrollChange(View view, int i, int i1, int i2, int i3) {
                    tabRrecommend.scrollTo(i, i1);
                }
            });
        } else {
            // Below API 23 the same two-way mirroring runs through the custom TabLayout's own
            // OnScrollChanged callback.
            tabRrecommend.setOnScrollChanged(new TabLayout.OnScrollChanged() {
                @Override
                public void onScroll(int i, int i1, int i2, int i3) {
                    tab_recommend_hide.scrollTo(i, i1);
                }
            });
            tab_recommend_hide.setOnScrollChanged(new TabLayout.OnScrollChanged() {
                @Override
                public void onScroll(int i, int i1, int i2, int i3) {
                    tabRrecommend.scrollTo(i, i1);
                }
            });
        }

        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            // Fires on every page switch, by tap or by swipe, and broadcasts a FRAGMENT_CHANGE
            // event on the default EventBus for its subscribers.
            @Override
            public void onPageSelected(int i) {
                //切换fragment 传递刷新事件
                EventBus.getDefault().post(new PolyChangeChangEvent(PolyChangeChangEvent.FRAGMENT_CHANGE));
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });
        //设置TabLayout文本
        setTabChange(titleLists, tabRrecommend);
        // Runs after both setupWithViewPager calls, since it styles the tabs those calls created.
        setTabChange(titleLists, tab_recommend_hide);
    }


    /**
     * Swaps each tab of the given strip for the text-plus-indicator layout and attaches a listener
     * that toggles the selected style; only tab 0 is styled up front, and the rest keep the
     * layout's defaults until a first unselect applies the unselected colour, size 15 and normal
     * typeface.
     */
    private void setTabChange(ArrayList<String> titleLists, TabLayout tabRrecommend) {
        for (int i = 0; i < titleLists.size(); i++) {
            TabLayout.Tab tab = tabRrecommend.getTabAt(i);
            TextView tv;
            View indicator;
            View tabView;
            if (tab != null) {
                tab.setCustomView(R.layout.layout_home_tab_text3);
                tabView = tab.getCustomView();
                tv = (TextView) tabView.findViewById(R.id.tab_item_textview);
                indicator = tabView.findViewById(R.id.tab_item_indicator);
                tv.setText(titleLists.get(i));
                if (i == 0) {
                    tv.setTextColor(Color.parseColor("#333333"));
                    tv.setTextSize(17);
                    tv.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                    indicator.setVisibility(View.VISIBLE);
                }
            }
        }

        tabRrecommend.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                View tabView = tab.getCustomView();
                if (tabView != null) {
                    TextView tv = (TextView) tabView.findViewById(R.id.tab_item_textview);
                    View indicator = tabView.findViewById(R.id.tab_item_indicator);
                    tv.setTextColor(Color.parseColor("#333333"));
                    tv.setTextSize(17);
                    indicator.setVisibility(View.VISIBLE);
                    tv.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                View tabView = tab.getCustomView();
                TextView tv = (TextView) tabView.findViewById(R.id.tab_item_textview);
                View indicator = tabView.findViewById(R.id.tab_item_indicator);
                tv.setTextColor(Color.parseColor("#999999"));
                tv.setTextSize(15);
                // INVISIBLE rather than GONE keeps the indicator's space, so the tab does not
                // change size when the selection moves.
                indicator.setVisibility(View.INVISIBLE);
                tv.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

    }
}
