/*
 * Home tab fragment that, the first time it becomes visible, reads its home tag from the
 * arguments, loads a banner carousel, builds one MainRenCaiDetailFragment tab per recommended
 * position plus a leading default tab, and fetches the user's resume count. One SmartRefreshLayout
 * is shared by all tabs: pull-down reloads the banners and resume count and asks the current tab
 * to refresh, pull-up asks the current tab to load more, and the tabs end the header or footer
 * animation through a callback listener. cashCity holds the city read from preferences and is
 * compared with each tab's own cashCity to decide when a tab must reload. qrInfo caches the last
 * profile reply and decides where the resume and talent rows lead.
 */
package com.mivefen.student.home.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.AppBarLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.mivefen.student.R;
import com.mivefen.student.base.fragment.BaseFragment;
import com.mivefen.student.base.params.ResponseListener;
import com.mivefen.student.db.DBFactory;
import com.mivefen.student.home.activity.CityAddressSecActivity;
import com.mivefen.student.home.activity.CreateMyResumeActivity;
import com.mivefen.student.home.activity.MoreLabelActivity;
import com.mivefen.student.home.activity.MyResumeActivity;
import com.mivefen.student.home.activity.PositionDetailsActivity;
import com.mivefen.student.home.activity.TalentPoolActivity;
import com.mivefen.student.home.logic.HomeLogic;
import com.mivefen.student.home.model.Advert;
import com.mivefen.student.home.model.HomeTagBean;
import com.mivefen.student.home.model.LableClickEvent;
import com.mivefen.student.home.model.OnDetailFragmentCallBackListener;
import com.mivefen.student.home.view.MainViewHelp;
import com.mivefen.student.home.view.ScrollSmallViewPager;
import com.mivefen.student.login.model.UserInfo;
import com.mivefen.student.personal.logic.UserInfoLogic;
import com.mivefen.student.personal.model.CityBean;
import com.mivefen.student.personal.model.QrInfo;
import com.mivefen.student.personal.model.ZhiWeiBean;
import com.mivefen.student.personal.params.MainCommonTagBean;
import com.mivefen.student.utils.PhoneNumberAuthUtils;
import com.mivefen.student.utils.SharedPreferencesUtil;
import com.mivefen.student.utils.StringUtils;
import com.mivefen.student.widget.design.TabLayout;

import io.rong.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

public class MainRenCaiFragment extends BaseFragment {
    @ViewInject(R.id.appBar_layout)
    private AppBarLayout appBar_layout;
    @ViewInject(R.id.pull_refresh)
    private SmartRefreshLayout pullRefresh;
    @ViewInject(R.id.ll_recommend)
    private LinearLayout ll_recommend;
    @ViewInject(R.id.tab_recommend)
    private TabLayout tabRrecommend;
    @ViewInject(R.id.tab_recommend_hide)
    private TabLayout tab_recommend_hide;
    @ViewInject(R.id.ll_recommend_hide)
    private LinearLayout ll_recommend_hide;
    @ViewInject(R.id.view_pager_recommend)
    private ViewPager viewPagerRecommend;
    /**
     * Tab fragments in the same order as the tab titles and mainTagList, so index equals ViewPager
     * item and every lookup by getCurrentItem() depends on that order; cleared and rebuilt on each
     * successful position load.
     */
    ArrayList<Fragment> recommendfragmentList = new ArrayList<>();
    private HomeTagBean homeTagBean;
    private MainViewHelp mainViewHelp;
    public HomeLogic mHomeLogic;
    /**
     * One id and name entry per tab, handed to MoreLabelActivity; rebuilt in the same loop as
     * recommendfragmentList so the two lists stay aligned.
     */
    ArrayList<MainCommonTagBean> mainTagList = new ArrayList<>();
    private static final int REQUEST_CODE_CHOOSE = 12;
    /**
     * Guards the one-time data load in setUserVisibleHint.
     */
    private boolean isFirst = true;
    private OnDetailFragmentCallBackListener onDetailFragmentCallBackListener;

