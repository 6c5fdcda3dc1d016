/*
 * Shows the user's points history for one month as a paged list, with pull-to-refresh, automatic
 * load-more and a year/month picker. initView sets up the views and the logic object, loads page 1
 * of the current month, then attaches the refresh listener. The refresh listener, the month dialog
 * and the request callback all share page, isClear, seachTime and mTotalSize. isClear decides
 * whether a response replaces or extends the list, and which refresh indicator is closed.
 */
package com.mivefen.student.home.activity;

import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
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
import com.mivefen.student.home.adapter.JiFenHistoryAdapter;
import com.mivefen.student.personal.logic.UserInfoLogic;
import com.mivefen.student.personal.model.JifenHisotyBean;
import com.mivefen.student.utils.DateUtil;
import com.mivefen.student.widget.DateTimeDialog;
import com.mivefen.student.widget.crop.util.Log;

import java.util.Date;
import java.util.List;

/**
 * 积分记录
 */
public class JiFenHistoryActivity extends BaseActivity {


    private JiFenHistoryAdapter jiFenHistoryAdapter;
    private UserInfoLogic mUserInfoLogic;
    @ViewInject(R.id.tv_title)
    private TextView tv_title;
    @ViewInject(R.id.recycler_view)
    private RecyclerView recycler_view;
    @ViewInject(R.id.pull_refresh)
    private SmartRefreshLayout pullRefresh;
    /**
     * Total record count from the last successful response, compared against page * psize to
     * decide whether another page exists.
     */
    private int mTotalSize;
    private int page = 1;
    private int psize = 10;
    @ViewInject(R.id.tv_time)
    private TextView tv_time;

    private DateTimeDialog dateTimeDialog;
   /**
    * Month filter sent with every request, in the yyyy-MM form produced at startup or built from
    * the picker.
    */
   public String  seachTime ;
    /**
     * True when the next response should replace the list (first load, refresh, new month), false
     * when it should be appended (load-more).
     */
    private boolean isClear=true;
    @ViewInject(R.id.ll_sec_month)
    private  LinearLayout ll_sec_month;
    @Override
    public int getContentViewLayoutResId() {
        return R.layout.activity_ji_fen_history;
    }

    @Override
    public void initView() {
        // Order matters: initDate creates mUserInfoLogic and the adapter that loadHistoryDate and
        // its callback use.
        initDate();
        loadHistoryDate();
        initListener();
    }

    private void initDate() {
        tv_title.setText("记录");
        pullRefresh.setEnableRefresh(true);
        pullRefresh.setRefreshHeader(new ClassicsHeader(this));
        pullRefresh.setRefreshFooter(new ClassicsFooter(this));
        pullRefresh.setEnableAutoLoadMore(true);
        mUserInfoLogic = new UserInfoLogic(this);
        recycler_view.setLayoutManager(new LinearLayoutManager(this));
        jiFenHistoryAdapter = new JiFenHistoryAdapter(this);
        recycler_view.setAdapter(jiFenHistoryAdapter);
        // The request filter uses yyyy-MM, while the label below shows the same month in the
        // Chinese year/month format.
        seachTime = DateUtil.formatDateToString((new Date()).getTime(), "yyyy-MM");
        tv_time.setText(DateUtil.formatDateToString((new Date()).getTime(), "yyyy年MM月"));
    }

    private void initListener() {
        pullRefresh.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Stops once the loaded pages cover the total; e.g. total 25, psize 10: page 1
                // gives 10 < 25 and loads page 2, page 2 gives 20 < 25 and loads page 3, page 3
                // gives 30 >= 25 and shows the no-more-data toast.
                if (mTotalSize <= page * psize) {
                    pullRefresh.finishLoadMore();
                    showToast(R.string.pull_to_refresh_no_more_data);
                } else {
                    // Set before incrementing so the callback appends this page rather than
                    // replacing the list.
                    isClear = false;
                    page++;
                    loadHistoryDate();

                }
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // A pull-down refresh restarts from page 1 and replaces the current rows.
                isClear = true;
                  page=1;
                loadHistoryDate();
            }
        });

    }

    private void loadHistoryDate() {

        mUserInfoLogic.getJifenHistoyList(seachTime, page, psize, new ResponseListener<List<JifenHisotyBean>>() {
            @Override
            public void onSuccess(int totalSize, List<JifenHisotyBean> date) {
                super.onSuccess(totalSize, date);
                mTotalSize = totalSize;
                // The same flag that chose the page also chooses which indicator to stop: refresh
                // for a replace, load-more for an append.
                if(isClear){
                    jiFenHistoryAdapter.setDate(date);
                    pullRefresh.finishRefresh();
                }else{
                    jiFenHistoryAdapter.addAllDate(date);
                    pullRefresh.finishLoadMore();
                }

            }

            @Override
            public void onFailed(String error) {
                super.onFailed(error);
                // A failed load-more rolls page back, so the next attempt requests the same page
                // again; e.g. page 3 fails and becomes 2. Any other failure closes the refresh
                // header.
                if (!isClear && page > 1) {
                    page--;
                    pullRefresh.finishLoadMore();
                } else {
                    pullRefresh.finishRefresh();
                }
            }
        });

    }

    @OnClick({R.id.iv_back,R.id.ll_sec_month})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.ll_sec_month:
                seletcTime();
                break;
        }
    }

    public void seletcTime() {
        // The dialog is built once and reused; initTodayTime runs only on that first creation.
        if (dateTimeDialog == null) {
            dateTimeDialog = new DateTimeDialog(this, R.style.share_dialog) {
                @Override
                public int getDefaultYear() {
                    return 0;
                }

                @Override
                public int getDefaultMonth() {
                    return 0;
                }

                @Override
                public int getDefaultDay() {
                    return 0;
                }

                @Override
                public boolean isUserDefault() {
                    return true;
                }
            };
            dateTimeDialog.initTodayTime();
        }
        // The day wheel is hidden on every show, so only year and month can be chosen.
        dateTimeDialog.mDayWheelView.setVisibility(View.GONE);

        dateTimeDialog.setCancelButtonListener("取消",
                null);
        dateTimeDialog.setSureButtonListener(
                getString(R.string.complate),
                new DateTimeDialog.OnClickListener() {
                    @Override
                    public void onClick(View v, String year, String month, String day) {
                        Log.e("year==" + year + " month=" + month + " day=" + day);
                        // Builds the filter from the picked year and month strings as given by the
                        // dialog and resets to a fresh first-page load for that month.
                        seachTime = year + "-" + month;
                        isClear=true;
                        page=1;
                        tv_time.setText(year + "年" + month + "月");
                        loadHistoryDate();
                    }
                });
        dateTimeDialog.show();
    }
}
