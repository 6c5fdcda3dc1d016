/*
 * Shows the user's group rank and total duration from intent extras, their avatar from the local
 * user record, and a paged, pull-to-refresh list of group ranks. The pull callbacks set page and
 * isClear and ask StatisticsLogic for one page. onResponseListener uses isClear to either replace
 * or extend mlist, the list the adapter shows. Both a finished request and the no-more-data case
 * send message 1 to mHandler, which ends the refresh indicator.
 */
package com.mivefen.student.home.activity;

import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Message;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.mivefen.student.R;
import com.mivefen.student.base.activity.BaseActivity;
import com.mivefen.student.base.params.ResponseListener;
import com.mivefen.student.db.DBFactory;
import com.mivefen.student.login.model.UserInfo;
import com.mivefen.student.statistics.adapter.GroupRankAdapter;
import com.mivefen.student.statistics.logic.StatisticsLogic;
import com.mivefen.student.statistics.model.GroupRankBean;
import com.mivefen.student.widget.refreshview.PullToRefreshBase;
import com.mivefen.student.widget.refreshview.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

/**
 * OnRefreshListener2 gives separate callbacks for pulling down and pulling up.
 */
public class CompanyRankActivity extends BaseActivity implements PullToRefreshBase.OnRefreshListener2 {

    @ViewInject(R.id.tv_title)
    private TextView tvTitle;
    @ViewInject(R.id.tv_rank)
    private TextView tvRank;
    @ViewInject(R.id.tv_duration)
    private TextView tvDuration;
    @ViewInject(R.id.iv_header)
    private ImageView ivHeader;

    @ViewInject(R.id.pull_to_refresh_list_view)
    private PullToRefreshListView mPullToRefreshListView;
    private ListView mListView;
    @ViewInject(R.id.tv_tip)
    private TextView mTip;
    private GroupRankAdapter mAdapter;
    private List<GroupRankBean> mlist;

    private StatisticsLogic mStatisticsLogic;

    /**
     * page counts from 1 with psize rows per page; isClear true means the next success replaces
     * the list instead of appending.
     */
    private int page = 1;
    private int psize = 10;
    private boolean isClear = true;
    /**
     * Total row count from the last success; it decides whether another page exists.
     */
    private int mTotalSize;
    private int mRank;
    private int mTotalDuration;
    private String mFaceUrl;

    @Override
    public int getContentViewLayoutResId() {
        return R.layout.activity_company_rank;
    }

    @Override
    public void initView() {
        tvTitle.setText("集团排名");
        // Both extras default to -1, shown as "-1名" and "时长：-1分钟" when missing.
        mRank = getIntent().getIntExtra("rank",-1);
        mTotalDuration = getIntent().getIntExtra("totalDuration",-1);
        tvRank.setText(mRank + "名");
        tvDuration.setText("时长：" + mTotalDuration + "分钟");
        UserInfo mUserInfo = DBFactory.getInstance().getUserInfoDb().findUserInfo();
        if (mUserInfo != null) {
            mFaceUrl = mUserInfo.getFace();
            if (!TextUtils.isEmpty(mFaceUrl)) {
                ivHeader.setScaleType(ImageView.ScaleType.FIT_XY);
                // Loads the face as a bitmap, centre-cropped, then wraps it in a circular drawable
                // before display.
                Glide.with(this).asBitmap()
                        .load(mFaceUrl)
                        .apply(RequestOptions.centerCropTransform())
                        .into(new BitmapImageViewTarget(ivHeader) {
                            @Override
                            protected void setResource(Bitmap resource) {
                                RoundedBitmapDrawable circularBitmapDrawable =
                                        RoundedBitmapDrawableFactory.create(getResources(), resource);
                                circularBitmapDrawable.setCircular(true);
                                ivHeader.setImageDrawable(circularBitmapDrawable);
                            }
                        });
            } else {
                // The placeholder is set only when a user record exists with an empty face; with
                // no record the layout's image stays.
                ivHeader.setImageResource(R.mipmap.icon_user_header);
            }
        }
        mStatisticsLogic = new StatisticsLogic(this);
        // BOTH enables pull-down refresh and pull-up paging.
        mPullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
        mPullToRefreshListView.setOnRefreshListener(this);
        mListView = mPullToRefreshListView.getRefreshableView();
        mListView.setDivider(new ColorDrawable(getResources().getColor(R.color.color_light_gray)));
        mListView.setDividerHeight(1);
        mListView.setHeaderDividersEnabled(false);
        mlist = new ArrayList<>();
        mAdapter = new GroupRankAdapter(this, mlist);
        mListView.setAdapter(mAdapter);
        mTip.setText("暂无集团排名");
    }

    @OnClick(R.id.btn_back)
    public void backClick(View view) {
        finish();
    }

    @Override
    public void loadData() {
        if (isNetworkConnected()) {
            // Shows the refreshing state after 300 ms, and only when a network is available.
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

    private void loadingData() {
        mStatisticsLogic.getGroupRank(page, psize, onResponseListener);
    }

    private ResponseListener<List<GroupRankBean>> onResponseListener = new ResponseListener<List<GroupRankBean>>() {
        @Override
        public void onStart() {
            super.onStart();
        }

        @Override
        public void onFinished() {
            super.onFinished();
            // Sent whether the request succeeded or failed, so the indicator always stops.
            Message message = Message.obtain();
            message.what = 1;
            mHandler.sendMessage(message);
        }

        @Override
        public void onSuccess(int totalSize,List<GroupRankBean> list) {
            mTotalSize = totalSize;
            // Pull-down clears old rows first; pull-up keeps them and appends.
            if (isClear) { //false 加载更多
                mlist.clear();
            }
            if (list != null && list.size() > 0) {
                mlist.addAll(list);
                mTip.setVisibility(View.GONE);
            } else {
                // An empty first page shows the "暂无集团排名" tip; an empty later page leaves the list
                // and tip unchanged.
                if (isClear) {
                    mTip.setVisibility(View.VISIBLE);
                }
            }
            mAdapter.notifyDataSetChanged();
        }

        @Override
        public void onFailed(String message) {
            // Rolls back a failed load-more so the next pull-up asks for the same page again, e.g.
            // page 3 fails, page returns to 2, the next pull-up retries 3.
            if (!isClear && page > 1) {
                page -= 1;
            }
            showToast(message);
        }
    };

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        isClear = true;
        page = 1;
        loadingData();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        isClear = false;
        // With total 25 and psize 10, pages 2 and 3 load (25 > 10, 25 > 20); at page 3, 25 <= 30
        // stops.
        if (mTotalSize <= psize * page) {
            showToast(R.string.no_more_data);
            // No request runs here, so the indicator is stopped directly.
            Message message = Message.obtain();
            message.what = 1;
            mHandler.sendMessage(message);
        } else {
            page += 1;
            loadingData();
        }
    }

    /**
     * Message 1 ends the refresh animation if it is still running.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                if (mPullToRefreshListView != null && mPullToRefreshListView.isRefreshing()) {
                    mPullToRefreshListView.onRefreshComplete();
                }
            }
        }
    };
}
