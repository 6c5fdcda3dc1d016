/*
 * Builds one home-screen channel page for the tag passed in as the "homeTagBean" argument. The
 * page has a header carousel or list from HomeLogic, a row of recommend tabs, and a ViewPager with
 * one child fragment per tab, all inside a collapsing app bar with pull-to-refresh. Loading starts
 * once: when the view is built for position 0, or the first time the page becomes visible. It runs
 * initDate, then getTabType, then initListener. The tag id drives every branch: setHeadLayout
 * picks the header request, getTabType picks the tab source and createFragment picks the child
 * class. Pull gestures go to the child on the current page, and children and header requests end
 * the spinner.
 */
package com.mivefen.student.home.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.AppBarLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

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
import com.mivefen.student.course.activity.CourseDetailActivity;
import com.mivefen.student.course.activity.SpecialFamousActivity;
import com.mivefen.student.home.activity.CertificateDetailActivity;
import com.mivefen.student.home.activity.CertificateTestActivity;
import com.mivefen.student.home.activity.MoreLabelActivity;
import com.mivefen.student.home.activity.TravelDetailActivity;
import com.mivefen.student.home.adapter.MainDaKaLunboAdapter;
import com.mivefen.student.home.adapter.MainOtherLunboFirstTypeAdapter;
import com.mivefen.student.home.logic.HomeLogic;
import com.mivefen.student.home.model.CertificateEvent;
import com.mivefen.student.home.model.HomeTagBean;
import com.mivefen.student.home.model.HomeVideoInfo;
import com.mivefen.student.home.model.LableClickEvent;
import com.mivefen.student.home.model.LiveTopics;
import com.mivefen.student.home.model.OnDetailFragmentCallBackListener;
import com.mivefen.student.home.view.MainViewHelp;
import com.mivefen.student.live.activity.LiveColumnActivity;
import com.mivefen.student.personal.params.DaKaBean;
import com.mivefen.student.personal.params.HomeLiveBean;
import com.mivefen.student.personal.params.MainCommonTagBean;
import com.mivefen.student.personal.params.YouXueBeanBean;
import com.mivefen.student.utils.DateUtil;
import com.mivefen.student.utils.DensityUtil;
import com.mivefen.student.utils.StringUtils;
import com.mivefen.student.video.activity.VideoDetailActivity;
import com.mivefen.student.widget.design.TabLayout;

import io.rong.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * Registers on the EventBus when its view is built and unregisters in onDestroy, so the two
 * onEventMainThread methods only receive events between those points.
 */
public class MainOtherFragment extends BaseFragment{


    @ViewInject(R.id.tab_layout)
    private TabLayout tab_layout;

    /**
     * Pinned copy of the recommend tabs; onOffsetChanged shows it only while the app bar has
     * scrolled past ll_recommend, and initRecommendTab receives both tab rows with the same pages.
     */
    @ViewInject(R.id.tab_layout_hide)
    private TabLayout tab_layout_hide;

    @ViewInject(R.id.appBar_layout)
    private AppBarLayout appBar_layout;

    @ViewInject(R.id.pull_refresh)
    private SmartRefreshLayout pullRefresh;

    @ViewInject(R.id.view_pager_main)
    private ViewPager viewPager;

    @ViewInject(R.id.iv_video_more)
    private ImageView iv_video_more;

    @ViewInject(R.id.iv_video_more_hide)
    private ImageView iv_video_more_hide;

    @ViewInject(R.id.recycler_view_daka)
    private RecyclerView recyclerViewDaka;

    @ViewInject(R.id.ll_lunbo_first)
    private LinearLayout ll_lunbo_first;

    @ViewInject(R.id.ll_lunbo_second)
    private LinearLayout ll_lunbo_second;


    @ViewInject(R.id.ll_recommend)
    private LinearLayout ll_recommend;

    @ViewInject(R.id.ll_recommend_hide)
    private LinearLayout ll_recommend_hide;

    ArrayList<String> tabList = new ArrayList<>();	//用于保存标签标题
    /**
     * Child pages in the same order as tabList, so index i of each list matches ViewPager item i;
     * the pull listeners and onOffsetChanged find the current child this way. seTabDate clears and
     * refills both lists.
     */
    ArrayList<Fragment> fragmentList = new ArrayList<>();
    ArrayList<MainCommonTagBean> mainTagList = new ArrayList<>();//用于保存首页推荐标签的所有数据

