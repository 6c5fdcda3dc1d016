/*
 * Shows a paged, vertical list of live-course entries for one category, loaded through
 * HomeLogic.getLiveList, and opens the course detail screen when an entry is tapped. Loading can
 * start at view creation when the "position" argument is 0, or the first time the fragment becomes
 * visible; both paths go through onCreateInite, which reads the arguments before the first
 * request. The parent drives paging through onPullDownToRefresh and onPullUpToRefresh, and those
 * calls share page, isClear and mTotalSize with the response callback. When each request finishes,
 * the parent's OnDetailFragmentCallBackListener is told whether a refresh or a load-more ended.
 */
package com.mivefen.student.home.fragment;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.luck.picture.lib.tools.ScreenUtils;
import com.mivefen.student.R;
import com.mivefen.student.base.fragment.BaseFragment;
import com.mivefen.student.base.params.ResponseListener;
import com.mivefen.student.home.adapter.MainSecondTypeAdapter;
import com.mivefen.student.home.logic.HomeLogic;
import com.mivefen.student.home.model.HomeTagBean;
import com.mivefen.student.home.model.OnDetailFragmentCallBackListener;
import com.mivefen.student.live.activity.WikeClassDetialActivity;
import com.mivefen.student.personal.params.MainCommonTagBean;
import com.mivefen.student.personal.params.MainSecondTypeBean;
import com.mivefen.student.utils.DensityUtil;

import java.util.List;

/**
 * 直播讲堂第二层级
 *
 */

public class MainTypeSecondFragment extends BaseFragment {

    @ViewInject(R.id.recycler_view)
    private RecyclerView recyclerView;
    private MainSecondTypeAdapter mainSecondTypeAdapter;
    /**
     * Page numbers start at 1, and psize is the fixed page size sent with every request.
     */
    private int page = 1;
    private int psize = 10;
    /**
     * When true, the next response replaces the adapter's data (refresh). When false, it is
     * appended (load more). It also picks which parent callback fires in onFinished.
     */
    private boolean isClear = true;
    private MainCommonTagBean mainCommonTagBean;

    private HomeLogic mainViewHelp;
    private HomeLogic mHomeLogic;
    private HomeTagBean homeTagBean;
    /**
     * Holds the total count from the last successful response, which onPullUpToRefresh uses to
     * decide whether another page exists.
     */
    private int mTotalSize;
    /**
     * Ensures that only the first visible call triggers loading, so later tab switches keep the
     * existing list.
     */
    private boolean isFirst = true;
    @ViewInject(R.id.ll_main)
    private LinearLayout ll_main;
    private OnDetailFragmentCallBackListener onDetailFragmentCallBackListener;

    @Override
    public int getFragmentContentView() {
        return R.layout.frag_main_find_recommend;
    }

    @Override
    public void initFragmentView(View view) {
        initView();
        // The value is -1 when the argument is missing. Only position 0 loads here; every other
        // page waits for setUserVisibleHint.
        int position = getArguments().getInt("position", -1);
        if (position == 0) {
            //只有是第一个才默认请求
            onCreateInite();
        }
        // Must run after initView, because it attaches the click listener to the adapter created
        // there.
        initListener();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            if (isFirst) {
                isFirst = false;
                // Relies on initView having run, because the response handler writes into
                // mainSecondTypeAdapter.
                onCreateInite();
            }
        }
    }

    public void onCreateInite() {
        // initDate must come before loadNetDate. It sets mainCommonTagBean, whose id keys the
        // request, and creates mHomeLogic.
        initDate();
        loadNetDate();
    }

    private void initView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mainSecondTypeAdapter = new MainSecondTypeAdapter(getActivity());
        recyclerView.setAdapter(mainSecondTypeAdapter);
        // Sizes the container to the screen height, minus 185dp converted to pixels, plus the
        // status bar height.
        ll_main.getLayoutParams().height = ScreenUtils.getScreenHeight(getActivity()) - DensityUtil.dip2px(getActivity(), 185) + DensityUtil.getStatusBarHeight(getActivity());
    }

    private void initDate() {
        homeTagBean = (HomeTagBean) getArguments()
                .getSerializable("homeTagBean");
        mainCommonTagBean = (MainCommonTagBean) getArguments()
                .getSerializable("MainCommonTagBean");
        mHomeLogic = new HomeLogic(getActivity());
        mainViewHelp = new HomeLogic(getActivity());
    }

    /**
     * onPullUpToRefresh calls this listener without a null check, so it must be set before the
     * parent triggers load-more.
     */
    public void setParentListenter(OnDetailFragmentCallBackListener onDetailFragmentCallBackListener) {
        this.onDetailFragmentCallBackListener = onDetailFragmentCallBackListener;

    }


    public void onPullUpToRefresh() {
        Log.e("devlog", "mTotalSize : " + mTotalSize);
        // Stops when the pages already requested cover the server total. For example, with a total
        // of 25, page 2 gives 20 < 25, so page becomes 3; page 3 gives 30 ≥ 25, so the parent is
        // told load-more ended and a toast shows.
        if (mTotalSize <= psize * page) {
            onDetailFragmentCallBackListener.onLoadMoreCallBack();
            showToast(R.string.pull_to_refresh_no_more_data);
            return;
        }
        // isClear is set before page is incremented, so the response appends and onFinished can
        // roll the page back on failure.
        isClear = false;
        page++;
        loadNetDate();
    }

    public void onPullDownToRefresh() {
        Log.e("devlog", "mTotalSize : " + mTotalSize);
        isClear = true;
        // A refresh always restarts from the first page, and its response replaces the list.
        page = 1;
        loadNetDate();
    }


    /**
     * 加载列表数据
     */
    public void loadNetDate() {
        mHomeLogic.getLiveList(mainCommonTagBean.getId(), page, psize, new ResponseListener<List<MainSecondTypeBean>>() {
            // Each callback instance has its own flag, so onFinished knows whether this particular
            // request succeeded.
            private boolean succeeded;

            @Override
            public void onSuccess(int total, List<MainSecondTypeBean> mainSecondTypeBeans) {
                super.onSuccess(total, mainSecondTypeBeans);
                succeeded = true;
                com.mivefen.student.widget.crop.util.Log.e("获取所有Tab==" + mainSecondTypeBeans.size());
                // Updated on every success, so the next pull-up check uses the latest server
                // count.
                mTotalSize = total;
                if (isClear) {
                    mainSecondTypeAdapter.setDate(mainSecondTypeBeans);
                } else {
                    mainSecondTypeAdapter.addAllDate(mainSecondTypeBeans);
                }
            }

            @Override
            public void onFinished() {
                super.onFinished();
                // A failed load-more undoes the page++ from onPullUpToRefresh, so the next pull-up
                // requests the same page again. A refresh keeps page at 1.
                if (!isClear && !succeeded) {
                    page--;
                }
                // The parent is told which action ended so it can stop the matching refresh or
                // load-more indicator.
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



    private void initListener() {
        if (mainSecondTypeAdapter != null){
            mainSecondTypeAdapter.setOnItemClickListener(new MainSecondTypeAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(MainSecondTypeBean mainSecondTypeBean) {
                    // The tapped item's getCId is passed as "wike_class_id", together with the
                    // "isLiveCourse" flag set to true.
                    Intent intent = new Intent(getActivity(), WikeClassDetialActivity.class);
                    intent.putExtra("isLiveCourse",true);
                    intent.putExtra("wike_class_id", mainSecondTypeBean.getCId());
                    intent.putExtra("isLiveCourse",true);
                    startActivity(intent);
                }
            });
        }
    }


}
