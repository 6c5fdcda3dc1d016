/*
 * Shows four message pages under a tab bar. The ViewPager gets a MessagePagerAdapter, which
 * creates one fragment per position, and setupWithViewPager builds the tabs from the adapter's
 * page titles. TITLES and the positions in getItem must therefore stay in the same order.
 */
package com.mivefen.student.talent.activity;

import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.mivefen.student.R;
import com.mivefen.student.base.activity.BaseActivity;
import com.mivefen.student.talent.fragment.MyCommentsFragment;
import com.mivefen.student.talent.fragment.MyFansFragment;
import com.mivefen.student.talent.fragment.MyPrivateLetterFragment;
import com.mivefen.student.talent.fragment.MyThumbsFragment;

/**
 * The talent's messages in four tabs: notices, comments, thumbs and fans.
 */
public class TalentMessageActivity extends BaseActivity {

    /**
     * Its length sets both the page count and the offscreen limit.
     */
    private static final String[] TITLES = {"通知", "评论", "点赞", "粉丝"};

    @ViewInject(R.id.tv_title)
    private TextView tv_title;
    @ViewInject(R.id.tab_layout)
    private TabLayout tabLayout;
    @ViewInject(R.id.view_pager)
    private ViewPager viewPager;

    @Override
    public int getContentViewLayoutResId() {
        return R.layout.activity_talent_message;
    }

    @Override
    public void initView() {
        tv_title.setText("消息");
        viewPager.setAdapter(new MessagePagerAdapter(getSupportFragmentManager()));
        // A limit equal to the page count keeps all four pages alive, so switching tabs does not
        // rebuild them.
        viewPager.setOffscreenPageLimit(TITLES.length);
        tabLayout.setupWithViewPager(viewPager);
    }

    @OnClick(R.id.iv_back)
    public void backClick(View view) {
        finish();
    }

    private class MessagePagerAdapter extends FragmentPagerAdapter {

        MessagePagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Position 0, and any position not handled below, gets MyPrivateLetterFragment under
            // the first title.
            switch (position) {
                case 1:
                    return new MyCommentsFragment();
                case 2:
                    return new MyThumbsFragment();
                case 3:
                    return new MyFansFragment();
                default:
                    return new MyPrivateLetterFragment();
            }
        }

        @Override
        public int getCount() {
            return TITLES.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Positions come from getCount, so they stay within the array.
            return TITLES[position];
        }
    }
}
