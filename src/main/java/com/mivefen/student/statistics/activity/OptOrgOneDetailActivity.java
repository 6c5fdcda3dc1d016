/*
 * Shows one student's header (avatar, name, code and selection count) above a paged list of their
 * elective details from StatisticsLogic.getOptOrgOne. The student id and selection count come as
 * int extras from OptOrgActivity. Pull-down reloads page 1 with isClear set, and pull-up advances
 * page; every reply goes to onResponseListener. Its onFinished resets isClear and closes the
 * refresh indicator after a 300 ms delay.
 */
package com.mivefen.student.statistics.activity;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.mivefen.student.R;
import com.mivefen.student.base.activity.BaseActivity;
import com.mivefen.student.base.params.ResponseListener;
import com.mivefen.student.statistics.adapter.OptOrgOneDetailAdapter;
import com.mivefen.student.statistics.logic.StatisticsLogic;
import com.mivefen.student.statistics.model.OptOrgOneDetailBean;
import com.mivefen.student.utils.FrescoImagetUtil;
import com.mivefen.student.widget.refreshview.PullToRefreshBase;
import com.mivefen.student.widget.refreshview.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 学员选修课
 *
 * @package com.mivefen.student.statistics.activity
 */
public class OptOrgOneDetailActivity extends BaseActivity implements PullToRefreshBase.OnRefreshListener2 {

    @ViewInject(R.id.pull_to_refresh_list_view)
    private PullToRefreshListView mPullToRefreshListView;

    @ViewInject(R.id.tv_title)
    private TextView tvTitle;

    @ViewInject(R.id.simpleDraweeView)
    private SimpleDraweeView simpleDraweeView;

    @ViewInject(R.id.tv_stuName)
    private TextView tv_stuName;

    @ViewInject(R.id.tv_stuCode)
    private TextView tv_stuCode;

    @ViewInject(R.id.tv_selects)
    private TextView tv_selects;

    @ViewInject(R.id.tv_tip)
    private TextView tvTip;

    private ListView mListView;

    private OptOrgOneDetailAdapter mAdapter;

    private List<OptOrgOneDetailBean.DetailsBean> mDataList;

    private StatisticsLogic mLogic;

    private int page = 1; //当前页
    private int psize = 10; //每页显示
    private int mTotalSize;

    /**
     * Both are -1 when the extra is missing. mStudentId is sent with each request, and mSelects is
     * only displayed.
     */
    private int mStudentId;
    private int mSelects;

    /**
     * Starts false and is reset to false by onFinished after every reply, so only a pull-down
     * reply clears mDataList.
     */
    private boolean isClear;

    @Override
    public int getContentViewLayoutResId() {
        return R.layout.activity_opt_org_one;
    }

    @Override
    public void initView() {

        tvTitle.setText("学员选修课");

        mLogic = new StatisticsLogic(this);

        Intent intent = getIntent();
        mStudentId = intent.getIntExtra("studentId", -1);
        mSelects = intent.getIntExtra("selects", -1);

        mPullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
        mPullToRefreshListView.setOnRefreshListener(this);

        mListView = mPullToRefreshListView.getRefreshableView();
        mListView.setDividerHeight(3);
        mListView.setHeaderDividersEnabled(false);

        // No adapter is attached here; onSuccess builds one over mDataList.
        mDataList = new ArrayList<>();
    }

    @Override
    public void loadData() {
        // Unlike the list screens, this posts the refreshing state 300 ms later without checking
        // the network.
        mPullToRefreshListView.postDelayed(new Runnable() {

            @Override
            public void run() {
                if (mPullToRefreshListView != null) {
                    mPullToRefreshListView.setRefreshing(true);
                }
            }
        }, 300);
    }

    @OnClick(R.id.iv_back)
    public void ooClick(View view) {
        switch (view.getId()) {

            case R.id.iv_back:
                finish();
                break;
        }
    }

    private void loadingData() {
        // Sends mStudentId with the current page and psize; the reply goes to onResponseListener.
        mLogic.getOptOrgOne(mStudentId, page, psize, onResponseListener);
    }

    private ResponseListener<OptOrgOneDetailBean> onResponseListener = new ResponseListener<OptOrgOneDetailBean>() {

        @Override
        public void onFinished() {
            super.onFinished();
            // Resetting after each reply means a later load appends unless a pull-down sets the
            // flag again.
            isClear = false;
            onRefreshComplete();
        }

        @Override
        public void onSuccess(int totalSize, OptOrgOneDetailBean item) {

            // The header is refilled from every reply, but the selection count shown comes from
            // the intent, not the reply.
            FrescoImagetUtil.imageViewLoaderAvatar(simpleDraweeView, item.getFaceUrl());
            tv_stuName.setText(item.getUserName());
            tv_stuCode.setText(item.getStuCode());
            tv_selects.setText(String.valueOf(mSelects));

            // A new adapter over the same mDataList is attached on each success, before the list
            // contents change below.
            mAdapter = new OptOrgOneDetailAdapter(OptOrgOneDetailActivity.this, mDataList);
            mListView.setAdapter(mAdapter);

            mTotalSize = totalSize;
            // A pull-down reply replaces the rows, and an append adds after the earlier pages.
            if (isClear) {
                mDataList.clear();
            }

            boolean isDataEmpty = (mDataList.size() > 0) ? false : true;
            // Any reply with no details hides the whole list and shows the tip, including an
            // append after earlier pages.
            if (item != null && item.getDetails().size() > 0) {
                mDataList.addAll(item.getDetails());
                mPullToRefreshListView.setVisibility(View.VISIBLE);
                tvTip.setVisibility(View.GONE);
            } else {
                mPullToRefreshListView.setVisibility(View.GONE);
                tvTip.setVisibility(View.VISIBLE);
            }

            mAdapter.notifyDataSetChanged();

        }

        @Override
        public void onFailed(String errMsg) {
            // Steps back after any failed load above page 1, whether it was an append or not.
            if (page > 1) {
                page = page - 1;
            }
            showToast(errMsg);
        }

    };

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        Log.e("devtag", "下拉刷新");
        isClear = true;
        this.page = 1;
        loadingData();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        Log.e("devtag", "加载更多");
        // With 25 rows and psize 10, page 3 stops here (25 <= 30). The indicator is closed without
        // a request, and isClear keeps its previous value.
        if (mTotalSize <= psize * this.page) {
            onRefreshComplete();
            showToast(R.string.pull_to_refresh_no_more_data);
            return;
        }
        isClear = false;
        this.page = this.page + 1;
        loadingData();
    }

    /**
     * Closes the indicator after 300 ms; the two null checks cover the view being gone before
     * posting and after the delay.
     */
    private void onRefreshComplete() {
        if (mPullToRefreshListView != null) {
            mPullToRefreshListView.postDelayed(new Runnable() {

                @Override
                public void run() {
                    if (mPullToRefreshListView != null) {
                        mPullToRefreshListView.onRefreshComplete();
                    }
                }
            }, 300);
        }
    }

}