    /**
     * Created in initDate and handed to every child by createFragment; children call it to end the
     * load-more or refresh animation of this fragment's pullRefresh.
     */
    private OnDetailFragmentCallBackListener onDetailFragmentCallBackListener;
    private HomeLogic mHomeLogic;
    private MainViewHelp mainViewHelp;
    /**
     * Read from the arguments in initDate; every switch on the tag id dereferences it, so initDate
     * must run before any of them.
     */
    private HomeTagBean homeTagBean;

    /**
     * Only setYouXueLunboDate stores to this field; it tells that method whether a carousel
     * adapter was already built.
     */
    private MainOtherLunboFirstTypeAdapter mainOtherLunboFirstTypeAdapter;

    @Override
    public int getFragmentContentView() {
        return R.layout.frag_main_other;
    }

    @Override
    public void initFragmentView(View pContentView) {

        // Registration is skipped when this instance is already registered, so building the view
        // again does not register it a second time.
        if(!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        // A missing "position" argument reads as -1, so only the page at index 0 starts loading as
        // soon as its view exists; the others wait for setUserVisibleHint.
        if(getArguments().getInt("position",-1) == 0){
            onCreateInite();
        }
    }


    /**
     * Limits the setUserVisibleHint path to the first time the page is shown; later visibility
     * changes start nothing.
     */
    private boolean isFirst = true;
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {//如果ViewPager切换到当前Fragment
            if(isFirst){
                isFirst = false;
                onCreateInite();
            }
        }
    }

    /**
     * Order matters: initDate sets homeTagBean and the callback listener that getTabType and
     * createFragment read. initListener only touches the page lists when a gesture fires.
     */
    private void onCreateInite() {
        initDate();
        getTabType();
        initListener();
    }

