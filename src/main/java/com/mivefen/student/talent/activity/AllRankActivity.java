/*
 * Shows a weekly study ranking screen. Entries ranked 1 to 3 in the StudyRankInfo intent extra
 * fill a fixed three-place podium, and a ranking list is fetched from TalentLogic page by page
 * into a RecyclerView inside a pull-to-refresh scroll view. Pull-down resets to page 1 and sets
 * isClear so the response replaces the list, while pull-up advances the page and the response is
 * appended. The fields page, isClear and mTotalSize carry state from the refresh callbacks to the
 * single response listener. That listener shows a loading dialog for each request and ends the
 * refresh animation when the request finishes.
 */
package com.mivefen.student.talent.activity;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.mivefen.student.R;
import com.mivefen.student.base.activity.BaseActivity;
import com.mivefen.student.base.params.ResponseListener;
import com.mivefen.student.personal.activity.PersonalActivity;
import com.mivefen.student.talent.adapter.WeekendRankListAdapter;
import com.mivefen.student.talent.logic.TalentLogic;
import com.mivefen.student.talent.model.RankInfo;
import com.mivefen.student.talent.model.StudyRankInfo;
import com.mivefen.student.talent.view.CircularImageView;
import com.mivefen.student.widget.refreshview.PullToRefreshBase;
import com.mivefen.student.widget.refreshview.PullToRefreshScrollView;

import java.util.ArrayList;
import java.util.List;

public class AllRankActivity extends BaseActivity implements PullToRefreshBase.OnRefreshListener2{

    @ViewInject(R.id.tv_title)
    private TextView tv_title;
    @ViewInject(R.id.pull_to_refresh_scrollview)
    private PullToRefreshScrollView mPullToRefreshListView;
    @ViewInject(R.id.rv_vertical)
    RecyclerView mRecyclerView;
    @ViewInject(R.id.first_img)
    CircularImageView first_img;
    @ViewInject(R.id.first_name)
    TextView first_name;
    @ViewInject(R.id.first_time)
    TextView first_time;
    @ViewInject(R.id.second_img)
    CircularImageView second_img;
    @ViewInject(R.id.second_name)
    TextView second_name;
    @ViewInject(R.id.second_time)
    TextView second_time;
    @ViewInject(R.id.third_img)
    CircularImageView third_img;
    @ViewInject(R.id.third_name)
    TextView third_name;
    @ViewInject(R.id.third_time)
    TextView third_time;
    /**
     * One-based page number sent with each request; pull-down resets it to 1 and pull-up
     * increments it.
     */
    private int page = 1;
    /**
     * Page size sent with each request and also used in the no-more-data check.
     */
    private int psize = 10;
    /**
     * Total count reported by the last successful response; it stays 0 until then, so a pull-up
     * before any success stops at the no-more-data check.
     */
    private int mTotalSize;
    /**
     * Set by pull-down so the next successful response replaces mRankList instead of appending to
     * it.
     */
    private boolean isClear;
    private StudyRankInfo studyInfo;
    private WeekendRankListAdapter mAdapter;
    private TalentLogic talentLogic;
    /**
     * The same list object is kept for the activity's lifetime: it is cleared or extended in place
     * and handed to the adapter after each response.
     */
    private List<RankInfo> mRankList = new ArrayList<>();

    @Override
    public int getContentViewLayoutResId() {
        return R.layout.activity_all_rank;
    }