    @ViewInject(R.id.tv_address)
    private TextView tv_address;
    private UserInfoLogic mUserInfoLogic;
    /**
     * Last profile reply from upResumeNumDate; while null, taps on the resume and talent rows
     * start a fetch instead of opening a screen.
     */
    private QrInfo qrInfo;
    /**
     * City name set by getCashCity, falling back to a fixed default city when nothing is stored.
     */
    public String cashCity;
    @ViewInject(R.id.rl_zhaoren)
    private RelativeLayout rl_zhaoren;
    @ViewInject(R.id.rl_my_jianli)
    private RelativeLayout rl_my_jianli;
    @ViewInject(R.id.tv_my_jianli)
    private TextView tv_my_jianli;
    @ViewInject(R.id.tv_jianli_num)
    private TextView tv_jianli_num;
    @ViewInject(R.id.view_lunbo)
    private ScrollSmallViewPager view_lunbo;
    @ViewInject(R.id.view_pager)
    ViewPager lunBoViewPager;//顶部banner滚动条
    @ViewInject(R.id.ll_indicator)
    LinearLayout ll_indicator;//banner下方的指示点容器

    @Override
    public void initFragmentView(View view) {
        // Only registers the event bus and the refresh listeners; data loading waits until
        // setUserVisibleHint reports the fragment visible.
        this.initView();
        this.initListener();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Loads data only on the first visible call; later visibility changes do nothing.
        // getCashCity writes to tv_address at once, so the views must already be injected when
        // this first fires.
        if (isVisibleToUser && isFirst) {
            isFirst = false;
            onCreateInite();
        }
    }

