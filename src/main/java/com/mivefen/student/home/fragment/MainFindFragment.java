/*
 * Builds a discovery page from several server requests: a banner carousel, a course category
 * pager, a topic list, a live-course pager, a column list and a row of recommendation tabs with
 * one child page per tag. Loading starts in onCreateInite, which initFragmentView runs at once
 * when the "position" argument is 0; for any other page, setUserVisibleHint runs it the first time
 * the page becomes visible. onCreateInite must run initDate before the requests, because they use
 * mHomeLogic and homeTagBean. Pull-to-refresh reloads four sections and passes refresh and
 * load-more on to the current recommend page, which ends the spinner through
 * onDetailFragmentCallBackListener. An EventBus LableClickEvent switches the recommend pager to a
 * tab.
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
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.mivefen.student.R;
import com.mivefen.student.base.fragment.BaseFragment;
import com.mivefen.student.base.params.OnResponseListener;
import com.mivefen.student.base.params.ResponseListener;
import com.mivefen.student.course.activity.CourseDetailActivity;
import com.mivefen.student.course.activity.CourseListActivity;
import com.mivefen.student.course.activity.MoreTopicActivity2;
import com.mivefen.student.course.activity.SpecialFamousActivity;
import com.mivefen.student.course.activity.SpecialTopicActivity;
import com.mivefen.student.course.logic.CourseLogic;
import com.mivefen.student.course.model.AllCourseCategoriesBean;
import com.mivefen.student.db.DBFactory;
import com.mivefen.student.home.activity.MoreLabelActivity;
import com.mivefen.student.home.activity.VipCenterActivity;
import com.mivefen.student.home.adapter.CategeryPagerAdapter;
import com.mivefen.student.home.adapter.MainSubjectAdapter;
import com.mivefen.student.home.adapter.MainZhuanlanAdapter;
import com.mivefen.student.home.logic.HomeLogic;
import com.mivefen.student.home.model.Advert;
import com.mivefen.student.home.model.HomeTagBean;
import com.mivefen.student.home.model.LableClickEvent;
import com.mivefen.student.home.model.LiveTopics;
import com.mivefen.student.home.model.OnDetailFragmentCallBackListener;
import com.mivefen.student.home.view.MainViewHelp;
import com.mivefen.student.live.activity.LiveColumnActivity;
import com.mivefen.student.live.activity.LiveColumnMoreActivity;
import com.mivefen.student.live.activity.WikeClassDetialActivity;
import com.mivefen.student.login.activity.WebViewActivity;
import com.mivefen.student.personal.params.HomeLiveBean;
import com.mivefen.student.personal.params.MainCommonTagBean;
import com.mivefen.student.personal.params.SubjectMainBean;
import com.mivefen.student.utils.AdvertUtils;
import com.mivefen.student.utils.DateUtil;
import com.mivefen.student.utils.PhoneNumberAuthUtils;
import com.mivefen.student.utils.StringUtils;
import com.mivefen.student.video.activity.VideoDetailActivity;
import com.mivefen.student.video.activity.VideoListActivity;
import com.mivefen.student.widget.cardviewpager.BaseOverlayPageAdapter;
import com.mivefen.student.widget.cardviewpager.SimpleOverlayAdapter;
import com.mivefen.student.widget.design.TabLayout;

import io.rong.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页-发现
 */
public class MainFindFragment extends BaseFragment {
    // CardViewpager图片请求路径
    private String[] imgUrls;
    /**
     * Created in initDate and null before that; every request method below dereferences it, so
     * none of them may run before initDate.
     */
    public HomeLogic mHomeLogic;