    @Override
    public void initView() {
        talentLogic = new TalentLogic(this);
        tv_title.setText("全部排名");
        // Without this extra the podium views keep their layout defaults, but the paged list below
        // is still set up.
        studyInfo = (StudyRankInfo) getIntent().getSerializableExtra("studyInfo");
        if (studyInfo!=null){
            List<StudyRankInfo.WeekendStudyRankBean> weekendStudyRankBeans = studyInfo.getWeekendStudyRank();
            if (weekendStudyRankBeans!=null&&weekendStudyRankBeans.size()>0){
                for (int i = 0; i < weekendStudyRankBeans.size(); i++) {
                    // Each bean fills the podium slot matching its rank, and ranks other than 1 to
                    // 3 are ignored. If two beans share a rank, the later one overwrites the
                    // earlier.
                    if (weekendStudyRankBeans.get(i).getRank() == 1){
                        RequestOptions options = new RequestOptions()
                                .error(R.mipmap.icon_not_login_avatar)
                                .placeholder(R.mipmap.icon_not_login_avatar);
                        Glide.with(this)
                                .load(weekendStudyRankBeans.get(i).getFaceUrl())
                                .apply(options)
                                .into(first_img);
                        first_name.setText(weekendStudyRankBeans.get(i).getAccount());
                        // Minutes are shown as hours plus remainder: 125 gives 2 hours 5 minutes,
                        // 120 gives 2 hours with the minute part dropped, and 45 stays as 45
                        // minutes.
                        if (weekendStudyRankBeans.get(i).getTotalDuration()>=60){
                            int hour = weekendStudyRankBeans.get(i).getTotalDuration()/60;
                            int minute = weekendStudyRankBeans.get(i).getTotalDuration()%60;
                            if (minute==0){
                                first_time.setText("学习："+hour+"小时");
                            }else {
                                first_time.setText("学习："+hour+"小时"+minute+"分钟");
                            }
                        }else {
                            first_time.setText("学习："+weekendStudyRankBeans.get(i).getTotalDuration()+"分钟");
                        }
                        // Copied into a final local so the anonymous click listener can capture
                        // this entry's id.
                        final int accountId = weekendStudyRankBeans.get(i).getAccountId();
                        first_img.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(AllRankActivity.this, PersonalActivity.class);
                                // The account id is passed as a string under the key teacherId.
                                intent.putExtra("teacherId", String.valueOf(accountId));
                                startActivity(intent);
                            }
                        });
                    }else if (weekendStudyRankBeans.get(i).getRank() == 2){
                        RequestOptions options = new RequestOptions()
                                .error(R.mipmap.icon_not_login_avatar)
                                .placeholder(R.mipmap.icon_not_login_avatar);
                        Glide.with(this)
                                .load(weekendStudyRankBeans.get(i).getFaceUrl())
                                .apply(options)
                                .into(second_img);
                        second_name.setText(weekendStudyRankBeans.get(i).getAccount());
                        if (weekendStudyRankBeans.get(i).getTotalDuration()>=60){
                            int hour = weekendStudyRankBeans.get(i).getTotalDuration()/60;
                            int minute = weekendStudyRankBeans.get(i).getTotalDuration()%60;
                            if (minute==0){
                                second_time.setText("学习："+hour+"小时");
                            }else {
                                second_time.setText("学习："+hour+"小时"+minute+"分钟");
                            }
                        }else {
                            second_time.setText("学习："+weekendStudyRankBeans.get(i).getTotalDuration()+"分钟");
                        }
                        final int accountId = weekendStudyRankBeans.get(i).getAccountId();
                        second_img.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(AllRankActivity.this, PersonalActivity.class);
                                intent.putExtra("teacherId", String.valueOf(accountId));
                                startActivity(intent);
                            }
                        });
                    }else if (weekendStudyRankBeans.get(i).getRank() == 3){
                        RequestOptions options = new RequestOptions()
                                .error(R.mipmap.icon_not_login_avatar)
                                .placeholder(R.mipmap.icon_not_login_avatar);
                        Glide.with(this)
                                .load(weekendStudyRankBeans.get(i).getFaceUrl())
                                .apply(options)
                                .into(third_img);
                        third_name.setText(weekendStudyRankBeans.get(i).getAccount());
                        if (weekendStudyRankBeans.get(i).getTotalDuration()>=60){
                            int hour = weekendStudyRankBeans.get(i).getTotalDuration()/60;
                            int minute = weekendStudyRankBeans.get(i).getTotalDuration()%60;
                            if (minute==0){
                                third_time.setText("学习："+hour+"小时");
                            }else {
                                third_time.setText("学习："+hour+"小时"+minute+"分钟");
                            }
                        }else {
                            third_time.setText("学习："+weekendStudyRankBeans.get(i).getTotalDuration()+"分钟");
                        }
                        final int accountId = weekendStudyRankBeans.get(i).getAccountId();
                        third_img.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(AllRankActivity.this, PersonalActivity.class);
                                intent.putExtra("teacherId", String.valueOf(accountId));
                                startActivity(intent);
                            }
                        });
                    }
                }
            }
        }
        mPullToRefreshListView.setOrientation(LinearLayout.VERTICAL);
        // BOTH enables both callbacks, onPullDownToRefresh for a reload and onPullUpToRefresh for
        // the next page.
        mPullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
        mPullToRefreshListView.setOnRefreshListener(this);

        // Vertical scrolling is turned off in the RecyclerView so that the surrounding
        // pull-to-refresh scroll view handles all scrolling and drag gestures.
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL,
                false) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        mLayoutManager.setSmoothScrollbarEnabled(true);
        // Auto-measure lets the RecyclerView size itself to all of its rows, since it sits inside
        // a scroll view rather than scrolling by itself.
        mLayoutManager.setAutoMeasureEnabled(true);

        mRecyclerView.setLayoutManager(mLayoutManager);
        mAdapter = new WeekendRankListAdapter(this);
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    public void loadData() {
        // Enters the refreshing state 300 ms later. The null check covers onDestroy having cleared
        // the field before the runnable runs.
        mPullToRefreshListView.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mPullToRefreshListView != null) {
                    mPullToRefreshListView.setRefreshing(true);
                }
            }
        }, 300);
    }

    /**
     * Single listener shared by every page request; its behaviour depends on isClear and page as
     * set by the refresh callback that started the request.
     */
    private ResponseListener<List<RankInfo>> onResponseListener = new ResponseListener<List<RankInfo>>() {

        @Override
        public void onStart() {
            super.onStart();
            showLoadingDialog();
        }

        @Override
        public void onFinished() {
            super.onFinished();
            // Clearing the flag here means any later response is appended unless another pull-down
            // sets it again.
            isClear = false;
            // Ends the pull animation whether the request succeeded or failed.
            onRefreshComplete();
            dismissDialog();
        }

        @Override
        public void onSuccess(int totalSize, List<RankInfo> list) {
            // Stored for onPullUpToRefresh to decide whether more pages exist.
            mTotalSize = totalSize;
            if (isClear) {
                mRankList.clear();
                if (list!=null&&list.size()>0){
                    // the first three entries are skipped on the first page
                    for (int i = 0; i < list.size(); i++) {
                        // Only indices 3 and up are kept, so a full first page of 10 entries
                        // yields 7 rows.
                        if (i>2){
                            mRankList.add(list.get(i));
                        }
                    }
                }
            } else {
                if (list != null && list.size() > 0) {
                    mRankList.addAll(list);
                }
            }
            // The adapter receives the same list reference each time, followed by a full redraw.
            mAdapter.setItems(mRankList);
            mAdapter.notifyDataSetChanged();
        }

        @Override
        public void onFailed(String errMsg) {
            // A failed pull-up request gives back its page so the next pull-up asks for it again.
            if (page > 1) {
                page -= 1;
            }
            showToast(errMsg);
        }
    };

    /**
     * Ends the refresh animation after 300 ms. It checks the field both before posting and inside
     * the runnable, because onDestroy may null it in between.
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

    private void loadingData() {
        // Requests the current page using the shared listener.
        talentLogic.getWeekendRankList(page, psize, onResponseListener);
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        // Pull-down always restarts from the first page and replaces the list.
        isClear = true;
        page = 1;
        loadingData();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        // Stops when the pages already requested cover the total. With totalSize 25 and psize 10,
        // page 1 gives 25 <= 10, false, so page 2 is loaded; page 2 gives 25 <= 20, false, so page
        // 3 is loaded; page 3 gives 25 <= 30, true, so loading stops.
        if (mTotalSize <= (psize * page)) {
            onRefreshComplete();
            showToast(R.string.pull_to_refresh_no_more_data);
            return;
        }
        isClear = false;
        // The page number is increased before the request, and onFailed rolls it back if the
        // request fails.
        page += 1;
        loadingData();

    }

    @Override
    public void onDestroy() {
        // Nulling the view makes the delayed runnables posted by loadData and onRefreshComplete
        // skip their work if they run after destruction.
        mPullToRefreshListView = null;
        talentLogic = null;
        super.onDestroy();
    }

    @OnClick({R.id.iv_back})
    public void onSortClick(View view) {
        // Only the back button is bound, and it closes the screen.
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
        }
    }
}
