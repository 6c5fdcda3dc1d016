/*
 * Shows a teacher's courses as a four-tab pager with a custom tab strip. initView sets the title
 * and reads the teacherId extra. It then builds one TeacherCourseFragment per tab label, passing
 * the tab index as the "position" argument, and binds the fragments to the ViewPager through
 * MyFragmentPagerAdapter before linking the TabLayout to the pager. Each tab's text and indicator
 * are styled by hand: the first tab gets the selected look during setup, and a tab listener
 * restyles tabs as the selection moves.
 */
package com.mivefen.student.personal.activity;

import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.mivefen.student.R;
import com.mivefen.student.base.activity.BaseActivity;
import com.mivefen.student.personal.fragment.TeacherCourseFragment;
import com.mivefen.student.search.adapter.MyFragmentPagerAdapter;
import com.mivefen.student.widget.design.TabLayout;

import java.util.ArrayList;

public class TeacherCourseListActivity extends BaseActivity {
    @ViewInject(R.id.tab_layout)
    private com.mivefen.student.widget.design.TabLayout tabLayout;
    @ViewInject(R.id.tv_title)
    TextView tv_title;
    @ViewInject(R.id.view_pager)
    public ViewPager view_pager;

    /**
     * tabList and fragmentList are parallel lists, so label i belongs to fragment i; both go into
     * the adapter, and the tab-styling loop reads labels by the same index.
     */
    private ArrayList<String> tabList = new ArrayList<>();
    private ArrayList<Fragment> fragmentList = new ArrayList<>();
    private String teacherId;
    @Override
    public int getContentViewLayoutResId() {
        return R.layout.activity_new_teacher_live_list;
    }

    @Override
    public void initView() {
        initDate();
        initTadDate();

        // The listener is attached only after the tabs are built, which is why initTadDate applies
        // the selected style to tab 0 itself instead of relying on this listener.
        initTabListener();
        initListener();

    }

    /**
     * 初始化数据
     */
    private void initDate() {
        tv_title.setText("我的课程");

        // Taken from the launching intent; it is null when the extra is absent.
        teacherId = getIntent().getStringExtra("teacherId");
    }

    private void initTadDate() {
        tabList.add("全部");
        tabList.add("课程");
        tabList.add("知识点");
        tabList.add("活动访谈");
        for (int i = 0; i < tabList.size(); i++) {
            TeacherCourseFragment teacherCourseFragment = new TeacherCourseFragment();
            Bundle bundle = new Bundle();
            // Each fragment learns its category only from this index: 0 for 全部, 1 for 课程, 2 for
            // 知识点, 3 for 活动访谈.
            bundle.putInt("position",i);
            teacherCourseFragment.setArguments(bundle);
            fragmentList.add(teacherCourseFragment);
        }

        MyFragmentPagerAdapter adapter = new MyFragmentPagerAdapter(getSupportFragmentManager(),
                tabList, fragmentList);
        view_pager.setAdapter(adapter);
        // With the limit equal to the tab count (4), the pager keeps every page alive once
        // created, so swiping between tabs does not recreate the fragments.
        view_pager.setOffscreenPageLimit(tabList.size());
        tabLayout.setupWithViewPager(view_pager);
        for (int i = 0; i < tabList.size(); i++)
        {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            if (tab != null) {
                // The custom layout carries its own TextView and indicator, so the label must be
                // copied from tabList rather than taken from the pager.
                tab.setCustomView(R.layout.layout_home_tab_text2);
                View tabView = tab.getCustomView();
                TextView tv_item = (TextView) tabView.findViewById(R.id.tab_item_textview);
                View indicator = tabView.findViewById(R.id.tab_item_indicator);
                tv_item.setText(tabList.get(i));
                tv_item.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                // Only tab 0 is styled as selected here; the other tabs keep the layout's default
                // colour and size until the listener restyles them.
                if (i == 0) {
                    tv_item.setTextColor(Color.parseColor("#333333"));
                    tv_item.setTextSize(16);
                    indicator.setVisibility(View.VISIBLE);
                }
            }
        }
    }
    /**
     * 切换tab
     */
    private void initTabListener() {
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                View tabView = tab.getCustomView();
                // Tabs without a custom view are skipped, so only tabs built in initTadDate are
                // restyled.
                if(tabView !=null){
                    TextView tv_item = (TextView) tabView.findViewById(R.id.tab_item_textview);
                    View indicator = tabView.findViewById(R.id.tab_item_indicator);
                    tv_item.setTextColor(Color.parseColor("#333333"));
                    tv_item.setTextSize(16);
                    indicator.setVisibility(View.VISIBLE);
                    tv_item.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                View tabView = tab.getCustomView();
                TextView tv_item = (TextView) tabView.findViewById(R.id.tab_item_textview);
                View indicator = tabView.findViewById(R.id.tab_item_indicator);
                // The unselected look is grey (#999999) at 14sp with the indicator INVISIBLE, not
                // GONE, so the tab keeps its height; the bold typeface set earlier stays.
                tv_item.setTextColor(Color.parseColor("#999999"));
                tv_item.setTextSize(14);
                indicator.setVisibility(View.INVISIBLE);

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    @OnClick({R.id.iv_back})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
        }
    }

    @Override
    public void loadData() {
        super.loadData();

    }

    private void initListener() {

    }
}
