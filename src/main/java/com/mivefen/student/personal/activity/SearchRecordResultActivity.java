/*
 * Lists purchase records matching a keyword received under "keywords", paged through
 * CourseLogic.searchBuyList, and opens the matching detail screen when a row is tapped. Pull-down
 * restarts at page 0 and replaces the list, while pull-up asks for the next page and appends it.
 * Both paths share page, isClear and mTotalSize with onResponseListener. That listener fills
 * mList, rolls page back on a failed load-more, and in onFinished resets isClear and ends the
 * refresh animation.
 */
package com.mivefen.student.personal.activity;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.mivefen.student.R;
import com.mivefen.student.base.activity.BaseActivity;
import com.mivefen.student.base.params.ResponseListener;
import com.mivefen.student.course.activity.CourseDetailActivity;
import com.mivefen.student.course.activity.ImageTextDetailActivity;
import com.mivefen.student.course.activity.VoiceDetailActivity;
import com.mivefen.student.course.logic.CourseLogic;
import com.mivefen.student.course.model.BuyListBean;
import com.mivefen.student.live.activity.WikeClassDetialActivity;
import com.mivefen.student.personal.adapter.BuyListAdapter;
import com.mivefen.student.widget.refreshview.PullToRefreshBase;
import com.mivefen.student.widget.refreshview.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

public class SearchRecordResultActivity extends BaseActivity implements PullToRefreshBase.OnRefreshListener2,
        AdapterView.OnItemClickListener {

    @ViewInject(R.id.pull_to_refresh_list_view)
    private PullToRefreshListView mPullToRefreshListView;
    @ViewInject(R.id.tv_tip)
    private TextView mTip;
    @ViewInject(R.id.tv_title)
    private TextView tvTitle;

    /**
     * Backing list shared with mAdapter; it changes only in onSuccess, which then calls
     * notifyDataSetChanged.
     */
    private List<BuyListBean> mList;
    private BuyListAdapter mAdapter;
    private ListView mListView;
    private CourseLogic courseLogic;
    private String keyword = "";
    /**
     * Zero-based page index; each request asks for psize records.
     */
    private int page = 0;
    private int psize = 10;
    /**
     * Total record count from the last successful reply, used to decide whether another page
     * exists; it stays 0 until a reply arrives.
     */
    private int mTotalSize;
    /**
     * True while a pull-down reload is in flight, so its result replaces mList instead of being
     * appended.
     */
    private boolean isClear;

    private ResponseListener<List<BuyListBean>> onResponseListener = new ResponseListener<List<BuyListBean>>() {

        @Override
        public void onSuccess(int totalSize, List<BuyListBean> result) {
            mTotalSize = totalSize;
            // A null or empty reply hides the list and shows the tip, whether it came from a
            // reload or a load-more, and leaves mList unchanged.
            if (result != null && result.size() > 0) {
                if (isClear) {
                    mList.clear();
                }
                mList.addAll(result);
                mAdapter.notifyDataSetChanged();
                mPullToRefreshListView.setVisibility(View.VISIBLE);
                mTip.setVisibility(View.GONE);
            } else {
                mPullToRefreshListView.setVisibility(View.GONE);
                mTip.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onFailed(String msg) {
            // Undoes the page++ of a failed load-more so the next pull-up asks for the same page;
            // a reload is already at 0.
            if (!isClear && page > 0) {
                page--;
            }
            showToast(msg);
        }

        @Override
        public void onFinished() {
            super.onFinished();
            // Runs after either outcome, so the next reply is appended unless another pull-down
            // sets isClear again.
            isClear = false;
            onRefreshComplete();
        }

    };

    @Override
    public int getContentViewLayoutResId() {
        return R.layout.activity_search_record_result;
    }

    @Override
    public void initView() {
        tvTitle.setText("搜索结果");
        // getStringExtra returns null when no extra was sent, which replaces the empty default.
        keyword = getIntent().getStringExtra("keywords");
        mTip.setText("暂无购买记录");

        // BOTH enables pull-down reload as well as pull-up load-more.
        mPullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
        mPullToRefreshListView.setOnRefreshListener(this);
        mListView = mPullToRefreshListView.getRefreshableView();
        mListView.setDivider(new ColorDrawable(getResources().getColor(R.color.color_light_gray)));
        mListView.setDividerHeight(1);
        mListView.setHeaderDividersEnabled(false);
        mListView.setOnItemClickListener(this);

        mList = new ArrayList<BuyListBean>();
        mAdapter = new BuyListAdapter(this, mList);
        mListView.setAdapter(mAdapter);
        courseLogic = new CourseLogic(this);
    }

    @OnClick(R.id.btn_back)
    public void onBackClick(View view){
        finish();
    }

    @Override
    public void loadData() {
        // Only puts the view into its refreshing state after 300 ms; no query is sent here, since
        // loadingData runs from the refresh callbacks.
        mPullToRefreshListView.postDelayed(new Runnable() {

            @Override
            public void run() {
                if (mPullToRefreshListView != null) {
                    mPullToRefreshListView.setRefreshing(true);
                }
            }
        }, 300);
    }

    private void loadingData() {
        courseLogic.searchBuyList(keyword, page, psize, onResponseListener);
    }

    private void onRefreshComplete() {
        if (mPullToRefreshListView != null) {
            // Ends the refresh indicator after 300 ms; called from onFinished and from the
            // no-more-data branch.
            mPullToRefreshListView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mPullToRefreshListView.onRefreshComplete();
                }
            }, 300);
        }
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        isClear = true;
        page = 0;
        loadingData();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        isClear = false;
        // With 25 records and psize 10: at page 0, 25 > 10, so page 1 loads; at page 1, 25 > 20,
        // so page 2 loads; at page 2, 25 <= 30, so the no-more-data toast shows and page stays 2.
        if (mTotalSize <= psize * (page + 1)) {
            onRefreshComplete();
            showToast(R.string.no_more_data);
            return;
        }
        page++;
        loadingData();
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        BuyListBean item = (BuyListBean) adapterView.getItemAtPosition(i);
        if (item != null) {
            // Values 0, 2, 3 and 4 each open a detail screen, and any other value, such as 1, does
            // nothing. Live courses pass the id as wike_class_id with isLiveCourse true, instead
            // of course_id and course_name.
            int isWike = item.getIsWike();
            if (isWike == 0) { // 普通课程
                Intent intent = new Intent(this, CourseDetailActivity.class);
                intent.putExtra("course_name", item.getCourseName());
                intent.putExtra("course_id", item.getCourseId());
                startActivity(intent);
            } else if (isWike == 2) {  //直播课程
                Intent intent = new Intent(this, WikeClassDetialActivity.class);
                intent.putExtra("isLiveCourse", true);
                intent.putExtra("wike_class_id", item.getCourseId());
                startActivity(intent);
            } else if (isWike == 3) {  //图文课程
                Intent intent = new Intent(this, ImageTextDetailActivity.class);
                intent.putExtra("course_name", item.getCourseName());
                intent.putExtra("course_id", item.getCourseId());
                startActivity(intent);
            } else if (isWike == 4) {  //语音课程
                Intent intent = new Intent(this, VoiceDetailActivity.class);
                intent.putExtra("course_name", item.getCourseName());
                intent.putExtra("course_id", item.getCourseId());
                startActivity(intent);
            }

        }
    }
}
