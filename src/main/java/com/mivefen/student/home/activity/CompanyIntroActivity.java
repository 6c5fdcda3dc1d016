/*
 * Shows a company header and two tabbed pages, using the PositionDetailInfo passed in the intent.
 * initView reads that object, fills the logo, name and summary line, then fills tabList and
 * fragmentList in step and calls initData. initData binds the pager adapter, which reads both
 * lists by index, to the ViewPager and TabLayout. It then gives each tab a custom view styled as
 * selected or not, and adds a listener that restyles tabs as the selection changes. Both lists
 * must be filled before initData, because the adapter's page count comes from tabList.
 */
package com.mivefen.student.home.activity;

import android.graphics.Typeface;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.mivefen.student.R;
import com.mivefen.student.base.activity.BaseActivity;
import com.mivefen.student.home.fragment.CompanyBriefFragment;
import com.mivefen.student.home.fragment.CompanyJobFragment;
import com.mivefen.student.home.model.PositionDetailInfo;
import com.mivefen.student.home.view.GlideUtils;
import com.mivefen.student.utils.barlibrary.ImmersionBar;

import java.util.ArrayList;

/**
 * 公司简介页面
 */
public class CompanyIntroActivity extends BaseActivity {

    /**
     * View fields marked with ViewInject are filled from the layout ids named in their
     * annotations.
     */
    @ViewInject(R.id.tab_layout)
    TabLayout tabLayout;
    @ViewInject(R.id.view_pager)
    ViewPager viewPager;
    @ViewInject(R.id.iv_header)
    private ImageView iv_header; //公司logo
    @ViewInject(R.id.tv_company_name)
    private TextView tv_company_name; //公司名称
    @ViewInject(R.id.tv_company_tro)
    private TextView tv_company_tro; //公司简介信息

    /**
     * Parallel lists: index i of tabList is the title and index i of fragmentList is the page of
     * tab i.
     */
    private ArrayList<String> tabList = new ArrayList<>();
    private ArrayList<Fragment> fragmentList = new ArrayList<>();
    private FragmentStatePagerAdapter fragmentAdapter;
    /**
     * Scratch holder, overwritten on every styling call, so it only ever refers to the tab styled
     * last.
     */
    ViewHolder holder = null;

    /**
     * Stays null when the intent has no "positionInfo" extra; every use in this class checks for
     * that.
     */
    private PositionDetailInfo positionInfo; //职位详情的所有数据

    public PositionDetailInfo getPositionInfo() {
        return positionInfo;
    }

    /**
     * Setting this after initView does not refresh the header or the job count shown on the second
     * tab.
     */
    public void setPositionInfo(PositionDetailInfo positionInfo) {
        this.positionInfo = positionInfo;
    }

    @Override
    public int getContentViewLayoutResId() {
        return R.layout.activity_company_intro;
    }

    @Override
    public void initView() {
        ImmersionBar.with(this).fitsSystemWindows(true)
                .fullScreen(false)
                .statusBarDarkFont(true)
                .barColor(R.color.green_color)
                .init();
        // getSerializableExtra returns null when the extra is missing, so the header then keeps
        // its layout defaults.
        positionInfo = (PositionDetailInfo) getIntent().getSerializableExtra("positionInfo");
        if(positionInfo != null ) {
            //设置企业基本信息内容
            GlideUtils.loadImg(this, iv_header,
                    positionInfo.getLogo(),
                    R.mipmap.icon_company_logo,
                    R.mipmap.icon_company_logo);
            tv_company_name.setText(positionInfo.getEnterName());
            // Joins the three fields with spaces, e.g. nature "A", scale "B", scope "C" gives "A B
            // C"; a null field prints as "null".
            tv_company_tro.setText(positionInfo.getNature() + " " +
                    positionInfo.getScale() +
                    " " + positionInfo.getBusinessScope());

        }

        // Title order must match the order of the fragments added below.
        tabList.add("公司介绍");
        tabList.add("在招职位");

        fragmentList.add(new CompanyBriefFragment());
        fragmentList.add(new CompanyJobFragment());

        initData();

    }

