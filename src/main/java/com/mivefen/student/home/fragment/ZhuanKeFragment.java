/*
 * Shows an earning screen whose content depends on a profile fetched from the server the first
 * time the fragment becomes visible. That profile picks one of three panels: an application
 * prompt, a review-status card, or the main content. The main content has a horizontal list of
 * designs (QingDan), a list of the selected design's spaces, a one-page pager holding
 * ZhuanKeGoodListFragment, and a flipper of recent earners. The design list, with its main-show
 * and selected flags, lives in qingDanGoodsUtils and is shared with the child fragment.
 * getDesignList reloads and reconciles those flags, loadDesignBy fetches details, and upBottomDate
 * redraws the space list from the current selection.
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
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.mivefen.student.R;
import com.mivefen.student.base.fragment.BaseFragment;
import com.mivefen.student.base.params.ResponseListener;
import com.mivefen.student.db.DBFactory;
import com.mivefen.student.home.activity.AddGoodListingActivity;
import com.mivefen.student.home.activity.MyJDYongJinActivity;
import com.mivefen.student.home.activity.ProgramListingActivity;
import com.mivefen.student.home.activity.RegisterMakeMoneyActivity;
import com.mivefen.student.home.activity.ZhuanKeQingDanListActivity;
import com.mivefen.student.home.adapter.QingDanAdapter;
import com.mivefen.student.home.adapter.QingDanSpaceAdapter;
import com.mivefen.student.home.logic.HomeLogic;
import com.mivefen.student.home.logic.ZhuanKeLogic;
import com.mivefen.student.home.model.JdBrowseDetail;
import com.mivefen.student.home.model.JdGoodsBean;
import com.mivefen.student.home.model.JdQingDanBean;
import com.mivefen.student.home.model.OnZhuankeMainClickListener;
import com.mivefen.student.home.model.QingDanAndGoodsBean;
import com.mivefen.student.home.model.QingDanDeitalBean;
import com.mivefen.student.home.model.SpaceBean;
import com.mivefen.student.home.model.ZhuanKeEvent;
import com.mivefen.student.home.view.GlideUtils;
import com.mivefen.student.login.model.UserInfo;
import com.mivefen.student.personal.logic.UserInfoLogic;
import com.mivefen.student.personal.model.QrInfo;
import com.mivefen.student.search.adapter.MainFragmentPagerAdapter;
import com.mivefen.student.talent.view.SelectGoodsDialogFragment;
import com.mivefen.student.utils.QingDanGoodsUtils;
import com.mivefen.student.utils.SharedPreferencesUtil;
import com.mivefen.student.video.ClassicsFooter;

import de.hdodenhof.circleimageview.CircleImageView;

import io.rong.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * Every network callback here writes straight to views, so each request assumes the fragment's
 * view still exists when the response arrives.
 */
public class ZhuanKeFragment extends BaseFragment {
    @ViewInject(R.id.recycler_main_left)
    public RecyclerView recycler_main_left;
    @ViewInject(R.id.recycler_main_tab)
    public RecyclerView recycler_main_tab;
    @ViewInject(R.id.view_pager)
    public ViewPager view_pager;
    /**
     * Holds exactly one page, added in initView. Many places cast get(0) to
     * ZhuanKeGoodListFragment, so this list must keep that fragment at index 0.
     */
    ArrayList<Fragment> fragmentList = new ArrayList();
    @ViewInject(R.id.recycler_qingdan)
    public RecyclerView recycler_qingdan;
    @ViewInject(R.id.recycler_space)
    public RecyclerView recycler_space;
    /**
     * Refresh layout around the main content. It is stopped by getDesignList, getLatelyList and
     * the child fragment's callbacks.
     */
    @ViewInject(R.id.pull_refresh)
    public SmartRefreshLayout pullRefresh;
    /**
     * Separate refresh layout for the status panels. Pulling it only re-runs isZhuanKeVIP.
     */
    @ViewInject(R.id.pull_refresh_state)
    private SmartRefreshLayout pull_refresh_state;
    private ZhuanKeLogic zhuanKeLogic;
    private HomeLogic homeLogic;
    private QingDanAdapter qingDanAdapter;
    private QingDanSpaceAdapter qingDanSpaceAdapter;
    /**
     * Shared with the child goods fragment through setParentListenter. It holds every design with
     * its main-show and selected flags, plus cached detail beans.
     */
    public QingDanGoodsUtils qingDanGoodsUtils;
    @ViewInject(R.id.appBar_layout)
    private AppBarLayout appBar_layout;
    @ViewInject(R.id.ll_top)
    private LinearLayout ll_top;
    private OnZhuankeMainClickListener onZhuankeMainClickListener;
    //未开通
    @ViewInject(R.id.scrollView)
    private ScrollView scrollView;
    //开通
    @ViewInject(R.id.ll_date)
    private LinearLayout ll_date;
    @ViewInject(R.id.ll_shenhe)
    private LinearLayout ll_shenhe;
    @ViewInject(R.id.iv_shenhe)
    private ImageView iv_shenhe;
    @ViewInject(R.id.tv_shenhe_title)
    private TextView tv_shenhe_title;
    @ViewInject(R.id.tv_shenhe_desc)
    private TextView tv_shenhe_desc;
    @ViewInject(R.id.tv_modify_ziliao)
    private TextView tv_modify_ziliao;