    private void initListener() {

        // When pullRefresh has not been injected yet, no pull handling is installed at all.
        if(pullRefresh != null){
            pullRefresh.setEnableRefresh(true);
            pullRefresh.setRefreshHeader(new ClassicsHeader(getActivity()));
            pullRefresh.setRefreshFooter(new ClassicsFooter(getActivity()));
            pullRefresh.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
                @Override
                public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                    // Load-more is forwarded to the child on the current page. createFragment
                    // gives all pages of one tag the same class, so only that class's check
                    // applies. A page of any other class gets no call. With no pages, the footer
                    // is finished at once so it does not keep spinning.
                    if(fragmentList.size() > 0){
                        if(fragmentList.get(viewPager.getCurrentItem()) instanceof MainTypeFirstFragment){
                            ((MainTypeFirstFragment)fragmentList.get(viewPager.getCurrentItem())).onPullUpToRefresh();
                        }
                        if(fragmentList.get(viewPager.getCurrentItem()) instanceof MainTypeSecondFragment){
                            ((MainTypeSecondFragment)fragmentList.get(viewPager.getCurrentItem())).onPullUpToRefresh();
                        }
                        if(fragmentList.get(viewPager.getCurrentItem()) instanceof MainOtherTypeFragment){
                            ((MainOtherTypeFragment)fragmentList.get(viewPager.getCurrentItem())).onPullUpToRefresh();
                        }
                        if(fragmentList.get(viewPager.getCurrentItem()) instanceof MainThirdTypeFragment){
                            ((MainThirdTypeFragment)fragmentList.get(viewPager.getCurrentItem())).onPullUpToRefresh();
                        }
                    }else{
                        pullRefresh.finishLoadMore();
                    }
                }
                @Override
                public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                    // Pull-down first reloads this tag's header, whose onFinished ends the
                    // refresh, then asks the current child to reload its own list. With no pages,
                    // only the header request can finish the refresh.
                    setHeadLayout();
                    if(fragmentList.size() > 0){
                        if(fragmentList.get(viewPager.getCurrentItem()) instanceof MainTypeFirstFragment){
                            ((MainTypeFirstFragment)fragmentList.get(viewPager.getCurrentItem())).onPullDownToRefresh();
                        }
                        if(fragmentList.get(viewPager.getCurrentItem()) instanceof MainTypeSecondFragment){
                            ((MainTypeSecondFragment)fragmentList.get(viewPager.getCurrentItem())).onPullDownToRefresh();
                        }
                        if(fragmentList.get(viewPager.getCurrentItem()) instanceof MainOtherTypeFragment){
                            ((MainOtherTypeFragment)fragmentList.get(viewPager.getCurrentItem())).onPullDownToRefresh();
                        }
                        if(fragmentList.get(viewPager.getCurrentItem()) instanceof MainThirdTypeFragment){
                            ((MainThirdTypeFragment)fragmentList.get(viewPager.getCurrentItem())).onPullDownToRefresh();
                        }
                    }
                }
            });
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    private void initDate() {
        // Required argument: every tag-id switch in this class dereferences the bean read here.
        homeTagBean = (HomeTagBean) getArguments().getSerializable("homeTagBean");
        mHomeLogic = new HomeLogic(getActivity());
        mainViewHelp = new MainViewHelp(getActivity());
        // Children end the spinner through these two calls; both act on this fragment's
        // pullRefresh, so they need the view to be injected.
        onDetailFragmentCallBackListener = new OnDetailFragmentCallBackListener() {
            @Override
            public void onLoadMoreCallBack() {
                pullRefresh.finishLoadMore();
            }
            @Override
            public void onRefreshCallBack() {
                pullRefresh.finishRefresh();
            }
        };
        // Header loading starts here, in parallel with the tab request that getTabType starts
        // next.
        setHeadLayout();
    }

    private void setHeadLayout() {
        // Chooses the header source by tag id. For example, id 5 goes to getLunboDateFirstType and
        // id 8 to getZhuanLanLunboDate, while an unlisted id such as 7 loads no header.
        switch (homeTagBean.getId()) {
            case 2:
            case 5:
            case 9:
                getLunboDateFirstType();
                break;
            case 3:
            case 4:
                //直播
                getLunboDateSecondType();
                break;
            case 6:
                //打卡
                getDaKaLunboType();
                break;
            case 8:
                getZhuanLanLunboDate();
                break;
            case 10:
                getLunBoPeixunYouXue();
                break;
            default:
                break;
        }
    }

    public void onEventMainThread(LableClickEvent Event) {
        if (Event != null) {
            // The event carries a page index chosen in MoreLabelActivity. Only the fragment whose
            // tag id matches switches page. Other MainOtherFragment instances registered on the
            // bus ignore it, as do instances whose homeTagBean initDate has not set yet.
            if(homeTagBean != null && homeTagBean.getId() == Event.tagId){ //切换到查看更多中选中的标签
                viewPager.setCurrentItem(Event.postion);
            }
        }
    }

    public void onEventMainThread(CertificateEvent Event) {
        if (Event != null) {
            // Only the page for tag 10 reloads its carousel; pages for other tags ignore this
            // event.
            if (homeTagBean.getId() == 10) { //刷新培训游学轮播
                getLunBoPeixunYouXue();
            }
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in initFragmentView so the bus stops delivering events to a
        // destroyed fragment.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * 判断二级、三级是否加载推荐标签tablayout
     */
    public void getTabType() {
        // Returns without building tabs while these views are not injected yet.
        if (iv_video_more == null || iv_video_more_hide == null || tab_layout_hide == null || iv_video_more_hide == null)
            return;
        // Ids 2, 3, 4, 5 and 9 fetch tags from the server and show the more buttons. Ids 6 and 8
        // hide the buttons and build two local sort tabs with ids 1 and 2. Id 10 fetches train
        // buttons. Any other id builds no tabs, so fragmentList stays empty and load-more finishes
        // at once.
        switch (homeTagBean.getId()) {
            case 2:
            case 3:
            case 4:
            case 5:
            case 9:
                iv_video_more.setVisibility(View.VISIBLE);
                iv_video_more_hide.setVisibility(View.VISIBLE);
                loadTabDate();
                break;
            case 6:
            case 8:
                iv_video_more.setVisibility(View.GONE);
                iv_video_more_hide.setVisibility(View.GONE);
                // Padding is 12 dp left and 10 dp top, converted to pixels for the screen density
                // and applied to both tab rows.
                tab_layout_hide.setPadding(DensityUtil.dip2px(getActivity(),12),DensityUtil.dip2px(getActivity(),10),0,0);
                tab_layout.setPadding(DensityUtil.dip2px(getActivity(),12),DensityUtil.dip2px(getActivity(),10),0,0);
                List<MainCommonTagBean> list = new ArrayList<>();
                list.add(new MainCommonTagBean(1,"综合排序"));
                list.add(new MainCommonTagBean(2,"最近更新时间"));
                seTabDate(list);
                break;
            case 10:
                iv_video_more.setVisibility(View.VISIBLE);
                iv_video_more_hide.setVisibility(View.VISIBLE);
                getTrainButton();
                break;
            default:
                break;
        }
    }

    private void loadTabDate() {
        mHomeLogic.getFindTagRecommend(homeTagBean.getId(), new ResponseListener<List<MainCommonTagBean>>() {
            @Override
            public void onSuccess(int code, List<MainCommonTagBean> mainCommonTagBeanList) {
                super.onSuccess(code, mainCommonTagBeanList);
                // A null or empty reply hides the tab row but leaves pages built earlier in
                // fragmentList.
                if (mainCommonTagBeanList != null && mainCommonTagBeanList.size() > 0) {
                    tab_layout.setVisibility(View.VISIBLE);
                    ll_recommend.setVisibility(View.VISIBLE);

                    // Prepends an all entry whose id is the parent tag id, so page 0 covers the
                    // whole tag. A reply of [A, B] becomes tabs 全部, A, B at positions 0, 1 and 2.
                    // The reply list itself is changed in place.
                    MainCommonTagBean mainCommonTagBean = new MainCommonTagBean();
                    mainCommonTagBean.setId(homeTagBean.getId());
                    mainCommonTagBean.setLabelName("全部");
                    mainCommonTagBeanList.add(0, mainCommonTagBean);

                    // mainTagList holds the same entries, including the prepended one, and onClick
                    // sends them to MoreLabelActivity.
                    mainTagList.clear();
                    mainTagList.addAll(mainCommonTagBeanList);
                    seTabDate(mainCommonTagBeanList);
                } else {
                    tab_layout.setVisibility(View.GONE);
                    ll_recommend.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFinished() {
                super.onFinished();
                // Tab requests also end the pull-down spinner, since setHeadLayout and the tab
                // load can both follow a refresh.
                pullRefresh.finishRefresh();
            }
        });
    }

    private void getTrainButton() {
        // Same flow as loadTabDate, but the server list is used as is with no all entry, so page 0
        // is the first item returned.
        mHomeLogic.getTrainButton(homeTagBean.getId(), new ResponseListener<List<MainCommonTagBean>>() {
            @Override
            public void onSuccess(int code, List<MainCommonTagBean> mainCommonTagBeanList) {
                super.onSuccess(code, mainCommonTagBeanList);
                if (mainCommonTagBeanList != null && mainCommonTagBeanList.size() > 0) {
                    tab_layout.setVisibility(View.VISIBLE);
                    ll_recommend.setVisibility(View.VISIBLE);

                    mainTagList.clear();
                    mainTagList.addAll(mainCommonTagBeanList);
                    seTabDate(mainCommonTagBeanList);
                } else {
                    tab_layout.setVisibility(View.GONE);
                    ll_recommend.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFinished() {
                super.onFinished();
                pullRefresh.finishRefresh();
            }
        });
    }

    /**
     * 首页打卡轮播
     */
    public void getDaKaLunboType() {
        // Header list for tag 6; success fills a horizontal recycler, and failure or empty data
        // only changes the refresh header color.
        mHomeLogic.getDaKaList(0, 0, 1, 100, new ResponseListener<List<DaKaBean>>() {
            @Override
            public void onSuccess(int code, List<DaKaBean> daKaBeanList) {
                super.onSuccess(code, daKaBeanList);
                if (daKaBeanList != null && daKaBeanList.size() > 0) {
                    recyclerViewDaka.setVisibility(View.VISIBLE);
                    // Items sit in one horizontal row; a new layout manager and adapter are set on
                    // every successful load.
                    LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
                    recyclerViewDaka.setLayoutManager(linearLayoutManager);
                    MainDaKaLunboAdapter mainDaKaLunboAdapter = new MainDaKaLunboAdapter(getActivity(), daKaBeanList, new MainDaKaLunboAdapter.OnItemClickListener() {
                        @Override
                        public void OnItemClick(DaKaBean daKaBean) {
                            // Opens SpecialFamousActivity with the topic and teacher ids converted
                            // to strings, plus the topic's text fields.
                            Intent intent = new Intent(getActivity(), SpecialFamousActivity.class);
                            intent.putExtra("isHomeTo", true);
                            intent.putExtra("topic_id", String.valueOf(daKaBean.getTopicId()));
                            intent.putExtra("teacher_id", String.valueOf(daKaBean.getTeacherId()));
                            intent.putExtra("topic_name", daKaBean.getTopicName());
                            intent.putExtra("topic_img", daKaBean.getTopicImage());
                            intent.putExtra("topic_teacher", daKaBean.getTopicTeacher());
                            intent.putExtra("topic_brief", daKaBean.getBrief());
                            intent.putExtra("topic_title", daKaBean.getTopicTitle());
                            startActivity(intent);
                        }

                    });
                    recyclerViewDaka.setAdapter(mainDaKaLunboAdapter);
                    // The refresh header color follows the header content: main_color when items
                    // came back, white otherwise.
                    pullRefresh.setPrimaryColorsId(R.color.main_color);
                }else{
                    // An empty reply does not hide the recycler; only the color changes.
                    pullRefresh.setPrimaryColorsId(R.color.color_white);
                }
            }

            @Override
            public void onFinished() {
                super.onFinished();
                pullRefresh.finishRefresh();
            }
        });
    }

    private void getLunBoPeixunYouXue() {
        // Fetches the tag-10 carousel; both the CertificateEvent handler and pull-down call this
        // again.
        mHomeLogic.getYouXueList(1, 0, 0, 1, 10, new ResponseListener<List<YouXueBeanBean>>() {
            @Override
            public void onSuccess(int code, List<YouXueBeanBean> youXueBeanList) {
                super.onSuccess(code, youXueBeanList);
                if (youXueBeanList != null && youXueBeanList.size() > 0) {
                    setYouXueLunboDate(youXueBeanList);
                    pullRefresh.setPrimaryColorsId(R.color.main_color);
                }else{
                    pullRefresh.setPrimaryColorsId(R.color.color_white);
                }
            }

            @Override
            public void onFinished() {
                super.onFinished();
                pullRefresh.finishRefresh();
            }
        });
    }


    /**
     * Fills the shared view_pager_first carousel inside ll_lunbo_first.
     */
    private void setYouXueLunboDate(List<YouXueBeanBean> youXueBeanList) {
        // A later call drops the built adapter and builds a new one with the new list, so the
        // CertificateEvent refresh and pull-down show current data.
        if(mainOtherLunboFirstTypeAdapter == null){
            ll_lunbo_first.setVisibility(View.VISIBLE);
            ViewPager pager_first = (ViewPager) ll_lunbo_first.findViewById(R.id.view_pager_first);
            mainOtherLunboFirstTypeAdapter = new MainOtherLunboFirstTypeAdapter(getActivity(), homeTagBean, youXueBeanList, new MainOtherLunboFirstTypeAdapter.OnItemClickListener<YouXueBeanBean>() {
                @Override
                public void OnItemClick(YouXueBeanBean youXueBeanBean) {
                    // Routes by item. trainType 2 with signUpStatus 0 opens
                    // CertificateTestActivity, trainType 2 with any other status opens
                    // CertificateDetailActivity, and any other trainType opens
                    // TravelDetailActivity. Each gets the whole item under "youxue".
                    if(youXueBeanBean.getTrainType() == 2){
                        if(youXueBeanBean.getSignUpStatus() == 0){
                            Intent intent = new Intent(getActivity(), CertificateTestActivity.class);
                            intent.putExtra("youxue", youXueBeanBean);
                            startActivity(intent);
                        }else{
                            Intent intent = new Intent(getActivity(), CertificateDetailActivity.class);
                            intent.putExtra("youxue", youXueBeanBean);
                            startActivity(intent);
                        }
                    }else{
                        Intent intent = new Intent(getActivity(), TravelDetailActivity.class);
                        intent.putExtra("youxue", youXueBeanBean);
                        startActivity(intent);
                    }
                }
            });
            // Pages sit 60 pixels apart, and up to three pages on each side of the current one
            // stay created.
            pager_first.setPageMargin(60);
            pager_first.setOffscreenPageLimit(3);
            pager_first.setAdapter(mainOtherLunboFirstTypeAdapter);
        }else{
            // The nested call sees a null field and takes the first branch, so the recursion goes
            // exactly one level deep.
            mainOtherLunboFirstTypeAdapter = null;
            setYouXueLunboDate(youXueBeanList);
        }
    }

    private void getZhuanLanLunboDate() {
        // Header for tag 8; it uses the same color rule as the other header requests.
        mHomeLogic.getZhuanlanTopic(1, 0, 1, 100, new ResponseListener<List<LiveTopics>>() {
            @Override
            public void onSuccess(int code, List<LiveTopics> liveTopics) {
                super.onSuccess(code, liveTopics);
                if (liveTopics != null && liveTopics.size() > 0) {
                    setZhuanLanLunboDate(liveTopics);
                    pullRefresh.setPrimaryColorsId(R.color.main_color);
                }else{
                    pullRefresh.setPrimaryColorsId(R.color.color_white);
                }
            }

            @Override
            public void onFinished() {
                super.onFinished();
                pullRefresh.finishRefresh();
            }
        });
    }

    private void setZhuanLanLunboDate(List<LiveTopics> liveTopics) {
        ll_lunbo_first.setVisibility(View.VISIBLE);
        // view_pager_first is shared by setYouXueLunboDate, setZhuanLanLunboDate and
        // setLunboDateFirstType. setHeadLayout calls at most one of them per tag, so they do not
        // replace each other's adapter.
        ViewPager pager_first = (ViewPager) ll_lunbo_first.findViewById(R.id.view_pager_first);
        // This local adapter shadows the field of the same name, so a fresh adapter is built on
        // every call and the field that setYouXueLunboDate checks is left alone.
        MainOtherLunboFirstTypeAdapter mainOtherLunboFirstTypeAdapter = new MainOtherLunboFirstTypeAdapter(getActivity(), homeTagBean, liveTopics, new MainOtherLunboFirstTypeAdapter.OnItemClickListener<LiveTopics>() {
            @Override
            public void OnItemClick(LiveTopics mLiveTopics) {
                // Opens LiveColumnActivity with the topic fields passed one by one and the whole
                // LiveTopics object under "liveTopics".
                Intent intent = new Intent(getActivity(), LiveColumnActivity.class);
                intent.putExtra("topic_id", mLiveTopics.getLiveTopicId());
                intent.putExtra("topic_name", mLiveTopics.getName());
                intent.putExtra("topic_count", mLiveTopics.getCount());
                intent.putExtra("topic_watch_num", mLiveTopics.getViveNumber());
                intent.putExtra("topic_image", mLiveTopics.getFaceThumbnailImage());
                intent.putExtra("isShare", mLiveTopics.getIsShare());
                intent.putExtra("liveTopics",mLiveTopics);
                startActivity(intent);
            }
        });
        pager_first.setPageMargin(60);
        pager_first.setOffscreenPageLimit(3);
        pager_first.setAdapter(mainOtherLunboFirstTypeAdapter);
    }

    /**
     * 首页标签轮播(课程、老师等)
     */
    private void getLunboDateFirstType() {
        // Header for tags 2, 5 and 9; items are requested for this tag id.
        mHomeLogic.getFindTagRecommendList(homeTagBean.getId(), 1, 1, 100, new ResponseListener<List<HomeVideoInfo>>() {
            @Override
            public void onSuccess(int code, List<HomeVideoInfo> recommendBeanList) {
                super.onSuccess(code, recommendBeanList);
                if (recommendBeanList != null && recommendBeanList.size() > 0) {
                    setLunboDateFirstType(recommendBeanList);
                    pullRefresh.setPrimaryColorsId(R.color.main_color);
                }else{
                    pullRefresh.setPrimaryColorsId(R.color.color_white);
                }
            }

            @Override
            public void onFinished() {
                super.onFinished();
                pullRefresh.finishRefresh();
            }
        });
    }


    private void setLunboDateFirstType(List<HomeVideoInfo> recommendBeanList) {
        ll_lunbo_first.setVisibility(View.VISIBLE);
        ViewPager pager_first = (ViewPager) ll_lunbo_first.findViewById(R.id.view_pager_first);
        MainOtherLunboFirstTypeAdapter adapter = new MainOtherLunboFirstTypeAdapter<HomeVideoInfo>(getActivity(), homeTagBean, recommendBeanList, new MainOtherLunboFirstTypeAdapter.OnItemClickListener<HomeVideoInfo>() {
            @Override
            public void OnItemClick(HomeVideoInfo findTagRecommendBean) {
                // Routes by getIsWike. 0 opens CourseDetailActivity with the course id, 5 or 6
                // opens VideoDetailActivity with id and title, and any other value does nothing on
                // click.
                if (findTagRecommendBean.getIsWike() == 0) {
                    //课程
                    Intent intent = new Intent(getActivity(), CourseDetailActivity.class);
                    intent.putExtra("course_id", findTagRecommendBean.getCId());
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                } else if (findTagRecommendBean.getIsWike() == 5 || findTagRecommendBean.getIsWike() == 6) {
                    startActivity(new Intent(getActivity(), VideoDetailActivity.class)
                            .putExtra("course_id", findTagRecommendBean.getCId())
                            .putExtra("course_name", findTagRecommendBean.getCTitle()));
                }
            }
        });
        pager_first.setPageMargin(60);
        pager_first.setOffscreenPageLimit(3);
        pager_first.setAdapter(adapter);
    }


    /**
     * setHeadLayout reaches this only for tags 3 and 4, so from there the request argument is 1
     * for tag 3 and 2 for tag 4.
     */
    public void getLunboDateSecondType() {
        // 获取首页直播轮播,标签3传1,其余传2
        mHomeLogic.getHomeLive(homeTagBean.getId() == 3 ? 1 : 2, new ResponseListener<List<HomeLiveBean>>() {
            @Override
            public void onSuccess(int code, List<HomeLiveBean> homeLiveBeanList) {
                super.onSuccess(code, homeLiveBeanList);
                if (homeLiveBeanList != null && homeLiveBeanList.size() > 0) {
                    setLunboDateSecondType(homeLiveBeanList);
                    pullRefresh.setPrimaryColorsId(R.color.main_color);
                }else{
                    pullRefresh.setPrimaryColorsId(R.color.color_white);
                }
            }

            @Override
            public void onFinished() {
                super.onFinished();
                pullRefresh.finishRefresh();
            }
        });
    }

    /**
     * 首页标签轮播(直播等)
     */
    private void setLunboDateSecondType(List<HomeLiveBean> HomeLiveBeanList) {
        // Builds one MainLiveFragment page per live item, titled by DateUtil.getLiveTime; a blank
        // title becomes an empty string so titles and pages keep the same length.
        ll_lunbo_second.setVisibility(View.VISIBLE);
        TabLayout tab_lunbo = (TabLayout) ll_lunbo_second.findViewById(R.id.tab_lunbo);
        ViewPager view_pager = (ViewPager) ll_lunbo_second.findViewById(R.id.view_pager);


        // These local lists shadow the fields, so live carousel pages never mix with the recommend
        // pages read by the pull listeners.
        ArrayList<String> tabList = new ArrayList<>();	//用于保存直播时间标题
        ArrayList<Fragment> fragmentList = new ArrayList<>();
        for (int i = 0; i < HomeLiveBeanList.size(); i++) {

            String mString = DateUtil.getLiveTime(HomeLiveBeanList.get(i));
            if (!StringUtils.isBlank(mString)) {
                tabList.add(mString);
            } else {
                tabList.add("");
            }
            Fragment fragment = new MainLiveFragment();
            Bundle bundle = new Bundle();
            bundle.putSerializable("HomeLiveBean", HomeLiveBeanList.get(i));
            bundle.putInt("fromType", 2);
            fragment.setArguments(bundle);
            fragmentList.add(fragment);
        }
        // Passes the child fragment manager, so the live pages are owned by this fragment.
        mainViewHelp.initLiveTab(getChildFragmentManager(),2, view_pager, tabList, tab_lunbo, fragmentList);
    }


    /**
     * 首页标签
     */
    private void seTabDate(List<MainCommonTagBean> mainCommonTagBeanList) {
        // Rebuilding replaces every page. The pull listeners and onOffsetChanged read these same
        // lists, so they see the new pages as soon as this runs.
        tabList.clear();
        fragmentList.clear();

        for (int i = 0; i < mainCommonTagBeanList.size(); i++) {
            // A blank label still gets a tab with an empty title, keeping tab i aligned with page
            // i.
            if (!StringUtils.isBlank(mainCommonTagBeanList.get(i).getLabelName())) {
                tabList.add(mainCommonTagBeanList.get(i).getLabelName());
            } else {
                tabList.add("");
            }
            Fragment fragment = createFragment();
            Bundle bundle = new Bundle();
            // Every page gets the parent tag, its own index and its own tag entry; for ids 2, 3,
            // 4, 5 and 9, entry 0 is the all entry added in loadTabDate.
            bundle.putSerializable("homeTagBean", homeTagBean);
            bundle.putInt("position", i);
            bundle.putSerializable("MainCommonTagBean", mainCommonTagBeanList.get(i));
            fragment.setArguments(bundle);
            fragmentList.add(fragment);
        }

        if(mainViewHelp == null){
            mainViewHelp = new MainViewHelp(getActivity());
        }
        // Pages are placed with the child fragment manager, so they belong to this fragment, not
        // the activity.
        mainViewHelp.initRecommendTab(getChildFragmentManager(), viewPager, tab_layout_hide, tabList, tab_layout, fragmentList);

        appBar_layout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int i) {
                // The offset i is zero when the app bar is fully open and goes negative as it
                // collapses. Once its size reaches the top of ll_recommend, the pinned copy shows.
                // With ll_recommend at 300 px, an offset of -320 shows it and -100 hides it.
                if (Math.abs(i) >= ll_recommend.getTop()) {
                    tab_layout_hide.setVisibility(View.VISIBLE);
                    ll_recommend_hide.setVisibility(View.VISIBLE);
                }else{
                    tab_layout_hide.setVisibility(View.GONE);
                    ll_recommend_hide.setVisibility(View.GONE);
                }
                // At offset 0 the copy is hidden even when ll_recommend sits at top 0, where the
                // check above would have shown it.
                if(i == 0){
                    tab_layout_hide.setVisibility(View.GONE);
                    ll_recommend_hide.setVisibility(View.GONE);
                }
                // Each offset change is also passed to a MainTypeFirstFragment page through
                // setScrollViewDate.
                if(fragmentList.get(viewPager.getCurrentItem()) instanceof MainTypeFirstFragment){
                    ((MainTypeFirstFragment)fragmentList.get(viewPager.getCurrentItem())).setScrollViewDate();
                }
            }
        });
    }


    private Fragment createFragment() {
        Fragment fragment;
        // Picks the page class by tag id: 2, 5 and 9 give MainTypeFirstFragment, 3 and 4
        // MainTypeSecondFragment, 10 MainThirdTypeFragment, and all others, including 6 and 8,
        // MainOtherTypeFragment. Every page gets the same parent listener.
        switch (homeTagBean.getId()) {
            case 2:
            case 5:
            case 9:
                fragment = new MainTypeFirstFragment();
                ((MainTypeFirstFragment)fragment).setParentListenter(onDetailFragmentCallBackListener);
                break;
            case 3:
            case 4:
                //直播
                fragment = new MainTypeSecondFragment();
                ((MainTypeSecondFragment)fragment).setParentListenter(onDetailFragmentCallBackListener);
                break;
            case 10:
                fragment = new MainThirdTypeFragment();
                ((MainThirdTypeFragment)fragment).setParentListenter(onDetailFragmentCallBackListener);
                break;
            default:
                fragment = new MainOtherTypeFragment();
                ((MainOtherTypeFragment)fragment).setParentListenter(onDetailFragmentCallBackListener);
                break;
        }
        return fragment;
    }

    @OnClick({R.id.iv_video_more, R.id.iv_video_more_hide})
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.iv_video_more:
            case R.id.iv_video_more_hide:
                Intent intent = new Intent(getActivity(), MoreLabelActivity.class);
                // MoreLabelActivity receives the current page, the tag id and the full tag list; a
                // chosen page comes back as a LableClickEvent, handled above.
                intent.putExtra("position", viewPager.getCurrentItem());
                intent.putExtra("homeTagId", homeTagBean.getId());
                intent.putExtra("mainTagList", mainTagList);
                startActivity(intent);
                break;
        }
    }
}
