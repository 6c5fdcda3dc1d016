/*
 * Shows a paged vertical list of YouXueBeanBean items for the tag passed in the fragment
 * arguments, and opens a detail screen when a row is tapped. The first page loads at view creation
 * for position 0, and for other pages the first time they become visible. The parent's pull
 * gestures call onPullDownToRefresh or onPullUpToRefresh. These set isClear and page, then call
 * loadNetDate, whose callback replaces or appends adapter data and reports back through the parent
 * listener. CertificateEvent and CertificateExam events from EventBus trigger a reload from page
 * 1.
 */
package com.mivefen.student.home.fragment;

import android.content.Intent;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.mivefen.student.R;
import com.mivefen.student.base.fragment.BaseFragment;
import com.mivefen.student.base.params.ResponseListener;
import com.mivefen.student.db.DBFactory;
import com.mivefen.student.home.activity.CertificateDetailActivity;
import com.mivefen.student.home.activity.CertificateTestActivity;
import com.mivefen.student.home.activity.TravelDetailActivity;
import com.mivefen.student.home.adapter.MainThirdTypeAdapter;
import com.mivefen.student.home.logic.HomeLogic;
import com.mivefen.student.home.model.CertificateEvent;
import com.mivefen.student.home.model.CertificateExam;
import com.mivefen.student.home.model.OnDetailFragmentCallBackListener;
import com.mivefen.student.personal.params.MainCommonTagBean;
import com.mivefen.student.personal.params.YouXueBeanBean;
import com.mivefen.student.utils.PhoneNumberAuthUtils;

import io.rong.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页三级标签数据父布局
 */
public class MainThirdTypeFragment extends BaseFragment {
    /**
     * Read from the arguments in initDate; its id decides courseType and pagePosition for every
     * request.
     */
    private MainCommonTagBean      mainCommonTagBean;
    @ViewInject(R.id.recycler_view)
    private RecyclerView           recyclerView;
    private MainThirdTypeAdapter   mainThirdTypeAdapter;
    /**
     * page is 1-based and psize is the page size. isClear picks replace or append in onSuccess,
     * and the refresh or load-more callback in onFinished.
     */
    private int                    page                   = 1;
    private int                    psize                  = 10;
    private boolean                isClear                = true;
    /**
     * Total row count from the server, stored from the totalSize argument of onSuccess, not
     * from the size of the list.
     */
    private int                    mTotalSize;
    /**
     * Copied from the tag id in initDate. Both event handlers react only when it is 2 or 3, and
     * the CertificateExam handler overwrites it with 3.
     */
    private int                    courseType             = 0;
    private HomeLogic              mHomeLogic;
    private ArrayList<YouXueBeanBean> mYouXueList = new ArrayList<>();
    private OnDetailFragmentCallBackListener onDetailFragmentCallBackListener;
    /**
     * The "position" argument read into this in initDate is always overwritten there with 0 or 1,
     * depending on the tag id.
     */
    private int                    pagePosition;
    /**
     * Makes the visibility-triggered load run only once.
     */
    private boolean                isFirst                = true;

    /**
     * onFinished checks this listener for null, but the no-more-data branch of onPullUpToRefresh
     * calls it directly.
     */
    public void setParentListenter(OnDetailFragmentCallBackListener onDetailFragmentCallBackListener) {
        this.onDetailFragmentCallBackListener = onDetailFragmentCallBackListener;
    }

    @Override
    public void initFragmentView(View v) {
        // initView runs first because the request callback writes into the adapter it creates.
        initView();
        if (getArguments().getInt("position", -1) == 0) {
            onCreateInite();
        }
        initListener();
        // Registration is guarded so a repeated initFragmentView does not register the same
        // subscriber twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Later visibility changes do not reload; only pull gestures and events do.
        if (isVisibleToUser && isFirst) {
            isFirst = false;
            onCreateInite();
        }
    }

    /**
     * initDate must precede loadNetDate, since it creates mHomeLogic and sets courseType and
     * pagePosition.
     */
    public void onCreateInite() {
        initDate();
        loadNetDate();
    }

    @Override
    public int getFragmentContentView() {
        return R.layout.frag_main_third_type;
    }


