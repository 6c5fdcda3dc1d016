/*
 * Shows the user's coupons in three tabs, each a MyCouponsFragment built for its tab position and
 * hosted in a ViewPager linked to a TabLayout. initView fills tabList and then calls initData,
 * which creates the adapter, attaches the tabs, and swaps in custom tab views that a listener
 * restyles on selection. The header button opens a dialog, and choosing its item 1 sends the
 * entered text to PayLogic.getCoupons. On success a GetCouponsEvent is posted on EventBus for any
 * subscriber to react to, and failures are shown as toasts.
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
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.mivefen.student.R;
import com.mivefen.student.base.activity.BaseActivity;
import com.mivefen.student.base.params.ResponseListener;
import com.mivefen.student.pay.logic.PayLogic;
import com.mivefen.student.personal.fragment.MyCouponsFragment;
import com.mivefen.student.personal.model.GetCouponsEvent;
import com.mivefen.student.utils.CommonDialogUtils;

import io.rong.eventbus.EventBus;

import java.util.ArrayList;

public class MyCouponsActivity extends BaseActivity {
    /**
     * This holder wraps the views of whichever tab was handled last and is replaced for each tab,
     * so it carries no lasting state.
     */
    ViewHolder holder = null;

    @ViewInject(R.id.tab_layout)
    TabLayout tabLayout;
    @ViewInject(R.id.view_pager)
    ViewPager viewPager;
    @ViewInject(R.id.tv_title)
    private TextView tvTitle;

    @ViewInject(R.id.tv_publish)
    private TextView tv_publish;
    @ViewInject(R.id.iv_choose)
    private ImageView iv_choose;

    /**
     * The order of this list sets the page count, the tab titles and the position each fragment
     * receives: 0 is 未使用, 1 is 已使用 and 2 is 已过期.
     */
    private ArrayList<String> tabList = new ArrayList<>();
    private FragmentStatePagerAdapter fragmentAdapter;
    private PayLogic mPayLogic;

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public int getContentViewLayoutResId() {
        return R.layout.activity_my_order;
    }

    @Override
    public void initView() {
        mPayLogic = new PayLogic(this);
        tvTitle.setText("优惠券");
        iv_choose.setVisibility(View.GONE);
        tv_publish.setText("兑好券");
        tv_publish.setTextColor(ContextCompat.getColor(this, R.color.tab_black_color));
        tabList.add("未使用");
        tabList.add("已使用");
        tabList.add("已过期");
        // initData must run after tabList is filled, because the adapter's count and titles are
        // read from it.
        initData();
    }


    /**
     * The first call creates the adapter and attaches the tabs. A later call only notifies the
     * adapter, which rebuilds every page because getItemPosition returns POSITION_NONE.
     */
    public void initData() {
        if (null == fragmentAdapter) {
            fragmentAdapter = new MyFragmentPagerAdapter(this.getSupportFragmentManager());
            viewPager.setAdapter(fragmentAdapter);
            // With three pages, a limit of 3 keeps every page alive instead of recreating it when
            // swiping.
            viewPager.setOffscreenPageLimit(3);
            // setupWithViewPager creates tabs from getPageTitle, so the custom views below can
            // only be attached after this call.
            tabLayout.setupWithViewPager(viewPager);
        } else {
            fragmentAdapter.notifyDataSetChanged();
        }
        // Each tab gets the custom layout and its title. Only tab 0 gets the selected styling
        // here, since it starts out selected and the listener is not yet registered.
        for (int i = 0; i < tabList.size(); ++i) {
            TabLayout.Tab tabAt = tabLayout.getTabAt(i);
            if (tabAt != null) {
                tabAt.setCustomView(R.layout.layout_home_tab_text2);
                holder = new ViewHolder(tabAt.getCustomView());
                holder.mTabItemName.setText(tabList.get(i));
                if (i == 0) {
                    holder.mTabItemName.setSelected(true);
                    holder.mTabItemName.setTextSize(15);
                    holder.mTabItemName.setTextColor(ContextCompat.getColor(this, R.color.tab_black_color));
                    holder.mTabItemName.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                    holder.mTabItemIndicator.setVisibility(View.VISIBLE);
                }
            }

        }

        // Keeps the tab styles in step with the selection: the selected tab is bold with the
        // indicator visible, and the unselected tab returns to normal weight, the normal colour
        // and a hidden indicator.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                holder = new ViewHolder(tab.getCustomView());
                holder.mTabItemName.setSelected(true);
                holder.mTabItemName.setTextSize(15);
                holder.mTabItemName.setTextColor(ContextCompat.getColor(MyCouponsActivity.this, R.color.tab_black_color));
                holder.mTabItemName.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                holder.mTabItemIndicator.setVisibility(View.VISIBLE);

                viewPager.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                holder = new ViewHolder(tab.getCustomView());
                holder.mTabItemName.setSelected(false);
                holder.mTabItemName.setTextSize(15);
                holder.mTabItemName.setTextColor(ContextCompat.getColor(MyCouponsActivity.this, R.color.tab_normal_color));
                holder.mTabItemName.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                holder.mTabItemIndicator.setVisibility(View.INVISIBLE);

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });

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
            return MyCouponsFragment.newInstance(position);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The base class may return a fragment it already holds instead of one from getItem,
            // so the position is pushed into that fragment again.
            MyCouponsFragment fragment = (MyCouponsFragment) super.instantiateItem(container, position);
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
        public int getItemPosition(Object o) {
            // Returning POSITION_NONE makes notifyDataSetChanged destroy and recreate every page
            // instead of keeping the existing ones.
            return POSITION_NONE;
        }
    }

    /**
     * Looks up the title text and the indicator view inside a tab's custom layout by id.
     */
    class ViewHolder {
        TextView mTabItemName;
        View mTabItemIndicator;

        ViewHolder(View view) {
            mTabItemName = (TextView) view.findViewById(R.id.tab_item_textview);
            mTabItemIndicator = view.findViewById(R.id.tab_item_indicator);
        }
    }

    @OnClick(R.id.iv_back)
    public void onBackClick(View view) {
        finish();
    }

    @OnClick(R.id.tv_publish)
    public void onPublishClick(View view) {
        new CommonDialogUtils().showGetCouponsDialog(this, new CommonDialogUtils.OnDialogItemClickListener2() {
            @Override
            public void onItemClickPositon(int position, String message) {
                // Only item 1 of the dialog triggers a claim, with the dialog's text passed as the
                // argument, and every other position is ignored.
                switch (position) {
                    case 1:
                        // 领取
                        mPayLogic.getCoupons(message, onResponseListener);
                        break;
                }
            }
        });
    }

    private ResponseListener<Object> onResponseListener = new ResponseListener<Object>() {

        @Override
        public void onSuccess(int totalSize, Object data) {
            // 获取优惠券成功后 发送通知
            EventBus.getDefault().post(new GetCouponsEvent());
        }

        @Override
        public void onFailed(String message) {
            showToast(message);
        }
    };
}
