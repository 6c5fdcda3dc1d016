/*
 * Pages through commission orders returned by zhuanKeLogic.unSettlementList, with pull-to-refresh
 * and load-more, and opens a detail screen when an item is tapped. page, psize, isClear and
 * mTotalSize are shared state. The refresh/load-more listener sets them before calling
 * getUnSettlementList, and that method's callbacks read them to decide whether to replace or
 * append the data and which spinner to stop. A non-blank "unCommission" extra is passed to the
 * adapter.
 */
package com.mivefen.student.home.activity;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.mivefen.student.R;
import com.mivefen.student.base.activity.BaseActivity;
import com.mivefen.student.base.params.ResponseListener;
import com.mivefen.student.home.adapter.JdSoonListRecycleAdapter;
import com.mivefen.student.home.logic.ZhuanKeLogic;
import com.mivefen.student.home.model.JdCommissionOrder;
import com.mivefen.student.utils.StringUtils;

import java.util.List;

public class JdSoonYongJinListActivity extends BaseActivity {

    /**
     * Page numbers start at 1. psize is always reset to 10 before a request.
     */
    private int page = 1;
    private int psize = 10;
    private ZhuanKeLogic zhuanKeLogic;
    private JdSoonListRecycleAdapter jdSoonListRecycleAdapter;
    /**
     * The total record count reported by the server. It stays 0 until the first successful
     * response, so load-more before that point hits the no-more-data branch.
     */
    private int mTotalSize = 0;
    /**
     * True for the first load and for refresh, which replace the adapter data. False for
     * load-more, which appends. It also selects which spinner onFinished stops.
     */
    private boolean isClear = true;
    private String unCommission;
    @ViewInject(R.id.tv_title)
    private TextView tv_title;

    @ViewInject(R.id.pull_refresh)
    private SmartRefreshLayout pullRefresh;
    @ViewInject(R.id.recycler_view)
    private RecyclerView recyclerView;

    @Override
    public int getContentViewLayoutResId() {
        return R.layout.activity_jd_soon_yong_jin_list;
    }

    @Override
    public void initView() {
        initDate();
        // The first request runs with page 1 and isClear true, so its result replaces the data and
        // finishRefresh stops the spinner.
        getUnSettlementList();
        initListener();
    }

    private void initDate() {
        tv_title.setText("即将提现佣金详情");
        unCommission = getIntent().getStringExtra("unCommission");
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        jdSoonListRecycleAdapter = new JdSoonListRecycleAdapter(this);
        recyclerView.setAdapter(jdSoonListRecycleAdapter);
        pullRefresh.setEnableRefresh(true);
        pullRefresh.setEnableLoadMore(true);
        pullRefresh.setRefreshHeader(new ClassicsHeader(this));
        pullRefresh.setRefreshFooter(new ClassicsFooter(this));
        pullRefresh.setEnableAutoLoadMore(true);
        pullRefresh.setEnableOverScrollBounce(true);
        zhuanKeLogic = new ZhuanKeLogic(this);
        if (!StringUtils.isBlank(unCommission)){
            jdSoonListRecycleAdapter.setUnCommissionMoney(unCommission);
        }
    }

    @OnClick({R.id.iv_back}) public void onClick(View v){
        switch (v.getId()){
            case R.id.iv_back:
                finish();
                break;
        }
    }

    private void initListener() {
        jdSoonListRecycleAdapter.setOnItemClickListener(new JdSoonListRecycleAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(JdCommissionOrder jdCommissionOrder) {
                // Both ids are turned into strings by concatenating them with "", and
                // JdYongJinDetailActivity reads them back with getStringExtra.
                startActivity(new Intent(JdSoonYongJinListActivity.this,JdYongJinDetailActivity.class)
                .putExtra("designId",jdCommissionOrder.getDesignId()+"")
                .putExtra("orderId",jdCommissionOrder.getOrderId()+""));
            }
        });
        pullRefresh.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                // Pages already loaded cover page * psize records. For example, with 23 records:
                // page 1 covers 10, which is below 23, so page 2 loads. Page 2 covers 20, so page
                // 3 loads. At page 3, 23 <= 30, so loading stops with a toast.
                if (mTotalSize <= page * psize) {
                    // No request is sent on this branch, so the load-more spinner has to be
                    // stopped here directly.
                    pullRefresh.finishLoadMore();
                    showToast(R.string.pull_to_refresh_no_more_data);
                } else {
                    isClear = false;
                    page = page + 1;
                    psize = 10;
                    getUnSettlementList();
                }
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                // A refresh discards the paging and starts again from page 1, replacing the
                // current data.
                isClear = true;
                page = 1;
                psize = 10;
                getUnSettlementList();
            }
        });
    }

    private void getUnSettlementList() {
        zhuanKeLogic.unSettlementList(page, psize, new ResponseListener<List<JdCommissionOrder>>() {
            @Override
            public void onSuccess(int totalSize, List<JdCommissionOrder> datas) {
                super.onSuccess(totalSize, datas);
                // The total number of records feeds the stop check in onLoadMore.
                mTotalSize = totalSize;
                if (isClear) {
                    jdSoonListRecycleAdapter.setDate(datas);
                } else {
                    jdSoonListRecycleAdapter.addDate(datas);
                }
            }

            @Override
            public void onFailed(String errMsg) {
                super.onFailed(errMsg);
                // A failed load-more undoes the page increment, so the next attempt asks for the
                // same page again. For example, if page 3 fails, page goes back to 2 and the next
                // load-more requests 3 again.
                if (!isClear && page > 1) {
                    page = page - 1;
                }
                showToast(errMsg);
            }

            @Override
            public void onFinished() {
                super.onFinished();
                // The same isClear value that was set before the request picks the spinner to
                // stop: refresh or load-more.
                if (isClear) {
                    pullRefresh.finishRefresh();
                } else {
                    pullRefresh.finishLoadMore();
                }
            }
        });
    }
}