    private void initView() {
        // Each row defaults to full width and wrapped height.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity()) {
            @Override
            public RecyclerView.LayoutParams generateDefaultLayoutParams() {
                return new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT);
            }
        };
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);//设置列表沿水平或垂直方向滚动
        recyclerView.setLayoutManager(linearLayoutManager);
        mainThirdTypeAdapter = new MainThirdTypeAdapter(getActivity());
        recyclerView.setAdapter(mainThirdTypeAdapter);
    }

    private void initDate() {
        mHomeLogic = new HomeLogic(getActivity());
        mainCommonTagBean = (MainCommonTagBean) getArguments().getSerializable("MainCommonTagBean");
        pagePosition = getArguments().getInt("position");
        // Tag id 4 gives courseType 4 and pagePosition 1; tag id 2 gives courseType 2 and
        // pagePosition 0.
        if (mainCommonTagBean.getId() != 4) {
            courseType = mainCommonTagBean.getId();
            pagePosition = 0;
        } else {
            courseType = mainCommonTagBean.getId();
            pagePosition = 1;
        }
    }

    private void loadNetDate() {
        mHomeLogic.getYouXueList(2, courseType, pagePosition, page, psize, new ResponseListener<List<YouXueBeanBean>>() {
            // Set only by onSuccess, so onFinished can tell a failed request from a successful
            // one.
            private boolean succeeded;

            @Override
            public void onSuccess(int totalSize, List<YouXueBeanBean> response) {
                super.onSuccess(totalSize, response);
                succeeded = true;
                // onPullUpToRefresh uses the total count the server reports as the paging limit.
                mTotalSize = totalSize;
                if (isClear) {
                    mainThirdTypeAdapter.setDate(response);
                } else {
                    mainThirdTypeAdapter.addAllDate(response);
                }
                mainThirdTypeAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFinished() {
                super.onFinished();
                // A failed load-more undoes the increment from onPullUpToRefresh. For example,
                // page goes 2 to 3, the request fails, and page returns to 2 so the next pull asks
                // for page 3 again. Refreshes need no rollback because page was reset to 1.
                if (!isClear && !succeeded) {
                    page--;
                }
                if (onDetailFragmentCallBackListener != null) {
                    if (isClear) {
                        onDetailFragmentCallBackListener.onRefreshCallBack();
                    } else {
                        onDetailFragmentCallBackListener.onLoadMoreCallBack();
                    }
                }
            }
        });
    }

    /**
     * 初始化控件事件
     */
    private void initListener() {
        mainThirdTypeAdapter.setOnItemClickListener(new MainThirdTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(YouXueBeanBean mYouXueBeanBean) {
                if (mYouXueBeanBean != null) {
                    if (DBFactory.getInstance().getUserInfoDb().findUserInfo() == null) {
                        new PhoneNumberAuthUtils(getActivity()).startLoginActivity(); //没有登陆进入登录页面
                        return;
                    }
                    if (mYouXueBeanBean.getTrainType() == 2) {//如果是证书考试
                        if (mYouXueBeanBean.getSignUpStatus() == 0) {
                            Intent certificateIntent = new Intent(getActivity(), CertificateTestActivity.class);
                            certificateIntent.putExtra("youxue", mYouXueBeanBean);
                            startActivity(certificateIntent);
                        } else {
                            Intent certificateIntent = new Intent(getActivity(), CertificateDetailActivity.class);
                            certificateIntent.putExtra("youxue", mYouXueBeanBean);
                            startActivity(certificateIntent);
                        }
                    } else {
                        //进入游学详情
                        Intent intent = new Intent(getActivity(), TravelDetailActivity.class);
                        intent.putExtra("youxue", mYouXueBeanBean);
                        startActivity(intent);
                    }
                }
            }
        });
    }


    /**
     * 上啦加载更多
     */
    public void onPullUpToRefresh() {
        Log.e("matthew", "mTotalSize : " + mTotalSize);
        // With mTotalSize 25 and psize 10, page 2 gives 20 < 25, so page 3 is loaded. At page 3,
        // 30 >= 25 shows the no-more-data toast. Before any success mTotalSize is 0, so this
        // always stops.
        if (mTotalSize <= page * psize) {
            onDetailFragmentCallBackListener.onLoadMoreCallBack();
            showToast(R.string.pull_to_refresh_no_more_data);
        } else {
            isClear = false;
            page++;
            loadNetDate();
        }
    }

    /**
     * 下啦刷新
     */
    public void onPullDownToRefresh() {
        Log.e("matthew", "mTotalSize : " + mTotalSize);
        // Forces replace mode from page 1, so onSuccess swaps the whole list.
        isClear = true;
        page = 1;
        loadNetDate();
    }

    public void onEventMainThread(CertificateEvent certificateEvent) {
        if (certificateEvent != null) {
            // Other course types ignore the event.
            if (courseType == 2 || courseType == 3) {
                onPullDownToRefresh();
            }
        }
    }

    public void onEventMainThread(CertificateExam certificateExam) {
        if (certificateExam != null) {
            if (courseType == 2 || courseType == 3) {
                // Unlike onPullDownToRefresh, this waits 500 ms and switches courseType to 3
                // before reloading from page 1. pagePosition keeps its value.
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        courseType = 3;
                        isClear = true;
                        page = 1;
                        loadNetDate();
                    }
                }, 500);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the guarded register in initFragmentView.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
}