    public void initData() {

        // The adapter is built only on the first call; later calls just tell it the lists may have
        // changed.
        if (fragmentAdapter == null) {
            fragmentAdapter = new MyFragmentPagerAdapter(getSupportFragmentManager());
            //设置适配器
            viewPager.setAdapter(fragmentAdapter);
            //Tab和ViewPager联动
            viewPager.setOffscreenPageLimit(2);
            // setupWithViewPager rebuilds the tabs from the adapter's page titles, which is why
            // the custom views are applied after this call.
            tabLayout.setupWithViewPager(viewPager);
        } else {
            fragmentAdapter.notifyDataSetChanged();
        }
        viewPager.setCurrentItem(0);
        for (int i = 0; i < tabList.size(); i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            if (tab != null) {
                // The custom view replaces the default title, so its text is set by hand from
                // tabList.
                tab.setCustomView(R.layout.layout_home_tab_text);
                holder = new ViewHolder(tab.getCustomView());
                holder.mTabItemName.setText(tabList.get(i));
                // Tab 0 is styled as selected to match setCurrentItem(0) above.
                if (i == 0) {
                    holder.mTabItemName.setSelected(true);
                    holder.mTabItemName.setTextSize(18f);
                    holder.mTabItemName.setTextColor(ContextCompat.getColor(this, R.color.tab_black_color));
                    holder.mTabItemName.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                    holder.mTabItemIndicator.setVisibility(View.VISIBLE);
                } else if(i == 1) {
                    holder.mTabItemName.setSelected(false);
                    holder.mTabItemName.setTextSize(18f);
                    holder.mTabItemName.setTextColor(ContextCompat.getColor(this, R.color.tab_normal_color));
                    holder.mTabItemName.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                    holder.mTabItemIndicator.setVisibility(View.INVISIBLE);

                    if(positionInfo != null) {
                        // Appends the number of related posts, e.g. 3 posts gives "在招职位 (3)".
                        holder.mTabItemName.setText(tabList.get(i) + " (" + positionInfo.getRelationPost().size() + ")");
                    }
                }
            }
        }

        // Size stays 18f in both states; only colour, weight and indicator visibility change.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {

            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                holder = new ViewHolder(tab.getCustomView());
                holder.mTabItemName.setSelected(true);
                holder.mTabItemName.setTextSize(18f);
                holder.mTabItemName.setTextColor(ContextCompat.getColor(CompanyIntroActivity.this, R.color.tab_black_color));
                holder.mTabItemName.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                holder.mTabItemIndicator.setVisibility(View.VISIBLE);
                viewPager.setCurrentItem(tab.getPosition());
            }


            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                holder = new ViewHolder(tab.getCustomView());
                holder.mTabItemName.setSelected(false);
                holder.mTabItemName.setTextSize(18f);
                holder.mTabItemName.setTextColor(ContextCompat.getColor(CompanyIntroActivity.this, R.color.tab_normal_color));
                holder.mTabItemName.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                holder.mTabItemIndicator.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }


        });
    }


    /**
     * Finds the title text and the indicator inside a tab's custom view; a new holder is built on
     * each use.
     */
    class ViewHolder {
        TextView mTabItemName;
        View mTabItemIndicator;

        ViewHolder(View view) {
            mTabItemName = (TextView) view.findViewById(R.id.tab_item_textview);
            mTabItemIndicator = view.findViewById(R.id.tab_item_indicator);
        }
    }

    /**
     * Serves the prebuilt fragments by position, so getItem returns the same instance each time it
     * is asked.
     */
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
            return fragmentList.get(position);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return tabList.get(position);
        }
    }

    @OnClick(R.id.btn_back)
    public void btnBackClick(View v) {
        finish();
    }

}
