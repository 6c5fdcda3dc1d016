/*
 * Shows the signed-in user's study summary and a paged ranking list that can switch between
 * required-course, elective-course and study-time rankings. initView fetches the overall summary
 * once through ranksResponseListener, which stores it in the rank field before the handler draws
 * it. The ranking list is paged through loadingData using the shared fields mTag, orgId, page and
 * psize. Pull-down, pull-up and the three tab clicks only adjust page and isClear before calling
 * it. onResponseListener then either replaces or appends rows in mRankList, and the handler ends
 * the refreshing state.
 */
package com.mivefen.student.personal.activity;

import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableString;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.mivefen.student.R;
import com.mivefen.student.base.activity.BaseActivity;
import com.mivefen.student.base.params.ResponseListener;
import com.mivefen.student.course.logic.CourseLogic;
import com.mivefen.student.db.DBFactory;
import com.mivefen.student.login.model.UserInfo;
import com.mivefen.student.personal.adapter.MyScoreAdapter;
import com.mivefen.student.personal.model.MyProgressRankBean;
import com.mivefen.student.personal.model.Ranks;
import com.mivefen.student.utils.TextUtil;
import com.mivefen.student.widget.RoundProgressBar;
import com.mivefen.student.widget.refreshview.PullToRefreshBase;
import com.mivefen.student.widget.refreshview.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

// 我的成绩
public class MyScoreActivity extends BaseActivity implements PullToRefreshBase.OnRefreshListener2 {


    @ViewInject(R.id.tv_title)
    private TextView tvTitle;
    @ViewInject(R.id.tv_sort)
    private TextView mTvSort; // 哪个类型的排行

    @ViewInject(R.id.tv_title1)
    TextView mTvTitle1;
    @ViewInject(R.id.tv_title2)
    TextView mTvTitle2;
    @ViewInject(R.id.tv_title3)
    TextView mTvTitle3;
    @ViewInject(R.id.tv_title4)
    TextView mTvTitle4;

    @ViewInject(R.id.pull_to_refresh_list_view)
    private PullToRefreshListView mPullToRefreshListView;

    @ViewInject(R.id.tv_must)
    TextView mTvMust;
    @ViewInject(R.id.tv_choose)
    TextView mTvChoose;
    @ViewInject(R.id.tv_time)
    TextView mTvTime;

    @ViewInject(R.id.tv_must_course)
    TextView mTvMustCourse;
    @ViewInject(R.id.tv_choose_course)
    TextView mTvChooseCourse;
    @ViewInject(R.id.tv_total_time)
    TextView mTotalTime; //总时长
    @ViewInject(R.id.tv_progress)
    TextView mTvProgress; // 进度

    @ViewInject(R.id.round_pb)
    RoundProgressBar mProgressBar;
    @ViewInject(R.id.tv_tip)
    private TextView mTip;
    

    /**
     * Backing list shared with the adapter: onSuccess clears or appends it in place and then
     * notifies the adapter, so it must stay the same list object.
     */
    private List<MyProgressRankBean> mRankList;
    private MyScoreAdapter mAdapter;
    private UserInfo mUserInfo;

    /**
     * Organization id parsed from the stored user's record in initView; it is -1 only before that
     * runs.
     */
    private int orgId = -1;
    private Ranks rank;
    /**
     * Total row count from the last list response; onPullUpToRefresh compares it with psize * page
     * to decide whether another page exists.
     */
    private int mTotalSize;
    /**
     * Rank kinds: mTag holds one of these, and it is sent both to getMyProgressRanks and to the
     * adapter so the request and the row layout match.
     */
    public static final int CHOOSE = 0;
    public static final int MUST = 1;
    public static final int TIME = 2;

    /**
     * Starts as MUST to match initView, which disables the 必修 tab and sets the adapter type to
     * MUST.
     */
    private int mTag = MUST;
    private int page = 1;
    private int psize = 20;
    private ListView mListView;
    /**
     * True when the next successful list response replaces the rows (first page), false when it
     * appends them (later pages).
     */
    private boolean isClear = true;

    private CourseLogic mCourseLogic;