    private void initView() {
        //register EventBus
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    //首次可见时才加载数据
    private void onCreateInite() {
        // initDate must run first because it creates mHomeLogic and the tab callback listener that
        // loadDate and the tabs depend on.
        initDate();
        //获取轮播图与职位信息
        loadDate();
        //获取简历数量
        upResumeNumDate(false);
    }

    private void initDate() {
        Bundle args = this.getArguments();
        //获取对应的首页标签
        homeTagBean = (HomeTagBean) args.getSerializable("homeTagBean");
        mHomeLogic = new HomeLogic(getActivity());
        mainViewHelp = new MainViewHelp(getActivity());
        // Given to every tab so a tab can stop this fragment's shared header or footer when its
        // own load ends.
        onDetailFragmentCallBackListener = new OnDetailFragmentCallBackListener() {
            @Override
            public void onRefreshCallBack() {
                pullRefresh.finishRefresh();
            }

            @Override
            public void onLoadMoreCallBack() {
                pullRefresh.finishLoadMore();
            }
        };
        getCashCity();
    }

    //轮播图与职位信息
    private void loadDate() {
        getLunBoDate();
        getRecommendPosition();
    }

    private void initListener() {
        if (pullRefresh != null) {
            pullRefresh.setEnableRefresh(true);
            pullRefresh.setEnableLoadMore(true);
            pullRefresh.setRefreshHeader(new ClassicsHeader(getActivity()));
            pullRefresh.setRefreshFooter(new ClassicsFooter(getActivity()));
            //上拉加载和下拉刷新监听
            pullRefresh.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
                @Override
                public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                    // Load-more goes only to the current tab; with no tabs yet the footer is
                    // stopped at once so it does not keep spinning.
                    if (recommendfragmentList.size() > 0) {
                        if (recommendfragmentList.get(viewPagerRecommend.getCurrentItem()) instanceof MainRenCaiDetailFragment) {
                            ((MainRenCaiDetailFragment) recommendfragmentList.get(viewPagerRecommend.getCurrentItem())).onPullUpToRefresh();
                        }
                    } else {
                        pullRefresh.finishLoadMore();
                    }
                }

                @Override
                public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                    // Pull-down does not rebuild the tab list; the header is finished by the
                    // banner request's onFinished and also through the tab's callback.
                    getLunBoDate();
                    upResumeNumDate(false);
                    if(recommendfragmentList.size()>0&& recommendfragmentList.get(viewPagerRecommend.getCurrentItem()) instanceof MainRenCaiDetailFragment) {
                        ((MainRenCaiDetailFragment) recommendfragmentList.get(viewPagerRecommend.getCurrentItem())).onPullDownToRefresh();
                    }
                }
            });
        }
    }

    /**
     * Both more-icons open the label page with the current tab index, the home tag id and the tag
     * list, so the label page can map back to these tabs.
     */
    @OnClick({R.id.rl_my_jianli, R.id.rl_zhaoren, R.id.tv_address, R.id.iv_video_more, R.id.iv_video_more_hide})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_video_more_hide:
            case R.id.iv_video_more:
                //热门推荐更多
                //标签扩展页
                Intent intent = new Intent(getActivity(), MoreLabelActivity.class);
                intent.putExtra("position", viewPagerRecommend.getCurrentItem());
                intent.putExtra("homeTagId", homeTagBean.getId());
                intent.putExtra("mainTagList", mainTagList);
                startActivity(intent);
                break;
            case R.id.tv_address:
                // Request code 100 is used for every screen launched here; results are told apart
                // by resultCode (1001 and 10) in onActivityResult.
                startActivityForResult(new Intent(getActivity(), CityAddressSecActivity.class), 100);
                break;
            case R.id.rl_zhaoren:
                // Without a cached profile the tap only starts a fetch with isClick false, so the
                // user must tap again after it returns.
                if (qrInfo != null) {
                    startActivity(new Intent(getActivity(), TalentPoolActivity.class).putExtra("recruitUrl", qrInfo.getRecruitUrl()));
                } else {
                    upResumeNumDate(false);
                }
                break;
            case R.id.rl_my_jianli:
                //判断是否有账号信息
                if (DBFactory.getInstance().getUserInfoDb().findUserInfo() != null) {
                    if (qrInfo != null) {
                        if (qrInfo.getResumeNum() > 0) {
                            startActivityForResult(new Intent(getActivity(), MyResumeActivity.class), 100);
                        } else {
                            startActivityForResult(new Intent(getActivity(), CreateMyResumeActivity.class), 100);
                        }
                    } else {
                        // Passing true makes the reply itself open the matching resume screen once
                        // the count is known.
                        upResumeNumDate(true);
                    }
                } else {
                    PhoneNumberAuthUtils phoneNumberAuthUtils = new PhoneNumberAuthUtils(getActivity());
                    phoneNumberAuthUtils.startLoginActivity();
                }
                break;

        }
    }

    /**
     * Called by the event bus on the main thread for each posted LableClickEvent while this
     * instance is registered.
     */
    public void onEventMainThread(LableClickEvent labelClickEvent) {
        if (labelClickEvent == null || homeTagBean == null) return;
        // Events are broadcast to every instance; only the one whose tag id matches switches page.
        // Instances whose initial load has not set homeTagBean yet ignore the event.
        if (homeTagBean.getId() == labelClickEvent.tagId) {
            // ViewPager limits an out-of-range index to its first or last page.
            viewPagerRecommend.setCurrentItem(labelClickEvent.postion);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // 1001 comes back after a city change. The current tab reloads only if its city differs
        // from the newly read one; this assumes the tabs are MainRenCaiDetailFragment, and nothing
        // reloads while the list is empty.
        if (resultCode == 1001) {
            // Re-reads the city first so cashCity and tv_address hold the new choice before the
            // comparison.
            getCashCity();
            if (recommendfragmentList.size() == 0 || cashCity.equals(((MainRenCaiDetailFragment) recommendfragmentList.get(viewPagerRecommend.getCurrentItem())).cashCity)) {
            } else {
                ((MainRenCaiDetailFragment) recommendfragmentList.get(viewPagerRecommend.getCurrentItem())).onPullDownToRefresh();
            }
        }
        // resultCode 10 from any launched screen refreshes the resume count and row labels.
        if (resultCode == 10) {
            upResumeNumDate(false);
        }

    }

    //banner图片
    public void getLunBoDate() {
        mHomeLogic.getLunBoDate(25, new ResponseListener<List<Advert>>() {
            @Override
            public void onSuccess(int statusCode, List<Advert> bannerBeans) {
                super.onSuccess(statusCode, bannerBeans);
                // Only a non-empty reply replaces the carousel; an empty, null or failed reply
                // leaves the previous banners shown.
                if (bannerBeans != null && bannerBeans.size() > 0) {
                    ArrayList<String> bannersImageUrl = new ArrayList<>();
                    final ArrayList<Advert> shownBanners = new ArrayList<>();
                    for (int i = 0; i < bannerBeans.size(); i++) {
                        // Blank URLs are dropped; shownBanners keeps the shown entries in carousel
                        // order so the click handler can look up by the carousel index.
                        if (!StringUtils.isBlank(bannerBeans.get(i).imageUrl)) {
                            bannersImageUrl.add(bannerBeans.get(i).imageUrl);
                            shownBanners.add(bannerBeans.get(i));
                        }
                    }
                    view_lunbo.setDate(bannersImageUrl, new ScrollSmallViewPager.OnImageItemCLickLisner() {
                        @Override
                        public void viewPagerItemClick(int position) {
                            //点击banner,跳转到对应的详情页面
                            Intent intent = new Intent(getActivity(), PositionDetailsActivity.class);
                            // The banner id string is parsed as an int and sent as postId, e.g. id
                            // "42" opens detail 42.
                            int id = Integer.parseInt(shownBanners.get(position).id);
                            intent.putExtra("postId", id);
                            startActivity(intent);
                        }
                    });
                }
            }

            @Override
            public void onFinished() {
                super.onFinished();
                // Stops the shared header whether the banner request succeeds or fails.
                pullRefresh.finishRefresh();
            }
        });
    }


    //职位推荐(二级tab+ViewPager)
    public void getRecommendPosition() {
        mHomeLogic.getRecommendPosition(new ResponseListener<List<ZhiWeiBean>>() {
            @Override
            public void onSuccess(int statusCode, List<ZhiWeiBean> list) {
                super.onSuccess(statusCode, list);
                // A null or empty reply keeps the existing tabs.
                if (list != null && list.size() > 0) {
                    setRecommendTabDate(list);
                }
            }

            @Override
            public void onFinished() {
                super.onFinished();
                pullRefresh.finishRefresh();
            }
        });

    }

    //职位推荐
    private void setRecommendTabDate(List<ZhiWeiBean> listBean) {

        ArrayList<String> tabTitleList = new ArrayList<>();
        recommendfragmentList.clear();
        // A made-up first tab with the home tag's id and a fixed title is inserted at index 0 of
        // the passed list itself, so a reply of 3 positions yields 4 tabs with server entries at
        // indices 1 to 3.
        ZhiWeiBean zhiWeiBean = new ZhiWeiBean();
        zhiWeiBean.setId(homeTagBean.getId());
        zhiWeiBean.setPostName("最新职位");
        listBean.add(0, zhiWeiBean);
        mainTagList.clear();
        for (int i = 0; i < listBean.size(); i++) {
            if (!StringUtils.isBlank(listBean.get(i).getPostName())) {
                tabTitleList.add(listBean.get(i).getPostName());
            } else {
                // Blank names still add an empty title so titles stay index-aligned with the
                // fragments.
                tabTitleList.add("");
            }
            MainRenCaiDetailFragment mainRenCaiDetailFragment = new MainRenCaiDetailFragment();
            mainRenCaiDetailFragment.setParentListenter(onDetailFragmentCallBackListener);
            Bundle bundle = new Bundle();
            bundle.putSerializable("ZhiWeiBean", listBean.get(i));
            bundle.putSerializable("homeTagBean", homeTagBean);
            // Each tab gets its ZhiWeiBean, the home tag and its own index.
            bundle.putInt("position", i);
            mainRenCaiDetailFragment.setArguments(bundle);
            recommendfragmentList.add(mainRenCaiDetailFragment);
            MainCommonTagBean mainCommonTagBean = new MainCommonTagBean();
            mainCommonTagBean.setId(listBean.get(i).getId());
            mainCommonTagBean.setLabelName(listBean.get(i).getPostName());
            mainTagList.add(mainCommonTagBean);
        }
        // Hands the fragments, titles, the pager and both tab bars to MainViewHelp to bind
        // together.
        mainViewHelp.initRecommendTab(getChildFragmentManager(), viewPagerRecommend, tab_recommend_hide, tabTitleList, tabRrecommend, recommendfragmentList);
        // Shows ll_recommend_hide once the app bar has scrolled past the top of ll_recommend, e.g.
        // top 300 and offset -320 shows it, offset -200 hides it; offset 0 hides it regardless.
        appBar_layout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                if (Math.abs(verticalOffset) >= ll_recommend.getTop()) {
                    ll_recommend_hide.setVisibility(View.VISIBLE);
                } else {
                    ll_recommend_hide.setVisibility(View.GONE);
                }
                if (verticalOffset == 0) {
                    ll_recommend_hide.setVisibility(View.GONE);
                }
            }
        });
        viewPagerRecommend.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // A selected tab reloads only when its cashCity differs from this fragment's, so
                // tabs loaded before a city change refresh once when next opened.
                if (cashCity.equals(((MainRenCaiDetailFragment) recommendfragmentList.get(viewPagerRecommend.getCurrentItem())).cashCity)) {
                } else {
                    ((MainRenCaiDetailFragment) recommendfragmentList.get(viewPagerRecommend.getCurrentItem())).onPullDownToRefresh();
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    public void getCashCity() {
        String secityString = "";
        UserInfo userInfo = DBFactory.getInstance().getUserInfoDb().findUserInfo();
        // A logged-in user's city is stored under the shared key plus the user id; without a user
        // the plain shared key is read.
        if (userInfo != null) {
            secityString = SharedPreferencesUtil.newInstance(getActivity()).getString(CityAddressSecActivity.SECCITY + userInfo.getId());
        } else {
            secityString = SharedPreferencesUtil.newInstance(getActivity()).getString(CityAddressSecActivity.SECCITY);
        }
        if (!StringUtils.isBlank(secityString)) {
            // The stored value is JSON for a CityBean; only its city name is kept.
            CityBean cityBean = new Gson().fromJson(secityString, CityBean.class);
            cashCity = cityBean.getCity();
        } else {
            // With no stored city a fixed default city is used.
            cashCity = "广州";
        }
        tv_address.setText(cashCity);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Mirrors the registration in initView so the bus stops delivering to a destroyed
        // fragment.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    public void upResumeNumDate(boolean isClick) {
        // Created on first use and reused by later calls.
        if (mUserInfoLogic == null) {
            mUserInfoLogic = new UserInfoLogic(getActivity());
        }
        mUserInfoLogic.getEspeciallyProfile(new ResponseListener<QrInfo>() {
            @Override
            public void onSuccess(int statusCode, QrInfo qrInfo) {
                // Cached so later taps on the resume and talent rows can act without another
                // request.
                MainRenCaiFragment.this.qrInfo = qrInfo;
                super.onSuccess(statusCode, qrInfo);
                UserInfo userInfo = DBFactory.getInstance().getUserInfoDb().findUserInfo();
                if (userInfo != null) {
                    // Persists the reply under a key made of a fixed prefix, the user object's
                    // string form and this fragment's id.
                    SharedPreferencesUtil.newInstance(getActivity()).putObject("QrInfo" + userInfo + MainRenCaiFragment.this.getId(), qrInfo);
                }
                // A positive count is also written onto the stored user record and shown on the
                // row; zero shows the prompt to create a resume.
                if (qrInfo.getResumeNum() > 0) {
                    UserInfo myUserInfo = DBFactory.getInstance().getUserInfoDb().findUserInfo();
                    myUserInfo.setResumeNum(qrInfo.getResumeNum());
                    DBFactory.getInstance().getUserInfoDb().saveUserInfo(myUserInfo);
                    tv_jianli_num.setText("我的简历：" + qrInfo.getResumeNum() + "个");
                    tv_my_jianli.setText("我的简历");
                } else {
                    tv_jianli_num.setText("编辑简历 投递职位~");
                    tv_my_jianli.setText("您还没有简历");
                }
                // Only a click-triggered fetch opens a screen: MyResumeActivity when resumes
                // exist, otherwise CreateMyResumeActivity, both with request code 100.
                if (isClick) {
                    if (qrInfo.getResumeNum() > 0) {
                        startActivityForResult(new Intent(getActivity(), MyResumeActivity.class), 100);
                    } else {
                        startActivityForResult(new Intent(getActivity(), CreateMyResumeActivity.class), 100);
                    }
                }
            }
        });
    }

    @Override
    public int getFragmentContentView() {
        return R.layout.frag_main_rencai;
    }

}
