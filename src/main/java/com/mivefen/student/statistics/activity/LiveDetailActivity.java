/*
 * Shows one live course as a header (title, image and start time taken from the launching Intent)
 * above a paged list loaded through StatisticsLogic.getLiveDetails. Pull-down resets to page 1 and
 * replaces the rows, while pull-up asks for the next page only while the last reported total says
 * more rows exist. The pull callbacks and the single response listener share the page, isClear and
 * mTotalSize fields, and isClear tells the listener whether to replace or append. Both onFinished
 * and the no-more-data path close the refresh indicator by sending message 1 to mHandler.
 */
package com.mivefen.student.statistics.activity;

import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.mivefen.student.R;
import com.mivefen.student.base.activity.BaseActivity;
import com.mivefen.student.base.params.ResponseListener;
import com.mivefen.student.statistics.adapter.LiveDetailsAdapter;
import com.mivefen.student.statistics.logic.StatisticsLogic;
import com.mivefen.student.statistics.model.LiveDetailsBean;
import com.mivefen.student.utils.FrescoImagetUtil;
import com.mivefen.student.widget.refreshview.PullToRefreshBase;
import com.mivefen.student.widget.refreshview.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述: 直播详情。
 */
public class LiveDetailActivity extends BaseActivity implements PullToRefreshBase.OnRefreshListener2{
    @ViewInject(R.id.pull_to_refresh_list_view)
    private PullToRefreshListView mPullToRefreshListView;
    /**
     * Pages are 1-based and psize rows are asked for per page; page * psize is compared with
     * mTotalSize to decide whether another page exists.
     */
    private int page = 1;
    private int psize = 10;
    /**
     * Total row count from the last successful response; it stays 0 until one arrives, so a
     * pull-up before that only reports that there is no more data.
     */
    private int mTotalSize;
    /**
     * True for a first-page load, where the response replaces mlist; false for a pull-up, where it
     * appends and a failure steps page back.
     */
    private boolean isClear = true;
    private ListView mListView;
    /**
     * Backing list shared with the adapter; it is changed in place so notifyDataSetChanged shows
     * the new rows.
     */
    private List<LiveDetailsBean> mlist;
    private LiveDetailsAdapter mAdapter;
    private StatisticsLogic mStatisticsLogic;
    @ViewInject(R.id.tv_tip)
    private TextView mTip;
    @ViewInject(R.id.simple)
    private SimpleDraweeView mSimpleDraweeView;
    @ViewInject(R.id.tv_title)
    private TextView tvTitle;
    @ViewInject(R.id.tv_start_time)
    private TextView tvStartTime;
    private String keyword = "";
    private int mCourseId;
    private String mCourseName;
    private String mImage;
    private String mStartTime;

    @Override
    public int getContentViewLayoutResId() {
        return R.layout.activity_live_detail;
    }

    @Override
    public void initView() {
        // These extras are written by LiveOrgListActivity.onItemClick; a missing courseId becomes
        // 0.
        mCourseId = getIntent().getIntExtra("courseId",0);
        mCourseName = getIntent().getStringExtra("courseName");
        mImage = getIntent().getStringExtra("image");
        mStartTime = getIntent().getStringExtra("startTime");

        tvTitle.setText(mCourseName);
        FrescoImagetUtil.imageViewLoaderList(mSimpleDraweeView,mImage);
        tvStartTime.setText("开课时间："+mStartTime);

        mStatisticsLogic = new StatisticsLogic(this);
        mPullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
        mPullToRefreshListView.setOnRefreshListener(this);
        mListView = mPullToRefreshListView.getRefreshableView();
        mListView.setDivider(new ColorDrawable(getResources().getColor(R.color.color_light_gray)));
        mListView.setDividerHeight(1);//设置分割线的高度
        mListView.setHeaderDividersEnabled(false);

        mlist = new ArrayList<>();
        mAdapter = new LiveDetailsAdapter(this,mlist);
        mListView.setAdapter(mAdapter);
        mTip.setText("暂无数据");
    }

    @OnClick(R.id.btn_back)
    public void backClick(View v){
        finish();
    }

    @Override
    public void loadData() {
        // No request is sent here: when connected, the list is switched into its refreshing state
        // 300 ms later, and nothing happens when offline.
        if (isNetworkConnected()) {
            mPullToRefreshListView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (mPullToRefreshListView != null) {
                        mPullToRefreshListView.setRefreshing();
                    }
                }
            }, 300);
        }
    }

    private void loadingData(){
        mStatisticsLogic.getLiveDetails(mCourseId,page,psize,onResponseListener);
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        isClear = true;
        page = 1;
        loadingData();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        isClear = false;
        // With psize 10 and mTotalSize 25: from page 1, 25 > 10 loads page 2; from page 2, 25 > 20
        // loads page 3; from page 3, 25 > 30 is false and the toast is shown.
        if (mTotalSize > psize * page) {
            page++;
            loadingData();
        } else {
            showToast(R.string.no_more_data);
            // No request runs on this path, so onFinished never fires; this message is what ends
            // the pull-up indicator.
            Message msg = Message.obtain();
            msg.what = 1;
            mHandler.sendMessage(msg);
        }
    }

    /**
     * Created with the activity on the main thread, so messages are handled there on a later turn
     * of its looper rather than inside the calling callback; what 1 ends the refresh animation
     * only if it is still running.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    if (mPullToRefreshListView != null && mPullToRefreshListView.isRefreshing()) {
                        mPullToRefreshListView.onRefreshComplete();
                    }
                    break;
            }
        }
    };

    private ResponseListener<List<LiveDetailsBean>> onResponseListener = new ResponseListener<List<LiveDetailsBean>>() {
        @Override
        public void onStart() {
            super.onStart();
        }

        @Override
        public void onFinished() {
            super.onFinished();
            Message msg = Message.obtain();
            msg.what = 1;
            mHandler.sendMessage(msg);
        }

        @Override
        public void onSuccess(int totalSize, List<LiveDetailsBean> data) {
            // Whether rows are replaced or appended follows isClear as set by the pull that
            // started this request.
            mTotalSize = totalSize;
            if (isClear) {
                mlist.clear();
            }
            if (data != null && data.size() > 0) {
                mlist.addAll(data);
                mTip.setVisibility(View.GONE);
            }else{
                // An empty later page keeps the current rows and tip state; only an empty first
                // page shows the tip.
                if (isClear) {
                    mTip.setVisibility(View.VISIBLE);
                }
            }
            mAdapter.notifyDataSetChanged();
        }

        @Override
        public void onFailed(String message) {
            // Undoes the increment made in onPullUpToRefresh so the next pull-up asks for the same
            // page again.
            if (!isClear) {
                page--;
            }
            showToast(message);
        }
    };

}