    @ViewInject(R.id.view_pager)
    private ViewPager viewPagerLunBo;
    @ViewInject(R.id.view_pager_Categorie)
    private ViewPager viewPagerCategorie;
    @ViewInject(R.id.view_pager_live)
    private ViewPager viewPagerLive;
    @ViewInject(R.id.tab_recommend)
    private TabLayout tabRrecommend;
    @ViewInject(R.id.tab_recommend_hide)
    private TabLayout tab_recommend_hide;
    @ViewInject(R.id.tab_live)
    private TabLayout tab_live;
    @ViewInject(R.id.view_pager_recommend)
    private ViewPager viewPagerRecommend;
    @ViewInject(R.id.recycler_subject)
    private RecyclerView recyclerSubject;
    @ViewInject(R.id.ll_indicator)
    private LinearLayout llIndicatorLunBo;
    @ViewInject(R.id.pull_refresh)
    private SmartRefreshLayout pullRefresh;
    @ViewInject(R.id.ll_zhibo)
    private LinearLayout ll_zhibo;
    @ViewInject(R.id.ll_zhibo1)
    private LinearLayout ll_zhibo1;
    @ViewInject(R.id.rl_zhibo)
    private RelativeLayout rl_zhibo;
    @ViewInject(R.id.recycler_zhuanlan)
    private RecyclerView recyclerZhuanlan;
    @ViewInject(R.id.ll_zhuanlan)
    private LinearLayout ll_zhuanlan;
    @ViewInject(R.id.ll_zhuanti)
    private LinearLayout ll_zhuanti;
    @ViewInject(R.id.appBar_layout)
    private AppBarLayout appBar_layout;
    @ViewInject(R.id.ll_recommend)
    private LinearLayout ll_recommend;
    @ViewInject(R.id.ll_recommend_hide)
    private LinearLayout ll_recommend_hide;
    @ViewInject(R.id.iv_video_more)
    private ImageView iv_video_more;
    @ViewInject(R.id.iv_video_more_hide)
    private ImageView iv_video_more_hide;
    /**
     * Read from the "homeTagBean" argument in initDate. Its id drives the recommend-tag request,
     * the extra "全部" tag, the more-labels intent and the match in onEventMainThread.
     */
    private HomeTagBean homeTagBean;
    /**
     * Replaced on every successful banner load; the lifecycle methods pause, resume and destroy
     * whichever adapter is current.
     */
    private SimpleOverlayAdapter lunboAdapter;
    private MainViewHelp mainViewHelp;
    /**
     * Given to every MainTypeFirstFragment so that a child page can end this fragment's refresh
     * header or load-more footer.
     */
    private OnDetailFragmentCallBackListener onDetailFragmentCallBackListener;
    /**
     * Holds the tags in tab order, including the leading "全部" entry, so an index from
     * viewPagerRecommend selects the matching tag when the list is passed to MoreLabelActivity.
     */
    ArrayList<MainCommonTagBean> mainTagList = new ArrayList<MainCommonTagBean>();
    /**
     * Null until recommend tags load; index i holds the page for tab i of viewPagerRecommend.
     */
    ArrayList<Fragment> recommendfragmentList;

    @Override
    public int getFragmentContentView() {
        return R.layout.frag_main_find;
    }

