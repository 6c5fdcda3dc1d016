/*
 * Builds the home tabs from server labels. initFragmentView sets up a FragmentStatePagerAdapter
 * backed by fragmentList and tagList, links the tab layout to the pager and loads the labels.
 * setTagPages then rebuilds both lists together, creates one fragment per label and styles each
 * tab's custom view. selectTag moves the pager to the first tab whose id matches, for both the
 * live switch and ZhaoPinEvent. The EventBus registration made at setup is removed in onDestroy.
 */
package com.mivefen.student.home.fragment;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.mivefen.student.R;
import com.mivefen.student.base.fragment.BaseFragment;
import com.mivefen.student.base.params.ResponseListener;
import com.mivefen.student.home.logic.HomeLogic;
import com.mivefen.student.home.model.HomeTagBean;
import com.mivefen.student.home.model.ZhaoPinEvent;

import io.rong.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页：顶部为服务端下发的首页标签，每个标签一页。
 * 标签 id 决定页面类型：1 发现，7 招聘，11 学院，12 赚客，带 url 的为网页，其余（直播、打卡、专栏、游学等）为 MainOtherFragment。
 * 每页的参数为 "homeTagBean" 和它在标签中的 "position"。
 */
public class HomeFragment extends BaseFragment {
    /**
     * 发现
     */
    private static final int TAG_FIND = 1;
    /**
     * 直播
     */
    private static final int TAG_LIVE = 3;
    /**
     * 招聘
     */
    private static final int TAG_RECRUIT = 7;
    /**
     * 学院
     */
    private static final int TAG_COLLEGE = 11;
    /**
     * 赚客
     */
    private static final int TAG_ZHUANKE = 12;

    @ViewInject(R.id.tab_layout)
    private TabLayout tabLayout;
    @ViewInject(R.id.view_pager)
    private ViewPager viewPager;

    private HomeLogic mHomeLogic;
    private final List<HomeTagBean> tagList = new ArrayList<>();
    private final List<Fragment> fragmentList = new ArrayList<>();
    private FragmentStatePagerAdapter pagerAdapter;

    @Override
    public int getFragmentContentView() {
        return R.layout.fragment_home;
    }

    @Override
    public void initFragmentView(View view) {
        // This registration is what lets onEventMainThread receive ZhaoPinEvent; onDestroy undoes
        // it.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        mHomeLogic = new HomeLogic(getActivity());
        // The child fragment manager ties the pages to this fragment. getItem and getCount read
        // fragmentList and titles read tagList, so the two lists must keep the same length and
        // order.
        pagerAdapter = new FragmentStatePagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragmentList.get(position);
            }

            @Override
            public int getCount() {
                return fragmentList.size();
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return tagList.get(position).getName();
            }
        };
        viewPager.setAdapter(pagerAdapter);
        tabLayout.setupWithViewPager(viewPager);
        // Selection changes restyle the custom tab views; setTabStyle skips tabs that have no
        // custom view.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                setTabStyle(tab, true);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                setTabStyle(tab, false);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        loadHomeLabel();
    }

    /**
     * 获取首页标签并重建各标签页
     */
    private void loadHomeLabel() {
        mHomeLogic.getHomeLabel(new ResponseListener<List<HomeTagBean>>() {
            @Override
            public void onSuccess(int statusCode, List<HomeTagBean> result) {
                // An empty or null result keeps the current pages instead of clearing them.
                if (result != null && result.size() > 0) {
                    setTagPages(result);
                }
            }

            @Override
            public void onFailed(String error) {
                showToast(error);
            }
        });
    }

    private void setTagPages(List<HomeTagBean> tags) {
        // Both lists are cleared and refilled together, so index i in each list refers to the same
        // label.
        tagList.clear();
        fragmentList.clear();
        tagList.addAll(tags);
        for (int i = 0; i < tagList.size(); i++) {
            Fragment fragment = createFragment(tagList.get(i));
            Bundle bundle = new Bundle();
            // Each page receives its label and its index, e.g. the third label gets position 2.
            bundle.putSerializable("homeTagBean", tagList.get(i));
            bundle.putInt("position", i);
            fragment.setArguments(bundle);
            fragmentList.add(fragment);
        }
        // After this change the tab layout repopulates its tabs from getPageTitle, which is why
        // the custom views are applied afterwards.
        pagerAdapter.notifyDataSetChanged();
        // Every page is kept alive offscreen, e.g. 6 pages gives a limit of 6, so switching tabs
        // does not recreate pages.
        viewPager.setOffscreenPageLimit(fragmentList.size());
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            if (tab != null) {
                tab.setCustomView(R.layout.layout_home_tab_text);
                ((TextView) tab.getCustomView().findViewById(R.id.tab_item_textview)).setText(tagList.get(i).getName());
                // Only the tab of the pager's current page starts selected.
                setTabStyle(tab, i == viewPager.getCurrentItem());
            }
        }
    }

    private Fragment createFragment(HomeTagBean tag) {
        // A non-empty url takes priority over the id, so even a label with id 1 becomes a web page
        // if it has a url.
        if (!TextUtils.isEmpty(tag.getUrl())) {
            return new MainWebFragment();
        }
        switch (tag.getId()) {
            case TAG_FIND:
                return new MainFindFragment();
            case TAG_RECRUIT:
                return new MainRenCaiFragment();
            case TAG_COLLEGE:
                return new MainSystemFragment();
            case TAG_ZHUANKE:
                return new ZhuanKeFragment();
            // Any other id, including TAG_LIVE 3, falls back to MainOtherFragment.
            default:
                return new MainOtherFragment();
        }
    }

    private void setTabStyle(TabLayout.Tab tab, boolean selected) {
        View view = tab.getCustomView();
        if (view == null) {
            return;
        }
        TextView tvName = (TextView) view.findViewById(R.id.tab_item_textview);
        tvName.setSelected(selected);
        // A selected tab uses 18sp text and shows the indicator. An unselected tab uses 15sp and
        // hides the indicator with INVISIBLE, so the tab keeps its height.
        tvName.setTextSize(selected ? 18f : 15f);
        view.findViewById(R.id.tab_item_indicator).setVisibility(selected ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * 再次点击底部“首页”时刷新发现页的数据
     */
    public void setMainFindData() {
        // Before the pages exist there is nothing to refresh, so the labels are requested instead.
        if (viewPager == null || fragmentList.isEmpty()) {
            loadHomeLabel();
            return;
        }
        Fragment current = fragmentList.get(viewPager.getCurrentItem());
        // Refreshes only when the current page is the find page and its view exists; a call while
        // another tab is showing does nothing.
        if (current instanceof MainFindFragment && current.getView() != null) {
            ((MainFindFragment) current).onCreateInite();
        }
    }

    /**
     * 切换到直播标签
     */
    public void setLiveFragment() {
        selectTag(TAG_LIVE);
    }

    private void selectTag(int tagId) {
        // Searches by label id rather than a fixed index because the server decides the order; if
        // no label has the id, the pager stays where it is.
        for (int i = 0; i < tagList.size(); i++) {
            if (tagList.get(i).getId() == tagId) {
                viewPager.setCurrentItem(i);
                return;
            }
        }
    }

    /**
     * 登录完成后跳到招聘标签
     */
    public void onEventMainThread(ZhaoPinEvent event) {
        selectTag(TAG_RECRUIT);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Balances the registration in initFragmentView so the bus stops delivering events to this
        // fragment after it is destroyed.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
}