    @ViewInject(R.id.view_flipper)
    private ViewFlipper view_flipper;
    /**
     * Created lazily on the first isZhuanKeVIP call and reused after that.
     */
    private UserInfoLogic mUserInfoLogic;


    @Override
    public int getFragmentContentView() {
        return R.layout.frag_zhuanke;
    }

    /**
     * initView must run first, because initListener reads fragmentList.get(0), both QingDan
     * adapters and qingDanGoodsUtils, all of which initView creates.
     */
    @Override
    public void initFragmentView(View view) {
        initView();
        initListener();
    }

    /**
     * Limits the automatic profile request to the first time the fragment is shown. It is never
     * reset, so later checks come only from pull_refresh_state or from onActivityResult.
     */
    private boolean isFirst=true;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Only a visible call with isFirst still true triggers the request. Hidden calls and
        // repeat visible calls do nothing beyond the superclass call.
        if (isVisibleToUser&&isFirst){
            isFirst=false;
            isZhuanKeVIP();
        }
    }

    private void initView() {
        //注册 EventBus
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
        //商品列表
        ZhuanKeGoodListFragment goodListFragment = new ZhuanKeGoodListFragment();
        // The only page of the pager. It must be added before the adapter is built so that index 0
        // exists.
        fragmentList.add(goodListFragment);
        MainFragmentPagerAdapter mainFragmentPagerAdapter =
                new MainFragmentPagerAdapter(getChildFragmentManager(), fragmentList);
        view_pager.setAdapter(mainFragmentPagerAdapter);

        // The first horizontal list shows the spaces of the selected design. The second,
        // recycler_qingdan, shows the main-show designs.
        recycler_space.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL,
                false));
        qingDanSpaceAdapter = new QingDanSpaceAdapter(getActivity());
        recycler_space.setAdapter(qingDanSpaceAdapter);
        recycler_qingdan.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL,
                false));
        qingDanAdapter = new QingDanAdapter(getActivity());
        recycler_qingdan.setAdapter(qingDanAdapter);
        // getDesignList, upDesignDate and getLatelyList use zhuanKeLogic, while loadDesignBy uses
        // homeLogic.
        zhuanKeLogic = new ZhuanKeLogic(getActivity());
        homeLogic = new HomeLogic(getActivity());
        //左右两边导航的列表
        recycler_main_left.setLayoutManager(new LinearLayoutManager(getActivity()));
        recycler_main_tab.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL,
                false));
        //刷新
        pullRefresh.setEnableRefresh(true);
        // Load-more stays disabled, which is why onLoadMore below can be empty.
        pullRefresh.setEnableLoadMore(false);
        pullRefresh.setRefreshHeader(new ClassicsHeader(getActivity()));
        pullRefresh.setRefreshFooter(new ClassicsFooter(getActivity()));
        pullRefresh.setEnableAutoLoadMore(true);
        //刷新
        pull_refresh_state.setEnableRefresh(true);
        pull_refresh_state.setEnableLoadMore(false);
        pull_refresh_state.setRefreshHeader(new ClassicsHeader(getActivity()));
        pull_refresh_state.setRefreshFooter(new ClassicsFooter(getActivity()));
        pull_refresh_state.setEnableAutoLoadMore(true);

        // Created before initListener hands it to the child fragment. Creating it later would give
        // the child a null reference.
        qingDanGoodsUtils = new QingDanGoodsUtils(getActivity());



    }

    /**
     * Requests the user's profile. onSuccess caches it, then sets the visibility of scrollView,
     * ll_date and ll_shenhe from isEarn and getJdStatus. A jdStatus other than 0, 1 or 2 leaves
     * the panels as they were. Only status 1 goes on to load designs and the flipper.
     */
    public void isZhuanKeVIP() {
        if (mUserInfoLogic == null) {
            mUserInfoLogic = new UserInfoLogic(getActivity());
        }
        mUserInfoLogic.getEspeciallyProfile(new ResponseListener<QrInfo>() {
            @Override
            public void onFinished() {
                super.onFinished();
                // The spinner is stopped only while the status layout is shown, so a check started
                // from elsewhere does not touch a hidden layout.
                if (pull_refresh_state.getVisibility() == View.VISIBLE) {
                    pull_refresh_state.finishRefresh();
                }
            }

            @Override
            public void onSuccess(int code, QrInfo qrInfo) {
                super.onSuccess(code, qrInfo);
                // The cache is written only when a local user row exists. For user id 42 the key
                // is "QrInfo42", so each user keeps a separate entry.
                UserInfo info= DBFactory.getInstance().getUserInfoDb().findUserInfo();
                if (info!=null){
                    SharedPreferencesUtil.newInstance(getActivity())
                            .putObject("QrInfo"+info.getId(), qrInfo);

                }

                // An isEarn of 0 shows the application prompt regardless of jdStatus.
                if (qrInfo.isEarn==0){
                    scrollView.setVisibility(View.VISIBLE);
                    ll_date.setVisibility(View.GONE);
                    ll_shenhe.setVisibility(View.GONE);
                }else {
                    // The review card shows the server's reason text, and its button is visible.
                    // That button reopens registration with fromType 1 under request code 200.
                    if (qrInfo.getJdStatus()==2){//2 打回
                        scrollView.setVisibility(View.GONE);
                        ll_date.setVisibility(View.GONE);
                        ll_shenhe.setVisibility(View.VISIBLE);
                        iv_shenhe.setBackgroundResource(R.mipmap.icon_zhuanke_shenhe_no);
                        tv_shenhe_title.setText("信息审核不通过");
                        tv_shenhe_desc.setText(qrInfo.getReason());
                        tv_modify_ziliao.setText("重新填写资料");
                        tv_modify_ziliao.setVisibility(View.VISIBLE);
                    }else if (qrInfo.getJdStatus()==0) {//0 审核中
                        scrollView.setVisibility(View.GONE);
                        ll_date.setVisibility(View.GONE);
                        ll_shenhe.setVisibility(View.VISIBLE);
                        iv_shenhe.setBackgroundResource(R.mipmap.icon_shenhezhong);
                        tv_shenhe_title.setText("资料已提交，正在审核中！");
                        tv_shenhe_desc.setText("审核时间为2~5个工作日，通过后即可使用赚客功能");
                        tv_modify_ziliao.setText("修改申请资料");
                        tv_modify_ziliao.setVisibility(View.GONE);
                    }else if (qrInfo.getJdStatus()==1){//已开通
                        scrollView.setVisibility(View.GONE);
                        ll_date.setVisibility(View.VISIBLE);
                        ll_shenhe.setVisibility(View.GONE);
                        getDesignList(0,0);
                        getLatelyList();
                    }
                }
            }
        });
    }

    /**
     * Request codes 100 and 200 come back through onActivityResult. There, a result code of 111
     * re-runs the profile check.
     */
    @OnClick({R.id.bnt_shenqing, R.id.tv_modify_ziliao, R.id.tv_look, R.id.iv_yongjin})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bnt_shenqing://申请赚客
                startActivityForResult(new Intent(getActivity(), RegisterMakeMoneyActivity.class),100);
                break;
            case R.id.tv_modify_ziliao:// 修改申请资料  重新填写资料
                startActivityForResult(new Intent(getActivity(), RegisterMakeMoneyActivity.class)
                        .putExtra("fromType",1),200);
                break;
            case R.id.tv_look://查看方案单
                // A null selection ends the click with a toast, so getDesignId below is never
                // called on null.
                if (qingDanGoodsUtils.getSelectQingDanAndGoodsBean() == null) {
                    Toast.makeText(getActivity(), "请先创建您的方案清单", Toast.LENGTH_LONG).show();
                    return;

                }

                // Uses request code 111. onActivityResult decides by result code, so any 111
                // result from here is treated as a design-list change.
                startActivityForResult( new Intent(getActivity(), ProgramListingActivity.class)
                .putExtra("designId",qingDanGoodsUtils.getSelectQingDanAndGoodsBean().getDesignId()),111);
                break;
            case R.id.iv_yongjin://佣金明细
                startActivity(new Intent(getActivity(), MyJDYongJinActivity.class));
                break;
        }
    }

    private void initListener() {
        // Handed to the child fragment. The child calls the first two methods to stop this
        // fragment's spinner, and upDesignDate to save an edited design.
        onZhuankeMainClickListener = new OnZhuankeMainClickListener() {
            @Override
            public void onLoadMoreCallBack() {
                pullRefresh.finishLoadMore();
            }

            @Override
            public void onRefreshCallBack() {
                pullRefresh.finishRefresh();
            }

            @Override
            public void upDesignDate(QingDanAndGoodsBean qingDanAndGoodsBean) {
                ZhuanKeFragment.this.upDesignDate(qingDanAndGoodsBean);
            }
        };
        // A pull refreshes the child's goods list and reloads designs in mode 1. Mode 1 keeps the
        // current flags and only tops up the main-show list.
        pullRefresh.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                ((ZhuanKeGoodListFragment) fragmentList.get(0)).refreshDate();
                getDesignList(1,0);
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {

            }
        });
        ((ZhuanKeGoodListFragment) fragmentList.get(0)).setParentListenter(onZhuankeMainClickListener,
                qingDanGoodsUtils);
        //appbar的滚动和返回
        appBar_layout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            // Runs on every app bar offset change. The adapter wiring is guarded by null checks,
            // so it happens on the first call and is skipped afterwards.
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                if (recycler_main_left.getAdapter() == null) {
                    recycler_main_left.setAdapter(((ZhuanKeGoodListFragment) fragmentList.get(0)).zhuanKeGoodLeftTabAdapter);
                }
                if (recycler_main_tab.getAdapter() == null) {
                    // The top list first takes zhuanKeGoodTopTabAdapter. If the child's
                    // recycler_tab exists, it is switched to that list's adapter, so both lists
                    // show the same items.
                    recycler_main_tab.setAdapter(((ZhuanKeGoodListFragment) fragmentList.get(0)).zhuanKeGoodTopTabAdapter);
                    final RecyclerView taRecycleView = ((ZhuanKeGoodListFragment) fragmentList.get(0)).recycler_tab;
                    if (taRecycleView != null) {
                        recycler_main_tab.setAdapter(taRecycleView.getAdapter());
                        // Scrolling the pinned list moves the child's list by the same amount. The
                        // idle check stops the scrollBy-driven callback on the other list from
                        // echoing back.
                        recycler_main_tab.addOnScrollListener(new RecyclerView.OnScrollListener() {
                            @Override
                            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                                if (recyclerView.getScrollState() != RecyclerView.SCROLL_STATE_IDLE) {
                                    taRecycleView.scrollBy(dx, dy);
                                }

                            }
                        });
                        // Mirror of the listener above, so a scroll made on either list keeps the
                        // two in step.
                        taRecycleView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                            @Override
                            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {

                                if (recyclerView.getScrollState() != RecyclerView.SCROLL_STATE_IDLE) {
                                    recycler_main_tab.scrollBy(dx, dy);
                                }

                            }
                        });
                    }
                }

                // The offset is zero or negative as the bar collapses. If ll_top's bottom is 600
                // px, an offset of -650 shows the pinned copies and hides the child's tabs, while
                // -300 does the reverse.
                if (Math.abs(verticalOffset) >= ll_top.getBottom()) {
                    recycler_main_left.setVisibility(View.VISIBLE);
                    recycler_main_tab.setVisibility(View.VISIBLE);
                    ((ZhuanKeGoodListFragment) fragmentList.get(0)).showTab(false);
                } else {
                    ((ZhuanKeGoodListFragment) fragmentList.get(0)).showTab(true);
                    recycler_main_left.setVisibility(View.GONE);
                    recycler_main_tab.setVisibility(View.GONE);
                    recycler_main_left.scrollToPosition(0);
                }
                // When the bar is fully expanded, both pinned lists are hidden and both left lists
                // are scrolled back to the top.
                if (verticalOffset == 0) {
                    ((ZhuanKeGoodListFragment) fragmentList.get(0)).showTab(true);
                    recycler_main_left.setVisibility(View.GONE);
                    recycler_main_tab.setVisibility(View.GONE);
                    recycler_main_left.scrollToPosition(0);
                    ((ZhuanKeGoodListFragment) fragmentList.get(0)).recycler_tab_left.scrollToPosition(0);
                }
            }
        });


        // Adding a design uses request code 110, and "more" uses 111. Both reload through
        // onActivityResult when a matching result code returns.
        qingDanAdapter.setOnItemClickListener(new QingDanAdapter.OnItemClickListener() {
            @Override
            public void OnQindDanAddClick() {
                startActivityForResult(new Intent(getActivity(), AddGoodListingActivity.class), 110);
            }

            @Override
            public void OnQindDanMoreClick() {
                startActivityForResult(new Intent(getActivity(), ZhuanKeQingDanListActivity.class),
                        111);
            }

            @Override
            public void OnQingDanItemClick(JdQingDanBean jdQingDanBean) {
                // The cached detail is looked up before the flags are changed. If the detail is
                // cached, its spaces are shown at once. Otherwise loadDesignBy fetches it with
                // isShow true and shows the spaces when it arrives.
                QingDanAndGoodsBean qingDanAndGoodsBean = qingDanGoodsUtils.getQingDanAndGoodsBean(jdQingDanBean.getId());
                qingDanGoodsUtils.setMainSelect(jdQingDanBean.getId());
                qingDanGoodsUtils.setMainShow(jdQingDanBean.getId());
                if (qingDanAndGoodsBean != null && qingDanAndGoodsBean.getQingDanDeitalBean() != null) {
                    qingDanSpaceAdapter.setDate(qingDanAndGoodsBean.getQingDanDeitalBean().getChildSpace());
                } else {
                    //不存在就请求方案
                    loadDesignBy(jdQingDanBean, true);
                }
            }
        });

        // A space with no goods gets a toast and opens no dialog.
        qingDanSpaceAdapter.setOnItemClickListener(new QingDanSpaceAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(QingDanDeitalBean.ChildSpaceBean childSpaceBean) {
                if (childSpaceBean.getGoods().size() == 0) {
                    Toast.makeText(getActivity(), "请选择商品", Toast.LENGTH_SHORT).show();
                    return;
                }
                SelectGoodsDialogFragment selectGoodsDialogFragment = new SelectGoodsDialogFragment();


                Bundle args = new Bundle();
                // The dialog receives the space bean as a Serializable argument, so the bean must
                // stay serializable.
                args.putSerializable("childSpaceBean", childSpaceBean);
                selectGoodsDialogFragment.setArguments(args);
                selectGoodsDialogFragment.setOnDateCallBackListener(new SelectGoodsDialogFragment.OnDateCallBackListener() {
                    @Override
                    public void onDeleteDate(QingDanDeitalBean.ChildSpaceBean.GoodsBean goodsBean) {

                    }

                    @Override
                    public void onOkClick() {
                        // Confirming saves the currently selected design, not necessarily the one
                        // whose space was clicked.
                        upDesignDate(qingDanGoodsUtils.getSelectQingDanAndGoodsBean());
                    }
                });


                selectGoodsDialogFragment.show(getChildFragmentManager(), "6");
            }
        });
        // Re-checks the profile, and isZhuanKeVIP's onFinished stops this spinner.
        pull_refresh_state.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                isZhuanKeVIP();
            }
        });
    }

    /**
     * Routes results by code. A 111 for requests 100 or 200 re-runs the profile check. Any other
     * 111 reloads in mode 2 using the returned designId, for example 57 to focus design 57. A 10
     * reloads in mode 3, and a 112 resets with mode 0.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if ((requestCode==200||requestCode==100)&&resultCode==111){
            isZhuanKeVIP();
        }else if (resultCode == 111) {
            getDesignList(2, data.getIntExtra("designId", 0));
        }else if (resultCode==10){
            getDesignList(3,0);
        }else if (resultCode == 112) {
            getDesignList(0, 0);
        }
    }

    /**
     * Fetches page 1 with a size of 1000, replaces the utils' design list, and adjusts the flags
     * by mode. It then loads details for every main-show design and redraws the space list. Mode 0
     * resets, mode 1 tops up, mode 2 focuses designId, and mode 3 focuses the first returned
     * design.
     */
    public void getDesignList(final int type, final int designId) {

        zhuanKeLogic.getDesignList(1, 1000, new ResponseListener<List<JdQingDanBean>>() {
            @Override
            public void onSuccess(int code, List<JdQingDanBean> jdQingDanBeans) {
                super.onSuccess(code, jdQingDanBeans);
                // A null list keeps the previous state, and onFinished still stops the spinner.
                if (jdQingDanBeans == null)
                    return;
                qingDanGoodsUtils.initQingDanDetialsList(jdQingDanBeans);

                // Mode 0 lets the utils rebuild the main-show list from its own defaults.
                if (type == 0) {
                    qingDanGoodsUtils.setMainShowQingDanAndGoodsBeanList();
                    qingDanAdapter.setDate(qingDanGoodsUtils.getMainShowJdQingDanBeans());

                } else if (type == 1) {
                    // Needs fewer than two shown and more than one design overall. The size is
                    // re-read on each pass, so marking stops once the getter reports two. For
                    // example, with three designs and one shown, the first unshown one is flagged.
                    if (qingDanGoodsUtils.getMainShowJdQingDanBeans().size() < 2 && qingDanGoodsUtils.getAllQingDanAndGoodsBeanList().size() > 1) {
                        for (int i = 0; i < qingDanGoodsUtils.getAllQingDanAndGoodsBeanList().size(); i++) {
                            if (qingDanGoodsUtils.getMainShowJdQingDanBeans().size() < 2) {
                                if (!qingDanGoodsUtils.getAllQingDanAndGoodsBeanList().get(i).getJdQingDanBean().isMainShow()) {
                                    qingDanGoodsUtils.getAllQingDanAndGoodsBeanList().get(i).getJdQingDanBean().setMainShow(true);

                                }
                            }
                        }
                    }

                    //判断有没有选中的
                    boolean isHasSelect = false;
                    for (int i = 0; i < qingDanGoodsUtils.getMainShowJdQingDanBeans().size(); i++) {
                        if (qingDanGoodsUtils.getMainShowJdQingDanBeans().get(i).isSelect()) {
                            isHasSelect = true;
                            break;
                        }
                    }
                    //都没有选中的话就默认选中第一个
                    if (!isHasSelect && qingDanGoodsUtils.getMainShowJdQingDanBeans().size() > 0) {
                        qingDanGoodsUtils.getMainShowJdQingDanBeans().get(0).setSelect(true);
                    }
                    qingDanAdapter.setDate(qingDanGoodsUtils.getMainShowJdQingDanBeans());


                } else if (type == 2) {
                    // A designId of 0 means there is no target, so this block is skipped.
                    // Otherwise every flag is cleared. The old selection stays shown but
                    // unselected, and the target is selected and shown.
                    if (designId != 0) {
                        QingDanAndGoodsBean selectQingDanAndGoodsBean = qingDanGoodsUtils.getSelectQingDanAndGoodsBean();
                        if (selectQingDanAndGoodsBean != null) {
                            if (qingDanGoodsUtils.getSelectQingDanAndGoodsBean().getDesignId() != designId) {
                                for (int i = 0; i < qingDanGoodsUtils.getAllQingDanAndGoodsBeanList().size(); i++) {
                                    qingDanGoodsUtils.getAllQingDanAndGoodsBeanList().get(i).getJdQingDanBean().setMainShow(false);
                                    qingDanGoodsUtils.getAllQingDanAndGoodsBeanList().get(i).getJdQingDanBean().setSelect(false);
                                }
                                selectQingDanAndGoodsBean.getJdQingDanBean().setSelect(false);
                                selectQingDanAndGoodsBean.getJdQingDanBean().setMainShow(true);

                                qingDanGoodsUtils.getQingDanAndGoodsBean(designId).getJdQingDanBean().setSelect(true);
                                qingDanGoodsUtils.getQingDanAndGoodsBean(designId).getJdQingDanBean().setMainShow(true);
                            }
                        } else {
                            // With no previous selection, the target is flagged without clearing
                            // the others.
                            qingDanGoodsUtils.getQingDanAndGoodsBean(designId).getJdQingDanBean().setSelect(true);
                            qingDanGoodsUtils.getQingDanAndGoodsBean(designId).getJdQingDanBean().setMainShow(true);
                        }
                    }

                    // Same top-up and default-selection steps as mode 1, applied after the target
                    // is placed.
                    if (qingDanGoodsUtils.getMainShowJdQingDanBeans().size() < 2 && qingDanGoodsUtils.getAllQingDanAndGoodsBeanList().size() > 1) {
                        for (int i = 0; i < qingDanGoodsUtils.getAllQingDanAndGoodsBeanList().size(); i++) {
                            if (qingDanGoodsUtils.getMainShowJdQingDanBeans().size() < 2) {
                                if (!qingDanGoodsUtils.getAllQingDanAndGoodsBeanList().get(i).getJdQingDanBean().isMainShow()) {
                                    qingDanGoodsUtils.getAllQingDanAndGoodsBeanList().get(i).getJdQingDanBean().setMainShow(true);

                                }
                            }
                        }
                    }
                    //判断有没有选中的
                    boolean isHasSelect = false;
                    for (int i = 0; i < qingDanGoodsUtils.getMainShowJdQingDanBeans().size(); i++) {
                        if (qingDanGoodsUtils.getMainShowJdQingDanBeans().get(i).isSelect()) {
                            isHasSelect = true;
                            break;
                        }
                    }
                    //都没有选中的话就默认选中第一个
                    if (!isHasSelect && qingDanGoodsUtils.getMainShowJdQingDanBeans().size() > 0) {
                        qingDanGoodsUtils.getMainShowJdQingDanBeans().get(0).setSelect(true);
                    }
                    qingDanAdapter.setDate(qingDanGoodsUtils.getMainShowJdQingDanBeans());
                } else if (type == 3) {
                    // With something shown, every flag is cleared and the old selection is kept
                    // shown but unselected. The first design in the server's response becomes
                    // selected and shown. For example, previous C and response [A, B] give shown C
                    // and A, with A selected.
                    if (qingDanGoodsUtils.getMainShowJdQingDanBeans().size() > 0) {
                        QingDanAndGoodsBean selectQingDanAndGoodsBean = qingDanGoodsUtils.getSelectQingDanAndGoodsBean();
                        for (int i = 0; i < qingDanGoodsUtils.getAllQingDanAndGoodsBeanList().size(); i++) {
                            qingDanGoodsUtils.getAllQingDanAndGoodsBeanList().get(i).getJdQingDanBean().setMainShow(false);
                            qingDanGoodsUtils.getAllQingDanAndGoodsBeanList().get(i).getJdQingDanBean().setSelect(false);
                        }
                        if (selectQingDanAndGoodsBean != null) {
                            selectQingDanAndGoodsBean.getJdQingDanBean().setSelect(false);
                            selectQingDanAndGoodsBean.getJdQingDanBean().setMainShow(true);
                        }


                        qingDanGoodsUtils.getQingDanAndGoodsBean(jdQingDanBeans.get(0).getId()).getJdQingDanBean().setSelect(true);
                        qingDanGoodsUtils.getQingDanAndGoodsBean(jdQingDanBeans.get(0).getId()).getJdQingDanBean().setMainShow(true);
                    } else {
                        qingDanGoodsUtils.setMainShowQingDanAndGoodsBeanList();
                        qingDanAdapter.setDate(qingDanGoodsUtils.getMainShowJdQingDanBeans());
                    }

                    qingDanAdapter.setDate(qingDanGoodsUtils.getMainShowJdQingDanBeans());

                }

                // Starts one detail request per shown design. Only the selected one passes isShow
                // true, and the replies may arrive in any order.
                for (int i = 0; i < qingDanGoodsUtils.getMainShowJdQingDanBeans().size(); i++) {
                    if (qingDanGoodsUtils.getMainShowJdQingDanBeans().get(i).isSelect()) {
                        loadDesignBy(qingDanGoodsUtils.getMainShowJdQingDanBeans().get(i), true);
                    } else {
                        loadDesignBy(qingDanGoodsUtils.getMainShowJdQingDanBeans().get(i), false);
                    }

                }
                // Runs before those requests return, so it shows whatever detail is already cached
                // for the selection.
                upBottomDate();

            }

            @Override
            public void onFinished() {
                super.onFinished();
                pullRefresh.finishRefresh();
            }
        });
    }

    /**
     * Fetches one design's detail by id and caches it in the utils. With isShow true it also marks
     * the design selected and shows its spaces. A null detail is ignored.
     */
    public void loadDesignBy(final JdQingDanBean jdQingDanBean, final boolean isShow) {
        homeLogic.getDesignBy(jdQingDanBean.getId(), new ResponseListener<QingDanDeitalBean>() {
            @Override
            public void onSuccess(int code, QingDanDeitalBean qingDanDeitalBean) {
                super.onSuccess(code, qingDanDeitalBean);

                if (qingDanDeitalBean != null) {
                    QingDanAndGoodsBean qingDanAndGoodsBean = new QingDanAndGoodsBean(jdQingDanBean, qingDanDeitalBean);
                    qingDanGoodsUtils.addQingDanDetialsList(qingDanAndGoodsBean);
                    if (isShow) {
                        qingDanGoodsUtils.setMainSelect(jdQingDanBean.getId());
                        qingDanSpaceAdapter.setDate(qingDanAndGoodsBean.getQingDanDeitalBean().getChildSpace());

                    }
                }
            }

            @Override
            public void onFinished() {
                super.onFinished();
            }
        });
    }

    /**
     * Shows the spaces of the selected design, or passes null to clear the list when nothing is
     * selected.
     */
    public void upBottomDate() {
        if (qingDanGoodsUtils.getSelectQingDanAndGoodsBean() != null) {
            qingDanSpaceAdapter.setDate(qingDanGoodsUtils.getSelectQingDanAndGoodsBean().getQingDanDeitalBean().getChildSpace());
        } else {
            qingDanSpaceAdapter.setDate(null);
        }
    }


    /**
     * Rebuilds the request payload from the design's detail: one SpaceBean per child space, each
     * with JdGoodsBean entries for its goods. It sends that with the design id, name and face URL.
     * On success it re-caches the bean and redraws the spaces; on failure it shows the error.
     */
    public void upDesignDate(final QingDanAndGoodsBean qingDanAndGoodsBean) {


        ArrayList<SpaceBean> spaceBeanList = new ArrayList<>();

        for (int i = 0; i < qingDanAndGoodsBean.getQingDanDeitalBean().getChildSpace().size(); i++) {
            SpaceBean bean = new SpaceBean();
            bean.setSpaceName(qingDanAndGoodsBean.getQingDanDeitalBean().getChildSpace().get(i).getSpaceName());
            bean.setSpaceUrl(qingDanAndGoodsBean.getQingDanDeitalBean().getChildSpace().get(i).getSpaceUrl());
            // The numeric space id is sent as text, so 12 becomes "12".
            bean.setSpaceId("" + qingDanAndGoodsBean.getQingDanDeitalBean().getChildSpace().get(i).getId());
            ArrayList<JdGoodsBean> jdGoodsBeanList = new ArrayList<>();
            for (int j = 0; j < qingDanAndGoodsBean.getQingDanDeitalBean().getChildSpace().get(i).getGoods().size(); j++) {
                QingDanDeitalBean.ChildSpaceBean.GoodsBean goodsBean = qingDanAndGoodsBean
                        .getQingDanDeitalBean()
                        .getChildSpace().get(i).getGoods().get(j);
                JdGoodsBean jdGoodsBean = new JdGoodsBean();

                //返佣金额or比例
                JdGoodsBean.CommissionInfoBean commissionInfoBean = new JdGoodsBean.CommissionInfoBean();
                commissionInfoBean.setCommission(goodsBean.getCommission());
                commissionInfoBean.setCommissionShare(goodsBean.getCommissionShare());
                jdGoodsBean.setCommissionInfo(commissionInfoBean);

                // Each goods item gets a one-entry image list built from its goodsUrl.
                JdGoodsBean.ImageInfoBean imageInfoBean = new JdGoodsBean.ImageInfoBean();
                List<JdGoodsBean.ImageInfoBean.ImageListBean> imageListBeans = new ArrayList<>();
                JdGoodsBean.ImageInfoBean.ImageListBean imageListBean = new JdGoodsBean.ImageInfoBean.ImageListBean();
                imageListBean.setUrl(goodsBean.getGoodsUrl());
                imageListBeans.add(imageListBean);
                imageInfoBean.setImageList(imageListBeans);
                jdGoodsBean.setImageInfo(imageInfoBean);

                jdGoodsBean.setSkuId(goodsBean.getSkuId());
                jdGoodsBean.setOwner(goodsBean.getOwner());
                jdGoodsBean.setSkuName(goodsBean.getSkuName());
                jdGoodsBean.setMaterialUrl(goodsBean.getMaterialUrl());
                // salePrice maps to lowestPrice and referPrice maps to price.
                JdGoodsBean.PriceInfoBean priceInfoBean = new JdGoodsBean.PriceInfoBean();
                priceInfoBean.setLowestPrice(goodsBean.getSalePrice());
                priceInfoBean.setPrice(goodsBean.getReferPrice());
                jdGoodsBean.setPriceInfo(priceInfoBean);
                jdGoodsBeanList.add(jdGoodsBean);
            }
            bean.setGoods(jdGoodsBeanList);

            spaceBeanList.add(bean);

        }
        zhuanKeLogic.addDesign(qingDanAndGoodsBean.getDesignId() + "",
                qingDanAndGoodsBean.getJdQingDanBean().getConceptualName(),
                qingDanAndGoodsBean.getJdQingDanBean().getFaceUrl(),
                spaceBeanList, new ResponseListener<Object>() {
                    @Override
                    public void onSuccess(int code, Object o) {
                        super.onSuccess(code, o);
                        qingDanGoodsUtils.addQingDanDetialsList(qingDanAndGoodsBean);
                        upBottomDate();
                    }

                    @Override
                    public void onFinished() {
                        super.onFinished();
                        // Dismisses the dialog whether the call succeeds or fails.
                        dismissDialog();
                    }

                    @Override
                    public void onFailed(String error) {
                        super.onFailed(error);
                        showToast(error);
                    }
                });
    }

    //最近获得佣金的用户滚动展示
    public void getLatelyList() {
        // On a non-null reply, rebuilds the flipper with one row per entry, then flips every 2000
        // ms. The count is divided by 100.0 for display, so 1250 shows as 12.5. A null reply keeps
        // the old rows.
        zhuanKeLogic.getLatelyList(new ResponseListener<List<JdBrowseDetail>>() {
            @Override
            public void onSuccess(int code, List<JdBrowseDetail> jdBrowseDetails) {
                super.onSuccess(code, jdBrowseDetails);
                if (jdBrowseDetails!=null){
                    // Clearing first stops repeated loads from stacking duplicate rows.
                    view_flipper.removeAllViews();
                    for (int i = 0; i < jdBrowseDetails.size(); i++) {
                        View   notice = LayoutInflater.from(getActivity()).inflate(R.layout.item_filpper_zhuanke, null);
                        view_flipper.addView(notice);
                        CircleImageView iv_header=notice.findViewById(R.id.iv_header);
                        TextView tv_name=notice.findViewById(R.id.tv_name);
                        GlideUtils.loadImg(getActivity(),iv_header,jdBrowseDetails.get(i).getFaceUrl(),
                                R.mipmap.icon_user_header,R.mipmap.icon_user_header);
                        tv_name.setText(jdBrowseDetails.get(i).getNickName()+"获得了"+jdBrowseDetails.get(i).getCount()/100.0+"元");
                    }
                    view_flipper.setFlipInterval(2000);
                    view_flipper.startFlipping();
                }

            }

            @Override
            public void onFinished() {
                super.onFinished();
                // Also stops the main refresh spinner, together with getDesignList's onFinished.
                pullRefresh.finishRefresh();
            }
        });
    }

    /**
     * Pairs with the registration in initView so the bus holds no reference to a destroyed
     * fragment.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this);
    }

    /**
     * EventBus delivers ZhuanKeEvent posts here on the main thread because of this method name.
     * The body is empty, so those events have no effect.
     */
    public void onEventMainThread(ZhuanKeEvent zhuanKeEvent) {
    }


}