    /**
     * Click handling for the section "more" buttons. Both video-more icons, the visible row and
     * its pinned copy, share one branch.
     */
    @OnClick({R.id.tv_tuijian_more, R.id.tv_zhibo_more, R.id.tv_subject_more, R.id.tv_zhuanlan_more, R.id.iv_video_more, R.id.iv_video_more_hide})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_video_more:
            case R.id.iv_video_more_hide:
                Intent intent5 = new Intent(getActivity(), MoreLabelActivity.class);
                // The current pager item is also an index into mainTagList, because both come from
                // the same list in setRecommendTabDate.
                intent5.putExtra("position", viewPagerRecommend.getCurrentItem());
                intent5.putExtra("mainTagList", mainTagList);
                // homeTagBean is only set by initDate, so this branch relies on onCreateInite
                // having run.
                intent5.putExtra("homeTagId", homeTagBean.getId());
                startActivity(intent5);
                break;
            case R.id.tv_tuijian_more:
                startActivity(new Intent(v.getContext(), VideoListActivity.class));
                break;
            case R.id.tv_zhibo_more:
                ((HomeFragment) getParentFragment()).setLiveFragment();
                break;
            case R.id.tv_subject_more: {
                Intent intent11 = new Intent(getActivity(), MoreTopicActivity2.class);
                intent11.putExtra("topic_name", "专题");
                startActivity(intent11);
            }
            break;
            case R.id.tv_zhuanlan_more: {
                startActivity(new Intent(v.getContext(), LiveColumnMoreActivity.class));
            }
            break;
        }
    }

    /**
     * 初始化页面
     *
     * @param contentView
     */
    @Override
    public void initFragmentView(View contentView) {
        // The guard avoids a second registration if the view is initialised again; onDestroy
        // undoes it.
        if(!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this);
        }
        // A missing argument gives -1, which defers loading like any non-zero position.
        // getArguments must not be null here.
        int position = getArguments().getInt("position", -1);
        if (position == 0) {
            onCreateInite();
        }
        initView();
    }

    /**
     * Makes the visibility path run onCreateInite only once. The position-0 path in
     * initFragmentView does not change this flag.
     */
    private boolean isFirst = true;

    //非第一次加载
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Loads only on the first call that makes the page visible; later visibility changes and
        // hidden calls do nothing.
        if (isVisibleToUser && isFirst) {
            isFirst = false;
            onCreateInite();
        }
    }
    /**
     * The order matters: initDate sets mHomeLogic, homeTagBean and the child callback that
     * loadNetData and its callbacks need, then initListener wires pull-to-refresh.
     */
    public void onCreateInite() {
        initDate();
        loadNetData();
        initListener();
    }

    private void initListener() {
        // Skips the setup when the refresh layout has not been injected.
        if (pullRefresh != null) {
            pullRefresh.setEnableRefresh(true);
            pullRefresh.setRefreshHeader(new ClassicsHeader(getActivity()));
            pullRefresh.setRefreshFooter(new ClassicsFooter(getActivity()));
            pullRefresh.setEnableAutoLoadMore(true);
            pullRefresh.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
                @Override
                public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                    // Load-more has nothing of its own to load and is handed to the current
                    // recommend page. With no tag pages, the footer is finished at once. If the
                    // current page is not a MainTypeFirstFragment, nothing finishes the footer
                    // here.
                    if (recommendfragmentList != null && recommendfragmentList.size() > 0) {
                        if (recommendfragmentList.get(viewPagerRecommend.getCurrentItem()) instanceof MainTypeFirstFragment)
                            ((MainTypeFirstFragment) recommendfragmentList.get(viewPagerRecommend.getCurrentItem())).onPullUpToRefresh();
                    } else {
                        pullRefresh.finishLoadMore();
                    }
                }

                @Override
                public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                    // Refreshes the current recommend page, then reloads the banner, topic, live
                    // and column sections. Categories and recommend tabs are not reloaded. Each of
                    // these requests except the column list calls finishRefresh when it ends, so
                    // the header closes after the first of them finishes.
                    if (recommendfragmentList != null && recommendfragmentList.size() > 0) {
                        if (recommendfragmentList.get(viewPagerRecommend.getCurrentItem()) instanceof MainTypeFirstFragment)
                            ((MainTypeFirstFragment) recommendfragmentList.get(viewPagerRecommend.getCurrentItem())).onPullDownToRefresh();
                    }
                    getLunboDate();
                    topicSubjectList();
                    getHomeLive();
                    getZhuanlanList();
                }
            });
        }
    }

    public void initDate() {
        // Cast from the serialized argument; a missing argument leaves it null.
        homeTagBean = (HomeTagBean) getArguments().getSerializable("homeTagBean");
        mHomeLogic = new HomeLogic(getActivity());
        mainViewHelp = new MainViewHelp(getActivity());
        // Child recommend pages call these when their own load finishes, which closes the shared
        // footer or header.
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
    }

    public static int height = 0;

    private void initView() {
    }


    /**
     * Starts six independent requests. The category pager and the recommend tabs are loaded only
     * here and never by pull-to-refresh.
     */
    public void loadNetData() {
        getLunboDate();
        getAllCourseCategories();
        topicSubjectList();
        getHomeLive();
        getZhuanlanList();

        getRecommendTabDate();
    }

    /*设置轮播图*/
    private void getLunboDate() {
        // Success rebuilds the carousel only when the list is non-empty; an empty result keeps the
        // previous carousel.
        mHomeLogic.getLunBoDate(20, new ResponseListener<List<Advert>>() {
            @Override
            public void onSuccess(int code, List<Advert> bannerBeans) {
                super.onSuccess(code, bannerBeans);
                if (bannerBeans != null && bannerBeans.size() > 0) {
                    // The array is as long as the banner list, and blank image URLs leave their
                    // slot null, so the indices stay aligned with bannerBeans. For example, three
                    // banners with a blank second URL give [url0, null, url2], and a click at
                    // position 2 still opens bannerBeans.get(2).
                    imgUrls=  new String[bannerBeans.size()];
                    for (int i = 0; i < bannerBeans.size(); i++) {
                        if (!StringUtils.isBlank(bannerBeans.get(i).imageUrl)) {
                            imgUrls[i] = bannerBeans.get(i).imageUrl;
                        }
                    }
                    lunboAdapter = new SimpleOverlayAdapter(getActivity());
                    lunboAdapter.setImgUrlsAndBindViewPager(viewPagerLunBo, llIndicatorLunBo, imgUrls, 3, new BaseOverlayPageAdapter.OnItemClickListener() {
                        @Override
                        public void onItemClick(int position) {
                            // The carousel position indexes the captured bannerBeans list
                            // directly; the advert is opened first, then the click is reported.
                            AdvertUtils.newInstance().entryUI(getActivity(),bannerBeans.get(position),false);
                            clickBanner(bannerBeans.get(position).bannerId);
                        }
                    });
                    // Sets the adapter again after the bind call.
                    viewPagerLunBo.setAdapter(lunboAdapter);
                }
            }

            @Override
            public void onFinished() {
                super.onFinished();
                // Runs when the request ends, whatever the result, so a failed banner load still
                // closes the refresh header.
                pullRefresh.finishRefresh();
            }
        });
    }

    @Override
    public void onStop() {
        // Pausing on stop and resuming on resume keeps the carousel from turning pages while the
        // page is not shown.
        super.onStop();
        //暂停轮播图播放
        if (lunboAdapter != null)
            lunboAdapter.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        //重新开始播放
        if (lunboAdapter != null)
            lunboAdapter.onResume();
    }


    /*课程分类*/
    public void getAllCourseCategories() {
        mHomeLogic.getAllCourseCategories(new ResponseListener<AllCourseCategoriesBean>() {
            @Override
            public void onSuccess(int code, AllCourseCategoriesBean arrayData) {
                super.onSuccess(code, arrayData);
                // The adapter is only replaced when at least one category comes back; otherwise
                // the pager keeps what it had.
                if (arrayData != null && arrayData.getCategories() != null && arrayData.getCategories().size() > 0) {
                    CategeryPagerAdapter categeryPagerAdapter = new CategeryPagerAdapter(getActivity(), arrayData, new CategeryPagerAdapter.OnItemClickListener() {
                        @Override
                        public void OnItemClick(AllCourseCategoriesBean.CategoriesBean categoriesBean) {
                            // A null category from the adapter is ignored; otherwise the course
                            // list opens with that category's id and name.
                            if (categoriesBean != null) {
                                Intent intent1 = new Intent(getActivity(), CourseListActivity.class);
                                intent1.putExtra("categoryId", categoriesBean.getCategoryId());
                                intent1.putExtra("title", categoriesBean.getCategoryName());
                                startActivity(intent1);
                            }
                        }
                    });
                    viewPagerCategorie.setAdapter(categeryPagerAdapter);
                }
            }

            @Override
            public void onFinished() {
                super.onFinished();
                pullRefresh.finishRefresh();
            }
        });
    }

    /*话题专题*/
    public void topicSubjectList() {
        mHomeLogic.topicBannerList(1, new ResponseListener<List<SubjectMainBean>>() {
            @Override
            public void onSuccess(int code, List<SubjectMainBean> arrayData) {
                super.onSuccess(code, arrayData);
                if (arrayData != null && arrayData.size() > 0) {
                    // The layout manager and adapter are rebuilt on each successful load, so a
                    // refresh replaces the whole list.
                    recyclerSubject.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
                    MainSubjectAdapter adapter = new MainSubjectAdapter(getActivity(), arrayData, new MainSubjectAdapter.OnItemClickListener() {
                        @Override
                        public void OnItemClick(SubjectMainBean data) {
                            // Routes by item type: 1 course detail, 2 live course, 3 live column,
                            // 4 special topic, 5 web page, 7 video detail, 8 famous-teacher topic,
                            // 52 VIP centre. Any other type does nothing. Types 4 and 8 pass
                            // objectId as a String, while the others pass it as it is.
                            if (data.type == 1) {//精品内容
                                startActivity(new Intent(getActivity(), CourseDetailActivity.class).putExtra("course_id", data.objectId));
                            } else if (data.type == 2) {//直播课程
                                startActivity(new Intent(getActivity(), WikeClassDetialActivity.class).putExtra("isLiveCourse", true).putExtra("wike_class_id", data.objectId));
                            } else if (data.type == 3) //直播专栏 topic（话题）
                                startActivity(new Intent(getActivity(), LiveColumnActivity.class).putExtra("isLiveTopic", true).putExtra("topic_id", data.objectId));
                            else if (data.type == 4) //直播专题topid 专题
                                startActivity(new Intent(getActivity(), SpecialTopicActivity.class).putExtra("isLiveTopic", true).putExtra("topic_id", String.valueOf(data.objectId)));
                            else if (data.type == 5) {//商品详情 带banerId和bannerName
                                // A type 5 item whose skipUrl contains "baiHome" opens the web
                                // page with isBoss 9 in a new task. Any other non-empty URL opens
                                // with isBoss 6 and the whole item attached. An empty or null
                                // skipUrl does nothing.
                                if (!TextUtils.isEmpty(data.skipUrl) && data.skipUrl.contains("baiHome")) {
                                    Intent intent = new Intent(getActivity(), WebViewActivity.class);
                                    intent.putExtra("url", data.skipUrl);
                                    intent.putExtra("isBoss", 9);
                                    intent.putExtra("title", data.pictureName);
                                    intent.putExtra("isActive", true);
                                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    startActivity(intent);
                                } else if (!TextUtils.isEmpty(data.skipUrl)) {
                                    Intent webIntent = new Intent(getActivity(), WebViewActivity.class);
                                    webIntent.putExtra("url", data.skipUrl);
                                    webIntent.putExtra("isBoss", 6);
                                    webIntent.putExtra("title", data.pictureName);
                                    webIntent.putExtra("courseTopics", data);
                                    webIntent.putExtra("isActive", true);
                                    startActivity(webIntent);
                                }
                            } else if (data.type == 7)
                                startActivity(new Intent(getActivity(), VideoDetailActivity.class).putExtra("course_id", data.objectId));
                            else if (data.type == 8) {//名家
                                Intent intent = new Intent(getActivity(), SpecialFamousActivity.class);
                                intent.putExtra("topic_id", String.valueOf(data.objectId));
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                startActivity(intent);
                            } else if (data.type == 52) {
                                // With no stored user info, the login flow opens instead of the
                                // VIP centre.
                                if(DBFactory.getInstance().getUserInfoDb().findUserInfo()==null){
                                    new PhoneNumberAuthUtils(getActivity()).startLoginActivity();
                                }else{
                                    getActivity().startActivity(new Intent(getActivity(),VipCenterActivity.class));
                                }
                            }
                        }
                    });
                    recyclerSubject.setAdapter(adapter);
                } else {
                    // An empty or null result hides the whole section. Nothing in this class makes
                    // it visible again, even when a later refresh returns data.
                    ll_zhuanti.setVisibility(View.GONE);
                    recyclerSubject.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFinished() {
                super.onFinished();
                pullRefresh.finishRefresh();
            }
        });
    }

    /*专栏*/
    public void getZhuanlanList() {
        // There is no onFinished override, so this request never closes the refresh header by
        // itself.
        mHomeLogic.getZhuanlanTopic(0, 0, 1, 100, new ResponseListener<List<LiveTopics>>() {
            @Override
            public void onSuccess(int code, List<LiveTopics> arrayData) {
                super.onSuccess(code, arrayData);
                if (arrayData != null && arrayData.size() > 0) {
                    recyclerZhuanlan.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
                    MainZhuanlanAdapter adapter = new MainZhuanlanAdapter(getActivity(), arrayData, new MainZhuanlanAdapter.OnItemClickListener() {
                        @Override
                        public void OnItemClick(LiveTopics data) {
                            // Passes the column's id, name, counts, image, share flag and the
                            // whole object to the column detail screen.
                            Intent intent = new Intent(getActivity(), LiveColumnActivity.class);//专栏详情
                            intent.putExtra("topic_id", data.getLiveTopicId());
                            intent.putExtra("topic_name", data.getName());
                            intent.putExtra("topic_count", data.getCount());
                            intent.putExtra("topic_watch_num", data.getViveNumber());
                            intent.putExtra("topic_image", data.getFaceThumbnailImage());
                            intent.putExtra("isShare", data.getIsShare());
                            intent.putExtra("liveTopics",data);
                            startActivity(intent);
                        }
                    });
                    recyclerZhuanlan.setAdapter(adapter);
                } else {
                    // Hides the column section on an empty or null result; no code here shows it
                    // again.
                    ll_zhuanlan.setVisibility(View.GONE);
                    recyclerZhuanlan.setVisibility(View.GONE);
                }
            }
        });
    }


    /*直播*/
    public void getHomeLive() {
        // A non-empty list rebuilds the live tabs; an empty or null one hides all three live
        // containers.
        mHomeLogic.getHomeLive(0, new ResponseListener<List<HomeLiveBean>>() {
            @Override
            public void onSuccess(int code, List<HomeLiveBean> arrayData) {
                super.onSuccess(code, arrayData);
                if (arrayData != null && arrayData.size() > 0) {
                    setLiveDate(arrayData);
                } else {
                    rl_zhibo.setVisibility(View.GONE);
                    ll_zhibo.setVisibility(View.GONE);
                    ll_zhibo1.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFinished() {
                super.onFinished();
                pullRefresh.finishRefresh();
            }
        });
    }
    /*直播数据*/
    private void setLiveDate(List<HomeLiveBean> arrayData) {
        // Each live item yields one tab label and one MainLiveFragment. A blank time label is
        // added as "", so tabList and liveList always have the same length and index i in one
        // matches index i in the other.
        ArrayList<String> tabList = new ArrayList<>();
        ArrayList<Fragment> liveList = new ArrayList<>();
        for (int i = 0; i < arrayData.size(); i++) {
            String textRes = DateUtil.getLiveTime(arrayData.get(i));
            if (!StringUtils.isBlank(textRes)) {
                tabList.add(textRes);
            } else {
                tabList.add("");
            }
            MainLiveFragment f = new MainLiveFragment();
            Bundle bundle = new Bundle();
            bundle.putSerializable("HomeLiveBean", arrayData.get(i));
            bundle.putInt("fromType", 1);
            f.setArguments(bundle);
            liveList.add(f);
        }
        // Tab setup is handed to MainViewHelp with the child fragment manager, since the pages are
        // nested in this fragment.
        mainViewHelp.initLiveTab(getChildFragmentManager(), 1, viewPagerLive, tabList, tab_live, liveList);

    }

    /**
     * 标签栏
     */
    public void getRecommendTabDate() {
        // Uses homeTagBean's id, so initDate must have run. Only a non-empty result builds the
        // tabs.
        mHomeLogic.getFindTagRecommend(homeTagBean.getId(), new ResponseListener<List<MainCommonTagBean>>() {
            @Override
            public void onSuccess(int code, List<MainCommonTagBean> arrayData) {
                super.onSuccess(code, arrayData);
                if (arrayData != null && arrayData.size() > 0) {
                    setRecommendTabDate(arrayData);
                }
            }

            // Unlike the other requests, this one does not close the refresh header.
            @Override
            public void onFinished() {
                super.onFinished();
            }
        });
    }

    /**
     * 设置标签栏
     *
     * @param arrayData
     */
    private void setRecommendTabDate(List<MainCommonTagBean> arrayData) {
        // Adds a "全部" tag with the page's own tag id at index 0 of the server list, then builds
        // one tab title and one MainTypeFirstFragment per entry. For example, a result [A, B]
        // gives tabs "全部", "A", "B" with pages at positions 0, 1 and 2.
        ArrayList<String> tabList = new ArrayList<>();
        recommendfragmentList = new ArrayList<>();
        MainCommonTagBean mainCommonTagBean = new MainCommonTagBean();
        mainCommonTagBean.setId(homeTagBean.getId());
        mainCommonTagBean.setLabelName("全部");
        // This changes the list passed in from the response callback.
        arrayData.add(0, mainCommonTagBean);
        // Cleared first, so a reload replaces the tags instead of appending them.
        mainTagList.clear();
        mainTagList.addAll(arrayData);
        for (int i = 0; i < arrayData.size(); i++) {
            if (!StringUtils.isBlank(arrayData.get(i).getLabelName())) {
                tabList.add(arrayData.get(i).getLabelName());
            } else {
                // A blank label still gets a tab, which keeps titles and pages index-aligned.
                tabList.add("");
            }
            MainTypeFirstFragment f = new MainTypeFirstFragment();
            // Each page gets the shared callback so that it can end this fragment's header or
            // footer.
            f.setParentListenter(onDetailFragmentCallBackListener);
            Bundle bundle = new Bundle();
            bundle.putSerializable("MainCommonTagBean", arrayData.get(i));
            bundle.putInt("position", i);
            f.setArguments(bundle);
            recommendfragmentList.add(f);
        }
        // Binds both the inline tab row and its pinned copy to the same pager.
        mainViewHelp.initRecommendTab(getChildFragmentManager(), viewPagerRecommend, tab_recommend_hide, tabList, tabRrecommend, recommendfragmentList);
        // Each call adds another offset listener to the app bar.
        appBar_layout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // Shows the pinned tab row once the bar has scrolled up to the inline row. For
                // example, with ll_recommend at top 600, an offset of -650 gives 650 >= 600 and
                // shows it, while -300 hides it. An offset of 0 always hides it.
                if (Math.abs(verticalOffset) >= ll_recommend.getTop()) {
                    ll_recommend_hide.setVisibility(View.VISIBLE);
                } else {
                    ll_recommend_hide.setVisibility(View.GONE);
                }
                if (verticalOffset == 0) {
                    ll_recommend_hide.setVisibility(View.GONE);
                }
                // Tells the current recommend page on every offset change.
                if (recommendfragmentList.get(viewPagerRecommend.getCurrentItem()) instanceof MainTypeFirstFragment)
                    ((MainTypeFirstFragment) recommendfragmentList.get(viewPagerRecommend.getCurrentItem())).setScrollViewDate();
            }
        });
    }

    @Override
    public void onDestroy() {
        // Releases the carousel and unregisters from EventBus, matching the registration in
        // initFragmentView.
        super.onDestroy();
        //销毁轮播图播放
        if (lunboAdapter != null)
            lunboAdapter.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * With this EventBus, a method named onEventMainThread is delivered on the main thread. The
     * event's postion is used as a pager index, and only the page whose tag id matches acts on it.
     */
    public void onEventMainThread(LableClickEvent event) {
        if (event != null) {
            int tagId = event.tagId;
            // This reads homeTagBean, which initDate sets. A page that has not yet run
            // onCreateInite ignores the event.
            if (homeTagBean != null && homeTagBean.getId() == tagId) {
                viewPagerRecommend.setCurrentItem(event.postion);
            }
        }
    }

    /**
     * 点击广告统计
     *
     * @param imgId
     */
    public void clickBanner(long imgId) {
        // Reports a banner click. Every callback is empty, so the result and any failure are
        // ignored.
        new CourseLogic(getActivity()).clickBanner(imgId, new OnResponseListener<Object>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(int code, Object response) {
            }

            @Override
            public void onFailed(String message) {
            }

            @Override
            public void onFinished() {
            }
        });
    }

}