    @Override
    public void initView() {
        tvTitle.setText("我的成绩");
        // The selected tab is shown as disabled; each click handler enables the other two and
        // disables its own.
        mTvMust.setEnabled(false);

        mCourseLogic = new CourseLogic(this);
        mUserInfo = DBFactory.getInstance().getUserInfoDb().findUserInfo();
        orgId = Integer.parseInt(mUserInfo.getOrgId());

        mPullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
        mPullToRefreshListView.setOnRefreshListener(this);
        mListView = mPullToRefreshListView.getRefreshableView();
        mListView.setDivider(new ColorDrawable(getResources().getColor(R.color.color_light_gray)));
        mListView.setDividerHeight(1);
        mListView.setHeaderDividersEnabled(false);
        mRankList = new ArrayList<MyProgressRankBean>();
        mAdapter = new MyScoreAdapter(this, mRankList);
        mAdapter.setType(MUST);
        mListView.setAdapter(mAdapter);
        mTip.setText("暂无成绩排行");
        
        // The summary is requested once here, separately from the paged list; its result reaches
        // the views through ranksResponseListener and the handler.
        mCourseLogic.myRanksOverall(ranksResponseListener);


    }

    @Override
    public void loadData() {
        // Without a network connection the list is never put into its refreshing state.
        if (!isNetworkConnected()) {
            return;
        }
        
        // Runs 300 ms later; the null check inside the runnable covers the field being gone by
        // then.
        mPullToRefreshListView.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mPullToRefreshListView != null) {
                    mPullToRefreshListView.setRefreshing();
                }
            }
        }, 300);
    }


    @Override
    public int getContentViewLayoutResId() {
        return R.layout.activity_my_score;
    }

    private void loadingData() {
        mCourseLogic.getMyProgressRanks(mTag, orgId, page, psize, onResponseListener);
    }

    @OnClick(R.id.ib_back)
    public void backClick(View v) {
        this.finish();
    }

    @OnClick(R.id.tv_time)
    public void timeClick(View v) {
        // All three tab handlers follow the same steps: disable the chosen tab, relabel the header
        // columns, switch mTag and the adapter type, then reload from page 1 with isClear set so
        // the previous kind's rows are dropped.
        mTvTime.setEnabled(false);
        mTvMust.setEnabled(true);
        mTvChoose.setEnabled(true);
        mTvSort.setText("时长排行榜");
        mTvTitle1.setText("排名");
        mTvTitle2.setText("学员");
        mTvTitle3.setText("时长(分钟)");
        // The time ranking has three columns, so the fourth header is hidden; mustClick shows it
        // again.
        mTvTitle4.setVisibility(View.GONE);
        mTag = TIME;
        mAdapter.setType(TIME);
        isClear = true;
        page = 1;
        loadingData();
    }

    @OnClick(R.id.tv_must)
    public void mustClick(View v) {
        mTvTime.setEnabled(true);
        mTvMust.setEnabled(false);
        mTvChoose.setEnabled(true);
        mTvSort.setText("必修课排行榜");
        mTvTitle1.setText("排名");
        mTvTitle2.setText("学员");
        mTvTitle3.setText("进度");
        mTvTitle4.setVisibility(View.VISIBLE);
        mTvTitle4.setText("成绩");
        mTag = MUST;
        mAdapter.setType(MUST);
        isClear = true;
        page = 1;
        loadingData();
    }

    @OnClick(R.id.tv_choose)
    public void chooseClick(View v) {
        mTvTime.setEnabled(true);
        mTvMust.setEnabled(true);
        mTvChoose.setEnabled(false);
        mTvSort.setText("选修课排行榜");
        mTvTitle1.setText("排名");
        mTvTitle2.setText("学员");
        mTvTitle3.setText("进度");
        mTvTitle4.setVisibility(View.GONE);
        mTag = CHOOSE;
        mAdapter.setType(CHOOSE);
        isClear = true;
        page = 1;
        loadingData();
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        isClear = true;
        page = 1;
        loadingData();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        // Set before the check, so even the no-more-data path leaves the list in append mode until
        // the next pull-down or tab click.
        isClear = false;
        // There are no more pages once the loaded pages cover the total. With 45 rows and psize
        // 20, page 1 (20) and page 2 (40) fall short and load the next page, while page 3 (60)
        // reaches 45 and stops. The pull gesture still needs its refreshing state ended, so a
        // what-1 message is sent.
        if (mTotalSize <= psize * page) {
            showToast(R.string.no_more_data);
            Message msg = Message.obtain();
            msg.what = 1;
            mHandler.sendMessage(msg);
        } else {
            page++;
            loadingData();
        }
    }
    /**
     * Created with the no-argument constructor while the activity is being built, so messages run
     * on that thread's looper. what 1 ends the refreshing state and what 2 fills the summary
     * views.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1: // 取消刷新状态
                    if (mPullToRefreshListView != null && mPullToRefreshListView.isRefreshing()) {
                        mPullToRefreshListView.onRefreshComplete();
                    }
                    break;
                case 2: // 显示数据
                    // Reads the rank field, not the message; ranksResponseListener stores it before
                    // sending what 2, so bindData always runs after rank is set.
                    bindData(rank);
                    break;

            }
        }
    };
    /**
     * rank.rank is used as a percentage, matching the progress bar maximum of 100 set below.
     */
    private void bindData(Ranks rank) {
        mTotalTime.setText("时长 " + rank.duration + "分钟");
        mTvMustCourse.setText(
                "必修 " + rank.compusoryNumber + "门课程，" + "未完成" + rank.incompleteCompusoryNumber);
        mTvChooseCourse.setText("选修 " + rank.optionalNumber + "门课程");
        mProgressBar.setMax(100);
        mProgressBar.setProgress(rank.rank);
        String progress = String.valueOf(rank.rank) + "%";
        String progressStr = "超过了\n" + progress + "\n的学员";
        SpannableString ss = new SpannableString(progressStr);
        ss = TextUtil.setFontSize(ss, 13, 0 , progressStr.length());
        // The color span starts at index 3, the newline after the three-character prefix, and runs
        // progress.length() + 1 characters. For rank 85 the text "85%" sits at indices 4–6, and
        // the end passed is 7.
        ss = TextUtil.setForeColor(ss, getResources().getColor(R.color.my_score_progress), 3, 3 + progress.length() + 1);
        mTvProgress.setText(ss);

    }
    private ResponseListener<List<MyProgressRankBean>> onResponseListener = new ResponseListener<List<MyProgressRankBean>>() {
        @Override
        public void onStart() {
            super.onStart();
        }

        @Override
        public void onFinished() {
            // Ends the pull refreshing state through the handler once the request finishes.
            super.onFinished();
            Message msg = Message.obtain();
            msg.what = 1;
            mHandler.sendMessage(msg);
        }

        @Override
        public void onSuccess(int total_size, List<MyProgressRankBean> body) {
            mTotalSize = total_size;
            if (isClear) {
                mRankList.clear();
            }
            if (body != null && body.size() > 0) {
                mRankList.addAll(body);
                mTip.setVisibility(View.GONE);
            } else {
                // The empty tip appears only when a first-page load returns nothing; an empty
                // later page keeps the existing rows and leaves the tip as it is.
                if (isClear) {
                    mTip.setVisibility(View.VISIBLE);
                }
            }
            mAdapter.notifyDataSetChanged();
        }

        @Override
        public void onFailed(String msg) {
            // A failed load-more undoes the page++ from onPullUpToRefresh, so the next pull-up
            // asks for the same page again; page > 1 keeps page at least 1.
            if (!isClear && page > 1) {
                page--;
            }
            showToast(msg);
        }

    };
    private ResponseListener<Ranks> ranksResponseListener = new ResponseListener<Ranks>() {

        @Override
        public void onSuccess(int total_size, Ranks body) {
            // A null body leaves rank and the summary views unchanged.
            if (body != null) {
                rank = body;
                Message msg = Message.obtain();
                msg.what = 2;
                mHandler.sendMessage(msg);
            }

        }

        @Override
        public void onFailed(String msg) {
            showToast(msg);
        }

    };
}
